/*
 * Base for bus services: it keeps the bus reference and the startup state, supplies default
 * handlers, and turns its send helpers into bus calls that pass this service as sender.
 */
package com.zentavia.service;

import com.zentavia.comm.msg.Event;
import com.zentavia.comm.msg.Request;
import com.zentavia.comm.msg.RequestReply;
import com.zentavia.config.ConfigContext;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/** 
 * Abstract implementation for the services.
 * 
 */
public abstract class AbstractService implements IService, IMessageDispatcher {

    protected Logger log_ = LoggerFactory.getLogger(getClass());

    protected IServiceBus serviceBus_;

    /**
     * Volatile so that a state set by markInitialized on one thread is seen by the bus when it
     * checks isInitialized on a dispatching thread.
     */
    private volatile StartupState startupState_ = StartupState.NONE;


    public void deinit() {
    }

    public void setServiceBus(IServiceBus serviceBus) {
        serviceBus_ = serviceBus;
    }

    public boolean acceptsTopic(String topic) {
        // Returning false makes the bus skip this service for every request or event that carries
        // a topic, unless a subclass overrides this.
        return false;
    }

    public void onRequestReply(RequestReply reply) {
        // When GenericServiceBus.sendRequestReply delivers a reply, it catches and logs this
        // exception.
        throw new IllegalStateException("Must implement this method");
    }

    public void markInitialized() {
        startupState_ = StartupState.INITIALIZED;
    }

    public boolean isInitialized() {
        return startupState_.isInitialized();
    }


    public void close() {
        if (serviceBus_ == null) {
            throw new IllegalStateException("GenericServiceBus in AbstractService is null");
        }
        // The bus calls deinit on this service while unregistering it.
        serviceBus_.unregister(this);
    }

    /**
     * Sends a request as a broadcast, so it also reaches this service.
     * 
     * @param request request that will be sent.
     */
    public void sendToAll(Request request) {
        // The bus skips the source of a non-broadcast message, so this flag is what lets the
        // sending service receive its own request.
        request.setBroadcast(true);
        serviceBus_.sendRequest(request, this);
    }

    public void send(Request request) {
        serviceBus_.sendRequest(request, this);
    }

    public void sendToAll(Event event) {
        event.setBroadcast(true);
        serviceBus_.sendEvent(event, this);
    }

    public void send(Event event) {
        serviceBus_.sendEvent(event, this);
    }

    public void send(RequestReply reply) {
        serviceBus_.sendRequestReply(reply, this);
    }

    public void initWithConfigContext(ConfigContext configContext) {
        throw new UnsupportedOperationException("In case to call this method, descendant should overload it!");
    }

}
