package com.zentavia.profiling;

import com.zentavia.util.DateUtil;

import java.util.Date;

public interface IHandler<T> {
    /**
     * Both values are fixed once, on the day the interface is first loaded. A process that runs
     * past midnight keeps the first day's times.
     */
    static Date DISPLAY_START = DateUtil.adjustTo600Am(new Date());
    static Date DISPLAY_STOP = DateUtil.adjustTo515Pm(new Date());

    /**
     * This method needs to clear the statistic object and, on each clear, put
     * data on the logger The logger fields are expected to be meaningful on
     * their own: total traffic, average traffic, total messages, average
     * messages
     */
    void handlePeriodic(T stats);

    /**
     * Provide a daily summary message. This message will get sent to the
     * logger by accumulating ALL the counters (i.e. populate an internal
     * variable that gets cleared only at the end of the day)
     */
    void handleDaily(T stats);
}
