/*
 * Pairs the Trade objects returned for a request with the values that identify that request, such
 * as its id, type, sender, symbol and time bracket. No field is checked or derived, and each is
 * stored and returned as given.
 */
package com.zentavia.htx.common.dto;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * JMS object describing the ExecutionReport message for trade blotter requests.
 */
public class TradeCaptureResult implements Serializable {
    
	/**
	 * Fixed at 1 for Java serialization, and changing it makes previously serialized instances
	 * unreadable.
	 */
	private static final long serialVersionUID = 1L;
	
	private String tradeRequestId_;
    private String senderId_;
    /**
     * Held by reference, so the setter and getter share the caller's list, and its elements may be
     * any Trade subclass, such as SwapTrade.
     */
    private ArrayList<Trade> trades_;
    private String timeBracket_;
    private String symbol_;
    private String requestType_;
    private String symbolSfx_;
    
     
    public String getTradeRequestId() {
		return tradeRequestId_;
	}
	public void setTradeRequestId(String tradeRequestId_) {
		this.tradeRequestId_ = tradeRequestId_;
	}
	public String getSenderId() {
		return senderId_;
	}
	public void setSenderId(String senderId_) {
		this.senderId_ = senderId_;
	}
	public ArrayList<Trade> getTrades() {
		return trades_;
	}
	public void setTrades(ArrayList<Trade> trades_) {
		this.trades_ = trades_;
	}
	public String getTimeBracket() {
		return timeBracket_;
	}
	public void setTimeBracket(String timeBracket_) {
		this.timeBracket_ = timeBracket_;
	}
	public String getSymbol() {
		return symbol_;
	}
	public void setSymbol(String symbol_) {
		this.symbol_ = symbol_;
	}
	public String getRequestType() {
		return requestType_;
	}
	public void setRequestType(String requestType_) {
		this.requestType_ = requestType_;
	}
	public String getSymbolSfx() {
		return symbolSfx_;
	}
	public void setSymbolSfx(String symbolSfx_) {
		this.symbolSfx_ = symbolSfx_;
	} 	 	
}
