package com.zentavia.comm.client;

import com.zentavia.comm.IConnectionListener;
import com.zentavia.comm.msg.AppObject;
import com.zentavia.comm.msg.Message;
import com.zentavia.util.StackUtil;

import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.ChannelInboundHandlerAdapter;

import java.net.ConnectException;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.nio.channels.ClosedChannelException;
import java.util.concurrent.atomic.AtomicReference;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Passes decoded Message objects to one listener and turns socket errors into connectionClosed
 * notifications.
 */
public class ClientHandler extends ChannelInboundHandlerAdapter
{
    private static final Logger log_ = LoggerFactory.getLogger(ClientHandler.class);
    private boolean isComponent_ = false;
    private boolean needToShutdown_;
    private AtomicReference<IConnectionListener> listener_;
    private boolean connected_ = true;

    public ClientHandler(boolean isComponent) {
        isComponent_ = isComponent;
        listener_ = new AtomicReference<>(null);
    }
    
    @Override
    public void channelRead(ChannelHandlerContext ctx, Object msgObject) throws Exception {

        // do simple filtering of our util messages

        log_.debug("got message of type {}; listener={}", msgObject.getClass().getCanonicalName(), listener_);
        
        // The debug log above already dereferences msgObject, so this null check cannot save a
        // null message from an exception.
        if (msgObject == null || listener_.get() == null) { // this happens when connection is closing
            return;
        }

        if (!(msgObject instanceof Message)) {
            return;
        }
        Message msg = (Message) msgObject;

            
        // APP_OBJ payloads are marked loggable only on non-component connections.
        if (!isComponent_ && msg.getType() == Message.Type.APP_OBJ) {
            AppObject ao = (AppObject)msg.getData();
            ao.setLoggable(true);
        }

        try {

            // this may block 
            listener_.get().connectionReceivedMessage(msg, ctx);

        } catch (Exception ex) {
            // log and swallow exceptions thrown by the listener
            log_.error("Problem firing Connection Received Message " + ex);
            log_.error("Stack=\n{}", StackUtil.stackTraceToString(ex));
        }
    }

    /**
     * Logs the exception and, unless the connection was never established, notifies the listener
     * that the connection closed.
     */
    @Override
    public void exceptionCaught(ChannelHandlerContext ctx, Throwable cause) {

        String remoteAddress = null;
        if (ctx != null && ctx.channel() != null && ctx.channel().remoteAddress() != null)
            remoteAddress = ctx.channel().remoteAddress().toString();
        
        // After a connect failure, the ClosedChannelException that follows is ignored so that
        // connectionClosed is not fired.
        if (cause instanceof ClosedChannelException) { // used to catch write exceptions to closed connection
        
            log_.warn("Closed Channel exception; remote address: " + remoteAddress);
            if (!connected_) {
                // the connect failure has already been handled
                return;
            }
        } else if (cause.getCause() instanceof ConnectException) { 
            log_.warn("Connect Exception; " + cause.getCause());
            // we don't want to fire the connectionClosed event because we were never connected
            connected_ = false;
            return;
        } else {
            if (cause instanceof SocketException) {
                log_.warn("Socket exception; remote address: " + remoteAddress);
            } else if (cause instanceof SocketTimeoutException) {
                log_.warn("Socket Timeout exception; remote address: " + remoteAddress);
            } else {
                // since this is unexpected, need to examine the catch
                log_.error("Unexpected exception caught by ClientHandler; remote address: " + 
                        remoteAddress, cause);
            }
        }
    
        if (!needToShutdown() || listener_.get() == null) {
            return;
        }

        try {
            listener_.get().connectionClosed(ctx);
        } catch (Exception ex) {
            log_.info("Problem firing Connection Closed Message ", ex);
        }

    }

    /**
     * The first call sets the flag and returns true. A second error on the same handler is only
     * logged and returns false, so connectionClosed is fired once.
     */
    private boolean needToShutdown() {
        if (needToShutdown_) {
            log_.warn("Repeated error on an already closing connection");
            return false;
        }
        needToShutdown_ = true;
        return true;
    }

    /**
     * Only a single, non-null listener can be set; it cannot be replaced or removed.
     */
    public void addListener(IConnectionListener listener) {
        if (listener == null) {
            throw new IllegalArgumentException("We do not support to set IConnectionListener as NULL");
        }
        // The first listener stays; later calls only log a warning.
        if (!listener_.compareAndSet(null, listener)) {
            log_.warn("We do not support the replacement of the IConnectionListener in the ClientHandler.");
        }
    }
}
