/*
 * Speech output contract, with a helper that spaces out a string so each character is spoken on
 * its own.
 */
package com.zentavia.client.speech;

public interface Mouth {

    public static String getSpelledSpeech(String s) {

        if (s == null || s.isEmpty()) {
            return "";
        }

        // Starts with one leading space and puts one space between characters, so "abc" gives " a
        // b c".
        StringBuilder bld = new StringBuilder(" ");

        for (int i = 0; i < s.length(); ++i) {
            bld.append(s.charAt(i));

            if (i < s.length() - 1)
                bld.append(" ");
        }

        return bld.toString();
    }

    void speak(String msg);

    void shutdown();

}
