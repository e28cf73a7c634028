/*
 * Four connection quality levels, each with an is-method that tests for that one constant.
 */
package com.zentavia.comm;

public enum NetworkStatus {
	NORMAL, UNUSED, SLOW, STALE;
	public boolean isNormal() { return this == NORMAL; }
	public boolean isUnused() { return this == UNUSED; }
	public boolean isSlow() { return this == SLOW; }
	public boolean isStale() { return this == STALE; }
}
