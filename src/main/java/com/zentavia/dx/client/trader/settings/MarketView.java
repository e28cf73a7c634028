/*
 * Builds a settings page of eight checkboxes, a max size field and an export folder field, and
 * copies values between them and DxProperty entries in the controller's model. registerModel loads
 * the stored values into the widgets, updateModel writes the widget state back, and reset fills
 * the widgets with the model's defaults without writing them. The no-highlight option depends on
 * enableNoHighlight: registerModel, updateModel and reset all treat it as unchecked when that flag
 * is off. The SELECT button opens a directory chooser that only changes the text field, so the
 * chosen path reaches the model on the next updateModel.
 */
package com.zentavia.dx.client.trader.settings;

import com.zentavia.client.framework.mvc.View;
import com.zentavia.client.gui.swing.widgets.ZentaviaButton;
import com.zentavia.client.gui.swing.widgets.ZentaviaCheckBox;
import com.zentavia.client.gui.swing.widgets.ZentaviaLabel;
import com.zentavia.client.gui.swing.widgets.ZentaviaPanel;
import com.zentavia.client.gui.swing.widgets.ZentaviaSeparator;
import com.zentavia.client.gui.swing.widgets.ZentaviaTextField;
import com.zentavia.comm.dto.Theme;
import com.zentavia.dx.settings.DxProperty;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import javax.swing.JFileChooser;

@SuppressWarnings("serial")
class MarketView extends View<SettingsController> {
    private ZentaviaCheckBox confirmOrder_;
    private ZentaviaCheckBox displayNotification_;
    private ZentaviaCheckBox showDefaultQuantity_;
    private ZentaviaCheckBox viewLastPrice_;
    private ZentaviaCheckBox autoAccept_;
    private ZentaviaCheckBox passiveFAS_;
    private ZentaviaCheckBox showBidOffer_;
    private ZentaviaCheckBox noHighlight_;
    private ZentaviaTextField maximumSize_;
    private ZentaviaTextField exportPath_;
    
    /**
     * Identifiers attached to this view and its widgets through widgetId.
     */
    public enum Id {
        View,
        PromptOrderConfirm,
        ShowTradeNotification,
        AutoIceberg,
        ViewLastPrice,
        AutoAccept,
        PassiveFAS,
        MaxSize,
        ExportFolder,
        SBO,
        Select,
        NH,
        CanSeeNoHighlight
    }
    
    public MarketView(SettingsController settings) {
        super(settings);
        // The single column has two rows: the first holds the separator added next, and the
        // growing second row holds the main panel that init adds, so the separator must be added
        // before init runs.
        layout("wrap 1, ins 0 0 0 0, gapx 0, gapy 0, fill", "[grow]", "0![]16![grow]")
                .background(Theme.Color.SETTINGS_BG).widgetId(Id.View);
        addWidget(new ZentaviaSeparator(0).background(Theme.Color.HR_BG), "growx, aligny top, height 1!");
        init();
        repaint();
    }

