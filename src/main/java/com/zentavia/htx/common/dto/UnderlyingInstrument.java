package com.zentavia.htx.common.dto;

import java.io.Serializable;

/**
 * Identifiers of an underlying instrument of a trade capture report.
 */
public class UnderlyingInstrument implements Serializable {
	private static final long serialVersionUID = 1L;

	private String symbol_;
	private String securityId_;
	private String securityIdSource_;

	public UnderlyingInstrument() {
	}

	@Override
	public String toString() {
		return "Symbol=" + symbol_ + ", SecurityID=" + securityId_ + ", SecurityIDSource=" + securityIdSource_;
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

	public String getSecurityIdSource() {
		return securityIdSource_;
	}

	public void setSecurityIdSource(String securityIdSource) {
		securityIdSource_ = securityIdSource;
	}
}
