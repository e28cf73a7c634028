/*
 * Pairs an id and a MarketState with a Market reference. toString joins them as "id=5 <market>
 * state=OPEN", using the Market's own string and printing null for any unset field.
 */
package com.zentavia.htx.common.dto;

import java.io.Serializable;

/**
 * Market Event
 */
public class MarketEvent implements Serializable {
  private static final long serialVersionUID = 1L;

  public MarketEvent() {
  }

  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("id=").append(id_).append(" ")
        .append(market_).append(" state=")
        .append(state_);

    return sb.toString();
  }

  /** the objects id */
  private Long id_;
  /** the objects status */
  private MarketState state_;

  private Market market_;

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
