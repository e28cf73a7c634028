/*
 * Shows the details of one repo trade in a borderless, always-on-top dialog laid out as a grid of
 * eight columns: a row of fixed header labels over a row of value labels. showDialog fills the
 * value labels from the trade and displays the dialog; losing focus hides it and stamps the time,
 * which showDialog uses to ignore a show of the same trade within 500 ms, and Esc on any label
 * conceals it. Column widths depend on the table count and font size settings, and redraw rebuilds
 * fonts and layout when either changes and recolors on a scheme change.
 */
package com.zentavia.dx.client.trader.trade.sheet;

import com.zentavia.client.DisplayFormat;
import com.zentavia.client.framework.meta.Window;
import com.zentavia.client.framework.mvc.dialog.DialogView;
import com.zentavia.client.gui.swing.settings.ChangedSettings;
import com.zentavia.client.gui.swing.settings.ISettingsModel;
import com.zentavia.client.gui.swing.widgets.ZentaviaLabel;
import com.zentavia.client.gui.swing.widgets.ZentaviaWidget;
import com.zentavia.client.model.obj.Trade;
import com.zentavia.comm.client.FontSize;
import com.zentavia.comm.dto.Theme;
import com.zentavia.constants.CommonProperty;
import com.zentavia.dx.client.trader.FontSetting;
import com.zentavia.dx.settings.DxProperty;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

public class RepoTradeInfo extends DialogView<TradeSheetController> {

    private Trade trade_;

    /**
     * Widget ids for the whole view and for each column; a column's header label and value label
     * share the same id.
     */
    public enum Id {
        View,
        SettleDate,
        EndDate,
        OpenPrice,
        OpenAmount,
        ClosePrice,
        CloseAmount,
        RepoType,
        Trade
    }

    /**
     * Time of the last deactivation; it starts at 0, so the first showDialog call always fails the
     * time test and never reads trade_, which is still null then.
     */
    private long lastClosed_ = 0; // ms

    // Column labels
    private ZentaviaLabel lblSettleDt_;
    private ZentaviaLabel lblEndDt_;
    private ZentaviaLabel lblOpenPrice_;
    private ZentaviaLabel lblOpenAmt_;
    private ZentaviaLabel lblClosePrice_;
    private ZentaviaLabel lblCloseAmt_;
    private ZentaviaLabel lblRepoType_;
    private ZentaviaLabel lblTrade_;

    // Column values
    private ZentaviaLabel lblSettleDt2_;
    private ZentaviaLabel lblEndDt2_;
    private ZentaviaLabel lblOpenPrice2_;
    private ZentaviaLabel lblOpenAmt2_;
    private ZentaviaLabel lblClosePrice2_;
    private ZentaviaLabel lblCloseAmt2_;
    private ZentaviaLabel lblRepoType2_;
    private ZentaviaLabel lblTrade2_;

    /**
     * Computed while the field initializers run, after the DialogView constructor and before
     * init(), from the font size setting; redraw recomputes it. Headers and values share this size
     * and the font name below.
     */
    private int lblHeaderSize_ = FontSetting.sizeEntry((FontSize) getController().settings().getEnumProperty(DxProperty.fontSize));

    private String lblHeaderFontName_ = "Roboto";

    RepoTradeInfo(Window window, TradeSheetController controller) {
        super(window, controller);
        // init must come before pack so the dialog is sized to its labels, and before addEsc,
        // which only reaches widgets already in the panel.
        init();
        setUndecorated(true);
        setAlwaysOnTop(true);
        background(Theme.Color.BACKGROUND);
        pack();

        addWindowListener(new WindowAdapter() {
            @Override
            public void windowDeactivated(WindowEvent e) {
                // Hiding on deactivation makes a click outside close the dialog; the stamp lets
                // showDialog ignore a reopen of the same trade right after, and the trade sheet
                // view is told the hover is done.
                lastClosed_ = System.currentTimeMillis();
                setVisible(false);
                getController().getView().hoverDone();
            }
        });

        addEsc();
    }

