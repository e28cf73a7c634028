/*
 * Runs one WorkerTask with no delay on its own single-thread scheduler, passing it the dispatcher
 * given at construction.
 */
package com.zentavia.client.model.worker;

import com.zentavia.service.IMessageDispatcher;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class InstantSingleRunWorker extends AbstractWorker {

    private ScheduledExecutorService exec_;

    public InstantSingleRunWorker(IMessageDispatcher md) {
        super(md);
        exec_ = Executors.newSingleThreadScheduledExecutor();
    }

    @Override
    public void submitTask(WorkerTask task) {
        exec_.schedule(new Runnable() {
            public void run() {
                task.run(md_);
            }
        }, 0L, TimeUnit.MILLISECONDS);

        // Shutting down right after scheduling still lets the already queued task run, but any
        // later submitTask on this instance is rejected, so each instance serves one task.
        exec_.shutdown();
    }

}
