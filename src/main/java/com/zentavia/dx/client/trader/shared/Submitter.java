package com.zentavia.dx.client.trader.shared;

import com.zentavia.client.DisplayFormat;
import com.zentavia.client.events.ClientRequest;
import com.zentavia.client.framework.mvc.ViewController;
import com.zentavia.client.gui.ActionUtil;
import com.zentavia.client.gui.swing.widgets.ZentaviaConfirmDialog;
import com.zentavia.client.log.Audit;
import com.zentavia.client.model.obj.MarketDepth;
import com.zentavia.client.model.obj.Quote;
import com.zentavia.client.model.obj.Update;
import com.zentavia.dx.settings.DxProperty;
import com.zentavia.htx.common.dto.QuoteType;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Sends normal-market quotes, adjustments and kills to the server, running validation and the
 * optional order confirmation before anything is sent.
 */
public class Submitter {
    private Logger log_ = LoggerFactory.getLogger(getClass());

    private ViewController controller_;
    private Validator validator_;

    public Submitter(ViewController viewController, Validator validator) {
        controller_ = viewController;
        validator_ = validator;
    }

    /**
     * Kills go out at once in my username, with no validation, confirmation or cache check.
     */
    void killQuote(Quote quote) {
        controller_.send(ActionUtil.smartKill(quote, controller_.settings().getMyUsername()));
    }

    /**
     * Builds an update from the inputs against the live quote; nothing is sent if the update is
     * empty or fails validation.
     */
    void submitAdjust(InputValues values, Quote quote) {
        // A null update means none of the inputs differ from the live quote.
        Update update = Creator.createUpdate(values, quote);
        if (update == null) {
            log_.info("Not sending quote update because it contains no changes.");
            return;
        }

        // Validated against the live quote, so its filled quantity limits how far the total may
        // drop.
        String msg = validator_.validate(update, quote);
        if (msg != null) {
            showMessage(msg);
            return;
        }

        log_.info("Sending update {} of {}", update.getUpdates(), quote);
        controller_.send(new ClientRequest(ClientRequest.Action.UPDATE, update));
    }

    void submitQuote(SubmittedCache submittedCache, InputValues values, double exposureQty, MarketDepth depth) {
        submitQuote(submittedCache, values, exposureQty, depth, true);
    }

    /**
     * Sends a new quote unless it fails validation, another new quote still waits for the server,
     * or the user declines the confirmation, which is asked only when confirm is true and the
     * confirmOrder setting is on.
     */
    void submitQuote(SubmittedCache submittedCache, InputValues values, double exposureQty, MarketDepth depth,
            boolean confirm) {
        String myUsername = controller_.settings().getMyUsername();
        // The lots setting and the noHighlight setting are applied to every new quote built here.
        Quote quote = Creator.createQuote(values, controller_.settings().getIntegerProperty(DxProperty.lots), myUsername,
                controller_.settings().getBooleanProperty(DxProperty.noHighlight));

        // Validation comes before the pending check, so a bad quantity shows its own message even
        // while another quote waits.
        String msg = validator_.validate(quote, exposureQty);
        if (msg != null) {
            showMessage(msg);
            return;
        }

        // Only one unconfirmed quote may be pending, so a second submission is blocked until the
        // server answers the first.
        if (submittedCache.containsQuote()) {
            log_.warn("An unconfirmed quote is in cache, not going to allow");
            showMessage("Can't post a new quote until previous quote has been processed by the server");
            return;
        }

        // Boolean.TRUE.equals treats a missing confirmOrder value as off. Passing confirm=false
        // skips the dialog whatever the setting.
        if (confirm && Boolean.TRUE.equals(controller_.settings().getBooleanProperty(DxProperty.confirmOrder))) {
            boolean bid = values.getDir().isBid();
            // A type O quote reads as Buy or Sell, any other type as Bid or Offer. For example, a
            // bid on a type O quote asks "Buy ...".
            String action = quote.getType() == QuoteType.O ? (bid ? "Buy" : "Sell") : (bid ? "Bid" : "Offer");
            // Gives "<action> <total qty> at <price>, showing <display qty> in <alias>?". The
            // showing part appears only when a show value above zero was entered.
            msg = action + " " + DisplayFormat.strQty(quote.getTotalQty()) + " at "
                    + DisplayFormat.strPrice(values.getPrice())
                    + (values.getShow() != null && values.getShow() > 0
                            ? ", showing " + DisplayFormat.strQty(quote.getDisplayQty()) : "")
                    + " in " + values.getProduct().getAlias() + "?";
            // The decline button sits at index 0 and the accept button at index 1 of the dialog.
            String button0 = "DON'T " + action.toUpperCase();
            String button1 = action.toUpperCase();

            log_.info("Show quote popup: " + msg);
            // Any result other than 1 counts as declining. The quote is then neither registered
            // nor sent, so the cache stays free.
            if (showSubmitQuote(msg, button0, button1) != 1) {
                log_.info(Audit.buttonPressed(button0, DisplayFormat.strPrice(values.getPrice())));
                return;
            }
            log_.info(Audit.buttonPressed(button1, DisplayFormat.strPrice(values.getPrice())));
        }

        // Registered before sending so that a fast second click is blocked by the cache check.
        submittedCache.register(quote);
        controller_.send(new ClientRequest(ClientRequest.Action.QUOTE, quote));
    }

    protected void showMessage(String msg) {
        controller_.showMessage(msg);
    }

    /**
     * @return 0 for CANCEL, 1 for PROCEED
     */
    int showPriceRangeQuestion(String msg) {
        ZentaviaConfirmDialog dlg = new ZentaviaConfirmDialog(controller_.getWindow(), msg, "CANCEL", "PROCEED");
        return dlg.open();
    }

    int showSubmitQuote(String msg, String optionNo, String optionYes) {
        // optionNo becomes button 0 and optionYes button 1. submitQuote treats only 1 as yes.
        ZentaviaConfirmDialog dlg = new ZentaviaConfirmDialog(controller_.getWindow(), msg, optionNo, optionYes);
        return dlg.open();
    }
}
