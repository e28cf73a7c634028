package com.zentavia.comm.client;

import io.netty.channel.ChannelDuplexHandler;
import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.ChannelPromise;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * For debugging at the message object level in case something unknown gets through the 
 * pipeline. 
 */
class MessageDebugHandler extends ChannelDuplexHandler {

    private Logger log_ = LoggerFactory.getLogger(MessageDebugHandler.class);

    /**
     * Invoked when a message object was received from a remote peer.
     */
    @Override
    public void channelRead(ChannelHandlerContext ctx, Object msg) throws Exception {
        // in this handler, should display the decoded object
        log_.info("<---  IN {}", msg);
        // Passes the message on unchanged, so adding this handler does not change behavior.
        super.channelRead(ctx, msg);
    }

    @Override
    public void write(ChannelHandlerContext ctx, Object msg, ChannelPromise promise) throws Exception {
        // in this handler, should display unencoded object
        log_.info("---> OUT {}", msg);
        // Forwards with the original promise so the caller's write future still completes.
        super.write(ctx, msg, promise);
    }
}
