/*
 * Base timing record holding start and end times in milliseconds plus an optional origin label,
 * with duration computed as end minus start. The one-argument constructor stamps the end with the
 * current time, so start 1,000 and end 1,250 give 250.
 */
package com.zentavia.profiling;

public abstract class Processing {
    private long startTime_;
    private long endTime_;
    private String origin_;

    Processing(long startTime) {
        this(startTime, System.currentTimeMillis());
    }

    Processing(long startTime, long endTime) {
        setStartTime(startTime);
        setEndTime(endTime);
    }

    public long getDuration() {
        return getEndTime() - getStartTime();
    }

    public long getStartTime() {
        return startTime_;
    }

    public void setStartTime(long startTime) {
        startTime_ = startTime;
    }

    public long getEndTime() {
        return endTime_;
    }

    public void setEndTime(long endTime) {
        endTime_ = endTime;
    }

    public String getOrigin() {
        return origin_;
    }

    public void setOrigin(String origin) {
        origin_ = origin;
    }
}
