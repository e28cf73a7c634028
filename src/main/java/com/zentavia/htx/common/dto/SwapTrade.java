/*
 * Adds swap-specific fields to Trade as nullable values behind simple getters and setters, and
 * only setRate returns the trade so that calls can be chained.
 */
package com.zentavia.htx.common.dto;

import java.util.Date;

public class SwapTrade extends Trade {
	
	private SwapType swapType_;
	private Long mwDealId_;
	/**
	 * Dates are stored as passed and not copied, so later changes to the caller's Date show here.
	 */
	private Date startDate_;
	private Date endDate_;
	private String submitMessage_;
	/**
	 * Boxed, so null means no rate has been set.
	 */
	private Double rate_;
	
	public String getSubmitMessage() {
		return submitMessage_;
	}
	public void setSubmitMessage(String submitMessage) {
		submitMessage_ = submitMessage;
	}
	public Date getStartDate() {
		return startDate_;
	}
	public void setStartDate(Date startDate) {
		startDate_ = startDate;
	}
	public Date getEndDate() {
		return endDate_;
	}
	public void setEndDate(Date endDate) {
		endDate_ = endDate;
	}
	public SwapType getSwapType() {
		return swapType_;
	}
	public void setSwapType(SwapType swapType) {
		swapType_ = swapType;
	}
	public Long getMwDealId() {
		return mwDealId_;
	}
	public void setMwDealId(Long mwDealId) {
		mwDealId_ = mwDealId;
	}
	public Double getRate() {
		return rate_;
	}
	public SwapTrade setRate(Double rate) {
		rate_ = rate;
		return this;
	}
	
	
	
}
