package com.zentavia.htx.common.dto;

import java.io.Serializable;

/**
 * Side group of a trade capture report; all values are text as received.
 */
public class TrdCapRptSideGrp implements Serializable {
	private static final long serialVersionUID = 1L;

	private String side_;
	private String orderId_;
	private String commission_;

	public TrdCapRptSideGrp() {
	}

	@Override
	public String toString() {
		return "Side=" + side_ + ", OrderID=" + orderId_ + " Commission=" + commission_;
	}

	public String getSide() {
		return side_;
	}

	public void setSide(String side) {
		side_ = side;
	}

	public String getOrderId() {
		return orderId_;
	}

	public void setOrderId(String orderId) {
		orderId_ = orderId;
	}

	public String getCommission() {
		return commission_;
	}

	public void setCommission(String commission) {
		commission_ = commission;
	}
}
