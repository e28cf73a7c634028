package com.zentavia.htx.common.dto;

/**
 * What a product is quoted in: P a price, Y a yield.
 */
public enum ProductTradeUnit {
	P, Y;

	/**
	 * False for Y, so a yield-quoted product is not price-quoted.
	 */
	public boolean isPrice() {
		return this == P;
	}
}
