package com.zentavia.comm.dto;

/**
 * The figures a {@link Stats} can hold. Rates are per second, traffic in bytes, delays in
 * milliseconds.
 */
public enum StatsType {
	MESSAGES,
	MESSAGE_RATE,
	TRAFFIC,
	TRAFFIC_RATE,
	DELAY_MIN,
	DELAY_AVG,
	DELAY_MAX,
	/**
	 * Paired with peakTime, which says when this rate was measured.
	 */
	PEAK_MESSAGE_RATE
}
