/*
 * Decides whether a throwable should be treated as ignorable by checking its toString() text
 * against a fixed list of rules. shouldIgnore asks each rule in list order and stops at the first
 * match. A rule matches when any of its identifier strings occurs in that text and, if it carries
 * an extra predicate, that predicate also passes.
 */
package com.zentavia.client.log;

import java.time.LocalTime;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.Predicate;

public class IgnoredExceptions
{
    /**
     * An entry with several strings matches on any one of them; the list from Arrays.asList is
     * fixed in size, so rules are added here.
     */
    private static final List<Exception> ignoredExceptions_ = Arrays.asList
    (
        new Exception("java.lang.ExceptionInInitializerError"),
        new Exception("Comparison method violates its general contract!"),
        new Exception("java.lang.UnsatisfiedLinkError"),
        new Exception("cannot be cast to sun.java2d.d3d.D3DGraphicsConfig"),
        new Exception("sun.java2d.pipe.AlphaColorPipe.renderPathTile"),
        new Exception("java.lang.IllegalArgumentException Width and height must be >= 0"),
        new Exception("component must be showing on the screen to determine its location",
        "javax.swing.SwingUtilities.getWindowAncestor"),
        new Exception("Manifest extractions failed for signed security pack file",
        "error in opening zip file",
        "Can not verify security pack jar due to certificate exception",
        "error reading zip file",
        "zip file is empty",
        "WinRegistryWrapper.WinRegDeleteKey"),
        new Exception("OutOfMemoryError").extraConditions(e -> Runtime.getRuntime().maxMemory() < 256L),
        new Exception(e -> LocalTime.now().isBefore(LocalTime.now().withHour(6).withMinute(0)) || LocalTime.now().isAfter(LocalTime.now().withHour(17).withMinute(0)))
    );

    /**
     * e must not be null, since matches calls e.toString() on it.
     */
    static boolean shouldIgnore(Throwable e)
    {
        for (Exception ignoredException : ignoredExceptions_)
        {
            if (ignoredException.matches(e))
            {
                return true;
            }
        }
        return false;
    }

    private static class Exception
    {
        private final List<String> identifier_ = new ArrayList<>();

        private Predicate<Throwable> extraConditions_;

        Exception(String ...exceptions)
        {
            identifier_.addAll(Arrays.asList(exceptions));
        }

        Exception (Predicate<Throwable> extraConditions)
        {
            extraConditions_ = extraConditions;
        }

        Exception extraConditions(Predicate<Throwable> extraConditions)
        {
            extraConditions_ = extraConditions;
            return this;
        }

        /**
         * Throwable.toString() gives the class name, plus ": " and the message when there is one.
         * An IllegalStateException with message "zip file is empty" therefore yields
         * "java.lang.IllegalStateException: zip file is empty", which contains an identifier of
         * the zip rule and matches.
         */
        public boolean matches(Throwable e)
        {
            String exception = e.toString();

            for (String identifier : identifier_)
            {
                if (exception.contains(identifier))
                {
                    // The predicate runs only after a substring hit; a false result moves on to
                    // the next identifier of the same rule.
                    if (extraConditions_ == null || extraConditions_.test(e))
                    {
                        return true;

                    }
                }
            }
            return false;
        }
    }


}
