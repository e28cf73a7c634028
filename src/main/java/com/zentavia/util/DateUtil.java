package com.zentavia.util;

import com.zentavia.lang.assertion.Assertion;
import com.zentavia.lang.datetime.format.DateFormats;

import java.text.DateFormat;
import java.text.Format;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class DateUtil
{


    public final static int U_SEC = 1000;
    public final static int U_MIN = 60 * U_SEC;
    public final static int U_HOUR = 60 * U_MIN;
    public final static int U_DAY = 24 * U_HOUR;

    private final static Logger log_ = LoggerFactory.getLogger(DateUtil.class);

    private static final String FRMT_MMddYY = "MM/dd/yy";

    private static final String FRMT_DATE = "yyyy-MM-dd";

    private static final String FRMT_yyyyMMdd = "yyyy/MM/dd";

    private static final String FRMT_yyMMdd = "yyMMdd";

    private static final String  FORMAT_HHmmss = "HHmmss";

    private static final String FRMT_yyyyMMdd2 = "yyyyMMdd";

    private static final String FRMT_ISO_DATE_TIME = "yyyy-MM-dd HH:mm:ss zzz";


    /**
     * This method compares the two dates.
     *
     * @param d1 first date
     * @param d2 second date
     * @return one of the member of the set {-1, 0, 1}, attached to the
     *         following interpretation. If the first date is null (empty)
     *         return -1. It the second date is null then return 1.
     *         If the first date is after the second one return 1.
     *         If the two dates are the same then return 0.
     *         Otherwise the first date is before the second one and
     *         -1 is returned.
     */
    public static int compare(Date d1, Date d2) {
        // The null checks come before any comparison, so two null dates give -1 rather than 0, and
        // the result is not symmetric when either side is null.
        if (d1 == null) {
            return -1;
        } else if (d2 == null) {
            return 1;
        } else if (d1.getTime() > d2.getTime()) {
            return 1;
        } else if (d1.getTime() < d2.getTime()) {
            return -1;
        } else {
            return 0;
        }
    }


    /**
     * Passes a null zone, so the overload below leaves the formatter on the JVM default time zone.
     */
    public static String format(Date dateString, String dateFormat) {
        return format(dateString, dateFormat, null);
    }


    public static String format(Date dateString, String dateFormat, TimeZone tz) {

        // A new SimpleDateFormat is built on every call, so no formatter state is shared between
        // threads.
        DateFormat df = new SimpleDateFormat(dateFormat);
        // Only a non-null zone replaces the formatter's default zone; null keeps the JVM default.
        if (tz != null)
            df.setTimeZone(tz);
        return df.format(dateString);

    }


    public static Date addDay(Date date, int days) {

        Calendar c = calendar(date);
        c.add(Calendar.DATE, days);
        return c.getTime();

    }


    /**
     * Returns null for a null date, so callers that dereference the result directly need a
     * non-null date.
     */
    public static Calendar calendar(Date date) {

        if (date == null) {
            return null;
        }

        // The calendar uses the JVM default zone and locale, so field values such as day or month
        // depend on where the program runs.
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        return c;

    }

    // -----------------------------------------------------------
    // Date display methods
    // -----------------------------------------------------------

    /**
     * Returns a dateTime string in the FRMT_LOG format.
     *
     * @return String representation of the date in the above format
     */
    public static String strDateLog (Long millis) {

        if (millis == null) {
            return "";
        }
        return str(millis, DateFormats.FRMT_LOG.get());
    }

    /**
     * Convert a Object and Format to a String
     * If either is null, return ""
     *
     * @param value a Date or String
     * @param format the format for the string
     * @return the string
     */
    public static String str(final Object value, final Format format) {

        // A null value or a null format both give an empty string instead of an exception.
        if ((value == null) || (format == null)) {
            return "";
        }

        return format.format(value);
    }

    /**
     * Returns a dateTime string in the FRMT_LOG format.
     *
     * @return String representation of the date in the above format
     */
    public static String strDateLog (Date date) {
        return str(date, DateFormats.FRMT_LOG.get());
    }

    /**
     * Returns a dateTime string in the FRMT_DATE_TIME format.
     *
     * @return String representation of the date in the above format
     */
    public static String strDateTime (Date date) {
        return str(date, DateFormats.FRMT_DATE_TIME.get());
    }

    /**
     * See strNtpMonthYearVisual: returns range if two entries
     */
    public static String strNtpMonthYearVisual(Date start, Date end) {
        // Each end is formatted on its own, so a null start or end becomes an empty string here,
        // giving for example "FB18-" or "-FB18".
        String startStr = strNtpMonthYearVisual(start);
        String endStr = strNtpMonthYearVisual(end);
        // Equal labels collapse to one, so a range within a single month prints as that month
        // alone, for example "FB18".
        if (startStr.equals(endStr)) {
            return startStr;
        }
        return startStr + "-" + endStr;
    }

    /**
     Converts date into [MONTH][YEAR (2)]
     For example, a Date with Year="February, 2018" becomes:
      [FB][18]
    */
    public static String strNtpMonthYearVisual(Date date) {
        if (date == null) return "";
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        StringBuilder sb = new StringBuilder();
        int month = c.get(Calendar.MONTH);
        sb.append(getMonth(month));
        int year = c.get(Calendar.YEAR);
        // Only years 2000 to 2099 map to two digits: 2018 gives 18, 2005 gives 5 and is padded to
        // "05" below. A year of 1999 stays 1999.
        year = year % 2000;
        if (year < 10) {
            sb.append(0);
        }
        sb.append(year);
        return sb.toString();
    }
    /**
    Returns the full month name for the given 0-based month index
     */

    public static String getMonthFull(int month) {
        // The index is 0-based like Calendar.MONTH; anything outside 0 to 11 returns null.
        if (month < 0) { return null; }
        else if (month == 0) { return "January"; }
        else if (month == 1) { return "February"; }
        else if (month == 2) { return "March"; }
        else if (month == 3) { return "April"; }
        else if (month == 4) { return "May"; }
        else if (month == 5) { return "June"; }
        else if (month == 6) { return "July"; }
        else if (month == 7) { return "August"; }
        else if (month == 8) { return "September"; }
        else if (month == 9) { return "October"; }
        else if (month == 10) { return "November"; }
        else if (month == 11) { return "December"; }
        else { return null; }
    }

    /**
     * The index is 0-based like Calendar.MONTH; anything outside 0 to 11 returns an empty string,
     * so the label silently loses its month part.
     */
    public static String getMonth(int month) {
        if (month == 0) { return "JA"; }
        else if (month == 1) { return "FB"; }
        else if (month == 2) { return "MR"; }
        else if (month == 3) { return "AR"; }
        else if (month == 4) { return "MY"; }
        else if (month == 5) { return "JN"; }
        else if (month == 6) { return "JL"; }
        else if (month == 7) { return "AG"; }
        else if (month == 8) { return "SP"; }
        else if (month == 9) { return "OC"; }
        else if (month == 10) { return "NV"; }
        else if (month == 11) { return "DC"; }
        else {
            return "";
        }
    }

    /**
     * The month is 0-based and the duration is in months. Quarter, half-year and calendar-year
     * labels are used only when the start month lines up with that period; any other combination
     * falls through to an explicit "start~end" range.
     */
    public static String determineTermAlias(int year, int month, int duration) {
        StringBuilder text = new StringBuilder();

        if (duration == 1) {
            text.append(getMonth(month));
            // The year is not zero-padded here, so 2005 prints as "JA5", unlike
            // strNtpMonthYearVisual which gives "JA05".
            text.append(year % 2000);
        } else if(duration == 3 && (month == 0 || month == 3 || month == 6 || month == 9)) {
            // Only months 0, 3, 6 and 9 reach this point, so each branch maps to exactly one
            // quarter start.
            if(month < 3){
                text.append("Q1");
            } else if(month < 6){
                text.append("Q2");
            } else if(month < 9){
                text.append("Q3");
            } else {
                text.append("Q4");
            }
            text.append(" ").append(year % 2000);
        } else if (duration == 6 && (month == 0 || month == 6)) {
            if (month < 6) {
                text.append("1H");
            } else {
                text.append("2H");
            }
            text.append(" ").append(year % 2000);
        } else if (duration == 12 && month == 0) {
            text.append("CAL").append(year % 2000);
        } else if (duration == 24 && month == 0){
            text.append("2YCAL").append(year % 2000);
        } else if (duration == 36 && month == 0){
            text.append("3YCAL").append(year % 2000);
        } else {
            // Catch-all range label built from the first and last month of the term.
            text.append(getMonth(month));
            text.append(year % 2000);
            text.append("~");
            // After this line the month holds the 0-based index of the last month of the term. For
            // example, month 10 (November) with a duration of 4 gives 13.
            month += duration-1;
            // Carries whole years out of the month count: 13 gives (13 - 1) / 12 = 1 extra year,
            // so November 2018 for 4 months reads "NV18~FB19".
            year += (month - month % 12)/12;
            month = month % 12;
            text.append(getMonth(month));
            text.append(year % 2000);
        }

        return text.toString();
    }

    /**
     * Returns a yearMonth string in the NGX_YEAR_MONTH format.
     *
     * @return String representation of the date in the above format
     */
    public static String strNgxYearMonth(Date date) {

        if (date == null) {
            return "";
        }

        return str(date, DateFormats.NGX_YEAR_MONTH.get());
    }

    /**
     * Appends nothing when the value is zero or negative. A space goes in only when the builder
     * already has text, so the first entry has no leading separator.
     */
    private static String append(int value, StringBuilder sb, String single, String plural){
        // If non-zero add to list
        if(value > 0) {
            if( sb.length() != 0 )
                sb.append(" ");
            // Chooses the singular word only for exactly 1, for example "1 day" but "2 days".
            sb.append(value).append(" ").append(value == 1 ? single : plural);
        }

        return sb.toString();
    }

    /**
     * Returns a settleYearMonthDt string in the SETTLE_YEAR_MONTH_NICE format,
     * upper-cased.
     * @return DATE.
     */
    public static String strSettleYearMonthNice (Date date) {


        if (date == null) {
            return "";
        }

        // The result is upper-cased after formatting, so month names come out in capitals in
        // whatever locale the format uses.
        return str(date, DateFormats.SETTLE_YEAR_MONTH_NICE.get()).toUpperCase();

    }

    /**
     * Returns a UTC dateTime string in the UTC_DATE_TIME format.
     *
     * @return String representation of the date in the above format
     */
    public static String strUtcDateTime (Date date) {
        return str(date, DateFormats.UTC_DATE_TIME.get());
    }

    /**
     * Returns a UTC dateTime string in the UTC_DATE_TIME2 format.
     *
     * @return String representation of the date in the above format
     */
    public static String strUtcDateTime2 (Date date) {
        return str(date, DateFormats.UTC_DATE_TIME2.get());
    }

    /**
     * Returns a date string in the FRMT_DATE2 format.
     *
     * @return String representation of the date in the above format
     */
    public static String strDate2 (Date time) {
        return str(time, DateFormats.FRMT_DATE2.get());
    }

    /**
     * Returns a time string in the FRMT_TIME format.
     *
     * @return String representation of the date in the above format
     */
    public static String strTime (Date time) {
        return str(time, DateFormats.FRMT_TIME.get());
    }

    /**
     * Returns a time string in the FRMT_TIME_MS format.
     *
     * @return String representation of the date in the above format
     */
    public static String strTimeMs (Date time) {
        return str(time, DateFormats.FRMT_TIME_MS.get());
    }

    /**
     * Returns a date string in the FRMT_DATE_NICE format.
     *
     * @return String representation of the date in the above format
     */
    public static String strDateNice (Date time) {
        return str(time, DateFormats.FRMT_DATE_NICE.get());
    }

    /**
     * Returns a date string in the FRMT_DATE_HTML format.
     *
     * @return String representation of the date in the above format
     */
    public static String strDateHtml (Date time) {
        return str(time, DateFormats.FRMT_DATE_HTML.get());
    }

    /**
     * Returns a date string in the FRMT_DATE_SETTLEMENT format.
     *
     * @return String representation of the date in the above format
     */
    public static String strDateSettlement (Date time) {
        return str(time, DateFormats.FRMT_DATE_SETTLEMENT.get());
    }

    /**
     * Returns a date string in the FRMT_DATE_TIME_NICE format.
     *
     * @return String representation of the date in the above format
     */
    public static String strDateTimeNice (Date time) {
        return str(time, DateFormats.FRMT_DATE_TIME_NICE.get());
    }

    /**
     * Returns a date string in the FRMT_DATE_VISUAL format.
     *
     * @return String representation of the date in the above format
     */
    public static String strDateVisual (Calendar time) {

        // A null calendar gives the literal text "null" rather than the empty string used by most
        // other formatters in this class.
        if (time == null) {
            return "null";
        }

        return strDateVisual(time.getTime());
    }

    /**
     * Returns a date string in the FRMT_DATE_VISUAL format.
     *
     * @return String representation of the date in the above format
     */
    public static String strDateVisual (Date time) {

        if (time == null) {
            return "null";
        }

        return str(time, DateFormats.FRMT_DATE_VISUAL.get());
    }

    /**
     * Returns a date string in the FRMT_DATE format.
     *
     * @return String representation of the date in the above format
     */
    public static String strDate (Calendar time) {
        // Throws on a null calendar because getTime is called before any null check; a null Date
        // passed to the overload below gives "".
        return strDate(time.getTime());
    }

    /**
     * Returns a date string in the FRMT_DATE format.
     *
     * @return String representation of the date in the above format
     */
    public static String strDate (Date time) {
        return str(time, DateFormats.FRMT_DATE.get());
    }

    /**
     * Returns a dateTime string in the format given by the supplied
     * string.
     *
     * @param format the format in which to represent the date.
     * @return String representation of the date in the given format
     */
    public static String strDate (Date time, String format) {
        // The pattern is compiled on every call; an invalid pattern throws from the
        // SimpleDateFormat constructor.
        return str(time, new SimpleDateFormat(format));
    }

    // -----------------------------------------------------------
    // Date arithmetic
    // -----------------------------------------------------------

    /**
     * Returns the difference between the passed in start and end dates as
     * an integer.
     *
     * @param start the first date/time
     * @param end the second date/time
     * @return the number of milliseconds between the first and second
     */
    public static int millisDiff(Date start, Date end) {

        // Both dates must be non-null.
        Assertion.notNull(start);
        Assertion.notNull(end);

        // Truncate to a millisecond level then do the diff
        long seconds = TimeUnit.MILLISECONDS.toMillis(end.getTime()) -
                       TimeUnit.MILLISECONDS.toMillis(start.getTime());

        // The long difference is narrowed to int, so only gaps of about 24.8 days or less fit.
        // Larger gaps do not fit in the result.
        return (int) seconds;
    }

    /**
     * Returns the difference between the passed in start and end dates as
     * an integer, rounded down.
     *
     * @param start the first date/time
     * @param end the second date/time
     * @return the number of seconds between the first and second
     */
    public static int secDiff(Date start, Date end) {

        Assertion.notNull(start);
        Assertion.notNull(end);

        // Truncate to a second level then do the diff
        long seconds = TimeUnit.MILLISECONDS.toSeconds(end.getTime()) -
                       TimeUnit.MILLISECONDS.toSeconds(start.getTime());

        return (int) seconds;
    }

    /**
     * Find difference in days between two calendars.
     *
     * @returns (c1.date - c2.date) in days
     */
    public static int dayDiff (Calendar c1, Calendar c2) {
        // Throws on a null calendar; the result is c1 minus c2, so a later first argument gives a
        // positive count.
        return dayDiff(c1.getTime(), c2.getTime());
    }

    /**
     * Find difference in days between two dates.
     *
     * @returns (date1 - date2) in days
     */
    public static int dayDiff (Date date1, Date date2) {

        Assertion.notNull(date1);
        Assertion.notNull(date2);

        // Truncate to a day level then do the diff
        long days = TimeUnit.MILLISECONDS.toDays(date1.getTime()) -
                    TimeUnit.MILLISECONDS.toDays(date2.getTime());

        return (int) days;
    }

    /**
     * This is a 30/360 day count measured from d1 to d2, so a later d2 gives a positive result.
     * Fields are read in the JVM default zone.
     */
    public static int dayDiff30360 (Date d1, Date d2) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(d1);
        int year1 = cal.get(Calendar.YEAR);
        int month1 = cal.get(Calendar.MONTH);
        int day1 = cal.get(Calendar.DATE);
    
        cal.setTime(d2);
        int year2 = cal.get(Calendar.YEAR);
        int month2 = cal.get(Calendar.MONTH);
        int day2 = cal.get(Calendar.DATE);

        // The day is clamped to 30 only when the two dates fall in different months. Within one
        // month the real days are kept, so the 1st to the 31st gives 30.
        if(year1 != year2 || month1 != month2) {
            if(day1 > 30) day1 = 30;
            if(day2 > 30) day2 = 30;
        }

        // Every year counts as 360 days and every month as 30. For example, 31 Jan to 15 Mar of
        // the same year gives 30*2 + (15 - 30) = 45.
        return (360*(year2 - year1) + 30*(month2 - month1) +(day2-day1));
    }

    /**
     * Returns a new Calendar object with the same date and time value as a
     * given Calendar object.
     * @param cal the calendar to copy
     */
    public static Calendar calendar(Calendar cal) {

        // Only the instant is copied; the copy takes the default zone and locale, not those of the
        // argument.
        Calendar c = Calendar.getInstance();
        c.setTime(cal.getTime());
        return c;
    }

    /**
     * Checks if the given date is today
     * @return true if the given date is the current day
     */
    public static boolean isToday(Date date) {

        // The day is compared in the JVM default zone on both sides, so the answer depends on that
        // zone.
        LocalDate localDate = DateUtil.convertToLocalDateTime(date).toLocalDate();
        return localDate.isEqual(LocalDate.now(ZoneId.systemDefault()));
    }

    public static Date today() {
        return todayCal().getTime();
    }

    public static Calendar todayCal() {
        return Calendar.getInstance();
    }

    public static boolean isNDaysAgo (final Date date, final int n){
        // The count uses UTC day boundaries, as dayDiff does, and is strictly greater than n. A
        // date exactly n days back gives false.
        return DateUtil.dayDiff(today(), date) > n;
    }
    /**
     * Creates a new date object with a value equal to the value of a given
     * date object.
     */
    public static Date date(Date date) {
        // Throws on null; a subclass such as java.sql.Date comes back as a plain Date.
        return new Date(date.getTime());
    }

    /**
     * Creates a new calendar object with a value consisting of 01:00:00 on
     * the first day of the month given.
     */
    public static Calendar calendar(int month, int year) {

        // The month is 0-based (Calendar.MONTH), as it is in all the int-based date and calendar
        // factories here.
        return calendar(1, month, year);
    }

    /**
     * Creates a new calendar object with a value consisting of 01:00:00 on
     * specified day of the month given.
     */
    public static Calendar calendar(int day, int month, int year) {

        Calendar c = Calendar.getInstance();

        // The fields are set on a lenient calendar that starts from the current time, so
        // out-of-range values roll over. For example, day 31 with month 1 moves into March.
        c.set(Calendar.DAY_OF_MONTH, day);
        c.set(Calendar.MONTH, month);
        c.set(Calendar.YEAR, year);

        // Despite the name, midnightize leaves the time at 01:00:00.000, not 00:00.
        return midnightize(c);
    }

    /**
     * Init time 01:00:00:000 AM
     */
    public static Calendar midnightize(Calendar c) {

        if (c == null) {
            return null;
        }

        // HOUR is the 12-hour field; together with AM_PM 0 below it gives 01:00 AM, not midnight.
        // Both must be set, otherwise a PM start time would give 13:00.
        c.set(Calendar.HOUR, 1);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        c.set(Calendar.AM_PM, 0);

        return c;
    }

    /**
     * Creates a new date object with a value consisting of 01:00:00 on
     * the first day of the month given.
     */
    public static Date date(int month, int year) {

        return date(1, month, year);
    }

    /**
     * Creates a new date object with a value consisting of 01:00:00 on
     * the specified day of the month given.
     */
    public static Date date(int day, int month, int year) {

        return calendar(day, month, year).getTime();
    }

    public static Date date(int day, int month, int year, int hours,
int minutes, int seconds) {

        return calendar(day, month, year, hours, minutes, seconds).getTime();
    }

    public static Calendar calendar(int day, int month, int year, int hours,
                                    int minutes, int seconds) {

        // No millisecond is set, so the result keeps the current millisecond from
        // Calendar.getInstance.
        Calendar c = Calendar.getInstance();

        c.set(Calendar.DAY_OF_MONTH, day);
        c.set(Calendar.MONTH, month);
        c.set(Calendar.YEAR, year);

        // This uses the 24-hour field, unlike midnightize, so hours 0 to 23 are taken as they are.
        c.set(Calendar.HOUR_OF_DAY, hours);
        c.set(Calendar.MINUTE, minutes);
        c.set(Calendar.SECOND, seconds);

        return c;
    }


    /**
     * Reset time to 01:00:00:000 AM
     */
    public static Date midnightize(Date d) {

        if (d == null) {
            return null;
        }

        // midnightize only returns null for a null calendar, and calendar(d) is non-null here, so
        // the null branch below is only a guard.
        Calendar c = midnightize(calendar(d));

        if (c == null) {
            return null;
        }
        else {
            return c.getTime();
        }
    }

    /**
     * Returns a difference between two passed in dates.
     * @param d1 Date The less date
     * @param d2 Date The greater date
     *
     * @return int return x|x>=0 if the difference in month is not greater than x
     *             x|x<0 otherwise
     * @see #absMonthDiff
     */
    public static int monthDiff(Date d1, Date d2) {

        return monthDiff(calendar(d1), calendar(d2));
    }

    /**
     * Returns a difference between two passed in dates.
     * @param c1 Calendar the less date
     * @param c2 Calendar the greater date
     *
     * @return int return x|x>=0 if the difference in month is not greater than x
     *             x|x<0 otherwise, x is akin to a floor function
     */
    public static int monthDiff(Calendar c1, Calendar c2) {

        // If either side is null the result is 0, which cannot be told apart from a real
        // zero-month gap.
        if (c1 == null || c2 == null) {
            return 0;
        }
        // returns difference in months between first and last date (n-1)^months
        int diff = c2.get(Calendar.YEAR) * 12 + c2.get(Calendar.MONTH);
        diff -= (c1.get(Calendar.YEAR) * 12 + c1.get(Calendar.MONTH));

        // adjust for the day of the month
        if (c1.get(Calendar.DATE) >= c2.get(Calendar.DATE)) {
            diff--;
        }

        return diff;
    }

    /**
     * Returns the difference in months between two dates, ignoring the day of month.
     */
    public static int absMonthDiff(Date d1, Date d2) {

        return absMonthDiff(calendar(d1), calendar(d2));
    }
    /**
     * Returns a difference between two passed in dates.
     * @param c1 Calendar the less date
     * @param c2 Calendar the greater date
     *
     * @return int return the difference in month
     */
    public static int absMonthDiff(Calendar c1, Calendar c2) {

        if (c1 == null || c2 == null) {
            return 0;
        }
        // returns difference in months between first and last date (n-1)^months
        int diff = c2.get(Calendar.YEAR) * 12 + c2.get(Calendar.MONTH);
        diff -= (c1.get(Calendar.YEAR) * 12 + c1.get(Calendar.MONTH));

        return diff;
    }

    /**
     * Same 01:00 AM reset as midnightize, but it changes the argument in place and throws on null.
     */
    public static Calendar dtToDate(Calendar c) {
        c.set (Calendar.HOUR, 1);
        c.set (Calendar.MINUTE, 0);
        c.set (Calendar.SECOND, 0);
        c.set (Calendar.MILLISECOND, 0);
        c.set (Calendar.AM_PM, 0);

        return c;
    }

    /**
     * Set time to a name hour/minute
     * WARNING: Accuracy is only 1 miniute
     */
    public static Date setTime(Date date, int hour, int minute) {

        Calendar calendar = calendar(date);
        setTime(calendar, hour, minute);
        return calendar.getTime();
    }

    /**
     * Set time to a name hour/minute
     * WARNING: Accuracy is only 1 miniute
     */
    public static Calendar setTime(Calendar time, int h, int m) {

        // Seconds and milliseconds keep their old values.
        time.set(Calendar.HOUR_OF_DAY, h);
        time.set(Calendar.MINUTE, m);
        return time;
    }
    /**
     * Returns time as a string, e.g., "11:30"
     *
     * @param Time.
     * @return String representation of the time in the above format
     */
    public static String strTimeVisual (Calendar calendar) {
    	return strTimeVisual(calendar.getTime());
    }
    /**
     * Returns time as a string, e.g., "11:30"
     *
     * @param Date.
     * @return String representation of the time in the above format
     */
    public static String strTimeVisual (Date date) {

        // The pattern is fixed at "HH:mm", so the output is 24-hour time, for example "14:05". A
        // null date throws.
        SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm");
        return timeFormat.format(date);
    }

    /**
     * Changes the year on the date supplied if the date was an MDY type
     * date that has a year less than 60. The reason for this is obvious
     * if you've entered a date like 12/12/98 but meant to enter 12/12/2098
     * or 12/12/1998. I.e. 2-digit year entry, in a 4-digit year land.
     */
    public static Date adjustYear(Date date) {

        Calendar c = calendar(date);

        int year = c.get(Calendar.YEAR);

        // Any year below 1960 is moved forward a century, for example 1959 becomes 2059 and 0098
        // becomes 0198. Years from 1960 on are left as they are.
        if (year < 1960) {
            c.set(Calendar.YEAR, year+100);
        }

        return c.getTime();
    }

    /**
     * Changes the year on the date supplied if the passed in Calendar was an MDY type
     * date that has a year less than 60. The reason for this is obvious
     * if you've entered a date like 12/12/98 but meant to enter 12/12/2098
     * or 12/12/1998. I.e. 2-digit year entry, in a 4-digit year land.
     */
    public static Calendar adjustYear(Calendar calendar) {
        // The argument is changed in place and also returned.
        int year = calendar.get(Calendar.YEAR);

        if (year < 1960) {
            calendar.set(Calendar.YEAR, year+100);
        }
        return calendar;
    }

    /**
     * Returns a date object representing 4:00PM of the current day.
     */
    public static Date get4PmToday() {
        Calendar cal = Calendar.getInstance();

        cal.set(Calendar.MILLISECOND, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MINUTE, 0);
        // The calendar keeps today's date in the default zone; only the time fields are replaced.
        cal.set(Calendar.HOUR_OF_DAY, 16);

        return cal.getTime();
    }

    public static boolean isWeekend() {

        Calendar cal = Calendar.getInstance();

        int dayOfWeek = cal.get(Calendar.DAY_OF_WEEK);

        return dayOfWeek == Calendar.SATURDAY || dayOfWeek == Calendar.SUNDAY;
    }

    public static Date adjustTo600Am(Date date) {

        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        // Only the time of day changes; the date and default zone come from the argument.
        calendar.set(Calendar.MILLISECOND, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.HOUR_OF_DAY, 6);

        return calendar.getTime();
    }

    public static Date adjustTo515Pm(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.set(Calendar.MILLISECOND, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MINUTE, 15);
        calendar.set(Calendar.HOUR_OF_DAY, 17);

        return calendar.getTime();
    }

    public static String strDateYMD (Date time) {
        return str(time, DateFormats.FRMT_YYYY_MM_DD.get());
    }

    public static String yearMonth(Date date) {
        Calendar calendar = calendar(date);
        final int iMonth = calendar.get(Calendar.MONTH) + 1;
        final int iYear = calendar.get(Calendar.YEAR);

        // Calendar.MONTH is 0-based, so one is added and February 2018 gives
        // "201802". Only months below 10 get a leading zero, so December gives "201812".
        String month = String.valueOf(iMonth);
        if (iMonth < 10) {
            month = "0" + iMonth;
        }
        return String.valueOf(iYear) + month;
    }

    /**
     * Returns the date of the start of the previous Calendar Month.
     *
     * @return Date of the start of the previous calendar month.
     */
    public static Date previousMonthStart() {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(DateUtil.currentMonthStart());
        // Starts from the first of this month at 00:00, so the result is the first of the previous
        // month at 00:00.
        calendar.add(Calendar.MONTH, -1);
        return calendar.getTime();
    }

    /**
     * Returns the date of the start of the Current Calendar Month.
     *
     * @return Date of the start of the current calendar month.
     */
    public static Date currentMonthStart() {
        return DateUtil.startOfMonth(new Date());
    }

    /**
     * Given a Date, returns a Date corresponding to the start of the Calendar
     * month in which the passed in date falls. e.g. (1st June 2015 00:00:00)
     *
     * @param date Date we want to find the month start for.
     * @return Date representing the start of the Month in which parameter, date falls
     */
    public static Date startOfMonth(final Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        // The time is cleared to 00:00:00.000 before the day is set to 1, all in the JVM default
        // zone.
        calendar.set(Calendar.MILLISECOND, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        return calendar.getTime();
    }

    /**
     * Returns the Date of the last day of the Previous month. For example
     * if the current date is 3rd June 2015, then the previous month end will
     * return 31st May 2015.
     *
     * @return Date representing the last day of the previous month.
     */
    public static Date previousMonthEnd() {
        final Calendar calendar = Calendar.getInstance();
        calendar.setTime(currentMonthStart());
        // One millisecond before this month's start, which is 23:59:59.999 on the last day of the
        // previous month.
        calendar.add(Calendar.MILLISECOND, -1);
        return calendar.getTime();
    }

    /**
     * Returns the Date of the end of the Current Calendar month. For example,
     * if the current date is 5th June 2015 the current month end would be 30th June 2015.
     *
     * @return Date representing the last day of the current month.
     */
    public static Date currentMonthEnd() {
        return endOfMonth(new Date());
    }

    /**
     * Given an input date, this method will return the date representing the last day of the month in
     * which the input date resides.
     *
     * @param date Date for which we wish to find the corresponding month end for. E.G. 17th Aug 2015
     * @return Date representing the last day of the Month for the date supplied. E.G. 31st Aug 2015
     */
    public static Date endOfMonth(final Date date) {
        final Calendar calendar = Calendar.getInstance();
        calendar.setTime(startOfMonth(date));
        // Moving from the first of the month and then back 1 ms gives 23:59:59.999 on the last
        // day, whatever the month length.
        calendar.add(Calendar.MONTH, 1);
        calendar.add(Calendar.MILLISECOND, -1);
        return calendar.getTime();
    }

    /**
     * Provides a short date string representing the current month in which the program is running.
     *
     * @return String representing the current calendar month in the FRMT_MMM format.
     */
    public static String strCurrentMonth() {
        return strMonth(new Date());
    }

    /**
     * Returns a Date string for the month in which the supplied date resides.
     *
     * @param date Date for which we want the month for.
     * @return Date string representing the month for the supplied date in the FRMT_MMM format.
     */
    public static String strMonth(final Date date) {
        return DateFormats.FRMT_MMM.get().format(date);
    }

    /**
     * Provides a short date string representing the previous month in which the program is running.
     *
     * @return String representing the previous calendar month in the FRMT_MMM format.
     */
    public static String strPreviousMonth() {
        final Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.MONTH, -1);
        return strMonth(calendar.getTime());
    }

    /**
     * Returns a Date string for the supplied date in the FRMT_REPORTING format.
     *
     * @param date Date for which we wish to retrieve the formatted String.
     * @return String representation of the date.
     */
    public static String strReporting(final Date date) {
        return DateFormats.FRMT_REPORTING.get().format(date);
    }

    /**
     * Naively parses date in the format of supplied.
     * If an error occurs, it will log and return null.
     * @return Parsed date or null on error
     */
    public static Date parse(final String dateString, final String dateFormat) {
        // Parsing is lenient by default, so for example month 13 rolls into the next year instead
        // of failing.
        final DateFormat format = new SimpleDateFormat(dateFormat);
        try {
            return format.parse(dateString);
        } catch (ParseException e) {
            // A parse failure is logged and null is returned. Other exceptions, such as a null
            // input, are not caught here.
            log_.error("Wrong for parsing " + dateString, e);
        }

        return null;
    }

    /**
     * Convert UTC String time to EST in SimpleDataFormat
     * @return the converted time, or null if the input could not be parsed
     */
    public static String convertUTCToEST(final String utcTime, final SimpleDateFormat sdfEST ) {
            String sf = null;
            Date timeUTC;
            SimpleDateFormat sdfUTC;
            try {
                // The input must match "yyyyMMdd-HH:mm:ss" and is read as UTC.
                sdfUTC = new SimpleDateFormat("yyyyMMdd-HH:mm:ss");
                sdfUTC.setTimeZone(TimeZone.getTimeZone("UTC"));
                timeUTC = sdfUTC.parse(utcTime);

                TimeZone tzUTC = TimeZone.getTimeZone("UTC");
                Calendar utcCal = Calendar.getInstance(tzUTC);
                utcCal.setTime(timeUTC);

                // The calendar's zone does not change the instant given by getTime; the output
                // zone comes from the formatter set below.
                utcCal.setTimeZone(TimeZone.getTimeZone("EST"));
                // Changes the zone of the caller's formatter, and the change stays after this
                // returns.
                sdfEST.setTimeZone(TimeZone.getTimeZone("EST"));
                sf = sdfEST.format(utcCal.getTime());
            } catch (ParseException e) {
                log_.warn("Couldn't convertUTCtoEST: {}", e);
            }
            return sf;
        }


    /**
     * Convert UTC String time to MST in SimpleDataFormat
     * @return the converted time, or null if the input could not be parsed
     */
    public static String convertUTCToMST(final String utcTime, final SimpleDateFormat sdfEST) {
        String sf = null;
        Date timeUTC;
        SimpleDateFormat sdfUTC;
        try {
            sdfUTC = new SimpleDateFormat("yyyyMMdd-HH:mm:ss");
            sdfUTC.setTimeZone(TimeZone.getTimeZone("UTC"));
            timeUTC = sdfUTC.parse(utcTime);

            TimeZone tzUTC = TimeZone.getTimeZone("UTC");
            Calendar utcCal = Calendar.getInstance(tzUTC);
            utcCal.setTime(timeUTC);

            utcCal.setTimeZone(TimeZone.getTimeZone("MST"));
            // Changes the zone of the caller's formatter, and the change stays after this returns.
            sdfEST.setTimeZone(TimeZone.getTimeZone("MST"));
            sf = sdfEST.format(utcCal.getTime());
        } catch (ParseException e) {
            log_.error("Wrong for conerting timezone",e);
        }
        return sf;
    }

    public static Date beforeMidnight(Date date) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        cal.set(Calendar.MILLISECOND, 0);
        cal.set(Calendar.SECOND, 0);
        // The time becomes 23:59:00.000, so the final minute of the day, 23:59:00.001 to
        // 23:59:59.999, falls after it.
        cal.set(Calendar.MINUTE, 59);
        cal.set(Calendar.HOUR_OF_DAY, 23);
        return cal.getTime();
    }

    public static boolean todayOrPrior(Date date) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        Calendar today = Calendar.getInstance();
        // Only the hour is moved to 23, so the cutoff is today at 23 plus the current minutes and
        // seconds, not the end of the day.
        today.set(Calendar.HOUR_OF_DAY, 23);
        return cal.before(today);
    }

    public static boolean todayOrFuture(Date date) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        // The date's hour becomes 23 and today's becomes 00, with minutes kept, so any time on
        // today's date counts as today.
        cal.set(Calendar.HOUR_OF_DAY, 23);
        Calendar today = Calendar.getInstance();
        today.set(Calendar.HOUR_OF_DAY, 0);
        return cal.after(today);
    }
    /**
     * Returns the number of Decembers between two dates.
     */
    public static int numDecembers(Date s, Date e) {
       Calendar start = Calendar.getInstance();
       start.setTime(s);
       Calendar end = Calendar.getInstance();
       end.setTime(e);
       int numDec=0;
       // Steps one month at a time from the start while it is before the end, counting each step
       // that lands in December. The end month is counted only if a step lands strictly before the
       // end instant.
       while (start.before(end)) {
          if(start.get(Calendar.MONTH)==11) {
             numDec++;
          }
          // Calendar.add keeps the day clamped, so 31 Jan steps to 28 or 29 Feb and later steps
          // stay on that day.
          start.add(Calendar.MONTH,1);
       }
       return numDec;
    }

    public static Date strToSettleDate(String input) {
        if (input == null)
            return null;
        final SimpleDateFormat s_SettleDtFmt = new SimpleDateFormat("yyyy-MM-dd");

        try {
            // Only exactly 10 characters are accepted, which is the length of "yyyy-MM-dd".
            // Anything else gives null before parsing.
            if (input.length() != 10)
                return null;
            Date result = s_SettleDtFmt.parse(input);
            return result;
        } catch (ParseException pe) {
            return null;
        }
    }

    /**
     * Returns null if passed a null or if the input is not of the given format
     * @param input
     * @param format
     * @return
     */
    public static Date strToDate(String input, String format) {
        if (input == null)
            return null;
        SimpleDateFormat s_SettleDtFmt = new SimpleDateFormat(format);
        try {
            // The length must be 10 whatever the pattern, so a pattern of any other width never
            // parses.
            if (input.length() != 10)
                return null;
            Date result = s_SettleDtFmt.parse(input);
            return result;
        } catch (ParseException pe) {
            return null;
        }
    }

    public static String settleDateToStr(Date date) {
        if (date == null)
            return null;
        // Null stays null here, while strNgxDate on its own returns "" for null.
        return DateUtil.strNgxDate(date);
    }

    public static String strNgxDate(Date date) {
        if (date == null) {
            return "";
        }
        return str(date, DateFormats.NGX_DATE.get());
    }

    /**
     * Returns the difference between the passed in start and end dates as
     * a long, rounded down.
     *
     * @param start the first date/time
     * @param end the second date/time
     * @return the number of seconds between the first and second
     */
    public static long longSecDiff(Date start, Date end) {

        Assertion.notNull(start);
        Assertion.notNull(end);

        // Each value is divided by 1000 before subtracting; integer division truncates toward
        // zero, so dates before the epoch round up, not down.
        return (end.getTime() / 1000) - (start.getTime() / 1000);
    }

    public static String changeToFirstDay(String strDate) {
        try {
            if(strDate == null) {
                return null;
            }
            // The input is expected as three parts split on "/", with the first and third kept. A
            // string with fewer than three parts throws, is logged, and gives null.
            String[] strs = strDate.split("/");
            return strs[0] + "/01/" + strs[2];
        } catch (Exception e) {
            log_.error("Problem converting text [" + strDate + "]", e);
        }
        return null;
    }

    public static String changeToLastDay( Calendar endDate) {
        try {
            if(endDate == null) {
                return null;
            }

            // The day is not padded, but the last day of any month is at least 28, so it always
            // has two digits.
            int lastDay = endDate.getActualMaximum(Calendar.DAY_OF_MONTH);
            // Calendar.MONTH is 0-based, so one is added to give MM/dd/yyyy, for example
            // "02/28/2018".
            int month = endDate.get(Calendar.MONTH) + 1;
            StringBuilder sb = new StringBuilder();
            if(month < 10) {
                sb.append( "0" ).append( month );
            } else {
                sb.append(month);
            }
            return sb.toString() + "/" + lastDay + "/" + endDate.get(Calendar.YEAR);
        } catch (Exception e) {
            log_.error("Problem converting text [" + endDate + "]", e);
        }
        return null;
    }

    // Replaces the day of an MM/dd/yyyy string with 01
    public static String firstDay(String date){
        // This needs at least five characters in the fixed MM/dd/ layout: characters 3 and 4 are
        // replaced, so "06/17/2015" becomes "06/01/2015".
        return date.substring(0, 3) + "01" + date.substring(5);
    }

    public static String getDateWithoutTime(final Date date) {
        return strFromDate(date, FRMT_DATE);
    }

    public static String strFromDate(final Date jdkDate, final String format) {

        if (jdkDate == null) {
            return "";
        }

        return DateHelper.dateToStr(jdkDate, format);
    }

    public static String strDate_HHmmss(final Date time) {
        return strFromDate(time, FORMAT_HHmmss);
    }

    public static String strDateMMddYY(final Date time) {
        return strFromDate(time, FRMT_MMddYY);
    }

    public static String strDateYYMMDD(final Date time) {
        return strFromDate(time, FRMT_yyMMdd);
    }

    public static String strDateyyyyMMdd(final Date time) {
        return strFromDate(time, FRMT_yyyyMMdd);
    }

    public static String strDateyyyyMMdd2(final Date time) {
        return strFromDate(time, FRMT_yyyyMMdd2);
    }

    public static String strISODateTime(final Date dateTime) {
       return strFromDate(dateTime, FRMT_ISO_DATE_TIME);
    }

    public static Date dateYYYYMMdd(final String date) {
        return DateHelper.stringToDate(date, FRMT_yyyyMMdd);
    }

    public static Date dateMMddYY(final String date) {
        return DateHelper.stringToDate(date, FRMT_MMddYY);
    }

    public static LocalDateTime convertToLocalDateTime(final Date dateToConvert) {
        return Instant.ofEpochMilli(dateToConvert.getTime())
                .atZone(ZoneId.systemDefault())
                .toLocalDateTime();
    }

    // has to be in the JVM time zone
    public static Date toDate(final LocalDate date) {
        // Uses start of day in the JVM default zone, which on a day whose midnight is skipped can
        // be later than 00:00.
        return Date.from(date.atStartOfDay(ZoneId.systemDefault()).toInstant());
    }

	public static LocalDate toLocalDate(final Date date) {
	    final java.util.Date toBeUsed;
    	// A java.sql.Date is rewrapped as a plain Date before its millisecond value is read.
    	if ( date instanceof java.sql.Date ) {
    		toBeUsed = new java.util.Date(date.getTime());
    	} else {
    		toBeUsed = date;
    	}
        return Instant.ofEpochMilli(toBeUsed.getTime())
                .atZone(ZoneId.systemDefault())
                .toLocalDate();
    }
}
