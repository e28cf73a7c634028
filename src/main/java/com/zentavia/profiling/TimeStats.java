/*
 * Static stopwatches that log elapsed time at info level through SmartPrint.strTime. One unnamed
 * timer lives in time_ and msg_, and any number of timers are keyed by object in two maps;
 * starting a timer first flushes the one it replaces.
 */
package com.zentavia.profiling;

import com.zentavia.util.formatting.SmartPrint;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class TimeStats {
    private static Logger log_ = LoggerFactory.getLogger(TimeStats.class);

    private static Date time_;
    private static String msg_;

    private static Map<Object, Date> times_ = new HashMap<>();
    private static Map<Object, String> msgs_ = new HashMap<>();

    public static void start(String msg) {
        // Flush previous record if there's one
        flush();

        time_ = new Date();
        msg_ = msg;
    }

    public static void flush() {
        // Only if there's anything to flush
        if (time_ != null) {
            long diff = (new Date()).getTime() - time_.getTime();

            log_.info("[" + msg_ + "] " + SmartPrint.strTime(diff));

            time_ = null;
            msg_ = null;
        }
    }

    public static void start(String msg, Object o) {
        // Flush previous record if there's one
        flush(o);

        times_.put(o, new Date());
        msgs_.put(o, msg);
    }

    /**
     * Logs the span for o but keeps its map entries, so a later flush(o) logs again from the same
     * start until start(msg, o) replaces it.
     */
    public static void flush(Object o) {
        // Only if there's anything to flush
        if (times_.containsKey(o)) {
            Date date = times_.get(o);

            long diff = new Date().getTime() - date.getTime();

            log_.info("[" + msgs_.get(o) + "] [" + o + "] " + SmartPrint.strTime(diff));
        }
    }
}
