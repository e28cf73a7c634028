package com.zentavia.profiling;

import com.zentavia.util.threads.ThreadPoolUtil;

import java.util.Calendar;
import java.util.Date;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;
import java.util.function.Supplier;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Runs a profiling pass every refreshInterval seconds and, when a summary time is given, a summary
 * pass once a day at that time of day, both on the shared profiling executor. Each result is
 * logged and kept as the latest one.
 *
 * @param <T> the snapshot a pass produces
 */
public abstract class AbstractProfiler<T> {

    private static final long DAY_MILLIS = TimeUnit.DAYS.toMillis(1);

    protected final Logger log_ = LoggerFactory.getLogger(getClass());

    private final String name_;
    private final Integer refreshInterval_;
    private final Date summaryTime_;

    private ScheduledFuture<?> periodic_;
    private ScheduledFuture<?> daily_;
    private volatile T latest_;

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

    /**
     * Takes the measurements of the day; null when the profiler keeps no daily figures.
     */
    protected T summaryPass() {
        return null;
    }

    public String getName() {
        return name_;
    }

    /**
     * @return the result of the last pass, null before the first.
     */
    public T getLatest() {
        return latest_;
    }

    public synchronized void start() {
        if (periodic_ != null || daily_ != null) {
            return;
        }
        if (refreshInterval_ != null && refreshInterval_ > 0) {
            periodic_ = ThreadPoolUtil.getProfilingExecutor().scheduleAtFixedRate(() -> run(this::profilingPass),
                    refreshInterval_, refreshInterval_, TimeUnit.SECONDS);
        }
        if (summaryTime_ != null) {
            daily_ = ThreadPoolUtil.getProfilingExecutor().scheduleAtFixedRate(() -> run(this::summaryPass),
                    millisUntil(summaryTime_), DAY_MILLIS, TimeUnit.MILLISECONDS);
        }
        log_.info("Profiler [{}] started, refresh={}s, summary at {}", name_, refreshInterval_, summaryTime_);
    }

    public synchronized void stop() {
        if (periodic_ != null) {
            periodic_.cancel(false);
            periodic_ = null;
        }
        if (daily_ != null) {
            daily_.cancel(false);
            daily_ = null;
        }
    }

    private void run(Supplier<T> pass) {
        // A failing pass must not end the schedule, which stops on an uncaught exception.
        try {
            T result = pass.get();
            if (result != null) {
                latest_ = result;
                log_.info("[{}] {}", name_, result);
            }
        } catch (RuntimeException e) {
            log_.error("Profiler [" + name_ + "] pass failed", e);
        }
    }

    /**
     * Milliseconds from now to the next occurrence of the time of day of the given date.
     */
    private static long millisUntil(Date timeOfDay) {
        Calendar time = Calendar.getInstance();
        time.setTime(timeOfDay);
        Calendar next = Calendar.getInstance();
        next.set(Calendar.HOUR_OF_DAY, time.get(Calendar.HOUR_OF_DAY));
        next.set(Calendar.MINUTE, time.get(Calendar.MINUTE));
        next.set(Calendar.SECOND, time.get(Calendar.SECOND));
        next.set(Calendar.MILLISECOND, 0);
        long delay = next.getTimeInMillis() - System.currentTimeMillis();
        return delay < 0 ? delay + DAY_MILLIS : delay;
    }
}
