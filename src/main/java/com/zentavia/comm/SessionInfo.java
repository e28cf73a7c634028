/*
 * A serializable record of the peer at the other end of a connection: its server kind, username
 * and domain. A new instance defaults to AppServer, with username and domain null until they are
 * set.
 */
package com.zentavia.comm;

import java.io.Serializable;

/**
 * SessionInfo contains information to identify user whom we made the connection with
 *
 */
public class SessionInfo implements Serializable {

	public enum Type { AppServer, FixServer, MwComponent, WebServer }

	private static final long serialVersionUID = 1L;
	private String username_; // user (channel)
	private Type type_;

	private CommConstants.Domain domain_; 
			
	public SessionInfo() { this(Type.AppServer); }
	public SessionInfo(Type type) { type_ = type; }
	public SessionInfo(Type type, String username) { type_ = type; username_ = username; }
	
	@Override
	public String toString(){ return username_ + "@" + type_; }
	
	public String getUsername() { return username_; }
	public void setUsername(String name) { username_ = name; }
	
	public Type getType() {	return type_; }
	public void setType(Type type) { type_ = type; }
	
	public CommConstants.Domain getDomain() {	return domain_; }
	public void setDomain(CommConstants.Domain domain) { domain_ = domain; }

}
