/*
 * Checks that every character is alphabetic; an empty string returns true and null throws.
 */
package com.zentavia.util;

public class StringHelper {

    public static boolean isLettersOnly(String text) {
        for (char c: text.toCharArray()) {
            if (!Character.isAlphabetic(c)) {
                return false;
            }
        }
        return true;
    }
}
