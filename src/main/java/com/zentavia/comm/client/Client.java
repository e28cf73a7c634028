/*
 * Opens a Netty TCP connection to a server, optionally through a SOCKS5 proxy and TLS, and logs in
 * by sending a LOGIN message, then blocks until a LOGIN_REPLY arrives or five seconds pass.
 * authenticate calls connect to build the pipeline. It then either creates a Session at once (null
 * username) or calls performAuthentication, which waits on busyMutex_ while the Netty thread
 * delivers replies to connectionReceivedMessage through ClientHandler. That callback sets
 * authenticated_, replyMessage_ and session_ under the same mutex and notifies the waiter. Later
 * messages reset heartbeat counts, echo heartbeats, correct the clock offset and pass application
 * objects to the session; closing the channel shuts the event loop group, after which connect can
 * run again.
 */
package com.zentavia.comm.client;

import com.zentavia.comm.IConnectionListener;
import com.zentavia.comm.ISessionListener;
import com.zentavia.comm.KryoDecoder;
import com.zentavia.comm.KryoEncoder;
import com.zentavia.comm.Session;
import com.zentavia.comm.msg.AppObject;
import com.zentavia.comm.msg.AppType;
import com.zentavia.comm.msg.Login;
import com.zentavia.comm.msg.LoginReply;
import com.zentavia.comm.msg.Message;
import com.zentavia.lang.assertion.Assertion;
import com.zentavia.lang.datetime.AdjustedTime;
import com.zentavia.lang.ext.PlatformInfo;
import com.zentavia.profiling.CommMetrics;
import com.zentavia.profiling.CommMetricsHandler;
import com.zentavia.ssl.SSLUtil;
import com.zentavia.util.CommonUtil;
import com.zentavia.util.formatting.SmartPrint;

import io.netty.bootstrap.Bootstrap;
import io.netty.channel.Channel;
import io.netty.channel.ChannelFuture;
import io.netty.channel.ChannelFutureListener;
import io.netty.channel.ChannelHandler;
import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.ChannelInitializer;
import io.netty.channel.ChannelOption;
import io.netty.channel.ChannelPipeline;
import io.netty.channel.nio.NioEventLoopGroup;
import io.netty.channel.socket.SocketChannel;
import io.netty.channel.socket.nio.NioSocketChannel;
import io.netty.handler.codec.LengthFieldBasedFrameDecoder;
import io.netty.handler.codec.LengthFieldPrepender;
import io.netty.handler.logging.LogLevel;
import io.netty.handler.logging.LoggingHandler;
import io.netty.handler.proxy.Socks5ProxyHandler;
import io.netty.handler.ssl.SslHandler;

import java.io.IOException;
import java.net.ConnectException;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.util.Date;

