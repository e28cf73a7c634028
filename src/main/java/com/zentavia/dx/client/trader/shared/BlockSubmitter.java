/*
 * Turns trader input for the block book into requests sent through the view controller: new
 * quotes, adjustments to an existing quote, and kill requests. New quotes are built by
 * Creator.createQuote and adjustments by Creator.createUpdate, and each is checked by the
 * BlockValidator given at construction. When validation fails, the error text is shown as a
 * message in block-book colors and nothing is sent. Unless the product id is 7, a settings flag
 * can require a confirmation dialog before sending. A SubmittedCache passed on each call blocks a
 * second new quote while an earlier one is still waiting on the server.
 */
package com.zentavia.dx.client.trader.shared;

import com.zentavia.client.DisplayFormat;
import com.zentavia.client.events.ClientRequest;
import com.zentavia.client.framework.mvc.ViewController;
import com.zentavia.client.gui.ActionUtil;
import com.zentavia.client.gui.swing.widgets.ZentaviaConfirmDialog;
import com.zentavia.client.log.Audit;
import com.zentavia.client.model.obj.Quote;
import com.zentavia.client.model.obj.Update;
import com.zentavia.comm.dto.Theme;
import com.zentavia.dx.settings.DxProperty;
import com.zentavia.htx.common.dto.QuoteDirection;
import com.zentavia.htx.common.dto.UpdateField;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class BlockSubmitter {
    private Logger log_ = LoggerFactory.getLogger(getClass());

    private ViewController controller_;
    private BlockValidator validator_;

    public BlockSubmitter(ViewController viewController, BlockValidator validator) {
        controller_ = viewController;
        validator_ = validator;
    }

    /**
     * Builds the kill request with ActionUtil.smartKill for the given quote, tagged with the
     * logged-in username from settings, and sends it with no confirmation step.
     */
    void killQuote(Quote quote) {
        controller_.send(ActionUtil.smartKill(quote, controller_.settings().getMyUsername()));
    }

    /**
     * An UPDATE is sent only after three gates pass: createUpdate must return a non-null update,
     * the validator must accept it, and the optional confirmation must not be declined. If any
     * gate fails, the method simply returns.
     */
    void submitAdjust(MyBlockMarket myBlockMarket, InputValues values, Quote quote) {
        Update update = Creator.createUpdate(values, quote);
        if (update == null) {
            log_.info("Not sending quote update because it contains no changes.");
            return;
        }

        String msg = validator_.validate(myBlockMarket.getEntry(), update);
        if (msg != null) {
            showMessage(msg);
            return;
        }

        // Only fields that changed are present in the update, so each of these may be null.
        Double updTotal = (Double) update.getUpdates().get(UpdateField.totalQty);
        Double updPrice = (Double) update.getUpdates().get(UpdateField.price);
        Double updShow = (Double) update.getUpdates().get(UpdateField.displayQty);

        if (myBlockMarket.getProduct().getId() != 7 &&
                controller_.settings().getBooleanProperty(DxProperty.bbConfirmationDialog)) {

            log_.info("updPrice=" + updPrice + ", updTotal=" + updTotal + ", updShow=" + updShow);

            // Fields missing from the update fall back to the quote's current values. For example,
            // a price-only change to 101.5 on a bid reads "Adjust Bid to <current total> at
            // 101.5?". The showing part appears only when a display quantity is being sent.
            String message = "Adjust " + (quote.getDir().isBid() ? "Bid" : "Offer") + " to " +
                    (updTotal != null ? DisplayFormat.strQty(updTotal) :
                            DisplayFormat.strQty(quote.getTotalQty())) + " at " +
                    (updPrice != null ? String.valueOf(updPrice) : quote.getPrice()) +
                    (updShow != null ? ", showing " + DisplayFormat.strQty(updShow) : "") + "?";

            int reply = controller_.showConfirmation(message, null, "NO", "YES",
                    Theme.Color.BLOCK_BOOK_TABLE_BG, Theme.Color.BLOCK_BOOK_TABLE_FG);

            // Reply 0 is the first button, NO, so the adjustment is dropped.
            if (reply == 0) return;
        }

        controller_.send(new ClientRequest(ClientRequest.Action.UPDATE, update));
    }

    protected void showMessage(String msg) {
        controller_.showMessage(msg, Theme.Color.BLOCK_BOOK_TABLE_BG, Theme.Color.BLOCK_BOOK_TABLE_FG);
    }

    /**
     * Returns true only when the quote was registered and sent; false means a message was shown or
     * the trader declined.
     */
    boolean submitQuote(MyBlockMarket myBlockMarket, SubmittedCache submittedCache, InputValues values, double exposureQty) {
        String myUsername = controller_.settings().getMyUsername();
        Quote quote = Creator.createQuote(values, controller_.settings().getIntegerProperty(DxProperty.lots), myUsername,
                controller_.settings().getBooleanProperty(DxProperty.noHighlight));
        quote.setBlockBook(true);

        // exposureQty is passed through so the validator can accept a quote whose own total is
        // below the block minimum.
        String msg = validator_.validate(myBlockMarket.getEntry(), quote, exposureQty);
        if (msg != null) {
            showMessage(msg);
            return false;
        }

        // This check runs after validation, so input errors are reported first. The cache holds a
        // quote from register until the server has processed it.
        if (submittedCache.containsQuote()) {
            log_.warn("An unconfirmed quote is in cache, not going to allow");
            msg = "Can't post a new quote until previous quote has been processed by the server";
            showMessage(msg);
            return false;
        }

        if (myBlockMarket.getProduct().getId() != 7) {
            QuoteDirection dir = values.getDir();
            int reply = 0;
            msg = (dir.isBid() ? "Bid" : "Offer") + " " + DisplayFormat.strQty(values.getSize()) + " at " +
                    DisplayFormat.strPrice(values.getPrice()) +
                    (values.getShow() != null ? ", showing " + DisplayFormat.strQty(values.getShow()) : "") + "?";

            String button1 = dir.isBid() ? "DON'T BID" : "DON'T OFFER";
            String button2 = dir.isBid() ? "BID" : "OFFER";

            log_.info("Show quote popup:" + msg);

            // The dialog opens only when the setting is on; when it is off, the short-circuit
            // skips the dialog and the quote goes out. A reply of 0 is the decline, logged with
            // the DON'T button label.
            if (controller_.settings().getBooleanProperty(DxProperty.bbConfirmationDialog) &&
                    (reply = showSubmitQuote(msg)) == 0) {

                log_.info(Audit.buttonPressed(button1, DisplayFormat.strPrice(values.getPrice())));
                return false;
            }

            log_.info(Audit.buttonPressed(button2, DisplayFormat.strPrice(values.getPrice())));
        }

        // Registering before sending means a repeat submit that arrives in between is stopped by
        // the cache check above.
        submittedCache.register(quote);
        controller_.send(new ClientRequest(ClientRequest.Action.QUOTE, quote));
        return true;
    }

    /**
     * Shows a CANCEL/PROCEED question on the controller's window in block-book colors and returns
     * the result of open().
     */
    int showPriceRangeQuestion(String msg) {
        ZentaviaConfirmDialog dlg = new ZentaviaConfirmDialog(controller_.getWindow(), msg, "CANCEL", "PROCEED",
                Theme.Color.BLOCK_BOOK_TABLE_BG, Theme.Color.BLOCK_BOOK_TABLE_FG);
        return dlg.open();
    }

    /**
     * Same dialog but with null for both button labels; submitQuote treats a result of 0 as the
     * trader declining.
     */
    int showSubmitQuote(String msg) {
        ZentaviaConfirmDialog dlg = new ZentaviaConfirmDialog(controller_.getWindow(), msg, null, null,
                Theme.Color.BLOCK_BOOK_TABLE_BG, Theme.Color.BLOCK_BOOK_TABLE_FG);
        return dlg.open();
    }
}
