/*
 * Holds one product's summary: alias, id, best bid and offer prices and sizes, the last trade
 * price, and a MarketDepth for each side. Every field starts null and is set only through a
 * setter, and toString gives a compact one-line view.
 */
package com.zentavia.client.model.obj;

public class MarketSummary {

    private String alias_;
    private Long productId_;
    private Double bidPrice_;
    private Double offerPrice_;
    private Double tradePrice_;
    private Double bidSize_;
    private Double offerSize_;
    /**
     * The setters store these depths as given, so later changes to them show through.
     */
    private MarketDepth depthBid_;
    private MarketDepth depthOffer_;

    /**
     * Prints alias, p plus id, B bid, O offer, T trade, then bid x offer sizes; null fields print
     * as null. For example, ABC p7 B99.5 O100.0 T99.75 10.0x20.0.
     */
    public String toString() {
        StringBuilder str = new StringBuilder();
        // The leading empty string starts the chain, so a null alias is appended as the text null.
        str.append("").append(getAlias()).append(" p").append(productId_);
        str.append(" B").append(getBidPrice()).append(" ");
        str.append("O").append(getOfferPrice()).append(" ");
        str.append("T").append(getTradePrice()).append(" ");
        str.append(bidSize_).append("x").append(offerSize_);
        return str.toString();
    }

    public String getAlias() {
        return alias_;
    }

    public void setAlias(String alias) {
        this.alias_ = alias;
    }

    public Double getBidPrice() {
        return bidPrice_;
    }

    public void setBidPrice(Double lastBidPrice) {
        this.bidPrice_ = lastBidPrice;
    }

    public Double getOfferPrice() {
        return offerPrice_;
    }

    public void setOfferPrice(Double lastOfferPrice) {
        this.offerPrice_ = lastOfferPrice;
    }

    public Double getTradePrice() {
        return tradePrice_;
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

    public void setDepthBid(final MarketDepth depthBid) {
        this.depthBid_ = depthBid;
    }

    public MarketDepth getDepthOffer() {
        return depthOffer_;
    }

    public void setDepthOffer(final MarketDepth depthOffer) {
        this.depthOffer_ = depthOffer;
    }
}
