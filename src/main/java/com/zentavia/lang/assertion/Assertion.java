/*
 * Static checks that throw an unchecked AssertionException when a condition is false or a
 * reference is null, so callers need no throws clause.
 */
package com.zentavia.lang.assertion;

public class Assertion {
    public static void isTrue(boolean condition) {
        if (!condition) {
            throw new AssertionException("Condition failed");
        }
    }

    public static void notNull(String msg, Object o) {
        if (o == null) {
            throw new AssertionException("Object is null. " + msg);
        }
    }

    public static void notNull(Object o) {
        if (o == null) {
            throw new AssertionException("Object is null");
        }
    }
}
