/*
 * Event type for client-side notifications, identified by an Action chosen at construction and
 * optionally carrying a data object through the inherited setData. Every instance reports the same
 * EVENT_TYPE from getType, so the action, not the type, tells one client event from another.
 * toString builds a one-line summary from the topic, action, data and the two inherited key-value
 * maps.
 */
package com.zentavia.client.events;

import com.zentavia.comm.msg.Event;

import java.util.Map;

/**
 * Carrier of any relevant information an action can carry.
 *
 */
public class ClientEvent extends Event {
    
    /**
     * Shared by all client events regardless of action; getType returns this string.
     */
    public static final String EVENT_TYPE = "Client Event";
    
    /**
     * Serial version UID.
     */
    private static final long serialVersionUID = 1L;

    
    /**
     * The kinds of client actions an event can signal; an event holds exactly one, fixed when it
     * is built.
     */
    public static enum Action {
        SHUTTING_DOWN, 
        PREFERENCES, 
        PROPERTIES, 
        LOGIN_OPEN, 
        LOGGED_IN, 
        LOGIN_FAILED, 
        MARKET_ENTRY_SELECTED, 
        TRADE_SELECTED, 
        TRADE_COPIED, 
        PRODUCT_SELECTED,
        MARKET_ENTRY_MOVED,
        STARTED,
        RENAMED_VIEW,
        UPDATED_CREDENTIALS,
        CONNECTION_CLOSED,
        CHANGED_CUSTOMER,
        LETTER_ENTERED,
        NUMBER_ENTERED,
        CHANGED_ORDER_TYPE,
        CHANGED_OFFSCREEN,
        AUTO_STOP_CLIENT_TIMER,
        PREF_MINIMIZED_HTX,
        PREF_MINIMIZED_ORDPNL,
        MY_QUOTE_TRANSACTED, 
        PREF_MAX_SIZE, 
        MY_AUCTION_QUOTE_TRANSACTED,
        FLASHING_STARTED, 
        PROPERTIES_MODEL_UPDATED, 
        ASK_FOR_NEW_PASSWORD,
        QUICK_TRADE_CODES_UPDATED,
        TRADE_CODE_CHANGE,
        TRADE_QTY_CHANGE, 
        TRADE_SPLIT,
        REFRESH_BB,
        MARKET_COLUMN_SELECTED,
        DROP_MARKETENTRY_IN_TABLE,
        DROP_MARKETENTRY_IN_TAB,
        ORDERPANEL_SELECT_QUOTE,
        ORDERPANEL_SELECT_QUOTE_TAB,
        TRADE_COUNT,
        ORDERPANEL_SELECT_QUOTE_ENTRY,
        NOTIFICATION,
        OPEN_CHAT,
        OPEN_EVENTS,
        NEW_MESSAGE,
        USER_SELECTED,
        USER_SESSION_SELECTED,
        MY_BLOCK_QUOTE_TRANSACTED,
        PRODUCT_ACCESS_SELECTED,
        PRODUCT_ACCESS_ADDED,
        PRODUCT_ACCESS_DELETED,
        PRODUCT_ACCESS_UPDATED,
        PARTICIPANT_SELECTED,
        CLEARING_PARTICIPANT_SELECTED,
        STP_USER_SELECTED,
        EXCEL_START,
        EXCEL_STOP,
        EXCEL_PAUSE,
        EXCEL_ERROR,
        EXCEL_TRADE,
        BLOCK_BOOK_VISIBILITY,
        BLOCK_ENTRY_SELECT,
        BLOCK_ENTRY_SELECT_CLEAR,
        KILL_ALL_BLOCK_BOOK,
        PARTICIPANT_LOADED,
        TRADER_PARTICIPANT_LOADED,
        ADMIN_PARTICIPANT_SELECTED,
        ADMIN_EXPORT,
        ADMIN_RESET_PARTICIPANTS_ALL,
        MASS_CLOSE,
        MUTE,
        RECEIVE_FIXMSG, 
        RECEIVE_TCR, 
        RECEIVE_MD, 
        RECEIVE_EXEC_REPORT, 
        SELECT_FIXORDER,
    }
    
    public static enum Data {
        MARKET_ENTRY, 
        MARKET_ENTRY_ITEM, 
        INDEX, 
        ACTION, 
        TRADE, 
        QUOTE, 
        DIRECTION, 
        OLD_VALUE, 
        NEW_VALUE, 
        VALUE, 
        COLUMN_INFO, 
        COLUMNS, 
        COLUMN_INDEX, 
        SIDE,
        MARKET_ENTRIES, 
        KEY_ENTER_TIME, 
        DOUBLE_CLICKED, 
        SELECT_SLOT, 
        MARKET_VIEW, 
        LOGIN, 
        ELECTRONIC,
        LOCATION,
        SIZE,
    }
    
    /**
     * Set only by the constructors and never changed afterwards, since no setter exists.
     */
    private Action action_;

    /**
     * Creates an event for the given action carrying the given data.
     * 
     * @param action the action
     * @param data the data
     */
    public ClientEvent(Action action, Object data) {
        // Delegates to the single-argument constructor so the action is stored first, then the
        // data goes through the inherited setData.
        this(action);
        setData(data);
    }
    
    /**
     * Creates an event for the given action.
     * 
     * @param action the action
     */
    public ClientEvent(Action action) {
        action_ = action;
    }
    
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        // The topic is bracketed and printed only when set. With topic "fx", action LOGGED_IN and
        // data "bob", the result starts "[fx] LOGGED_IN [bob]".
        if (getTopic() != null ) {
            sb.append("[").append(getTopic()).append("] ");
        }
        sb.append(action_);
        if (getData() != null) {
            sb.append(" [").append(getData()).append("]");
        }
        // Entries of the string-keyed map follow, then those of the enum-keyed map, each written
        // as a space, the key, '=' and the value.
        for (Map.Entry<String, Object> key : dataMap_.entrySet()) {
            sb.append(" ").append(key.getKey()).append("=").append(key.getValue());
        }
        for (Map.Entry<Enum<?>, Object> key : dataMapEnum_.entrySet()) {
            sb.append(" ").append(key.getKey()).append("=").append(key.getValue());
        }
        return sb.toString();
    }

    /**
     * @return the action
     */
    public Action getAction() {
        return action_;
    }

    /* (non-Javadoc)
     * @see com.zentavia.comm.msg.Event#getType()
     */
    @Override
    public String getType() {
        // Constant for every instance; the action is read through getAction.
        return EVENT_TYPE;
    }
    
}
