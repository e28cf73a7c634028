/*
 * Turns numbers, durations, byte counts, dates and raw byte arrays into short display strings,
 * mostly with a unit suffix. Each DecimalFormat and SimpleDateFormat sits in a ThreadLocal, so
 * every thread formats with its own instance and no locking is needed. Several methods pick a
 * scale by comparing against thresholds, then pick a formatter for that scale. Long overloads cast
 * to double and call the Double version, and strNanoTime converts to milliseconds before calling
 * strTime. Null input gives either "" or NONE, depending on the method.
 */
package com.zentavia.util.formatting;

import com.zentavia.util.NumericUtil;

import java.text.DecimalFormat;
import java.text.Format;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * A handy formatter class for consistency
 */
public class SmartPrint {
    /**
     * Returned for null by the unit-suffixed methods such as messages, bytes, millis, date and
     * percentage, while strNumber, strTime and str return "" instead.
     */
    public static final String NONE = "-";

    /**
     * Binary multiples: MB is 1,048,576 and GB is 1,073,741,824 bytes.
     */
    private final static long KB = 1024;
    private final static long MB = 1024 * KB;
    private final static long GB = 1024 * MB;

    private final static String MILLI = " ms";
    private final static String SEC = " s";
    private final static String MIN = " m";
    private final static String HR = " hr";
    private final static String DAYS = " days";
    private final static String MSG = " msg";
    private final static String PERCENT = " %";


    private static final String lblB = " B";
    private static final String lblKB = " KB";
    private static final String lblMB = " MB";
    private static final String lblGB = " GB";

    private static final String PER_SEC = "/s";

    /**
     * Grouped, with up to two fraction digits and trailing zeros dropped: 1234.5 gives "1,234.5".
     */
    private final static ThreadLocal<DecimalFormat> FRMT_NUM_2DEC = new ThreadLocal<DecimalFormat>() {
        protected DecimalFormat initialValue() {
            return new DecimalFormat("###,###,###,###.##");
        }
    };
    private final static ThreadLocal<DecimalFormat> FRMT_NUM_1DEC = new ThreadLocal<DecimalFormat>() {
        protected DecimalFormat initialValue() {
            return new DecimalFormat("###,###,###,###.#");
        }
    };
    private final static ThreadLocal<DecimalFormat> FRMT_NUM_0DEC = new ThreadLocal<DecimalFormat>() {
        protected DecimalFormat initialValue() {
            return new DecimalFormat("###,###,###");
        }
    };
    /**
     * Always exactly two fraction digits: 3.1 gives "3.10".
     */
    private final static ThreadLocal<DecimalFormat> FRMT_PRICE = new ThreadLocal<DecimalFormat>() {
        protected DecimalFormat initialValue() {
            return new DecimalFormat("###,###,###.00");
        }
    };
    private final static ThreadLocal<SimpleDateFormat> FRMT_TIME = new ThreadLocal<SimpleDateFormat>() {
        protected SimpleDateFormat initialValue() {
            return new SimpleDateFormat("HH:mm:ss");
        }
    };

    private final static ThreadLocal<SimpleDateFormat> FRMT_TIME_ISO = new ThreadLocal<SimpleDateFormat>() {
        @Override
        protected SimpleDateFormat initialValue() {
            return new SimpleDateFormat("yyyy-MM-dd");
        }
    };

    /**
     * One to six fraction digits and no integer digit required: 0.00125 gives ".00125".
     */
    private final static ThreadLocal<DecimalFormat> FRMT_COMMISSION = new ThreadLocal<DecimalFormat>() {
        protected DecimalFormat initialValue() {
            return new DecimalFormat(".0#####");
        }
    };

    private final static ThreadLocal<DecimalFormat> FRMT_NUMBER_1 = new ThreadLocal<DecimalFormat>() {
        protected DecimalFormat initialValue() {
            return new DecimalFormat("###,###,###.0");
        }
    };

    private static Logger log_ = LoggerFactory.getLogger(SmartPrint.class);

    /**
     * Values below 10, negatives included, keep one optional decimal; larger values are rounded to
     * a whole number. For example, 7.26 gives "7.3" and 1234.6 gives "1,235".
     */
    public static String strNumber(Double d) {
        if (d == null) {
            return "";
        }
        return (d < 10) ? str(d, FRMT_NUM_1DEC.get()) : str(d, FRMT_NUM_0DEC.get());
    }

    /**
     * The format must accept the runtime type of ob, such as a Number for DecimalFormat or a Date
     * for SimpleDateFormat.
     */
    public static String str(Object ob, Format format) {
        if (ob == null) return "";
        return format.format(ob);
    }

    public static String strNumber(Long l) {
        if (l == null) return "";
        return str(l, FRMT_NUM_0DEC.get());
    }

    public static String messages(Long l) {
        if (l == null) return NONE;
        return str(l, FRMT_NUM_0DEC.get()) + MSG;
    }

    public static String messagesPerSecond(Double msgPerSec) {
        if (msgPerSec == null) return NONE;
        return FRMT_NUM_2DEC.get().format(msgPerSec) + MSG + PER_SEC;
    }

    public static String bytesPerSecond(Double bytesPerSec) {
        if (bytesPerSec == null) return NONE;
        return bytes(bytesPerSec) + PER_SEC;
    }

