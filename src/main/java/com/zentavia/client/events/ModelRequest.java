/*
 * Requests made to the client model, each naming what is wanted through an Action, with an
 * optional payload set via the superclass. Every instance reports the same type string.
 */
package com.zentavia.client.events;

import com.zentavia.comm.msg.Request;

public class ModelRequest extends Request {
    public static final String REQUEST_TYPE = "Model Request";

    public enum Action {
        MARKET_VIEW,
        TRADES,
        PRODUCT_BY_CODE,
        MARKET_BY_CODE,
        ANALYZE_PRODUCTS,
        MY_QUOTES,
        CREDITS,
        BY_TRADE_SELECTED,
        ACTIVE_MARKETS,
        GET_PRODUCT_LEGS,
        GET_PRODUCT_PRICES,
        GET_MARKETS_FOR_EXCEL,
        LOAD_QUOTE,
        LOAD_BLOCK_QUOTE,
        OPEN_TICKET_IN_ORDER_WINDOW,
        GET_MX_PRICE,
        GET_BASIS_FAIR_PRICE
    }

    public enum Data {
        security,
        point
    }

    private static final long serialVersionUID = 1L;

    private Action action_;

    public ModelRequest(Action action, Object data) {
        this(action);
        setData(data);
    }

    public ModelRequest(Action action) {
        action_ = action;
    }

    @Override
    public String toString() {
        // Appending an empty string turns the action into its name; unlike the event classes, a
        // null action prints as null instead of throwing.
        return action_ + "";
    }

    @Override
    public String getType() {
        return REQUEST_TYPE;
    }

    public Action getAction() {
        return action_;
    }
}
