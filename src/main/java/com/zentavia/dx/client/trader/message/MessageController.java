/*
 * Fills the trader events panel. Market entries, block book depth, killed block-book quotes, chat
 * messages, first-broadcast block trades and block book refreshes are turned into model messages,
 * and then the view is refreshed from the model's message queue. Five of the six event kinds
 * update the model on the event thread through edtLater. refreshView always queues a further task
 * that pushes the queue into the view. The expand state and the filter choices are saved as
 * settings through updateProperty. OPEN_EVENTS opens the window if it is missing, hidden or
 * minimized, then focuses it and toggles expansion when attached.
 */
package com.zentavia.dx.client.trader.message;

import com.zentavia.client.events.ClientEvent;
import com.zentavia.client.events.ClientRequest;
import com.zentavia.client.events.ModelEvent;
import com.zentavia.client.framework.meta.ViewInfo;
import com.zentavia.client.framework.mvc.ViewController;
import com.zentavia.client.gui.swing.settings.ISettingsModel;
import com.zentavia.client.model.obj.BlockMarket;
import com.zentavia.client.model.obj.MarketDepth;
import com.zentavia.client.model.obj.Message;
import com.zentavia.client.model.obj.Quote;
import com.zentavia.client.model.obj.Trade;
import com.zentavia.dx.client.names.TraderControllerName;
import com.zentavia.dx.settings.DxProperty;
import com.zentavia.htx.common.dto.QuoteKillReason;

import java.awt.Frame;
import java.util.List;

/**
 * Trader Message Controller
 */
public class MessageController extends ViewController<MessageView, MessageModel> {

    /**
     * Passed to MessageModel when the model is created, and never changed in this class.
     */
    private int queueSize_ = 100;

    public MessageController(ISettingsModel settingsModel) {
        super(settingsModel, TraderControllerName.Message);
    }

    @Override
    protected MessageView initView() {
        return new MessageView(this);
    }

    @Override
    protected MessageModel initModel() {
        MessageModel model = new MessageModel(this, queueSize_);
        model.getInfo().show().attach();
        return model;
    }

    @Override
    public void onEvent(ModelEvent<?> me) {
        if (me.getAction() == ModelEvent.Action.MARKET_ENTRIES) {
            edtLater(() -> {
                List entries = (List) me.getData();
                // The view is refreshed only when the model reports that the entries changed its
                // messages.
                if (getModel().entryToMessage(entries)) {
                    refreshView();
                }
            });
        } else if (me.getAction() == ModelEvent.Action.BLOCK_BOOK) {
            edtLater(() -> {
                BlockMarket entry = (BlockMarket) me.getData();
                if (getModel().entryToMessage(entry.getBidDepth(), entry.getOfferDepth(), entry.getIgnoreDepth())) {
                    refreshView();
                }
            });
        } else if (me.getAction() == ModelEvent.Action.MY_QUOTE) {
            edtLater(() -> {
                Quote quote = (Quote) me.getData();
                // Only killed block-book quotes are recorded. Quotes killed AfterWorkupWithRepost
                // are skipped, and so are kills that arrive without DEPTH data.
                if (quote.getBlockBook() && quote.getState().isKilled()) {
                    if (quote.getKillReason() == QuoteKillReason.AfterWorkupWithRepost) {
                        return;
                    }
                    MarketDepth depth = (MarketDepth) me.getData(ModelEvent.Data.DEPTH);
                    if (depth == null) {
                        return;
                    }
                    getModel().addMessage(quote, depth);
                    refreshView();
                }
            });
        } else if (me.getAction() == ModelEvent.Action.MESSAGE) {
            // The chat setting is checked on the calling thread, so while chat is off no task is
            // queued.
            if (!settings().getBooleanProperty(DxProperty.chat)) {
                return;
            }
            edtLater(() -> {
                Message message = (Message) me.getData();
                // Only messages not yet marked received and not sent by the current user are
                // processed.
                if (!message.isReceived() && !message.getSender().getUsername().equals(settings().getMyUsername())) {
                    getModel().process(message);
                    refreshView();
                }
            });
        } else if (me.getAction() == ModelEvent.Action.TRADE) {
            Trade trade = (Trade) me.getData();
            // The block-book and first-broadcast checks run before queuing; the expanded trade id
            // check runs later, inside the task.
            if (!trade.getBlockBook() || !trade.getFirstBroadcast()) {
                return;
            }
            edtLater(() -> {
                // Trades that carry an expanded trade id produce no message.
                if (trade.getExpandedTradeId() != null) {
                    return;
                }
                getModel().tradeToMessage(trade);
                refreshView();
            });
        }
    }

    @Override
    public void onRequest(ClientRequest cr) {
        if (cr.getAction() == ClientRequest.Action.LOGIN) {
            getModel().handleLogin(cr);
        }
    }

    @Override
    public void onEvent(ClientEvent ce) {
        if (ce.getAction() == ClientEvent.Action.OPEN_EVENTS) {
            // A window that is null, hidden or iconified is reopened through an OPEN_VIEW request
            // before focus is requested.
            if (getWindow() == null || !getWindow().isVisible() || getWindow().getState() == Frame.ICONIFIED) {
                send(new ClientRequest(ClientRequest.Action.OPEN_VIEW, getName()));
            }
            edtLater(() -> {
                getWindow().requestFocus();
                if (getModel().getInfo().getState().isAttached()) {
                    // Expansion is flipped from the saved value: a stored eventsExpand of false
                    // saves true, and a stored true saves false.
                    if (!settings().getBooleanProperty(DxProperty.eventsExpand)) {
                        expand(true);
                    } else {
                        expand(false);
                    }
                }
            });
        } else if (ce.getAction() == ClientEvent.Action.REFRESH_BB) {
            // This branch updates the model on the calling thread, unlike the other handlers; only
            // the view update is deferred.
            Quote quote = (Quote) ce.getData();
            getModel().bbRefreshToMessage(quote);
            refreshView();
        }
    }

    @Override
    protected void ready() {
        // The view's attached layout follows the attached state stored in the model's view info.
        getView().attach(getModel().getInfo().getState().isAttached());
    }

    void expand(boolean expand) {
        updateProperty(DxProperty.eventsExpand, expand);
    }

    void updateTypeDropdown(String e) {
        updateProperty(DxProperty.eventTypeDropdown, e);
    }

    void updateTradeDropdown(String e) {
        updateProperty(DxProperty.eventTradeDropdown, e);
    }

    void refreshView() {
        // The view update is always deferred, so a call made inside an edtLater task queues a
        // second task on the event thread.
        edtLater(() -> getView().updateMessage(getModel().getMessageQueue()));
    }

    void detachView() {
        // Requests a view state change for this controller's own view, the same action the menu
        // sends on Alt-click.
        send(new ClientRequest(ClientRequest.Action.CHANGE_VIEW_STATE, getName()));
    }

    boolean isMessagePanelAttached() {
        // Reads the saved ViewInfo value for the Message view; a null or blank value counts as not
        // attached.
        String value = settings().getStringProperty(ViewInfo.key(TraderControllerName.Message.name()));
        if (value == null || value.trim().isEmpty()) {
            return false;
        }
        return ViewInfo.fromValue(value).getState().isAttached();
    }
}
