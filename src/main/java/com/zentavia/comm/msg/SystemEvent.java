/*
 * Event announcing a system status change, with VITALS as its only action and EVENT_TYPE as its
 * type string.
 */
package com.zentavia.comm.msg;

/** System event used for notification of changed system status */
public class SystemEvent extends Event
{
    private static final long serialVersionUID = 1L;

    public static final String EVENT_TYPE = "System Event";

    public static enum Action { VITALS };
    public static enum Data { vitals };

    private Action action_;

    /**
     * Only this constructor marks the event broadcast; the action constructors leave broadcast
     * false.
     */
    public SystemEvent() { setBroadcast(true); }

    public SystemEvent(Action action, Object obj)
    {
        this(action);
        setData(obj);
    }

    public SystemEvent(Action action)
    {
        action_ = action;
    }

    public String toString() { return action_.toString(); }

    public Action getAction() { return action_; }

    public String getType() { return EVENT_TYPE; }
}
