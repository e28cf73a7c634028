/*
 * A serializable snapshot of one market: its product, market and matching-engine states, the price
 * limits, the closing price, and the last trade, buy and sell prices with their times. Every field
 * is a reference read and written through a getter and setter with no checks, so each may be null.
 * toString builds a compact one-line summary and adds the optional parts only when they are
 * present.
 */
package com.zentavia.htx.common.dto;

import java.io.Serializable;
import java.util.Date;

/**
 * Market for a product: its state, price limits and last prices.
 */
public class Market implements Serializable {
	private static final long serialVersionUID = 1L;

	private Long id_;
	private Product product_;
	private MarketState state_;
	/** State of the matching engine for this market; may be null. */
	private MxState mxState_;
	/**
	 * Boxed limits; each stays null until set.
	 */
	private Double minPrice_;
	private Double maxPrice_;
	/**
	 * Last trade price, time and direction each have their own setter; nothing here keeps the
	 * three in step.
	 */
	private Double lastTradePrice_;
	private Date lastTradeTime_;
	private TradeDirection lastTradeDir_;
	/** Last settlement price of the market. */
	private Double closingPrice_;
	/**
	 * Last buy and sell prices and their times are likewise set one by one.
	 */
	private Double lastPriceBuy_;
	private Double lastPriceSell_;
	private Date lastBuyTime_;
	private Date lastSellTime_;

	public Market() {
	}

	@Override
	public String toString() {
		final StringBuilder sb = new StringBuilder();
		// Starts with the id, then the product's own toString text and the market state.
		sb.append(id_);
		sb.append(" ").append(product_);
		sb.append(";state=").append(state_);
		// The engine state and the buy, sell and trade prices are appended only when non-null, so
		// an unset one leaves no label. The limits, the closing price and the times are never
		// printed. E.g. id 5 with only a buy price of 99.5 set beyond the state gives 5, the
		// product text, ;state= and the state, then ;buy=99.5.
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

	public Long getId() {
		return id_;
	}

	public void setId(Long id) {
		id_ = id;
	}

	public Product getProduct() {
		return product_;
	}

	public void setProduct(Product product) {
		product_ = product;
	}

	public MarketState getState() {
		return state_;
	}

	public void setState(MarketState state) {
		state_ = state;
	}

	public MxState getMxState() {
		return mxState_;
	}

	public void setMxState(MxState mxState) {
		mxState_ = mxState;
	}

	public Double getMinPrice() {
		return minPrice_;
	}

	public void setMinPrice(Double minPrice) {
		minPrice_ = minPrice;
	}

	public Double getMaxPrice() {
		return maxPrice_;
	}

	public void setMaxPrice(Double maxPrice) {
		maxPrice_ = maxPrice;
	}

	public Double getLastTradePrice() {
		return lastTradePrice_;
	}

	public void setLastTradePrice(Double lastTradePrice) {
		lastTradePrice_ = lastTradePrice;
	}

	public Date getLastTradeTime() {
		return lastTradeTime_;
	}

	public void setLastTradeTime(Date lastTradeTime) {
		lastTradeTime_ = lastTradeTime;
	}

	public TradeDirection getLastTradeDir() {
		return lastTradeDir_;
	}

	public void setLastTradeDir(TradeDirection lastTradeDir) {
		lastTradeDir_ = lastTradeDir;
	}

	public Double getClosingPrice() {
		return closingPrice_;
	}

	public void setClosingPrice(Double closingPrice) {
		closingPrice_ = closingPrice;
	}

	public Double getLastPriceBuy() {
		return lastPriceBuy_;
	}

	public void setLastPriceBuy(Double lastPriceBuy) {
		lastPriceBuy_ = lastPriceBuy;
	}

	public Double getLastPriceSell() {
		return lastPriceSell_;
	}

	public void setLastPriceSell(Double lastPriceSell) {
		lastPriceSell_ = lastPriceSell;
	}

	public Date getLastBuyTime() {
		return lastBuyTime_;
	}

	public void setLastBuyTime(Date lastBuyTime) {
		lastBuyTime_ = lastBuyTime;
	}

	public Date getLastSellTime() {
		return lastSellTime_;
	}

	public void setLastSellTime(Date lastSellTime) {
		lastSellTime_ = lastSellTime;
	}
}
