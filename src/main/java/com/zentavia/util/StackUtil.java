/*
 * Formats stack traces as lines of class name and line number under a Stack trace header.
 */
package com.zentavia.util;

public class StackUtil {

    /**
     * @return a string describing the current location (class and line).
     */
    public static String currentLocation() {
        StringBuilder sb = new StringBuilder();
        // A new Throwable captures the stack at this point without being thrown.
        StackTraceElement[] trace = (new Throwable()).getStackTrace();
        if (trace.length < 2) {
            return "(couldn't determine current location";
        }
        // Index 0 is this method itself, so index 1 is the caller whose location is reported.
        StackTraceElement element = trace[1];
        sb.append(element.getClassName()).append(":").append(element.getLineNumber());
        return sb.toString();
    }

    public static String stackTraceToString(Throwable t) {
        return stackTraceToString(t.getStackTrace());
    }

    public static String stackTraceToString(StackTraceElement[] trace) {
        return stackTraceToString(trace, 0);
    }

    public static String stackTraceToString(StackTraceElement[] trace, int nSkip) {
        StringBuilder sb = new StringBuilder();
        sb.append("Stack trace:\n");
        for (StackTraceElement element : trace) {
            // nSkip counts down once per element, so the first nSkip frames are dropped; zero or
            // negative skips none.
            if (nSkip-- <= 0) {//skip nSkip elements
                sb.append("\t");
                sb.append(element.getClassName());
                sb.append(":");
                sb.append(element.getLineNumber());
                sb.append("\n");
            }
        }

        return sb.toString();
    }

    public static String stackTraceToString() {
        //1 is to skip the call to this method
        return stackTraceToString((new Throwable()).getStackTrace(), 1);
    }
}
