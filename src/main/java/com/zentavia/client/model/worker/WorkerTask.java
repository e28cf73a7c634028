/*
 * Base for tasks a worker runs, each receiving the dispatcher to send its events through.
 */
package com.zentavia.client.model.worker;

import com.zentavia.service.IMessageDispatcher;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public abstract class WorkerTask {

    Logger log_;

    WorkerTask() {
        // getClass names the logger after the concrete subclass.
        log_ = LoggerFactory.getLogger(this.getClass());
    }

    public abstract void run(IMessageDispatcher md);

}
