/*
 * Enumerates the swap product types that a SwapTrade can carry.
 */
package com.zentavia.htx.common.dto;

public enum SwapType {

	Swap,
	BASOFR,
	BASIS,
	IRS_RATE,
	IRS_SPREAD,
	SPS,
	OIS,
	ODOR,
	CORRASOFR
	
}
