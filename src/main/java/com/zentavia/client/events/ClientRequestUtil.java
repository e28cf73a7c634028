/*
 * Static factories that build ClientRequest objects for client-side actions: stepping between
 * views, acting on a market view's selected entry, detaching a view, showing the cursor and
 * promoting a quote. Each call makes a new request, sets its action and, where given, a topic or
 * keyed data, then returns it without sending it.
 */
package com.zentavia.client.events;

import com.zentavia.client.model.obj.Command;
import com.zentavia.client.model.obj.MarketEntry;
import com.zentavia.client.model.obj.MarketView;
import com.zentavia.client.model.obj.Quote;
import com.zentavia.comm.dto.dx.CommandName;

public class ClientRequestUtil {

    /**
     * The current view name goes in as the constructor's second argument, and the direction is
     * stored as a Boolean under the FORWARD key.
     */
    public static ClientRequest createAdvanceToNextView(String currentView, boolean forward) {
        ClientRequest cr = new ClientRequest(ClientRequest.Action.ADVANCE_TO_NEXT_VIEW, currentView);
        cr.setData(ClientRequest.Data.FORWARD, Boolean.valueOf(forward));
        return cr;
    }

    /**
     * Same as the overload above, but with no current view, so only the direction is carried.
     */
    public static ClientRequest createAdvanceToNextView(boolean forward) {
        ClientRequest cr = new ClientRequest(ClientRequest.Action.ADVANCE_TO_NEXT_VIEW);
        cr.setData(ClientRequest.Data.FORWARD, Boolean.valueOf(forward));
        return cr;
    }

    /**
     * mv must not be null; the topic is the view's name and the entry selected at the moment of
     * the call is passed along.
     */
    public static ClientRequest createAction(MarketView mv) {
        ClientRequest cr = new ClientRequest(ClientRequest.Action.ACTION, mv.getSelectedEntry());
        cr.setTopic(mv.getName());
        return cr;
    }

    public static ClientRequest createDetach(String marketName) {
        ClientRequest cr = new ClientRequest(ClientRequest.Action.FLOAT_VIEW);
        cr.setTopic(marketName);
        return cr;
    }

    public static ClientRequest createShowCursor(String marketName) {
        ClientRequest cr = new ClientRequest(ClientRequest.Action.SHOW_CURSOR);
        cr.setTopic(marketName);
        return cr;
    }

    /**
     * marketEntry must not be null, since its market name becomes the topic; the entry itself is
     * attached as data.
     */
    public static ClientRequest createShowCursor(MarketEntry marketEntry) {
        ClientRequest cr = new ClientRequest(ClientRequest.Action.SHOW_CURSOR);
        cr.setData(marketEntry);
        cr.setTopic(marketEntry.getMarketName());
        return cr;
    }

    /**
     * The quote is not sent directly: it is wrapped in a promote Command, and that command is what
     * the SERVER_COMMAND request carries.
     */
    public static ClientRequest createPromote(Quote quote) {
        Command command = new Command(CommandName.promote);
        command.addData(quote);
        return new ClientRequest(ClientRequest.Action.SERVER_COMMAND, command);
    }
}
