/*
 * Measures one span: the constructor notes the time and logs an entry line at debug level, and
 * each report logs the milliseconds elapsed since construction.
 */
package com.zentavia.profiling;

import java.util.Date;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class TimeStat {
    private static final Logger log_ = LoggerFactory.getLogger(TimeStat.class);

    private Date startTime_;
    private String title_;

    public TimeStat(String title) {
        title_ = title;
        startTime_ = new Date();
        log_.debug("--->" + title);
    }

    public void report() {
        Date finishTime = new Date();
        long diff = finishTime.getTime() - startTime_.getTime();
        log_.debug("<---" + title_ + ": " + diff + "ms");
    }
}
