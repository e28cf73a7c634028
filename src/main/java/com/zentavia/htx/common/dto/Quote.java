/*
 * Carries one quote or order as a serializable bean: ids, price and yield, the display, hidden,
 * filled and last filled quantities, the usernames, and a set of state fields and boolean flags. A
 * copy constructor duplicates every field, and toString builds a one-line summary whose wording
 * depends on the type and the state. Every other field is reached through a plain getter and
 * setter that store their argument without checks. A new quote starts as type Q in state LIVE,
 * with zero hidden, filled and last filled quantities.
 */
package com.zentavia.htx.common.dto;

import com.zentavia.util.formatting.TextFormatter;

import java.io.Serializable;
import java.util.Date;

/**
 * A quote or order on a product as it travels between client and server: displayed, hidden and
 * filled quantities, price, side, state and the flags of the order.
 */
public class Quote implements Serializable {
	private static final long serialVersionUID = 1L;

	/**
	 * Primitive ids, so an unset id or product id reads 0, unlike the boxed auction id below.
	 */
	private long id_;
	private long productId_;
	private String foreignId_;
	/**
	 * Boxed price and yield; either may be null.
	 */
	private Double price_;
	private Double yield_;
	private Double displayQty_;
	private Double fullMarketQty_;
	/**
	 * Hidden, filled and last filled quantities default to 0.0 rather than null, so a new quote
	 * reads as unfilled. The setters still accept null.
	 */
	private Double hiddenQty_ = 0.0;
	private Double filledQty_ = 0.0;
	private Double lastFilledQty_ = 0.0;
	private String brokerUsername_;
	private String traderUsername_;
	private QuoteApproach approach_;
	private String tradeCode_;
	private QuoteDirection dir_;
	/**
	 * Q by default. toString treats only O as an order and every other type as a quote.
	 */
	private QuoteType type_ = QuoteType.Q;
	/**
	 * LIVE by default, the one state that toString leaves out of its text.
	 */
	private QuoteState state_ = QuoteState.LIVE;
	/**
	 * Unlike type and state, this has no default, so it reads null until set.
	 */
	private OrderType orderType_;
	private boolean offscreen_;
	private boolean noHighlight_;
	private boolean allOrNone_;
	private boolean stopFlashing_;
	private boolean eitherOr_;
	private boolean fok_;
	private boolean fas_;
	private boolean lots_;
	private Date time_;
	private Date updatedTime_;
	private boolean tradeTimeOnly_;
	private boolean reposted_;
	private CreditState creditState_;
	private boolean hideFromDepth_;
	private String uuid_;
	/** Why the quote was killed. */
	private QuoteKillReason killReason_;
	private boolean auction_;
	private Date killClearing_;
	private boolean blockBook_;
	/**
	 * Boxed; toString prints it only when it is non-null.
	 */
	private Long auctionId_;
	private boolean sendNotify_;
	private String killedBy_;
	private boolean cuidEligible_;
	private boolean isinEligible_;
	private TradeType quoteTradeType_;
	private boolean revealAuctionOrder_;
	private Double aliquot_;
	/** Original client order id. */
	private String origClOrdId_;

	public Quote() {
	}

