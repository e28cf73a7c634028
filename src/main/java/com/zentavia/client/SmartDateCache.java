package com.zentavia.client;

import com.zentavia.lang.datetime.AdjustedTime;

import java.util.Calendar;
import java.util.Date;

/**
 * Answers "is this date today" without building calendars for every call: the bounds of the
 * current day, on the server-adjusted clock, are kept and only recomputed once the clock leaves
 * them.
 */
public class SmartDateCache {

	/**
	 * Both bounds start at 0, so the first call always computes the day; dayEnd_ is exclusive.
	 */
	private static long dayStart_ = 0;
	private static long dayEnd_ = 0;

	private SmartDateCache() {
	}

	/**
	 * @return true when the date falls on today's date in the local time zone; false for null
	 */
	public static boolean isTodaysDate(Date date) {
		if (date == null) {
			return false;
		}
		long time = date.getTime();
		synchronized (SmartDateCache.class) {
			long now = AdjustedTime.currentTimeMillis();
			// Recomputed once the clock passes midnight or moves back before today's start.
			if (now < dayStart_ || now >= dayEnd_) {
				computeDay(now);
			}
			return time >= dayStart_ && time < dayEnd_;
		}
	}

	private static void computeDay(long now) {
		Calendar cal = Calendar.getInstance();
		cal.setTimeInMillis(now);
		cal.set(Calendar.HOUR_OF_DAY, 0);
		cal.set(Calendar.MINUTE, 0);
		cal.set(Calendar.SECOND, 0);
		cal.set(Calendar.MILLISECOND, 0);
		dayStart_ = cal.getTimeInMillis();
		// One calendar day, not 24 hours, so a 23- or 25-hour daylight-saving day still ends at
		// midnight.
		cal.add(Calendar.DAY_OF_MONTH, 1);
		dayEnd_ = cal.getTimeInMillis();
	}
}
