package com.zentavia.util;

import java.text.DecimalFormat;

public class IntegerHelper {
    /**
     * Accepts an optional leading minus followed by digits. A lone "-" is rejected, but null and
     * empty input return true. Numbers too large for int still pass.
     */
    public static boolean isValid(String number) {
        if (number != null && !number.isEmpty()) {
            for (int i = 0;i < number.length();i++) {
                if (i == 0 && number.charAt(i) == '-') {
                    if (number.length() == 1) {
                        return false;
                    } else {
                        continue;
                    }
                }
                // Character.digit also accepts non-ASCII decimal digits, which Integer.parseInt
                // accepts too.
                if (Character.digit(number.charAt(i), 10) < 0) {
                    return false;
                }
            }
            return true;
        } else {
            return true;
        }
    }

    public static String intToString(int value, final String pattern) {
        // Each call builds a fresh ThreadLocal and DecimalFormat; nothing is cached.
        return ThreadLocal.withInitial(() -> new DecimalFormat(pattern)).get().format(value);
    }

    public static String intToString(long value, final String pattern) {
        return ThreadLocal.withInitial(() -> new DecimalFormat(pattern)).get().format(value);
    }

    public static boolean equal(final Integer i1, final Integer i2) {
        return compareInteger(i1, i2) == 0;
    }

    public static int compareInteger(final Integer i1, final Integer i2) {
        int response = NullComparator.compare(i1, i2);
        // 2 means both values are present and have to be compared
        if (response != 2) {
            return response;
        }
        return i1.compareTo(i2);
    }

    /**
     * Takes value, trims the string.
     * Compares two numbers that are string representation of Integer.
     *
     * @param s1
     * @param s2
     * @return
     */
    public static int compareFromString(final String s1, final String s2) {
        // Blank strings compare as null, but a null string throws; numbers are trimmed before
        // parsing.
        final Integer i1 = s1.trim().isEmpty() ? null : Integer.parseInt(s1.trim());
        final Integer i2 = s2.trim().isEmpty() ? null : Integer.parseInt(s2.trim());
        return compareInteger(i1, i2);
    }

    /**
     * Converts the string value to an Integer.
     * If the trimmed value is empty or "null" then null is returned
     *
     * @param value the value to convert
     */
    public static Integer stringToInt(final String value) {
        Integer intField = null;
        // The comparison with "null" and the parsing both use the trimmed text.
        if (!value.trim().isEmpty() && !value.trim().equals("null")) {
            intField = Integer.valueOf(value.trim());
        }
        return intField;
    }
}
