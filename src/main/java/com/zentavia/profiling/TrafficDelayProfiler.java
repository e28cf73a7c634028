package com.zentavia.profiling;

import com.zentavia.comm.dto.Stats;

import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;

/**
 * Same as DelayProfiler, but it also accumulates received bytes per period and per day.
 */
public class TrafficDelayProfiler extends AbstractStatsProfiler {

    public TrafficDelayProfiler(String name, Integer refreshInterval, Date summaryTime) {
        super(name, refreshInterval, summaryTime);

        if (profilingMode_) {
            traffic_ = new ArrayList<>();
            delaySets_ = new ArrayList<>();
            // Creates three traffic slots starting at zero next to the three delay lists, only in
            // profiling mode.
            for (int i = 1; i <= 3; i++) {
                traffic_.add(0d);
                delaySets_.add(new LinkedList<>());
            }
        }

        if (summaryMode_) {
            // The daily traffic total is set only in summary mode.
            dailyTrafficTot_ = 0d;
        }
    }

    /**
     * This method should populate network stats (such as # bytes received) and
     * delay stats since it gets called each time a message is received
     */
    public void collectAll(double bytes, double delay) {
        // Each update holds a lock only for a few increments, so a message thread waits at most
        // briefly for a profiling pass.
        synchronized (PERIODIC_MUTEX) { // Return fast so we do not block the
            // thread

            incrementPeriodMessages();
            incrementPeriodTraffic(bytes);
            incrementPeriodDelay(delay);
        }

        synchronized (DAILY_MUTEX) { // Return fast so we do not block the
            // thread

            incrementDailyMessages();
            incrementDailyTraffic(bytes);
            incrementDailyDelay(delay);
        }
    }

    /**
     * This method should grab all numbers in a thread-safe manner, clean them
     * and put the clean numbers in a Stats object
     */
    @Override
    protected Stats profilingPass() {

        long periodMessageTot;
        double periodTrafficTot;
        List<Double> delays;
        long periodDuration;

        // Messages, traffic, delays and duration are read together under the periodic lock so the
        // rates are computed against one consistent period.
        synchronized (PERIODIC_MUTEX) {
            periodMessageTot = getPeriodMessages();

            periodTrafficTot = getPeriodTraffic();

            delays = getPeriodDelay();

            periodDuration = getPeriodDuration();
        }

        Stats periodicStats = new Stats();

        // Messages and traffic are both divided by the same period duration, then delays are
        // processed and the daily peak data is filled in last.
        processPeriodMessages(periodicStats, periodDuration, periodMessageTot);

        processPeriodTraffic(periodicStats, periodDuration, periodTrafficTot);

        processPeriodDelays(periodicStats, delays);

        populatePeakTimeDaily(periodicStats);

        return periodicStats;
    }
}
