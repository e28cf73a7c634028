/*
 * Parses and checks user input for numbers, dates, times and two-character trading codes, throwing
 * ValidationException with a readable message on bad input. Each read method follows the same
 * order. It first checks for empty or null input, throwing when the value is required and
 * otherwise returning a default. It then checks the format and finally parses. The overloads that
 * take a ZentaviaTextField or ZentaviaDateField can also put the given old value back into the
 * widget and return focus to it before throwing. Date results pass through DateUtil.adjustYear.
 */
package com.zentavia.client.util;

import com.zentavia.client.DisplayFormat;
import com.zentavia.client.gui.swing.widgets.ZentaviaDateField;
import com.zentavia.client.gui.swing.widgets.ZentaviaTextField;
import com.zentavia.client.model.obj.Security;
import com.zentavia.client.model.obj.Trade;
import com.zentavia.htx.common.dto.SecurityType;
import com.zentavia.util.DateUtil;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class InputParser {

	private static Logger log_ = LoggerFactory.getLogger(InputParser.class);
	/**
	 * Short-date pattern with a two-digit year, used by isDate; validateDate requires exactly 8
	 * characters to match it.
	 */
	private static String DATE_FORMAT = "MM/dd/yy";
	private static String DATE_ERROR = " must be in the format MM/dd/yy; expected valid day but found ";

	/**
	 * When canBeNull is true, null or blank text yields 0.0 rather than null. When it is false,
	 * blank text throws ValidationException. Any other text goes through parseDecimal.
	 */
	public static Double readDouble(String text, boolean canBeNull, String parameterName)
	{
		if (!canBeNull) {
			checkNotNullOrEmpty(text, parameterName);
		} else if (text == null || text.trim().equals("")) {
			return 0.0;

		}
		try {
			return parseDecimal(text);
		} catch (ParseException e) {
			throw new ValidationException("Invalid " + parameterName + " [" + text + "]");
		}
	}

	/**
	 * Widget form of readDouble. A required but blank field gets oldValue back as text, with
	 * focus, before the exception. An unparseable value throws without restoring anything.
	 */
	public static Double readDouble(ZentaviaTextField text, boolean canBeNull, String parameterName, Double oldValue)
	{
		try {
			if (!canBeNull) {
				checkNotNullOrEmpty(text, parameterName, oldValue + "");
			} else if (text == null || text.getText().trim().equals("")) {
				return 0.0;

			}
			return parseDecimal(text.getText());
		} catch (ParseException e) {
			throw new  ValidationException("Invalid " + parameterName + " [" + text.text() + "]");
		}
	}

	/**
	 * DecimalFormat.parse reads the longest valid prefix, so any text left after the number, as in
	 * "12abc", is rejected here.
	 */
	private static double parseDecimal(String text) throws ParseException
	{
		// The pattern has grouping, so in an English locale "1,234.5" reads as 1234.5.
		DecimalFormat df = new DecimalFormat("#,##0.0#");
		ParsePosition pos = new ParsePosition(0);
		Number value = df.parse(text, pos);
		// Comparing against the trimmed length lets trailing spaces through. A leading space makes
		// parse fail and return null.
		if (value == null || pos.getIndex() < text.trim().length())
			throw new ParseException(text, pos.getIndex());
		return value.doubleValue();
	}

	/**
	 * Blank optional input yields 0L; blank required input restores oldValue. Long.valueOf rejects
	 * separators and fractions, so "1,000" and "1.5" both fail.
	 */
	public static Long readLong(ZentaviaTextField text, boolean canBeNull, String parameterName, Long oldValue)
	{

		if (!canBeNull) {
			checkNotNullOrEmpty(text, parameterName, oldValue + "");
		} else if (text == null || text.getText().trim().isEmpty()) {
			return 0L;

		}
		// A non-numeric entry puts the old value back and raises ValidationException.
		final String value = text.text();
		try {
			return Long.valueOf(value);
		} catch (NumberFormatException e) {
			text.setText(oldValue + "");
			text.requestFocus();
			throw new ValidationException("Invalid " + parameterName + " [" + value + "]");
		}
	}

	private static void checkNotNullOrEmpty(String text, String parameterName) {
		if (text == null || text.trim().equals(""))
			throw new ValidationException(parameterName +" Field cannot be empty");

	}

	private static void checkNotNullOrEmpty(ZentaviaTextField text, String parameterName, String oldValue) {
		if (text == null || text.getText().trim().equals("")) {
			text.setText(oldValue);
			text.requestFocus();
			throw new ValidationException(parameterName +" Field cannot be empty");
		}
	}

	/**
	 * Date-field variant: restores the old Date through setDate rather than as text.
	 */
	private static void checkNotNullOrEmpty(ZentaviaDateField dtField, String text, String parameterName, Date oldValue) {
		if (text == null || text.trim().equals("")) {
			dtField.setDate(oldValue);
			dtField.requestFocus();
			throw new ValidationException(parameterName +" Field cannot be empty");
		}
	}

	/**
	 * Runs validateDate, which checks the length of 8 and a real day and month, before
	 * DisplayFormat.parseDate, then adjusts the year. Blank optional input yields null.
	 */
	public static Date readDate(String text, boolean canBeNull, String parameterName) {

		log_.debug("text=" + text + ", canBeNull=" + canBeNull + ", parameterName=" + parameterName);
		if (!canBeNull)
			checkNotNullOrEmpty(text, parameterName);
		else if (text == null || text.trim().equals(""))
			return null;
		validateDate(text, parameterName);
		try {
			Date date = DisplayFormat.parseDate(text);

			return DateUtil.adjustYear(date);
		} catch (ValidationException e) {
			throw new ValidationException("Invalid " + parameterName + " [" + text + "]");
		}
	}

	public static Date readDate
	(ZentaviaDateField dtField, boolean canBeNull, String parameterName, Date oldValue)
	{
		final String text = dtField.text();

		log_.debug("text=" + text + ", canBeNull=" + canBeNull + ", parameterName=" + parameterName);
		if (!canBeNull)
			checkNotNullOrEmpty(dtField, text, parameterName, oldValue);
		else if (text == null || text.trim().equals(""))
			return null;
		validateDate(text, parameterName);
		try {
			Date date =  com.zentavia.client.DisplayFormat.parseDate(text);

			return DateUtil.adjustYear(date);
		} catch (ValidationException e) {
			// Only a parse failure restores the old date here. A failure inside validateDate
			// propagates without touching the field.
			dtField.setDate(oldValue);
			dtField.requestFocus();
			throw new ValidationException("Invalid " + parameterName + " [" + text + "]");
		}
	}

	/**
	 * Length is tested first. A ParseException from SimpleDateFormat inside isDate is turned into
	 * a ValidationException.
	 */
	private static void validateDate(String text, String parameterName)
	{
		if (text.length() != 8) {
			throw new ValidationException(parameterName
					+ " must be in the format yyyy-mm-dd; expected 8 characters but found " + text.length());
		}
		try {
			isDate(text, parameterName);
		} catch (ParseException e) {
			throw new ValidationException(parameterName + " must be in the format yyyy-mm-dd");
		}

	}

	private static void isDate(String dateStr, String parameterName) throws ParseException
	{

		SimpleDateFormat df = new SimpleDateFormat(DATE_FORMAT);

		// SimpleDateFormat is lenient by default, so "04/31/24" parses and rolls over to May 1.
		// Comparing the typed day and month with the parsed calendar catches such impossible
		// dates.
		Calendar cal = DateUtil.adjustYear(DateUtil.calendar(df.parse(dateStr)));

		String[] date = dateStr.split("/");

		String month = date[0];
		String day = date[1];

		if (Integer.parseInt(day) != cal.get(Calendar.DAY_OF_MONTH)) {
			throw new ValidationException(parameterName + DATE_ERROR + day);
		}

		if (Integer.parseInt(month) != cal.get(Calendar.MONTH) + 1) {
			throw new  ValidationException(parameterName + DATE_ERROR + month);
		}
	}

	/**
	 * Same flow as readDate, but for the 10-character ZentaviaDateField.DATE_FULL_FORMAT pattern,
	 * checked by validateDateFull.
	 */
	public static Date readDateFull(String text, boolean canBeNull, String parameterName) {
		if (!canBeNull)
			checkNotNullOrEmpty(text, parameterName);
		else if (text == null || text.trim().equals(""))
			return null;
		validateDateFull(text, parameterName);
		try {
			Date date = DisplayFormat.parseDateFull(text);

			return DateUtil.adjustYear(date);
		} catch (ValidationException e) {
			throw new ValidationException("Invalid " + parameterName + " [" + text + "]");
		}
	}
	private static void validateDateFull(String text, String parameterName) {
		if (text.length() != 10) {
			throw new ValidationException(parameterName
					+ " must be in the format yyyy-mm-dd; expected 10 characters but found " + text.length());
		}

		try {
			isDateFull(text, parameterName);
		} catch (ParseException e) {
			throw new ValidationException(parameterName + " must be in the format yyyy-mm-dd");
		}

	}
	private static void isDateFull(String dateStr, String parameterName) throws ParseException
	{

		SimpleDateFormat df = new SimpleDateFormat(ZentaviaDateField.DATE_FULL_FORMAT);

		Calendar cal = DateUtil.adjustYear(DateUtil.calendar(df.parse(dateStr)));

		// Month comes from the second part and day from the third, so the full text is read as
		// year-month-day.
		String[] date = dateStr.split("-");

		String month = date[1];
		String day = date[2];

		if (Integer.parseInt(day) != cal.get(Calendar.DAY_OF_MONTH)) {
			throw new ValidationException(parameterName + ZentaviaDateField.DATE_FULL_ERROR + day);
		}

		if (Integer.parseInt(month) != cal.get(Calendar.MONTH) + 1) {
			throw new ValidationException(parameterName + ZentaviaDateField.DATE_FULL_ERROR + month);
		}
	}

	/**
	 * Both parts are checked separately before being joined with a space for
	 * DisplayFormat.parseDateTime. If either part is blank and canBeNull is true, null is
	 * returned.
	 */
	public static Date readDateTime(String date, String time, boolean canBeNull, String parameterName) {
		if (!canBeNull) {
			checkNotNullOrEmpty(date, parameterName);
			checkNotNullOrEmpty(time, parameterName);
		} else if (date.trim().equals("") || time.trim().equals(""))
			return null;

		validateDate(date, parameterName);
		validateTime(time);

		try {
			return DateUtil.adjustYear(DisplayFormat.parseDateTime(date + " " + time));
		} catch (ValidationException e) {
			throw new ValidationException("Invalid " + parameterName + " [" + date + " " + time + "]");
		}
	}

	public static Date readDateTimeFull(String date, String time, boolean canBeNull, String parameterName) {
		if (!canBeNull) {
			checkNotNullOrEmpty(date, parameterName);
			checkNotNullOrEmpty(time, parameterName);
		} else if (date.trim().equals("") || time.trim().equals(""))
			return null;

		validateDateFull(date, parameterName);
		validateTime(time);

		try {
			return DateUtil.adjustYear(DisplayFormat.parseTimeFull(date + " " + time));
		} catch (ValidationException e) {
			throw new ValidationException("Invalid " + parameterName + " [" + date + " " + time + "]");
		}
	}

	/**
	 * Only validates the text; nothing is parsed or returned.
	 */
	public static void readTime(ZentaviaTextField time, boolean canBeNull, String parameterName, String oldValue) {
		if (!canBeNull) {
			checkNotNullOrEmpty(time, parameterName, oldValue);

		} else if (time.getText().trim().equals(""))
			return;

		validateTime(time.getText());
	}

	/**
	 * Checks hh:mm:ss by position: digits at 0-1, 3-4 and 6-7, colons at 2 and 5, then the ranges.
	 * Example: "24:00:00" passes the shape checks and fails on the hour.
	 */
	private static void validateTime(String text) {
		if (text.length() != 8) {
			throw new ValidationException("Time must be in the format hh:mm:ss; expected 8 characters but found "
					+ text.length());
		}

		try {
			// parseInt accepts a sign, so "-1" passes here and is rejected by the range checks
			// below.
			Integer.parseInt(text.substring(0, 2));
			Integer.parseInt(text.substring(3, 5));
			Integer.parseInt(text.substring(6, 8));
		} catch (NumberFormatException e) {
			throw new ValidationException("Time must be in the format hh:mm:ss");
		}
		if (!text.substring(2, 3).equals(":") || !text.substring(5, 6).equals(":"))
			throw new ValidationException("Time must be in the format hh:mm:ss");
		if (Integer.parseInt(text.substring(0, 2)) > 23 || Integer.parseInt(text.substring(0, 2)) < 0) {
			throw new ValidationException("Hour must be between 0 and 23");
		}
		if (Integer.parseInt(text.substring(3, 5)) > 59 || Integer.parseInt(text.substring(3, 5)) < 0) {
			throw new ValidationException("Minute must be between 0 and 59");
		}
		if (Integer.parseInt(text.substring(6, 8)) > 59 || Integer.parseInt(text.substring(6, 8)) < 0) {
			throw new ValidationException("Second must be between 0 and 59");
		}
	}

	/**
	 * Trading codes may be at most 2 characters. Blank optional input yields null, not an empty
	 * string.
	 */
	public static String readBuyerSeller(String text, boolean canBeNull, String parameterName) {
		if (!canBeNull) {
			checkNotNullOrEmpty(text, parameterName);
		} else if (text == null || text.trim().equals(""))
			return null;
		if (text.length() > 2) {
			throw new ValidationException(parameterName + " Trading code ["+text+"] can be maximum 2 characters long");
		}
		return text;
	}

	public static String readBuyerSeller(ZentaviaTextField text
			,boolean canBeNull
			,String parameterName
			,String oldValue) {
		if (!canBeNull) {
			checkNotNullOrEmpty(text, parameterName, oldValue);
		} else if (text == null || text.getText().trim().equals(""))
			return null;
		// The typed text is saved before oldValue replaces it, so the message shows what the user
		// entered.
		if (text.getText().length() > 2) {
			final String code = text.getText();
			text.setText(oldValue);
			text.requestFocus();
			throw new ValidationException(parameterName + " Trading code ["+code+"] can be maximum 2 characters long");
		}
		return text.getText();
	}

	/**
	 * Swap products skip all checks. For every security other than type E, the settle date must
	 * fall strictly before maturity, both taken at midnight, and a null maturity fails. The trade
	 * time, also at midnight, may equal the settle date but not come after it.
	 */
	public static void validateTradeDates(Trade trade) {
		if (trade.getProduct().isSwap())
			return;
		java.util.Calendar settle = DateUtil.midnightize(DateUtil.calendar(trade.getSettleDt()));
		java.util.Calendar time = DateUtil.midnightize(DateUtil.calendar(trade.getTime()));
		for (Security security : trade.getProduct().getSecurities()) {
			if (security.getType() == SecurityType.E)
				continue;
			Calendar maturity = DateUtil.midnightize(DateUtil.calendar(security.getMaturity()));
			if (maturity == null || !settle.before(maturity)) {
				throw new ValidationException("Settle date must be before maturity date");
			}
		}
		if (!time.before(settle) && !time.equals(settle)) {
			throw new ValidationException("Trade date/time must be before than settle date");
		}
	}

	/**
	 * Only an exact empty string counts: spaces are not trimmed here, unlike in the read methods.
	 */
	public static boolean isEmpty(ZentaviaTextField txt) {
		return txt.getText().isEmpty();
	}

}
