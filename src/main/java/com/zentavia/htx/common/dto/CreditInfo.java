package com.zentavia.htx.common.dto;

import java.io.Serializable;

/**
 * Credit entry tied to a quote, with the trader and organization behind it and a direction.
 */
public class CreditInfo implements Serializable {
	private static final long serialVersionUID = 1L;

	private CreditStatus status_;
	private Long id_;
	private Long creditId_;
	private Quote quote_;
	private String tradeCode_;
	private String organizationCode_;
	private String organizationName_;
	private String traderUsername_;
	private QuoteDirection dir_;

	public CreditInfo() {
	}

	@Override
	public String toString() {
		final StringBuilder sb = new StringBuilder();
		sb.append(dir_ == QuoteDirection.B ? "Buy" : "Sell");
		sb.append(" ").append(tradeCode_);
		sb.append(" d").append(id_);
		sb.append(" ").append(status_);
		return sb.toString();
	}

	public CreditStatus getStatus() {
		return status_;
	}

	public void setStatus(CreditStatus status) {
		status_ = status;
	}

	public Long getId() {
		return id_;
	}

	public void setId(Long id) {
		id_ = id;
	}

	public Long getCreditId() {
		return creditId_;
	}

	public void setCreditId(Long creditId) {
		creditId_ = creditId;
	}

	public Quote getQuote() {
		return quote_;
	}

	public void setQuote(Quote quote) {
		quote_ = quote;
	}

	public String getTradeCode() {
		return tradeCode_;
	}

	public void setTradeCode(String tradeCode) {
		tradeCode_ = tradeCode;
	}

	public String getOrganizationCode() {
		return organizationCode_;
	}

	public void setOrganizationCode(String organizationCode) {
		organizationCode_ = organizationCode;
	}

	public String getOrganizationName() {
		return organizationName_;
	}

	public void setOrganizationName(String organizationName) {
		organizationName_ = organizationName;
	}

	public String getTraderUsername() {
		return traderUsername_;
	}

	public void setTraderUsername(String traderUsername) {
		traderUsername_ = traderUsername;
	}

	public QuoteDirection getDir() {
		return dir_;
	}

	public void setDir(QuoteDirection dir) {
		dir_ = dir;
	}
}
