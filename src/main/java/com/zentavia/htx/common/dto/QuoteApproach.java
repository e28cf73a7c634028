package com.zentavia.htx.common.dto;

/**
 * How a quote reached the market: E electronically, V by voice through a broker.
 */
public enum QuoteApproach {
	/**
	 * There are only two values, so isVoice is always the negation of isElectronic.
	 */
	E, V;

	public boolean isElectronic() {
		return this == E;
	}

	public boolean isVoice() {
		return this == V;
	}
}
