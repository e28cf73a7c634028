package com.zentavia.client.model.obj;

import java.util.Date;

/**
 * A chat message between two users. The server assigns the id when it stores the message, the
 * receiver stamps the received and read times and sends the message back as a receipt.
 */
public class Message {

	private Long id_;
	private User sender_;
	private User receiver_;
	private String message_;
	private Date timeSent_;
	private Date timeReceived_;
	private Date timeRead_;
	private Long groupId_;
	/**
	 * Local flag set when the message is processed; it is not converted (is-getter).
	 */
	private boolean fromMe_;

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

	/**
	 * Id of the group conversation the message belongs to; null for a message between two users.
	 */
	public Long getGroupId() {
		return groupId_;
	}

	public void setGroupId(Long groupId) {
		groupId_ = groupId;
	}

	/**
	 * Received and read are derived only from the time stamps. There is no separate flag, so
	 * setting a time back to null clears the state.
	 */
	public boolean isReceived() {
		return timeReceived_ != null;
	}

	/**
	 * Independent of isReceived: each checks only its own time stamp.
	 */
	public boolean isRead() {
		return timeRead_ != null;
	}

	public boolean isFromMe() {
		return fromMe_;
	}

	public void setFromMe(boolean fromMe) {
		fromMe_ = fromMe;
	}

	@Override
	public String toString() {
		final StringBuilder sb = new StringBuilder();
		sb.append("m").append(id_);
		// A missing sender or receiver prints as null instead of throwing. The group part is added
		// only when a group id is set.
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
}
