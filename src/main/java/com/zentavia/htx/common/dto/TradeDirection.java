package com.zentavia.htx.common.dto;

/**
 * Which side the aggressor took: U lifted the offer (price up), D hit the bid (price down).
 */
public enum TradeDirection {
	U, D;

	public boolean isUp() {
		return this == U;
	}

	public boolean isDown() {
		return this == D;
	}

	/**
	 * The two values swap, so opposite().opposite() returns the same value.
	 */
	public TradeDirection opposite() {
		return this == U ? D : U;
	}
}
