/*
 * Holds a conversation's id, name, broker and recipient list, plus client-side state. That state
 * is an unsent draft, a send-query flag that starts true, a deleted flag and an icon flag.
 * Recipients are added, checked and removed through methods that delegate to the list, so matching
 * relies on User equality.
 */
package com.zentavia.client.model.obj;

import com.zentavia.comm.converter.ConverterTag;

import java.util.ArrayList;
import java.util.List;

/**
 * Conversation that has more than two parties.
 *
 */
public class GroupConversation {

    private Long id_;

    private String name_;

    private User broker_;

    /**
     * Starts empty. setRecipients swaps in the caller's list reference, so later adds and removes
     * change that list, and a null list makes them throw.
     */
    private List<User> recipients_ = new ArrayList<User>();

    private String unsentMessage_;
    private boolean sendQuery_ = true;
    private boolean deleted_;
    private boolean showHideIcon_;

    public Long getId() {
        return id_;
    }

    public void setId(final Long id) {
        this.id_ = id;
    }

    public String getName() {
        return name_;
    }

    public void setName(final String name) {
        this.name_ = name;
    }

    public User getBroker() {
        return broker_;
    }

    public void setBroker(final User broker) {
        this.broker_ = broker;
    }

    public List<User> getRecipients() {
        return recipients_;
    }

    public void setRecipients(final List<User> recipients) {
        this.recipients_ = recipients;
    }

    public boolean getDeleted() {
        return deleted_;
    }

    public void setDeleted(final boolean deleted) {
        this.deleted_ = deleted;
    }

    @ConverterTag(ignore = true)
    public void addRecipient(final User recipient) {
        // Skipping equal users keeps this path free of repeats, but setRecipients can still bring
        // in a list that has duplicates.
        if (recipients_.contains(recipient)) {
            return;
        }
        recipients_.add(recipient);
    }

    @ConverterTag(ignore = true)
    public boolean recipientExists(final User recipient) {
        return recipients_.contains(recipient);
    }

    @ConverterTag(ignore = true)
    public void removeRecipient(final User recipient) {
        // List.remove drops only the first equal element and does nothing if the user is absent.
        recipients_.remove(recipient);
    }

    @ConverterTag(ignore = true)
    public String getUnsentMessage() {
        return unsentMessage_;
    }

    @ConverterTag(ignore = true)
    public void setUnsentMessage(final String unsentText) {
        this.unsentMessage_ = unsentText;
    }

    @ConverterTag(ignore = true)
    public boolean isSendQuery() {
        return sendQuery_;
    }

    @ConverterTag(ignore = true)
    public void setSendQuery(final boolean sendQuery) {
        this.sendQuery_ = sendQuery;
    }

    @ConverterTag(ignore = true)
    public boolean isShowHideIcon() {
        return showHideIcon_;
    }

    @ConverterTag(ignore = true)
    public void setShowHideIcon(final boolean showHideIcon) {
        this.showHideIcon_ = showHideIcon;
    }

    @Override
    public String toString() {
        // Recipients and the client-side flags are left out of this text.
        return "GroupConversation{"
                + "id=" + id_
                + ", name='" + name_ + '\''
                + ", broker=" + broker_
                + '}';
    }
}
