/*
 * Serializable bean for one auction market, with plain accessors and no logic. It points to its
 * auction only through auctionId but holds the whole Product. toString is the only member that
 * computes anything.
 */
package com.zentavia.htx.common.dto;

import com.zentavia.comm.dto.dx.PersistenceState;

import java.io.Serializable;

/**
 * One product in an auction, with the auction price and the minimum size. priceState and sizeState
 * describe how the price and size were set, lastChangedBy who changed them last; highlight and
 * priority mark markets to show first or highlighted.
 */
public class AuctionMarket implements Serializable {
	private static final long serialVersionUID = 1L;

	/**
	 * A primitive id, so an unset market reads 0, unlike the Long ids of Auction and BlockMarket.
	 */
	private long id_;
	private Long auctionId_;
	private Product product_;
	/**
	 * Boxed, so a market with no price yet holds null.
	 */
	private Double price_;
	/**
	 * A primitive, so an unset size reads 0.0 rather than null.
	 */
	private double size_;
	private AuctionState state_;
	private String priceState_;
	private String sizeState_;
	private String lastChangedBy_;
	private boolean highlight_;
	private boolean priority_;
	private PersistenceState objectState_;

	public AuctionMarket() {
	}

	@Override
	public String toString() {
		// Uses the runtime class name, so an AuctionMarketHistorical prints its own name; the
		// product appears as its id, or null.
		return getClass().getSimpleName() + " " + id_ + " a" + auctionId_ + " p" + (product_ == null ? null : product_.getId())
				+ " " + price_ + " size=" + size_ + " " + state_ + " " + objectState_;
	}

	public long getId() {
		return id_;
	}

	public void setId(long id) {
		id_ = id;
	}

	public Long getAuctionId() {
		return auctionId_;
	}

	public void setAuctionId(Long auctionId) {
		auctionId_ = auctionId;
	}

	public Product getProduct() {
		return product_;
	}

	public void setProduct(Product product) {
		product_ = product;
	}

	public Double getPrice() {
		return price_;
	}

	public void setPrice(Double price) {
		price_ = price;
	}

	public double getSize() {
		return size_;
	}

	public void setSize(double size) {
		size_ = size;
	}

	public AuctionState getState() {
		return state_;
	}

	public void setState(AuctionState state) {
		state_ = state;
	}

	public String getPriceState() {
		return priceState_;
	}

	public void setPriceState(String priceState) {
		priceState_ = priceState;
	}

	public String getSizeState() {
		return sizeState_;
	}

	public void setSizeState(String sizeState) {
		sizeState_ = sizeState;
	}

	public String getLastChangedBy() {
		return lastChangedBy_;
	}

	public void setLastChangedBy(String lastChangedBy) {
		lastChangedBy_ = lastChangedBy;
	}

	public boolean getHighlight() {
		return highlight_;
	}

	public void setHighlight(boolean highlight) {
		highlight_ = highlight;
	}

	public boolean getPriority() {
		return priority_;
	}

	public void setPriority(boolean priority) {
		priority_ = priority;
	}

	public PersistenceState getObjectState() {
		return objectState_;
	}

	public void setObjectState(PersistenceState objectState) {
		objectState_ = objectState;
	}
}
