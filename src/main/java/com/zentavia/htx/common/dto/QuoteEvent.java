/*
 * Holds one reported quote action as a flat set of fields. A caller fills the fields through the
 * setters after the no-argument constructor, then reads them back or sends the object as a
 * serialized value. toString builds a one-line summary from the side, sizes, price, codes, state
 * and ids, and guards the nullable trade code, trader name, client order id and action. Most
 * setters store their argument as given. The id, quote id and quantity setters unbox into
 * primitive fields, so they need non-null arguments.
 */
package com.zentavia.htx.common.dto;

import com.zentavia.util.formatting.TextFormatter;

import java.io.Serializable;
import java.util.Date;

/**
 * A quote's state at one action (add, update, delete), as the server reports it.
 */
public class QuoteEvent implements Serializable {
	/**
	 * Pinned to 1 so the serialized form does not take a computed id that shifts whenever the
	 * class is edited.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Primitive, so an unset id reads back as 0 and its boxed getter never returns null.
	 */
	private long id_;
	private long quoteId_;
	private long productId_;
	/**
	 * Boxed, so price and yield stay null until set, unlike the quantities below.
	 */
	private Double price_;
	private Double yield_;
	/** Quantities are kept as primitives, so they are never null. */
	private double displayQty_;
	private double hiddenQty_;
	private double filledQty_;
	private double lastFilledQty_;
	private String traderUsername_;
	private String brokerUsername_;
	private QuoteApproach approach_;
	private String tradeCode_;
	private QuoteDirection dir_;
	private Product product_;
	private QuoteType type_;
	private QuoteState state_;
	private OrderType orderType_;
	private boolean offscreen_;
	private boolean noHighlight_;
	private boolean allOrNone_;
	private boolean stopFlashing_;
	private boolean eitherOr_;
	private boolean fok_;
	private boolean fas_;
	private boolean lots_;
	private int pickGive_;
	private Date time_;
	private Date updatedTime_;
	private String user_;
	private EventAction action_;
	private boolean tradeTimeOnly_;
	private String clOrdId_;
	private String senderId_;
	private String message_;
	/** Why the quote was killed. */
	private QuoteKillReason killReason_;
	private boolean reposted_;
	/** The quote as it stands after this event. */
	private Quote quote_;
	private boolean blockBook_;
	private TradeState tradeState_;

	public QuoteEvent() {
	}

	@Override
	public String toString() {
		final StringBuilder sb = new StringBuilder();
		sb.append("QuoteEvent ");
		// Orders are named Buy or Sell, quotes Bid or Offer; any direction other than B, null
		// included, takes the sell-side word.
		if (type_ == QuoteType.O) {
			sb.append(dir_ == QuoteDirection.B ? "Buy" : "Sell");
		} else {
			sb.append(dir_ == QuoteDirection.B ? "Bid" : "Offer");
		}
		sb.append(" ").append(TextFormatter.strNumberOpt1(displayQty_));
		// The slash total is shown only when part of the size is hidden. It adds shown, hidden and
		// filled, so 5 shown, 10 hidden and 2 filled prints 5/17.
		if (hiddenQty_ != 0) {
			sb.append("/").append(TextFormatter.strNumberOpt1(displayQty_ + hiddenQty_ + filledQty_));
		}
		sb.append("@").append(TextFormatter.strNumberOpt3(price_));
		sb.append(" ").append(tradeCode_ != null ? tradeCode_ : "-");
		sb.append("/").append(traderUsername_ != null ? traderUsername_ : "-");
		sb.append(" ");
		// A live quote prints no state word; any other state, null included, is appended by name,
		// and null appends the word null.
		if (state_ != QuoteState.LIVE) {
			sb.append(state_);
		}
		// A killed quote adds its reason in parentheses and a filled or partly filled one adds the
		// filled size after a slash; INIT, ZOMB and null add nothing here.
		if (state_ == QuoteState.KILL) {
			sb.append("(").append(killReason_).append(")");
		} else if (state_ == QuoteState.FILL || state_ == QuoteState.PFIL) {
			sb.append("/").append(TextFormatter.strNumberOpt1(filledQty_));
		}
		// The three ids are always written, tagged qe, q and p, so with no client order id or
		// action a line ends like qe12 q7 p3.
		sb.append(" qe").append(id_);
		sb.append(" q").append(quoteId_);
		sb.append(" p").append(productId_);
		if (clOrdId_ != null) {
			sb.append(" cl").append(clOrdId_);
		}
		if (action_ != null) {
			sb.append(" ").append(action_);
		}
		return sb.toString();
	}

