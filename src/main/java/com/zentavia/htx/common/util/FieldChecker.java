/*
 * Static checks that throw the unchecked InvalidFieldException, with a message naming the field or
 * condition, when a rule fails.
 */
package com.zentavia.htx.common.util;

public class FieldChecker {

	public static void assertNull(String name, Object field) {
		if (field != null)
			throw new InvalidFieldException("Field [" + name + "] is expected to be null");
	}

	public static void assertNotNull(String name, Object field) {
		if (field == null)
			throw new InvalidFieldException("Field [" + name + "] is null");
	}

	public static void assertTrue(String msg, boolean condition) {
		if (!condition)
			throw new InvalidFieldException("Condition [" + msg + "] failed");
	}

	/**
	 * o1 must be non-null, since its equals is called.
	 */
	public static void assertNotEquals(String msg, Object o1, Object o2) {
		if (o1.equals(o2))
			throw new InvalidFieldException(msg + " should be not equal");
	}
}
