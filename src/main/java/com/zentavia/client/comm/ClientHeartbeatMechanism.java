package com.zentavia.client.comm;

import com.zentavia.client.gui.swing.settings.Settings;
import com.zentavia.comm.NetworkStatus;
import com.zentavia.comm.Session;
import com.zentavia.comm.heartbeat.AbstractHeartbeatMechanism;
import com.zentavia.comm.msg.Message;
import com.zentavia.util.formatting.SmartPrint;

/**
 * This class represents the Client side mechanism to help monitor the heart beat of the connection.
 * When the server has been quiet for too long, a heartbeat request is sent from the client to the
 * server, and the listener is told how the network status looks.
 *
 */
public class ClientHeartbeatMechanism extends AbstractHeartbeatMechanism {

    /**
     * Is the connection stale? Used so that the stale event is only issued once.
     *
     */
    private boolean isStale_ = false;

    /**
     * The session that contains the channel that is being watched. Current status of the channel is
     * checked and saved in this session.
     *
     */
    private final Session session_;

    /**
     * Listens for events when the heartbeat mechanism determines the current network status.
     *
     */
    private final ClientHeartbeatListener listener_;

    /**
     * Create the mechanism to help keep the channel alive between the Client and Server or uncover
     * any problems with the connection.
     *
     * @param session the session that contains the channel that is being watched. Current status of
     * the channel is checked and saved in this session.
     *
     * @param listener listens for events when the heartbeat mechanism determines the current network
     * status.
     *
     */
    public ClientHeartbeatMechanism(final Session session, final ClientHeartbeatListener listener) {
        super();

        log_.debug("Created client heartbeat mechanism");

        if (session == null) {

            throw new IllegalArgumentException("Session can't be null");
        }

        // The null check must come first, since this line dereferences the session. A closed
        // channel is rejected here so that the mechanism never starts on a dead connection.
        if (!session.getChannel().isOpen()) {

            throw new IllegalStateException("Channgel must be open, it is currently: " + session.getChannel());
        }

        session_ = session;

        listener_ = listener;
    }

    /**
     * Check how long the server has been quiet and how many heartbeat requests went unanswered,
     * then report the network status and send another heartbeat request if needed.
     *
     */
    @Override
    protected void action() {

        // The constructor already rejects null, so this return only matters if the field is
        // somehow unset.
        if (session_ == null) {

            return;
        }

        // This timestamp is used for the quiet-time arithmetic and also as the heartbeat request
        // id sent to the server.
        final Long time = System.nanoTime();

        final int missedHeartbeatCount = session_.getMissedHeartbeatCount();

        // Nanosecond difference, so it only makes sense if the session records its last message
        // time with System.nanoTime as well. Example: a last message at 10,000,000,000 and now at
        // 45,000,000,000 gives 35,000,000,000, which is 35 seconds and counts as quiet.
        final long quietTime = time - session_.getLastMessageTime();

        // Is this quiet time quiet enough that we should worry?
        if (quietTime >= 30000000000L) {

            // If there have been several attempts at sending the heartbeat request, but one still hasn't
            // gotten through...then
            if (missedHeartbeatCount >= 9) {

                String sb = "Connection is stale." + " This client has not received a message from the server for "
                        + SmartPrint.strNanoTime(quietTime) + "."
                        + " No heartbeat from server after " + missedHeartbeatCount + " requests."
                        + " Close the connection.";

                log_.info(sb);

                // In debug mode, reset the missed heartbeat count instead of giving up on the connection.
                if (Settings.DEBUG) {

                    // Resetting the count means the next quiet pass takes the SLOW/UNUSED branch
                    // and sends requests again, so debug sessions never go stale.
                    session_.resetMissedHeartbeatCount();
                } // Notify the listener that the connection is stale.
                else {

                    // Guards the listener so it hears STALE once, even if action runs again before
                    // the shutdown flag takes effect.
                    if (!isStale_) {
                        listener_.onClientHeartbeatEvent(NetworkStatus.STALE);
                    }

                    // Set after the notification, so the first stale pass still reaches the
                    // listener.
                    isStale_ = true;

                    // Shutdown this heartbeat mechanism after we notify the listeners.
                    // Send no more heartbeat requests.
                    shutdown_ = true;
                }
            } // It has been a long enough time to have the connection be considered slow and no response has
            // been received.
            else {

                // Quiet for at least 30 seconds with fewer than 9 missed requests. The status sent
                // depends on whether a request is already outstanding. Either way, one more
                // request goes out below.
                if (missedHeartbeatCount > 0) {

                    // At least one heartbeat request has already gone unanswered.
                    String sb = "Connection is stale." + " This client has not received a message from the server for "
                            + SmartPrint.strNanoTime(quietTime) + "."
                            + " No heartbeat from server after " + missedHeartbeatCount + " requests."
                            + " Send another heartbeat request.";

                    log_.info(sb);

                    // Got here because the heartbeat response has not been received yet, but message count is
                    // non-zero so at least one heartbeat request has been sent.
                    listener_.onClientHeartbeatEvent(NetworkStatus.SLOW);
                } // The QUIET has been going on for a long time, but when we check, no heartbeat requests
                // have been sent.
                else {

                    // Count is zero: no request was outstanding, so the silence is reported as
                    // UNUSED rather than SLOW.
                    listener_.onClientHeartbeatEvent(NetworkStatus.UNUSED);
                }

                // Send off the heartbeat request.
                if (session_.isLoggingHeartBeat()) {

                    // The id logged here is the same value carried in the request message.
                    log_.info("Sending heartbeat request id " + time + " to server.");
                }

                // Increment the count of how many requests we have tried.
                session_.setMissedHeartbeatCount(missedHeartbeatCount + 1);

                // Send out exactly one heartbeat request.
                session_.send(new Message(Message.Type.HEARTBEAT_REQUEST, time));
            }
        } // Normal still talking amongst each other...
        else {

            // Under 30 seconds of quiet is NORMAL, whatever the missed count is. The count itself
            // is not reset on this path.
            listener_.onClientHeartbeatEvent(NetworkStatus.NORMAL);
        }
    }
}
