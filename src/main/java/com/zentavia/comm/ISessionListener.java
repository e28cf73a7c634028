/*
 * Receives session events. Session forwards each app object it receives, and its own closing,
 * here.
 */
package com.zentavia.comm;

import com.zentavia.comm.msg.AppObject;

public interface ISessionListener {
	
	public void sessionCreated(Session session);
	public void processAppObject(AppObject appObj, Session session);
	public void sessionClosed(Session session);
}
