package com.zentavia.htx.common.dto;

/**
 * Whether the server asks the user to change the password: not at all, at once, or later.
 */
public enum PasswordChange {
	None, Immediate, Delayed;

	/**
	 * Immediate and Delayed both give false, so this asks whether any change is requested at all.
	 */
	public boolean isNone() {
		return this == None;
	}
}
