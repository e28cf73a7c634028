/*
 * Logs, as an error with its stack trace, any exception that ends a thread uncaught, naming the
 * thread it came from.
 */
package com.zentavia.util.threads;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class LoggingExceptionHandler implements Thread.UncaughtExceptionHandler {
    
    private final Logger log_ =  LoggerFactory.getLogger(getClass());
    
    @Override
    public void uncaughtException(Thread t, Throwable e) {
        log_.error("Uncaught exception in "+t.getName()+" (we've configured all our java "
                +"processes to log uncaught exceptions before the thread terminates): ", e);
    }
}
