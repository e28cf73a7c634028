/*
 * Makes threads named after a pool plus a running number starting at 1, so pool "worker" yields
 * worker-1, worker-2 and so on; a null name becomes "noName".
 */
package com.zentavia.util.threads;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicLong;

public class NamedThreadFactory implements ThreadFactory {
    private final String poolName_;
    private final AtomicLong threadCounter_ = new AtomicLong(1);
    private boolean daemon_ = false;

    /**
     * Package-private; only this constructor changes the daemon flag, which the public one leaves
     * false.
     */
    NamedThreadFactory(String poolName, boolean daemon) {
        this(poolName);
        daemon_ = daemon;
    }

    public NamedThreadFactory(String poolName) {
        if (poolName != null) {
            poolName_ = poolName;
        } else {
            poolName_ = "noName";
        }
    }

    @Override
    public Thread newThread(Runnable r) {
        String name = poolName_ + "-" + threadCounter_.getAndIncrement();
        Thread thread = new Thread(r, name);
        thread.setDaemon(daemon_);
        return thread;
    }
}
