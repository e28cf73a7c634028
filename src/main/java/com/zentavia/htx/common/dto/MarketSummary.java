/*
 * Snapshot of a product's top of book: alias, product id, bid, offer and trade prices, sizes on
 * each side, and optionally a full MarketDepth per side. toString renders the scalar fields on one
 * line and leaves the depths out.
 */
package com.zentavia.htx.common.dto;

import java.io.Serializable;

public class MarketSummary implements Serializable {
  private static final long serialVersionUID = 1L;

  public String toString() {
    StringBuilder sbuf = new StringBuilder();

    // Alias A, product 12, bid 99.5, offer 100.0, trade 99.75 and sizes 10.0 and 20.0 give "A p12
    // B99.5 O100.0 T99.75 10.0x20.0". Unset fields print as null.
    sbuf.append("").append(getAlias()).append(" p").append(productId_);
    sbuf.append(" B").append(getBidPrice()).append(" ");
    sbuf.append("O").append(getOfferPrice()).append(" ");
    sbuf.append("T").append(getTradePrice()).append(" ");

    sbuf.append(bidSize_).append("x").append(offerSize_);
    return sbuf.toString();
  }

  private String alias_;

  /**
   * All these fields are boxed, so each is null until set, and unboxing one first needs a null
   * check.
   */
  private Long productId_;
  private Double bidPrice_;
  private Double offerPrice_;
  private Double tradePrice_;

  private Double bidSize_;
  private Double offerSize_;

  /**
   * Per-side depth objects, held by reference as given, not copied.
   */
  private MarketDepth depthBid_;
  private MarketDepth depthOffer_;

  public String getAlias() {
    return this.alias_;
  }

  public void setAlias(String alias) {
    this.alias_ = alias;
  }

  public Double getBidPrice() {
    return this.bidPrice_;
  }

  public void setBidPrice(Double lastBidPrice) {
    this.bidPrice_ = lastBidPrice;
  }

  public Double getOfferPrice() {
    return this.offerPrice_;
  }

  public void setOfferPrice(Double lastOfferPrice) {
    this.offerPrice_ = lastOfferPrice;
  }

  public Double getTradePrice() {
    return this.tradePrice_;
  }

  public void setTradePrice(Double lastTradePrice) {
    this.tradePrice_ = lastTradePrice;
  }

  public Long getProductId() {
    return productId_;
  }

  public void setProductId(Long productId) {
    this.productId_ = productId;
  }

  public Double getBidSize() {
    return bidSize_;
  }

  public void setBidSize(Double bidSize) {
    this.bidSize_ = bidSize;
  }

  public Double getOfferSize() {
    return offerSize_;
  }

  public void setOfferSize(Double offerSize) {
    this.offerSize_ = offerSize;
  }

  public MarketDepth getDepthBid() {
    return depthBid_;
  }

  public void setDepthBid(MarketDepth depthBid) {
    this.depthBid_ = depthBid;
  }

  public MarketDepth getDepthOffer() {
    return depthOffer_;
  }

  public void setDepthOffer(MarketDepth depthOffer) {
    this.depthOffer_ = depthOffer;
  }

}
