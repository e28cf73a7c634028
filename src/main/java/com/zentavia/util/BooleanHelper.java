/*
 * Validates and compares booleans held as objects or text, letting NullComparator order null
 * values.
 */
package com.zentavia.util;

public class BooleanHelper {
	/**
	 * Case-insensitive, so TRUE passes, but surrounding spaces make it fail.
	 */
	public static boolean isValid(String bool) {
		if (bool == null)
			return false;
		String value = bool.toLowerCase();
		return value.equals("true") || value.equals("false");
	}

	public static int compareBoolean(Boolean b1, Boolean b2) {
		int response = NullComparator.compare(b1, b2);
		// 2 means both values are non-null
		if (response != 2) {
			return response;
		}
		return b1.compareTo(b2);
	}//compareBoolean

	/**
	 * Empty text becomes null, and any other text not equal to true, ignoring case, parses as
	 * false. A null argument throws NullPointerException.
	 */
	public static int compareFromString(String s1, String s2) {
		return compareBoolean(
							  s1.isEmpty()
							  ? null
							  : Boolean.parseBoolean(s1)
							  ,
							  s2.isEmpty()
							  ? null
							  : Boolean.parseBoolean(s2)
							  );
	}

}
