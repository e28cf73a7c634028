package com.zentavia.profiling;

import java.util.Date;

/**
 * Snapshot of the traffic on one connection since it became active: frames and bytes each way
 * (bytes without the 4-byte length prefix) and when the last frame went each way.
 */
public class CommMetrics {

    /**
     * The Date objects are kept and returned as given, so changing one through a getter changes
     * this snapshot.
     */
    private final Date since_;
    private final long messagesReceived_;
    /**
     * The 4-byte prefix is left out: a 104-byte frame on the wire counts as 100.
     */
    private final long bytesReceived_;
    private final Date lastReceived_;
    private final long messagesSent_;
    private final long bytesSent_;
    private final Date lastSent_;

    public CommMetrics(Date since, long messagesReceived, long bytesReceived, Date lastReceived,
                       long messagesSent, long bytesSent, Date lastSent) {
        since_ = since;
        messagesReceived_ = messagesReceived;
        bytesReceived_ = bytesReceived;
        lastReceived_ = lastReceived;
        messagesSent_ = messagesSent;
        bytesSent_ = bytesSent;
        lastSent_ = lastSent;
    }

    /** When the connection became active; null before that. */
    public Date getSince() {
        return since_;
    }

    public long getMessagesReceived() {
        return messagesReceived_;
    }

    public long getBytesReceived() {
        return bytesReceived_;
    }

    /** Null until a frame has been received. */
    public Date getLastReceived() {
        return lastReceived_;
    }

    public long getMessagesSent() {
        return messagesSent_;
    }

    public long getBytesSent() {
        return bytesSent_;
    }

    /** Null until a frame has been sent. */
    public Date getLastSent() {
        return lastSent_;
    }

    @Override
    public String toString() {
        // Dates not yet set print as "null".
        return "CommMetrics{since=" + since_
                + ", received=" + messagesReceived_ + " msgs/" + bytesReceived_ + " bytes, last=" + lastReceived_
                + ", sent=" + messagesSent_ + " msgs/" + bytesSent_ + " bytes, last=" + lastSent_ + "}";
    }
}
