/*
 * Declares a bus through which services register, exchange requests, replies and events, and
 * through which synchronous services are registered under a type key, looked up and sent typed
 * requests; it also starts and stops vitals monitoring and shuts down.
 */
package com.zentavia.service;

import com.zentavia.comm.msg.Event;
import com.zentavia.comm.msg.Request;
import com.zentavia.comm.msg.RequestReply;
import com.zentavia.comm.msg.SyncRequest;

public interface IServiceBus {

	void register(IService service) throws Exception;

	void unregister(IService service);

	void sendRequestReply(RequestReply obj, IService replyTo);

	void sendRequest(Request msg, IService replyTo);

	void sendEvent(Event event);

	void sendEvent(Event event, IService service);

	<T> void register(Class<T> type, AbstractSynchronousService service) throws Exception;

	<T> void unregister(T serviceId);

	<T> AbstractSynchronousService findSyncService(T serviceId);

	<T, RET extends T> RET sendSyncRequest(Class<T> face, SyncRequest<RET> msg);

	void startMonitoringVitals();

	void stopMonitoringVitals();

	void shutdown();

}
