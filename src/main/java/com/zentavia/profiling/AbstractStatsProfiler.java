package com.zentavia.profiling;

import com.zentavia.comm.dto.Stats;
import com.zentavia.comm.dto.StatsSpan;
import com.zentavia.comm.dto.StatsType;

import java.util.Date;
import java.util.List;

/**
 * Base of the profilers that count messages (and optionally traffic) with their delays. Collectors
 * add to the period counters under PERIODIC_MUTEX; a profiling pass takes them under PERIODIC_MUTEX
 * and works them into a Stats outside of it, with the highest message rate seen so far.
 * Of the daily counters only the traffic total is kept; the daily message and delay calls count
 * nothing.
 * <p>
 * Profiling mode (a refresh interval is set) keeps the period counters; summary mode (a summary
 * time is set) the daily traffic. Subclasses create the buffers of the modes they use: delaySets_
 * and traffic_ hold one slot per buffer, and each pass moves on to the next slot, so the slot just
 * taken is left alone while it is processed.
 */
public abstract class AbstractStatsProfiler extends AbstractProfiler<Stats> {

    protected final Object PERIODIC_MUTEX = new Object();
    /**
     * Guards dailyTrafficTot_ and the peak rate and time.
     */
    protected final Object DAILY_MUTEX = new Object();

    protected final boolean profilingMode_;
    protected final boolean summaryMode_;

    /** Delay buffers of the period; null unless a subclass creates them in profiling mode. */
    protected List<List<Double>> delaySets_;
    /** Traffic buffers of the period; null unless a subclass creates them in profiling mode. */
    protected List<Double> traffic_;
    /** Traffic of the day; null unless a subclass tracks traffic in summary mode. */
    protected Double dailyTrafficTot_;

    private int delaySet_;
    private int trafficSlot_;
    private long periodMessages_;
    /**
     * Set at creation, so the first period runs from construction to the first pass.
     */
    private long periodStart_ = System.currentTimeMillis();

    private Double peakMessageRate_;
    private Date peakTime_;

    protected AbstractStatsProfiler(String name, Integer refreshInterval, Date summaryTime) {
        super(name, refreshInterval, summaryTime);
        // A zero or negative interval leaves profiling mode off, as null does.
        profilingMode_ = refreshInterval != null && refreshInterval > 0;
        summaryMode_ = summaryTime != null;
    }

    @Override
    protected abstract Stats profilingPass();

    // --- period counters, called under PERIODIC_MUTEX ----------------------------------------

    protected void incrementPeriodMessages() {
        // Outside profiling mode nothing is counted and passes report zero messages.
        if (profilingMode_) {
            periodMessages_++;
        }
    }

    protected void incrementPeriodDelay(double delay) {
        if (delaySets_ != null) {
            delaySets_.get(delaySet_).add(delay);
        }
    }

    protected void incrementPeriodTraffic(double bytes) {
        if (traffic_ != null) {
            // Each slot has to hold a number before the first add: a null slot throws on unboxing.
            traffic_.set(trafficSlot_, traffic_.get(trafficSlot_) + bytes);
        }
    }

    /**
     * @return the messages of the period, and starts counting anew.
     */
    protected long getPeriodMessages() {
        // Read and reset under PERIODIC_MUTEX together, so no increment falls between them.
        long messages = periodMessages_;
        periodMessages_ = 0;
        return messages;
    }

    /**
     * @return the delays of the period, and moves collection on to the next, emptied buffer.
     */
    protected List<Double> getPeriodDelay() {
        if (delaySets_ == null || delaySets_.isEmpty()) {
            // Without buffers an empty list comes back, so processPeriodDelays adds no delay
            // stats.
            return List.of();
        }
        // The returned list is cleared when collection comes back round to it: with two buffers on
        // the next call, with one at once, so two or more are needed.
        List<Double> delays = delaySets_.get(delaySet_);
        delaySet_ = (delaySet_ + 1) % delaySets_.size();
        delaySets_.get(delaySet_).clear();
        return delays;
    }

