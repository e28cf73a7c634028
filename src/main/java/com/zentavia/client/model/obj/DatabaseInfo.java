/*
 * Holds two int counts for a pool, its size and its busy size; both read 0 until set and nothing
 * checks busy against total.
 */
package com.zentavia.client.model.obj;

/**
 * Internal information about database health and pool data.
 */
public class DatabaseInfo {
    private int poolSize_;
    private int busyPoolSize_;

    public int getPoolSize() {
        return poolSize_;
    }

    public void setPoolSize(int poolSize) {
        this.poolSize_ = poolSize;
    }

    public int getBusyPoolSize() {
        return busyPoolSize_;
    }

    public void setBusyPoolSize(int busyPoolSize) {
        this.busyPoolSize_ = busyPoolSize;
    }
}
