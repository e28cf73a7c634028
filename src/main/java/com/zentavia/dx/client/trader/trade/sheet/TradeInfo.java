/*
 * Shows a small undecorated, always-on-top popup with four header labels (settle date, cusip,
 * coupon, maturity) above four value labels filled from one Trade. showDialog loads the trade and
 * displays the popup. Losing focus hides it and records the time, so a repeat request for the same
 * trade within 500 ms is refused. Escape also conceals it. redraw rebuilds fonts and the column
 * layout when font size or screen count changes, and re-applies colours on a scheme change.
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

public class TradeInfo extends DialogView<TradeSheetController> {

    /**
     * Widget ids: each header label and the value label below it share one id, and View tags the
     * whole layout.
     */
    public enum Id {
        View, SettleDate, Maturity, Cusip, Coupon
    }

    /**
     * Epoch milliseconds of the last deactivation; it stays 0 until the popup first loses focus.
     */
    private long lastClosed_ = 0;

    private ZentaviaLabel lblSettleDt_;
    private ZentaviaLabel lblMaturity_;
    private ZentaviaLabel lblCusip_;
    private ZentaviaLabel lblCoupon_;
    /**
     * Value labels, empty until setTradeInfo fills them; these are the only labels whose text
     * changes per trade.
     */
    private ZentaviaLabel lblSettleDt2_;
    private ZentaviaLabel lblMaturity2_;
    private ZentaviaLabel lblCusip2_;
    private ZentaviaLabel lblCoupon2_;

    private Trade trade_;
    
    /**
     * Computed by a field initializer, which runs after the superclass constructor and before the
     * constructor body, so init() and setFont already see it; redraw replaces it when the font
     * size changes.
     */
    private int lblHeaderSize_ = FontSetting.sizeEntry((FontSize) getController().settings().getEnumProperty(DxProperty.fontSize));
    private String lblHeaderFontName_ = "Roboto";


    TradeInfo(Window w, TradeSheetController controller) {
        super(w, controller);
        
        init();
        setUndecorated(true);
        setAlwaysOnTop(true);
        background(Theme.Color.BACKGROUND);
        // Packing after init sizes the window to the labels; setTradeInfo packs again whenever the
        // values change.
        pack();

        addWindowListener(new WindowAdapter() {
            
            @Override
            public void windowDeactivated(WindowEvent e) {
                // Recorded before hiding, so that a click on the same trade that caused this
                // deactivation is refused by showDialog instead of reopening the popup.
                lastClosed_ = System.currentTimeMillis();
                setVisible(false);
                getController().getView().hoverDone();
            }
        });
        
        // Must follow init, because the listener is attached only to widgets already in the panel;
        // the labels re-added in redraw are the same objects, so they keep it.
        addEsc();
    }

    private void init() {

        lblSettleDt_ = new ZentaviaLabel().text("Settle Date").foreground(Theme.Color.INFO_FG).leftAlign()
                .widgetId(Id.SettleDate);
        lblMaturity_ = new ZentaviaLabel().text("Maturity").foreground(Theme.Color.INFO_FG).leftAlign()
                .widgetId(Id.Maturity);
        lblCusip_ = new ZentaviaLabel().text("Cusip").foreground(Theme.Color.INFO_FG).leftAlign()
                .widgetId(Id.Cusip);
        lblCoupon_ = new ZentaviaLabel().text("Coupon").foreground(Theme.Color.INFO_FG).leftAlign()
                .widgetId(Id.Coupon);

        lblSettleDt2_ = new ZentaviaLabel().foreground(Theme.Color.HIGHLIGHT_FG).leftAlign().widgetId(Id.SettleDate);
        lblMaturity2_ = new ZentaviaLabel().foreground(Theme.Color.HIGHLIGHT_FG).leftAlign().widgetId(Id.Maturity);
        lblCusip2_ = new ZentaviaLabel().foreground(Theme.Color.HIGHLIGHT_FG).leftAlign().widgetId(Id.Cusip);
        lblCoupon2_ = new ZentaviaLabel().foreground(Theme.Color.HIGHLIGHT_FG).leftAlign().widgetId(Id.Coupon);

        // The layout is set before addRowWidgets so the widgets are placed under these column
        // constraints.
        setLayout((FontSize) getController().settings().getEnumProperty(DxProperty.fontSize));

        addRowWidgets();
        
        setFont();
    }


    private void setFont() {
        lblSettleDt_.font(lblHeaderFontName_, lblHeaderSize_);
        lblMaturity_.font(lblHeaderFontName_, lblHeaderSize_);
        lblCusip_.font(lblHeaderFontName_, lblHeaderSize_);
        lblCoupon_.font(lblHeaderFontName_, lblHeaderSize_);
        lblSettleDt2_.font(lblHeaderFontName_, lblHeaderSize_);
        lblMaturity2_.font(lblHeaderFontName_, lblHeaderSize_);
        lblCusip2_.font(lblHeaderFontName_, lblHeaderSize_);
        lblCoupon2_.font(lblHeaderFontName_, lblHeaderSize_);
    }

    /**
     * With four columns and wrap, the first four widgets form the header row and the next four the
     * value row; both halves must keep the same order (settle, cusip, coupon, maturity) so each
     * value lands under its header.
     */
    private void addRowWidgets() {
        
        addWidget(lblSettleDt_, "grow");
        addWidget(lblCusip_, "grow");
        addWidget(lblCoupon_, "grow");
        addWidget(lblMaturity_, "grow");

        addWidget(lblSettleDt2_, "grow");
        addWidget(lblCusip2_, "grow");
        addWidget(lblCoupon2_, "grow");
        addWidget(lblMaturity2_, "grow");
    }
    
    /**
     * Used by redraw before addRowWidgets, so that the same eight labels are placed again under a
     * new layout.
     */
    private void removeRowWidgets() {
        remove(lblSettleDt_);
        remove(lblMaturity_);
        remove(lblCusip_);
        remove(lblCoupon_);
        
        remove(lblSettleDt2_);
        remove(lblMaturity2_);
        remove(lblCusip2_);
        remove(lblCoupon2_);
    }


    private void setTradeInfo(Trade trade) {
        // Logs and keeps the previous values on screen instead of throwing.
        if (trade == null) {
            log_.warn("Clicked trade is null! This is impossible.");
            return;
        }
        
        // A missing settle date shows as blank; maturity, cusip and coupon are read without null
        // checks.
        lblSettleDt2_.text(trade.getSettleDt() != null ? DisplayFormat.strDate(trade.getSettleDt())
                : "");
        lblMaturity2_.text(DisplayFormat.strDate(trade.getProduct().getSecurity1().getMaturity()));
        lblCusip2_.text(trade.getProduct().getSecurity1().getCusip());
        // Concatenating with "" turns the coupon into its default string form.
        lblCoupon2_.text(trade.getProduct().getSecurity1().getCoupon() + "");

        log_.info("Trade Hover Info: " + "<SettleDt: " + lblSettleDt2_.text() + "> "
                + "<MaturityDt: " + lblMaturity2_.text() + "> " + "<Cusip: " + lblCusip2_.text()
                + "> " + "<Coupon " + lblCoupon2_.text() + ">");

        // Repacks so the window grows or shrinks to fit the new value widths.
        pack();
    }
    

    /**
     * Called on a scheme change; it sets the same colour keys init used on the panel and on each
     * label.
     */
    private void setBgFg() {
        background(Theme.Color.BACKGROUND);

        lblSettleDt_.foreground(Theme.Color.INFO_FG);
        lblMaturity_.foreground(Theme.Color.INFO_FG);
        lblCusip_.foreground(Theme.Color.INFO_FG);
        lblCoupon_.foreground(Theme.Color.INFO_FG);

        lblSettleDt2_.foreground(Theme.Color.HIGHLIGHT_FG);
        lblMaturity2_.foreground(Theme.Color.HIGHLIGHT_FG);
        lblCusip2_.foreground(Theme.Color.HIGHLIGHT_FG);
        lblCoupon2_.foreground(Theme.Color.HIGHLIGHT_FG);
    }

    /**
     * Returns false when the request is refused and true when the popup is shown for this trade.
     */
    boolean showDialog(Trade trade) {
        // the same trade was just closed by deactivation; don't reopen it right away
        if (System.currentTimeMillis() - lastClosed_ < 500 && trade.getId().equals(trade_.getId())) {
            return false;
        }
        
        trade_ = trade;
        setTradeInfo(trade);

        display();

        // Focus goes to the popup's panel, so a later click elsewhere deactivates the window and
        // hides it.
        getPanel().requestFocus();
        
        return true;
    }
    
    private void setLayout(FontSize size) {
        // Four columns with fill, two rows from the row string, and the View id set on the layout.
        layout("wrap 4, fill", getColConstrains(size), "8![]0![]").widgetId(TradeInfo.Id.View);
    }


    /********************************************************************************************/
    /**** Settings changes affect this dialog if screen count change or font size changes *******/
    /********************************************************************************************/

    private String getColConstrains(FontSize fontSize) {
        
        // The screen count comes from the tableCount key with ".Screen" appended; a value of 2
        // selects the first set of offsets, and any other count selects the second.
        int screenCount = getController().settings().getIntegerProperty(DxProperty.tableCount+".Screen");
        if (screenCount == 2) {
            // Only the leading number depends on font size; the four [80!] columns and 20! gaps
            // are the same in every branch. For example, normal size gives 23 on two screens and
            // 11 otherwise.
            if (fontSize.isSmallest()) { return "20![80!]20![80!]20![80!]20![80!]"; }
            if (fontSize.isSmaller()) { return "15![80!]20![80!]20![80!]20![80!]"; }
            if (fontSize.isSmall()) { return "16![80!]20![80!]20![80!]20![80!]"; }   
            if (fontSize.isNormal()) { return "23![80!]20![80!]20![80!]20![80!]"; }
            if (fontSize.isLarge()) { return "23![80!]20![80!]20![80!]20![80!]"; }
            if (fontSize.isLarger()) { return "26![80!]20![80!]20![80!]20![80!]"; }
            
            // Any size not matched above falls back to 28 here, or to 20 for other screen counts.
            return "28![80!]20![80!]20![80!]20![80!]";
        } else {
            if (fontSize.isSmallest()) { return "10![80!]20![80!]20![80!]20![80!]"; }
            if (fontSize.isSmaller()) { return "4![80!]20![80!]20![80!]20![80!]"; }
            if (fontSize.isSmall()) { return "8![80!]20![80!]20![80!]20![80!]"; }
            if (fontSize.isNormal()) { return "11![80!]20![80!]20![80!]20![80!]"; }
            if (fontSize.isLarge()) { return "17![80!]20![80!]20![80!]20![80!]"; }
            if (fontSize.isLarger()) { return "16![80!]20![80!]20![80!]20![80!]"; }
            
            return "20![80!]20![80!]20![80!]20![80!]";
        }
    }


    @Override
    public void redraw(ISettingsModel eventSettings, ChangedSettings changedSettings) {
        // A font-size or screen-count change rebuilds fonts and layout together, because the
        // column offsets depend on both.
        if (changedSettings.contains(DxProperty.fontSize) || changedSettings.contains(DxProperty.tableCount+".Screen")) {
            FontSize newFontSize = (FontSize) eventSettings.getEnumProperty(DxProperty.fontSize);

            lblHeaderSize_ = FontSetting.sizeEntry(newFontSize);
            setFont();
            
            setLayout(newFontSize);
            // Removing and re-adding the eight labels puts them into the new layout in the same
            // row order.
            removeRowWidgets();
            addRowWidgets();
        }
        
        // Checked separately, so one settings change can trigger both updates.
        if (changedSettings.contains(CommonProperty.scheme)) {
            setBgFg();
        }
    }


    private void addEsc() {
        KeyListener esc = new KeyAdapter() {
            
            @Override
            public void keyReleased(KeyEvent e) {
                // Only Escape, on key release, hides the popup; other keys are ignored here.
                if (e.getKeyCode() == KeyEvent.VK_ESCAPE) {
                    conceal();
                }
            }  
        };
        
        // One listener instance is shared by every widget found in the panel at this point.
        ZentaviaWidget.getWidgets(getPanel()).stream().forEach(wdg -> wdg.listener(esc));
    }


    @Override
    public void dispose() {
        super.dispose();
        
        // Clearing trade_ drops the reference to the last shown trade.
        trade_ = null;
    }
}
