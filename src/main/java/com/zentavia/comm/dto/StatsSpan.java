package com.zentavia.comm.dto;

/**
 * The stretch of time a {@link Stats} covers: one profiling period, or the day so far.
 */
public enum StatsSpan {
	/**
	 * Covers only the last profiling period, not the day.
	 */
	PERIOD,
	DAILY
}
