/*
 * Netty duplex handler that logs each inbound read and outbound write at info level, with the
 * outbound message's class name, then passes the message on unchanged.
 */
package com.zentavia.comm.client;

import io.netty.channel.ChannelDuplexHandler;
import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.ChannelPromise;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

class ByteDebugHandler extends ChannelDuplexHandler {
    private Logger log_ = LoggerFactory.getLogger(ByteDebugHandler.class);

    @Override
    public void channelRead(ChannelHandlerContext ctx, Object msg) throws Exception {
        log_.info("<---  IN {}", msg);
        // The super calls hand the message to the next handler; without them traffic would stop
        // here.
        super.channelRead(ctx, msg);
    }

    @Override
    public void write(ChannelHandlerContext ctx, Object msg, ChannelPromise promise) throws Exception {
        log_.info("---> OUT {} (type={})", msg, msg.getClass().getCanonicalName());
        super.write(ctx, msg, promise);
    }
}
