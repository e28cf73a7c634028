/*
 * Enumerates the states a swap can take, from New to Terminated.
 */
package com.zentavia.htx.common.dto;

public enum SwapState {

	New,
	Submitted,
	PickedUp,
	Accepted,
	Rejected,
	Withdrawn,
	Terminated,
}
