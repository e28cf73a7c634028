/*
 * Builds and drives the settings panel that links the trader client to an Excel workbook. It has
 * an on/off checkbox, the workbook path and sheet name, one column-letter field per market-data
 * value, and a last-row number. registerModel copies the stored properties of the controller's
 * model into the widgets. reset fills the widgets with the model's defaults. updateModel writes
 * the widgets back and checks that the chosen file exists. The checkbox listener and both load
 * methods call setFieldsActive, so every input is enabled or disabled together. The SELECT
 * button's inner listener only fills the path field; nothing reaches the model until updateModel
 * runs.
 */
package com.zentavia.dx.client.trader.settings;

import static com.zentavia.comm.dto.Theme.Color.BUTTON_BG;
import static com.zentavia.comm.dto.Theme.Color.BUTTON_ON_FG;
import static com.zentavia.comm.dto.Theme.Color.HR_BG;
import static com.zentavia.comm.dto.Theme.Color.SETTINGS_BG;
import static com.zentavia.comm.dto.Theme.Color.SETTINGS_LABEL_FG;
import static com.zentavia.dx.client.trader.settings.SettingsView.FONT_NAME;
import static com.zentavia.dx.client.trader.settings.SettingsView.FONT_SIZE;
import static com.zentavia.dx.settings.DxProperty.excelActivate;
import static com.zentavia.dx.settings.DxProperty.excelAliasCol;
import static com.zentavia.dx.settings.DxProperty.excelBidPriceCol;
import static com.zentavia.dx.settings.DxProperty.excelBidQtyCol;
import static com.zentavia.dx.settings.DxProperty.excelBidYieldCol;
import static com.zentavia.dx.settings.DxProperty.excelFile;
import static com.zentavia.dx.settings.DxProperty.excelIdCol;
import static com.zentavia.dx.settings.DxProperty.excelLastTradeDir;
import static com.zentavia.dx.settings.DxProperty.excelLastTradePrice;
import static com.zentavia.dx.settings.DxProperty.excelLastTradeQty;
import static com.zentavia.dx.settings.DxProperty.excelLastTradeTime;
import static com.zentavia.dx.settings.DxProperty.excelMaxRow;
import static com.zentavia.dx.settings.DxProperty.excelOfferPriceCol;
import static com.zentavia.dx.settings.DxProperty.excelOfferQtyCol;
import static com.zentavia.dx.settings.DxProperty.excelOfferYieldCol;
import static com.zentavia.dx.settings.DxProperty.excelSheetName;
import static com.zentavia.dx.settings.DxProperty.excelTimestampSheet;

import com.zentavia.client.framework.mvc.View;
import com.zentavia.client.gui.swing.widgets.ZentaviaButton;
import com.zentavia.client.gui.swing.widgets.ZentaviaCheckBox;
import com.zentavia.client.gui.swing.widgets.ZentaviaFileChooser;
import com.zentavia.client.gui.swing.widgets.ZentaviaLabel;
import com.zentavia.client.gui.swing.widgets.ZentaviaPanel;
import com.zentavia.client.gui.swing.widgets.ZentaviaSeparator;
import com.zentavia.client.gui.swing.widgets.ZentaviaTextField;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import javax.swing.JFileChooser;
import javax.swing.filechooser.FileNameExtensionFilter;

/**
 * All reads and writes of settings go through getController().getModel(), so this view keeps no
 * copy of the values between calls.
 */
public class ExcelView extends View<SettingsController>
{
    /**
     * Its selection drives whether the input fields are enabled. It also decides whether
     * updateModel stores anything besides the activation flag.
     */
    private ZentaviaCheckBox activateExcel;

