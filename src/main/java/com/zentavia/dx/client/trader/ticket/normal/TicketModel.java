/*
 * Holds the ticket's selected market entry and side, set by the controller, plus a
 * MarketDeterminator built once from the controller's MyMarket and settings that the controller
 * queries for kill-button state.
 */
package com.zentavia.dx.client.trader.ticket.normal;

import com.zentavia.client.business.MarketKnowledge.Side;
import com.zentavia.client.framework.mvc.Model;
import com.zentavia.client.model.obj.MarketEntry;
import com.zentavia.dx.client.trader.shared.MarketDeterminator;

public class TicketModel extends Model<TicketController> {

    private MarketEntry entry_;
    private Side side_;
    private MarketDeterminator marketDeterminator_;

    TicketModel(TicketController controller) {
        super(controller);
        marketDeterminator_ = new MarketDeterminator(controller.getMyMarket(), controller.settings());
    }

    @Override
    public void close() {
        // Clears the selection only; the determinator stays in place.
        entry_ = null;
        side_ = null;
    }

    public Side getSide() {
        return side_;
    }

    public void setSide(Side side) {
        side_ = side;
    }

    public MarketEntry getEntry() {
        return entry_;
    }

    public void setEntry(MarketEntry entry) {
        entry_ = entry;
    }

    public MarketDeterminator getMarketDeterminator() {
        return marketDeterminator_;
    }


}
