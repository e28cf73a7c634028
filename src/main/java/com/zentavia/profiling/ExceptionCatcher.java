package com.zentavia.profiling;

import java.util.logging.ErrorManager;
import java.util.logging.Handler;
import java.util.logging.LogRecord;

/**
 * A java.util.logging handler that writes nothing: it tells its listener each time a record
 * carrying an exception is logged.
 */
public class ExceptionCatcher extends Handler {

    public interface ExceptionCatcherListener {
        void exceptionOccurred();
    }

    private final ExceptionCatcherListener listener_;

    public ExceptionCatcher(ExceptionCatcherListener listener) {
        listener_ = listener;
    }

    @Override
    public void publish(LogRecord record) {
        // isLoggable applies this handler's level and filter, so raising the level silences the
        // listener.
        if (record == null || record.getThrown() == null || !isLoggable(record)) {
            return;
        }
        try {
            // Runs inside the logging call, on whichever thread publishes the record.
            listener_.exceptionOccurred();
        } catch (RuntimeException e) {
            // Logging from here could loop back into this handler.
            reportError("Exception listener failed", e, ErrorManager.GENERIC_FAILURE);
        }
    }

    @Override
    public void flush() {
    }

    @Override
    public void close() {
    }
}