    /**
     * Each label is attached to its text field through label(...), but it is placed in the grid on
     * its own, above that field.
     */
    private ZentaviaLabel pathLabel, worksheetLabel, cusipLabel, aliasLabel, bidQtyLabel, bidYieldLabel, bidPriceLabel;
    private ZentaviaLabel offerQtyLabel, offerYieldLabel, offerPriceLabel, lastTradePriceLabel, lastTradeQtyLabel;
    private ZentaviaLabel lastTradeDirLabel, lastTradeTimeLabel, timestampLabel, rowLabel;
    /**
     * Every column field and the timestamp field accept letters only. maxRow is numeric. excelPath
     * and worksheetName have no input restriction.
     */
    private ZentaviaTextField excelPath, worksheetName, idCol, aliasCol, bidQtyCol, bidYieldCol, bidPriceCol;
    private ZentaviaTextField offerPriceCol, offerYieldCol, offerQtyCol, lastTradePriceCol, lastTradeQtyCol;
    private ZentaviaTextField lastTradeDirCol, lastTradeTimeCol, timestampSheetCol, maxRow;
    private ZentaviaButton btnSelectPath;

    /**
     * The view is fully built here, so registerModel or reset can be called straight after
     * construction.
     */
    ExcelView(SettingsController settings)
    {
        super(settings);
        // One column stacks the children in the order they are added: a 1-pixel separator, then a
        // 16-pixel gap, then the main panel in a growing row.
        layout("wrap 1, ins 0, gap 0, fill", "[grow]", "0![]16![grow]");
        background(SETTINGS_BG);
        addWidget(new ZentaviaSeparator(0).background(HR_BG), "growx, aligny top, height 1!");
        // Called after the separator is added so that pnlMain lands in the second, growing row.
        init();
        repaint();
    }

