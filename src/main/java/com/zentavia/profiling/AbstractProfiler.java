package com.zentavia.profiling;

import java.util.Date;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Base of the profilers: each pass takes one snapshot of what the profiler measures. Nothing here
 * schedules the passes or keeps their results.
 *
 * @param <T> the snapshot a pass produces
 */
public abstract class AbstractProfiler<T> {

    /**
     * getClass() names the logger after the concrete subclass, not this base class.
     */
    protected final Logger log_ = LoggerFactory.getLogger(getClass());

    /**
     * The name, refresh interval and summary time are those the subclasses are made with; none is
     * kept here.
     */
    protected AbstractProfiler(String name, Integer refreshInterval, Date summaryTime) {
    }

    /**
     * Takes the measurements of one period.
     */
    protected abstract T profilingPass();
}
