/*
 * Wraps one peer connection, held either as a Netty context or as a bare channel, and is where
 * that traffic meets the application. Any received message resets the heartbeat state. App objects
 * are logged and passed to a single ISessionListener, which is also told when the connection
 * closes. send stamps each message and writes it through the context if one is present, otherwise
 * through the channel. The channel, context, listener, logger and missed-heartbeat count are
 * transient, so Java serialization keeps only identity, flags and attributes.
 */
package com.zentavia.comm;

import com.google.common.collect.Sets;
import com.zentavia.comm.dto.dx.CommandName;
import com.zentavia.comm.dto.dx.QueryRequest;
import com.zentavia.comm.msg.AppObject;
import com.zentavia.comm.msg.AppType;
import com.zentavia.comm.msg.Message;
import com.zentavia.util.StackUtil;

import io.netty.channel.Channel;
import io.netty.channel.ChannelFuture;
import io.netty.channel.ChannelHandlerContext;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class Session implements IConnectionListener, Serializable {
	
	/**
	 * App object types that are never logged in either direction. logAppObject checks this set
	 * after its explicit type tests.
	 */
	private static final Set<AppObject.Type> NOT_LOGGABLE_APP_OBJECT_TYPES = Sets.newHashSet(
			AppObject.Type.Ping,
			AppObject.Type.Request,
			AppObject.Type.Stats,
			AppObject.Type.Log,
			AppObject.Type.MemoryInfo,
			AppObject.Type.MxMsg,
			AppObject.Type.Pong,
			AppObject.Type.Pools,
			AppObject.Type.ComponentInfo,
			AppObject.Type.DatabaseInfo); 
	/**
	 * Enum constants that suppress logging when a SessionLoggableFilter payload reports them
	 * through getEnumFilter.
	 */
	private static final Set<? extends Enum> NOT_LOGGABLE_BY_PAYLOAD_TYPE = Sets.newHashSet(
			QueryRequest.componentInfoList,
			CommandName.componentStatusPoll); 
	private static final long serialVersionUID = 1L;
	
	private String username_;
	private String name_;
	private transient Channel channel_;
	private transient ChannelHandlerContext ctx_;
	private boolean isComponent_ = false;
	private transient Logger log_ = LoggerFactory.getLogger(this.getClass());
	/**
	 * A System.nanoTime reading, so it only has meaning as a difference from another nanoTime
	 * value, not as a clock time. It is volatile so that reads on other threads see the latest
	 * write.
	 */
	private volatile long lastMessageTime_ = System.nanoTime();
	/**
	 * Set to zero by every received message and by resetMissedHeartbeatCount. Otherwise it changes
	 * only through setMissedHeartbeatCount.
	 */
	private transient volatile int missedHeartbeatCount_ = 0;
	private boolean canAuction_ = false;
	private String domain_;
	private AppType appType_;

	private transient ISessionListener sessionListener_;

	public enum Data { userInfo, version, jvmVersion, ip, connectionType, proxy, os, debug }	// keys for additional session data
	private Map<Data, Object> data_ = new HashMap<Data, Object>();
	
	public Session() {}
	/**
	 * name_ starts out equal to the username and can later change through setName, while username_
	 * has no setter.
	 */
	public Session(String username, ChannelHandlerContext ctx, boolean isComponent){
		username_ = username;
		name_ = username;
		ctx_ = ctx;
		isComponent_ = isComponent;
	}
	
	public Session(String username, Channel channel, boolean isComponent){
		username_ = username;
		name_ = username;
		channel_ = channel;
		isComponent_ = isComponent;
	}
	
	/**
	 * Closes whichever channel getChannel resolves, so the context's channel is closed when both
	 * are set.
	 */
	public ChannelFuture close () { return getChannel().close(); }
	
	public void setData (Data key, Object value) { data_.put(key, value); }
	public Object getData (Data key) { return data_.get(key); }
	
	@Override
	public String toString(){
		if (username_ != null) {
			return username_;
		}
		return "session";
	}
	
	private enum MessageDirection {
		Inbound,
		Outbound
	}
	
	// channel accessors
	
	/*
	 * @return channel or channel from ctx if there
	 */
	public Channel getChannel () { 
		// The context's channel takes precedence. The result is null when neither is set, for
		// example after the no-arg constructor or after deserialization.
		if(ctx_ != null){
			return ctx_.channel();
		}else{
			return channel_;
		}
	}
	
	public ChannelHandlerContext getCtx () { return ctx_; }
	
	
	// IConnectionListener
	
	@Override public void connectionCreated(ChannelHandlerContext ctx){}
	
	@Override public void connectionClosed(ChannelHandlerContext ctx) { connectionClosed(); }
	/**
	 * Without a listener, the close is only logged with the caller's location and is not passed
	 * on.
	 */
	public void connectionClosed(){
		if(sessionListener_ != null){
			sessionListener_.sessionClosed(this);
		}else{
			log_.warn("There is no session listener at ({})", StackUtil.currentLocation());
		}
	}

	
	// IConnectionListener

	@Override public void connectionReceivedMessage(Message msg, ChannelHandlerContext ctx) { 
		// Any message counts as a sign of life, so the heartbeat state resets before the type
		// check. Only APP_OBJ messages carry an AppObject to log.
		missedHeartbeatCount_ = 0;
		lastMessageTime_ = System.nanoTime();
        if(msg.getType() == com.zentavia.comm.msg.Message.Type.APP_OBJ){
        	logInbound((AppObject)msg.getData());
        }
	}

	private void logInbound(AppObject appObj) {
		logAppObject(appObj, MessageDirection.Inbound);
	}

	/**
	 * Returns at the first filter that applies: a null object, either loggable flag off,
	 * MarketPrice, MxPrice or CanDeal in either direction, Chatter when inbound only, then the
	 * type set and the payload enum. For example, an outbound Chatter object is logged as "\t---
	 * OUT --- <Chatter> " followed by its data, while the same object inbound is not.
	 */
	private void logAppObject(AppObject appObj, MessageDirection direction) {
		if (appObj ==  null) {
			return;
		}
		if (!appObj.isLoggable() || !appObj.isLoggableBySender()) {
			return;
		} 
		if (appObj.getType() == AppObject.Type.MarketPrice) {
			return;
		} 
		if (appObj.getType() == AppObject.Type.MxPrice) {
			return;
		} 
		if (appObj.getType() == AppObject.Type.CanDeal) {
			return;
		} 
		if (appObj.getType() == AppObject.Type.Chatter && direction == MessageDirection.Inbound) {
			return;
		} 
		if (NOT_LOGGABLE_APP_OBJECT_TYPES.contains(appObj.getType()) || filteredByPayloadType(appObj)) {
			return;
		}
		StringBuilder sb = new StringBuilder(direction == MessageDirection.Inbound ? "\t--- IN --- " : "\t--- OUT --- ");
		sb.append("<").append(appObj.getType()).append("> ").append(appObj.getData());
		log_.info(sb.toString());
	}

	/**
	 * Payloads that do not implement SessionLoggableFilter, including null data, always return
	 * false.
	 */
	public static boolean filteredByPayloadType(AppObject appObj) {
		if (appObj.getData() instanceof SessionLoggableFilter) {
			return NOT_LOGGABLE_BY_PAYLOAD_TYPE.contains(((SessionLoggableFilter<?>)appObj.getData()).getEnumFilter());
		}
		return false;
	}

	/**
	 * The same heartbeat reset as the context overload, but nothing is logged.
	 */
	@Override public void connectionReceivedMessage(Message msg, Session session) {
		missedHeartbeatCount_ = 0;
		lastMessageTime_ = System.nanoTime();
	}

	@Override public void connectionFinishedProcess(ChannelHandlerContext ctx) {}
	
	/**
	 * Replaces any earlier listener. Only one is held at a time.
	 */
	public void addSessionListener(ISessionListener listener){
		sessionListener_ = listener;
	}
	
	/**
	 * The object is logged before it is handed over. Without a listener it is dropped, and the
	 * warning includes a full stack trace.
	 */
	public void receiveAppObj(AppObject appObj){
		if(sessionListener_ != null){
			logInbound(appObj);
			sessionListener_.processAppObject(appObj, this);
		}else{
			log_.warn("There is no session listener" + com.zentavia.util.StackUtil.stackTraceToString());
		}
	}
	
	
	/*
	 * Sends a message over this session's connection
	 */
	public boolean send(com.zentavia.comm.msg.Message msg){ 
		if (msg == null) {
			log_.error("Session received null message");
			return false;
		}
		// Outbound logging happens before the time stamp and the write. logOutbound skips it
		// entirely for component sessions.
		if(msg.getType() == com.zentavia.comm.msg.Message.Type.APP_OBJ){
        	logOutbound((AppObject)msg.getData());
        }
		// Wall-clock milliseconds, unlike the nanoTime used for lastMessageTime_.
		msg.setTimeSent(System.currentTimeMillis());
		// writeAndFlush is asynchronous, so true means the write was handed to Netty. Only
		// exceptions thrown during the call give false, including the null dereference when
		// neither a context nor a channel is set.
		try {
			if(ctx_ != null){
				ctx_.writeAndFlush(msg);
			}else{
				channel_.writeAndFlush(msg);
			}
			return true;
		}catch(Exception e){
			log_.error("Session failed to send message: " + e.getMessage());
			return false;
		}
	}
	
	private void logOutbound(AppObject appObj) {
		// Component sessions log inbound traffic but never outbound traffic.
		if (isComponent_) {
			return;
		}
		logAppObject(appObj, MessageDirection.Outbound);
	}
	
	public String getUsername(){ return username_; }

	public String getDomain() { return domain_; }
	public void setDomain(String domain) { this.domain_ = domain; }
	
	public long getLastMessageTime(){ return lastMessageTime_; }
	
	public int getMissedHeartbeatCount() { return missedHeartbeatCount_; }
	
	public void setMissedHeartbeatCount(int pingCount) { missedHeartbeatCount_ = pingCount; }
	
	/**
	 * Unlike setMissedHeartbeatCount, this also refreshes lastMessageTime_.
	 */
	public void resetMissedHeartbeatCount() { 
		missedHeartbeatCount_ = 0; 
		lastMessageTime_ = System.nanoTime();
	}

	public String getName() {
		return name_;
	}
	public void setName(String name) {
		name_ = name;
	}

	public boolean getCanAuction() {
		return canAuction_;
	}
	public void setCanAuction(boolean canAuction) {
		canAuction_ = canAuction;
	}
	
	public AppType getAppType() {
		return appType_;
	}
	public void setAppType(AppType appType) {
		appType_ = appType;
	}

	public boolean isWebSession() {
		// A null app type counts as not web.
		return appType_ == AppType.Web;
	}
	
	private boolean loggingHeartBeat_;
	public boolean isLoggingHeartBeat() { return loggingHeartBeat_; }
	public void setLoggingHeartBeat(boolean heartbeatLogFlag) { loggingHeartBeat_ = heartbeatLogFlag; }
}
