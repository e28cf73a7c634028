package com.zentavia.util;

import com.zentavia.validation.ValidationException;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.util.regex.Pattern;

/**
 * Static helpers for parsing, formatting, comparing and rounding Double values; most comparisons
 * round both sides before comparing.
 */
public class DoubleHelper {
    // Matches the string forms accepted by Double.valueOf, including NaN, Infinity and hex notation.
    private static final Pattern DOUBLE_PATTERN = Pattern.compile("[\\x00-\\x20]*[+-]?(NaN|Infinity|((((\\p{Digit}+)(\\.)?((\\p{Digit}+)?)([eE][+-]?(\\p{Digit}+))?)|(\\.((\\p{Digit}+))([eE][+-]?(\\p{Digit}+))?)|(((0[xX](\\p{XDigit}+)(\\.)?)|(0[xX](\\p{XDigit}+)?(\\.)(\\p{XDigit}+)))[pP][+-]?(\\p{Digit}+)))))[\\x00-\\x20]*");

    /**
     * Returns false for null or empty input; otherwise the whole string must match, with
     * surrounding control characters and spaces allowed.
     */
    public static boolean isValid(String number) {
        return number != null && !number.isEmpty() && DOUBLE_PATTERN.matcher(number).matches();
    }

    public static Double stringToDouble(String string) {
        return stringToDouble(string, false);
    }

    /**
     * A blank string throws when canBeNull is false and yields 0.0, not null, when it is true.
     */
    public static Double stringToDouble(String string, boolean canBeNull) {
        if (NullComparator.isNull(string)) {
            if (canBeNull == false) {
                throw new ValidationException("Field cannot be empty");
            } else {
                return 0.0;
            }
        }
        try {
            return Double.valueOf(string);
        } catch (NumberFormatException e) {
            throw new ValidationException("Invalid double value given");
        }
    }

    /**
     * DecimalFormat.parse stops at the first character it cannot use, so trailing text after a
     * valid prefix is ignored rather than rejected.
     */
    public static Double stringToDouble(String string, String format) {
        try {
            return new DecimalFormat(format).parse(string).doubleValue();
        } catch (NumberFormatException | ParseException e) {
            throw new ValidationException("Invalid double value given");
        }
    }

    public static String doubleToString(double value, final String pattern) {
        // A new ThreadLocal is built on every call, so each call creates a fresh DecimalFormat and
        // nothing is reused between calls.
        return ThreadLocal.withInitial(() -> new DecimalFormat(pattern)).get().format(value);
    }

    public static boolean equal(final Double d1, final Double d2, final int decimalPlace) {
        return compareDecimal(d1, d2, decimalPlace) == 0;
    }

    public static boolean equal(final Double d1, final Double d2) {
        return equal(d1, d2, 6);
    }

    /**
     * Null safe, takes value.The value is rounded up.
     * Up to 6 decimal places are considered by default.
     *
     * @param d1
     * @param d2
     * @return
     */
    public static int compareDecimal(final Double d1, final Double d2) {
        return compareDecimal(d1, d2, 6);
    }

    /**
     * Null handling is delegated to NullComparator; only a result of 2 continues to the rounded
     * comparison.
     */
    public static int compareDecimal(final Double d1, final Double d2, final int decimalPlaces) {
        int response = NullComparator.compare(d1, d2);
        // 2 means both values are present and have to be compared
        if (response != 2) {
            return response;
        }

        // new BigDecimal(double) keeps the exact binary value, so 0.1 becomes
        // 0.1000000000000000055... before it is rounded to decimalPlaces with HALF_UP.
        BigDecimal bd1 = new BigDecimal(d1);
        bd1 = bd1.setScale(decimalPlaces, BigDecimal.ROUND_HALF_UP);
        BigDecimal bd2 = new BigDecimal(d2);
        bd2 = bd2.setScale(decimalPlaces, BigDecimal.ROUND_HALF_UP);
        return bd1.compareTo(bd2);
    }

    /**
     * Null safe, takes value.
     * Rounds the number.
     * Up to 6 decimal places are considered by default.
     *
     * @param d1
     * @return
     */
    public static boolean isZero(final Double d1) {
        return compareDecimal(d1, 0.0, 6) == 0;
    }

    /**
     * Null safe, takes value.
     * Rounds the number.
     * Up to 6 decimal places are considered by default.
     *
     * @param d1
     * @return true if value is greater then ZERO. False if the value is minus or ZERO
     */
    public static boolean greaterThanZero(final Double d1) {
        return compareDecimal(d1, 0.0, 6) > 0;
    }

