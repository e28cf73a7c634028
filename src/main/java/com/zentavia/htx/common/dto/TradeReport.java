package com.zentavia.htx.common.dto;

import java.io.Serializable;
import java.util.Date;

/**
 * Report on a trade message sent to or received from straight-through processing.
 */
public class TradeReport implements Serializable {
	private static final long serialVersionUID = 1L;

	private Long id_;
	private String productCode_;
	private String severity_;
	private String statusCode_;
	private String message_;
	private QuoteDirection side_;
	private Date lastUpdated_;
	private Date stpSendReceiveTime_;
	private String participantCode_;
	private String username_;
	/** Price as text, as received. */
	private String price_;
	/** Quantity as text, as received. */
	private String qty_;

	public TradeReport() {
	}

	@Override
	public String toString() {
		return "i" + id_ + " " + severity_ + " " + statusCode_ + " " + side_ + " p" + productCode_ + " " + lastUpdated_
				+ " - " + message_ + "  price:" + price_ + " qty:" + qty_;
	}

	public Long getId() {
		return id_;
	}

	public void setId(Long id) {
		id_ = id;
	}

	public String getProductCode() {
		return productCode_;
	}

	public void setProductCode(String productCode) {
		productCode_ = productCode;
	}

	public String getSeverity() {
		return severity_;
	}

	public void setSeverity(String severity) {
		severity_ = severity;
	}

	public String getStatusCode() {
		return statusCode_;
	}

	public void setStatusCode(String statusCode) {
		statusCode_ = statusCode;
	}

	public String getMessage() {
		return message_;
	}

	public void setMessage(String message) {
		message_ = message;
	}

	public QuoteDirection getSide() {
		return side_;
	}

	public void setSide(QuoteDirection side) {
		side_ = side;
	}

	public Date getLastUpdated() {
		return lastUpdated_;
	}

	public void setLastUpdated(Date lastUpdated) {
		lastUpdated_ = lastUpdated;
	}

	public Date getStpSendReceiveTime() {
		return stpSendReceiveTime_;
	}

	public void setStpSendReceiveTime(Date stpSendReceiveTime) {
		stpSendReceiveTime_ = stpSendReceiveTime;
	}

	public String getParticipantCode() {
		return participantCode_;
	}

	public void setParticipantCode(String participantCode) {
		participantCode_ = participantCode;
	}

	public String getUsername() {
		return username_;
	}

	public void setUsername(String username) {
		username_ = username;
	}

	public String getPrice() {
		return price_;
	}

	public void setPrice(String price) {
		price_ = price;
	}

	public String getQty() {
		return qty_;
	}

	public void setQty(String qty) {
		qty_ = qty;
	}
}
