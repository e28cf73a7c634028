package com.zentavia.profiling;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.ByteBufHolder;
import io.netty.channel.ChannelDuplexHandler;
import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.ChannelPromise;

import java.util.Date;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Counts the messages and bytes passing each way. It sits between the frame codecs and the object
 * codecs, so each inbound or outbound buffer is one whole message. One instance per channel.
 */
public class CommMetricsHandler extends ChannelDuplexHandler {

    /**
     * Volatile fields and atomics let another thread read the metrics while the event loop counts.
     */
    private volatile Date since_;

    private final AtomicLong messagesReceived_ = new AtomicLong();
    private final AtomicLong bytesReceived_ = new AtomicLong();
    /**
     * 0 means nothing received yet; toDate turns it into null.
     */
    private volatile long lastReceived_;

    private final AtomicLong messagesSent_ = new AtomicLong();
    private final AtomicLong bytesSent_ = new AtomicLong();
    private volatile long lastSent_;

    @Override
    public void channelActive(ChannelHandlerContext ctx) throws Exception {
        since_ = new Date();
        super.channelActive(ctx);
    }

    @Override
    public void channelRead(ChannelHandlerContext ctx, Object msg) throws Exception {
        messagesReceived_.incrementAndGet();
        bytesReceived_.addAndGet(size(msg));
        lastReceived_ = System.currentTimeMillis();
        // Counted before forwarding, because a later handler may release the buffer, after which
        // readableBytes is no longer reliable.
        super.channelRead(ctx, msg);
    }

    @Override
    public void write(ChannelHandlerContext ctx, Object msg, ChannelPromise promise) throws Exception {
        messagesSent_.incrementAndGet();
        bytesSent_.addAndGet(size(msg));
        lastSent_ = System.currentTimeMillis();
        // Measured before passing on, since the buffer belongs to the next handler once written.
        super.write(ctx, msg, promise);
    }

    /**
     * @return the counts so far; later traffic does not change the returned object.
     */
    public CommMetrics getCurrentMetrics() {
        // Each counter is read separately, so a snapshot taken during traffic can pair counts from
        // slightly different moments.
        return new CommMetrics(since_,
                messagesReceived_.get(), bytesReceived_.get(), toDate(lastReceived_),
                messagesSent_.get(), bytesSent_.get(), toDate(lastSent_));
    }

    private static long size(Object msg) {
        if (msg instanceof ByteBuf) {
            // readableBytes counts only what remains unread in the buffer.
            return ((ByteBuf) msg).readableBytes();
        }
        if (msg instanceof ByteBufHolder) {
            return ((ByteBufHolder) msg).content().readableBytes();
        }
        // Any other message type counts as one message of 0 bytes.
        return 0;
    }

    private static Date toDate(long millis) {
        return millis == 0 ? null : new Date(millis);
    }
}
