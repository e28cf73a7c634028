package com.zentavia.client.model.obj;

import com.zentavia.comm.converter.ConverterTag;
import com.zentavia.htx.common.dto.RepoType;
import com.zentavia.htx.common.dto.TradeDirection;
import com.zentavia.htx.common.dto.TradeState;
import com.zentavia.htx.common.dto.TradeType;
import com.zentavia.util.formatting.TextFormatter;

import java.util.Date;

/**
 * Client-side trade: the fields of the wire trade plus what the client keeps about it, the parent
 * and sibling links of an expanded trade and the flash state of a block-book trade. The buyer and
 * seller follow the trade direction: on a D (down) trade the seller is the aggressor, otherwise the
 * buyer is.
 */
public class Trade extends Transaction {

	private Long id_;
	private Long lastTradeEventId_;
	private TradeState state_;
	private Double qty_;
	private Double price_;
	private Double revenue_;
	private Double accruedInterest_;
	private Product product_;
	private TradeDetail aggressee_;
	private TradeDetail aggressor_;
	private Date time_;
	private Date settleDt_;
	private Date expiry_;
	private Double fx_;
	private TradeDirection dir_;
	private Date lastUpdated_;
	private Long expandedTradeId_;      // (SSE) expanded trade id
	private Long expandedSiblingId_;    // (SSE) sibling of expanded trade id
	private boolean displayCustomer_;   // name of buyer or seller is a customer
	private String comment_;            // user comment on the trade
	private Date stpSendTime_;          // notify at screen that we created the trade
	private Long auctionId_;            // auction id this trade was placed on
	private Double openPrice_;
	private Double closePrice_;
	private Double closeAmount_;
	private Double openAmount_;
	private RepoType repoType_;
	private TradeType tradeType_;
	private Integer legIndex_;          // Volatility spread leg index
	private Double parentSpread_;
	private Double siblingSpread_;
	private String validationMsg_;      // Set by validation server to provide feedback to clients
	private Long sleeveFrom_;           // Trade that this allocation was sleeved from
	private boolean sleeveFromBuyer_;   // Is true if customer is the buyer of the sleeve
	private boolean blockBook_;
	private boolean firstBroadcast_;    // First public broadcast of a blockbook
	private Long copiedFromTradeId_;
	private Long splitFromTradeId_;
	private Long gcTradeId_;            // Link to GC trade id

	// client side only
	private Trade parent_;              // the trade this one was expanded from
	private Trade sibling_;             // the other leg of the same expansion
	private boolean flashing_;          // a fresh block-book trade still in its flash period
	private boolean flash_;             // blink phase while flashing

	public Trade() {
	}

