package com.zentavia.htx.common.dto;

import java.io.Serializable;

/**
 * Class to represent a trade code to be used to when entering and viewing trades. 
 */
public class TradeCode implements Serializable {

	/** Default serial version */
	private static final long serialVersionUID = 1L;
	/**
	 * Trade.toString prints this code for each side of a trade.
	 */
	private String tradeCode_;
	private Integer uid_;
	/**
	 * Held by reference and serialized together with the code.
	 */
	private Participant participant_;

	public String getTradeCode() {
		return tradeCode_;
	}

	public void setTradeCode(String code) {
		this.tradeCode_ = code;
	}

	public Participant getParticipant() {
		return participant_;
	}

	public void setParticipant(Participant participant) {
		participant_ = participant;
	}
	
	public Integer getUid() {
		return uid_;
	}
	
	public void setUid(Integer uid) {
		uid_ = uid;
	}
}
