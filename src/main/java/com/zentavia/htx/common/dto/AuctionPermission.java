package com.zentavia.htx.common.dto;

/**
 * How far a user may take part in auctions; read by name from the auctionPermission property.
 */
public enum AuctionPermission {
	/**
	 * Matched by constant name, so renaming a constant changes which property values are accepted.
	 */
	None, Restricted, Limited, Full;

	public boolean isNone() {
		return this == None;
	}

	public boolean isRestricted() {
		return this == Restricted;
	}

	public boolean isLimited() {
		return this == Limited;
	}

	public boolean isFull() {
		return this == Full;
	}
}
