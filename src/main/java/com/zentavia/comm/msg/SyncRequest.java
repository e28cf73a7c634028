/*
 * Couples a request kind with a typed payload; both are fixed at construction and have no setters.
 */
package com.zentavia.comm.msg;

public class SyncRequest<T> {
	
	private SyncRequestType requestType;
	private T requestData;

	public SyncRequest(SyncRequestType type, T data) {
		this.requestType = type;
		this.requestData = data;
	}

	public SyncRequestType getRequestType() {
		return requestType;
	}

	public T getRequestData() {
		return requestData;
	}
}
