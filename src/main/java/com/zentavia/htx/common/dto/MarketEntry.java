/*
 * Mutable record of one entry of a market within a view: identifiers, state, position fields,
 * price bounds, flags and a reference to the Market. Nothing here validates these fields or
 * relates them to one another. toString summarises the identifying ones.
 */
package com.zentavia.htx.common.dto;

import java.io.Serializable;

public class MarketEntry implements Serializable {
  private static final long serialVersionUID = 1L;

  public String toString() {
    return marketName_ + "-" + (lineNumber_ + 1) +
        " i" + id_ + "/" + marketViewId_ +
        " " + state_ + "  pi" + productId_;
  }

  /**
   * The boxed id stays null until set, while productId_ defaults to 0.
   */
  private Long id_;
  private long productId_;
  private MarketState state_;

  /**
   * The primitive int and boolean fields default to 0 and false when never set.
   */
  private int lineNumber_;

  private boolean highlighted_;
  private Long marketViewId_;
  private String marketName_;
  private int linePrefix_;

  private boolean inputtable_;

  private MxState mxState_;

  /**
   * Null when no bound is set, and nothing checks that the minimum stays below the maximum.
   */
  private Double minPrice_;

  private Double maxPrice_;

  private int dragTo_;

  /**
   * Held by reference. Replacing it does not change marketName_ or productId_, which are stored
   * separately.
   */
  private Market market_;

  private boolean lastRemainingEntry_;

  public MarketState getState() {
    return this.state_;
  }

  public void setState(MarketState state) {
    this.state_ = state;
  }

  public int getLineNumber() {
    return this.lineNumber_;
  }

  public void setLineNumber(int lineNumber) {
    this.lineNumber_ = lineNumber;
  }

  public boolean getHighlighted() {
    return this.highlighted_;
  }

  public void setHighlighted(boolean highlighted) {
    this.highlighted_ = highlighted;
  }

  public String getMarketName() {
    return this.marketName_;
  }

  public void setMarketName(String name) {
    this.marketName_ = name;
  }

  public Long getMarketViewId() {
    return this.marketViewId_;
  }

  public void setMarketViewId(Long marketViewId) {
    this.marketViewId_ = marketViewId;
  }

  public Long getId() {
    return this.id_;
  }

  public void setId(Long id) {
    this.id_ = id;
  }

  public int getLinePrefix() {
    return this.linePrefix_;
  }

  public void setLinePrefix(int linePrefix) {
    this.linePrefix_ = linePrefix;
  }

  public boolean getInputtable() {
    return this.inputtable_;
  }

  public void setInputtable(boolean inputtable) {
    this.inputtable_ = inputtable;
  }

  public long getProductId() {
    return this.productId_;
  }

  public void setProductId(long productId) {
    this.productId_ = productId;
  }

  public MxState getMxState() {
    return this.mxState_;
  }

  public void setMxState(MxState mxState) {
    this.mxState_ = mxState;
  }

  public Double getMinPrice() {
    return this.minPrice_;
  }

  public void setMinPrice(Double minPrice) {
    this.minPrice_ = minPrice;
  }

  public Double getMaxPrice() {
    return this.maxPrice_;
  }

  public void setMaxPrice(Double maxPrice) {
    this.maxPrice_ = maxPrice;
  }

  public int getDragTo() {
    return this.dragTo_;
  }

  public void setDragTo(int dragTo) {
    this.dragTo_ = dragTo;
  }

  public Market getMarket() {
    return market_;
  }

  public void setMarket(Market market) {
    this.market_ = market;
  }

  public boolean getLastRemainingEntry() {
    return lastRemainingEntry_;
  }

  public void setLastRemainingEntry(boolean lastRemainingEntry) {
    this.lastRemainingEntry_ = lastRemainingEntry;
  }
}
