/*
 * Splits a price into its integer part truncated toward zero and the absolute remaining fraction;
 * -3.25 gives -3 and 0.25.
 */
package com.zentavia.util;

public class PriceUtil {
    public static Double level(Double price) {
        return price == null ? null : Math.abs(price - (int)price.doubleValue());
    }

    public static Integer handle(Double price) {
        return price == null ? null : (int)price.doubleValue();
    }
}
