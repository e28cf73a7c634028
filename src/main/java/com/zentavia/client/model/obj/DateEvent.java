/*
 * Implements Event around a single Date. The time and the updated time share one field. The id is
 * always null, the action is always U and the user is always empty. The setters for action and
 * user discard their input.
 */
package com.zentavia.client.model.obj;

import com.google.common.base.Objects;
import com.zentavia.htx.common.dto.EventAction;

import java.util.Date;

/**
 * Update event that carries only a timestamp.
 * 
 */
public class DateEvent implements Event {

    private Date date_;

    public DateEvent(final Date date) {
        date_ = date;
    }

    @Override
    public Long getId() {
        return null;
    }

    @Override
    public EventAction getAction() {
        return EventAction.U;
    }

    @Override
    public void setAction(final EventAction action) {
        // Do nothing
    }

    @Override
    public String getUser() {
        return "";
    }

    @Override
    public void setUser(final String user) {
        // Do nothing
    }

    @Override
    public Date getTime() {
        return date_;
    }

    @Override
    public void setTime(final Date date) {
        date_ = date;
    }

    @Override
    public Date getUpdatedTime() {
        return getTime();
    }

    @Override
    public void setUpdatedTime(final Date date) {
        setTime(date);
    }

    /**
     * Equality and hash both rest only on the time, so two instances with the same Date, or both
     * null, count as equal and collapse to one entry in a hash set.
     */
    @Override
    public int hashCode() {
        return Objects.hashCode(getTime());
    }

    @Override
    public boolean equals(final Object o) {
        if (o instanceof DateEvent) {
            final DateEvent de = (DateEvent) o;
            return Objects.equal(de.getTime(), getTime());
        }
        return false;
    }
}
