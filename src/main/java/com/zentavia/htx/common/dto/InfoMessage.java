/*
 * A serializable holder for a message type and its text; toString joins the two with a space and
 * prints null for either one left unset.
 */
package com.zentavia.htx.common.dto;

import java.io.Serializable;

/**
 * A text message from the server to show to the user.
 */
public class InfoMessage implements Serializable {
	private static final long serialVersionUID = 1L;

	private MessageType messageType_;
	private String msg_;

	public InfoMessage() {
	}

	@Override
	public String toString() {
		return messageType_ + " " + msg_;
	}

	public String getMsg() {
		return msg_;
	}

	public void setMsg(String msg) {
		msg_ = msg;
	}

	public MessageType getMessageType() {
		return messageType_;
	}

	public void setMessageType(MessageType messageType) {
		messageType_ = messageType;
	}
}
