/*
 * Pairs a Request with the data answering it; toString shows the request, or "null" when none is
 * set.
 */
package com.zentavia.comm.msg;

import java.io.Serializable;

/** Container of replies to requests */
public class RequestReply implements Serializable
{
    private static final long serialVersionUID = -2011125811015590601L;

    private Request request_;
    private Object data_;

    public RequestReply() {}

    public RequestReply(Request request, Object data)
    {
        request_ = request;
        data_ = data;
    }

    public String toString() { return new StringBuilder().append(request_).toString(); }

    public Object getData() { return data_; }

    public Request getRequest() { return request_; }
}
