/*
 * Moves a price exactly one increment up or down from its position on the inc grid.
 */
package com.zentavia.comm;

import com.zentavia.util.NumericUtil;

import java.text.Format;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class SmartTicking {
    private static Logger log_ = LoggerFactory.getLogger(SmartTicking.class);

    public static String str(Object value, Format format) {
        if (value == null) {
            return "";
        }
        return format.format(value);
    }

    /**
     * With inc 0.05, 1.23 gives quotient 24.6, so up yields 1.25 and down 1.20. For 1.25 the
     * quotient is 25, giving 1.30 or 1.20.
     */
    public static double tickPrice(double price, double inc, boolean up) {
        double newPrice;
        if (up) {
            newPrice = (Math.floor(NumericUtil.roundFiveDecimal(price / inc))+1) * inc;
        }
        else {
            newPrice = (Math.ceil(NumericUtil.roundFiveDecimal(price / inc))-1) * inc;
        }
        log_.debug("price=" + price + ", inc=" + inc + ", up=" + up + " ===> " + newPrice);
        return NumericUtil.roundFiveDecimal(newPrice);
    }

}