    private void init()
    {
        // The rows hold the checkbox (36 px), the label row (15 px), the path row (36 px) and then
        // the column grid.
        ZentaviaPanel pnlMain = new ZentaviaPanel().layout("wrap 1, fill", "48![grow]", "[36!][15!][36!]8![][]").background(SETTINGS_BG);
        // The checkbox caption comes from the model's metadata for excelActivate rather than a
        // literal.
        activateExcel = new ZentaviaCheckBox().fontName(FONT_NAME).fontSize(FONT_SIZE).text(getController().getModel().getMeta(excelActivate).getDescription());
        
        pathLabel = new ZentaviaLabel().text("File Location").fontName(FONT_NAME).fontSize(1).foreground(SETTINGS_LABEL_FG);
        excelPath = new ZentaviaTextField().fullBorder(false).fontName("Roboto").fontSize(4).label(pathLabel);
        btnSelectPath = new ZentaviaButton().sizeExact(70, 25).text("SELECT").fontName(FONT_NAME).fontSize(1)
                .background(BUTTON_BG).foreground(BUTTON_ON_FG);
        worksheetLabel = new ZentaviaLabel().text("Worksheet Name").fontName(FONT_NAME).fontSize(1).foreground(SETTINGS_LABEL_FG);
        cusipLabel = new ZentaviaLabel().text("ID Column").fontName(FONT_NAME).fontSize(1).foreground(SETTINGS_LABEL_FG);
        aliasLabel = new ZentaviaLabel().text("Alias").fontName(FONT_NAME).fontSize(1).foreground(SETTINGS_LABEL_FG);
        bidQtyLabel = new ZentaviaLabel().text("B.Qty").fontName(FONT_NAME).fontSize(1).foreground(SETTINGS_LABEL_FG);
        bidYieldLabel = new ZentaviaLabel().text("B.Yield").fontName(FONT_NAME).fontSize(1).foreground(SETTINGS_LABEL_FG);
        bidPriceLabel = new ZentaviaLabel().text("B.Price").fontName(FONT_NAME).fontSize(1).foreground(SETTINGS_LABEL_FG);
        offerPriceLabel = new ZentaviaLabel().text("O.Price").fontName(FONT_NAME).fontSize(1).foreground(SETTINGS_LABEL_FG);
        offerYieldLabel = new ZentaviaLabel().text("O.Yield").fontName(FONT_NAME).fontSize(1).foreground(SETTINGS_LABEL_FG);
        offerQtyLabel = new ZentaviaLabel().text("O.Qty").fontName(FONT_NAME).fontSize(1).foreground(SETTINGS_LABEL_FG);
        lastTradePriceLabel = new ZentaviaLabel().text("T.Price").fontName(FONT_NAME).fontSize(1).foreground(SETTINGS_LABEL_FG);
        lastTradeQtyLabel = new ZentaviaLabel().text("T.Qty").fontName(FONT_NAME).fontSize(1).foreground(SETTINGS_LABEL_FG);
        lastTradeDirLabel = new ZentaviaLabel().text("T.Dir").fontName(FONT_NAME).fontSize(1).foreground(SETTINGS_LABEL_FG);
        lastTradeTimeLabel = new ZentaviaLabel().text("T.Time").fontName(FONT_NAME).fontSize(1).foreground(SETTINGS_LABEL_FG);
        timestampLabel = new ZentaviaLabel().text("Timestamp").fontName(FONT_NAME).fontSize(1).foreground(SETTINGS_LABEL_FG);
        rowLabel = new ZentaviaLabel().text("Last Row").fontName(FONT_NAME).fontSize(1).foreground(SETTINGS_LABEL_FG);
        
        worksheetName = new ZentaviaTextField().fullBorder(false).fontName("Roboto").fontSize(4).label(worksheetLabel);
        idCol = new ZentaviaTextField().lettersOnly().fullBorder(false).fontName("Roboto").fontSize(7).label(cusipLabel);
        aliasCol = new ZentaviaTextField().lettersOnly().fullBorder(false).fontName("Roboto").fontSize(7).label(aliasLabel);
        bidQtyCol = new ZentaviaTextField().lettersOnly().fullBorder(false).fontName("Roboto").fontSize(7).label(bidQtyLabel);
        bidYieldCol = new ZentaviaTextField().lettersOnly().fullBorder(false).fontName("Roboto").fontSize(7).label(bidYieldLabel);
        bidPriceCol = new ZentaviaTextField().lettersOnly().fullBorder(false).fontName("Roboto").fontSize(7).label(bidPriceLabel);
        offerPriceCol = new ZentaviaTextField().lettersOnly().fullBorder(false).fontName("Roboto").fontSize(7).label(offerPriceLabel);
        offerYieldCol = new ZentaviaTextField().lettersOnly().fullBorder(false).fontName("Roboto").fontSize(7).label(offerYieldLabel);
        offerQtyCol = new ZentaviaTextField().lettersOnly().fullBorder(false).fontName("Roboto").fontSize(7).label(offerQtyLabel);
        lastTradePriceCol = new ZentaviaTextField().lettersOnly().fullBorder(false).fontName("Roboto").fontSize(7).label(lastTradePriceLabel);
        lastTradeQtyCol = new ZentaviaTextField().lettersOnly().fullBorder(false).fontName("Roboto").fontSize(7).label(lastTradeQtyLabel);
        lastTradeDirCol = new ZentaviaTextField().lettersOnly().fullBorder(false).fontName("Roboto").fontSize(7).label(lastTradeDirLabel);
        lastTradeTimeCol = new ZentaviaTextField().lettersOnly().fullBorder(false).fontName("Roboto").fontSize(7).label(lastTradeTimeLabel);
        timestampSheetCol = new ZentaviaTextField().fullBorder(false).lettersOnly().fontName("Roboto").fontSize(7).label(timestampLabel);
        // Numeric input here is what lets updateModel parse this text with Integer.valueOf.
        maxRow = new ZentaviaTextField().fullBorder(false).numeric().fontName("Roboto").fontSize(7).label(rowLabel);

        // With wrap 8, the grid forms alternating rows of eight labels and eight fields. Each
        // field then sits in the same column as its label.
        ZentaviaPanel pnlCustomCol = new ZentaviaPanel().layout("wrap 8, ins 0, gap 20 0", "[grow]", "[15!][36!]")
                .background(SETTINGS_BG);
        pnlCustomCol.addWidget(rowLabel);
        pnlCustomCol.addWidget(cusipLabel);
        pnlCustomCol.addWidget(aliasLabel);
        pnlCustomCol.addWidget(bidQtyLabel);
        pnlCustomCol.addWidget(bidYieldLabel);
        pnlCustomCol.addWidget(bidPriceLabel);
        pnlCustomCol.addWidget(offerPriceLabel);
        pnlCustomCol.addWidget(offerYieldLabel);
        // Field widths are fixed. Last Row (45) and ID (30) are wider than the single-letter
        // column fields (25).
        pnlCustomCol.addWidget(maxRow, "w 45!");
        pnlCustomCol.addWidget(idCol, "w 30!");
        pnlCustomCol.addWidget(aliasCol, "w 25!");
        pnlCustomCol.addWidget(bidQtyCol, "w 25!");
        pnlCustomCol.addWidget(bidYieldCol, "w 25!");
        pnlCustomCol.addWidget(bidPriceCol, "w 25!");
        pnlCustomCol.addWidget(offerPriceCol, "w 25!");
        pnlCustomCol.addWidget(offerYieldCol, "w 25!");
        // Second block: five labels plus the Timestamp label spanning 3 cells gives 5 + 3 = 8, so
        // the row wraps exactly before the fields.
        pnlCustomCol.addWidget(offerQtyLabel);
        pnlCustomCol.addWidget(lastTradePriceLabel);
        pnlCustomCol.addWidget(lastTradeQtyLabel);
        pnlCustomCol.addWidget(lastTradeDirLabel);
        pnlCustomCol.addWidget(lastTradeTimeLabel);
        pnlCustomCol.addWidget(timestampLabel, "span 3");
        pnlCustomCol.addWidget(offerQtyCol, "w 25!");
        pnlCustomCol.addWidget(lastTradePriceCol, "w 25!");
        pnlCustomCol.addWidget(lastTradeQtyCol, "w 25!");
        pnlCustomCol.addWidget(lastTradeDirCol, "w 25!");
        pnlCustomCol.addWidget(lastTradeTimeCol, "w 25!");
        // The matching span 3 keeps this field under the Timestamp label and fills the eighth
        // cell.
        pnlCustomCol.addWidget(timestampSheetCol, "w 30!, span 3");
                
        pnlMain.addWidget(activateExcel);
        // Holds the two captions, which sit above the path field and the worksheet field in
        // pnlRow3.
        ZentaviaPanel pnlRow2 = new ZentaviaPanel().layout("wrap 2, fill", "0![][]").background(SETTINGS_BG);
        pnlRow2.addWidget(pathLabel, "w 320, alignx left");
        pnlRow2.addWidget(worksheetLabel);
        pnlMain.add(pnlRow2, "grow");

        // Path field, SELECT button and worksheet field in three columns, with 2 px and 4 px gaps
        // between them.
        ZentaviaPanel pnlRow3 = new ZentaviaPanel().layout("wrap 3, fill", "0![]2![]4![]").background(SETTINGS_BG);
        pnlRow3.addWidget(excelPath, "grow, w 280");
        pnlRow3.addWidget(btnSelectPath);
        pnlRow3.addWidget(worksheetName, "w 120");
        pnlMain.addWidget(pnlRow3);
        pnlMain.addWidget(pnlCustomCol);
        addWidget(pnlMain);

        // Toggling the checkbox enables or disables the inputs immediately. The cast fixes the
        // lambda's target type to ActionListener.
        activateExcel.listener((ActionListener) e -> setFieldsActive(activateExcel.isSelected()));
        btnSelectPath.listener(new OpenFilePathChooser());
    }

