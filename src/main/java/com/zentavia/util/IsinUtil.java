/*
 * Converts between nine-character CUSIP codes and twelve-character ISINs, where an ISIN is a
 * two-letter country prefix, the CUSIP and a computed check digit. Building an ISIN goes from the
 * public cusipToIsin through a length check to cusip2Isin, which pads the CUSIP and calls
 * isinChecksum. Inputs of an unexpected length are logged and returned unchanged rather than
 * rejected.
 */
package com.zentavia.util;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class IsinUtil {
    private static Logger log_ = LoggerFactory.getLogger(IsinUtil.class);

    static String isinToCusip(String isin) {
        if (isin.length() == 9) {
            return isin;
        } else if (isin.length() == 12) {
            // Drops the two-letter prefix and the trailing check digit, keeping characters 2 to
            // 10.
            return isin.substring(2, 11);
        } else {
            log_.warn("Invalid ISIN! (ISIN must be 12 chars long)");
            return isin;
        }
    }


    static String cusipToIsin(String cusip) {
        return cusipToIsin(cusip, false, 0L);
    }

    public static String cusipToIsin(final String cusip, final boolean isWi, final Long productId) {
        if (cusip == null || cusip.isEmpty()) {
            if (isWi) {
                // When isWi is set and there is no CUSIP, the placeholder ends in the product id
                // modulo 10000, zero-padded to four digits, so id 123456 gives CAWITEMP3456.
                return "CAWITEMP" + String.format("%04d", productId % 10000);
            } else {
                return "DUMMY00CUSIP";
            }
        }
        return cusipToIsin(cusip, "CA");
    }

    private static String cusipToIsin(final String cusip, final String currencyCode) {
        if (cusip.isEmpty()) {
            return "DUMMY00CUSIP";
        } else if (cusip.length() == 12) {
            return cusip;
        } else if (cusip.length() == 9) {
            return cusip2Isin(currencyCode, cusip);
        } else {
            log_.warn("Invalid CUSIP! (CUSIP must be 9 chars long)");
            return cusip;
        }
    }

    /**
     * Builds an ISIN from the country code and the CUSIP, appending the check digit.
     *
     * @param country
     * @param cusip
     * @return
     */
    static String cusip2Isin(final String country, String cusip) {
        if (cusip == null) {
            return null;
        }

        if (cusip.length() == 0) {
            return null;
        }

        cusip = cusip.toUpperCase();

        while (cusip.length() < 9) {
            cusip = "0" + cusip;
        }

        // Padding makes short codes nine long and this cut drops anything past nine, so prefix
        // plus CUSIP is the eleven characters isinChecksum requires.
        cusip = cusip.substring(0, 9);

        String ret = country.substring(0, 2).toUpperCase() + cusip;

        ret += isinChecksum(ret);

        return ret;
    }

    /**
     * Computes the ISIN check digit for the first 11 characters.
     *
     * @param isin
     * @return
     */
    static char isinChecksum(final String isin) {
        if (isin.length() != 11) {
            return ' ';
        }

        // Each character becomes its base-36 value written in decimal, so A adds 10 and 7 adds 7.
        // The digit string is then reversed so doubling starts from the rightmost digit.
        StringBuilder digits = new StringBuilder();

        for (int i = 0; i < 11; i++) {
            digits.append(Character.digit(isin.charAt(i), 36));
        }

        digits = digits.reverse();

        int sum = 0;

        for (int i = 0; i < digits.length(); i++) {
            int digit = Character.digit(digits.charAt(i), 36);

            if (i % 2 == 0) {
                digit *= 2; // Yes, this also works for 18
            }

            sum += digit / 10;
            sum += digit % 10;
        }

        // Rounds the sum up to the next multiple of ten and returns the gap; a sum of 43 gives 50
        // - 43 = 7.
        int tensComplement = sum % 10 == 0 ? 0 : ((sum / 10) + 1) * 10 - sum;

        return Character.forDigit(tensComplement, 10);
    }


}
