/*
 * Blocks the calling thread for a given time and logs the wait first.
 */
package com.zentavia.util;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class SleepUtil {
    private static Logger log_ = LoggerFactory.getLogger(SleepUtil.class);

    public static void waitFor(long second) {
        waitForMs(second * 1000);
    }

    public static void waitForMs(long ms) {
        try {
            // Whole seconds are logged in seconds, so 2000 ms shows as 2 seconds, while 1500 ms is
            // logged in ms.
            if (ms % 1000 == 0) {
                long second = ms / 1000;
                log_.info("... Wait for " + second + " second" + (second == 1 ? "" : "s") + " ...");
            } else {
                log_.info("... Wait for " + ms + " ms ...");
            }
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            // An interrupt ends the wait early; it is logged and not rethrown.
            log_.error("Waiting for event to be processed was interrupted.");
        }
    }
}
