/*
 * Formats an adjusted price as text whose decimal part is cut to a given number of digits,
 * optionally snapping it to the price increment first. In doSmartRounding, when smart rounding is
 * on and needRounding finds priceAdj off the increment grid, roundingProcess moves oldPrice one
 * increment up or down before truncation. Otherwise priceAdj is only truncated, and for increments
 * ending in 5 or 0 it may lose one more digit. Every check reads characters of String.valueOf text
 * at positions counted from the decimal point.
 */
package com.zentavia.comm;

import com.zentavia.util.NumericUtil;

import java.text.DecimalFormat;
import java.text.Format;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

class SmartRounding {

    private static Logger log_ = LoggerFactory.getLogger(SmartRounding.class);
    private static DecimalFormat FRMT_PRICE_EDITABLE = new DecimalFormat("########0.00###");

    /**
     * Returns an empty string for null and otherwise delegates to the Format, which must then be
     * non-null.
     */
    public static String str(Object value, Format format) {
        if (value == null) {
            return "";
        }
        return format.format(value);
    }

    /**
     * Example with smart rounding off, priceAdj 1.237, 2 decimals, inc 0.05: the text is cut to
     * "1.23". Because inc's second decimal is 5 and the kept digit 3 is below 5, "1.2" is
     * returned. For 1.267 the result would be "1.26".
     */
    public static String doSmartRounding(boolean smartRounding, double oldPrice, double priceAdj, double inc, double priceIncOrder,
                                         int givenNumOfDecimals, boolean up) {
        log_.debug("smartRounding=" + smartRounding + ", inc=" + inc + ", priceIncOrder=" + priceIncOrder);

        if (smartRounding) {
            if (needRounding(priceIncOrder, priceAdj, inc)) {
                priceAdj = roundingProcess(oldPrice, inc, priceIncOrder, givenNumOfDecimals, up);
                String outstr = getPriceWithRightLength(priceAdj, givenNumOfDecimals);
                log_.info("Rounded: Final priceAdj=" + priceAdj + ", outstr=" + outstr);
                return outstr;
            }
        }

        // below deals with no-rounding case

        String outstr = getPriceWithRightLength(priceAdj, givenNumOfDecimals);
        int indexOfDot = String.valueOf(priceAdj).indexOf('.');
        int maxLength = priceMaxLength(outstr, givenNumOfDecimals, indexOfDot);
        log_.debug("outstr.length()=" + outstr.length() + ", maxLength=" + maxLength);
        // A shorter string means priceAdj had fewer decimals than requested, such as "1.2" for
        // two, and is returned untouched.
        if (outstr.length() < maxLength) {
            log_.info("No rounding: do nothing else, just return " + outstr);
            return outstr;
        }
        else if (incHasFiveOrZero(String.valueOf(inc), givenNumOfDecimals)) {
            String price = String.valueOf(priceAdj);
            outstr = getPriceWithRightLength(priceAdj, givenNumOfDecimals);
            log_.debug("Check when inc has 5 or 0:  price=" + price + ", outstr=" + outstr);
            if (priceHasFiveOrGreater(price, givenNumOfDecimals, indexOfDot)) {
                log_.debug("No rounding: if ends with 5,6,7,8,9, return " + outstr);
                return outstr;
            }
            else {
                // Drops the final kept digit when it is 0 to 4.
                String result = outstr.substring(0, outstr.length()-1);
                log_.debug("No rounding: get rid of the last digital number if ends with 0,1,2,3,4, return "
                        + result);
                return result;
            }
        }

        log_.info("No rounding: Final priceAdj=" + priceAdj + ", outstr=" + outstr);
        return outstr;
    }

    /**
     * expectedNumOfDecimals is the whole-number log10 of priceIncOrder, so 100 gives 2. With fewer
     * decimals no rounding is needed. With exactly that many, rounding is needed only if inc's
     * digit there is 5 or 0 and the price's is not. With more, rounding is needed unless both are.
     * Example: 1.237 with inc 0.05 has 3 decimals and digit 3, so it returns true.
     */
    private static boolean needRounding(double priceIncOrder, Double priceAdj, double inc) {
        boolean ret = false;
        String strInc = String.valueOf(inc);
        String price = String.valueOf(priceAdj);
        int indexOfDot = price.indexOf('.');

        log_.debug("priceAdj=" + priceAdj + ", index=" + indexOfDot);

        // Text without a dot, such as "NaN" or "Infinity", is never rounded.
        if (indexOfDot < 0) {
            return false;
        }

        int numOfDecimals = price.length()-indexOfDot-1;
        int expectedNumOfDecimals = (int) Math.log10(priceIncOrder);
        log_.info("price=" + price + ", numOfDecimals=" + numOfDecimals + ", expectedNumOfDecimals=" + expectedNumOfDecimals);

        // The later priceHasFiveOrZero calls run only when this test fails, so their charAt index
        // is in range.
        if (numOfDecimals < expectedNumOfDecimals) {
            log_.info("No rounding needed because of shorter string");
        }
        else {
            if (numOfDecimals == expectedNumOfDecimals) {
                if (!incHasFiveOrZero(strInc, expectedNumOfDecimals)) {
                    log_.info("No rounding needed because of same length of string (not ending with 5 or 0)");
                }
                else if (priceHasFiveOrZero(price, expectedNumOfDecimals, indexOfDot)) {
                    log_.info("No rounding needed for same string length ending with 5 or 0");
                }
                else {
                    ret = true;
                }
            }
            else {
                if (incHasFiveOrZero(strInc, expectedNumOfDecimals) && priceHasFiveOrZero(price, expectedNumOfDecimals, indexOfDot)) {
                    log_.info("No rounding needed for same string length ending with 5 or 0");
                }
                else {
                    ret = true;
                }
            }
        }

        if (ret) {
            log_.info("Need rounding: " + ret);
        }

        return ret;
    }