    private void init() {
        // Each checkbox caption is the description from the model's metadata for its property, so
        // the model must already be available from the controller during construction.
        confirmOrder_ = new ZentaviaCheckBox().fontName("Roboto").fontSize(SettingsView.FONT_SIZE).text(getController().
                getModel().getMeta(DxProperty.confirmOrder).getDescription()).widgetId(Id.PromptOrderConfirm);
        displayNotification_ = new ZentaviaCheckBox().fontName("Roboto").fontSize(SettingsView.FONT_SIZE).text(getController().
                getModel().getMeta(DxProperty.displayNotification).getDescription()).widgetId(Id.ShowTradeNotification);
        showDefaultQuantity_ = new ZentaviaCheckBox().fontName("Roboto").fontSize(SettingsView.FONT_SIZE).text(getController().
                getModel().getMeta(DxProperty.showDefaultQty).getDescription()).widgetId(Id.AutoIceberg);
        viewLastPrice_ = new ZentaviaCheckBox().fontName("Roboto").fontSize(SettingsView.FONT_SIZE).text(getController().
                getModel().getMeta(DxProperty.viewLastPrice).getDescription()).widgetId(Id.ViewLastPrice);
        autoAccept_ = new ZentaviaCheckBox().fontName("Roboto").fontSize(SettingsView.FONT_SIZE).text(getController().
                getModel().getMeta(DxProperty.autoAccept).getDescription()).widgetId(Id.AutoAccept);
        passiveFAS_ = new ZentaviaCheckBox().fontName("Roboto").fontSize(SettingsView.FONT_SIZE).text(getController().
                getModel().getMeta(DxProperty.passiveFAS).getDescription()).widgetId(Id.PassiveFAS);
        showBidOffer_ = new ZentaviaCheckBox().fontName("Roboto").fontSize(SettingsView.FONT_SIZE).text(getController().
                getModel().getMeta(DxProperty.showBidOfferButton).getDescription()).widgetId(Id.SBO);
        noHighlight_ = new ZentaviaCheckBox().fontName("Roboto").fontSize(SettingsView.FONT_SIZE).text(getController().
                getModel().getMeta(DxProperty.noHighlight).getDescription()).widgetId(Id.NH);
        // The label is handed to the field and is also added to pnlSecond on its own, where it
        // sits above the field.
        ZentaviaLabel maxsize = new ZentaviaLabel().text("Max Size").fontName("Roboto").fontSize(1).
                foreground(Theme.Color.SETTINGS_LABEL_FG);
        maximumSize_ = new ZentaviaTextField().fullSelection().fullBorder(false).fontSize(7).label(maxsize).
                widgetId(Id.MaxSize).margin(0, 0, 0, 0);
        ZentaviaLabel path = new ZentaviaLabel().text("Export Folder").fontName("Roboto").fontSize(1)
                .foreground(Theme.Color.SETTINGS_LABEL_FG);
        exportPath_ = new ZentaviaTextField().fullBorder(false).fontSize(7).label(path).widgetId(Id.ExportFolder);
        // Four-column grid: the first four checkboxes span all four columns and each takes a row
        // of its own, while the next four share one row, one per column.
        ZentaviaPanel pnlMain = new ZentaviaPanel()
                .layout("wrap 4, ins 0 0 0 0, fill, hidemode 3",
                        "48![70!]36![86!]36![70!]36![grow]","10![36!]0![36!]0![36!]0![36!][]")
                .background(Theme.Color.SETTINGS_BG);
        pnlMain.addWidget(confirmOrder_, "span 4");
        pnlMain.addWidget(displayNotification_, "span 4");  
        pnlMain.addWidget(showBidOffer_, "span 4");
        pnlMain.addWidget(noHighlight_,"span 4");
        pnlMain.addWidget(showDefaultQuantity_);
        pnlMain.addWidget(viewLastPrice_);
        pnlMain.addWidget(autoAccept_);
        pnlMain.addWidget(passiveFAS_);
        // Three columns: the first row holds the Max Size label in column one and the Export
        // Folder label spanning columns two and three, and the second row holds the max size
        // field, the path field and the SELECT button beneath them.
        ZentaviaPanel pnlSecond = new ZentaviaPanel()
                .layout("wrap 3, insets 0, fill", "[65!]22![258!]22![90!]", "30![15!]0![35!]")
                .background(Theme.Color.SETTINGS_BG);
        pnlSecond.addWidget(maxsize);
        pnlSecond.addWidget(path, "span 2");
        ZentaviaButton btnSelectPath = new ZentaviaButton().name("Select Button for Export Path").sizeExact(70, 25).text("SELECT").
                fontName("Roboto").fontSize(1).background(Theme.Color.BUTTON_BG).foreground(Theme.Color.BUTTON_ON_FG).
                widgetId(Id.Select);
        pnlSecond.addWidget(maximumSize_, "grow, aligny top");
        pnlSecond.addWidget(exportPath_, "grow, aligny top");
        pnlSecond.addWidget(btnSelectPath, "grow, alignx right, aligny top");
        pnlMain.addWidget(pnlSecond, "span 4, growx, aligny top");
        addWidget(pnlMain, "grow, aligny top");
        // The listener is attached only after every widget exists, because the chooser reads and
        // writes exportPath_.
        btnSelectPath.listener(new OpenFilePathChooser());
    }

    /**
     * Loads the stored model values into the widgets and sets which of them can be edited or seen.
     */
    public void registerModel() {
        confirmOrder_.setSelected(getController().getModel().getBooleanProperty(DxProperty.confirmOrder));
        displayNotification_.setSelected(getController().getModel().getBooleanProperty(DxProperty.displayNotification));
        showDefaultQuantity_.setSelected(getController().getModel().getBooleanProperty(DxProperty.showDefaultQty));
        viewLastPrice_.setSelected(getController().getModel().getBooleanProperty(DxProperty.viewLastPrice));
        autoAccept_.setSelected(getController().getModel().getBooleanProperty(DxProperty.autoAccept));
        passiveFAS_.setSelected(getController().getModel().getBooleanProperty(DxProperty.passiveFAS));
        showBidOffer_.setSelected(getController().getModel().getBooleanProperty(DxProperty.showBidOfferButton));
        // Checked only when both flags are true: noHighlight true with enableNoHighlight false
        // shows unchecked.
        noHighlight_.setSelected(getController().getModel().getBooleanProperty(DxProperty.noHighlight)
                && getController().getModel().getBooleanProperty(DxProperty.enableNoHighlight));
        maximumSize_.text(String.valueOf(getController().getModel().getIntegerProperty(DxProperty.maxSize)));
        exportPath_.text(getController().getModel().getStringProperty(DxProperty.exportPath));
        // The max size field can be edited only while the model does not report maxSize as locked.
        maximumSize_.active(!getController().getModel().isLocked(DxProperty.maxSize));
        // With enableNoHighlight off the checkbox is hidden, and the line above leaves it
        // unchecked.
        noHighlight_.display(getController().getModel().getBooleanProperty(DxProperty.enableNoHighlight));
    }

