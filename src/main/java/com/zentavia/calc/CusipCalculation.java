package com.zentavia.calc;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class CusipCalculation {
	private static final Logger log_ = LoggerFactory.getLogger(CusipCalculation.class);
	
	public static final String dictionary = "0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ*@#";

	/**
	 * Calculates the CUSIP check digit from the first 8 characters. The cusip
	 * may be 8-9 characters long; a 9th character is ignored.
	 * @throws CalculationException if the cusip is null, has an invalid length or an invalid character
	 */
	public static int calcCusipCheckDigit(String cusip) throws CalculationException {
		if (cusip == null)
			throw new CalculationException("cusip cannot be null");
		if (cusip.length() < 8 || cusip.length() > 9)
			throw new CalculationException("cusip has invalid length " + cusip.length());
		int sum = 0;
		for (int i = 0; i < 8; ++i) {
			int converted = dictionary.indexOf(cusip.charAt(i));
			if (converted == -1)
				throw new CalculationException("cusip has invalid character "
						+ cusip.charAt(i) + " at index " + i);
			// Odd positions (index 1, 3, 5, 7) are doubled; e.g. 'Z' converts to 35 and doubled is
			// 70.
			int weighted = converted * ((i % 2) + 1);
			// Adds the digits of the weighted value, so 70 contributes 7 + 0 = 7 and 18
			// contributes 1 + 8 = 9.
			sum += (weighted / 10) + (weighted % 10);
		}
		// Outer modulo maps a sum ending in 0 to check digit 0 instead of 10; a sum of 47 gives 3.
		return (10 - (sum % 10)) % 10;
	}
	/**
	 * Validates the given string, which is 9 chars long as a cusip.
	 * @param cusip Valid cusip string that has its check digit in the last position.
	 * @return Empty string if OK (no problem found), error message otherwise.
	 */
	public static String validateCusip(String cusip) {
		// Throws NullPointerException on null before the null check inside calcCusipCheckDigit is
		// reached.
		if (cusip.length() != 9)
			return String.format("cusip has invalid length %d", cusip.length());
		try {
			int calculated = calcCusipCheckDigit(cusip);
			// Only the ninth character is parsed, so a letter there gives NumberFormatException
			// and a signed digit cannot fit.
			int provided = Integer.parseInt(cusip.substring(8));
			if (provided == calculated)
				return "";
			else
				return String.format("provided check digit %d does not match calculated digit %d", 
						provided, calculated);
		} catch (CalculationException e) {
			return String.format("%s", e.getMessage());
		} catch (NumberFormatException e) {
			return String.format("check digit %s is not a valid number", cusip.substring(8));
		}
	}
}
