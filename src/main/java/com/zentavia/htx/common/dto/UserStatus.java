/*
 * Presence states, each with a predicate comparing identity against one constant.
 */
package com.zentavia.htx.common.dto;

@SuppressWarnings("serial")
public enum UserStatus {
	online,offline, away;

	public boolean isOnline() {
		return this == online;
	}

	public boolean isOffline() {
		return this == offline;
	}
	
	public boolean isAway() {
		return this == away;
	}
}
