/*
 * Audit categories; market entry is the only one, with its test.
 */
package com.zentavia.htx.common.dto;

public enum AuditCategory {
	MarketEntry;

	public boolean isMarketEntry() {
		return this == MarketEntry;
	}
}
