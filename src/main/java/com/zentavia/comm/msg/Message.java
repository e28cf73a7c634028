/*
 * Base message with a Type tag and a payload. The Type-and-data constructor stamps the creation
 * time in epoch milliseconds and copies it into the sent time, which setTimeSent can later
 * overwrite.
 */
package com.zentavia.comm.msg;

import java.io.Serializable;

/** General message class from which all messages are derived */
public class Message implements Serializable
{
	private static final long serialVersionUID = -7741425894236091430L;

	public static enum Type
	{ 
		LOGIN, LOGIN_REPLY, LOGOUT, APP_OBJ, CTRL_REGISTER, CTRL_INIT, CTRL_SUBSCRIBE_EVENTS, CTRL_SUBSCRIBE_REQUESTS, MX, HEARTBEAT, HEARTBEAT_RESPONSE, HEARTBEAT_REQUEST,
        PING, PONG, TIME_CHECK, TIME_CHECK_REPLY, TIME_SCALE
    };

	public Object data_;
	public Type type_;
	private long size_;
	private long timeCreated_;
	private long timeSent_;
	
	/**
	 * Leaves both timestamps at 0 and the type null.
	 */
	public Message() {}

	public Message(Type type, Object data)
	{
		type_ = type;
		data_ = data;
		timeCreated_ = System.currentTimeMillis();
		timeSent_ = timeCreated_;
	}

	public String toString()
	{
		// App-object messages print only their payload; others prefix the lower-cased type, so a
		// HEARTBEAT with payload 5 prints "~heartbeat~ 5".
		if (type_ == Type.APP_OBJ) return new StringBuilder().append(data_).toString();
		else return new StringBuilder().append("~").append(type_.toString().toLowerCase()).append("~ ").append(data_).toString();
	}

	public Type getType() { return type_; }

	public Object getData() { return data_; }

	public long getSize() { return size_; }

	public void setSize(long size) { size_ = size; }

	public long getTimeCreated() { return timeCreated_; }

	public long getTimeSent() { return timeSent_; }
    
    public void setTimeSent(long timeSent) { timeSent_ = timeSent; }
}
