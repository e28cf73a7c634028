/*
 * Sends the local time offset kept by AdjustedTime to the server. Each call of run sends one
 * TIME_CHECK message carrying AdjustedTime.delta() over the session given at construction, so how
 * often it goes out depends on whoever runs it.
 */
package com.zentavia.client.comm;

import com.zentavia.comm.Session;
import com.zentavia.comm.msg.Message;
import com.zentavia.lang.datetime.AdjustedTime;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class TimeDriftMechanism implements Runnable {
    
    /**
     * logger.
     */
    private Logger log_ = LoggerFactory.getLogger(getClass());
    
    /**
     * session.
     */
    private Session session_;

    /**
     * Create new instance.
     * 
     * @param session session
     */
    public TimeDriftMechanism(Session session) {
        this.session_ = session;
    }
    
    @Override
    public void run() {
        log_.debug("Sending time drift");
        session_.send(new Message(Message.Type.TIME_CHECK, AdjustedTime.delta()));
    }
}
