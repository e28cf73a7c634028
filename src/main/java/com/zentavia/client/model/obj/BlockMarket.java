package com.zentavia.client.model.obj;

import com.zentavia.client.business.MarketKnowledge;
import com.zentavia.comm.converter.ConverterTag;
import com.zentavia.htx.common.dto.MarketState;
import com.zentavia.htx.common.dto.QuoteDirection;

import java.util.List;

/**
 * Client-side block-book market of one product. The server sends the market settings (state,
 * minimum quantity, increment, sticky); the bid and offer depths are made by the client and filled
 * from the block depths. The remaining fields are display state of the block book: the flash
 * phases and the closeness bars of each side.
 */
public class BlockMarket {

	private Long id_;
	private Long productId_;
	private MarketState state_;
	private Double minQty_;
	private Integer increment_;
	private boolean sticky_;

	// client side only
	private Product product_;
	private MarketDepth bidDepth_;
	private MarketDepth offerDepth_;
	/**
	 * Null means neither side is skipped.
	 */
	private QuoteDirection ignoreDepth_;
	private boolean flash_;
	private boolean refreshFlash_;
	/**
	 * Bar values start at 0 until the client sets them.
	 */
	private int bidBar_;
	private int offerBar_;
	private boolean bidBarFlash_;
	private boolean offerBarFlash_;

	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		sb.append("BlockMarket ").append(id_).append(" p").append(productId_);
		// The alias appears only once the product has been resolved. Before that, only the product
		// id is printed.
		if (product_ != null) {
			sb.append(" ").append(product_.getAlias());
		}
		sb.append(" ").append(state_);
		if (sticky_) {
			sb.append(" sticky");
		}
		return sb.toString();
	}

	/**
	 * Any direction other than B gives the offer depth.
	 */
	public MarketDepth getDepth(QuoteDirection dir) {
		// A null direction also gives the offer depth.
		return dir == QuoteDirection.B ? bidDepth_ : offerDepth_;
	}

	/**
	 * My first live block-book quote in the given depth, or null.
	 */
	public Quote getMyQuote(MarketDepth depth, String myUsername) {
		if (depth == null) {
			return null;
		}
		List<Quote> quotes = depth.getMyBBQuotes(myUsername);
		// Only the first of my quotes in the depth is returned. Any others there are not seen by
		// callers of this method.
		return quotes.isEmpty() ? null : quotes.get(0);
	}

	public boolean containsMyBBBid(String myUsername) {
		// False when the bid depth is not set yet.
		return getMyQuote(bidDepth_, myUsername) != null;
	}

	public boolean containsMyBBOffer(String myUsername) {
		return getMyQuote(offerDepth_, myUsername) != null;
	}

	/**
	 * True when someone other than me has a live bid.
	 */
	public boolean containsOtherBids(String myUsername) {
		// A missing depth means there are no other bids, not an error.
		return bidDepth_ != null && !bidDepth_.getOtherBBQuotes(myUsername).isEmpty();
	}

	/**
	 * True when someone other than me has a live offer.
	 */
	public boolean containsOtherOffers(String myUsername) {
		return offerDepth_ != null && !offerDepth_.getOtherBBQuotes(myUsername).isEmpty();
	}

	/**
	 * True when neither side holds a quote or a trade.
	 */
	public boolean isEmpty() {
		// Both sides must be empty. A side whose depth is not set counts as empty.
		return (bidDepth_ == null || bidDepth_.isEmpty()) && (offerDepth_ == null || offerDepth_.isEmpty());
	}

	/**
	 * True while either side has a flashing trade.
	 */
	public boolean isFlashing() {
		// A side whose depth is not set is never flashing.
		return (bidDepth_ != null && bidDepth_.isFlashing()) || (offerDepth_ != null && offerDepth_.isFlashing());
	}

	/**
	 * The first flashing trade of the side asked for (Buy: the bid depth, Sell: the offer depth),
	 * or null when that side is not flashing.
	 */
	public Trade getFirstFlashingTrade(MarketKnowledge.Side side) {
		// Any side other than Buy or Sell, null included, gives null.
		if (side == MarketKnowledge.Side.Sell && offerDepth_ != null && offerDepth_.isFlashing()) {
			// A flashing depth is expected to hold at least one trade. The first one in its trade
			// list is taken.
			return offerDepth_.getTrades().get(0);
		}
		if (side == MarketKnowledge.Side.Buy && bidDepth_ != null && bidDepth_.isFlashing()) {
			return bidDepth_.getTrades().get(0);
		}
		return null;
	}

	public Long getId() {
		return id_;
	}

	public void setId(Long id) {
		id_ = id;
	}

	public Long getProductId() {
		return productId_;
	}

	public void setProductId(Long productId) {
		productId_ = productId;
	}

	public MarketState getState() {
		return state_;
	}

	public void setState(MarketState state) {
		state_ = state;
	}

	public Double getMinQty() {
		return minQty_;
	}

	public void setMinQty(Double minQty) {
		minQty_ = minQty;
	}

	public Integer getIncrement() {
		return increment_;
	}

	public void setIncrement(Integer increment) {
		increment_ = increment;
	}

	public boolean getSticky() {
		return sticky_;
	}

	public void setSticky(boolean sticky) {
		sticky_ = sticky;
	}

	@ConverterTag(ignore=true)
	public Product getProduct() {
		return product_;
	}

	public void setProduct(Product product) {
		product_ = product;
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

	/**
	 * The side whose depth the market events list should skip, or null.
	 */
	@ConverterTag(ignore=true)
	public QuoteDirection getIgnoreDepth() {
		return ignoreDepth_;
	}

	public void setIgnoreDepth(QuoteDirection ignoreDepth) {
		ignoreDepth_ = ignoreDepth;
	}

	public boolean isFlash() {
		return flash_;
	}

	public void setFlash(boolean flash) {
		flash_ = flash;
	}

	public boolean isRefreshFlash() {
		return refreshFlash_;
	}

	public void setRefreshFlash(boolean refreshFlash) {
		refreshFlash_ = refreshFlash;
	}

	@ConverterTag(ignore=true)
	public int getBidBar() {
		return bidBar_;
	}

	public void setBidBar(int bidBar) {
		bidBar_ = bidBar;
	}

	@ConverterTag(ignore=true)
	public int getOfferBar() {
		return offerBar_;
	}

	public void setOfferBar(int offerBar) {
		offerBar_ = offerBar;
	}

	@ConverterTag(ignore=true)
	public boolean getBidBarFlash() {
		return bidBarFlash_;
	}

	public void setBidBarFlash(boolean bidBarFlash) {
		bidBarFlash_ = bidBarFlash;
	}

	@ConverterTag(ignore=true)
	public boolean getOfferBarFlash() {
		return offerBarFlash_;
	}

	public void setOfferBarFlash(boolean offerBarFlash) {
		offerBarFlash_ = offerBarFlash;
	}
}