	/**
	 * Copies the same fields as the wire trade's copy constructor, plus the parent and sibling
	 * links. The trade details and the product are shared with the other trade.
	 */
	public Trade(Trade other) {
		// Only the implicit no-argument super constructor runs, so nothing held by Transaction is
		// copied here. References are copied, so the Date fields are shared too, and mutating one
		// trade's date changes the other's. Fields not listed start at null or false in the copy:
		// lastTradeEventId_, repoType_, tradeType_, legIndex_, both spreads, the sleeve, copy,
		// split and GC links, firstBroadcast_, flashing_ and flash_.
		this.id_ = other.id_;
		this.state_ = other.state_;
		this.qty_ = other.qty_;
		this.price_ = other.price_;
		this.revenue_ = other.revenue_;
		this.accruedInterest_ = other.accruedInterest_;
		this.product_ = other.product_;
		this.aggressee_ = other.aggressee_;
		this.aggressor_ = other.aggressor_;
		this.time_ = other.time_;
		this.settleDt_ = other.settleDt_;
		this.expiry_ = other.expiry_;
		this.fx_ = other.fx_;
		this.dir_ = other.dir_;
		this.lastUpdated_ = other.lastUpdated_;
		this.expandedTradeId_ = other.expandedTradeId_;
		this.expandedSiblingId_ = other.expandedSiblingId_;
		this.displayCustomer_ = other.displayCustomer_;
		this.comment_ = other.comment_;
		this.stpSendTime_ = other.stpSendTime_;
		this.auctionId_ = other.auctionId_;
		this.openPrice_ = other.openPrice_;
		this.closePrice_ = other.closePrice_;
		this.closeAmount_ = other.closeAmount_;
		this.openAmount_ = other.openAmount_;
		this.validationMsg_ = other.validationMsg_;
		this.blockBook_ = other.blockBook_;
		// The copy points at the same parent and sibling. Nothing here makes those trades link
		// back to the copy.
		this.parent_ = other.parent_;
		this.sibling_ = other.sibling_;
	}

	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		// Any direction other than U, including null, prints as Down.
		sb.append(dir_ == TradeDirection.U ? "Up" : "Down");
		sb.append(" ");
		sb.append(TextFormatter.strNumberOpt1(qty_)).append("@");
		sb.append(TextFormatter.strNumberOpt3(price_));
		sb.append(" ");
		if (aggressor_ != null) {
			sb.append(aggressor_.getTradeCode());
		}
		sb.append("->");
		if (aggressee_ != null) {
			sb.append(aggressee_.getTradeCode());
		}
		// Only the cancelled, expanded and flashing states are named; other states add nothing.
		if (state_ == TradeState.CANCELLED) {
			sb.append(" cancelled");
		}
		else if (state_ == TradeState.EXPANDED) {
			sb.append(" expanded");
		}
		else if (state_ == TradeState.FLASHING) {
			sb.append(" flashing");
		}
		// The id and the comment print as null when unset.
		sb.append(" t").append(id_);
		if (product_ != null) {
			sb.append(" p").append(product_.getId());
		}
		if (expandedTradeId_ != null) {
			sb.append(" exp").append(expandedTradeId_);
		}
		if (tradeType_ != null) {
			sb.append(" ").append(tradeType_);
		}
		if (blockBook_) {
			sb.append(" bb");
		}
		sb.append(" comment=").append(comment_);
		return sb.toString();
	}

	/**
	 * The buying side: the aggressee on a D trade, the aggressor otherwise.
	 */
	@ConverterTag(ignore=true)
	public TradeDetail getBuyer() {
		// A null direction counts as not D, so the aggressor is returned. Example: dir D,
		// aggressor A, aggressee B gives buyer B and seller A; dir U or null gives buyer A and
		// seller B.
		return dir_ == TradeDirection.D ? aggressee_ : aggressor_;
	}

	/**
	 * The selling side: the aggressor on a D trade, the aggressee otherwise.
	 */
	@ConverterTag(ignore=true)
	public TradeDetail getSeller() {
		// Always the side getBuyer does not return, including when the direction is null.
		return dir_ == TradeDirection.D ? aggressor_ : aggressee_;
	}

	/**
	 * The passive quote that was hit or lifted, or null when the aggressee has no quote.
	 */
	@ConverterTag(ignore=true)
	public Quote getAggresseeQuote() {
		return aggressee_ == null ? null : aggressee_.getQuote();
	}

	/**
	 * The quote that took the liquidity, or null when the aggressor has no quote.
	 */
	@ConverterTag(ignore=true)
	public Quote getAggressorQuote() {
		return aggressor_ == null ? null : aggressor_.getQuote();
	}

	/**
	 * True when either side's quote was posted off screen.
	 */
	public boolean isOffScreen() {
		// A side without a trade detail or quote is skipped. With neither quote present the trade
		// is not off screen.
		Quote aggressee = getAggresseeQuote();
		Quote aggressor = getAggressorQuote();
		return (aggressee != null && aggressee.getOffscreen()) || (aggressor != null && aggressor.getOffscreen());
	}

	/**
	 * Client-only link, kept out of conversion.
	 */
	@ConverterTag(ignore=true)
	public Trade getParent() {
		return parent_;
	}

	public void setParent(Trade parent) {
		parent_ = parent;
	}

	/**
	 * Client-only link, kept out of conversion.
	 */
	@ConverterTag(ignore=true)
	public Trade getSibling() {
		return sibling_;
	}

	public void setSibling(Trade sibling) {
		sibling_ = sibling;
	}

	/**
	 * flashing_ spans the whole flash period, while flash_ is the blink phase within it. Both
	 * start false in a copied trade.
	 */
	public boolean isFlashing() {
		return flashing_;
	}

	public void setFlashing(boolean flashing) {
		flashing_ = flashing;
	}

	public boolean isFlash() {
		return flash_;
	}

	public void setFlash(boolean flash) {
		flash_ = flash;
	}

	/**
	 * Return the product item.
	 */
	public Product getProduct() {
		return product_;
	}

	/**
	 * Set the product item.
	 */
	public void setProduct(Product product) {
		product_ = product;
	}
	
	/**
	 * Return the quantity traded 
	 */
	public Double getQty() {
		return qty_;
	}

	/**
	 * Set the quantity traded
	 */
	public void setQty(Double qty) {
		qty_ = qty;
	}

	/**
	 * Return the state of the trade.
	 */
	public TradeState getState() {
		return state_;
	}

	/**
	 * Set the state of the trade.
	 */
	public void setState(TradeState state) {
		state_ = state;
	}

	/**
	 * Return info about the aggressee. 
	 */
	public TradeDetail getAggressee() {
		return aggressee_;
	}

	/**
	 * Set info about the aggressee.
	 */
	public void setAggressee(TradeDetail aggressee) {
		aggressee_ = aggressee;
	}

	/**
	 * Return info about the aggressor.
	 */
	public TradeDetail getAggressor() {
		return aggressor_;
	}

	/**
	 * Set info about the aggressor
	 */
	public void setAggressor(TradeDetail aggressor) {
		aggressor_ = aggressor;
	}

	/** 
	 * Return the id_
	 */
	public Long getId() {
		return id_;
	}

	/** 
	 * Set the id
	 */
	public void setId(Long id) {
		id_ = id;
	}

	/**
	 * Return the price of the trade
	 */
	public Double getPrice() {
		return price_;
	}

	/**
	 * Set the price of the trade
	 */
	public void setPrice(Double price) {
		price_ = price;
	}

	/**
	 * Return the time the trade occurred.
	 */
	public Date getTime() {
		return time_;
	}

	/**
	 * Set the time the trade occurred
	 */
	public void setTime(Date time) {
		time_ = time;
	}

	/**
	 * Return accrued int.
	 */
	public Double getAccruedInterest() {
		return accruedInterest_;
	}

	/**
	 * Set accrued int.
	 */
	public void setAccruedInterest(Double accruedInterest) {
		accruedInterest_ = accruedInterest;
	}

	/**
	 * @return the revenue_
	 */
	public Double getRevenue() {
		return revenue_;
	}

	/**
	 * @param revenue_ the revenue_ to set
	 */
	public void setRevenue(Double revenue_) {
		// this. is required because the parameter has the field's name. Without it the assignment
		// writes the parameter to itself and leaves the field unchanged. The same holds for every
		// setter below whose parameter ends in an underscore.
		this.revenue_ = revenue_;
	}

	/**
	 * @return the direction
	 */
	public TradeDirection getDir() {
		return dir_;
	}

	/**
	 * @param dir_ the direction to set
	 */
	public void setDir(TradeDirection dir_) {
		this.dir_ = dir_;
	}

	/**
	 * @return the lastUpdated_
	 */
	public Date getLastUpdated() {
		return lastUpdated_;
	}

	/**
	 * @param lastUpdated_ the lastUpdated_ to set
	 */
	public void setLastUpdated(Date lastUpdated_) {
		this.lastUpdated_ = lastUpdated_;
	}

	/**
	 * @return the displayCustomer_
	 */
	public boolean getDisplayCustomer() {
		return displayCustomer_;
	}

	/**
	 * @param displayCustomer_ the displayCustomer_ to set
	 */
	public void setDisplayCustomer(boolean displayCustomer_) {
		this.displayCustomer_ = displayCustomer_;
	}

	/**
	 * @return the expandedSiblingId_
	 */
	public Long getExpandedSiblingId() {
		return expandedSiblingId_;
	}

	/**
	 * @param expandedSiblingId_ the expandedSiblingId_ to set
	 */
	public void setExpandedSiblingId(Long expandedSiblingId_) {
		this.expandedSiblingId_ = expandedSiblingId_;
	}

	/**
	 * @return the expandedTradeId_
	 */
	public Long getExpandedTradeId() {
		return expandedTradeId_;
	}

	/**
	 * @param expandedTradeId_ the expandedTradeId_ to set
	 */
	public void setExpandedTradeId(Long expandedTradeId_) {
		this.expandedTradeId_ = expandedTradeId_;
	}


	/**
	 * @return the expiry_
	 */
	public Date getExpiry() {
		return expiry_;
	}

	/**
	 * @param expiry_ the expiry_ to set
	 */
	public void setExpiry(Date expiry_) {
		this.expiry_ = expiry_;
	}

	/**
	 * @return the comment_
	 */
	public String getComment() {
		return comment_;
	}

	/**
	 * @param comment_ the comment_ to set
	 */
	public void setComment(String comment_) {
		this.comment_ = comment_;
	}

	/**
	 * @return the fx_
	 */
	public Double getFx() {
		return fx_;
	}

	/**
	 * @param fx_ the fx_ to set
	 */
	public void setFx(Double fx_) {
		this.fx_ = fx_;
	}

	public Long getLastTradeEventId() {
		return lastTradeEventId_;
	}

	public void setLastTradeEventId(Long lastTradeEventId_) {
		this.lastTradeEventId_ = lastTradeEventId_;
	}

	/**
	 * @return the settleDt 
	 */
	public Date getSettleDt() {
		return settleDt_;
	}

	/**
	 * @param settleDt_ the settleDt_ to set
	 */
	public void setSettleDt(Date settleDt_) {
		this.settleDt_ = settleDt_;
	}

	/**
	 * @return the stpSendTime_
	 */
	public Date getStpSendTime() {
		return stpSendTime_;
	}

	/**
	 * @param stpSendTime_ the stpSendTime_ to set
	 */
	public void setStpSendTime(Date stpSendTime_) {
		this.stpSendTime_ = stpSendTime_;
	}

	/**
	 * @return the auctionId_
	 */
	public Long getAuctionId() {
		return auctionId_;
	}

	/**
	 * @param auctionId_ the auctionId_ to set
	 */
	public void setAuctionId(Long auctionId_) {
		this.auctionId_ = auctionId_;
	}

	/**
	 * @return the openPrice_
	 */
	public Double getOpenPrice() {
		return openPrice_;
	}

	/**
	 * @param openPrice_ the openPrice_ to set
	 */
	public void setOpenPrice(Double openPrice_) {
		this.openPrice_ = openPrice_;
	}

	/**
	 * @return the closePrice_
	 */
	public Double getClosePrice() {
		return closePrice_;
	}

	/**
	 * @param closePrice_ the closePrice_ to set
	 */
	public void setClosePrice(Double closePrice_) {
		this.closePrice_ = closePrice_;
	}

	/**
	 * @return the closeAmount_
	 */
	public Double getCloseAmount() {
		return closeAmount_;
	}

	/**
	 * @param closeAmount_ the closeAmount_ to set
	 */
	public void setCloseAmount(Double closeAmount_) {
		this.closeAmount_ = closeAmount_;
	}

	/**
	 * @return the openAmount_
	 */
	public Double getOpenAmount() {
		return openAmount_;
	}

	/**
	 * @param openAmount_ the openAmount_ to set
	 */
	public void setOpenAmount(Double openAmount_) {
		this.openAmount_ = openAmount_;
	}

	/**
	 * @return the repoType_
	 */
	public RepoType getRepoType() {
		return repoType_;
	}

	/**
	 * @param repoType_ the repoType_ to set
	 */
	public void setRepoType(RepoType repoType_) {
		this.repoType_ = repoType_;
	}

	/**
	 * @return the tradeType_
	 */
	public TradeType getTradeType() {
		return tradeType_;
	}

	/**
	 * @param tradeType_ the tradeType_ to set
	 */
	public void setTradeType(TradeType tradeType_) {
		this.tradeType_ = tradeType_;
	}

	/**
	 * @return the legIndex_
	 */
	public Integer getLegIndex() {
		return legIndex_;
	}

	/**
	 * @param legIndex_ the legIndex_ to set
	 */
	public void setLegIndex(Integer legIndex_) {
		this.legIndex_ = legIndex_;
	}

	/**
	 * @return the parentSpread_
	 */
	public Double getParentSpread() {
		return parentSpread_;
	}

	/**
	 * @param parentSpread_ the parentSpread_ to set
	 */
	public void setParentSpread(Double parentSpread_) {
		this.parentSpread_ = parentSpread_;
	}

	/**
	 * @return the siblingSpread_
	 */
	public Double getSiblingSpread() {
		return siblingSpread_;
	}

	/**
	 * @param siblingSpread_ the siblingSpread_ to set
	 */
	public void setSiblingSpread(Double siblingSpread_) {
		this.siblingSpread_ = siblingSpread_;
	}

	/**
	 * @return the validationMsg_
	 */
	public String getValidationMsg() {
		return validationMsg_;
	}

	/**
	 * @param validationMsg_ the validationMsg_ to set
	 */
	public void setValidationMsg(String validationMsg_) {
		this.validationMsg_ = validationMsg_;
	}

	/**
	 * @return the sleeveFrom_
	 */
	public Long getSleeveFrom() {
		return sleeveFrom_;
	}

	/**
	 * @param sleeveFrom_ the sleeveFrom_ to set
	 */
	public void setSleeveFrom(Long sleeveFrom_) {
		this.sleeveFrom_ = sleeveFrom_;
	}

	/**
	 * @return the sleeveFromBuyer_
	 */
	public boolean getSleeveFromBuyer() {
		// Primitive, so it reads false both for a customer seller and for a trade with no sleeve.
		// Check getSleeveFrom for null first.
		return sleeveFromBuyer_;
	}

	/**
	 * @param sleeveFromBuyer_ the sleeveFromBuyer_ to set
	 */
	public void setSleeveFromBuyer(boolean sleeveFromBuyer_) {
		this.sleeveFromBuyer_ = sleeveFromBuyer_;
	}

	
	/**
	 * @return the blockBook_
	 */
	public boolean getBlockBook() {
		// Primitive, so false unless set; toString adds bb only when true.
		return blockBook_;
	}

	
	/**
	 * @param blockBook_ the blockBook_ to set
	 */
	public void setBlockBook(boolean blockBook_) {
		this.blockBook_ = blockBook_;
	}

	/**
	 * @return the firstBroadcast_
	 */
	public boolean getFirstBroadcast() {
		return firstBroadcast_;
	}

	/**
	 * @param firstBroadcast_ the firstBroadcast_ to set
	 */
	public void setFirstBroadcast(boolean firstBroadcast_) {
		this.firstBroadcast_ = firstBroadcast_;
	}

	/**
	 * @return the copiedFromTradeId_
	 */
	public Long getCopiedFromTradeId() {
		return copiedFromTradeId_;
	}

	/**
	 * @param copiedFromTradeId_ the copiedFromTradeId_ to set
	 */
	public void setCopiedFromTradeId(Long copiedFromTradeId_) {
		this.copiedFromTradeId_ = copiedFromTradeId_;
	}

	/**
	 * @return the splitFromTradeId_
	 */
	public Long getSplitFromTradeId() {
		return splitFromTradeId_;
	}

	/**
	 * @param splitFromTradeId_ the splitFromTradeId_ to set
	 */
	public void setSplitFromTradeId(Long splitFromTradeId_) {
		this.splitFromTradeId_ = splitFromTradeId_;
	}

	/**
	 * @return the gcTradeId_
	 */
	public Long getGcTradeId() {
		return gcTradeId_;
	}

	/**
	 * @param gcTradeId_ the gcTradeId_ to set
	 */
	public void setGcTradeId(Long gcTradeId_) {
		this.gcTradeId_ = gcTradeId_;
	}
	
}