    /**
     * Each tier divides by its unit and rounds to a whole number. For example, 1536.0 is under MB,
     * and 1536/1024 = 1.5 rounds to 2, giving "2 KB". The MB and GB tiers round through
     * NumericUtil.round and cast the result to int.
     */
    public static String bytes(Double bytes) {
        if (bytes == null) return NONE;
        if (bytes < KB) return Math.round(bytes) + lblB;
        if (bytes < MB) return Math.round(bytes / KB) + lblKB;
        if (bytes < GB)
            return ((int) NumericUtil.round((Double) (bytes / MB), 0)) + lblMB;
        return ((int) NumericUtil.round((Double) (bytes / GB), 0)) + lblGB;
    }

    /**
     * The value is taken as already being in kilobytes, so it is only grouped and suffixed.
     */
    public static String killosPerSecondNoScalling(Long killosPerSecond) {
        if (killosPerSecond == null) return NONE;
        return FRMT_NUM_0DEC.get().format(killosPerSecond) + lblKB + PER_SEC;
    }

    public static String strPrice(Double price) {
        return str(price, FRMT_PRICE.get());
    }

    public static String strTime(Long time) {
        if (time == null) return "";
        // The double cast plus the Double cast selects the Double overload instead of calling this
        // method again.
        return strTime((Double) (double) time);
    }

    /**
     * Input is in milliseconds. For example, 5,400 is under 60,000, so round(5.4) gives "5 s", and
     * 90,000 is under 3,600,000, so 90000/60000 gives "1.5 m". The minute, hour and day tiers keep
     * up to two decimals.
     */
    public static String strTime(Double time) {
        DecimalFormat df = FRMT_NUM_2DEC.get();
        if (time == null) return "";
        if (time < 10) return str(time, FRMT_NUM_1DEC.get()) + MILLI;
        if (time < 1000) return Math.round(time) + MILLI;
        if (time < 1000 * 60) return (Math.round(time / 1000)) + SEC;
        if (time < 1000 * 60 * 60) return df.format((time / (1000 * 60))) + MIN;
        if (time < 1000 * 60 * 60 * 24) return df.format((time / (1000 * 60 * 60))) + HR;
        return df.format((time / (1000 * 60 * 60 * 24))) + DAYS;
    }

    public static String strNanoTime(Long time) {
        if (time == null) return "";
        return strNanoTime((Double) (double) time);
    }

    /**
     * Nanoseconds are divided by one million to get milliseconds: 2,500,000 becomes 2.5, which
     * gives "2.5 ms".
     */
    public static String strNanoTime(Double time) {
        if (time == null) return "";
        time = time / 1000000.0;
        return strTime(time);
    }


    public static String millis(Double millis) {
        if (millis == null) return NONE;
        return strTime(millis);
    }

    public static String millisNoScalling(Long millis) {
        if (millis == null) return NONE;
        return FRMT_NUM_0DEC.get().format(millis) + MILLI;
    }

    /**
     * Unlike bytes(), keeps up to two decimals and stops at MB. For example, 1536 gives "1.5 KB",
     * and 5 GB shows as "5,120 MB".
     */
    public static String strBytes(long bytes) {
        DecimalFormat df = FRMT_NUM_2DEC.get();
        if (bytes < KB) return df.format(bytes) + lblB;
        if (bytes < MB) return df.format(bytes / (double) KB) + lblKB;
        return df.format(bytes / (double) MB) + lblMB;
    }

    public static String bytes(Long bytes) {
        if (bytes == null) return NONE;
        return bytes((double) bytes);
    }

    public static String bytesToString(byte[] bytes, int max) {
        return bytesToString(bytes, max, true);
    }

    /**
     * The header reports the full length. When max is positive, the check happens before i is
     * incremented, so max + 1 bytes are printed: max 2 prints bytes 0, 1 and 2. Space and
     * non-ASCII bytes, which are negative as signed bytes, fall to hex, so (byte) 0xFF prints
     * "[ff]".
     */
    private static String bytesToString(byte[] bytes, int max, boolean charsWhenPossible) {
        StringBuilder msg = new StringBuilder();
        msg.append("message (").append(bytes.length).append(" bytes):");
        int i = 0;
        for (byte b : bytes) {
            if (max > 0) {
                if (i++ > max) {
                    break;
                }
            }
            if (charsWhenPossible && b > 0x20 && b < 0x7f) {
                msg.append((char) b);
            } else {
                msg.append(String.format("[%02x]", b));
            }
        }
        return msg.toString();
    }

    public static String bytesToString(byte[] buffer) {
        // A max of 0 disables the limit.
        return SmartPrint.bytesToString(buffer, 0);
    }

    public static String date(Date date) {
        if (date == null) return NONE;
        return FRMT_TIME.get().format(date);
    }

    public static String dateISO(Date date) {
        if (date == null) return NONE;
        return FRMT_TIME_ISO.get().format(date);
    }
    /**
     * Parses yyyy-MM-dd. On a parse failure it logs and returns null rather than throwing.
     */
    public static Date dateISO(String date) {
        if (date == null) return null;
        try {
            return FRMT_TIME_ISO.get().parse(date);
        } catch (ParseException e) {
            log_.warn("Couldn't dateISO: {}", e);
            return null;
        }
    }

    /**
     * The value is already in percent units: 12.34 gives "12.3 %".
     */
    public static String percentage(Double value) {
        if (value == null) return NONE;
        return FRMT_NUM_1DEC.get().format(value) + PERCENT;
    }

    public static String strCommission(Double d) {
        return (d == null) ? "" : FRMT_COMMISSION.get().format(d);
    }

    public static String strNumber1(Double d) {
        return (d == null) ? "" : FRMT_NUMBER_1.get().format(d);
    }
}
