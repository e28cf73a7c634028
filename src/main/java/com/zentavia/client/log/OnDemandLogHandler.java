package com.zentavia.client.log;

import com.zentavia.log.formatter.LogFormatter;

import java.util.logging.Handler;
import java.util.logging.LogRecord;

/**
 *  Handler that keeps the most recent formatted log records in memory.
 */
public class OnDemandLogHandler extends Handler
{
    /** Maximum number of records kept */
    private static final int SIZE = 1000;

    private static OnDemandLogHandler instance_;

    /** Log Object that stores the log records */
    private Log records_ = new Log();

    /** Log Formatter */
    private LogFormatter formatter_ = new LogFormatter();

    /** Private Constructor **/
    private OnDemandLogHandler()
    {
        setInstance(this);
    }

    /**
     * @return Single Instance of this class
     */
    public static synchronized OnDemandLogHandler getInstance()
    {
        if (instance_ == null)
        {
            instance_ = new OnDemandLogHandler();
        }

        return instance_;
    }

    /**
     * @param handler Set the global instance of this class
     */
    private static void setInstance(OnDemandLogHandler handler)
    {
        instance_ = handler;
    }

    /** Set the name of the log */
    public void setName(String name)
    {
        records_.setName(name);
    }

    /**
     * Stores a log.
     * @param record log record to be stored.
     */
    @Override
    public synchronized void publish(LogRecord record)
    {
        // Records below the handler level are dropped before formatting.
        if (record.getLevel().intValue() >= getLevel().intValue())
        {
            synchronized (records_)
            {
                records_.add(formatter_.format(record));
                // Keeps at most SIZE records: adding the 1001st drops the oldest, so the log holds
                // the latest 1000.
                if (records_.size() > SIZE)
                {
                    // Removing from the front of an ArrayList shifts every remaining element,
                    // costing up to SIZE moves per record.
                    records_.remove(0);
                }
            }
        }
    }

    @Override
    public void flush() {}

    @Override
    public void close() {}
}
