package com.zentavia.htx.common.dto;

import java.io.Serializable;
import java.util.Date;

/**
 * Flat holder for an order execution report; some quantities and the average price are kept as
 * text, as received.
 */
public class ExecutionReport implements Serializable {
	private static final long serialVersionUID = 1L;

	private String execId_;
	private String orderId_;
	private String clOrdId_;
	private String execType_;
	private String ordStatus_;
	private double price_;
	private String priceType_;
	private String cumQty_;
	private double leavesQty_;
	private double orderQty_;
	private double maxFloor_;
	private String avgPx_;
	private String ordType_;
	private QuoteDirection side_;
	private String symbol_;
	private String securityId_;
	private String securitySource_;
	private String senderId_;
	private Date lastUpdated_;
	private String account_;
	private Date time_;
	private String rejectReason_;

	public ExecutionReport() {
	}

	@Override
	public String toString() {
		final StringBuilder sb = new StringBuilder();
		sb.append(senderId_).append(" p").append(securityId_);
		sb.append(" ").append(side_).append(" ").append(orderQty_).append("@").append(price_);
		sb.append(" ").append(execType_).append("/").append(ordStatus_);
		return sb.toString();
	}

	public String getExecId() {
		return execId_;
	}

	public void setExecId(String execId) {
		execId_ = execId;
	}

	public String getOrderId() {
		return orderId_;
	}

	public void setOrderId(String orderId) {
		orderId_ = orderId;
	}

	public String getClOrdId() {
		return clOrdId_;
	}

	public void setClOrdId(String clOrdId) {
		clOrdId_ = clOrdId;
	}

	public String getExecType() {
		return execType_;
	}

	public void setExecType(String execType) {
		execType_ = execType;
	}

	public String getOrdStatus() {
		return ordStatus_;
	}

	public void setOrdStatus(String ordStatus) {
		ordStatus_ = ordStatus;
	}

	public double getPrice() {
		return price_;
	}

	public void setPrice(double price) {
		price_ = price;
	}

	public String getPriceType() {
		return priceType_;
	}

	public void setPriceType(String priceType) {
		priceType_ = priceType;
	}

	public String getCumQty() {
		return cumQty_;
	}

	public void setCumQty(String cumQty) {
		cumQty_ = cumQty;
	}

	public double getLeavesQty() {
		return leavesQty_;
	}

	public void setLeavesQty(double leavesQty) {
		leavesQty_ = leavesQty;
	}

	public double getOrderQty() {
		return orderQty_;
	}

	public void setOrderQty(double orderQty) {
		orderQty_ = orderQty;
	}

	public double getMaxFloor() {
		return maxFloor_;
	}

	public void setMaxFloor(double maxFloor) {
		maxFloor_ = maxFloor;
	}

	public String getAvgPx() {
		return avgPx_;
	}

	public void setAvgPx(String avgPx) {
		avgPx_ = avgPx;
	}

	public String getOrdType() {
		return ordType_;
	}

	public void setOrdType(String ordType) {
		ordType_ = ordType;
	}

	public QuoteDirection getSide() {
		return side_;
	}

	public void setSide(QuoteDirection side) {
		side_ = side;
	}

	public String getSymbol() {
		return symbol_;
	}

	public void setSymbol(String symbol) {
		symbol_ = symbol;
	}

	public String getSecurityId() {
		return securityId_;
	}

	public void setSecurityId(String securityId) {
		securityId_ = securityId;
	}

	public String getSecuritySource() {
		return securitySource_;
	}

	public void setSecuritySource(String securitySource) {
		securitySource_ = securitySource;
	}

	public String getSenderId() {
		return senderId_;
	}

	public void setSenderId(String senderId) {
		senderId_ = senderId;
	}

	public Date getLastUpdated() {
		return lastUpdated_;
	}

	public void setLastUpdated(Date lastUpdated) {
		lastUpdated_ = lastUpdated;
	}

	public String getAccount() {
		return account_;
	}

	public void setAccount(String account) {
		account_ = account;
	}

	public Date getTime() {
		return time_;
	}

	public void setTime(Date time) {
		time_ = time;
	}

	public String getRejectReason() {
		return rejectReason_;
	}

	public void setRejectReason(String rejectReason) {
		rejectReason_ = rejectReason;
	}
}
