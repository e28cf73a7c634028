package com.zentavia.util;

import java.math.BigDecimal;
import java.util.regex.Pattern;

public class NumericUtil {
    public static final int FIRST_IS_GREATER = 1;
    public static final int BOTH_ARE_EQUAL = 0;
    public static final int FIRST_IS_LESS = -1;

    public enum ALIQUOT_STATE {FIRST, SECOND, BOTH, NONE}
    // Matches the string forms accepted by Double.valueOf, including NaN, Infinity and hex notation.
    private static final Pattern DOUBLE_PATTERN = Pattern.compile("[\\x00-\\x20]*[+-]?(NaN|Infinity|((((\\p{Digit}+)(\\.)?((\\p{Digit}+)?)([eE][+-]?(\\p{Digit}+))?)|(\\.((\\p{Digit}+))([eE][+-]?(\\p{Digit}+))?)|(((0[xX](\\p{XDigit}+)(\\.)?)|(0[xX](\\p{XDigit}+)?(\\.)(\\p{XDigit}+)))[pP][+-]?(\\p{Digit}+)))))[\\x00-\\x20]*");

    /**
     * Null safe, takes value.Rounds the number up to six.
     * Compares estimated value with zero.
     *
     * @param d1
     * @return
     */
    public static boolean equalZero(final Double d1) {
        return equalDecimal(d1, 0.0, 6);
    }

    /**
     * Null safe, takes value.
     * Returns true if both values are equal when rounded to the given decimal places.
     *
     * @param d1
     * @param d2
     * @param decimalPlace
     * @return
     */
    public static boolean equalDecimal(final Double d1, final Double d2, final int decimalPlace) {
        return compareDecimal(d1, d2, decimalPlace) == 0;
    }

    /**
     * Null safe, takes value.The value is rounded up to the decimal places.
     * NULL is smaller than Non-NULL and two NULLs are equal
     *
     * @param d1
     * @param d2
     * @param decimalPlaces
     * @return
     */
    public static int compareDecimal(final Double d1, final Double d2, final int decimalPlaces) {
        // Nulls sort first, and two nulls are equal.
        if (d1 ==  null && d2 == null) {
            return BOTH_ARE_EQUAL;
        } else if (d1 == null) {
            return FIRST_IS_LESS;
        } else if (d2 == null) {
            return FIRST_IS_GREATER;
        }

        // new BigDecimal(double) uses the exact binary value, so halfway cases such as 2.675 round
        // down at two places.
        BigDecimal bd1 = new BigDecimal(d1);
        bd1 = bd1.setScale(decimalPlaces, BigDecimal.ROUND_HALF_UP);
        BigDecimal bd2 = new BigDecimal(d2);
        bd2 = bd2.setScale(decimalPlaces, BigDecimal.ROUND_HALF_UP);
        return bd1.compareTo(bd2);
    }

    /**
     * Null safe, takes value.
     * Returns true if given rounded value is smaller than zero.
     * Up to 6 decimal places are considered.
     *
     * @param d1
     * @return
     */
    public static boolean isNegative(final Double d1) {
        return compareDecimal(d1, 0.0, 6) < 0;
    }

    /**
     * Null safe takes values.
     * Returns true if first value is greater than or equal to second value.
     * The default decimal places is 6.
     *
     * @param d1
     * @param d2
     * @return
     */
    public static boolean firstIsGreaterOrEqual(final Double d1, final Double d2) {
        return compareDecimal(d1, d2) >= 0;
    }

    /**
     * Null safe, takes value.The value is rounded up.
     * The default decimal places is 6.
     * NULL is smaller than non-NULL and two NULLs are equal
     *
     * @param d1
     * @param d2
     * @return
     */
    public static int compareDecimal(final Double d1, final Double d2) {
        return compareDecimal(d1, d2, 6);
    }

    /**
     * Null safe, takes value.
     * The default decimal places is 6.
     *
     * @param d1
     * @param d2
     * @return
     */
    public static boolean equalDecimal(final Double d1, final Double d2) {
        return compareDecimal(d1, d2) == 0;
    }

    /**
     * Modulo whose result has the same sign as the divisor
     *
     * @param i
     * @param j
     * @return
     */
    public static int mod(final int i, final int j) {
        // Example: mod(-7, 3) returns 2 and mod(7, -3) returns -2, where the % operator alone
        // gives -1 and 1.
        final int rem = i % j;

        if (j < 0 && rem > 0) {
            // divisor is negative but the remainder is positive,
            // shift it so it becomes negative like the divisor.
            return rem + j;
        }
        if (j > 0 && rem < 0) {
            // divisor is positive but the remainder is negative,
            // shift it so it becomes positive like the divisor.
            return rem + j;
        }
        // basic case, return regular module result.
        return rem;
    }


    public static double round(final Double d, final int decimalPlace) {
        // Throws on null, NaN or infinity; new BigDecimal(double) rounds the exact binary value.
        BigDecimal bd = new BigDecimal(d);
        bd = bd.setScale(decimalPlace, BigDecimal.ROUND_HALF_UP);

        return bd.doubleValue();
    }

    public static double roundFiveDecimal(Double d1) {
        // Math.round rounds half toward positive infinity, so -0.000005 gives -0.0 rather than
        // -0.00001; very large values overflow the long.
        d1 = Math.round(d1 * 100000) / 100000.0;
        return d1;
    }

    public static double roundFourDecimal(Double d1) {
        d1 = Math.round(d1 * 10000) / 10000.0;
        return d1;
    }

    public static double roundThreeDecimal(Double d1) {
        d1 = Math.round(d1 * 1000) / 1000.0;
        return d1;
    }

    public static double roundTwoDecimal(Double d1) {
        d1 = Math.round(d1 * 100) / 100.0;
        return d1;
    }

    public static double roundOneDecimal(Double d1) {
        d1 = Math.round(d1 * 10) / 10.0;
        return d1;
    }

    public static boolean isDouble(final String number) {
        return number != null && !number.isEmpty() && DOUBLE_PATTERN.matcher(number).matches();
    }

    /**
     * Reports which of the two values are present, without comparing them.
     */
    public static ALIQUOT_STATE aliquotState(Double checkedLeft, Double incomingRight) {
        if (checkedLeft != null && incomingRight != null) {
            return ALIQUOT_STATE.BOTH;
        } else if (checkedLeft != null) {
            return ALIQUOT_STATE.FIRST;
        } else if (incomingRight != null) {
            return ALIQUOT_STATE.SECOND;
        } else {
            return ALIQUOT_STATE.NONE;
        }
    }
}
