/*
 * Timing record for one incoming Event or one Request: each constructor sets only one of the two,
 * and the two-argument forms stamp the end time with the current clock.
 */
package com.zentavia.profiling;

import com.zentavia.comm.msg.Event;
import com.zentavia.comm.msg.Request;

/**
 * Keeps track of when an event was posted and when it was processed.
 */
public class EventProcessing extends Processing {
    private Event event_;
    private Request request_;

    public EventProcessing(Event event, long startTime) {
        this(event, startTime, System.currentTimeMillis());
    }

    public EventProcessing(Event event, long startTime, long endTime) {
        super(startTime, endTime);
        event_ = event;
    }

    public EventProcessing(Request request, long startTime) {
        this(request, startTime, System.currentTimeMillis());
    }

    public EventProcessing(Request request, long startTime, long endTime) {
        super(startTime, endTime);
        request_ = request;
    }

    public Event getEvent() {
        return event_;
    }

    public Request getRequest() {
        return request_;
    }

    /**
     * Reports Event when an event is held and Request otherwise, which includes an Event
     * constructor that was given null.
     */
    public String getType() {
        if (getEvent() != null) {
            return "Event";
        }
        return "Request";
    }
}
