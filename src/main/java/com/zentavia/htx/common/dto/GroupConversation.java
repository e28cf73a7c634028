/*
 * A serializable bean for a group chat: id, name, broker, recipient list and a deleted flag, each
 * read and written through a plain getter and setter.
 */
package com.zentavia.htx.common.dto;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Conversation that has more than two parties.
 */
public class GroupConversation implements Serializable {
	private static final long serialVersionUID = 1L;

	private Long id_;
	private String name_;
	private User broker_;
	/**
	 * Starts as an empty ArrayList, but setRecipients may replace it with null, which toString
	 * reports as zero recipients.
	 */
	private List<User> recipients_ = new ArrayList<User>();
	private boolean deleted_;

	public GroupConversation() {
	}

	/**
	 * Prints the broker's username and the number of recipients.
	 */
	@Override
	public String toString() {
		return "GroupConversation{id=" + id_ + ", name='" + name_ + "', broker=" + (broker_ == null ? null : broker_.getUsername())
				+ ", recipients=" + (recipients_ == null ? 0 : recipients_.size()) + (deleted_ ? ", deleted" : "") + "}";
	}

	public Long getId() {
		return id_;
	}

	public void setId(Long id) {
		id_ = id;
	}

	public String getName() {
		return name_;
	}

	public void setName(String name) {
		name_ = name;
	}

	public User getBroker() {
		return broker_;
	}

	public void setBroker(User broker) {
		broker_ = broker;
	}

	/**
	 * Returns the stored list itself, not a copy, so changes made through it show in this
	 * conversation.
	 */
	public List<User> getRecipients() {
		return recipients_;
	}

	public void setRecipients(List<User> recipients) {
		recipients_ = recipients;
	}

	public boolean getDeleted() {
		return deleted_;
	}

	public void setDeleted(boolean deleted) {
		deleted_ = deleted;
	}
}
