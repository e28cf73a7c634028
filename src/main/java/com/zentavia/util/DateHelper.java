/*
 * Converts, formats, parses and shifts dates, bridging java.util.Date and the java.time types.
 * Most conversions run through localDateTimeFromDate, localDateFromDate and dateFromLocalDateTime
 * in the JVM default zone, so field getters and calendar arithmetic depend on that zone. The
 * setDate and setTime overloads fill omitted fields and funnel into one full-argument version
 * each. Parse failures surface as IllegalArgumentException or the java.time parse exception.
 */
package com.zentavia.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoField;
import java.time.temporal.ChronoUnit;
import java.util.Calendar;
import java.util.Date;
import java.util.concurrent.TimeUnit;

public class DateHelper {
	public static final String DATETIME_FORMAT = "yyyy-MM-dd HH:mm:ss";
	public static final String DATE_FORMAT = "yyyy-MM-dd";
	public static final String DAY_FORMAT = "EEE, MMMM dd";
	public static final String TIME_FORMAT = "HH:mm:ss";
	public static String TIME_ZONE = "America/Toronto";

	/**
	 * Goes through dateFromLocalDateTime, so a null time throws NullPointerException instead of
	 * giving the empty string the pattern overload returns.
	 */
	public static String dateToStr(LocalDateTime time) {
		return dateToStr(dateFromLocalDateTime(time));
	}

	public static String dateToStr(LocalDateTime time, String  pattern) {
		if (time ==  null) {
			return "";
		}
		return time.format(DateTimeFormatter.ofPattern(pattern));
	}

	public static String dateToStr(Date time) {
		return dateToStr(time, DATETIME_FORMAT);
	}

	public static String dateToStr(Date time, String  pattern) {
		if (time ==  null) {
			return "";
		}
		// A new SimpleDateFormat is made per call, since that class is not safe to share between
		// threads.
		SimpleDateFormat format = new SimpleDateFormat(pattern);
		return format.format(time);
	}

	/**
	 * java.sql.Date.valueOf rejects null with NullPointerException, and the value sits at
	 * midnight, so DATETIME_FORMAT prints the day followed by 00:00:00.
	 */
	public static String dateToStr(LocalDate date) {
		return dateToStr(java.sql.Date.valueOf(date));
	}

	public static String dateToStr(LocalDate date, String  pattern) {
		return dateToStr(java.sql.Date.valueOf(date),pattern);
	}

	public static String dateToStr(LocalTime date) {
		return dateToStr(date,TIME_FORMAT);
	}

	public static String dateToStr(LocalTime date, String  pattern) {
		if (date ==  null) {
			return "";
		}
		return date.format(DateTimeFormatter.ofPattern(pattern));
	}

	public static Date stringToDate(String time) {
		return stringToDate(time, DATETIME_FORMAT);
	}

	public static Date stringToDate(String time, String dateFormat) {
		try {
			// SimpleDateFormat is lenient by default, so an out-of-range field such as month 13
			// rolls into the next year instead of failing.
			return new SimpleDateFormat(dateFormat).parse(time);
		} catch (ParseException e) {
			throw new IllegalArgumentException(time + " cannot be parsed as date");
		}
	}

	/**
	 * These diffs are positive when date2 is later, and integer division truncates toward zero: a
	 * gap of 90 seconds gives 1 in diffMinutes, and -90 seconds gives -1.
	 */
	public static long diffSeconds(Date date1, Date date2) {
		return (date2.getTime() - date1.getTime()) / TimeUnit.SECONDS.toMillis(1);
	}

	public static long diffMinutes(Date date1, Date date2) {
		return (date2.getTime() - date1.getTime()) / TimeUnit.MINUTES.toMillis(1);
	}

	public static long diffHours(Date date1, Date date2) {
		return (date2.getTime() - date1.getTime()) / TimeUnit.HOURS.toMillis(1);
	}