	/**
	 * Copies every field of the other quote.
	 */
	public Quote(Quote other) {
		// other must not be null, or this first read throws a NullPointerException. The copy is
		// shallow: the Date fields are shared references, so changing one of those Dates through
		// either quote shows in both, while primitives and enums carry over by value. A field
		// added to the class must also be copied here, or copies will hold its default.
		id_ = other.id_;
		productId_ = other.productId_;
		foreignId_ = other.foreignId_;
		price_ = other.price_;
		yield_ = other.yield_;
		displayQty_ = other.displayQty_;
		fullMarketQty_ = other.fullMarketQty_;
		hiddenQty_ = other.hiddenQty_;
		filledQty_ = other.filledQty_;
		lastFilledQty_ = other.lastFilledQty_;
		brokerUsername_ = other.brokerUsername_;
		traderUsername_ = other.traderUsername_;
		approach_ = other.approach_;
		tradeCode_ = other.tradeCode_;
		dir_ = other.dir_;
		type_ = other.type_;
		state_ = other.state_;
		orderType_ = other.orderType_;
		offscreen_ = other.offscreen_;
		noHighlight_ = other.noHighlight_;
		allOrNone_ = other.allOrNone_;
		stopFlashing_ = other.stopFlashing_;
		eitherOr_ = other.eitherOr_;
		fok_ = other.fok_;
		fas_ = other.fas_;
		lots_ = other.lots_;
		time_ = other.time_;
		updatedTime_ = other.updatedTime_;
		tradeTimeOnly_ = other.tradeTimeOnly_;
		reposted_ = other.reposted_;
		creditState_ = other.creditState_;
		hideFromDepth_ = other.hideFromDepth_;
		uuid_ = other.uuid_;
		killReason_ = other.killReason_;
		auction_ = other.auction_;
		killClearing_ = other.killClearing_;
		blockBook_ = other.blockBook_;
		auctionId_ = other.auctionId_;
		sendNotify_ = other.sendNotify_;
		killedBy_ = other.killedBy_;
		cuidEligible_ = other.cuidEligible_;
		isinEligible_ = other.isinEligible_;
		quoteTradeType_ = other.quoteTradeType_;
		revealAuctionOrder_ = other.revealAuctionOrder_;
		aliquot_ = other.aliquot_;
		origClOrdId_ = other.origClOrdId_;
	}

	@Override
	public String toString() {
		final StringBuilder sb = new StringBuilder();
		// Type O prints Order with Buy or Sell, and any other type prints Quote with Bid or Offer.
		// A direction other than B, null included, prints as Sell or Offer.
		if (type_ == QuoteType.O) {
			sb.append("Order ").append(dir_ == QuoteDirection.B ? "Buy" : "Sell");
		} else {
			sb.append("Quote ").append(dir_ == QuoteDirection.B ? "Bid" : "Offer");
		}
		sb.append(" ").append(TextFormatter.strNumberOpt1(displayQty_));
		// Hidden quantity appears only when it is non-null and non-zero; the null check comes
		// first because the comparison with 0 unboxes the Double. E.g. a hidden quantity of 5.0
		// adds /h followed by its strNumberOpt1 text.
		if (hiddenQty_ != null && hiddenQty_ != 0) {
			sb.append("/h").append(TextFormatter.strNumberOpt1(hiddenQty_));
		}
		sb.append("@").append(TextFormatter.strNumberOpt3(price_));
		// A missing trade code or trader username prints as a dash, keeping the code/trader slot
		// in place.
		sb.append(" ").append(tradeCode_ != null ? tradeCode_ : "-");
		sb.append("/").append(traderUsername_ != null ? traderUsername_ : "-");
		// Any state other than LIVE is printed, including null.
		if (state_ != QuoteState.LIVE) {
			sb.append(" ").append(state_);
		}
		// A killed quote adds its kill reason in parentheses, and FILL or PFIL add the filled
		// quantity after a slash. No other state adds anything.
		if (state_ == QuoteState.KILL) {
			sb.append("(").append(killReason_).append(")");
		} else if (state_ == QuoteState.FILL || state_ == QuoteState.PFIL) {
			sb.append("/").append(TextFormatter.strNumberOpt1(filledQty_));
		}
		// The ids follow with q and p prefixes, then the client order id, the auction id and the
		// bb marker, each only when set. E.g. type O, direction B, display 10, price 99.5, code
		// T1, trader u1, LIVE, id 42 and product 7 give Order Buy, the formatted 10, @ with the
		// formatted 99.5, then T1/u1 q42 p7.
		sb.append(" q").append(id_);
		sb.append(" p").append(productId_);
		if (origClOrdId_ != null) {
			sb.append(" cl").append(origClOrdId_);
		}
		if (auctionId_ != null) {
			sb.append(" a").append(auctionId_);
		}
		if (blockBook_) {
			sb.append(" bb");
		}
		return sb.toString();
	}

