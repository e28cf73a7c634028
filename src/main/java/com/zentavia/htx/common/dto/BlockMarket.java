/*
 * Serializable bean for one block-book market, tied to its product only by productId. All fields
 * are set and read through plain accessors, and toString summarises them on one line.
 */
package com.zentavia.htx.common.dto;

import java.io.Serializable;

/**
 * Block-book market of one product: its state and trading rules (minimum quantity, size increment,
 * sticky: always listed, whatever the user's block-book filter).
 */
public class BlockMarket implements Serializable {
	private static final long serialVersionUID = 1L;

	/**
	 * Boxed, so the id is null until the market has been assigned one.
	 */
	private Long id_;
	private Long productId_;
	private MarketState state_;
	/**
	 * Boxed, so the minimum quantity may be null when none is set.
	 */
	private Double minQty_;
	/**
	 * The size increment is an Integer, while the minimum quantity is a Double.
	 */
	private Integer increment_;
	private boolean sticky_;

	public BlockMarket() {
	}

	@Override
	public String toString() {
		// Appends " sticky" only when the flag is set; for example, a line may end "inc=5 sticky".
		return "BlockMarket " + id_ + " p" + productId_ + " " + state_ + " min=" + minQty_ + " inc=" + increment_
				+ (sticky_ ? " sticky" : "");
	}

	public Long getId() {
		return id_;
	}

	public void setId(Long id) {
		id_ = id;
	}

	public Long getProductId() {
		return productId_;
	}

	public void setProductId(Long productId) {
		productId_ = productId;
	}

	public MarketState getState() {
		return state_;
	}

	public void setState(MarketState state) {
		state_ = state;
	}

	public Double getMinQty() {
		return minQty_;
	}

	public void setMinQty(Double minQty) {
		minQty_ = minQty;
	}

	public Integer getIncrement() {
		return increment_;
	}

	public void setIncrement(Integer increment) {
		increment_ = increment;
	}

	public boolean getSticky() {
		return sticky_;
	}

	public void setSticky(boolean sticky) {
		sticky_ = sticky;
	}
}
