/*
 * Builds the appearance page of the settings dialog and moves its values between the widgets and
 * the settings model reached through SettingsController. The constructor places a separator above
 * a main panel and calls init, which creates five checkboxes and two dropdowns: one for colour
 * scheme and one for font size. registerModel copies the current model values into the widgets,
 * and updateModel writes widget state back through the controller. reset loads the model's
 * defaults into the widgets only, so nothing reaches the model until updateModel runs. init must
 * have run before any of those three methods, because they use the fields it sets.
 */
package com.zentavia.dx.client.trader.settings;

import com.zentavia.client.framework.mvc.View;
import com.zentavia.client.gui.swing.widgets.BottomBorder;
import com.zentavia.client.gui.swing.widgets.ZentaviaCheckBox;
import com.zentavia.client.gui.swing.widgets.ZentaviaLabel;
import com.zentavia.client.gui.swing.widgets.ZentaviaPanel;
import com.zentavia.client.gui.swing.widgets.ZentaviaSeparator;
import com.zentavia.client.gui.swing.widgets.dropdown.ZentaviaDropdown;
import com.zentavia.client.gui.swing.widgets.dropdown.ZentaviaDropdownLabels;
import com.zentavia.comm.client.FontSize;
import com.zentavia.comm.dto.Theme;
import com.zentavia.constants.CommonProperty;
import com.zentavia.dx.settings.DxProperty;
import com.zentavia.dx.settings.enums.SchemeName;

import java.util.Arrays;

class AppearanceView extends View<SettingsController> {   
      
    /**
     * Ids given to each control through widgetId: one per control, plus View for the page itself.
     */
    public enum Id {
        View, Alternate, Hover, ConfirmOnLogout, PopupTicketOnTrade, Font,
        CellNavigation, ColorScheme;
    }
    
    /**
     * Only these two schemes are offered in the colour dropdown, in this order, so other
     * SchemeName values never appear as choices.
     */
    private static final SchemeName[] SCHEMES = { SchemeName.dark, SchemeName.white };
    private ZentaviaCheckBox alternateRowsColor_;
    private ZentaviaCheckBox hoverText_;
    private ZentaviaCheckBox confirmOnClose_;
    private ZentaviaCheckBox popupTradeTicket_;
    private ZentaviaCheckBox cellNavigation_;
    private ZentaviaDropdown<FontSize> fontSize_;
    private ZentaviaDropdown<SchemeName> colorScheme_;
    
    AppearanceView(SettingsController settings) {
        super(settings);        
        
        // Single column: the separator sits in the first row, followed by a fixed gap of 24, then
        // a growing row that holds the panel built in init.
        layout("wrap 1, ins 0 0 0 0, gapx 0, gapy 0, fill", 
               "[]", "0![]24![grow]")
        .background(Theme.Color.SETTINGS_BG)
        .widgetId(Id.View);
        
        addWidget(new ZentaviaSeparator(0).background(Theme.Color.HR_BG), "growx, aligny top, height 1!");        
        
        // init runs after super(settings) because it reads captions through getController(). It
        // runs before repaint so that the first paint shows the whole page.
        init();
        repaint();        
    }
    