	public long getId() {
		return id_;
	}

	public void setId(long id) {
		id_ = id;
	}

	public long getProductId() {
		return productId_;
	}

	public void setProductId(long productId) {
		productId_ = productId;
	}

	public String getForeignId() {
		return foreignId_;
	}

	public void setForeignId(String foreignId) {
		foreignId_ = foreignId;
	}

	public Double getPrice() {
		return price_;
	}

	public void setPrice(Double price) {
		price_ = price;
	}

	public Double getYield() {
		return yield_;
	}

	public void setYield(Double yield) {
		yield_ = yield;
	}

	public Double getDisplayQty() {
		return displayQty_;
	}

	public void setDisplayQty(Double displayQty) {
		displayQty_ = displayQty;
	}

	public Double getFullMarketQty() {
		return fullMarketQty_;
	}

	public void setFullMarketQty(Double fullMarketQty) {
		fullMarketQty_ = fullMarketQty;
	}

	/**
	 * Can return null after setHiddenQty(null), despite the 0.0 default; toString guards against
	 * that case.
	 */
	public Double getHiddenQty() {
		return hiddenQty_;
	}

	public void setHiddenQty(Double hiddenQty) {
		hiddenQty_ = hiddenQty;
	}

	/**
	 * Like the hidden quantity, this returns null if a null was stored, even though the field
	 * starts at 0.0.
	 */
	public Double getFilledQty() {
		return filledQty_;
	}

	public void setFilledQty(Double filledQty) {
		filledQty_ = filledQty;
	}

	public Double getLastFilledQty() {
		return lastFilledQty_;
	}

	public void setLastFilledQty(Double lastFilledQty) {
		lastFilledQty_ = lastFilledQty;
	}

	public String getBrokerUsername() {
		return brokerUsername_;
	}

	public void setBrokerUsername(String brokerUsername) {
		brokerUsername_ = brokerUsername;
	}

	public String getTraderUsername() {
		return traderUsername_;
	}

	public void setTraderUsername(String traderUsername) {
		traderUsername_ = traderUsername;
	}

	public QuoteApproach getApproach() {
		return approach_;
	}

	public void setApproach(QuoteApproach approach) {
		approach_ = approach;
	}

	public String getTradeCode() {
		return tradeCode_;
	}

	public void setTradeCode(String tradeCode) {
		tradeCode_ = tradeCode;
	}

	public QuoteDirection getDir() {
		return dir_;
	}

	public void setDir(QuoteDirection dir) {
		dir_ = dir;
	}

	public QuoteType getType() {
		return type_;
	}

	public void setType(QuoteType type) {
		type_ = type;
	}

	public QuoteState getState() {
		return state_;
	}

	/**
	 * Any state is accepted, including null; toString then prints null where the state would go.
	 */
	public void setState(QuoteState state) {
		state_ = state;
	}

	public OrderType getOrderType() {
		return orderType_;
	}

	public void setOrderType(OrderType orderType) {
		orderType_ = orderType;
	}

	public boolean getOffscreen() {
		return offscreen_;
	}

	public void setOffscreen(boolean offscreen) {
		offscreen_ = offscreen;
	}

	public boolean getNoHighlight() {
		return noHighlight_;
	}

	public void setNoHighlight(boolean noHighlight) {
		noHighlight_ = noHighlight;
	}

	public boolean getAllOrNone() {
		return allOrNone_;
	}

	public void setAllOrNone(boolean allOrNone) {
		allOrNone_ = allOrNone;
	}

	public boolean getStopFlashing() {
		return stopFlashing_;
	}

	public void setStopFlashing(boolean stopFlashing) {
		stopFlashing_ = stopFlashing;
	}

	public boolean getEitherOr() {
		return eitherOr_;
	}

	public void setEitherOr(boolean eitherOr) {
		eitherOr_ = eitherOr;
	}

	public boolean getFok() {
		return fok_;
	}

