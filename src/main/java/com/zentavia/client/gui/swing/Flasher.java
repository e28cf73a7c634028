/*
 * Runs a subclass's run() on its own single-threaded scheduler after each delay, up to maxCount
 * times per start. Each run schedules the next one itself, so only one task is pending at a time;
 * cancel interrupts it and stop shuts the scheduler down.
 */
package com.zentavia.client.gui.swing;

import com.zentavia.util.threads.ThreadPoolUtil;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public abstract class Flasher {

    private Runnable runnable_;
    private ScheduledExecutorService executorService_;
    private int delay_;
    private int maxCount_;
    private TimeUnit unit_;
    private ScheduledFuture<?> task_;
    private volatile int count_;
    private Flasher flasher_;

    public Flasher(int delay, int maxCount, TimeUnit unit) {
	delay_ = delay;
	maxCount_ = maxCount;
	unit_ = unit;
	count_ = 0;
	flasher_ = this;
	executorService_ = Executors.newSingleThreadScheduledExecutor();
	runnable_ = new Runnable() {
	    @Override
	    public void run() {
		flasher_.run();
		// A count of -1 ends the chain after the current run.
		if(count_ != -1) {
		    count_++;
		    // E.g. maxCount 3 gives runs at counts 0, 1 and 2; after the third the count reaches 3
		    // and nothing is scheduled.
		    if (count_ < maxCount_) {
			task_ = executorService_.schedule(this, delay_, unit_);
		    }
		}
	    }
	};
    }

    protected abstract void run();

    public void start() {
	// A new chain starts only when none exists or the last one has finished;
	// otherwise restarting just resets the count, which extends a running chain to a further
	// maxCount runs.
	if (task_ == null || task_.isDone()) {
	    resetCount();
	    task_ = executorService_.schedule(runnable_, delay_, unit_);
	} else {
	    resetCount();
	}
    }

    private void resetCount() {
	count_ = 0;
    }

    public void stop() {
        ThreadPoolUtil.shutdownExecutor(executorService_);
    }

    public void cancel() {
	if (task_ != null && !task_.isDone() && !task_.isCancelled()) {
	    task_.cancel(true);
	}
    }
}
