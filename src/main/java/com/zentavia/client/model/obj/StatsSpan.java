package com.zentavia.client.model.obj;

/**
 * Same constants as comm.dto.StatsSpan, which the converter maps by name.
 */
public enum StatsSpan {
	/**
	 * A constant renamed here alone would no longer match its counterpart by name.
	 */
	PERIOD,
	DAILY
}
