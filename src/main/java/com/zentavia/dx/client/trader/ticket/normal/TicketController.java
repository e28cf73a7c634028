/*
 * Drives the order ticket: an OPEN_TICKET request loads a market entry and side into the shared
 * MyMarket and the TicketModel, then asks for the ticket window to open at the requested point.
 * Market-entry updates refresh the view only for the entry the model holds, and a non-null own
 * quote turns on the kill buttons. Post and kill actions from the view go to the Analyzer, which
 * exists only after initView has run, because that is where it is built together with the
 * InputFieldReader it shares with the view. View changes are queued with edtLater.
 */
package com.zentavia.dx.client.trader.ticket.normal;

import com.zentavia.client.business.MarketKnowledge.Side;
import com.zentavia.client.events.ClientRequest;
import com.zentavia.client.events.ModelEvent;
import com.zentavia.client.framework.mvc.ViewController;
import com.zentavia.client.gui.swing.settings.ISettingsModel;
import com.zentavia.client.model.obj.MarketEntry;
import com.zentavia.client.model.obj.Quote;
import com.zentavia.dx.client.names.TraderControllerName;
import com.zentavia.dx.client.trader.shared.Analyzer;
import com.zentavia.dx.client.trader.shared.InputFieldReader;
import com.zentavia.dx.client.trader.shared.MyMarket;
import com.zentavia.dx.client.trader.shared.SubmittedCache;
import com.zentavia.dx.client.trader.shared.Submitter;
import com.zentavia.dx.client.trader.shared.Validator;

import java.awt.Point;
import java.util.List;
import java.util.Objects;

public class TicketController extends ViewController<TicketView, TicketModel> {

    static long DOUBLE_CLICK_THRESHOLD = 500;   //ms

    private Analyzer analyzer_;
    private MyMarket myMarket_;
    private SubmittedCache cache_;

    public TicketController(ISettingsModel settings, MyMarket myMarket, SubmittedCache cache) {
        super(settings, TraderControllerName.Ticket);
        myMarket_ = myMarket;
        cache_ = cache;
    }

    protected TicketView initView() {
        var reader = new InputFieldReader();
        // The same reader instance goes to both the Analyzer and the TicketView, so the analyzer
        // reads what is typed into this view; the Submitter is given this controller and a
        // Validator over the same settings.
        analyzer_ = new Analyzer(myMarket_, cache_, reader, new Submitter(this, new Validator(settings())), settings());
        return new TicketView(this, reader);
    }

    protected TicketModel initModel() {
        return new TicketModel(this);
    }

    /**
     * cr means client request
     */
    public void onRequest(ClientRequest cr) {

        if (cr.getAction() == ClientRequest.Action.OPEN_TICKET) {
            MarketEntry entry = (MarketEntry) cr.getData(ClientRequest.Data.ENTRY);
            Side side = (Side) cr.getData(ClientRequest.Data.SIDE);
            Point pt = (Point) cr.getData(ClientRequest.Data.POSITION);
            Boolean toggleVisibility = (Boolean)cr.getData(ClientRequest.Data.TOGGLE_VISIBILITY);

            // A request missing the entry, its product or the side is dropped without opening
            // anything.
            if (entry == null || entry.getProduct() == null || side == null) {
                return;
            }

            edtLater(() -> {
                // Only the presence of the toggle flag is tested, not its value: with any flag set
                // and the window already showing, the request is ignored; otherwise the ticket is
                // loaded and opened.
                if (toggleVisibility != null && getWindow() != null && getWindow().isVisible()) {
                    return;
                }

                selectEntry(entry, side);
                // OPEN_VIEW is sent after selectEntry, so the model already holds the new entry
                // and side when the window opens at point pt.
                ClientRequest cr1 = new ClientRequest(ClientRequest.Action.OPEN_VIEW, getName(), true);
                cr1.setData(ClientRequest.Data.POSITION, pt);
                cr1.setData(ClientRequest.Data.ALIGNMENT, 0);
                send(cr1);
                getView().focusSize();
            });

        }

    }

    void selectEntry(MarketEntry entry, Side side) {

        myMarket_.loadEntry(entry, side);
        getModel().setEntry(entry);
        getModel().setSide(side);

        // The view update is queued after the model fields are set, so onSelecting runs against a
        // model that already holds this entry and side.
        edtLater(() -> {
            getView().onSelecting(entry);
        });

    }

    public void onEvent(ModelEvent<?> me) {

        if (me.getAction() == ModelEvent.Action.MARKET_ENTRIES) {

            List<MarketEntry> entries = (List<MarketEntry>) me.getData();

            // Nothing happens while no entry is selected; only the first entry with a matching id
            // refreshes the view, and the loop stops there.
            if (!entries.isEmpty() && getModel().getEntry() != null) {

                for (MarketEntry e : entries) {
                    if (Objects.equals(e.getId(), getModel().getEntry().getId())) {
                        edtLater(() -> {
                            getView().refreshInfo(e, false);
                        });
                        break;
                    }
                }
            }

        } else if (me.getAction() == ModelEvent.Action.MY_QUOTE) {

            Quote presetQuote = (Quote) me.getData();

            // A null quote leaves the kill buttons as they are.
            if (presetQuote == null) {
                return;
            }

            edtLater(() -> {
                getView().activateKillButtons();
            });

        }

    }


    /**
     * Post a passive order
     *
     * @param side   the side of the post
     */
    void postPassive(Side side) {
        postPassive(side, false);
    }

    void postPassive(Side postSide, boolean tradeTimeOnly) {

        if (tradeTimeOnly) {
            analyzer_.postTradeTimeOnly(postSide);
        } else {
            // -------- Post Passive Quote -------- //
            analyzer_.postPassive(postSide);
        }
        // focusSize is called after either kind of passive post, unlike postActive below.
        getView().focusSize();
    }

    void postActive(Side side) {
        analyzer_.postActiveOrder(side);
    }

    Analyzer getAnalyzer() {
        return analyzer_;
    }

    MyMarket getMyMarket() {
        return myMarket_;
    }

    @Override
    public void close() {
        super.close();
    }

    public void killSide(Side side) {
        // The active state is checked first, so when both states are set for a side only
        // killActive runs; if neither is set nothing happens.
        if (getModel().getMarketDeterminator().activeKillButtonState(side)) {
            analyzer_.killActive(side);
        } else if(getModel().getMarketDeterminator().passiveKillButtonState(side)) {
            analyzer_.killPassive(side);
        }
    }


}
