/*
 * Carries the server's verdict on a login, Success or Failure, with a message and a time
 * difference value.
 */
package com.zentavia.comm.msg;

import java.io.Serializable;

/** Login reply */
public class LoginReply implements Serializable
{
    private static final long serialVersionUID = -1217433222345748215L;

    public static enum Reply { Success, Failure };

    private Reply reply_;
    private String msg_;
    private Long timeDiff_;

    /**
     * Leaves timeDiff_ null, whereas the two-argument constructor starts it at 0.
     */
    public LoginReply() {}

    public LoginReply(Reply reply, String msg)
    {
        reply_ = reply;
        msg_ = msg;
        timeDiff_ = 0L;
    }

    public String getMsg() { return msg_; }

    public String toString() { return reply_.toString(); }

    public Reply getReply() { return reply_; }

    public Long getTimeDiff() { return timeDiff_; }

    public void setTimeDiff(Long timeDiff) { timeDiff_ = timeDiff; }
}
