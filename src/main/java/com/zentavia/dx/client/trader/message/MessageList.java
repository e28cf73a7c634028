/*
 * A list widget that shows only the market messages passing its filters: trades only, Canada only
 * and credit only, where the last two exclude each other. The constructor sets the filters from
 * the dropdown label strings. Each setter returns true only when it changes a flag, so the caller
 * can tell whether a redraw is needed. updateList rebuilds the list data through include.
 */
package com.zentavia.dx.client.trader.message;

import com.zentavia.client.gui.swing.widgets.ZentaviaList;
import com.zentavia.client.model.obj.MarketMessage;

import java.util.Arrays;
import java.util.LinkedList;

public class MessageList extends ZentaviaList {

    boolean tradeOnly_;
    boolean canadaOnly_ = false;
    boolean creditOnly_ = false;

    /**
     * equals is called on type and trade, so both must be non-null. A type matching neither label
     * leaves both type flags false, which shows all types.
     */
    MessageList(String type, String trade) {
        tradeOnly_ = false;
        if (type.equals(MessageView.FilterLabel.CanadaOnly.getValue())) {
            canadaOnly_ = true;
        } else if (type.equals(MessageView.FilterLabel.CreditOnly.getValue())) {
            creditOnly_ = true;
        }
        if (trade.equals(MessageView.FilterLabel.TradesOnly.getValue())) {
            tradeOnly_ = true;
        }
    }

    public boolean include(MarketMessage message) {
        // Plain messages are always shown, whatever the filters are.
        if (message.isMessage()) {
            return true;
        }

        // The filters combine with AND. With trades only and Canada only both on, a Canada quote
        // is dropped here at the trade check.
        if (tradeOnly_ && !message.isTrade()) {
            return false;
        }

        if (canadaOnly_ && !message.isCanada()) {
            return false;
        }

        if (creditOnly_ && !message.isCredit()) {
            return false;
        }

        return true;
    }

    /**
     * Filters trades.
     *
     * @param tradeOnly - If true, only displays trades.
     *                  Otherwise displays quotes and trades.
     */
    boolean setTradeOnly(boolean tradeOnly) {
        if (tradeOnly_ != tradeOnly) {
            tradeOnly_ = tradeOnly;
            return true;
        }
        return false;
    }

    /**
     * Turning on Canada only also clears credit only. From the credit filter, the first call
     * returns true and a second call returns false.
     */
    boolean setCanadaOnly() {
        if (!canadaOnly_) {
            canadaOnly_ = true;
            creditOnly_ = false;
            return true;
        }
        return false;
    }

    boolean setCreditOnly() {
        if (!creditOnly_) {
            creditOnly_ = true;
            canadaOnly_ = false;
            return true;
        }
        return false;
    }

    /**
     * Returns true only if a type filter was on, so calling it when all types already show reports
     * no change.
     */
    boolean setAllTypes() {
        if (canadaOnly_ || creditOnly_) {
            canadaOnly_ = false;
            creditOnly_ = false;
            return true;
        }
        return false;
    }

    void updateList(LinkedList<MarketMessage> messages) {
        // The array is sized for every message, so it is trimmed to the included ones before use.
        // For example, 5 messages with 3 included give a list of 3.
        MarketMessage[] model = new MarketMessage[messages.size()];
        int i = 0;
        // Messages keep the order of the given list.
        for (MarketMessage mm : messages) {
            if (include(mm)) {
                model[i] = mm;
                i++;
            }
        }
        setListData(Arrays.copyOf(model, i));
    }
}
