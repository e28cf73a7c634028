package com.zentavia.htx.common.dto;

/**
 * Kind of tradable product. The declaration order is the order of the "type" market sort.
 */
public enum ProductType {
	/**
	 * Reordering constants changes the type sort, so add a new type at its place in that order.
	 * Renaming one breaks reading values serialized earlier.
	 */
	BOND, ROLL, BOX, BUTTERFLY, BASIS, FUTURE, STRATEGY;

	/** A single cash bond. */
	public boolean isCash() {
		return this == BOND;
	}

	public boolean isRoll() {
		return this == ROLL;
	}

	public boolean isBox() {
		return this == BOX;
	}

	public boolean isButterfly() {
		return this == BUTTERFLY;
	}

	public boolean isBasis() {
		return this == BASIS;
	}

	public boolean isFuture() {
		return this == FUTURE;
	}

	/** A strategy on listed futures, such as a calendar spread. */
	public boolean isStrategy() {
		return this == STRATEGY;
	}

	/** Listed on the futures exchange and traded in contracts: futures and their strategies. */
	public boolean isFutureProduct() {
		// A strategy counts here but not as a future, since isFuture is true only for FUTURE.
		return this == FUTURE || this == STRATEGY;
	}
}
