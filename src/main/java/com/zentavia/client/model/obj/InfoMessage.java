/*
 * Pairs a message text with its MessageType through plain getters and setters; both stay null
 * until set, and nothing checks them.
 */
package com.zentavia.client.model.obj;

import com.zentavia.htx.common.dto.MessageType;

public class InfoMessage {

    private MessageType messageType_;
    private String msg_;

    public String getMsg() {
        return msg_;
    }

    public void setMsg(final String msg) {
        this.msg_ = msg;
    }

    public MessageType getMessageType() {
        return messageType_;
    }

    public void setMessageType(final MessageType messageType) {
        this.messageType_ = messageType;
    }
}