    /**
     * Closing this view performs no action.
     */
    @Override
    public void close()
    {

    }

    /**
     * Loads the stored values into the widgets, including the disabled ones, so switching the link
     * back on shows the saved columns. Calling toString on the Integer from getIntegerProperty
     * needs a non-null stored value.
     */
    public void registerModel()
    {
        activateExcel.setSelected(getController().getModel().getBooleanProperty(excelActivate));
        // The enabled state is applied explicitly here, because setting the checkbox in code is
        // not relied on to run its listener.
        setFieldsActive(activateExcel.isSelected());
        excelPath.text(getController().getModel().getStringProperty(excelFile));
        worksheetName.text(getController().getModel().getStringProperty(excelSheetName));
        idCol.text(getController().getModel().getStringProperty(excelIdCol));
        aliasCol.text(getController().getModel().getStringProperty(excelAliasCol));
        bidQtyCol.text(getController().getModel().getStringProperty(excelBidQtyCol));
        bidYieldCol.text(getController().getModel().getStringProperty(excelBidYieldCol));
        bidPriceCol.text(getController().getModel().getStringProperty(excelBidPriceCol));
        offerPriceCol.text(getController().getModel().getStringProperty(excelOfferPriceCol));
        offerYieldCol.text(getController().getModel().getStringProperty(excelOfferYieldCol));
        offerQtyCol.text(getController().getModel().getStringProperty(excelOfferQtyCol));
        lastTradePriceCol.text(getController().getModel().getStringProperty(excelLastTradePrice));
        lastTradeQtyCol.text(getController().getModel().getStringProperty(excelLastTradeQty));
        lastTradeDirCol.text(getController().getModel().getStringProperty(excelLastTradeDir));
        lastTradeTimeCol.text(getController().getModel().getStringProperty(excelLastTradeTime));
        timestampSheetCol.text(getController().getModel().getStringProperty(excelTimestampSheet));
        maxRow.text(getController().getModel().getIntegerProperty(excelMaxRow).toString());
    }

