package com.zentavia.client.model.obj;

import com.zentavia.htx.common.dto.UserStatus;

/**
 * A user's presence in the chat: online status, whether they may chat and to whom they are
 * typing.
 */
public class Chatter {

	/**
	 * The id, username and user are held separately. Nothing here keeps them in step.
	 */
	private Long userId_;
	private String username_;
	private User user_;
	private UserStatus status_;
	private boolean canChat_;
	/**
	 * Username of the user this chatter is typing to, or null when not typing.
	 */
	private String typingTo_;

	public Long getUserId() {
		return userId_;
	}

	public void setUserId(Long userId) {
		userId_ = userId;
	}

	public String getUsername() {
		return username_;
	}

	public void setUsername(String username) {
		username_ = username;
	}

	public User getUser() {
		return user_;
	}

	public void setUser(User user) {
		user_ = user;
	}

	public UserStatus getStatus() {
		return status_;
	}

	public void setStatus(UserStatus status) {
		status_ = status;
	}

	public boolean getCanChat() {
		return canChat_;
	}

	public void setCanChat(boolean canChat) {
		canChat_ = canChat;
	}

	public String getTypingTo() {
		return typingTo_;
	}

	public void setTypingTo(String typingTo) {
		typingTo_ = typingTo;
	}

	@Override
	public String toString() {
		// Says nothing about chat rights unless chat is refused, and leaves out the typing part
		// when the typing target is null.
		return username_ + " " + status_ + (canChat_ ? "" : " cannot chat") + (typingTo_ == null ? "" : " typing to " + typingTo_);
	}
}
