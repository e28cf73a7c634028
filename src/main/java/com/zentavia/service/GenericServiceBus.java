/*
 * Routes requests, events and replies between registered services and times each delivery.
 * Services live in a list and in a hash-code map, both guarded by the services_ lock. Each
 * dispatch copies the list under that lock, then filters listeners and calls them outside it.
 * After each handler returns, its timing goes to a VitalsMonitor as an EventProcessing record. A
 * listener that throws is logged, and the loop moves on to the next listener. Synchronous services
 * are also kept in a class-keyed map and called directly by sendSyncRequest.
 */
package com.zentavia.service;

import com.zentavia.comm.msg.Event;
import com.zentavia.comm.msg.Request;
import com.zentavia.comm.msg.RequestReply;
import com.zentavia.comm.msg.SyncRequest;
import com.zentavia.lang.assertion.Assertion;
import com.zentavia.profiling.EventProcessing;
import com.zentavia.profiling.VitalsMonitor;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/** 
 * General implementation of the Service Bus interface functionality.
 * 
 */
public class GenericServiceBus implements IServiceBus {

    protected Logger log_ = LoggerFactory.getLogger(getClass());

    /**
     * Keyed by each service's hashCode: two services with equal hash codes share one entry, and
     * the later registration replaces the earlier one.
     */
    private Map<Integer, IService> lookup_ = new HashMap<Integer, IService>();
    protected List<IService> services_ = new ArrayList<IService>();

    private AtomicLong debugRequestCount_ = new AtomicLong(0);
    private AtomicLong debugEventCount_ = new AtomicLong(0);

    /**
     * Maps a key class to the service that answers sendSyncRequest for it; each of these services
     * is also registered as an ordinary service.
     */
    private Map<Class<?>, AbstractSynchronousService> synchronousServices_ =
            new HashMap<Class<?>, AbstractSynchronousService>();
    private VitalsMonitor vitalsMonitor_;

    /**
     * A constructor.
     */
    public GenericServiceBus() {
        // Creating the monitor pushes it onto the AWT event queue at once; timed reporting starts
        // only with startMonitoringVitals.
        vitalsMonitor_ = new VitalsMonitor(this);
    }

    @Override
    public void startMonitoringVitals() {
        vitalsMonitor_.start();
    }

    @Override
    public void stopMonitoringVitals() {
        vitalsMonitor_.shutdown();
    }


    @Override
    public void shutdown() {
    }

    /**
     * Checks stored services and returns service corresponding to searched hash code.
     * Returns NULL if service description is not found.
     */
    protected IService findController(int hashCode) {

        synchronized (services_) {
            return lookup_.get(hashCode);
        }
    }



    /**
     * The service is added to the list before init runs, but the dispatch loops skip it until
     * isInitialized returns true. If init throws, the exception propagates and the service stays
     * in the list without being marked initialized.
     */
    public void register(IService service) throws Exception {

        synchronized (services_) {
            services_.add(service);
            lookup_.put(service.hashCode(), service);
        }

        service.setServiceBus(this);
        service.init();
        service.markInitialized();
    }

    public void unregister(IService model) {

        synchronized (services_) {
            // deinit runs while the lock is held, so register, unregister and the dispatch
            // snapshots wait until it returns.
            model.deinit();
            services_.remove(model);
            lookup_.remove(model.hashCode());
        }
    }


    public void sendRequestReply(RequestReply reply, IService sender) {

        try {
            // The reply goes only to the original request's source, and the sender argument is
            // unused; any exception, including one from a null source, is logged.
            reply.getRequest().getSource().onRequestReply(reply);

        } catch (Exception e) {
            log_.error("Problem with dispatching reply [" + reply + "]", e);
        }
    }


    public void sendRequest(Request r, IService sender) {

        if (sender == null) {
            log_.warn("Sender is null");
        }

        Assertion.notNull(sender);

        // A source set by the caller is kept, so the source check below skips that service rather
        // than the sender.
        if (r.getSource() == null) {
            r.setSource(sender);
        }

        List<IService> listenersCopy;
        synchronized (services_) {
            listenersCopy = new ArrayList<IService>(services_);
        }

        if (log_.isDebugEnabled()) {
            log_.debug("Listener list for incoming REQUEST '{}' sender '{}' debug request ID:"
                    + debugRequestCount_.incrementAndGet(),
                    r,
                    sender.getClass());
            for (IService listener : listenersCopy) {
                log_.debug((sender != null ? sender.getClass().getName() : "") + "->"
                        + listener.getClass().getName());
            }
        }

        for (IService listener : listenersCopy) {

            // A listener must pass four checks in this order: the source is skipped unless the
            // request is broadcast, then topic, explicit destination and initialization are
            // checked.
            if ((listener == r.getSource()) && (!r.isBroadcast())) {
                continue;
            }

            if (r.getTopic() != null && !listener.acceptsTopic(r.getTopic())) {
                continue;
            }

            if (r.getDestination() != null && listener != r.getDestination()) {
                continue;
            }

            if (!listener.isInitialized()) {
                continue;
            }

            try {
                if (log_.isDebugEnabled()) {
                    log_.debug("Dispatching REQUEST '{}' '{}' with ID:" + debugRequestCount_.get(), r,
                            sender.getClass().getName() + "->" + listener.getClass().getName());
                }

                // Only onRequest is timed. If it throws, the catch logs the error and no timing is
                // recorded for that listener.
                long startTime = System.currentTimeMillis();

                listener.onRequest(r);

                EventProcessing eventInfo = new EventProcessing(r, startTime);

                if (this.vitalsMonitor_ != null) {
                    eventInfo.setOrigin(sender.getClass().getName() + "->"
                            + listener.getClass().getName());
                    this.vitalsMonitor_.process(eventInfo);
                }

            } catch (Exception e) {
                log_.error("Problem with dispatching request [" + r + "] to [" + listener + "] - "
                        + e.getMessage(), e);
            }
        }
    }

