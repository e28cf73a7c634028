package com.zentavia.profiling;

import java.util.Date;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Base of the profilers: a named profiler that takes its measurements every refreshInterval
 * seconds and, when a summary time is given, keeps daily figures as well.
 *
 * @param <T> the snapshot a pass produces
 */
public abstract class AbstractProfiler<T> {

    protected final Logger log_ = LoggerFactory.getLogger(getClass());

    private final String name_;
    private final Integer refreshInterval_;
    private final Date summaryTime_;

    /**
     * @param refreshInterval seconds between profiling passes; null or not positive means none
     * @param summaryTime only its time of day is used; null means no daily summary
     */
    protected AbstractProfiler(String name, Integer refreshInterval, Date summaryTime) {
        name_ = name;
        refreshInterval_ = refreshInterval;
        summaryTime_ = summaryTime;
    }

    /**
     * Takes the measurements of one period.
     */
    protected abstract T profilingPass();
}
