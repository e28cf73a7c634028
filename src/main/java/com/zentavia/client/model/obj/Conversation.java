package com.zentavia.client.model.obj;

import com.zentavia.htx.common.dto.UserStatus;

/**
 * Client-side state of a chat with one other user: the recipient, their online status and the
 * local flags of the chat list. It never crosses the wire; the server sends the users to talk to.
 */
public class Conversation {

	private User recipient_;
	/**
	 * Unknown until the recipient's chatter is loaded, which reads as offline.
	 */
	private UserStatus recipientStatus_ = UserStatus.offline;
	/**
	 * Local flag only. It is set and cleared by the client, never taken from the server.
	 */
	private boolean hasNewMessage_;
	private boolean typing_;
	/**
	 * Text typed but not yet sent, kept so it survives moving between chats. Null when there is
	 * none.
	 */
	private String unsentMessage_;
	/**
	 * The message history is asked for once, on the first load of the conversation.
	 */
	private boolean sendQuery_ = true;
	private boolean showHideIcon_;

	public User getRecipient() {
		return recipient_;
	}

	public void setRecipient(User recipient) {
		recipient_ = recipient;
	}

	public UserStatus getRecipientStatus() {
		return recipientStatus_;
	}

	public void setRecipientStatus(UserStatus recipientStatus) {
		recipientStatus_ = recipientStatus;
	}

	public boolean hasNewMessage() {
		return hasNewMessage_;
	}

	public void setHasNewMessage(boolean hasNewMessage) {
		hasNewMessage_ = hasNewMessage;
	}

	/**
	 * True when the other party is a broker.
	 */
	public boolean talkingWithBroker() {
		// False, not an error, while no recipient is set.
		return recipient_ != null && recipient_.isBroker();
	}

	public boolean isTyping() {
		return typing_;
	}

	public void setTyping(boolean typing) {
		typing_ = typing;
	}

	public String getUnsentMessage() {
		return unsentMessage_;
	}

	public void setUnsentMessage(String unsentMessage) {
		unsentMessage_ = unsentMessage;
	}

	public boolean isSendQuery() {
		return sendQuery_;
	}

	public void setSendQuery(boolean sendQuery) {
		sendQuery_ = sendQuery;
	}

	public boolean isShowHideIcon() {
		return showHideIcon_;
	}

	@Override
	public String toString() {
		// Prints null for the recipient before one is set. " new" appears only while the unread
		// flag is on.
		return "conversation with " + (recipient_ == null ? null : recipient_.getUsername()) + " " + recipientStatus_
				+ (hasNewMessage_ ? " new" : "");
	}
}
