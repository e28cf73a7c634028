package com.zentavia.client.comm;

import com.zentavia.comm.NetworkStatus;

/**
 * This class listens for changes in the network status as determined by the client heartbeat
 * mechanism.
 *
 */
public interface ClientHeartbeatListener {

    /**
     * Notify the listener when a NetworkStatus event happens as discovered by the heartbeat
     * mechanism.
     *
     * @param status the network status that changed
     */
    public void onClientHeartbeatEvent(NetworkStatus status);
}