    /**
     * @return the bytes of the period, and moves collection on to the next, zeroed slot.
     */
    protected double getPeriodTraffic() {
        if (traffic_ == null || traffic_.isEmpty()) {
            return 0;
        }
        double traffic = traffic_.get(trafficSlot_);
        // The amount is read before the slot moves on, so even a single slot returns its bytes
        // before they are zeroed.
        trafficSlot_ = (trafficSlot_ + 1) % traffic_.size();
        traffic_.set(trafficSlot_, 0d);
        return traffic;
    }

    /**
     * @return the milliseconds since the previous call (or since creation), and starts a new
     *         period.
     */
    protected long getPeriodDuration() {
        // A clock set back can make the duration negative; perSecond then reports 0.
        long now = System.currentTimeMillis();
        long duration = now - periodStart_;
        periodStart_ = now;
        return duration;
    }

    // --- daily counters, called under DAILY_MUTEX --------------------------------------------

    protected void incrementDailyMessages() {
    }

    protected void incrementDailyDelay(double delay) {
    }

    protected void incrementDailyTraffic(double bytes) {
        if (dailyTrafficTot_ != null) {
            // Null means the day's traffic is not tracked, and the bytes are dropped.
            dailyTrafficTot_ += bytes;
        }
    }

    // --- turning the counts into Stats, outside the locks ------------------------------------

    protected void processPeriodMessages(Stats stats, long periodDuration, long messages) {
        stats.setSpan(StatsSpan.PERIOD);
        stats.setDate(new Date());
        stats.setDuration(periodDuration);
        stats.put(StatsType.MESSAGES, (double) messages);
        // e.g. 1,500 messages over 3,000 ms give 500 per second.
        stats.put(StatsType.MESSAGE_RATE, perSecond(messages, periodDuration));
    }

    protected void processPeriodTraffic(Stats stats, long periodDuration, double traffic) {
        stats.put(StatsType.TRAFFIC, traffic);
        // e.g. 2,048 bytes over 500 ms give 4,096 bytes per second.
        stats.put(StatsType.TRAFFIC_RATE, perSecond(traffic, periodDuration));
    }

    protected void processPeriodDelays(Stats stats, List<Double> delays) {
        // No DELAY_* entries for an empty period: the average would be 0/0, that is NaN.
        if (delays.isEmpty()) {
            return;
        }
        // Starting at the extremes lets the first delay set both; -MAX_VALUE, since MIN_VALUE is
        // the smallest positive double.
        double min = Double.MAX_VALUE;
        double max = -Double.MAX_VALUE;
        double total = 0;
        for (double delay : delays) {
            min = Math.min(min, delay);
            max = Math.max(max, delay);
            total += delay;
        }
        stats.put(StatsType.DELAY_MIN, min);
        stats.put(StatsType.DELAY_AVG, total / delays.size());
        stats.put(StatsType.DELAY_MAX, max);
    }

    /**
     * Keeps the highest message rate seen so far and when it was seen, and puts both into stats.
     */
    protected void populatePeakTimeDaily(Stats stats) {
        Double rate = stats.get(StatsType.MESSAGE_RATE);
        synchronized (DAILY_MUTEX) {
            // Strictly greater, so an equal rate keeps the earlier peak time.
            if (rate != null && (peakMessageRate_ == null || rate > peakMessageRate_)) {
                peakMessageRate_ = rate;
                // A stats without a date takes the time of this call.
                peakTime_ = stats.getDate() != null ? stats.getDate() : new Date();
            }
            // Once a rate has been seen, every later pass carries the peak, even a pass without a
            // rate.
            if (peakMessageRate_ != null) {
                stats.put(StatsType.PEAK_MESSAGE_RATE, peakMessageRate_);
                stats.setPeakTime(peakTime_);
            }
        }
    }

    private static double perSecond(double amount, long millis) {
        // A duration of 0 ms or less gives 0, not infinity or a negative rate.
        return millis > 0 ? amount * 1000d / millis : 0d;
    }
}
