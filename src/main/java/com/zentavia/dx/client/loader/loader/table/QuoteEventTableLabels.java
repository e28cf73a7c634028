/*
 * Supplies cell text and colors for the loader table, dispatching on the column found at
 * COLUMNS[column] and on whether the row wraps a quote or an audit. The controller is held only to
 * look up a quote user's role for the Action column's text color.
 */
package com.zentavia.dx.client.loader.loader.table;

import com.zentavia.client.gui.swing.widgets.table.renderer.ZentaviaTableLabels;
import com.zentavia.client.model.obj.Audit;
import com.zentavia.client.model.obj.QuoteEvent;
import com.zentavia.comm.CommConstants;
import com.zentavia.comm.dto.Theme;
import com.zentavia.dx.client.loader.loader.LoaderController;
import com.zentavia.dx.client.loader.loader.Object.EventItem;
import com.zentavia.util.DateUtil;

public class QuoteEventTableLabels extends ZentaviaTableLabels<EventItem> {
    private LoaderController controller_;

    public QuoteEventTableLabels(LoaderController controller){
        controller_ = controller;
    }

    @Override
    public Object getValue(EventItem eventItem, int column) {
        // The time cell is formatted for both kinds of row, before the row kind is checked.
        if (QuoteEventTableColumns.COLUMNS[column] == QuoteEventTableColumns.TIME)
            return DateUtil.strTime(eventItem.getTime());

        if (eventItem.isQuote()) {
            QuoteEvent quoteEvent = eventItem.getQuoteEvent();

            if (QuoteEventTableColumns.COLUMNS[column] == QuoteEventTableColumns.USER)
                return quoteEvent.getUser();
            else if (QuoteEventTableColumns.COLUMNS[column] == QuoteEventTableColumns.QUOTE)
                return quoteEvent.toString().substring(11);
        } else if (eventItem.isMarketEntry()) {
            Audit market = eventItem.getMarketEntry();

            if (QuoteEventTableColumns.COLUMNS[column] == QuoteEventTableColumns.USER)
                return market.getAction().isAdd() ? "Add" : "Delete";
            else if (QuoteEventTableColumns.COLUMNS[column] == QuoteEventTableColumns.QUOTE)
                return market.getString("productId");
        }

        // Columns with no text for this row, such as the endpoint and status columns, render
        // empty.
        return null;
    }
    
    @Override
    public Theme.Color getBackground(EventItem eventItem, int column) {
        if (eventItem.isQuote()) {
            // Only quote rows get marker colors: ENDPOINT shows ERROR when the item is flagged as
            // an endpoint, STATUS shows FOREGROUND once executed, and block-book quotes tint the
            // info cell.
            if (QuoteEventTableColumns.COLUMNS[column] == QuoteEventTableColumns.ENDPOINT)
                return eventItem.isEndPoint() ? Theme.Color.ERROR : Theme.Color.TABLE_BACKGROUND;
            else if (QuoteEventTableColumns.COLUMNS[column] == QuoteEventTableColumns.STATUS)
                return eventItem.isExecuted() ? Theme.Color.FOREGROUND : Theme.Color.TABLE_BACKGROUND;
            else if (QuoteEventTableColumns.COLUMNS[column] == QuoteEventTableColumns.QUOTE && eventItem.getQuoteEvent().isBlockBook())
                return Theme.Color.BLOCK_BOOK_TABLE_BG;
        }

        return Theme.Color.TABLE_BACKGROUND;
    }

    @Override
    public Theme.Color getForeground(EventItem eventItem, int column) {
        if (eventItem.isQuote()) {
            QuoteEvent quoteEvent = eventItem.getQuoteEvent();
            if (QuoteEventTableColumns.COLUMNS[column] == QuoteEventTableColumns.USER) {
                // A user whose role is Broker gets OLD_PRICE_BACKGROUND text; any other role gets
                // MARKET_ELECTRONIC_FG.
                if (controller_.getModel().getUserRole(quoteEvent.getUser()) == CommConstants.Domain.Broker)
                    return Theme.Color.OLD_PRICE_BACKGROUND;
                return Theme.Color.MARKET_ELECTRONIC_FG; // default
            }
        }
        return Theme.Color.TABLE_FOREGROUND;
    }
}
