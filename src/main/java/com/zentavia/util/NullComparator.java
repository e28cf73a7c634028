package com.zentavia.util;

/**
 * First step of the null-safe comparisons: settles the order when either value is null and
 * returns 2 when both are present and the caller has to compare them itself.
 */
public class NullComparator {

	/** Returned by {@link #compare(Object, Object)} when neither value is null. */
	public static final int BOTH_PRESENT = 2;

	/**
	 * @return 0 for two nulls, -1 when only the first is null (null sorts first), 1 when only the
	 *         second is null, otherwise {@link #BOTH_PRESENT}.
	 */
	public static int compare(Object o1, Object o2) {
		// Two nulls are equal, and a null sorts before any present value.
		if (o1 == null && o2 == null) {
			return 0;
		}
		if (o1 == null) {
			return -1;
		}
		if (o2 == null) {
			return 1;
		}
		// 2 lies outside -1..1, so callers can't mistake it for an order.
		return BOTH_PRESENT;
	}

	/**
	 * @return true for null, empty or blank text.
	 */
	public static boolean isNull(String string) {
		// Blank text counts too, so "  " is treated as null.
		return string == null || string.trim().isEmpty();
	}
}