    private void init() {
        // Checkbox captions come from each property's metadata description, so their wording is
        // changed in the model metadata and not here.
        alternateRowsColor_ = new ZentaviaCheckBox()
                            .fontName("Roboto").fontSize(SettingsView.FONT_SIZE)
                            .text(getController().getModel().getMeta(DxProperty.alternateRowColors).getDescription())
                            .widgetId(Id.Alternate);
        hoverText_ = new ZentaviaCheckBox()
                            .fontName("Roboto").fontSize(SettingsView.FONT_SIZE)
                            .text(getController().getModel().getMeta(DxProperty.hoverText).getDescription())
                            .widgetId(Id.Hover);
        confirmOnClose_ = new ZentaviaCheckBox()
                            .fontName("Roboto").fontSize(SettingsView.FONT_SIZE)
                            .text(getController().getModel().getMeta(DxProperty.confirmOnClose).getDescription())
                            .widgetId(Id.ConfirmOnLogout);
        popupTradeTicket_ = new ZentaviaCheckBox()
                            .fontName("Roboto").fontSize(SettingsView.FONT_SIZE)
                            .text(getController().getModel().getMeta(DxProperty.popupTradeTicket).getDescription())
                            .widgetId(Id.PopupTicketOnTrade);
        cellNavigation_ = new ZentaviaCheckBox()
                            .fontName("Roboto").fontSize(SettingsView.FONT_SIZE)
                            .text(getController().getModel().getMeta(DxProperty.cellNavigation).getDescription())
                            .widgetId(Id.CellNavigation);        
        
        // The scheme label takes its text from the model's human description of
        // CommonProperty.scheme, while the font label below uses a fixed string.
        ZentaviaLabel color = new ZentaviaLabel()
                            .text(getController().getModel().getHumanDescription(CommonProperty.scheme)).fontName("Roboto")
                            .fontSize(1).foreground(Theme.Color.SETTINGS_LABEL_FG);        
        // Every row of the list gets the same font size, whatever item or row index is passed in.
        colorScheme_ = new ZentaviaDropdown<>(new ZentaviaDropdownLabels<SchemeName>() {
                @Override
                public int getFontSize(SchemeName object, int row) {
                    return 2;
                }

                @Override
                public String getText(SchemeName schemeName) {
                    // The white scheme is shown as "Light". Any other scheme, such as dark, shows
                    // its toString text.
                    if(schemeName == SchemeName.white) {
                        return "Light";
                    }      
                    return schemeName.toString();
                }
            }).fontSize(6).bold().border(new BottomBorder())
            .background(Theme.Color.SETTINGS_BG)
            .foreground(Theme.Color.FOREGROUND)
            .label(color).loggable()
            .widgetId(Id.ColorScheme);
        
        // Items are added in SCHEMES order, so dark is listed first and white second.
        colorScheme_.addItems(Arrays.asList(SCHEMES));
        
        ZentaviaLabel font = new ZentaviaLabel().text("Font Size")
                            .fontName("Roboto").fontSize(1).foreground(Theme.Color.SETTINGS_LABEL_FG);        
        fontSize_ = new ZentaviaDropdown<>(new ZentaviaDropdownLabels<FontSize>() {
            @Override
            public int getFontSize(FontSize object, int row) {
                return 2;
            }           
        }).fontSize(6).bold().border(new BottomBorder())
        .background(Theme.Color.SETTINGS_BG)
        .foreground(Theme.Color.FOREGROUND)
        .label(font).loggable()
        .widgetId(Id.Font);
        // Every FontSize constant is offered, in declaration order.
        fontSize_.addItems(Arrays.asList(FontSize.values()));        
        
        // With wrap 2, widgets fill row by row. The two labels share the first row, the two
        // dropdowns sit under their own labels in the second row, and each checkbox given span 2
        // takes a whole row.
        ZentaviaPanel pnlMain = new ZentaviaPanel().layout("wrap 2, ins 0 0 0 0, fill",
                                            "48![190!]0![190!]",
                                            "26![28!]0![50!]36![34!]0![34!]0![34!]")
                                            .background(Theme.Color.SETTINGS_BG);    
        pnlMain.addWidget(color);        
        pnlMain.addWidget(font);
        pnlMain.addWidget(colorScheme_, "w 120");
        pnlMain.addWidget(fontSize_, "w 120");
        pnlMain.addWidget(confirmOnClose_, "span 2");
        pnlMain.addWidget(popupTradeTicket_, "span 2");
        pnlMain.addWidget(cellNavigation_, "span 2");
        addWidget(pnlMain, "grow, aligny top");
    }

    /**
     * Overwrites any unsaved widget changes with the stored values. The font dropdown is set
     * through select with a cast to FontSize, whereas the scheme dropdown takes the enum value
     * through setSelectedItem.
     */
    void registerModel() {
        alternateRowsColor_.setSelected(getController().getModel().getBooleanProperty(DxProperty.alternateRowColors));
        hoverText_.setSelected(getController().getModel().getBooleanProperty(DxProperty.hoverText));
        confirmOnClose_.setSelected(getController().getModel().getBooleanProperty(DxProperty.confirmOnClose));
        popupTradeTicket_.setSelected(getController().getModel().getBooleanProperty(DxProperty.popupTradeTicket));
        cellNavigation_.setSelected(getController().getModel().getBooleanProperty(DxProperty.cellNavigation));
        colorScheme_.setSelectedItem(getController().getModel().getEnumProperty(CommonProperty.scheme));
        fontSize_.select((FontSize) getController().getModel().getEnumProperty(DxProperty.fontSize));    
    }
    
    /**
     * Goes through the controller's setters rather than the model, one property per call, covering
     * the same seven properties that registerModel and reset read.
     */
    void updateModel() {
        getController().setBooleanProperty(DxProperty.alternateRowColors, alternateRowsColor_.isSelected());
        getController().setBooleanProperty(DxProperty.hoverText, hoverText_.isSelected());
        getController().setBooleanProperty(DxProperty.confirmOnClose, confirmOnClose_.isSelected());
        getController().setBooleanProperty(DxProperty.popupTradeTicket, popupTradeTicket_.isSelected());
        getController().setBooleanProperty(DxProperty.cellNavigation, cellNavigation_.isSelected());
        getController().setEnumProperty(CommonProperty.scheme, colorScheme_.getSelectedItem());
        getController().setEnumProperty(DxProperty.fontSize, fontSize_.getSelectedItem());    
    }
    
    /**
     * Required by View; this page has nothing to release.
     */
    @Override
    public void close() {    
    }
    
    /**
     * Loads the model's default values for the same properties that registerModel reads. Nothing
     * is written to the model, so the defaults are kept only if updateModel runs afterwards.
     */
    public void reset() {
        alternateRowsColor_.setSelected(getController().getModel().getDefaultBooleanProperty(DxProperty.alternateRowColors));
        hoverText_.setSelected(getController().getModel().getDefaultBooleanProperty(DxProperty.hoverText));
        confirmOnClose_.setSelected(getController().getModel().getDefaultBooleanProperty(DxProperty.confirmOnClose));
        popupTradeTicket_.setSelected(getController().getModel().getDefaultBooleanProperty(DxProperty.popupTradeTicket));
        cellNavigation_.setSelected(getController().getModel().getDefaultBooleanProperty(DxProperty.cellNavigation));
        colorScheme_.setSelectedItem(getController().getModel().getDefaultEnumProperty(CommonProperty.scheme));
        fontSize_.setSelectedItem(getController().getModel().getDefaultEnumProperty(DxProperty.fontSize));
    }
}
