package com.zentavia.service;

import com.zentavia.comm.msg.Event;
import com.zentavia.comm.msg.Request;
import com.zentavia.comm.msg.RequestReply;
import com.zentavia.comm.msg.SyncRequest;

/**
 * Service that answers typed synchronous requests directly, alongside normal bus messages; T is
 * the result type of onSynchRequest.
 */
public abstract class AbstractSynchronousService<T> implements IService {

    /** The Service Bus. */
    private IServiceBus commonBus;

    /** The state. */
    private StartupState state;

    /* (non-Javadoc)
     * @see com.zentavia.service.IService#init()
     */
    @Override
    public void init() throws Exception {
        initService();
        markInitialized();
    }

    /* (non-Javadoc)
     * @see com.zentavia.service.IService#deinit()
     */
    @Override
    public void deinit() {
        state = StartupState.NONE;
        deinitService();
    }

    /**
     * Deinit service.
     */
    public abstract void deinitService();

    /* (non-Javadoc)
     * @see com.zentavia.service.IService#setServiceBus(com.zentavia.service.IServiceBus)
     */
    @Override
    public void setServiceBus(IServiceBus serviceBus) {
        this.commonBus = serviceBus;
    }

    /* (non-Javadoc)
     * @see com.zentavia.service.IService#acceptsTopic(java.lang.String)
     */
    @Override
    public boolean acceptsTopic(String topic) {
        return true;
    }

    /* (non-Javadoc)
     * @see com.zentavia.service.IService#onEvent(com.zentavia.comm.msg.Event)
     */
    @Override
    public abstract void onEvent(Event e);

    /* (non-Javadoc)
     * @see com.zentavia.service.IService#onRequest(com.zentavia.comm.msg.Request)
     */
    @Override
    public void onRequest(Request r) {
        // Do nothing
    }

    /* (non-Javadoc)
     * @see com.zentavia.service.IService#onRequestReply(com.zentavia.comm.msg.RequestReply)
     */
    @Override
    public void onRequestReply(RequestReply reply) {
        // Do nothing
    }

    /* (non-Javadoc)
     * @see com.zentavia.service.IService#markInitialized()
     */
    @Override
    public void markInitialized() {
        this.state = StartupState.INITIALIZED;
    }

    /* (non-Javadoc)
     * @see com.zentavia.service.IService#isInitialized()
     */
    @Override
    public boolean isInitialized() {
        StartupState current = this.state;
        return current != null && current.isInitialized();
    }

    /**
     * Inits the service.
     */
    public abstract void initService() throws Exception;


    /**
     * Particular implementation of the synchronous request.
     * 
     * @param r the Request
     * @return the result of the request
     */
    public abstract T onSynchRequest(SyncRequest<T> r);


    // ======================== Service-Bus simplification ========================

    public void send(Request r) {
        commonBus.sendRequest(r, this);
    }
}
