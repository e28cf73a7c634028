/*
 * Holds one auction market's server-sent fields and two client-built depths, bid and offer.
 * updateFromOther refreshes the server fields from a newer instance but leaves the id and both
 * depths in place. That way the quotes gathered on the client survive a server update. getMyQuotes
 * reads both depths and keeps the quotes that are still live and were placed by the given trader.
 */
package com.zentavia.client.model.obj;

import com.zentavia.comm.converter.ConverterTag;
import com.zentavia.comm.dto.dx.PersistenceState;
import com.zentavia.htx.common.dto.AuctionState;

import java.util.ArrayList;
import java.util.List;

/**
 * One product in an auction, at the auction price and minimum size. The server sends the market;
 * its bid and offer depths are made by the client and filled from the auction depths.
 */
public class AuctionMarket {

	private long id_;
	private Long auctionId_;
	private Product product_;
	/**
	 * A boxed Double, so the price can be null when unset. The size below is a primitive and
	 * defaults to zero instead.
	 */
	private Double price_;
	private double size_;
	private AuctionState state_;
	private String priceState_;
	private String sizeState_;
	private String lastChangedBy_;
	private boolean highlight_;
	private boolean priority_;
	private PersistenceState objectState_;

	// client side only
	private MarketDepth bidDepth_;
	private MarketDepth offerDepth_;

	@Override
	public String toString() {
		return "AuctionMarket " + id_ + " a" + auctionId_ + " " + (product_ == null ? null : product_.getAlias())
				+ " " + price_ + " size=" + size_ + " " + state_ + " " + objectState_;
	}

	/**
	 * Takes over the server fields of the other market; the depths stay.
	 */
	public void updateFromOther(AuctionMarket other) {
		// The id is not copied, so this market keeps its own id even if the other's differs.
		// bidDepth_ and offerDepth_ are not touched.
		auctionId_ = other.auctionId_;
		product_ = other.product_;
		price_ = other.price_;
		size_ = other.size_;
		state_ = other.state_;
		priceState_ = other.priceState_;
		sizeState_ = other.sizeState_;
		lastChangedBy_ = other.lastChangedBy_;
		highlight_ = other.highlight_;
		priority_ = other.priority_;
		objectState_ = other.objectState_;
	}

	/**
	 * My live quotes on both sides, bids first.
	 */
	public List<Quote> getMyQuotes(String myUsername) {
		List<Quote> quotes = new ArrayList<Quote>();
		// Bid quotes come before offer quotes, and each side keeps its depth's own order. A null
		// depth adds nothing, and the result is never null.
		addMyQuotes(quotes, bidDepth_, myUsername);
		addMyQuotes(quotes, offerDepth_, myUsername);
		return quotes;
	}

	private static void addMyQuotes(List<Quote> quotes, MarketDepth depth, String myUsername) {
		if (depth == null) {
			return;
		}
		for (Quote quote : depth.getQuotes()) {
			// A quote whose state is null counts as live and is kept. Only a state whose
			// isTerminal returns true is skipped.
			if (quote.getState() != null && quote.getState().isTerminal()) {
				continue;
			}
			// A null username matches no quote, giving an empty result. Calling equals on
			// myUsername means a quote with a null trader username is passed over rather than
			// failing.
			if (myUsername != null && myUsername.equals(quote.getTraderUsername())) {
				quotes.add(quote);
			}
		}
	}

	public long getId() {
		return id_;
	}

	public void setId(long id) {
		id_ = id;
	}

	public Long getAuctionId() {
		return auctionId_;
	}

	public void setAuctionId(Long auctionId) {
		auctionId_ = auctionId;
	}

	public Product getProduct() {
		return product_;
	}

	public void setProduct(Product product) {
		product_ = product;
	}

	public Double getPrice() {
		return price_;
	}

	public void setPrice(Double price) {
		price_ = price;
	}

	public double getSize() {
		return size_;
	}

	public void setSize(double size) {
		size_ = size;
	}

	public AuctionState getState() {
		return state_;
	}

	public void setState(AuctionState state) {
		state_ = state;
	}

	public String getPriceState() {
		return priceState_;
	}

	public void setPriceState(String priceState) {
		priceState_ = priceState;
	}

	public String getSizeState() {
		return sizeState_;
	}

	public void setSizeState(String sizeState) {
		sizeState_ = sizeState;
	}

	public String getLastChangedBy() {
		return lastChangedBy_;
	}

	public void setLastChangedBy(String lastChangedBy) {
		lastChangedBy_ = lastChangedBy;
	}

	public boolean getHighlight() {
		return highlight_;
	}

	public void setHighlight(boolean highlight) {
		highlight_ = highlight;
	}

	public boolean getPriority() {
		return priority_;
	}

	public void setPriority(boolean priority) {
		priority_ = priority;
	}

	public PersistenceState getObjectState() {
		return objectState_;
	}

	public void setObjectState(PersistenceState objectState) {
		objectState_ = objectState;
	}

	@ConverterTag(ignore=true)
	public MarketDepth getBidDepth() {
		return bidDepth_;
	}

	public void setBidDepth(MarketDepth bidDepth) {
		bidDepth_ = bidDepth;
	}

	@ConverterTag(ignore=true)
	public MarketDepth getOfferDepth() {
		return offerDepth_;
	}

	public void setOfferDepth(MarketDepth offerDepth) {
		offerDepth_ = offerDepth;
	}
}
