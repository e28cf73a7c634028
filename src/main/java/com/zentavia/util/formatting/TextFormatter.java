/*
 * Formats Doubles into decimal strings through shared static DecimalFormat instances, one per
 * pattern. Each public method only picks a pattern and passes it to str. str returns "" for null
 * and otherwise formats while holding the lock of that formatter instance. As a result, concurrent
 * calls on the same pattern run one at a time, while different patterns do not block each other.
 */
package com.zentavia.util.formatting;

import java.text.DecimalFormat;
import java.text.Format;

public class TextFormatter {

    /**
     * These formatters are shared static instances, and DecimalFormat is not thread safe, so
     * each use locks the formatter instance.
     */
    private static DecimalFormat FRMT_NUMBER_PLAIN = new DecimalFormat("#########");
    private static DecimalFormat FRMT_NUMBER = new DecimalFormat("###,###,###");     // 0,000
    private static DecimalFormat FRMT_NUMBER1 = new DecimalFormat("###,###,###.0");     // 0,000.0
    private static DecimalFormat FRMT_NUMBER2 = new DecimalFormat("###,###,###.00");     // 0,000.00
    private static DecimalFormat FRMT_NUMBER4 = new DecimalFormat("###,###,###.0000");     // 0,000.0000

    /**
     * A "#" fraction digit is optional and a "0" is required. For example, strNumberOpt2 formats
     * 5.0 as "5.0" and 5.127 as "5.13", and strNumberOpt1 formats 5.0 as "5".
     */
    private static DecimalFormat FRMT_NUMBER_OPT1 = new DecimalFormat("###,###,###.#");     // 0,000.#
    private static DecimalFormat FRMT_NUMBER_OPT2 = new DecimalFormat("###,###,###.0#");     // 0,000.0#
    private static DecimalFormat FRMT_NUMBER_OPT3 = new DecimalFormat("###,###,###.00#");     // 0,000.00#
    private static DecimalFormat FRMT_NUMBER_OPT4 = new DecimalFormat("###,###,###.00##");     // 0,000.00##
    private static DecimalFormat FRMT_NUMBER_OPT5 = new DecimalFormat("###,###,###.#####");     // 0,000.#####

    /**
     * No grouping and always two decimals: 1234567.891 gives "1234567.89".
     */
    private static DecimalFormat FRMT_PRICE = new DecimalFormat("############.00");            // 0000.00
    /**
     * Four to six decimals, no grouping: 12.5 gives "12.5000".
     */
    private static DecimalFormat FRMT_STRIKE_PRICE = new DecimalFormat("#####.0000##");            // 0000.0000##

    /**
     * No grouping and no fraction, so 1234.6 gives "1235".
     */
    public static String strNumberPlain(Double d) {
        return str(d, FRMT_NUMBER_PLAIN);
    }

    /**
     * Synchronizing on the format argument covers any Format passed in, not only this class's
     * fields.
     */
    public static String str(Object ob, Format format) {
        if (ob == null) return "";
        synchronized (format) {
            return format.format(ob);
        }
    }

    /**
     * Formats to 0,000
     */
    public static String strNumber(Double d) {
        return str(d, FRMT_NUMBER);
    }

    /**
     * Formats to 0,000.0
     */
    public static String strNumber1(Double d) {
        return str(d, FRMT_NUMBER1);
    }

    /**
     * Formats to 0,000.00
     */
    public static String strNumber2(Double d) {
        return str(d, FRMT_NUMBER2);
    }

    /**
     * Formats to 0,000.0000
     */
    public static String strNumber4(Double d) {
        return str(d, FRMT_NUMBER4);
    }

    public static String strNumberOpt1(Double d) {
        return str(d, FRMT_NUMBER_OPT1);
    }

    public static String strNumberOpt2(Double d) {
        return str(d, FRMT_NUMBER_OPT2);
    }

    public static String strNumberOpt3(Double d) {
        return str(d, FRMT_NUMBER_OPT3);
    }

    public static String strNumberOpt4(Double d) {
        return str(d, FRMT_NUMBER_OPT4);
    }

    public static String strNumberOpt5(Double d) {
        return str(d, FRMT_NUMBER_OPT5);
    }


    public static String strNumberPrice(Double d) {
        return str(d, FRMT_PRICE);
    }

    public static String strNumberStrikePrice(Double d) {
        return str(d, FRMT_STRIKE_PRICE);
    }
}
