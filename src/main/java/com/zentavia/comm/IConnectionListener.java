/*
 * Callbacks over a connection's lifetime, implemented by Session. The two message overloads differ
 * in whether the source is a Netty context or another Session.
 */
package com.zentavia.comm;

import com.zentavia.comm.msg.Message;

import io.netty.channel.ChannelHandlerContext;

public interface IConnectionListener {
	
	public void connectionCreated(ChannelHandlerContext ctx);
	public void connectionClosed(ChannelHandlerContext ctx);
	public void connectionReceivedMessage(Message msg, ChannelHandlerContext ctx);
	public void connectionReceivedMessage(Message msg, Session session);
	public void connectionFinishedProcess(ChannelHandlerContext ctx);

}
