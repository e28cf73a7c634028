package com.zentavia.client.model.obj;

import com.zentavia.comm.converter.ConverterTag;
import com.zentavia.htx.common.dto.MarketState;
import com.zentavia.htx.common.dto.MxState;
import com.zentavia.htx.common.dto.TradeDirection;

import java.util.Date;

/**
 * Market for a product; a product may have several markets.
 *
 */
public class Market {

    private Long id_;

    /** Product on the market. */
    private Product product_;

    /** State of the market. */
    private MarketState state_;

    /** State of the matching engine for this market. */
    private MxState mxState_;

    /**
     * Boxed prices so that null can mean no value, unlike the primitive doubles in
     * ExecutionReport.
     */
    private Double minPrice_;
    private Double maxPrice_;

    /** Price of the most recent trade. */
    private Double lastTradePrice_;

    /** Timestamp of the most recent trade. */
    private Date lastTradeTime_;

    /** Direction of the most recent trade. */
    private TradeDirection lastTradeDir_;

    /** Last settlement price of the market. */
    private Double closingPrice_;

    /**
     * Buy and sell last prices and their times are set separately, so a pair may be out of step.
     */
    private Double lastPriceBuy_;
    private Double lastPriceSell_;

    private Date lastBuyTime_;
    private Date lastSellTime_;

    // Derived Fields
    private Double fairPrice_;

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder();
        sb.append(id_);
        sb.append(" ").append(product_);
        sb.append(";state=").append(state_);

        // Optional fields are printed only when set, so an unset price leaves no tag at all.
        if (mxState_ != null) {
            sb.append(";mxState=").append(mxState_);
        }
        if (lastPriceBuy_ != null) {
            sb.append(";buy=").append(lastPriceBuy_);
        }
        if (lastPriceSell_ != null) {
            sb.append(";sell=").append(lastPriceSell_);
        }
        if (lastTradePrice_ != null) {
            sb.append(";trade=").append(lastTradePrice_);
        }

        return sb.toString();
    }

    /**
     * @return Primary key identifying the market.
     */
    public Long getId() {
        return id_;
    }

    public void setId(final Long id) {
        this.id_ = id;
    }

    /**
     * @return The associated product.
     */
    public Product getProduct() {
        return product_;
    }

    public void setProduct(final Product product) {
        product_ = product;
    }

    /**
     * @return The market's state.
     */
    public MarketState getState() {
        return state_;
    }

    /**
     * @param state State of the market.
     */
    public void setState(final MarketState state) {
        this.state_ = state;
    }

    /**
     * @return The state of the matching engine.  Might be null.
     */
    public MxState getMxState() {
        return mxState_;
    }

    public void setMxState(final MxState mxState) {
        this.mxState_ = mxState;
    }

    public Double getMinPrice() {
        return minPrice_;
    }

    public void setMinPrice(final Double minPrice) {
        this.minPrice_ = minPrice;
    }

    public Double getMaxPrice() {
        return maxPrice_;
    }

    public void setMaxPrice(final Double maxPrice) {
        this.maxPrice_ = maxPrice;
    }

    public Double getClosingPrice() {
        return closingPrice_;
    }

    public void setClosingPrice(final Double closingPrice) {
        this.closingPrice_ = closingPrice;
    }

    public Double getLastTradePrice() {
        return lastTradePrice_;
    }

    public void setLastTradePrice(final Double lastTradePrice) {
        this.lastTradePrice_ = lastTradePrice;
    }

    public Date getLastTradeTime() {
        return lastTradeTime_;
    }

    public void setLastTradeTime(final Date lastTradeTime) {
        this.lastTradeTime_ = lastTradeTime;
    }

    public Double getLastPriceBuy() {
        return lastPriceBuy_;
    }

    public void setLastPriceBuy(final Double lastPriceBuy) {
        this.lastPriceBuy_ = lastPriceBuy;
    }

    public Double getLastPriceSell() {
        return lastPriceSell_;
    }

    public void setLastPriceSell(final Double lastPriceSell) {
        this.lastPriceSell_ = lastPriceSell;
    }

    public Date getLastBuyTime() {
        return lastBuyTime_;
    }

    public void setLastBuyTime(final Date lastBuyTime) {
        this.lastBuyTime_ = lastBuyTime;
    }

    public Date getLastSellTime() {
        return lastSellTime_;
    }

    public void setLastSellTime(final Date lastSellTime) {
        this.lastSellTime_ = lastSellTime;
    }

    public TradeDirection getLastTradeDir() {
        return lastTradeDir_;
    }

    public void setLastTradeDir(final TradeDirection lastTradeDir) {
        this.lastTradeDir_ = lastTradeDir;
    }

    /**
     * Not converted; may be null.
     *
     * @return Dynamic model fair price.
     */
    @ConverterTag(ignore = true)
    public Double getFairPrice() {
        return fairPrice_;
    }

    /**
     * The setter is not excluded from conversion while the getter is, so conversion has only the
     * write side.
     */
    public void setFairPrice(final Double fairPrice) {
        this.fairPrice_ = fairPrice;
    }
}
