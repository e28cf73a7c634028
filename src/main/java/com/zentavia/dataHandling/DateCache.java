package com.zentavia.dataHandling;

import com.zentavia.util.DateHelper;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.Date;

/**
 * Cache keyed by calendar day, with one list per day.
 */
public abstract class DateCache<V> extends ZentaviaCache<Date, V> {

	// ------------------------------------------------------------------------
	// Methods
	// ------------------------------------------------------------------------
	/**
	 * Returns true only if all the dates within the range are actually loaded
	 * or not.
	 */
	public boolean isDateRangeLoaded(Date from, Date to) {
		// Both bounds are inclusive, so from equal to to checks a single day.
		if (from == null || to == null || from.after(to)) {
			throw new IllegalArgumentException("Either one of the dates was null, or from was after to");
		}
		LocalDateTime start = DateHelper.localDateFromDate(from).atStartOfDay();
		LocalDateTime end = DateHelper.localDateFromDate(to).atStartOfDay();
		// Steps one day at a time from midnight, so the time of day on either argument does not
		// matter.
		for (; !start.isAfter(end); start = start.plusDays(1)) {
			if (!cacheLoaded(DateHelper.dateFromLocalDateTime(start))) {
				return false;
			}
		}
		return true;
	}

	/**
	 * Has no null or order check; when from is after to it returns 0.
	 */
	public int count(Date from, Date to) {
		int count = 0;
		LocalDate start = DateHelper.localDateFromDate(from);
		LocalDate end = DateHelper.localDateFromDate(to);
		for (; !start.isAfter(end); start = start.plusDays(1)) {
			count += size(DateHelper.dateFromLocalDate(start));
		}
		return count;
	}

	@Override
	public String key(Date date) {
		return generateKey(date);
	}

	/**
	 * Generates the same key for dates with same YYYYMMDD values. Which is same
	 * as the expected behavior, since dates are intended to be used as cache of
	 * dates where date part of the time is supposed to be used.
	 */
	public static String generateKey(Date date) {
		// The key depends only on the date format pattern passed here, so every day that pattern
		// maps to the same text shares one cache list.
		return DateHelper.dateToStr(date, "yyyyMMdd");
	}

}
