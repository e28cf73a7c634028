/*
 * Base for workers that run a WorkerTask, holding the dispatcher each submitted task is given.
 */
package com.zentavia.client.model.worker;

import com.zentavia.service.IMessageDispatcher;

abstract class AbstractWorker {

    IMessageDispatcher md_;

    AbstractWorker(IMessageDispatcher md) {
        md_ = md;
    }

    public abstract void submitTask(WorkerTask task);

}