	/**
	 * Counts whole 24-hour blocks of elapsed time, not calendar days, so a 23-hour span across a
	 * daylight-saving change gives 0.
	 */
	public static long diffDays(Date date1, Date date2) {
		return (date2.getTime() - date1.getTime()) / TimeUnit.DAYS.toMillis(1);
	}

	public static long diffMonths(Date date1, Date date2) {
		return diffMonths(date1.toInstant().atZone(ZoneId.systemDefault()).toLocalDate(),
				date2.toInstant().atZone(ZoneId.systemDefault()).toLocalDate());
	}

	/**
	 * Both dates are moved to day 1 first, so only year and month count: from the 31st of one
	 * month to the 1st of the next gives 1.
	 */
	public static long diffMonths(LocalDate date1, LocalDate date2) {
		return ChronoUnit.MONTHS.between(date1.withDayOfMonth(1), date2.withDayOfMonth(1));
	}

	public static int compare(Date d1, Date d2) {
		int response = NullComparator.compare(d1, d2);
		// 2 means both values are non-null
		if (response != 2) {
			return response;
		}
		return Long.compare(d1.getTime(), d2.getTime());
	}

	public static int compare(String s1, String s2, String format) {
		// Blank or whitespace-only text becomes null and sorts through NullComparator; other text
		// is parsed with the given format.
		Date date1 = s1.trim().isEmpty() ? null : stringToDate(s1, format);
		Date date2 = s2.trim().isEmpty() ? null : stringToDate(s2, format);
		return compare(date1, date2);
	}

	public static int getYear(Date date) {
		return localDateFromDate(date).getYear();
	}

	public static int getMonth(Date date) {
		return localDateFromDate(date).getMonthValue();
	}

	public static int getDay(Date date) {
		return localDateFromDate(date).getDayOfMonth();
	}

	public static int getHour(Date date) {
		return localDateTimeFromDate(date).getHour();
	}

	public static int getMinute(Date date) {
		return localDateTimeFromDate(date).getMinute();
	}

	public static int getSecond(Date date) {
		return localDateTimeFromDate(date).getSecond();
	}

	/**
	 * The current offset is used rather than the date's own, which leaves the millisecond field
	 * unchanged, since zone offsets are whole seconds.
	 */
	public static long getMillisecond(Date date) {
		return localDateTimeFromDate(date).toInstant(ZonedDateTime.now(ZoneId.systemDefault()).getOffset()).get(ChronoField.MILLI_OF_SECOND);
	}

	/**
	 * Works on the local date-time, so month lengths apply: adding one month to the 31st of a
	 * month lands on the 30th when the next month has 30 days.
	 */
	public static Date addYears(Date date, int years) {
		return dateFromLocalDateTime(localDateTimeFromDate(date).plusYears(years));
	}

	public static Date addMonths(Date date, int months) {
		return dateFromLocalDateTime(localDateTimeFromDate(date).plusMonths(months));
	}

	/**
	 * Adds exact multiples of 24 hours to the instant, so across a daylight-saving change the
	 * local clock time shifts by an hour, unlike addMonths.
	 */
	public static Date addDays(Date date, int days) {
		return Date.from(date.toInstant().plus(days, ChronoUnit.DAYS));
	}

	public static Date addHours(Date date, int hours) {
		return Date.from(date.toInstant().plus(hours, ChronoUnit.HOURS));
	}

	public static Date addMinutes(Date date, int minutes) {
		return Date.from(date.toInstant().plus(minutes, ChronoUnit.MINUTES));
	}

	public static Date addSecond(Date date, int seconds) {
		return Date.from(date.toInstant().plus(seconds, ChronoUnit.SECONDS));
	}

	public static Date addMilliseconds(Date date, int milliseconds) {
		return Date.from(date.toInstant().plus(milliseconds, ChronoUnit.MILLIS));
	}