    /**
     * The activation flag is written first in every case. The remaining values are stored only
     * while the box is ticked, so unticking it leaves the stored columns and path as they were.
     * The path check runs last. On failure, the sheet and column values already written stay
     * saved, the flag is turned back off, and excelFile is left unchanged.
     */
    public void updateModel()
    {
        getController().getModel().setBooleanProperty(excelActivate, activateExcel.isSelected());
        String path = excelPath.text();
        // Parsed before the activation check so the existence test below can use it.
        Path file = Paths.get(path);
        
        if (activateExcel.isSelected())
        {
            // Each column value is stored exactly as typed. An empty field stores an empty string.
            getController().getModel().setStringProperty(excelSheetName, worksheetName.getText());
            getController().getModel().setStringProperty(excelIdCol, idCol.getText());
            getController().getModel().setStringProperty(excelAliasCol, aliasCol.getText());
            getController().getModel().setStringProperty(excelBidQtyCol, bidQtyCol.getText());
            getController().getModel().setStringProperty(excelBidYieldCol, bidYieldCol.getText());
            getController().getModel().setStringProperty(excelBidPriceCol, bidPriceCol.getText());
            getController().getModel().setStringProperty(excelOfferPriceCol, offerPriceCol.getText());
            getController().getModel().setStringProperty(excelOfferYieldCol, offerYieldCol.getText());
            getController().getModel().setStringProperty(excelOfferQtyCol, offerQtyCol.getText());
            getController().getModel().setStringProperty(excelLastTradePrice, lastTradePriceCol.getText());
            getController().getModel().setStringProperty(excelLastTradeQty, lastTradeQtyCol.getText());
            getController().getModel().setStringProperty(excelLastTradeDir, lastTradeDirCol.getText());
            getController().getModel().setStringProperty(excelLastTradeTime, lastTradeTimeCol.getText());
            getController().getModel().setStringProperty(excelTimestampSheet, timestampSheetCol.getText());
            try
            {
                getController().getModel().setIntegerProperty(excelMaxRow, Integer.valueOf(maxRow.getText()));
            }
            catch (NumberFormatException ex)
            {
                // An empty or out-of-range row number keeps the stored value.
            }
            
            // An empty or missing path disables the Excel link instead of saving the path
            if (path.length() == 0 || Files.notExists(file))
            {
                // Deferred with edtLater, so the dialog opens after this save has finished rather
                // than in the middle of it. The return then skips storing excelFile, so the
                // previous path stays.
                getController().edtLater(() -> getController().openInfoDialog("Excel file does not exist"));
                // Overwrites the true written at the top of the method. The saved settings
                // therefore never show the link as on with a missing file.
                getController().getModel().setBooleanProperty(excelActivate, false);
                return;
            }
            // Reached only for a non-empty path that Files.notExists did not report as missing.
            // That call also returns false when existence cannot be determined, so such a path is
            // saved too.
            getController().getModel().setStringProperty(excelFile, excelPath.getText());
        }
    }

