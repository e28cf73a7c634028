/*
 * Static checks on user-entered strings: digits only, short letter tokens, name characters, and
 * one or a comma-separated list of e-mail addresses. Each check returns false at the first bad
 * character or item. Empty input passes every check except the e-mail ones, and null input throws.
 */
package com.zentavia.client.validation;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ValidationUtils {

	// Simple pattern for recognizing an e-mail address
	private static final Pattern EMAIL_PATTERN = Pattern.compile("^[\\w-\\.]+@([\\w-]+\\.)+[\\w-]{2,4}$");
	
	public static boolean isDigitsOnly(String str) {
		for (int i = 0; i < str.length(); i++) {
			if (!Character.isDigit(str.charAt(i))) {
				return false;
			}
		}

		return true;
	}
	
	public static boolean isValidTokens(String str) {
		String[] tokens = str.split(",");
		for (String token : tokens) {
			// Each comma-separated item may have at most two characters, all letters: "ab,c"
			// passes, while "abc" and "a1" fail. An empty item, as in "a,,b", passes because
			// allMatch is true on an empty stream.
			if (token.length() > 2 || !token.chars().allMatch(Character::isLetter)) {
				return false;
			}
		}
		return true;
	}
	public static boolean isValidNames(String str) {
		for (int i = 0; i < str.length(); i++) {
			// Allowed characters are letters, Unicode space characters, the apostrophe, the period
			// and the hyphen. The empty branch just moves on to the next character.
			if (Character.isSpaceChar(str.charAt(i)) || Character.valueOf(str.charAt(i)).equals('\'') ||
					Character.valueOf(str.charAt(i)).equals('.')||
					Character.valueOf(str.charAt(i)).equals('-')||
					Character.isLetter(str.charAt(i))) {
	
			}
			else {
				return false;
			}
		}
		return true;
	}
	
	public static boolean isValidEmail(String text) {
	    Matcher m = EMAIL_PATTERN.matcher(text);
	    return m.matches();
	}

	public static boolean validEmailList(String text) {
		String[] emails = text.split(",");
		for (String email : emails) {
			if (!isValidEmail(email)) {
				return false;
			}
		}
		return true;
	}
	

}
