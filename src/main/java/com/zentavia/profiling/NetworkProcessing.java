package com.zentavia.profiling;

/**
 * Keeps track of when a network trip started and when it ended.
 */
public class NetworkProcessing extends Processing {
    public NetworkProcessing(long startTime) {
        super(startTime);
    }

    public NetworkProcessing(long startTime, long endTime) {
        super(startTime, endTime);
    }

    public long getTripTime() {
        return getDuration();
    }
}
