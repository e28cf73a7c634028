package com.zentavia.htx.common.dto;

/**
 * Whether an auction flashes its trade prices: to everyone, only to its participants, or not at
 * all.
 */
public enum AuctionFlashing {
	/**
	 * Reordering these constants changes their ordinal() values and compareTo order.
	 */
	Enable, Participation, Disable
}