    /**
     * Works in whole units of 1/priceIncOrder. Example with order 100, inc 0.05: 1.23 becomes 123
     * units and quotient 24, giving 1.25 up or 1.20 down. An exact multiple, 1.25, gives 1.30 up
     * or 1.20 down. An incWhole of 0 makes the division throw ArithmeticException.
     */
    private static double roundingProcess(double oldPrice, double inc, double priceIncOrder, int givenNumOfDecimals, boolean up) {
        //   -------- smart rounding for the tick price by its price increment requirement  --------

        int incWhole = (int)(inc * priceIncOrder);
        // Adding .5 before the int cast rounds to the nearest unit only for non-negative products,
        // since the cast truncates toward zero.
        int smartPrice = (int)(oldPrice * priceIncOrder * 10./10 + .5);
        int quotient = smartPrice / incWhole;

        log_.debug("incWhole=" + incWhole + ", smartPrice=" + smartPrice + ", quotient=" + quotient);

        // Down subtracts one only on an exact multiple; otherwise the integer division has already
        // floored the quotient below the price.
        quotient += (up ? 1 : (smartPrice % incWhole == 0 ? -1 : 0));
        smartPrice = quotient * incWhole;

        Double priceAdj = Double.valueOf((smartPrice/priceIncOrder));

        priceAdj = NumericUtil.round(priceAdj.doubleValue(), givenNumOfDecimals);

        log_.debug("smartPrice=" + smartPrice + ", priceAdj=" + priceAdj);

        return priceAdj;
    }

    /**
     * Cuts without rounding, so 1.2345 with 2 gives "1.23", while shorter text such as "1.2" comes
     * back whole.
     */
    private static String getPriceWithRightLength(double priceAdj, int numOfDecimals) {
        String price = String.valueOf(priceAdj);
        int index = price.indexOf('.');

        log_.debug("priceAdj=" + priceAdj + ", index=" + index);
        if (index >= 0) {
            int lastIndex = index + numOfDecimals + 1;
            log_.debug("lastIndex=" + lastIndex + ", price.length()=" + price.length());
            if (lastIndex < price.length()) {
                return price.substring(0, lastIndex);
            }
        }

        return price;
    }

    /**
     * Returns the length that text with exactly expectedNumOfDecimals decimals would have; str is
     * only logged.
     */
    private static int priceMaxLength(String str, int expectedNumOfDecimals, int indexOfDot) {
        int lastIndex = indexOfDot + expectedNumOfDecimals + 1;
        log_.debug("Given price: price=" + str + ", expectedNumOfDecimals=" + expectedNumOfDecimals + ", lastIndex=" + lastIndex);
        return lastIndex;
    }

    /**
     * Assumes a one-digit integer part, so the dot is at index 1. Index 3 of "0.05" is '5'. Text
     * with too few decimals, such as "0.5" with 2, makes charAt throw.
     */
    private static boolean incHasFiveOrZero(String str, int expectedNumOfDecimals) {
        int indexOfDot = 1;
        int lastIndex = indexOfDot + expectedNumOfDecimals;
        log_.debug("Given inc: inc=" + str + ", expectedNumOfDecimals=" + expectedNumOfDecimals + ", lastIndex=" + lastIndex);
        return str.charAt(lastIndex) == '0' ||
                str.charAt(lastIndex) == '5';
    }

    private static boolean priceHasFiveOrGreater(String str, int expectedNumOfDecimals, int indexOfDot) {
        // Reads the last kept decimal digit, which decides whether the truncated result is left as
        // is (5 to 9) or shortened by one more digit (0 to 4).
        int lastIndex = indexOfDot + expectedNumOfDecimals;
        log_.debug("Given price: price=" + str + ", expectedNumOfDecimals=" + expectedNumOfDecimals + ", lastIndex=" + lastIndex);
        if (str.length() <= lastIndex) {
            return false;
        }
        return str.charAt(lastIndex) == '5' ||
                str.charAt(lastIndex) == '6' ||
                str.charAt(lastIndex) == '7' ||
                str.charAt(lastIndex) == '8' ||
                str.charAt(lastIndex) == '9';
    }

    /**
     * Unlike priceHasFiveOrGreater it has no length guard, so callers must ensure the text reaches
     * lastIndex.
     */
    private static boolean priceHasFiveOrZero(String str, int expectedNumOfDecimals, int indexOfDot) {
        int lastIndex = indexOfDot + expectedNumOfDecimals;
        log_.debug("Given price: price=" + str + ", expectedNumOfDecimals=" + expectedNumOfDecimals + ", lastIndex=" + lastIndex);
        return str.charAt(lastIndex) == '0' ||
                str.charAt(lastIndex) == '5';
    }
    
}
