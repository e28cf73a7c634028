package com.zentavia.util.shutdown;

/**
 * Implementers of this interface will be expecting a shutdown identification in order to start shutting down in a clean manner.
 *
 */
public interface ShutdownListener {
    /**
     * This method is invoked when the app was told to shutdown (via the semaphore file).
     * The implementer should do any clean up necessary and stop its own threads or whatever.
     *
     * @param command is the first line contents of the semaphore file. This was the additional info passed by the user to identify the reason why this app is shutting down.
     */
    void shuttingDown(String command);
}
