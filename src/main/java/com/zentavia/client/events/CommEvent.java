/*
 * Events that come from the server, each tagged with an Action naming what kind of server message
 * it reports. Every instance reports the same type string, so getType tells this event family
 * apart from others, while getAction tells one kind from another. A topic can be supplied at
 * construction through the superclass. A delete flag, false by default, marks events that report a
 * removal rather than an add or update; it stays false unless the sender calls setDelete(true).
 */
package com.zentavia.client.events;

import com.zentavia.comm.msg.Event;

/**
 * All events which come from the server
 * Examples: Quote received, new market view added,
 * new index detected, price update, etc.
 */
public class CommEvent extends Event {
    /**
     * Returned by getType for every instance whatever its action, so it identifies the family and
     * not the specific action.
     */
    public static final String EVENT_TYPE = "Communication Event";

    public enum Action {
        COMPONENT_INFO,
        SERVER_EVENT,
        STATS,
        USER,
        USERGROUP,
        MARKET,
        MARKET_SUMMARY,
        INFO_MESSAGE,
        AUDIT,
        QUERY_REPLY,
        PRODUCT,
        QUOTE,
        QUOTE_EVENT,
        MARKET_VIEW,
        MARKET_VIEWS,
        MARKET_DEPTH,
        MARKET_DEPTHS,
        TRADE,
        TRADE_EVENT,
        MARKET_EVENT,
        LOGIN_EVENT,
        MARKET_ENTRY,
        COMMAND,
        COVERAGE,
        STP_RULE,
        PRODUCT_ACCESS,
        FUTURES_INFO,
        CONNECTION_INFO,
        CREDIT,
        MEMORY_INFO,
        POOLS,
        NETWORK_STATUS,
        CLEARING_EVENT,
        CLEARING,
        AUCTION,
        AUCTION_MARKET,
        AUCTION_DEPTHS,
        BLOCK_DEPTHS,
        ORGANIZATION,
        PARTICIPANT,
        MARKET_PRICE,
        MX_PRICE,
        SYSTEM_PROPERTY,
        DISCOUNT_CODE,
        VITALS_DATA,
        CANDEAL_INFO,
        MESSAGE,
        DATABASE_INFO,
        BlOCK_EVENT,
        BLOCK_MARKET,
        CHATTER,
        CONTACT,
        GROUP_CONVERSATION
    }

    public enum Data {
        sendUpdate
    }

    private static final long serialVersionUID = 1L;

    /**
     * Set once by the constructors; toString calls toString on it, so an event built with a null
     * action throws NullPointerException when printed.
     */
    private final Action action_;
    /**
     * False means the event is read as an add or update.
     */
    private boolean delete_ = false;

    /**
     * Chains to the single-argument constructor so the action is set before the topic.
     */
    public CommEvent(Action action, String topic) {
        this(action);
        setTopic(topic);
    }

    public CommEvent(Action action) {
        action_ = action;
    }

    @Override
    public String toString() {
        return action_.toString();
    }

    public Action getAction() {
        return action_;
    }

    @Override
    public String getType() {
        return EVENT_TYPE;
    }

    public boolean isDelete() {
        return delete_;
    }

    public void setDelete(boolean delete) {
        delete_ = delete;
    }
}
