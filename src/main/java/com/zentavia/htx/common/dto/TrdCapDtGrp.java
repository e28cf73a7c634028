package com.zentavia.htx.common.dto;

import java.io.Serializable;

/**
 * Date group of a trade capture report; dates and times are kept as text.
 */
public class TrdCapDtGrp implements Serializable {
	private static final long serialVersionUID = 1L;

	private String tradeDate_;
	private String transactTime_;

	public TrdCapDtGrp() {
	}

	@Override
	public String toString() {
		return "TradeDate=" + tradeDate_ + ", TransactTime=" + transactTime_;
	}

	public String getTradeDate() {
		return tradeDate_;
	}

	public void setTradeDate(String tradeDate) {
		tradeDate_ = tradeDate;
	}

	public String getTransactTime() {
		return transactTime_;
	}

	public void setTransactTime(String transactTime) {
		transactTime_ = transactTime;
	}
}
