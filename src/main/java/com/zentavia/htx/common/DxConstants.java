package com.zentavia.htx.common;

import com.zentavia.htx.common.dto.SecurityType;

/**
 * Constants of the trading rules shared by client and server.
 */
public class DxConstants {

	/** Coupons (in percent) at or above this are rejected by the yield and price calculations. */
	public static final Double COUPON_MAXIMUM = 100.0;

	/** Milliseconds a new block book price stays highlighted (the block book flash lasts 2 s). */
	public static final long BB_NEW_PRICE = 2000L;

	/**
	 * Milliseconds a new price stays in clearing: shown as new and not killable. The same 7 s hold
	 * for every security (QuoteKnowledge.hasCleared uses the same period).
	 */
	public static final int CLEARING_TIME = 7000;

	/**
	 * @param type security type of the product's first leg
	 * @param rrb whether that leg is a real return bond
	 * @return the clearing time in milliseconds
	 */
	public static int getClearingTime(SecurityType type, Boolean rrb) {
		// Returns 7000 ms for every security type and every rrb value, including null for either.
		return CLEARING_TIME;
	}
}
