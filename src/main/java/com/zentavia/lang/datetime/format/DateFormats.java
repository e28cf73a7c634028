package com.zentavia.lang.datetime.format;

import java.text.SimpleDateFormat;
import java.util.TimeZone;

/**
 * The date patterns used across the code. SimpleDateFormat is not thread safe, so each pattern is
 * held per thread: use {@code DateFormats.X.get().format(date)}.
 */
public class DateFormats {

	/** Log lines, e.g. "2015-06-03 14:05:09 042"; the log formatter and its readers rely on it. */
	public static final ThreadLocal<SimpleDateFormat> FRMT_LOG = local("yyyy-MM-dd HH:mm:ss SSS");

	/**
	 * Two-digit year, e.g. "06/03/15 14:05:09".
	 */
	public static final ThreadLocal<SimpleDateFormat> FRMT_DATE_TIME = local("MM/dd/yy HH:mm:ss");

	public static final ThreadLocal<SimpleDateFormat> FRMT_DATE_TIME_NICE = local("MMM dd HH:mm:ss");

	public static final ThreadLocal<SimpleDateFormat> FRMT_DATE = local("MM/dd/yy");

	public static final ThreadLocal<SimpleDateFormat> FRMT_DATE2 = local("MMM dd yyyy");

	/**
	 * Day not padded, e.g. "3 Jun 2015".
	 */
	public static final ThreadLocal<SimpleDateFormat> FRMT_DATE_NICE = local("d MMM yyyy");

	public static final ThreadLocal<SimpleDateFormat> FRMT_DATE_HTML = local("MMMM d, yyyy HH:mm");

	/** Same layout DateUtil.strToSettleDate reads. */
	public static final ThreadLocal<SimpleDateFormat> FRMT_DATE_SETTLEMENT = local("yyyy-MM-dd");

	/** ISO date, so that it joins with a time as "2015-06-03T14:05". */
	public static final ThreadLocal<SimpleDateFormat> FRMT_DATE_VISUAL = local("yyyy-MM-dd");

	public static final ThreadLocal<SimpleDateFormat> FRMT_YYYY_MM_DD = local("yyyy-MM-dd");

	public static final ThreadLocal<SimpleDateFormat> FRMT_TIME = local("HH:mm:ss");

	public static final ThreadLocal<SimpleDateFormat> FRMT_TIME_MS = local("HH:mm:ss.SSS");

	/** Short month name, e.g. "Jun". */
	public static final ThreadLocal<SimpleDateFormat> FRMT_MMM = local("MMM");

	public static final ThreadLocal<SimpleDateFormat> FRMT_REPORTING = local("yyyy-MM-dd");

	public static final ThreadLocal<SimpleDateFormat> NGX_DATE = local("yyyy-MM-dd");

	/**
	 * e.g. "201506".
	 */
	public static final ThreadLocal<SimpleDateFormat> NGX_YEAR_MONTH = local("yyyyMM");

	/** Upper-cased by its user, e.g. "JUN 2015". */
	public static final ThreadLocal<SimpleDateFormat> SETTLE_YEAR_MONTH_NICE = local("MMM yyyy");

	/** FIX UTCTimestamp without milliseconds. */
	public static final ThreadLocal<SimpleDateFormat> UTC_DATE_TIME = utc("yyyyMMdd-HH:mm:ss");

	/** FIX UTCTimestamp with milliseconds. */
	public static final ThreadLocal<SimpleDateFormat> UTC_DATE_TIME2 = utc("yyyyMMdd-HH:mm:ss.SSS");

	/**
	 * Uses the JVM default time zone and locale, so month names such as "Jun" follow the default
	 * locale.
	 */
	private static ThreadLocal<SimpleDateFormat> local(final String pattern) {
		// One instance per thread, made on first get(); a caller that changes its zone or pattern
		// changes it for later callers on that thread.
		return ThreadLocal.withInitial(() -> new SimpleDateFormat(pattern));
	}

	/**
	 * UTC makes FIX timestamps independent of the host's zone, e.g. 14:05 local in UTC+2 is
	 * written as 12:05.
	 */
	private static ThreadLocal<SimpleDateFormat> utc(final String pattern) {
		return ThreadLocal.withInitial(() -> {
			SimpleDateFormat format = new SimpleDateFormat(pattern);
			format.setTimeZone(TimeZone.getTimeZone("UTC"));
			return format;
		});
	}
}
