package com.zentavia.client;

/**
 * Constants of the trader client's market screens.
 */
public class DxClientConstants {

	/**
	 * What a click in a market entry does: post on a side (at the best price, or along the depth
	 * at the clicked level), hit a bid, lift an offer, or adjust my existing quote.
	 */
	public enum Action {
		Bid,
		BidAlong,
		Offer,
		OfferAlong,
		Hit,
		Lift,
		Adjust
	}

	/**
	 * Side of a market entry: bids on the left, offers on the right.
	 */
	public enum Position {
		Left,
		Right
	}

	/**
	 * Holds only constants, so the class is never instantiated.
	 */
	private DxClientConstants() {
	}
}
