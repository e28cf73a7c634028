package com.zentavia.service;

import com.zentavia.comm.msg.Event;
import com.zentavia.comm.msg.Request;
import com.zentavia.comm.msg.RequestReply;

/**
 * Service provides business logic as a reaction on received Event/Request/RequestReply. Otherwise it can be called a listener
 * for them. Generally it is a component that is ready to provide some transformation of application state depends on input
 * stimulus (state changes).
 * 
 */
public interface IService {

    /**
     * Initializes service.
     * Called after service is registered and before it is marked as initialized.
     */
    void init() throws Exception;

    /**
     * Deinitialize service.
     * Called when the service is unregistered.
     */
    void deinit();

    /** Sets GenericServiceBus implementation. */
    void setServiceBus(IServiceBus serviceBus);

    /**
     * Returns true if this listener will process event for passed topic.
     * 
     * @param topic topic that is compared.
     * @return true if this listener will process event for passed topic.
     */
    boolean acceptsTopic(String topic);

    /** 
     * Handler for the distributed event. It is called on the dispatching thread, so a long processing delays
     * the delivery of all other messages.<br>
     * 
     * The concrete IService implementation should decide how to process messages.<br>
     * 
     */
    void onEvent(Event e);

    /**
     * Handler for the distributed request.
     * 
     * @param r the request
     */
    void onRequest(Request r);

    /**
     * Handler for the reply request
     * 
     * @param reply the reply
     */
    void onRequestReply(RequestReply reply);

    /** Marks current object as initialized and ready to receive messages. */
    void markInitialized();

    /**
     * Returns if service is initialized, event requests are come there depends on this state.
     * 
     * @return true if service is initialized.
     */
    boolean isInitialized();


    /** Startup state. */
    public static enum StartupState {

        /** No state. */
        NONE,

        /** The initialized state. */
        INITIALIZED;

        /**
         * Checks if is initialized.
         * 
         * @return true, if is initialized
         */
        public boolean isInitialized() {
            // NONE counts as not ready, so the bus skips the service for requests and events.
            return this == INITIALIZED;
        }
    }



}