	/**
	 * Defaults cascade: an omitted month and day become 1, hour and minute also become 1, and
	 * second and millisecond become 0, so setDate(y) gives 01:01:00 on the first of January.
	 */
	public static Date setDate(int year) {
		return setDate(year, 1);
	}

	public static Date setDate(int year, int month) {
		return setDate(year, month, 1);
	}

	public static Date setDate(int year, int month, int day) {
		return setDate(year, month, day, 1);
	}

	public static Date setDate(int year, int month, int day, int hour) {
		return setDate(year, month, day, hour, 1);
	}

	public static Date setDate(int year, int month, int day, int hour, int minute) {
		return setDate(year, month, day, hour, minute, 0);
	}

	public static Date setDate(int year, int month, int day, int hour, int minute, int second) {
		return setDate(year, month, day, hour, minute, second, 0);
	}

	/**
	 * Fields are applied to the current date-time in order, so the month is set while today's day
	 * is still in place and is clamped if needed. A day beyond the target month's length then
	 * throws DateTimeException. The millisecond is added as raw milliseconds, so 1500 moves into
	 * the next second.
	 */
	public static Date setDate(int year, int month, int day, int hour, int minute, int second, int millisecond) {
		Date date = dateFromLocalDateTime(LocalDateTime.now().withYear(year).withMonth(month).withDayOfMonth(day).withHour(hour)
				.withMinute(minute).withSecond(second).withNano(0));
		return new Date(date.getTime() + millisecond);
	}
	/**
	 * The short overloads fill missing fields with 0 on today's date, unlike setDate, which
	 * defaults hour and minute to 1.
	 */
	public static Date setTime(int hour) {
		return setTime(new Date(),hour);
	}
	public static Date setTime(int hour, int minute) {
		return setTime(new Date(),hour,minute);
	}
	public static Date setTime(int hour, int minute, int second) {
		return setTime(new Date(),hour,minute,second);
	}
	
	public static Date setTime(int hour, int minute, int second, int millisecond) {
		return setTime(new Date(),hour,minute,second,millisecond);
	}
	
	public static Date setTime(Date date,int hour) {
		return setTime(date,hour,0);
	}
	public static Date setTime(Date date,int hour, int minute) {
		return setTime(date,hour,minute,0);
	}
	public static Date setTime(Date date,int hour, int minute, int second) {
		return setTime(date,hour,minute,second,0);
	}

	/**
	 * MILLI_OF_SECOND accepts only 0 to 999 and throws DateTimeException otherwise, whereas
	 * setDate adds the milliseconds.
	 */
	public static Date setTime(Date date, int hour, int minute, int second, int millisecond) {
		// Offset is taken from the date itself in the system default zone.
		return new Date(localDateTimeFromDate(date).withHour(hour).withMinute(minute).withSecond(second).withNano(0)
				.with(ChronoField.MILLI_OF_SECOND, millisecond).atZone(ZoneId.systemDefault()).toInstant().toEpochMilli());
	}
	
	public static LocalDateTime localDateTimeFromDate(Date date) {
		return Instant.ofEpochMilli(date.getTime()).atZone(ZoneId.systemDefault()).toLocalDateTime();
	}
	
	public static Date dateFromLocalDateTime(LocalDateTime localDateTime) {
		return Date.from(localDateTime.atZone(ZoneId.systemDefault()).toInstant());
	}

	public static Date dateFromLocalDate(LocalDate localDate) {
		return Date.from(localDate.atStartOfDay(ZoneId.systemDefault()).toInstant());
	}

	public static LocalDate localDateFromDate(Date date) {
		return Instant.ofEpochMilli(date.getTime()).atZone(ZoneId.systemDefault()).toLocalDate();
	}
	
