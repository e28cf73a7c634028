package com.zentavia.htx.common.dto;

/**
 * Q is a quote shown in the market, O an order that trades against it.
 */
public enum QuoteType {
	/**
	 * In toString, only O prints its side as Buy or Sell. Q prints Bid or Offer.
	 */
	Q, O;

	public boolean isOrder() {
		return this == O;
	}
}
