package com.zentavia.htx.common.dto;

/**
 * M is a day order, L a good-till-cancelled one.
 */
public enum OrderType {
	M, L;

	/**
	 * Only L is good-till-cancelled, and M returns false.
	 */
	public boolean isGtc() {
		return this == L;
	}
}
