package com.zentavia.htx.common.dto;

/**
 * FLASHING is a trade still in its work-up, LIVE a done trade; EXPANDED and CANCELLED follow a
 * done trade.
 */
public enum TradeState {
	/**
	 * Inserting a state mid-list shifts ordinal() and compareTo() of those after it.
	 */
	FLASHING, LIVE, EXPANDED, CANCELLED;

	public boolean isFlashing() {
		return this == FLASHING;
	}
}