    /**
     * Writes every widget back into the model, each through its own setter call.
     */
    void updateModel() {
        getController().getModel().setBooleanProperty(DxProperty.confirmOrder, confirmOrder_.isSelected());
        getController().getModel().setBooleanProperty(DxProperty.displayNotification, displayNotification_.isSelected());
        getController().getModel().setBooleanProperty(DxProperty.showDefaultQty, showDefaultQuantity_.isSelected());
        getController().getModel().setBooleanProperty(DxProperty.viewLastPrice, viewLastPrice_.isSelected());
        getController().getModel().setBooleanProperty(DxProperty.autoAccept, autoAccept_.isSelected());
        getController().getModel().setBooleanProperty(DxProperty.passiveFAS, passiveFAS_.isSelected());
        getController().getModel().setBooleanProperty(DxProperty.showBidOfferButton,showBidOffer_.isSelected());
        // Even when the box is checked, false is stored if enableNoHighlight is off.
        getController().getModel().setBooleanProperty(DxProperty.noHighlight,noHighlight_.isSelected()
                &&getController().getModel().getBooleanProperty(DxProperty.enableNoHighlight));
        // The raw field text is passed to the model, which handles turning it into the integer
        // maxSize.
        getController().getModel().setProperty(DxProperty.maxSize, maximumSize_.getText());
        // Refreshes whether the field can be edited, since the write above may have changed the
        // lock state that registerModel read.
        maximumSize_.active(!getController().getModel().isLocked(DxProperty.maxSize));
        getController().getModel().setProperty(DxProperty.exportPath, exportPath_.getText());
    }

    /**
     * Only the widgets change; the defaults reach the model when updateModel runs next. Editable
     * and visible states are left as they were.
     */
    public void reset() {
        confirmOrder_.setSelected(getController().getModel().getDefaultBooleanProperty(DxProperty.confirmOrder));
        displayNotification_.setSelected(getController().getModel().getDefaultBooleanProperty(DxProperty.displayNotification));
        showDefaultQuantity_.setSelected(getController().getModel().getDefaultBooleanProperty(DxProperty.showDefaultQty));
        viewLastPrice_.setSelected(getController().getModel().getDefaultBooleanProperty(DxProperty.viewLastPrice));
        autoAccept_.setSelected(getController().getModel().getDefaultBooleanProperty(DxProperty.autoAccept));
        passiveFAS_.setSelected(getController().getModel().getDefaultBooleanProperty(DxProperty.passiveFAS));
        showBidOffer_.setSelected(getController().getModel().getDefaultBooleanProperty(DxProperty.showBidOfferButton));
        // Uses the current enableNoHighlight value, not its default, so the option stays unchecked
        // wherever it is disabled.
        noHighlight_.setSelected(getController().getModel().getDefaultBooleanProperty(DxProperty.noHighlight)
                && getController().getModel().getBooleanProperty(DxProperty.enableNoHighlight));
        maximumSize_.setText(getController().getModel().getDefaultIntegerProperty(DxProperty.maxSize) + "");
        exportPath_.setText(getController().getModel().getDefaultStringProperty(DxProperty.exportPath));
    }

    @Override
    public void close() {
    }
    
    /**
     * A directory chooser that opens in the folder already typed in the field, if any, and on
     * approval replaces the field text with the chosen folder's absolute path; if the dialog is
     * cancelled the field stays as it was.
     */
    class OpenFilePathChooser implements ActionListener {
        
        @Override
        public void actionPerformed(ActionEvent e) {
            JFileChooser chooser = new JFileChooser();
            if(!exportPath_.isEmpty()){
                chooser.setCurrentDirectory(new File(exportPath_.text()));
            }
            chooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
            // With directories-only mode and no accept-all filter, only folders can be chosen.
            chooser.setAcceptAllFileFilterUsed(false);
            int rVal = chooser.showSaveDialog(getController().getView());
            if (rVal == JFileChooser.APPROVE_OPTION) {
                File file = chooser.getSelectedFile();
                log_.info("Export path is "+file.getAbsolutePath());
                exportPath_.setText(file.getAbsolutePath());
            }
        }
        
    }

}
