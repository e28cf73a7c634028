package com.zentavia.service;

import com.zentavia.comm.msg.Event;
import com.zentavia.comm.msg.Request;
import com.zentavia.comm.msg.RequestReply;

/**
 * Sending side of a service; each send goes through the bus with this object as sender.
 */
public interface IMessageDispatcher {

    /**
     * Sends request.
     * 
     * @param request Request that will be sent.
     */
    void send(Request request);

    /**
     * Sends event object.
     * 
     * @param event Event that will be sent to the components/services.
     */
    void send(Event event);

    /**
     * Sends reply.
     * 
     * @param reply Reply that will be sent.
     */
    void send(RequestReply reply);
}
