/*
 * Times the handling of an AWT event and derives readable labels from the event's own text:
 * getOrigin extracts the runnable value, and toString trims the text to what follows the package
 * prefix.
 */
package com.zentavia.profiling;

import java.awt.AWTEvent;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Keeps track of when a UI event was posted and when it was processed.
 */
public class UIProcessing extends Processing {
    protected static Logger log_ = LoggerFactory.getLogger(VitalsInfo.class);

    private AWTEvent event_;

    public UIProcessing(AWTEvent event, long startTime) {
        this(event, startTime, System.currentTimeMillis());
    }

    public UIProcessing(AWTEvent event, long startTime, long endTime) {
        super(startTime, endTime);
        event_ = event;
    }

    @Override
    public long getDuration() {
        return getEndTime() - getStartTime();
    }

    public AWTEvent getEvent() {
        return event_;
    }

    @Override
    public String getOrigin() {
        String origin = "N/A";

        try {
            // Takes the text after the first "runnable", then the part after its "=", up to the
            // next comma, so "x,runnable=Job@1f,notifier=null" yields "Job@1f". If any marker is
            // missing, the result stays N/A.
            String label = getEvent().paramString();
            int index = label.indexOf("runnable");
            if (index >= 0) {
                label = label.substring(index);

                index = label.indexOf("=");

                if (index >= 0) {
                    label = label.substring(index + 1);

                    index = label.indexOf(",");
                    if (index >= 0) {
                        origin = label.substring(0, index);
                    }
                }
            }
        } catch (Exception e) {
            log_.warn("Failed to ream |" + getEvent().paramString() + "|");
        }

        return origin;
    }

    @Override
    public String toString() {
        String event = "com.zentavia";

        String toProcess = event_.toString();

        // Keeps what lies between the prefix plus one character and the next comma, so "a
        // com.zentavia.ui.Task@3,b" becomes "ui.Task@3". Without the prefix or a later comma, the
        // whole text is returned.
        int index0 = toProcess.indexOf(event);
        if (index0 != -1) {
            int index1 = toProcess.indexOf(",", index0);
            if (index1 != -1) {
                toProcess = toProcess.substring(index0 + event.length() + 1, index1);
            }
        }

        return toProcess;
    }
}
