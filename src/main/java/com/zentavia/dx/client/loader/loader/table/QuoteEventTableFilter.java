/*
 * Decides which event items the loader table shows, with setUserOnly narrowing quotes to
 * user-driven ones.
 */
package com.zentavia.dx.client.loader.loader.table;

import com.zentavia.client.gui.swing.widgets.table.components.ZentaviaTableFilter;
import com.zentavia.client.model.obj.Audit;
import com.zentavia.client.model.obj.QuoteEvent;
import com.zentavia.dx.client.loader.loader.Object.EventItem;
import com.zentavia.htx.common.dto.QuoteKillReason;

public class QuoteEventTableFilter extends ZentaviaTableFilter<EventItem> {
    private boolean userOnly_ = false;

    @Override
    public boolean include(EventItem eventItem) {
        // Quotes pass unconditionally unless userOnly_ is set.
        if (eventItem.isQuote()) {
            QuoteEvent quoteEvent = eventItem.getQuoteEvent();

            if (userOnly_) {
                if (eventItem.isMarketEntry())
                    return false;
                // In user-only mode a quote survives only if it is not reposted and is either live
                // or killed by broker or trader; for example, a killed quote with any other kill
                // reason is dropped.
                if (quoteEvent.getReposted())
                    return false;
                if (quoteEvent.getState().isKilled() && quoteEvent.getKillReason() != QuoteKillReason.KilledByBroker
                        && quoteEvent.getKillReason() != QuoteKillReason.KilledByTrader)
                    return false;
                else if (!(quoteEvent.getState().isLive() || quoteEvent.getState().isKilled()))
                    return false;
            }
        } else if (eventItem.isMarketEntry()) {
            // Market entries ignore userOnly_ and show only when the audit category is a market
            // entry.
            Audit market = eventItem.getMarketEntry();
            return market.getCategory().isMarketEntry();
        }

        return true;
    }

    public void setUserOnly(boolean userOnly) {
        userOnly_ = userOnly;
    }
}
