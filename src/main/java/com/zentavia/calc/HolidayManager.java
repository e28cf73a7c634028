/*
 * Keeps a shared holiday table keyed by day and combines it with weekend checks to decide business
 * days and to shift calendars by business days. loadHolidays replaces the whole table. Every shift
 * goes through nextBusinessDay on a copy of the caller's calendar, and the other shift methods fix
 * its direction or count.
 */
package com.zentavia.calc;

import com.zentavia.lang.ext.HolidayPair;
import com.zentavia.util.DateUtil;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class HolidayManager {
	private static final Logger log_ = LoggerFactory.getLogger(HolidayManager.class);
	/**
	 * The key is epoch milliseconds divided by one day, so dates within the same UTC day share an
	 * entry and the later put wins.
	 */
	private static final Map<Long, HolidayPair> holidays_ = new HashMap<Long, HolidayPair>(); 

	public static void loadHolidays(List<HolidayPair> holidays) {
		holidays_.clear();
		for (HolidayPair h : holidays) {
			add(h);
		}
		log_.info("Loaded holidays " + holidays.size() + " last element in map is |"
				+ (holidays.isEmpty() ? null : holidays.get(holidays.size() - 1)) + "|");
	}

	public static void add(HolidayPair holiday) {
		long key = determineKey(holiday.getDate());
		log_.debug("Register holiday {}={}", key, holiday);
		holidays_.put(key, holiday);
	}

	// our unique key is the number of whole days since the epoch
	private static long determineKey(Date date) {
		// 86,400,000 fits in an int; for example, a time of 172,800,000 ms gives key 2.
		final long c_millisecs_per_day = (24 * 60 * 60 * 1000);		
		return date.getTime() / c_millisecs_per_day;
	}

	static boolean isHoliday(Calendar cal) {
		return find(cal.getTime()) != null;
	}
	
	public static HolidayPair find(Date date) {
		long key = determineKey(date);
		log_.debug("Find holiday {}", key);
		return holidays_.get(key); 
	}

	static Calendar nextBusinessDayForward(Calendar cal, int daysShift) {
		return nextBusinessDay(cal, daysShift, Dir.FORWARD);
	}

	/* Shifts the necessary number of days forward but then backtracks to remain within the same calendar month. */
	static Calendar nextBusinessDayWithinMonth(Calendar cal, int daysShift) {
		final Calendar cAnchor = (Calendar)cal.clone(); 
		Calendar c = nextBusinessDayForward(cal, daysShift);
		// If the forward step crossed into another month, the same count is taken backward from
		// the anchor copy. For example, one business day from Friday the 30th, whose Monday falls
		// in the next month, gives Thursday the 29th.
		if (c.get(Calendar.MONTH) != cAnchor.get(Calendar.MONTH))
			c = nextBusinessDayBackward(cAnchor, daysShift);
		return c;
	}

	public static Calendar prevBusinessDay(Calendar cal) {
		return nextBusinessDayBackward(cal, 1);
	}
	
	public static Calendar nextBusinessDayBackward(Calendar cal, int daysShift) {
		return nextBusinessDay(cal, daysShift, Dir.BACKWARD);
	}
	
	public static Calendar nextBusinessDay(Calendar cal, int daysShift, Dir dir) {
		// Works on a clone, so the caller's calendar is never moved; a shift of 0 returns the copy
		// unchanged even when that day is not a business day.
		Calendar c = (Calendar)cal.clone();

		if (dir == null)
			throw new CalculationException("nextBusinessDay: dir not specified");

		if (daysShift < 0)
			throw new CalculationException("nextBusinessDay: days less than zero");

		while (daysShift > 0) {
			c.add(Calendar.DAY_OF_MONTH, dir == Dir.BACKWARD ? -1 : 1);
			// Non-business days are stepped over without counting; for example, one day forward
			// from a Friday with no holidays passes Saturday and Sunday and stops on Monday.
			if (!isBusinessDay(c.getTime()))
				continue;

			--daysShift;
		}
		
		return c;
	}

	public static boolean isBusinessDay(Date date) {
		return !isWeekend(date) && !isHoliday(date);
	}

	public static boolean isBusinessDay(LocalDate date) {
		return !isWeekend(date) && !isHoliday(date);
	}
	
	static boolean isWeekend(Date d) {
		return isWeekend(DateUtil.calendar(d));
	}
	
	static boolean isHoliday(Date date) {
		return find(date) != null;
	}

	static boolean isHoliday(LocalDate date) {
		return find(java.sql.Date.valueOf(date)) != null;
	}

	static boolean isWeekend(Calendar cal) {
		return cal.get(Calendar.DAY_OF_WEEK) == Calendar.SATURDAY || 
			   cal.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY;
	}
	
	public static boolean isWeekend(LocalDate date) {
		return date.getDayOfWeek() == DayOfWeek.SATURDAY || 
			   date.getDayOfWeek() == DayOfWeek.SUNDAY;
	}

	public static enum Dir {FORWARD, BACKWARD};

	public static int findNextBusinessDayDiffs(final Calendar oneDay) {
		Calendar day = nextBusinessDay(oneDay, 1, Dir.FORWARD);
		// Absolute calendar-day gap to the next business day, for example 3 from a Friday before
		// an ordinary Monday.
		int days = Math.abs(DateUtil.dayDiff(oneDay, day));
		log_.debug("Found next business day {} in {} days", DateUtil.strDateTimeNice(day.getTime()), days);
		return days;
	}
}
