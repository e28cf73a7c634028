package com.zentavia.comm.dto;

import java.io.Serializable;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * Figures a statistics profiler measured over one span of time, keyed by what they measure.
 * Figures that could not be measured, such as delays in a period without messages, are absent.
 */
public class Stats implements Serializable {
	private static final long serialVersionUID = 1L;

	private StatsSpan span_;
	/** End of the span. */
	private Date date_;
	/** Length of the span in milliseconds. */
	private Long duration_;
	/**
	 * Can become null through setValues(null); get and put both allow for that.
	 */
	private HashMap<StatsType, Double> values_ = new HashMap<>();
	/** When the day's peak message rate was measured. */
	private Date peakTime_;

	public Stats() {
	}

	public Double get(StatsType type) {
		// Null both for a figure that is absent and when there is no map.
		return values_ == null ? null : values_.get(type);
	}

	public void put(StatsType type, Double value) {
		if (values_ == null) {
			values_ = new HashMap<>();
		}
		values_.put(type, value);
	}

	public StatsSpan getSpan() {
		return span_;
	}

	public void setSpan(StatsSpan span) {
		span_ = span;
	}

	public Date getDate() {
		return date_;
	}

	public void setDate(Date date) {
		date_ = date;
	}

	public Long getDuration() {
		return duration_;
	}

	public void setDuration(Long duration) {
		duration_ = duration;
	}

	/**
	 * The held map itself, not a copy.
	 */
	public Map<StatsType, Double> getValues() {
		return values_;
	}

	public void setValues(Map<StatsType, Double> values) {
		// Copied, so later changes to the caller's map do not reach this Stats.
		values_ = values == null ? null : new HashMap<>(values);
	}

	public Date getPeakTime() {
		return peakTime_;
	}

	public void setPeakTime(Date peakTime) {
		peakTime_ = peakTime;
	}

	@Override
	public String toString() {
		return "Stats{span=" + span_ + ", date=" + date_ + ", duration=" + duration_ + " ms, values=" + values_
				+ ", peakTime=" + peakTime_ + "}";
	}
}
