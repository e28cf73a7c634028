package com.zentavia.htx.common.dto;

import java.io.Serializable;
import java.util.Date;

/**
 * A chat message between two users (not the transport envelope comm.msg.Message). The server
 * assigns the id and pushes the message to sender and receiver; the receiver sends it back with
 * the received and read times set.
 */
public class Message implements Serializable {
	private static final long serialVersionUID = 1L;

	private Long id_;
	private User sender_;
	private User receiver_;
	private String message_;
	private Date timeSent_;
	/**
	 * The received and read times stay null until the receiver sends the message back with them
	 * set.
	 */
	private Date timeReceived_;
	private Date timeRead_;
	/**
	 * Null unless set. toString adds it only then.
	 */
	private Long groupId_;

	public Message() {
	}

	/**
	 * Prints usernames only, so the users' roles are not needed.
	 */
	@Override
	public String toString() {
		final StringBuilder sb = new StringBuilder();
		sb.append("m").append(id_);
		// A missing sender or receiver prints as null instead of throwing.
		sb.append(" ").append(sender_ == null ? null : sender_.getUsername());
		sb.append("->").append(receiver_ == null ? null : receiver_.getUsername());
		if (groupId_ != null) {
			sb.append(" g").append(groupId_);
		}
		sb.append(" sent=").append(timeSent_);
		sb.append(" received=").append(timeReceived_);
		sb.append(" read=").append(timeRead_);
		return sb.toString();
	}

	public Long getId() {
		return id_;
	}

	public void setId(Long id) {
		id_ = id;
	}

	public User getSender() {
		return sender_;
	}

	public void setSender(User sender) {
		sender_ = sender;
	}

	public User getReceiver() {
		return receiver_;
	}

	public void setReceiver(User receiver) {
		receiver_ = receiver;
	}

	public String getMessage() {
		return message_;
	}

	public void setMessage(String message) {
		message_ = message;
	}

	public Date getTimeSent() {
		return timeSent_;
	}

	public void setTimeSent(Date timeSent) {
		timeSent_ = timeSent;
	}

	public Date getTimeReceived() {
		return timeReceived_;
	}

	public void setTimeReceived(Date timeReceived) {
		timeReceived_ = timeReceived;
	}

	public Date getTimeRead() {
		return timeRead_;
	}

	public void setTimeRead(Date timeRead) {
		timeRead_ = timeRead;
	}

	public Long getGroupId() {
		return groupId_;
	}

	public void setGroupId(Long groupId) {
		groupId_ = groupId;
	}
}