    private void init() {
        lblSettleDt_ = new ZentaviaLabel().text("Settle Date").foreground(Theme.Color.INFO_FG).leftAlign().widgetId(Id.SettleDate);
        lblEndDt_ = new ZentaviaLabel().text("End Date").foreground(Theme.Color.INFO_FG).leftAlign().widgetId(Id.EndDate);
        // The Open Price header is the only centered header; its value label below is left-aligned
        // like the rest.
        lblOpenPrice_ = new ZentaviaLabel().text("Open Price").foreground(Theme.Color.INFO_FG).centerAlign().widgetId(Id.OpenPrice);
        lblOpenAmt_ = new ZentaviaLabel().text("Open Amount").foreground(Theme.Color.INFO_FG).leftAlign().widgetId(Id.OpenAmount);
        lblClosePrice_ = new ZentaviaLabel().text("Close Price").foreground(Theme.Color.INFO_FG).leftAlign().widgetId(Id.ClosePrice);
        lblCloseAmt_ = new ZentaviaLabel().text("Close Amount").foreground(Theme.Color.INFO_FG).leftAlign().widgetId(Id.CloseAmount);
        lblRepoType_ = new ZentaviaLabel().text("Repo Type").foreground(Theme.Color.INFO_FG).leftAlign().widgetId(Id.RepoType);
        lblTrade_ = new ZentaviaLabel().text("Trade").foreground(Theme.Color.INFO_FG).leftAlign().widgetId(Id.Trade);

        // Value labels start without text; setTradeInfo fills them.
        lblSettleDt2_ = new ZentaviaLabel().foreground(Theme.Color.HIGHLIGHT_FG).leftAlign().widgetId(Id.SettleDate);
        lblEndDt2_ = new ZentaviaLabel().foreground(Theme.Color.HIGHLIGHT_FG).leftAlign().widgetId(Id.EndDate);
        lblOpenPrice2_ = new ZentaviaLabel().foreground(Theme.Color.HIGHLIGHT_FG).leftAlign().widgetId(Id.OpenPrice);
        lblOpenAmt2_ = new ZentaviaLabel().foreground(Theme.Color.HIGHLIGHT_FG).leftAlign().widgetId(Id.OpenAmount);
        lblClosePrice2_ = new ZentaviaLabel().foreground(Theme.Color.HIGHLIGHT_FG).leftAlign().widgetId(Id.ClosePrice);
        lblCloseAmt2_ = new ZentaviaLabel().foreground(Theme.Color.HIGHLIGHT_FG).leftAlign().widgetId(Id.CloseAmount);
        lblRepoType2_ = new ZentaviaLabel().foreground(Theme.Color.HIGHLIGHT_FG).leftAlign().widgetId(Id.RepoType);
        lblTrade2_ = new ZentaviaLabel().foreground(Theme.Color.HIGHLIGHT_FG).leftAlign().widgetId(Id.Trade);

        // The layout is set before widgets are added so they are placed under its column
        // constraints.
        setLayout((FontSize) getController().settings().getEnumProperty(DxProperty.fontSize));

        addRowWidgets();

        setFont();
    }

    private void setFont() {
        lblSettleDt_.font(lblHeaderFontName_, lblHeaderSize_);
        lblEndDt_.font(lblHeaderFontName_, lblHeaderSize_);
        lblOpenPrice_.font(lblHeaderFontName_, lblHeaderSize_);
        lblOpenAmt_.font(lblHeaderFontName_, lblHeaderSize_);
        lblClosePrice_.font(lblHeaderFontName_, lblHeaderSize_);
        lblCloseAmt_.font(lblHeaderFontName_, lblHeaderSize_);
        lblRepoType_.font(lblHeaderFontName_, lblHeaderSize_);
        lblTrade_.font(lblHeaderFontName_, lblHeaderSize_);

        lblSettleDt2_.font(lblHeaderFontName_, lblHeaderSize_);
        lblEndDt2_.font(lblHeaderFontName_, lblHeaderSize_);
        lblOpenPrice2_.font(lblHeaderFontName_, lblHeaderSize_);
        lblOpenAmt2_.font(lblHeaderFontName_, lblHeaderSize_);
        lblClosePrice2_.font(lblHeaderFontName_, lblHeaderSize_);
        lblCloseAmt2_.font(lblHeaderFontName_, lblHeaderSize_);
        lblRepoType2_.font(lblHeaderFontName_, lblHeaderSize_);
        lblTrade2_.font(lblHeaderFontName_, lblHeaderSize_);
    }

    private void addRowWidgets() {
        // The order is the grid order: with eight columns and wrapping after eight, the first
        // eight calls fill the header row and the next eight the value row, so each value lands
        // under its header. Changing the order or count here must match the column strings in
        // getColConstrains.
        addWidget(lblSettleDt_, "grow");
        addWidget(lblEndDt_, "grow");
        addWidget(lblOpenPrice_, "grow");
        addWidget(lblOpenAmt_, "grow");
        addWidget(lblClosePrice_, "grow");
        addWidget(lblCloseAmt_, "grow");
        addWidget(lblRepoType_, "grow");
        addWidget(lblTrade_, "grow");

        addWidget(lblSettleDt2_, "grow");
        addWidget(lblEndDt2_, "grow");
        addWidget(lblOpenPrice2_, "grow");
        addWidget(lblOpenAmt2_, "grow");
        addWidget(lblClosePrice2_, "grow");
        addWidget(lblCloseAmt2_, "grow");
        addWidget(lblRepoType2_, "grow");
        addWidget(lblTrade2_, "grow");
    }

