/*
 * Wraps a list of MarketDepth objects with a flag that chooses how toString labels them. toString
 * prints the count, the label and each depth's own string.
 */
package com.zentavia.htx.common.dto;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class MarketDepths implements Serializable {
  private static final long serialVersionUID = 1L;

  public MarketDepths() {
  }

  public MarketDepths(List<MarketDepth> depths, QuoteDirection direction) {
    setDepths(depths);
  }

  public List<MarketDepth> getDepths() {
    return this.depths_;
  }

  public void setDepths(List<MarketDepth> depths) {
    this.depths_ = depths;
  }

  /**
   * Appends to whichever list was installed last, so a list passed to setDepths or the constructor
   * must be mutable and non-null.
   */
  public void addDepth(MarketDepth depth) {
    this.depths_.add(depth);
  }

  public String toString() {
    StringBuilder sb = new StringBuilder();
    // Three depths without the flag give "3 AuctionMarkets {; d1; d2; d3} ", with a leading
    // separator before the first depth.
    sb.append(depths_.size()).append(blockBook_ ? " LiveBlockDepths " : " AuctionMarkets ").append("{");

    for (MarketDepth d : depths_)
      sb.append("; ").append(d);

    sb.append("} ");

    return sb.toString();
  }

  public boolean getBlockBook() {
    return blockBook_;
  }

  public void setBlockBook(boolean blockBook) {
    this.blockBook_ = blockBook;
  }

  private List<MarketDepth> depths_ = new ArrayList<>();

  private boolean blockBook_;
}
