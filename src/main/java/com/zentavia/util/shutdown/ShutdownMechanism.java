package com.zentavia.util.shutdown;

import com.google.common.util.concurrent.ThreadFactoryBuilder;
import com.zentavia.util.CommonUtil;
import com.zentavia.util.threads.ThreadPoolUtil;

import java.io.File;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * This object is able to watch for content in a semaphore file, and call back to notify.
 *
 */
public class ShutdownMechanism {
    /**
     * Poll interval in seconds for FileMonitorChecker; the first check runs immediately.
     */
    private static final long CHECK_PERIOD = 5;
    private static final Logger log_ = LoggerFactory.getLogger(ShutdownMechanism.class);
    private ShutdownListener listener_;
    private ScheduledExecutorService fileChecker_;

    private ShutdownMechanism(ShutdownListener listener) {
        listener_ = listener;
    }

    /**
     * Starts the process of watching for content in the specified file.
     * If it finds something there, this expects the first line to give an identification of the request to shutdown, and then it will call back the listener.
     * @param filePath is the full path pointing to some file.
     * @param listener is the component in charge of shutdown.
     * @param deleteIfExists if set to true, it will simply delete the file if it already exists.
     * @return true only if the semaphore file was successfully created and the watching got started.
     */
    public static boolean start(String filePath, ShutdownListener listener, boolean deleteIfExists) {
        ShutdownMechanism mechanism = new ShutdownMechanism(listener);
        if (mechanism.init(filePath, deleteIfExists)) {
            // One named daemon-less thread per watched file; its name includes the path so thread
            // dumps show which file it polls.
            mechanism.fileChecker_ = Executors.newSingleThreadScheduledExecutor(new ThreadFactoryBuilder().setNameFormat("ShutdownMechanism for: " + filePath).build());
            // Scheduled only after init created the file, so the checker starts from an empty
            // semaphore.
            mechanism.fileChecker_.scheduleAtFixedRate(new FileMonitorChecker(filePath, mechanism), 0, CHECK_PERIOD, TimeUnit.SECONDS);
            return true;
        }
        return false;
    }

    /**
     * Returns false if the file already exists and deleteIfExists is false, or if it cannot be
     * created; errors are logged, never thrown.
     */
    private boolean init(String filePath, boolean deleteIfExists) {
        try {
            File file = new File(filePath);
            if (file.exists()) {
                log_.warn("This process is already running, file [" + file.getAbsolutePath() + "] already exists");
                if (!deleteIfExists) {
                    return false;
                }
                log_.info("No worries, will simply delete the semaphore file for now");
                // A failed delete is only logged; createNewFile then returns false on the existing
                // file and init reports failure.
                boolean successfullyDeleted = file.delete();
                if (!successfullyDeleted) {
                    log_.warn("Could not delete the semaphore file");
                }
            }
            if (file.createNewFile()) {
                return true;
            }
            log_.error("Could not create file [" + filePath + "]");
        } catch (Exception e) {
            log_.error("could not start listener", e);
        }
        return false;
    }

    void logError(String text, Throwable error) {
        log_.error(text, error);
    }

    void stopWatching() {
        log_.info("Going to stop checking the semaphore file");
        fileChecker_.shutdown();
    }

    /**
     * Notifies the listener once: clearing listener_ makes any repeat call log instead of
     * notifying twice.
     */
    void shutdown(String command) {
        if (listener_ != null) {
            listener_.shuttingDown(command);
        } else {
            log_.info("The component was already null. Did not send shutdown sequence to it.");
        }
        listener_ = null;
        // fileChecker_ was already shut down by stopWatching before this call.
        ThreadPoolUtil.shutdownExecutor(fileChecker_);
        CommonUtil.dumpPools();
        CommonUtil.dumpAllThreads(true);
    }
}
