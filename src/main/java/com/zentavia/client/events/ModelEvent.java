/*
 * Events raised by the client model, each tagged with an Action saying what changed, an optional
 * payload stored through the superclass, and an optional ActionSource saying what triggered it.
 * All constructors chain to the single-argument one, so the action is always assigned first. The
 * source is left null unless the three-argument constructor is used. All instances share one type
 * string, so listeners use getType to pick out model events and getAction to choose how to handle
 * each one.
 */
package com.zentavia.client.events;

import com.zentavia.comm.msg.Event;

public class ModelEvent<T> extends Event {

    public static final String EVENT_TYPE = "Model Event";

    /**
     * Marks what produced the event; only the three-argument constructor sets it.
     */
    public enum ActionSource {
        CLEAR_SHOW_QUOTE,
        PRICE_FLASH,
        MODEL_PROCESS_PRODUCT,
        MODEL_PROCESS_MARKET_ENTRIES
    }

    public enum Action {
        MARKET_ENTRIES,
        PRICE_CHANGE,
        TRADE,
        TRADE_EVENT,
        QUOTE,
        QUOTE_EVENT,
        NEW_MARKET_VIEW,
        MARKET_VIEW,
        MARKET_STATE,
        MARKET_VIEW_NAMES,
        LOAD_PRODUCTS,
        ELECTRONIC_ENTRIES,
        ADDED_PRODUCT,
        UPDATED_PRODUCT,
        DELETED_PRODUCT,
        DELETED_TRADE,
        TRADING_RANGE,
        TRADE_FLASH_STOP,
        LOADED_MY_QUOTES,
        MY_QUOTE,
        LOADED_TRADES,
        LOADED_QUOTE_EVENTS,
        LOAD_USERGROUPS,
        DELETED_MARKET_VIEW,
        CREDIT,
        LOADED_CREDITS,
        BLINKING_ENTRIES,
        CREDIT_FLASH_ENTRIES,
        BLINKING_CREDITS,
        KILL_FUTURE_QUOTES_AT_LEVEL,
        CLEARING_EVENT,
        LOADED_AUCTIONS,
        AUCTION,
        AUCTION_MARKET,
        COUNT_DOWN_TIMER,
        AUCTION_MARKET_FLASH_ON,
        AUCTION_MARKET_FLASH_OFF,
        MESSAGE,
        GROUP_CONVERSATION,
        AUCTION_MARKET_SIZE_CHANGED,
        AUCTION_MARKET_PRICE_FLASH_ON,
        AUCTION_MARKET_PRICE_FLASH_OFF,
        LOAD_MARKETS,
        AUDIO_FIRST_TRADE,
        PRICE_WORSE,
        ADDED_AUCTION,
        DELETED_AUCTION,
        DELETED_AUCTION_MARKET,
        AUCTION_WINDOW_POPUP,
        SHOW_QUOTE,
        SHOW_QUOTE_DONE,
        FIRST_QUOTE_IS_MINE,
        AUCTION_MARKET_DEPTH,
        AUDIT,
        MARKET_PRICE,
        MX_PRICE,
        BLOCK_BOOK,
        BLOCK_EVENT,
        BLOCK_PRICE_IMPROVED,
        LOAD_QUOTE,
        CHANGE_TRADE_DATE,
        REPOS
    }

    public enum Data {
        SIDE,
        MARKET_VIEWS,
        TRADES,
        DATE,
        STARTUP,
        ACTIVE_STATUS_CHANGED,
        DEPTH,
        STATE_CHANGED,
        FULL_PRODUCT_LIST,
        TABLE_ACTION,
        MARKET_UPDATE,
        LOAD_MARKET
    }

    private static final long serialVersionUID = 1L;

    private Action action_;
    /**
     * Null for events built with either of the first two constructors.
     */
    private ActionSource actionSource_;

    public ModelEvent(Action action, Object data) {
        this(action);
        setData(data);
    }

    public ModelEvent(Action action) {
        action_ = action;
    }

    /**
     * Sets the action, then the payload, then the source; of the three constructors, only this one
     * sets actionSource_.
     */
    public ModelEvent(Action action, Object data, ActionSource actionSource) {
        this(action);
        setData(data);
        actionSource_ = actionSource;
    }

    @Override
    public String toString() {
        // Concatenation turns a null payload into the text null, so PRICE_CHANGE with no data
        // prints as "PRICE_CHANGE null"; a null action still throws NullPointerException here.
        return action_.toString() + " " + getData();
    }

    public Action getAction() {
        return action_;
    }

    @Override
    public String getType() {
        return EVENT_TYPE;
    }

    /**
     * Listeners must allow for null here, since most constructors leave the source unset.
     */
    public ActionSource getActionSource() {
        return actionSource_;
    }
}
