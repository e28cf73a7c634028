package com.zentavia.comm.dto;

import java.io.Serializable;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadPoolExecutor;

/**
 * The state of one named thread pool at the moment it was read.
 */
public class PoolInfo implements Serializable {
	private static final long serialVersionUID = 1L;

	/**
	 * How a pool holds work it cannot start at once: hands it straight to a thread (SYNCHRONOUS),
	 * queues it (LINKED), or runs it on a schedule (SCHEDULED).
	 */
	public enum Type {
		SYNCHRONOUS,
		LINKED,
		SCHEDULED,
		OTHER
	}

	private String name_;
	private Type type_;
	/**
	 * Boxed so that a PoolInfo made with the no-argument constructor reads null, not 0.
	 */
	private Integer coreSize_;
	private Integer maxSize_;
	private Integer poolSize_;
	private Integer largestPoolSize_;
	private Integer activeCount_;
	private Integer queueSize_;
	private Long completedTaskCount_;

	/**
	 * Leaves every field null.
	 */
	public PoolInfo() {
	}

	/**
	 * Each figure is read separately from a live pool, so together they need not describe one
	 * instant; active may exceed size by the time size is read.
	 */
	public PoolInfo(String name, ThreadPoolExecutor pool) {
		name_ = name;
		type_ = typeOf(pool);
		coreSize_ = pool.getCorePoolSize();
		maxSize_ = pool.getMaximumPoolSize();
		poolSize_ = pool.getPoolSize();
		largestPoolSize_ = pool.getLargestPoolSize();
		activeCount_ = pool.getActiveCount();
		queueSize_ = pool.getQueue().size();
		completedTaskCount_ = pool.getCompletedTaskCount();
	}

	private static Type typeOf(ThreadPoolExecutor pool) {
		// Tested first: a ScheduledThreadPoolExecutor has a queue of its own kind, which the two
		// tests below would report as OTHER.
		if (pool instanceof ScheduledThreadPoolExecutor) {
			return Type.SCHEDULED;
		}
		if (pool.getQueue() instanceof SynchronousQueue) {
			return Type.SYNCHRONOUS;
		}
		if (pool.getQueue() instanceof LinkedBlockingQueue) {
			return Type.LINKED;
		}
		// Any other queue, ArrayBlockingQueue or PriorityBlockingQueue among them.
		return Type.OTHER;
	}

	@Override
	public String toString() {
		return name_ + "{" + type_ + ", size=" + poolSize_ + " (core " + coreSize_ + ", max " + maxSize_ + ", largest "
				+ largestPoolSize_ + "), active=" + activeCount_ + ", queued=" + queueSize_ + ", completed="
				+ completedTaskCount_ + "}";
	}
}
