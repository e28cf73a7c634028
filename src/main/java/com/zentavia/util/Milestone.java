/*
 * Measures and logs how long named phases take. start stores the current time under a context name
 * in a shared concurrent map, and end removes that entry and logs the elapsed time. Each start
 * should be paired with one end for the same name, and starting a name twice overwrites the first
 * time.
 */
package com.zentavia.util;

import java.time.Duration;
import java.time.LocalDateTime;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class Milestone {
    private static Logger log_ = LoggerFactory.getLogger(Milestone.class);
    private static Map<String, LocalDateTime> contexts_ = new ConcurrentHashMap<>();

    public static void start(String context) {
        contexts_.put(context, LocalDateTime.now());
        log_.info("{} STARTING...", context);
    }

    public static void end(String context) {
        LocalDateTime start = contexts_.remove(context);

        if (start == null) {
            log_.warn("Nobody had started the context {}", context);
            return;
        }

        log_.info("{} STARTED. Took {}\n\n", context, strDuration(Duration.between(start, LocalDateTime.now())));
    }

    public static String strDuration(Duration duration) {
        StringBuilder sb = new StringBuilder();

        // Whole hours are subtracted before each part is taken and are not printed. For 65.25 s
        // this gives 1 minute, 5 seconds and 250 ms.
        long minutes = duration.minusHours(duration.toHours()).toMinutes();

        long seconds = duration.minusHours(duration.toHours()).minusMinutes(minutes).getSeconds();

        long millis = duration.minusHours(duration.toHours()).minusMinutes(minutes).minusSeconds(seconds).toMillis();

        append(minutes, sb, "minute", "minutes");

        append(seconds, sb, "second", "seconds");

        append(millis, sb, "ms", "ms");

        return sb.toString();
    }

    private static void append(long value, StringBuilder sb, final String single, final String plural) {
        // Zero parts are left out, so a zero duration yields an empty string.
        if (value > 0) {
            if (sb.length() != 0) {
                sb.append(" ");
            }

            sb.append(value).append(" ").append((value == 1) ? single : plural);
        }
    }
}
