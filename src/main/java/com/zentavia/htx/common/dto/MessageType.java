package com.zentavia.htx.common.dto;

/**
 * Where an info message from the server is to be shown.
 */
public enum MessageType {
	/**
	 * Enums serialize by constant name, so renaming one breaks reading values serialized earlier.
	 */
	Generic, Auction, BlockBook;

	public boolean isGeneric() {
		return this == Generic;
	}

	public boolean isAuction() {
		return this == Auction;
	}

	public boolean isBlockBook() {
		return this == BlockBook;
	}
}
