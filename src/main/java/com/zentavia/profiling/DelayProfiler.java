package com.zentavia.profiling;

import com.zentavia.comm.dto.Stats;

import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;

/**
 * Profiler that accumulates message counts and delays under two locks, one for the current period
 * and one for the day.
 */
public class DelayProfiler extends AbstractStatsProfiler {

    public DelayProfiler(String name, Integer refreshInterval, Date summaryTime) {
        super(name, refreshInterval, summaryTime);

        if (profilingMode_) {
            delaySets_ = new ArrayList<>();
            // Three empty delay lists are created, and only when profiling mode is on.
            for (int i = 1; i <= 3; i++) {
                delaySets_.add(new LinkedList<>());
            }
        }
    }

    /**
     * This method should populate time stats since it gets called each time a
     * message is received
     */
    public void collectDelay(double value) {
        // The periodic and daily counters each take their own lock, so a profiling pass that holds
        // one lock does not block the other.
        synchronized (PERIODIC_MUTEX) {
            incrementPeriodMessages();
            incrementPeriodDelay(value);
        }

        synchronized (DAILY_MUTEX) {
            incrementDailyMessages();
            incrementDailyDelay(value);
        }
    }

    /**
     * This method should grab all numbers in a thread-safe manner, clean them
     * and put the clean numbers in a Stats object
     */
    @Override
    protected Stats profilingPass() {
        long periodMessageTot;
        List<Double> delays;
        long periodDuration;
        // Counts, delays and duration are read under one lock so they describe the same period.
        // The processing after the block runs without the lock.
        synchronized (PERIODIC_MUTEX) {
            periodMessageTot = getPeriodMessages();

            delays = getPeriodDelay();

            periodDuration = getPeriodDuration();
        }

        Stats periodicStats = new Stats();

        // Messages are processed before delays, and the daily peak data is filled in last.
        processPeriodMessages(periodicStats, periodDuration, periodMessageTot);

        processPeriodDelays(periodicStats, delays);

        populatePeakTimeDaily(periodicStats);

        return periodicStats;
    }
}