    private void removeRowWidgets() {
        // Used by redraw to take all sixteen labels out before addRowWidgets puts them back under
        // the new layout.
        remove(lblSettleDt_);
        remove(lblEndDt_);
        remove(lblOpenPrice_);
        remove(lblOpenAmt_);
        remove(lblClosePrice_);
        remove(lblCloseAmt_);
        remove(lblRepoType_);
        remove(lblTrade_);

        remove(lblSettleDt2_);
        remove(lblEndDt2_);
        remove(lblOpenPrice2_);
        remove(lblOpenAmt2_);
        remove(lblClosePrice2_);
        remove(lblCloseAmt2_);
        remove(lblRepoType2_);
        remove(lblTrade2_);
    }

    private void setTradeInfo(Trade trade) {

        // A null trade logs a warning and leaves the previous values on screen.
        if (trade == null) {
            log_.warn("Clicked trade is null! This is impossible.");
            return;
        }
        // Each missing field shows as an empty string; dates, prices and amounts go through
        // DisplayFormat, and the two enum fields show their constant name.
        lblSettleDt2_.text(trade.getSettleDt() != null ? DisplayFormat.strDate(trade.getSettleDt()) : "");
        lblEndDt2_.text(trade.getExpiry() != null ? DisplayFormat.strDate(trade.getExpiry()) : "");
        lblOpenPrice2_.text(trade.getOpenPrice() != null ? DisplayFormat.strPrice4(trade.getOpenPrice()) : "");
        lblOpenAmt2_.text(trade.getOpenAmount() != null ? DisplayFormat.strPrincipal(trade.getOpenAmount()) : "");
        lblClosePrice2_.text(trade.getClosePrice() != null ? DisplayFormat.strPrice4(trade.getClosePrice()) : "");
        lblCloseAmt2_.text(trade.getCloseAmount() != null ? DisplayFormat.strPrincipal(trade.getCloseAmount()) : "");
        lblRepoType2_.text(trade.getRepoType() != null ? trade.getRepoType().name() : "");
        lblTrade2_.text(trade.getTradeType() != null ? trade.getTradeType().name() : "");

        // The log line reads back the label text, so it records exactly what is displayed.
        log_.info("Trade Hover Info: <SettleDt: " + lblSettleDt2_.text() +
                                    "> <EndDt: " + lblEndDt2_.text() +
                                    "> <Open Price: " + lblOpenPrice2_.text() +
                                    "> <Open Amount: " + lblOpenAmt2_.text() +
                                    "> <Close Price: " + lblClosePrice2_.text() +
                                    "> <Close Amount:" + lblCloseAmt2_.text() +
                                    "> <RepoType:" + lblRepoType2_.text() +
                                    "> <Trade:" + lblTrade2_.text() + ">");

        // Re-packing resizes the dialog to fit the new text.
        pack();
    }

    private void setBgFg() {

        // Reapplies the same colors as the constructor and init, so that after a scheme change
        // they are set again on the background and all sixteen labels.
        background(Theme.Color.BACKGROUND);

        lblSettleDt_.foreground(Theme.Color.INFO_FG);
        lblEndDt_.foreground(Theme.Color.INFO_FG);
        lblOpenPrice_.foreground(Theme.Color.INFO_FG);
        lblOpenAmt_.foreground(Theme.Color.INFO_FG);
        lblClosePrice_.foreground(Theme.Color.INFO_FG);
        lblCloseAmt_.foreground(Theme.Color.INFO_FG);
        lblRepoType_.foreground(Theme.Color.INFO_FG);
        lblTrade_.foreground(Theme.Color.INFO_FG);

        lblSettleDt2_.foreground(Theme.Color.HIGHLIGHT_FG);
        lblEndDt2_.foreground(Theme.Color.HIGHLIGHT_FG);
        lblOpenPrice2_.foreground(Theme.Color.HIGHLIGHT_FG);
        lblOpenAmt2_.foreground(Theme.Color.HIGHLIGHT_FG);
        lblClosePrice2_.foreground(Theme.Color.HIGHLIGHT_FG);
        lblCloseAmt2_.foreground(Theme.Color.HIGHLIGHT_FG);
        lblRepoType2_.foreground(Theme.Color.HIGHLIGHT_FG);
        lblTrade2_.foreground(Theme.Color.HIGHLIGHT_FG);
    }

    boolean showDialog(Trade trade) {
        // ignore a re-show of the same trade right after the dialog closed
        if (System.currentTimeMillis() - lastClosed_ < 500 &&
                trade.getId().equals(trade_.getId())) {
            return false;
        }

        // trade_ is stored before filling so the next time test compares against this trade.
        trade_ = trade;
        setTradeInfo(trade);

        display();
        // Focus goes to the panel so the dialog becomes active and a later loss of focus runs the
        // deactivation handler.
        getPanel().requestFocus();
        return true;
    }

