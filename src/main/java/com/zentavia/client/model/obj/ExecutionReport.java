/*
 * Mutable record of one execution report for an order. It holds ids, types and status as strings,
 * a price and quantities, the side, instrument identifiers, the sender, an account, two timestamps
 * and a reject reason. Every field has a matching getter and setter that stores or returns the
 * value as given, with no checks or conversion. toString builds a one-line summary from the
 * sender, security id, quantity and price.
 */
package com.zentavia.client.model.obj;

import com.zentavia.htx.common.dto.QuoteDirection;

import java.util.Date;

public class ExecutionReport {

    private String execId_;
    private String orderId_;
    private String clOrdId_;
    private String execType_;
    private String ordStatus_;
    /**
     * The price and the leaves, order and floor quantities are primitive doubles, so an unset
     * value reads 0.0 and can't be told apart from a real zero.
     */
    private double price_;
    private String priceType_;
    /**
     * Cumulative quantity and average price are kept as Strings, unlike the other quantities, so
     * they stay null until set and are never parsed here.
     */
    private String cumQty_;
    private double leavesQty_;
    private double orderQty_;
    private double maxFloor_;
    private String avgPx_;
    private String ordType_;
    /**
     * Uses the same QuoteDirection enum that CreditInfo uses for its direction.
     */
    private QuoteDirection side_;
    private String symbol_;
    private String securityId_;
    private String securitySource_;
    private String senderId_;
    /**
     * lastUpdated_ and time_ are separate Dates; neither is ever filled in from the other.
     */
    private Date lastUpdated_;
    private String account_;
    private Date time_;
    private String rejectReason_;

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder();
        sb.append(senderId_).append(" p").append(securityId_);
        sb.append(" ").append(orderQty_).append("@").append(price_);
        return sb.toString();
    }

    public String getExecId() {
        return execId_;
    }

    public void setExecId(final String execId) {
        this.execId_ = execId;
    }

    public String getOrderId() {
        return orderId_;
    }

    public void setOrderId(final String orderId) {
        this.orderId_ = orderId;
    }

    public String getClOrdId() {
        return clOrdId_;
    }

    public void setClOrdId(final String clOrdId) {
        this.clOrdId_ = clOrdId;
    }

    public String getExecType() {
        return execType_;
    }

    public void setExecType(final String execType) {
        this.execType_ = execType;
    }

    public String getOrdStatus() {
        return ordStatus_;
    }

    public void setOrdStatus(final String ordStatus) {
        this.ordStatus_ = ordStatus;
    }

    public double getPrice() {
        return price_;
    }

    public void setPrice(final double price) {
        this.price_ = price;
    }

    public String getPriceType() {
        return priceType_;
    }

    public void setPriceType(final String priceType) {
        this.priceType_ = priceType;
    }

    public String getCumQty() {
        return cumQty_;
    }

    public void setCumQty(final String cumQty) {
        this.cumQty_ = cumQty;
    }

    public double getLeavesQty() {
        return leavesQty_;
    }

    public void setLeavesQty(final double leavesQty) {
        this.leavesQty_ = leavesQty;
    }

    public double getOrderQty() {
        return orderQty_;
    }

    public void setOrderQty(final double orderQty) {
        this.orderQty_ = orderQty;
    }

    public String getAvgPx() {
        return avgPx_;
    }

    public void setAvgPx(final String avgPx) {
        this.avgPx_ = avgPx;
    }

    public String getOrdType() {
        return ordType_;
    }

    public void setOrdType(final String ordType) {
        this.ordType_ = ordType;
    }

    public QuoteDirection getSide() {
        return side_;
    }

    public void setSide(final QuoteDirection side) {
        this.side_ = side;
    }

    public String getSymbol() {
        return symbol_;
    }

    public void setSymbol(final String symbol) {
        this.symbol_ = symbol;
    }

    public String getSecurityId() {
        return securityId_;
    }

    public void setSecurityId(final String securityId) {
        this.securityId_ = securityId;
    }

    public String getSecuritySource() {
        return securitySource_;
    }

    public void setSecuritySource(final String securitySource) {
        this.securitySource_ = securitySource;
    }

    public String getSenderId() {
        return senderId_;
    }

    public void setSenderId(final String senderId) {
        this.senderId_ = senderId;
    }

    public Date getLastUpdated() {
        return lastUpdated_;
    }

    public void setLastUpdated(final Date lastUpdated) {
        this.lastUpdated_ = lastUpdated;
    }

    public String getAccount() {
        return account_;
    }

    public void setAccount(final String account) {
        this.account_ = account;
    }

    public Date getTime() {
        return time_;
    }

    public void setTime(final Date time) {
        this.time_ = time;
    }

    public String getRejectReason() {
        return rejectReason_;
    }

    public void setRejectReason(final String rejectReason) {
        this.rejectReason_ = rejectReason;
    }

    public double getMaxFloor() {
        return maxFloor_;
    }

    public void setMaxFloor(final double maxFloor) {
        this.maxFloor_ = maxFloor;
    }
}
