package com.zentavia.htx.common.dto;

/**
 * Side of a quote or order: B is a bid (buy), O an offer (sell).
 */
public enum QuoteDirection {
	B, O;

	public boolean isBid() {
		return this == B;
	}

	/** Same side as {@link #isBid()}, in buyer's words. */
	public boolean isBuy() {
		return this == B;
	}

	public boolean isOffer() {
		return this == O;
	}

	/**
	 * Maps B to O and O to B. Applying it twice gives back the original side.
	 */
	public QuoteDirection opposite() {
		return this == B ? O : B;
	}
}