    /*
    SettleDt   |    EndDt     | OpenPrice | OpenAmount | ClosePrice | CloseAmount | RepoType | Trade
     */
    private void setLayout(FontSize fontSize) {
        // wrap 8 matches the eight column ids, giving one header row and one value row; column
        // widths come from getColConstrains.
        layout("wrap 8, fill",
                                        getColConstrains(fontSize),
                                        "8![]0![]").widgetId(Id.View);    //Rows
    }

    private String getColConstrains(FontSize fontSize) {
        // The key is the tableCount property name with .Screen appended; a count of 2 selects the
        // first set of strings and any other count the second.
        int noOfTables = getController().settings().getIntegerProperty(DxProperty.tableCount + ".Screen");
        if (noOfTables == 2) {
            // Font sizes are tested from smallest up to larger, and a size matching none of them
            // falls to the last string; for example two tables with a normal font gives the fourth
            // string of the first set.
            if (fontSize.isSmallest()) {
                return "20![45!]15![41!]15![45!]15![68!]15![48!]15![68!]15![47!]15![32!]20!";
            } else if (fontSize.isSmaller()) {
                return "15![52!]19![45!]19![54!]19![72!]19![55!]19![72!]19![48!]19![36!]15!";
            } else if (fontSize.isSmall()) {
                return "16![60!]22![54!]22![60!]22![79!]22![62!]22![79!]22![60!]22![46!]16!";
            } else if (fontSize.isNormal()) {
                return "23![60!]31![55!]31![60!]31![82!]31![65!]31![82!]31![60!]31![46!]23!";
            } else if (fontSize.isLarge()) {
                return "23![73!]39![63!]39![67!]39![101!]39![70!]39![103!]39![70!]39![54!]23!";
            } else if (fontSize.isLarger()) {
                return "26![77!]46![65!]46![73!]46![107!]46![77!]46![107!]46![73!]46![56!]26!";
            } else {
                return "28![84!]50![70!]50![77!]50![111!]50![80!]50![111!]50![77!]50![59!]28!";
            }
        } else {
            if (fontSize.isSmallest()) {
                return "10![44!]10![36!]10![40!]10![63!]10![43!]10![63!]10![42!]10![29!]12!";
            } else if (fontSize.isSmaller()) {
                return "4![52!]8![45!]8![54!]8![72!]8![55!]8![72!]8![48!]8![34!]7!";
            } else if (fontSize.isSmall()) {
                return "8![60!]8![54!]8![60!]8![79!]8![62!]8![79!]8![60!]8![43!]14!";
            } else if (fontSize.isNormal()) {
                return "11![60!]16![55!]16![60!]16![82!]16![65!]16![82!]16![60!]16![44!]15!";
            } else if (fontSize.isLarge()) {
                return "17![73!]19![63!]19![67!]19![101!]19![70!]19![103!]19![70!]19![51!]22!";
            } else if (fontSize.isLarger()) {
                return "16![77!]25![65!]25![73!]25![107!]25![77!]25![107!]25![73!]25![54!]22!";
            } else {
                return "20![84!]27![70!]27![77!]27![111!]27![80!]27![111!]27![77!]27![57!]26!";
            }
        }
    }

    private void addEsc() {
        // Esc released on any label conceals the dialog; the listener is added to each widget
        // rather than to the dialog itself.
        KeyListener hoverListener = new KeyAdapter() {
            @Override
            public void keyReleased(KeyEvent e) {
                if (e.getKeyCode() == KeyEvent.VK_ESCAPE) {
                    conceal();
                }
            }
        };
        // Only widgets in the panel at this point get the listener, which is why the constructor
        // calls this after init.
        for (ZentaviaWidget w : ZentaviaWidget.getWidgets(getPanel())) {
            w.listener(hoverListener);
        }
    }

    @Override
    public void dispose() {
        super.dispose();
        // Drops the reference to the last shown trade once the base class has disposed the dialog.
        trade_ = null;
    }

    @Override
    public void redraw(ISettingsModel settingsModel, ChangedSettings changes) {

        // Either a font size or a table count change needs new widths, since getColConstrains
        // depends on both.
        if (changes.contains(DxProperty.fontSize) ||
                changes.contains(DxProperty.tableCount + ".Screen")) {

            FontSize fs = (FontSize) settingsModel.getEnumProperty(DxProperty.fontSize);
            // The size is re-read from the passed settings model before setFont applies it.
            lblHeaderSize_ = FontSetting.sizeEntry(fs);

            setFont();

            setLayout(fs);

            // Labels are removed and added again in the same order so they are laid out under the
            // new constraints.
            removeRowWidgets();

            addRowWidgets();
        }

        // Checked separately, so one call can both rebuild the layout and recolor.
        if (changes.contains(CommonProperty.scheme)) {
            setBgFg();
        }

    }
}
