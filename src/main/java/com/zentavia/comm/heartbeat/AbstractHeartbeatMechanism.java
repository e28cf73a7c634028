package com.zentavia.comm.heartbeat;

import com.zentavia.util.CommonUtil;
import com.zentavia.util.formatting.SmartPrint;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/** Handles the heartbeat for a single assigned component */
public abstract class AbstractHeartbeatMechanism extends Thread
{
    protected final Logger log_ = LoggerFactory.getLogger(getClass());

    private static final String THREAD_NAME = "heartbeat";
    private static final int TEST_PERIOD = 5; // wake up every N seconds and run a heartbeat test
    protected static final int MAX_MISSED_HEARTBEATS = 9; // num heartbeats without response before the component is considered dead
    /**
     * 30 * 1000 * 1000000 nanoseconds, so the threshold is 30 seconds expressed in nanoseconds,
     * unlike NETWORK_LATENCY which is in milliseconds.
     */
    protected static final long QUIET_THRESHOLD = 30 * (1000 * 1000000L); // if this much time goes by without any data being received from the app, then send a heartbeat request
    public static final long NETWORK_LATENCY = 1000; // ms; if a component is suspected to have died, wait this long for further evidence (i.e. a heartbeat) before acting

    protected volatile boolean shutdown_ = false;


    protected AbstractHeartbeatMechanism()
    {
        // Every instance shares the same thread name, so log lines from several mechanisms cannot
        // be told apart by thread name alone.
        super(THREAD_NAME);
        // Daemon so a running heartbeat never keeps the JVM alive on exit.
        setDaemon(true);
    }

    public void run()
    {
        log_.info(new StringBuilder().append("Has started. Period: ").append(TEST_PERIOD).append("s, max missed heartbeats: ").append(MAX_MISSED_HEARTBEATS).append(", quiet threshold: ").append(SmartPrint.strNanoTime(QUIET_THRESHOLD)).append(", latency: ").append(NETWORK_LATENCY).append(" ms").toString());
        // shutdown_ is only checked between cycles, so after shutdown() the thread may still run
        // one more action() and sleep up to TEST_PERIOD seconds.
        while (!shutdown_)
        {
            action();
            CommonUtil.sleepSeconds(TEST_PERIOD);
        }
        log_.info("Has stopped");
    }

    /**
     * Called once per TEST_PERIOD on this thread; an exception thrown here ends the loop and the
     * thread.
     */
    protected abstract void action();

    public void shutdown() { shutdown_ = true; }
}
