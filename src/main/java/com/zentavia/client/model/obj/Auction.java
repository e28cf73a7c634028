/*
 * Holds one auction's schedule, display settings and auction markets, and answers lookups over
 * that market list. The copy constructor builds a new list but shares the AuctionMarket objects. A
 * change made to a market through the copy therefore shows in the original, while adding or
 * removing markets in the copy does not. Each find and is- method walks the list from the start
 * and treats a null list as holding no markets, giving null or false.
 */
package com.zentavia.client.model.obj;

import com.zentavia.comm.dto.dx.PersistenceState;
import com.zentavia.htx.common.dto.AuctionFlashing;
import com.zentavia.htx.common.dto.AuctionGroup;
import com.zentavia.htx.common.dto.AuctionState;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Client-side auction: its schedule (start time, duration in minutes, preview interval), how prices
 * are shown, and the auction markets, one per product.
 */
public class Auction {

	private Long id_;
	private String title_;
	private AuctionState state_;
	private Date startTime_;
	private Long duration_;
	private AuctionFlashing flashPrices_;
	private Integer previewInterval_;
	private boolean previewPrices_;
	private boolean indicator_;
	private AuctionGroup auctionGroup_;
	private PersistenceState objectState_;
	/**
	 * Null until set. Every lookup below handles null as an empty list rather than failing.
	 */
	private List<AuctionMarket> auctionMarkets_;

	public Auction() {
	}

	/**
	 * Copies the fields; the market list is a new list holding the same auction markets.
	 */
	public Auction(Auction other) {
		id_ = other.id_;
		title_ = other.title_;
		state_ = other.state_;
		startTime_ = other.startTime_;
		duration_ = other.duration_;
		flashPrices_ = other.flashPrices_;
		previewInterval_ = other.previewInterval_;
		previewPrices_ = other.previewPrices_;
		indicator_ = other.indicator_;
		auctionGroup_ = other.auctionGroup_;
		objectState_ = other.objectState_;
		// A null market list stays null in the copy. A non-null list is copied shallowly: two
		// markets become a new two-element list holding the same two objects.
		auctionMarkets_ = other.auctionMarkets_ == null ? null : new ArrayList<AuctionMarket>(other.auctionMarkets_);
	}

	@Override
	public String toString() {
		// Prints the market count rather than the markets themselves, and prints "null" when no
		// list is set.
		return "Auction " + id_ + " '" + title_ + "' " + state_ + " " + auctionGroup_ + " start=" + startTime_
				+ " duration=" + duration_ + " markets=" + (auctionMarkets_ == null ? null : auctionMarkets_.size());
	}

	/**
	 * The auction market with the given id, or null.
	 */
	public AuctionMarket findAuctionMarket(long id) {
		if (auctionMarkets_ == null) {
			return null;
		}
		for (AuctionMarket market : auctionMarkets_) {
			// Compares primitive longs, so ids match by value. If two markets share an id, the
			// first one in list order is returned.
			if (market.getId() == id) {
				return market;
			}
		}
		return null;
	}

	/**
	 * The auction market for the given product, or null.
	 */
	public AuctionMarket findAuctionMarketByProduct(Long productId) {
		// A null productId returns null here, before the longValue call below could throw on it.
		if (auctionMarkets_ == null || productId == null) {
			return null;
		}
		for (AuctionMarket market : auctionMarkets_) {
			// Calling longValue makes the comparison numeric rather than a reference check on
			// boxed Longs. Markets with no product are skipped, and the first match wins.
			if (market.getProduct() != null && market.getProduct().getId() == productId.longValue()) {
				return market;
			}
		}
		return null;
	}

	/**
	 * True when one of the markets is on a CMB security.
	 */
	public boolean isCmb() {
		if (auctionMarkets_ == null) {
			return false;
		}
		for (AuctionMarket market : auctionMarkets_) {
			Product product = market.getProduct();
			// Only the product's first security is looked at. A market with no product, or a
			// product with no first security, does not count as CMB.
			if (product != null && product.getSecurity1() != null && product.getSecurity1().getCmb()) {
				return true;
			}
		}
		return false;
	}

	/**
	 * True when one of the markets is on a repo product.
	 */
	public boolean isRepo() {
		if (auctionMarkets_ == null) {
			return false;
		}
		for (AuctionMarket market : auctionMarkets_) {
			// Markets with no product are skipped rather than failing. The loop stops at the first
			// repo product it finds.
			if (market.getProduct() != null && market.getProduct().isRepo()) {
				return true;
			}
		}
		return false;
	}

	public Long getId() {
		return id_;
	}

	public void setId(Long id) {
		id_ = id;
	}

	public String getTitle() {
		return title_;
	}

	public void setTitle(String title) {
		title_ = title;
	}

	public AuctionState getState() {
		return state_;
	}

	public void setState(AuctionState state) {
		state_ = state;
	}

	public Date getStartTime() {
		return startTime_;
	}

	public void setStartTime(Date startTime) {
		startTime_ = startTime;
	}

	/**
	 * Length of the open period in minutes.
	 */
	public Long getDuration() {
		return duration_;
	}

	public void setDuration(Long duration) {
		duration_ = duration;
	}

	public AuctionFlashing getFlashPrices() {
		return flashPrices_;
	}

	public void setFlashPrices(AuctionFlashing flashPrices) {
		flashPrices_ = flashPrices;
	}

	public Integer getPreviewInterval() {
		return previewInterval_;
	}

	public void setPreviewInterval(Integer previewInterval) {
		previewInterval_ = previewInterval;
	}

	public boolean getPreviewPrices() {
		return previewPrices_;
	}

	public void setPreviewPrices(boolean previewPrices) {
		previewPrices_ = previewPrices;
	}

	public boolean getIndicator() {
		return indicator_;
	}

	public void setIndicator(boolean indicator) {
		indicator_ = indicator;
	}

	public AuctionGroup getAuctionGroup() {
		return auctionGroup_;
	}

	public void setAuctionGroup(AuctionGroup auctionGroup) {
		auctionGroup_ = auctionGroup;
	}

	public PersistenceState getObjectState() {
		return objectState_;
	}

	public void setObjectState(PersistenceState objectState) {
		objectState_ = objectState;
	}

	public List<AuctionMarket> getAuctionMarkets() {
		// Returns the live list, so a caller that changes it changes this auction's markets too.
		return auctionMarkets_;
	}

	public void setAuctionMarkets(List<AuctionMarket> auctionMarkets) {
		// Stores the caller's list itself rather than a copy.
		auctionMarkets_ = auctionMarkets;
	}
}