	/**
	 * Boxes the primitive field, so the result is never null.
	 */
	public Long getId() {
		return id_;
	}

	/**
	 * The argument is unboxed into a primitive field, so passing null throws NullPointerException
	 * instead of clearing the id.
	 */
	public void setId(Long id) {
		id_ = id;
	}

	public Long getQuoteId() {
		return quoteId_;
	}

	/**
	 * The quote id must be non-null for the same reason as in setId.
	 */
	public void setQuoteId(Long quoteId) {
		quoteId_ = quoteId;
	}

	public long getProductId() {
		return productId_;
	}

	public void setProductId(long productId) {
		productId_ = productId;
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

	/**
	 * Returns the primitive boxed, so an unset quantity reads 0.0, never null.
	 */
	public Double getDisplayQty() {
		return displayQty_;
	}

	/**
	 * Each quantity setter unboxes its argument, so null throws NullPointerException rather than
	 * clearing the value.
	 */
	public void setDisplayQty(Double displayQty) {
		displayQty_ = displayQty;
	}

	public Double getHiddenQty() {
		return hiddenQty_;
	}

	public void setHiddenQty(Double hiddenQty) {
		hiddenQty_ = hiddenQty;
	}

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

	public String getTraderUsername() {
		return traderUsername_;
	}

	public void setTraderUsername(String traderUsername) {
		traderUsername_ = traderUsername;
	}

	public String getBrokerUsername() {
		return brokerUsername_;
	}

	public void setBrokerUsername(String brokerUsername) {
		brokerUsername_ = brokerUsername;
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

	public Product getProduct() {
		return product_;
	}

	public void setProduct(Product product) {
		product_ = product;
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

	public int getPickGive() {
		return pickGive_;
	}

	public void setPickGive(int pickGive) {
		pickGive_ = pickGive;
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

	public String getUser() {
		return user_;
	}

	public void setUser(String user) {
		user_ = user;
	}

	public EventAction getAction() {
		return action_;
	}

	public void setAction(EventAction action) {
		action_ = action;
	}

	public boolean getTradeTimeOnly_() {
		return tradeTimeOnly_;
	}

	public void setTradeTimeOnly_(boolean tradeTimeOnly) {
		tradeTimeOnly_ = tradeTimeOnly;
	}

	public String getClOrdId() {
		return clOrdId_;
	}

	public void setClOrdId(String clOrdId) {
		clOrdId_ = clOrdId;
	}

	public String getSenderId() {
		return senderId_;
	}

	public void setSenderId(String senderId) {
		senderId_ = senderId;
	}

	public String getMessage() {
		return message_;
	}

	public void setMessage(String message) {
		message_ = message;
	}

	/**
	 * toString reads the reason only when the state is KILL.
	 */
	public QuoteKillReason getKillReason() {
		return killReason_;
	}

	public void setKillReason(QuoteKillReason killReason) {
		killReason_ = killReason;
	}

	public boolean getReposted() {
		return reposted_;
	}

	public void setReposted(boolean reposted) {
		reposted_ = reposted;
	}

	public Quote getQuote() {
		return quote_;
	}

	public void setQuote(Quote quote) {
		quote_ = quote;
	}

	public boolean isBlockBook() {
		return blockBook_;
	}

	public void setBlockBook(boolean blockBook) {
		blockBook_ = blockBook;
	}

	public TradeState getTradeState() {
		return tradeState_;
	}

	public void setTradeState(TradeState tradeState) {
		tradeState_ = tradeState;
	}
}
