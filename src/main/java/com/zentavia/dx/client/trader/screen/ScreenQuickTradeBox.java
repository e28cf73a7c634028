/*
 * Shows a borderless popup for placing a one-click order on one market entry and side: showDialog
 * fills it from the entry's best offer (buy) or best bid (sell) and then makes it visible. Each
 * quantity button posts an active order through the controller, using the quantity read from its
 * own text. It then closes the popup through the same deactivation handler that hides it whenever
 * it loses focus. That handler records the close time in lastClosed_, which showDialog reads to
 * refuse a reopen for the same entry and side within 500 ms.
 */
package com.zentavia.dx.client.trader.screen;

import com.zentavia.client.business.MarketKnowledge;
import com.zentavia.client.business.ProductKnowledge;
import com.zentavia.client.framework.meta.Window;
import com.zentavia.client.framework.mvc.dialog.DialogView;
import com.zentavia.client.gui.swing.widgets.ZentaviaButton;
import com.zentavia.client.gui.swing.widgets.ZentaviaLabel;
import com.zentavia.client.model.obj.MarketEntry;
import com.zentavia.comm.client.FontSize;
import com.zentavia.comm.dto.Theme;
import com.zentavia.dx.client.trader.FontSetting;
import com.zentavia.dx.client.trader.screen.entries.EntriesController;
import com.zentavia.util.DoubleHelper;