	public void setFok(boolean fok) {
		fok_ = fok;
	}

	public boolean getFas() {
		return fas_;
	}

	public void setFas(boolean fas) {
		fas_ = fas;
	}

	public boolean getLots() {
		return lots_;
	}

	public void setLots(boolean lots) {
		lots_ = lots;
	}

	public Date getTime() {
		return time_;
	}

	public void setTime(Date time) {
		time_ = time;
	}

	public Date getUpdatedTime() {
		return updatedTime_;
	}

	public void setUpdatedTime(Date updatedTime) {
		updatedTime_ = updatedTime;
	}

	public boolean getTradeTimeOnly() {
		return tradeTimeOnly_;
	}

	public void setTradeTimeOnly(boolean tradeTimeOnly) {
		tradeTimeOnly_ = tradeTimeOnly;
	}

	public boolean getReposted() {
		return reposted_;
	}

	public void setReposted(boolean reposted) {
		reposted_ = reposted;
	}

	public CreditState getCreditState() {
		return creditState_;
	}

	public void setCreditState(CreditState creditState) {
		creditState_ = creditState;
	}

	public boolean getHideFromDepth() {
		return hideFromDepth_;
	}

	public void setHideFromDepth(boolean hideFromDepth) {
		hideFromDepth_ = hideFromDepth;
	}

	public String getUuid() {
		return uuid_;
	}

	public void setUuid(String uuid) {
		uuid_ = uuid;
	}

	public QuoteKillReason getKillReason() {
		return killReason_;
	}

	/**
	 * toString shows this only while the state is KILL, so a reason left set on a quote in another
	 * state stays hidden from the log text.
	 */
	public void setKillReason(QuoteKillReason killReason) {
		killReason_ = killReason;
	}

	public boolean getAuction() {
		return auction_;
	}

	public void setAuction(boolean auction) {
		auction_ = auction;
	}

	public Date getKillClearing() {
		return killClearing_;
	}

	public void setKillClearing(Date killClearing) {
		killClearing_ = killClearing;
	}

	public boolean getBlockBook() {
		return blockBook_;
	}

	public void setBlockBook(boolean blockBook) {
		blockBook_ = blockBook;
	}

	public Long getAuctionId() {
		return auctionId_;
	}

	/**
	 * toString prints this with an a prefix only while it is non-null, so setting null removes it
	 * from the summary.
	 */
	public void setAuctionId(Long auctionId) {
		auctionId_ = auctionId;
	}

	public boolean getSendNotify() {
		return sendNotify_;
	}

	public void setSendNotify(boolean sendNotify) {
		sendNotify_ = sendNotify;
	}

	public String getKilledBy() {
		return killedBy_;
	}

	public void setKilledBy(String killedBy) {
		killedBy_ = killedBy;
	}

	public boolean getCuidEligible() {
		return cuidEligible_;
	}

	public void setCuidEligible(boolean cuidEligible) {
		cuidEligible_ = cuidEligible;
	}

	public boolean getIsinEligible() {
		return isinEligible_;
	}

	public void setIsinEligible(boolean isinEligible) {
		isinEligible_ = isinEligible;
	}

	public TradeType getQuoteTradeType() {
		return quoteTradeType_;
	}

	public void setQuoteTradeType(TradeType quoteTradeType) {
		quoteTradeType_ = quoteTradeType;
	}

	public boolean getRevealAuctionOrder() {
		return revealAuctionOrder_;
	}

	public void setRevealAuctionOrder(boolean revealAuctionOrder) {
		revealAuctionOrder_ = revealAuctionOrder;
	}

	public Double getAliquot() {
		return aliquot_;
	}

	public void setAliquot(Double aliquot) {
		aliquot_ = aliquot;
	}

	public String getOrigClOrdId() {
		return origClOrdId_;
	}

	/**
	 * toString adds this after cl only when it is non-null.
	 */
	public void setOrigClOrdId(String origClOrdId) {
		origClOrdId_ = origClOrdId;
	}
}