import javax.net.ssl.SSLEngine;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class Client implements IConnectionListener
{
    
    /**
     * Milliseconds performAuthentication waits for a LOGIN_REPLY before it records a timeout.
     */
    private static final long AUTHENTICATION_TIMEOUT = 5000;
    
    /**
     * If set to true, incoming messages don't reset the session's missed heartbeat count.
     */
    private final boolean skipHeartbeats_ = Boolean.parseBoolean(System.getProperty("skipHeartbeats", "false"));

    private Logger log_ = LoggerFactory.getLogger(getClass());
    
    /**
     * Guards authenticated_, replyMessage_, session_ and the group shutdown; performAuthentication
     * waits on it and connectionReceivedMessage notifies it, so both sides must hold it for the
     * handoff to work.
     */
    private final Object busyMutex_ = new Object();
    
    private ISessionListener sessionListener_;
    private String username_ = null;
    private Session session_ = null;
    private boolean authenticated_ = false;
    private String replyMessage_ = null;
    /**
     * Sent as the Login version; stays null unless setVersion is called before authenticating.
     */
    private String version_; 
    private String jvmver_ = System.getProperty("java.version");
    private String osversion_ = System.getProperty("os.version");
    
    private Channel channel_;
    private NioEventLoopGroup group_;
    private Bootstrap bootstrap_;
    /**
     * Reported in the Login; connect sets it to "SOCKS5:host:port" only for a SOCKS5 proxy,
     * otherwise it keeps its earlier value, initially empty.
     */
    private String proxy_ = "";
    private String name_;
    private Integer build_;
    
    /**
     * Created anew in initChannel for each channel, so getMetrics reports on the latest connection
     * only.
     */
    private CommMetricsHandler commMetricsHandler_;
    /**
     * Milliseconds between a received message's send stamp and its local arrival, refreshed on
     * every message, so it also includes any clock difference between the hosts.
     */
    private long networkLatency_ = 0;
    /** Adds debug logging handlers to the pipeline */
    private boolean debug_ = false;
    /**
     * Static, so it holds the class-load time and is the same for every Client; each Login carries
     * it.
     */
    private static Date appStartDt_ = new Date();
    
    public Client()
    {
    }

    /**
     * Same as the named overload with a null connection name.
     */
    public Session authenticate(String hostname, int port, boolean useSSL, String username,
                                String password, String domain, String proxyType,
                                ISessionListener listener, boolean debug, AppType app) throws Exception {
        return authenticate(null, hostname, port, useSSL, username, password, domain, proxyType, listener, debug, app);
    }

    /**
     * Returns the logged-in Session, or null when the server rejects the login or no reply comes
     * in time; in both of those cases the channel is closed. A null username skips the LOGIN
     * exchange and wraps the new channel in a session directly. Connection failures are logged and
     * rethrown.
     */
    public Session authenticate(String connectionName, String hostname, int port, boolean useSSL, String username,
                                String password, String domain, String proxyType,
                                ISessionListener listener, boolean debug, AppType app) throws Exception {

        StringBuilder sb = new StringBuilder();
        sb.append("authenticate: name=").append(connectionName).append("; host=").append(hostname).append("; port=").append(port);
        sb.append("; ssl=").append(useSSL).append("; user=").append(username).append("; domain=").append(domain);
        sb.append("; proxy=").append(proxyType).append("; debug=").append(debug);
        log_.debug(sb.toString());

        username_ = username;
        this.sessionListener_ = listener;
        this.debug_ = debug;

        sb = new StringBuilder();
        // With name_ set to, say, "feed", the line starts "feed connecting as ..." instead of
        // "Connecting as ...".
        sb.append(name_ == null ? "Connecting" : name_.concat(" connecting")).append(" as ");
        sb.append(username_ == null ? "(username null; login bypassed)" : username_);
        sb.append(" to ").append(hostname).append(":").append(port);
        if (useSSL) {
            sb.append(" ssl");
        }
        sb.append(" ").append(proxyType);
        log_.info(sb.toString());

        // synchronize while waiting for the notification that the authentication request/response is complete:
        synchronized (busyMutex_) {

            // Holding busyMutex_ across connect and the LOGIN write keeps the Netty thread from
            // handling a fast LOGIN_REPLY before performAuthentication is waiting, because
            // connectionReceivedMessage needs the same lock; the monitor is reentrant, so the
            // nested synchronized there does not block. Passing true sets the handler's
            // isComponent flag, so it does not mark APP_OBJ payloads loggable.
            ClientHandler clientHandler = new ClientHandler(true);
            clientHandler.addListener(this);

            try {
                connect(hostname, port, useSSL, proxyType, clientHandler);
            } catch (IOException e) {
                log_.warn("Problem establishing connection", e);
                throw e;
            }
            log_.debug("Connected " + channel_);

            if (username == null) {
                // this is triggered when login is bypassed
                log_.debug("Bypassing login");
                createSession(channel_);
            } else {
                // On a false return, closing the channel runs cleanupResources through the close
                // listener, and replyMessage_ keeps the reason for getReplyMessage.
                if (!performAuthentication(username, password, domain, useSSL, debug, app)) {
                    close();
                    return null;
                }
            }

            // session_ was set either by createSession above or by the LOGIN_REPLY handler before
            // it notified the waiter.
            Assertion.notNull(session_);
            return session_;
        }
    }
    
    /**
     * Builds a new bootstrap and event loop group, waits for the TCP connect, and stores the
     * channel. Throws IllegalStateException while a previous group is still running, and
     * ConnectException, after freeing the group, when the connect fails. The clientHandler, if
     * given, becomes the last handler in the pipeline.
     */
    public void connect(final String hostname, final int port, boolean useSSL, String proxyTypeString,
                        final ChannelHandler clientHandler) throws IOException {

        log_.debug("connect host=" + hostname + "; port=" + port + "; ssl=" + useSSL + "; proxy=" + proxyTypeString);
        
        if (!isClosed()) {
            throw new IllegalStateException("Attempting to perform a subsequent connect on a client that has not been " +
                                            "properly closed");
        }
        
        final Proxy.Type proxyType;
        // Any other value, in any case, and null both mean a direct connection.
        if (proxyTypeString != null && proxyTypeString.equalsIgnoreCase("SOCKS5")) {
            proxyType = Proxy.Type.SOCKS;
            // The port comes from parseProxyPort, so with socksProxyPort unset the text ends in
            // ":1080".
            this.proxy_ = "SOCKS5:" + System.getProperty("socksProxyHost") + ":" +
                    parseProxyPort(System.getProperty("socksProxyPort"), 1080);
        } else {
            proxyType = Proxy.Type.DIRECT;
        }
        log_.info("Proxy type={}", proxyType);
        
        // Configure an event loop group that any client channel added will be assigned to on creation. 
        // closing the event loop will close all channels. Group is closed in cleanupResources().
        
        bootstrap_ = new Bootstrap();
        final Bootstrap bootstrap = bootstrap_;
        group_ = new NioEventLoopGroup();
        bootstrap.group(group_);
        bootstrap.channel(NioSocketChannel.class);
        bootstrap.option(ChannelOption.SO_KEEPALIVE, true);
        bootstrap.option(ChannelOption.TCP_NODELAY, true);
        // Milliseconds to wait for connect:
        bootstrap.option(ChannelOption.CONNECT_TIMEOUT_MILLIS, 5*1000);

        // Runs once per new channel. Inbound data passes the handlers in the order added and
        // outbound data in reverse, so a write is logged by the debug handler, Kryo-encoded,
        // length-prefixed, held by SslHandshakeHandler until the handshake ends, then encrypted
        // and sent through the proxy.
        bootstrap.handler(new ChannelInitializer<SocketChannel>() {
            
            @Override
            protected void initChannel(SocketChannel ch) throws Exception {
                ChannelPipeline pipeline = ch.pipeline();

                // logs the raw bytes passing through the head of the pipeline
                if (debug_) {
                    log_.info("Adding a netty LoggingHandler");
                    pipeline.addLast("logging", new LoggingHandler(LogLevel.INFO));
                }

                // proxyType is captured by this initializer, while the proxy host, port and
                // credentials are read again from system properties each time a channel is set up.
                if (proxyType == Proxy.Type.SOCKS) {

                    String proxyHost = System.getProperty("socksProxyHost");
                    Integer proxyPort = parseProxyPort(System.getProperty("socksProxyPort"), 1080);
                    String proxyUser = System.getProperty("java.net.socks.username");
                    String proxyPassword = System.getProperty("java.net.socks.password");
                    log_.info("Using SOCKS proxy {}:{}", proxyHost, proxyPort);
                    // Sits nearer the socket than the SSL handler, so the SOCKS5 negotiation runs
                    // in clear and the TLS handshake then travels through the tunnel.
                    pipeline.addLast("socksProxy", new Socks5ProxyHandler(new InetSocketAddress(proxyHost, proxyPort),
                                                                          proxyUser, proxyPassword));
                }

                if (useSSL) {
                    SSLEngine engine = SSLUtil.createClientEngine(hostname, port);
                    // SslHandler fires an SslHandshakeCompletionEvent once the handshake is done
                    SslHandler handler = new SslHandler(engine);
                    pipeline.addLast("ssl", handler);
                    // Must follow the SslHandler: the handshake completion event travels inbound
                    // to it, and outbound writes reach it before they reach SslHandler.
                    pipeline.addLast("sslHandshake", new SslHandshakeHandler());
                }

                // frame decoding: each frame is prefixed with a 4-byte length field, which is stripped on decode
                int maxFrameLength = 2500000; // 2.5 MB
                // Allows at most 2,500,000 bytes per frame, with a 4-byte length at offset 0, no
                // adjustment and the 4 length bytes stripped; a length of 10 followed by 10 bytes
                // therefore yields just the 10 payload bytes.
                pipeline.addLast("frameDecoder", new LengthFieldBasedFrameDecoder(maxFrameLength, 0, 4, 0, 4));
                // prepends the 4-byte length field to outbound frames
                pipeline.addLast("lengthFieldPrepender", new LengthFieldPrepender(4));

                // Track message timings and types
                commMetricsHandler_ = new CommMetricsHandler();
                pipeline.addLast("commMetrics", commMetricsHandler_);
                
                // encoders and decoders.
                ClientKryoFactory kryoFactory = new ClientKryoFactory();
                // Decoder and encoder share one ClientKryoFactory per channel.
                pipeline.addLast("decoder", new KryoDecoder(kryoFactory));
                pipeline.addLast("encoder", new KryoEncoder(kryoFactory));

                if (debug_) {
                    log_.info("adding a MessageDebugHandler");
                    // Added after the codecs, so it logs decoded messages inbound and
                    // not-yet-encoded messages outbound.
                    pipeline.addLast("messageDebug", new MessageDebugHandler());
                }
                
                if (clientHandler != null) {
                    pipeline.addLast(clientHandler);
                }
            }
        });

        log_.info("Connecting to {}:{}", hostname, port);
        // Blocks the calling thread, ignoring interrupts, until the connect succeeds, fails or
        // runs past the 5000 ms connect timeout set above.
        ChannelFuture cf = bootstrap.connect(hostname, port).awaitUninterruptibly();

        if (!cf.isSuccess()) {
            log_.info("connect failed: {}", cf.cause().toString());
            cleanupResources();

            // translate to a checked exception
            throw new ConnectException(cf.cause().getLocalizedMessage());
        }
        InetSocketAddress socketAddr = (InetSocketAddress) cf.channel().localAddress();
        log_.info("Connected using local port " + socketAddr.getPort());

        channel_ = cf.channel();
        // closeFuture fires even if a local session close occurs
        channel_.closeFuture().addListener((ChannelFutureListener) future -> {
            log_.info("Closing client...");
            cleanupResources();

            log_.info("Client closed on " + CommonUtil.getCurrentTimeInfo());
        });
    }
    
    /**
     * Returns at once when the group is already gone, so repeated calls do no harm.
     */
    private void cleanupResources() {
        synchronized (busyMutex_) {
            if (isClosed()) {
                // already cleaned up
                return;
            }
            // shutdownGracefully does not wait for the shutdown to finish; isClosed still reports
            // closed because group_ becomes null.
            group_.shutdownGracefully();
            group_ = null;
            bootstrap_ = null;
        }
    }

    /**
     * This should only be called after authentication has occurred.
     */
    private Session createSession(ChannelHandlerContext channel) {
        // Replaces session_ with a session on the reply's context and attaches sessionListener_;
        // called from the LOGIN_REPLY handler on the Netty thread.
        session_ = new Session(username_, channel, false);
        session_.addSessionListener(sessionListener_);
        return session_;
    }
    
    private Session createSession(Channel channel) {
        // Same as the context overload, but wraps the channel itself; used when login is bypassed.
        session_ = new Session(username_, channel, false);
        session_.addSessionListener(sessionListener_);
        return session_;
    }
    
    /*
     * This should be invoked after authenticating because it needs an already formed
     * TCP connection to the server.
     */
    public Session createComponentSession() {           
        // Uses channel_ from connect with the third Session argument true, unlike createSession,
        // and replaces whatever session_ held.
        session_ = new Session(username_, channel_, true);        
        session_.addSessionListener(sessionListener_);
        return session_;
    }
    
    /**
     * Returns defaultPort for null or non-numeric text, since Integer.parseInt throws
     * NumberFormatException for both; null or "abc" gives 1080 from the callers.
     */
    private int parseProxyPort(String proxyPortString, int defaultPort) {
        try {
            return Integer.parseInt(proxyPortString);
        } catch (NumberFormatException e) {
            log_.info("Couldn't parse socksProxyPort ('{}'); using {}", proxyPortString, defaultPort);
            return defaultPort;
        }
    }

    // -----------------------------------------------

    protected boolean performAuthentication(String username, String password, String domain, boolean useSSL,
                                            boolean debug, AppType app) {

        // Builds the Login from the values set by setVersion and setBuild, system properties read
        // at construction, the proxy description from connect and the static start time.
        Login login = new Login(username, password, domain, debug);
        login.setVersion(this.version_);
        login.setJvmVersion(this.jvmver_);
        login.setOs(PlatformInfo.OS + " " + this.osversion_);
        login.setProxy(this.proxy_);
        login.setConnectionType(useSSL ? "SSL" : "TCP");
        login.setApp(app);
        login.setAppStartDt(appStartDt_);
        if (build_ != null) {
            login.setBuild(String.valueOf(build_));
        } else {
            log_.info("Client did not specify a build number");
        }
        
        Message msg = new Message(Message.Type.LOGIN, login);
        // Reset before the write, so a reply from an earlier attempt cannot be mistaken for this
        // one.
        authenticated_ = false;
        replyMessage_ = null;
        // writeAndFlush is asynchronous; when called from authenticate, the reply cannot be
        // handled before the wait below, because this thread already holds busyMutex_.
        channel_.writeAndFlush(msg);

        try {
            // synchronize while waiting for the notification that the authentication request/response is complete:
            synchronized (busyMutex_) {
                log_.info("Waiting for authentication...");
                // wait releases busyMutex_ so connectionReceivedMessage can take it, and returns
                // on notify or after 5000 ms; a reply that is neither Success nor Failure never
                // notifies, so that case ends by timeout.
                busyMutex_.wait(AUTHENTICATION_TIMEOUT);

                if (replyMessage_ == null) {
                    // Failure leaves the server's text and success leaves authenticated_ true, so
                    // only a wait with neither counts as a timeout.
                    if (!authenticated_) replyMessage_ = "Timed out when waiting for response";
                }
            }
        } catch (Exception e) {
            // An interruption is only logged; the method then reports whatever authenticated_
            // holds.
            log_.error("Waiting for authentication", e);
        }

        StringBuilder sb = new StringBuilder();
        sb.append("Authentication for ").append(username).append(" as ").append(domain).append(" ");
        sb.append(authenticated_ ? "succeeded" : "failed");
        sb.append(" on ").append(CommonUtil.getCurrentTimeInfo());
        if (replyMessage_ != null) {
            sb.append(": ").append(replyMessage_);
        }
        log_.info(sb.toString());

        // True only if a Success reply was handled before the wait ended.
        return authenticated_;
    }

    // -----------------------------------------------
    
    public void close() {
        if (channel_ != null) {
            // The close listener registered in connect then shuts the event loop group.
            channel_.close();
        }
    }

    public Session getSession() {
        return session_;
    }

    public CommMetrics getMetrics() {
        // Reads from the metrics handler of the most recently created channel.
        return commMetricsHandler_.getCurrentMetrics();
    }
    
    public String getReplyMessage() {
        return replyMessage_;
    }
    
    //-------------------------------------------
    // IConnectionListener implementation:
    //-------------------------------------------
    
    @Override
    public void connectionCreated(ChannelHandlerContext channel) {
        // not used
    }

    public boolean isAuthenticated() {
        return authenticated_;
    }
    
    @Override
    public void connectionClosed(ChannelHandlerContext channel) {
        // Called by ClientHandler when an error closes the connection; the session passed on is
        // null if no session was created yet.
        if (sessionListener_ == null)
            return;

        sessionListener_.sessionClosed(this.session_);
    }
    
    /**
     * Runs on the Netty event loop for each decoded Message, entirely under busyMutex_, so it
     * waits while authenticate or performAuthentication hold the lock outside wait().
     */
    @Override
    public void connectionReceivedMessage(final Message in, final ChannelHandlerContext channel) {

        // this is invoked via ClientHandler

        if (in == null) {
            log_.error("Received a null message");
            return;
        }

        //The received message is decrypted at this point. (done by lower layer SslHandler)
        synchronized (busyMutex_) {
            if (in.getType() == Message.Type.LOGIN_REPLY) {

                LoginReply loginRes = (LoginReply) in.getData();

                LoginReply.Reply reply = loginRes.getReply();

                if (reply == LoginReply.Reply.Success) {

                    // timeDiff1 is the difference reported by the server, and timeDiff2 is the
                    // local arrival time minus the send stamp; their mean is applied negated, e.g.
                    // 120 and 80 ms average to 100, giving adjustDelta(-100).
                    long timeDiff1 = loginRes.getTimeDiff();
                    long timeDiff2 = System.currentTimeMillis() - in.getTimeSent();
                    final long avgTimeDiff = (timeDiff1 + timeDiff2) / 2;

                    log_.info("Received LoginReply, time diff: " + SmartPrint.strTime(avgTimeDiff) +
                            " (c" + avgTimeDiff + "), Time diff1: " + timeDiff1 + ", time diff2: "+timeDiff2);
                    AdjustedTime.adjustDelta(-avgTimeDiff);

                    authenticated_ = true;
                    // The session is created before notify, so authenticate finds session_ set
                    // when it wakes.
                    createSession(channel);

                    busyMutex_.notify();
                } else if (reply == LoginReply.Reply.Failure) {
                    authenticated_ = false;
                    replyMessage_ = loginRes.getMsg();
                    busyMutex_.notify();
                }
            } else if (in.getType() == Message.Type.TIME_CHECK_REPLY){
                // Same offset averaging as the login reply, repeated for each TIME_CHECK_REPLY,
                // whose payload is read as a Long.
                long timeDiff1 = (Long)(in.getData());
                long timeDiff2 = System.currentTimeMillis() - in.getTimeSent();                
                final long avgTimeDiff = (timeDiff1 + timeDiff2) / 2;
                
                log_.debug("Received TimeCheckReply, Time diff: " + SmartPrint.strTime(avgTimeDiff) +
                        " (" + avgTimeDiff + " ms), diff1: " + timeDiff1 + " ms, diff2: " + timeDiff2 + " ms");
                AdjustedTime.adjustDelta(-avgTimeDiff);
            }

            // Every incoming message counts as a sign of life, not only heartbeats, unless the
            // skipHeartbeats property is set.
            if (session_ != null && !skipHeartbeats_) {
                // reset the missed heartbeat count
                session_.resetMissedHeartbeatCount();
            }

            if (in.getType() == Message.Type.APP_OBJ) {
                handleAppObject(in);
            } else if (in.getType() == Message.Type.HEARTBEAT) {
                if (session_.isLoggingHeartBeat()) {
                    log_.info("Received session heartbeat id " + in.getData().toString() + " from server; sending heartbeat response.");
                }
                // Reflect back to server
                session_.send(new Message(Message.Type.HEARTBEAT_RESPONSE, in.getData()));
            }

            // For example, a send stamp of 1000 received at 1045 gives 45 ms.
            networkLatency_ = System.currentTimeMillis() - in.getTimeSent();

        }
    }
    
    private void handleAppObject(Message msg) {
        // App objects that arrive before any session exists are logged and dropped.
        if (session_ == null) {
            log_.error("Session is null");
            return;
        }

        // pass msg to session
        session_.receiveAppObj((AppObject)msg.getData());
    }

    @Override
    public void connectionReceivedMessage(Message rawMessage, Session session) {
        log_.info("What does this method do?");
    }

    @Override
    public void connectionFinishedProcess(ChannelHandlerContext channel) {
        // not used
    }

    public void setVersion(String version) {
        this.version_ = version;
    }

    public String getName() {
        return name_;
    }

    public void setName(final String name) {
        this.name_ = name;
    }
    
    /**
     * True before the first connect, after cleanupResources, and once the group reports shutdown;
     * connect requires this state.
     */
    public boolean isClosed() {
        return group_ == null || group_.isShutdown();
    }

    /**
     * Stored boxed, so performAuthentication can tell an unset build (null) from any number.
     */
    public void setBuild(int build) {
        this.build_ = build;
    }
    
    public long getNetworkLatency() {
        return this.networkLatency_;
    }
}
