/*
 * Handles a task a thread pool refuses by building one line that names the task, the pool and its
 * counters, logging it as an error and throwing RejectedExecutionException so the caller of
 * execute sees the refusal.
 */
package com.zentavia.util.threads;

import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadPoolExecutor;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class PoolRejectedExecutionHandler implements RejectedExecutionHandler {
    
    private Logger log_ =  LoggerFactory.getLogger(getClass());

    @Override
    public void rejectedExecution(Runnable r, ThreadPoolExecutor executor) {
        // A pool that is shut down or shutting down drops the task silently, with neither a log
        // line nor an exception.
        if (executor == null || executor.isShutdown()) {
            return;
        }
        StringBuilder sb = new StringBuilder();
        sb.append("Rejected runnable [");
        sb.append(r);
        sb.append("]");
        sb.append(" Pool:");
        sb.append(executor);
        sb.append(";active=").append(executor.getActiveCount());
        sb.append(";completed=").append(executor.getCompletedTaskCount());
        sb.append(";core=").append(executor.getCorePoolSize());
        sb.append(";largest=").append(executor.getLargestPoolSize());
        sb.append(";max=").append(executor.getMaximumPoolSize());
        sb.append(";poolSize=").append(executor.getPoolSize());
        sb.append(";tasks=").append(executor.getTaskCount());
        log_.error(sb.toString());
        throw new RejectedExecutionException(sb.toString());
    }
}