    public void sendEvent(Event e) {
        sendEvent(e, null);
    }

    public void sendEvent(Event e, IService sender) {

        // The source is always overwritten, so after sendEvent(e) with no sender, no service is
        // skipped as the source.
        e.setSource(sender);

        List<IService> servicesCopy;
        synchronized (services_) {
            servicesCopy = new ArrayList<IService>(services_);
        }

        if (log_.isDebugEnabled()) {
            log_.debug("Listener list for incoming EVENT '{}' sender '{}' event request ID:"
                    + debugEventCount_.incrementAndGet(), e.getType() + ": " + e,
                    sender != null ? sender.getClass() : "NULL");
            for (IService listener : servicesCopy) {
                log_.debug((sender != null ? sender.getClass().getName() : "") + "->"
                        + listener.getClass().getName());
            }
        }

        // The filters match those for requests except that there is no destination check, and
        // initialization is checked before the topic.
        for (IService service : servicesCopy) {

            if ((service == e.getSource()) && (!e.isBroadcast())) {
                log_.debug("Event '{}' won't be send to the service '{}' because it the source and event is not broadcast.",
                        e,
                        service.getClass().getCanonicalName());
                continue;
            }

            if (!service.isInitialized()) {
                log_.debug("Event '{}' won't be send to the service '{}' because service is not initialized.",
                        e,
                        service.getClass().getCanonicalName());
                continue;
            }

            if (e.getTopic() != null && !service.acceptsTopic(e.getTopic())) {
                log_.debug("Event '{}' won't be send to the service '{}' because service doesn't accept this topic.",
                        e,
                        service.getClass().getCanonicalName());
                continue;
            }

            try {
                if (log_.isDebugEnabled()) {
                    log_.debug("Dispatching EVENT '{}' to service '{}' with topic="
                            + (e.getTopic() == null ? "NULL" : e.getTopic()) + " and ID:" + debugEventCount_
                            .get(), e, service.getClass().getCanonicalName());
                }
                long startTime = System.currentTimeMillis();

                service.onEvent(e);

                // System events are not measured
                if (e.getType() != "System Event") {
                    EventProcessing eventInfo = new EventProcessing(e, startTime);

                    if (this.vitalsMonitor_ != null) {
                        eventInfo.setOrigin(service.getClass().getName());
                        this.vitalsMonitor_.process(eventInfo);
                    }
                }

            } catch (Exception ex) {
                log_.error("Listener [" + service + "] failed to process component: "
                        + ex.getMessage(), ex);
            }
        }

    }


    //                      ================ Synchronous Services ================

    @Override
    public <T> void register(Class<T> serviceClazz, AbstractSynchronousService syncService) throws Exception {
        // The class key goes into the sync map first, then normal registration runs, so the
        // service also receives events and requests.
        synchronousServices_.put(serviceClazz, syncService);

        log_.info("Registered the Sync Service={} for the Class={}. Now passing to the old code furter.",
                syncService, serviceClazz);

        register(syncService);
    }

    @Override
    public <T> void unregister(T serviceClazz) {
        AbstractSynchronousService syncService = synchronousServices_.get(serviceClazz);

        synchronousServices_.remove(serviceClazz);

        log_.info("Unregistered the Sync Service={} for the Class={}. Now passing to the old code furter.",
                syncService, serviceClazz);

        // The service's bus reference is cleared before normal unregistering, which calls its
        // deinit.
        syncService.setServiceBus(null);
        unregister(syncService);
    }


    @Override
    public <T> AbstractSynchronousService findSyncService(T serviceClazz) {
        AbstractSynchronousService rv = synchronousServices_.get(serviceClazz);

        return rv;
    }

    @Override
    public <T, RET extends T> RET sendSyncRequest(Class<T> serviceClazz, SyncRequest<RET> sr) {
        RET rv;

        AbstractSynchronousService<RET> syncService = findSyncService(serviceClazz);

        log_.debug("Managing Sync request. Found service={}", syncService);

        // A missing or uninitialized service throws instead of returning null; otherwise
        // onSynchRequest runs on the calling thread and its result is returned unchanged.
        if (syncService == null) {
            throw new RuntimeException(
                    "There is no Sycnhronous Service for the Request r=" + sr + "; and Class=" + serviceClazz);
        }

        if (!syncService.isInitialized()) {
            throw new RuntimeException("Sycnhronous Service for the Request r=" + sr + "; and Class="
                    + serviceClazz + "; is not initialized.");
        }

        rv = syncService.onSynchRequest(sr);

        return rv;
    }
}
