package com.zentavia.htx.common.dto;

/**
 * An auction market as it was kept after its auction ended; the client reads it as an ordinary
 * auction market.
 */
public class AuctionMarketHistorical extends AuctionMarket {
	/**
	 * Changing this value makes instances serialized under the old value fail to deserialize.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Adds no state of its own, so an instance passes wherever an AuctionMarket is expected.
	 */
	public AuctionMarketHistorical() {
	}
}