    /**
     * Null safe, takes value.
     * Rounds the number.
     * Up to 6 decimal places are considered by default.
     *
     * @param d1
     * @return true if value is less than ZERO. False if the value is positive or ZERO
     */
    public static boolean lessThanZero(final Double d1) {
        // Arguments are swapped so a positive result means zero is greater than d1 after rounding.
        return compareDecimal(0.0, d1, 6) > 0;
    }

    /**
     * Halfs up the double value.
     *
     * @param d
     * @param decimalPlace
     * @return
     */
    public static double round(final Double d, final int decimalPlace) {
        return round(d, decimalPlace, RoundingMode.HALF_UP);
    }

    /**
     * Rounds the given double value using the given rounding method.
     *
     * @param d
     * @param decimalPlace
     * @param method
     * @return
     */
    public static double round(final Double d, final int decimalPlace, final RoundingMode method) {
        // Infinite and NaN inputs return 0.0 here, because BigDecimal cannot represent them.
        if (d.isInfinite() || d.isNaN()) {
            return 0.0;
        }
        // BigDecimal.valueOf uses the shortest decimal string of the double, so 2.675 rounds to
        // 2.68 at two places; new BigDecimal(2.675) would give 2.67.
        return round(BigDecimal.valueOf(d), decimalPlace, method);
    }

    /**
     * Rounds the given double value using {@link RoundingMode#HALF_UP} rounding method.
     *
     * @param bd
     * @param decimalPlace
     * @return
     */
    public static double round(final BigDecimal bd, final int decimalPlace) {
        return round(bd, decimalPlace, RoundingMode.HALF_UP);
    }

    /**
     * Rounds the given double value using the given rounding method.
     *
     * @param bd
     * @param decimalPlace
     * @param method
     * @return
     */
    public static double round(final BigDecimal bd, final int decimalPlace, final RoundingMode method) {
        final BigDecimal resultBd = bd.setScale(decimalPlace, method);
        return resultBd.doubleValue();
    }

    /**
     * Rounds the value to the nearest interval.
     * The rounding method is half up rounding.
     * ROUND_HALF_UP method is used.
     *
     * @param valueDouble
     * @param decimalPlaces
     * @param doubleInterval
     * @return
     */
    public static double round(final Double valueDouble, final int decimalPlaces, final Double doubleInterval) {
        // Unlike the plain round overloads, infinite and NaN values are returned unchanged here.
        if (valueDouble.isInfinite() || valueDouble.isNaN()) {
            return valueDouble;
        }

        // Value and interval are first rounded to decimalPlaces, so an interval smaller than one
        // unit at that scale becomes zero and the division fails.
        BigDecimal valueBD = BigDecimal.valueOf(valueDouble).setScale(decimalPlaces, BigDecimal.ROUND_HALF_UP);
        BigDecimal intervalBD = BigDecimal.valueOf(doubleInterval).setScale(decimalPlaces, BigDecimal.ROUND_HALF_UP);
        return round(valueBD, decimalPlaces, intervalBD);
    }

    /**
     * Rounds the value to the nearest interval.
     * The rounding method is half up rounding.
     * ROUND_HALF_UP method is used.
     *
     * @param valueDouble
     * @param decimalPlaces
     * @param doubleInterval
     * @return
     */
    public static double round(final BigDecimal valueDouble, final int decimalPlaces, final BigDecimal doubleInterval) {
        // Example: 1.37 with interval 0.25 gives 5.48, which rounds to 5, and 5 * 0.25 = 1.25. The
        // quotient keeps the dividend's scale before it is rounded to a whole count.
        return valueDouble
                .divide(doubleInterval, BigDecimal.ROUND_HALF_UP)
                .setScale(0, BigDecimal.ROUND_HALF_UP)
                .multiply(doubleInterval)
                .setScale(decimalPlaces, BigDecimal.ROUND_HALF_UP).doubleValue();
    }

    /**
     * Null safe, takes value.
     * Compares two numbers that are string representation of Double.
     * Up to 6 decimal places are considered.
     *
     * @param s1
     * @param s2
     * @return
     */
    public static int compareFromString(String s1, String s2) {
        // Blank or null strings become null, which compares through NullComparator; a non-numeric
        // string throws NumberFormatException.
        Double d1 = s1 != null && !s1.trim().isEmpty() ? Double.parseDouble(s1) : null;
        Double d2 = s2 != null && !s2.trim().isEmpty() ? Double.parseDouble(s2) : null;
        return compareDecimal(d1, d2);
    }

    public static double round(final Double d) {
        return round(d, 6);
    }

}
