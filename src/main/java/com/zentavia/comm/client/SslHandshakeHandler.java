/*
 * Holds outbound writes until TLS finishes. write either passes a message on, fails it, or queues
 * it with its context and promise. On the handshake completion event, userEventTriggered either
 * sends the queue in order or fails every queued promise. Both methods lock mutex_, so a write
 * cannot slip between draining the queue and the state change.
 */
package com.zentavia.comm.client;

import io.netty.channel.ChannelDuplexHandler;
import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.ChannelPromise;
import io.netty.handler.ssl.SslHandshakeCompletionEvent;
import io.netty.util.ReferenceCountUtil;

import java.util.LinkedList;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Queues outbound messages until the SSL handshake has completed successfully.
 */
public class SslHandshakeHandler extends ChannelDuplexHandler {

    private Logger log_ = LoggerFactory.getLogger(SslHandshakeHandler.class);

    private Object mutex_ = new Object();
    /**
     * Stays false after a failed handshake; later writes are then released and failed.
     */
    private boolean handshakeComplete_ = false;
    private Throwable handshakeFailure_ = null;
    private LinkedList<QueuedMessage> queuedMessages_ = new LinkedList<>();
    /**
     * Handles three cases: after success, writes go straight on; after failure, the message is
     * released and its promise failed with the handshake cause; before the outcome, it is queued.
     */
    @Override
    public void write(ChannelHandlerContext ctx, Object msg, ChannelPromise promise) throws Exception {

        synchronized (mutex_) {
            log_.debug("got an outbound message; handshakeComplete={}", handshakeComplete_);

            if (handshakeComplete_) {
                super.write(ctx, msg, promise);
            } else if (handshakeFailure_ != null) {
                // Released here because no later handler will receive the message to free it.
                ReferenceCountUtil.release(msg);
                promise.tryFailure(handshakeFailure_);
            } else {
                queuedMessages_.add(new QueuedMessage(ctx, msg, promise));
            }
        }
    }

    @Override
    public void userEventTriggered(ChannelHandlerContext ctx, Object event) throws Exception {
        synchronized (mutex_) {
            if (event instanceof SslHandshakeCompletionEvent) {
                log_.info("got a handshake completion event!");
                SslHandshakeCompletionEvent ce = (SslHandshakeCompletionEvent) event;

                if (!ce.isSuccess()) {
                    log_.warn("handshake was unsuccessful: {}", ce);
                    // TODO close the channel
                    handshakeFailure_ = ce.cause();
                    QueuedMessage failed;
                    while ((failed = queuedMessages_.pollFirst()) != null) {
                        ReferenceCountUtil.release(failed.msg_);
                        failed.promise_.tryFailure(handshakeFailure_);
                    }
                    // Returning here means a failed completion event is not passed to later
                    // handlers.
                    return;
                }

                log_.info("ssl handshake was successful. sending {} queued messages", queuedMessages_.size());
                QueuedMessage qm;
                while ((qm = queuedMessages_.pollFirst()) != null) {
                    super.write(qm.ctx_, qm.msg_, qm.promise_);
                }
                ctx.flush();
                // Set only after the queue is drained under the lock, so no new write can overtake
                // a queued one.
                handshakeComplete_ = true;
            }
            super.userEventTriggered(ctx, event);
        }
    }

    /**
     * Keeps the context and promise with each message, so every queued write completes against its
     * original promise.
     */
    private static class QueuedMessage {
        private final ChannelHandlerContext ctx_;
        private final Object msg_;
        private final ChannelPromise promise_;

        public QueuedMessage(ChannelHandlerContext ctx, Object msg, ChannelPromise promise) {
            ctx_ = ctx;
            msg_ = msg;
            promise_ = promise;
        }
    }
}