	public static LocalDateTime localDateTimeFromString(String strDate, String strPattern) {
		DateTimeFormatter formatter = DateTimeFormatter.ofPattern(strPattern);
		// Throws DateTimeParseException when the text does not match, or when the pattern lacks
		// the time fields a LocalDateTime needs.
		LocalDateTime ldt = LocalDateTime.parse(strDate, formatter);
		return ldt;
	}
	
	public static String strTimeFromlocalDateTime(LocalDateTime localDateTime) {
		DateTimeFormatter formatter2 = DateTimeFormatter.ofPattern("HH:mm:ss");
		return localDateTime.format(formatter2);
	}
	
	public static String convertUTCToCurrent(String strUtcTime) {
		ZoneId utcZoneId = ZoneId.of("Etc/UTC");
		ZoneId localZoneId = ZoneId.of("America/Toronto");
		String format = "yyyyMMdd-HH:mm:ss";

		// Only the first 17 characters, the length of yyyyMMdd-HH:mm:ss, are parsed, so fractional
		// seconds after them are dropped and shorter input throws StringIndexOutOfBoundsException.
		// The result keeps that pattern in Toronto local time.
		LocalDateTime ldt = localDateTimeFromString(strUtcTime.substring(0,17), format);
		ZonedDateTime zdtUTC = ldt.atZone(utcZoneId);
		ZonedDateTime zdtLocal = zdtUTC.withZoneSameInstant(localZoneId);
		
		DateTimeFormatter dtFormat = DateTimeFormatter.ofPattern(format);
		return dtFormat.format(zdtLocal);

	}

	public static boolean isSameDay(Date date1, Date date2) {
		// Compares calendar days in the default zone, so two instants a few minutes apart can
		// differ if midnight falls between them.
		if (date1 != null && date2 != null) {
			LocalDate localDate1 = DateHelper.localDateFromDate(date1);
			LocalDate localDate2 = DateHelper.localDateFromDate(date2);

			return localDate1.getYear() == localDate2.getYear()
					&& localDate1.getMonth() == localDate2.getMonth()
					&& localDate1.getDayOfMonth() == localDate2.getDayOfMonth();
		} else {
			throw new IllegalArgumentException("The date must not be null");
		}
	}

	public static boolean checkDayOfWeek(String dayOfWeek) {
		// The current weekday comes from Calendar in the default zone and is compared with the
		// English day name, ignoring case; null or any other text gives false.
		Calendar c = Calendar.getInstance();
		int day = c.get(Calendar.DAY_OF_WEEK);
		if (dayOfWeek == null) {
			return false;
		}

		if (day == Calendar.MONDAY) {
			return dayOfWeek.equalsIgnoreCase("monday");
		} else if (day == Calendar.TUESDAY) {
			return dayOfWeek.equalsIgnoreCase("tuesday");
		} else if (day == Calendar.WEDNESDAY) {
			return dayOfWeek.equalsIgnoreCase("wednesday");
		} else if (day == Calendar.THURSDAY) {
			return dayOfWeek.equalsIgnoreCase("thursday");
		} else if (day == Calendar.FRIDAY) {
			return dayOfWeek.equalsIgnoreCase("friday");
		} else if (day == Calendar.SATURDAY) {
			return dayOfWeek.equalsIgnoreCase("saturday");
		} else if (day == Calendar.SUNDAY) {
			return dayOfWeek.equalsIgnoreCase("sunday");
		}

		return false;
	}

	public static Date currentMonthStart() {
		Date now = new Date();
		return setDate(getYear(now), getMonth(now), 1, 0, 0, 0, 0);
	}

	public static Date today() {
		Date now = new Date();
		return setDate(getYear(now), getMonth(now), getDay(now), 0, 0, 0, 0);
	}

	public static boolean isToday(Date date) {
		// Compares year, month and day with today's midnight, so any time on the current local day
		// matches; a null date throws NullPointerException.
		Date now = today();
		return (getYear(date) == getYear(now) && getMonth(date) == getMonth(now) && getDay(date) == getDay(now));
	}
}
