/*
 * Plain holder of an id, a market and a market state, with setters for each and a readable
 * toString.
 */
package com.zentavia.client.model.obj;

import com.zentavia.htx.common.dto.MarketState;

public class MarketEvent {
    private Long id_;
    private MarketState state_;
    private Market market_;

    public MarketEvent() {
    }

    @Override
    public String toString() {
        // Produces "id=<id> <market> state=<state>", using the market's own toString and printing
        // "null" for any unset field.
        final StringBuilder sb = new StringBuilder();
        sb.append("id=").append(id_).append(" ");
        sb.append(market_);
        sb.append(" state=").append(state_);
        return sb.toString();
    }

    public Long getId() {
        return id_;
    }

    public void setId(Long id) {
        this.id_ = id;
    }

    public MarketState getState() {
        return state_;
    }

    public void setState(MarketState state) {
        this.state_ = state;
    }

    public Market getMarket() {
        return market_;
    }

    public void setMarket(Market market) {
        this.market_ = market;
    }

}
