package com.zentavia.comm.dto;

import java.io.Serializable;

/**
 * Wire form of a user's setting: a key, its value as a string, the type to read it as, and
 * whether the client is locked out of changing it.
 */
public class UserProperty implements IUserProperty, Serializable {
	private static final long serialVersionUID = 1L;

	private Long id_;
	private String key_;
	private String value_;
	private ValueType type_;
	/**
	 * A primitive, so a property never given a lock reads as unlocked.
	 */
	private boolean clientLock_;

	public Long getId() {
		return id_;
	}

	public void setId(Long id) {
		id_ = id;
	}

	@Override
	public String getKey() {
		return key_;
	}

	public void setKey(String key) {
		key_ = key;
	}

	@Override
	public String getValue() {
		return value_;
	}

	public void setValue(String value) {
		value_ = value;
	}

	@Override
	public ValueType getType() {
		return type_;
	}

	public void setType(ValueType type) {
		type_ = type;
	}

	public boolean getClientLock() {
		return clientLock_;
	}

	public void setClientLock(boolean clientLock) {
		clientLock_ = clientLock;
	}

	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		sb.append(key_).append("=").append(value_);
		// String is taken as the plain case and left out; a null type shows nothing either.
		if (type_ != null && type_ != ValueType.String) {
			sb.append(" (").append(type_).append(")");
		}
		if (clientLock_) {
			sb.append(" LOCK");
		}
		return sb.toString();
	}
}