    /**
     * Puts each property's default into the widgets without writing it to the model. A later
     * updateModel call is what would store the defaults.
     */
    public void reset()
    {
        activateExcel.setSelected(getController().getModel().getDefaultBooleanProperty(excelActivate));
        setFieldsActive(activateExcel.isSelected());
        excelPath.text(getController().getModel().getDefaultStringProperty(excelFile));
        worksheetName.text(getController().getModel().getDefaultStringProperty(excelSheetName));
        idCol.text(getController().getModel().getDefaultStringProperty(excelIdCol));
        aliasCol.text(getController().getModel().getDefaultStringProperty(excelAliasCol));
        bidQtyCol.text(getController().getModel().getDefaultStringProperty(excelBidQtyCol));
        bidYieldCol.text(getController().getModel().getDefaultStringProperty(excelBidYieldCol));
        bidPriceCol.text(getController().getModel().getDefaultStringProperty(excelBidPriceCol));
        offerPriceCol.text(getController().getModel().getDefaultStringProperty(excelOfferPriceCol));
        offerYieldCol.text(getController().getModel().getDefaultStringProperty(excelOfferYieldCol));
        offerQtyCol.text(getController().getModel().getDefaultStringProperty(excelOfferQtyCol));
        lastTradePriceCol.text(getController().getModel().getDefaultStringProperty(excelLastTradePrice));
        lastTradeQtyCol.text(getController().getModel().getDefaultStringProperty(excelLastTradeQty));
        lastTradeDirCol.text(getController().getModel().getDefaultStringProperty(excelLastTradeDir));
        lastTradeTimeCol.text(getController().getModel().getDefaultStringProperty(excelLastTradeTime));
        timestampSheetCol.text(getController().getModel().getDefaultStringProperty(excelTimestampSheet));
        maxRow.text(getController().getModel().getDefaultIntegerProperty(excelMaxRow).toString());

    }

    /**
     * Enables or disables every input except the checkbox itself, which must stay usable to switch
     * the link back on. The repaint shows the change at once.
     */
    private void setFieldsActive(boolean isActive)
    {
        excelPath.active(isActive);
        btnSelectPath.active(isActive);
        worksheetName.active(isActive);
        idCol.active(isActive);
        aliasCol.active(isActive);
        bidQtyCol.active(isActive);
        bidYieldCol.active(isActive);
        bidPriceCol.active(isActive);
        offerPriceCol.active(isActive);
        offerYieldCol.active(isActive);
        offerQtyCol.active(isActive);
        lastTradePriceCol.active(isActive);
        lastTradeQtyCol.active(isActive);
        lastTradeDirCol.active(isActive);
        lastTradeTimeCol.active(isActive);
        timestampSheetCol.active(isActive);
        maxRow.active(isActive);
        repaint();
    }

    /**
     * A non-static inner class, so it reads btnSelectPath and writes excelPath of the enclosing
     * view.
     */
    class OpenFilePathChooser implements ActionListener
    {

        @Override
        public void actionPerformed(ActionEvent e)
        {
            // Ignores clicks while the inputs are disabled by setFieldsActive(false).
            if (!btnSelectPath.isActive()) return;
            ZentaviaFileChooser chooser = new ZentaviaFileChooser("", "", "");
            chooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
            // Lists the usual Excel workbook, template, macro and add-in extensions under one
            // filter. Only files can be chosen, because of FILES_ONLY above.
            FileNameExtensionFilter excelFilter = new FileNameExtensionFilter("Excel workbooks", "xls", "xlt", "xlm", "xlsx", "xlsm", "xltx", "xltm", "xlsb", "xla", "xlam", "xll", "xlw");
            chooser.setFileFilter(excelFilter);
            // A save dialog lets the user type the name of a file that does not exist yet.
            // updateModel's existence check is what rejects such a path when the settings are
            // applied.
            int rVal = chooser.showSaveDialog(getController().getView());
            if (rVal == JFileChooser.APPROVE_OPTION)
            {
                File file = chooser.getSelectedFile();
                // Only the text field changes here; the model is updated later by updateModel.
                // Cancelling the dialog leaves the field as it was.
                excelPath.text(file.getAbsolutePath());
            }
        }
    }
}
