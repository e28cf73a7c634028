package com.zentavia.client.model.obj;

import com.zentavia.htx.common.dto.EventAction;

import java.util.Date;

/**
 * Captures a single data changing event.
 * 
 */
public interface Event {

    /**
     * @return Id of the object that this event relates to.
     */
    Long getId();

    /**
     * @return Add, update, or delete.
     */
    EventAction getAction();

    /**
     * Action event.
     * 
     * @param action Add, update, or delete.
     */
    void setAction(EventAction action);

    /**
     * @return Username of event owner.
     */
    String getUser();

    /**
     * Set username of event owner.
     * 
     * @param user Username.
     */
    void setUser(String user);

    /**
     * @return Moment event occured.
     */
    Date getTime();

    /**
     * Set moment event occured.
     * 
     * @param time Time.
     */
    void setTime(Date time);

    /**
     * @return Time event was the most up-to-date this client knows on the object.
     */
    Date getUpdatedTime();

    /**
     * Sets time event was the most up-to-date this client knows on the object.
     * 
     * @param date Time.
     */
    void setUpdatedTime(Date date);

}