import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ScreenQuickTradeBox extends DialogView<EntriesController> {

    public enum Id {
        Product,
        BuySell,
        Price,
        Default,
        Total,
        Ten,
        TwentyFive,
        Close
    }

    protected Logger log_ = LoggerFactory.getLogger(getClass());

    /**
     * Price the order is posted at; setMarketEntry sets it to the offer price on a buy and the bid
     * price on a sell.
     */
    private Double price_;
    private MarketEntry marketEntry_;
    /**
     * Time in ms of the last hide by deactivation; it starts at 0, so the first showDialog call
     * always passes the 500 ms check.
     */
    private long lastClosed_ = 0l;
    private MarketKnowledge.Side side_;

    private ZentaviaLabel lblProduct_;
    private ZentaviaLabel lblBuySell_;
    private ZentaviaLabel lblPrice_;

    private ZentaviaButton btnDefault_;
    private ZentaviaButton btn10_;
    private ZentaviaButton btn25_;
    private ZentaviaButton btnTotal_;

    private ZentaviaButton btnCancel_;

    public ScreenQuickTradeBox(Window window, EntriesController controller) {
        super(window, controller);

        init();

        setUndecorated(true);
        pack();

        // Hiding on deactivation closes the popup as soon as another window takes focus; the
        // stored timestamp feeds the reopen guard in showDialog.
        addWindowListener(new WindowAdapter() {

            @Override
            public void windowDeactivated(WindowEvent e) {
                ScreenQuickTradeBox.this.setVisible(false);
                ScreenQuickTradeBox.this.lastClosed_ = System.currentTimeMillis();
            }

        });
    }

    private void layout(FontSize fontSize) {
        layout(
                "fill,wrap 5, ins 3",
                FontSetting.quickTradeColConstrains(fontSize),
                "16[34]16");

        lblProduct_.fontSize(FontSetting.sizeLabel(fontSize));
        lblBuySell_.fontSize(FontSetting.sizeLabel(fontSize));
    }

    private void init() {
        /*
         * Labels
         */
        lblProduct_ = new ZentaviaLabel().widgetId(Id.Product);
        lblBuySell_ = new ZentaviaLabel().bold().widgetId(Id.BuySell);
        lblPrice_ = new ZentaviaLabel().fontSize(15).widgetId(Id.Price);

        /*
         * Buttons
         */
        btnDefault_ = new ZentaviaButton()
                .name("Quick Trade Default Amount Button")
                .fontSize(4)
                .background(Theme.Color.BUTTON_ON_FG)
                .widgetId(Id.Default);

        btn10_ = new ZentaviaButton()
                .name("Quick Trade 10 Button")
                .fontSize(4)
                .text("10")
                .background(Theme.Color.BUTTON_ON_FG)
                .widgetId(Id.Ten);

        btn25_ = new ZentaviaButton()
                .name("Quick Trade 25 Button")
                .fontSize(4)
                .text("25")
                .background(Theme.Color.BUTTON_ON_FG)
                .widgetId(Id.TwentyFive);

        btnTotal_ = new ZentaviaButton()
                .name("Quick Trade Total Amount Button")
                .fontSize(4)
                .background(Theme.Color.BUTTON_ON_FG)
                .widgetId(Id.Total);

        btnCancel_ = new ZentaviaButton()
                .name("Quick Trade Cancel Button")
                .undecorated()
                .image(Theme.Icon.CLOSE_QUICK)
                .widgetId(Id.Close);

        // Lays out with the controller's current view font size before the buttons are added.
        layout(getController().getViewFontSize());
        addWidgets();

        // Set component handlers

        ActionListener buttonListener = e -> {
            // Quantity is the button text with every non-digit removed, e.g. "1,000" becomes
            // "1000" and then 1000.0; text with no digits makes Double.valueOf throw
            // NumberFormatException.
            double qty = Double.valueOf(((ZentaviaButton) e.getSource()).getText()
                    .replaceAll("[^0-9]", ""));
            getController().postActiveOrder(marketEntry_, side_, qty, price_);
            // Firing windowDeactivated on every registered listener runs the hide-and-timestamp
            // handler, so posting an order closes the popup the same way losing focus does.
            for (WindowListener listener : getWindowListeners()) {
                listener.windowDeactivated(new WindowEvent(this, 0));// Close window
            }
        };

        btnDefault_.listener(buttonListener);
        btn10_.listener(buttonListener);
        btn25_.listener(buttonListener);
        btnTotal_.listener(buttonListener);
        // Cancel only hides the popup and posts no order.
        btnCancel_.listener((ActionListener) e -> {
            setVisible(false);
        });
    }

    /*
     * Add widgets
     */
    private void addWidgets() {
        addWidget(btnDefault_, "grow");
        addWidget(btn10_, "grow");
        addWidget(btn25_, "grow");
        addWidget(btnTotal_, "grow");
        addWidget(btnCancel_, "grow");
    }

    /**
     * Removing and re-adding the buttons makes them take the constraints from the latest layout
     * call; they go back in the same order as in addWidgets.
     */
    private void reAddWidgets() {
        remove(btnDefault_);
        remove(btn10_);
        remove(btn25_);
        remove(btnTotal_);
        remove(btnCancel_);

        addWidgets();
    }

    private void setMarketEntry(MarketEntry marketEntry, MarketKnowledge.Side side) {
        assert marketEntry != null;

        marketEntry_ = marketEntry;
        side_ = side;

        lblProduct_.text(marketEntry.getProduct().getAlias());
        lblBuySell_.text(side.isBuy() ? "Buy" : "Sell");

        // A buy takes the best offer and a sell the best bid, so the price and the Total quantity
        // both come from the side the order would trade against.
        price_ = side.isBuy() ? marketEntry.getDepthOffer().getPrice()
                : marketEntry.getDepthBid().getPrice();

        // Total shows the depth quantity truncated by intValue, e.g. 1250.7 shows as "1250", which
        // the button listener then posts as 1250.0.
        lblPrice_.text(DoubleHelper.doubleToString(price_, "###,###,###.00###"));

        // set qty
        btnTotal_.text((side.isBuy()
                ? marketEntry.getDepthOffer().getQty().intValue()
                : marketEntry.getDepthBid().getQty().intValue()) + "");

        // Default shows the product's default quantity formatted with no decimals, so its digits
        // parse back to a whole number in the button listener.
        btnDefault_.text(DoubleHelper.doubleToString(
                ProductKnowledge.determineDefaultQty(marketEntry.getProduct()), "#") + "");

        // A buy uses the bid colour and a sell the offer colour, both for the popup background and
        // for the text of the four quantity buttons.
        background(side.isBuy() ? Theme.Color.BID_BACKGROUND : Theme.Color.OFFER_BACKGROUND);
        btn10_.foreground(side.isBuy() ? Theme.Color.BID_BACKGROUND : Theme.Color.OFFER_BACKGROUND);
        btn25_.foreground(side.isBuy() ? Theme.Color.BID_BACKGROUND : Theme.Color.OFFER_BACKGROUND);
        btnDefault_.foreground(side.isBuy() ? Theme.Color.BID_BACKGROUND : Theme.Color.OFFER_BACKGROUND);
        btnTotal_.foreground(side.isBuy() ? Theme.Color.BID_BACKGROUND : Theme.Color.OFFER_BACKGROUND);

        // Packs again because the new label and button texts can change the preferred size.
        pack();

    }

    public boolean showDialog(MarketEntry entry, MarketKnowledge.Side side) {
        assert entry != null;
        // Within 500 ms of a deactivation close, a request for the same entry id and side is
        // refused and returns false, so the click that closed the popup does not reopen it at
        // once; another entry or side opens normally.
        if ((System.currentTimeMillis() - lastClosed_) < 500) {
            if (entry.getId().equals(marketEntry_.getId()) && side_.equals(side)) {
                return false;
            }
        }

        setMarketEntry(entry, side);

        setVisible(true);

        requestFocus();

        return true;
    }

    /**
     * Applies the font-size layout first, then re-adds the buttons so they pick up the new
     * constraints.
     */
    public void redraw(FontSize fontSize) {
        layout(fontSize);
        reAddWidgets();
    }

    /**
     * Drops the references to the last entry and side once the window is disposed.
     */
    @Override
    public void dispose() {
        super.dispose();

        marketEntry_ = null;
        side_ = null;
    }
}
