package com.zentavia.client.model.obj;

/**
 * Same constants as comm.dto.StatsType, which the converter maps by name.
 */
public enum StatsType {
	/**
	 * A constant renamed here alone would no longer match its counterpart by name.
	 */
	MESSAGES,
	MESSAGE_RATE,
	TRAFFIC,
	TRAFFIC_RATE,
	DELAY_MIN,
	DELAY_AVG,
	DELAY_MAX,
	PEAK_MESSAGE_RATE
}
