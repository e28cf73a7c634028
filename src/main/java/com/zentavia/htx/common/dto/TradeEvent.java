package com.zentavia.htx.common.dto;

import com.zentavia.util.formatting.TextFormatter;

import java.io.Serializable;
import java.util.Date;

/**
 * A trade's state at one action, with a detail event for each side.
 */
public class TradeEvent implements Serializable {
	private static final long serialVersionUID = 1L;

	private Long id_;
	private Long tradeId_;
	private TradeState state_;
	private Double qty_;
	private Double price_;
	private Double revenue_;
	private Double accruedInterest_;
	private Long productId_;
	private TradeDetailEvent aggressee_;
	private TradeDetailEvent aggressor_;
	private Date time_;
	private Date settleDt_;
	private Date expiry_;
	private TradeDirection dir_;
	private Date updatedTime_;
	private Long expandedTradeId_;
	private Long expandedSiblingId_;
	private boolean displayCustomer_;
	private String comment_;
	/** User who made the change. */
	private String user_;
	private EventAction action_;
	private String activity_;
	private Long auctionId_;
	private Long gcTradeId_;

	public TradeEvent() {
	}

	@Override
	public String toString() {
		final StringBuilder sb = new StringBuilder();
		sb.append("TradeEvent ").append(action_).append(" ").append(dir_);
		sb.append(" ").append(TextFormatter.strNumberOpt1(qty_)).append("@").append(TextFormatter.strNumberOpt3(price_));
		sb.append(" ").append(aggressor_ != null ? aggressor_.getTradeCode() : null);
		sb.append("->").append(aggressee_ != null ? aggressee_.getTradeCode() : null);
		sb.append(" ").append(state_);
		sb.append(" te").append(id_).append(" t").append(tradeId_).append(" p").append(productId_);
		return sb.toString();
	}

	public Long getId() {
		return id_;
	}

	public void setId(Long id) {
		id_ = id;
	}

	public Long getTradeId() {
		return tradeId_;
	}

	public void setTradeId(Long tradeId) {
		tradeId_ = tradeId;
	}

	public TradeState getState() {
		return state_;
	}

	public void setState(TradeState state) {
		state_ = state;
	}

	public Double getQty() {
		return qty_;
	}

	public void setQty(Double qty) {
		qty_ = qty;
	}

	public Double getPrice() {
		return price_;
	}

	public void setPrice(Double price) {
		price_ = price;
	}

	public Double getRevenue() {
		return revenue_;
	}

	public void setRevenue(Double revenue) {
		revenue_ = revenue;
	}

	public Double getAccruedInterest() {
		return accruedInterest_;
	}

	public void setAccruedInterest(Double accruedInterest) {
		accruedInterest_ = accruedInterest;
	}

	public Long getProductId() {
		return productId_;
	}

	public void setProductId(Long productId) {
		productId_ = productId;
	}

	public TradeDetailEvent getAggressee() {
		return aggressee_;
	}

	public void setAggressee(TradeDetailEvent aggressee) {
		aggressee_ = aggressee;
	}

	public TradeDetailEvent getAggressor() {
		return aggressor_;
	}

	public void setAggressor(TradeDetailEvent aggressor) {
		aggressor_ = aggressor;
	}

	public Date getTime() {
		return time_;
	}

	public void setTime(Date time) {
		time_ = time;
	}

	public Date getSettleDt() {
		return settleDt_;
	}

	public void setSettleDt(Date settleDt) {
		settleDt_ = settleDt;
	}

	public Date getExpiry() {
		return expiry_;
	}

	public void setExpiry(Date expiry) {
		expiry_ = expiry;
	}

	public TradeDirection getDir() {
		return dir_;
	}

	public void setDir(TradeDirection dir) {
		dir_ = dir;
	}

	public Date getUpdatedTime() {
		return updatedTime_;
	}

	public void setUpdatedTime(Date updatedTime) {
		updatedTime_ = updatedTime;
	}

	public Long getExpandedTradeId() {
		return expandedTradeId_;
	}

	public void setExpandedTradeId(Long expandedTradeId) {
		expandedTradeId_ = expandedTradeId;
	}

	public Long getExpandedSiblingId() {
		return expandedSiblingId_;
	}

	public void setExpandedSiblingId(Long expandedSiblingId) {
		expandedSiblingId_ = expandedSiblingId;
	}

	public boolean isDisplayCustomer() {
		return displayCustomer_;
	}

	public void setDisplayCustomer(boolean displayCustomer) {
		displayCustomer_ = displayCustomer;
	}

	public String getComment() {
		return comment_;
	}

	public void setComment(String comment) {
		comment_ = comment;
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

	public String getActivity() {
		return activity_;
	}

	public void setActivity(String activity) {
		activity_ = activity;
	}

	public Long getAuctionId() {
		return auctionId_;
	}

	public void setAuctionId(Long auctionId) {
		auctionId_ = auctionId;
	}

	public Long getGcTradeId() {
		return gcTradeId_;
	}

	public void setGcTradeId(Long gcTradeId) {
		gcTradeId_ = gcTradeId;
	}
}
