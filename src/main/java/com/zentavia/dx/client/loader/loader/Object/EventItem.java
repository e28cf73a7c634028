/*
 * Wraps either a QuoteEvent or an Audit as one row type, tagged by type_, so both kinds can share
 * one table. The row time is copied from the wrapped object at construction, and it is what the
 * comparator sorts on and the labels show. Convert turns a raw mixed list into items. The endpoint
 * and executed flags start false and are set later by callers.
 */
package com.zentavia.dx.client.loader.loader.Object;

import com.zentavia.client.model.obj.Audit;
import com.zentavia.client.model.obj.QuoteEvent;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class EventItem {
    private static Logger log_ = LoggerFactory.getLogger(EventItem.class);

    /**
     * Tag that decides which of quoteEvent_ or marketEntry_ is populated; the other one stays
     * null.
     */
    private enum itemType {
        quote,
        market
    }

    private boolean endPoint_; 
    private boolean executed_;
    private itemType type_;
    private QuoteEvent quoteEvent_; 
    private Audit marketEntry_;
    private Date time_;

    public EventItem(QuoteEvent quoteEvent) { 
        type_ = itemType.quote;
        quoteEvent_ = quoteEvent;
        endPoint_ = false;
        executed_ = false;
        time_ = quoteEvent.getUpdatedTime();
    }

    public EventItem(Audit audit) {
        type_ = itemType.market;
        marketEntry_ = audit;
        endPoint_ = false;
        executed_ = false;
        time_ = audit.getDate();
    }

    public boolean isEndPoint() {
        return endPoint_;
    }

    public void setEndPoint(boolean endPoint) {
        endPoint_ = endPoint;
    }

    public boolean isExecuted() {
        return executed_;
    }

    public void setExecuted(boolean executed) {
        this.executed_ = executed;
    }

    public Audit getMarketEntry() {
        return marketEntry_;
    }

    public QuoteEvent getQuoteEvent() {
        return quoteEvent_;
    }

    /**
     * Replacing the event does not touch time_, which keeps the value captured by the constructor.
     */
    public void setQuoteEvent(QuoteEvent quoteEvent) {
        quoteEvent_ = quoteEvent;
    }

    /**
     * Builds items in input order; an empty input list gives an empty result list.
     */
    public static List<EventItem> Convert(List objects) {
        ArrayList<EventItem> eventItems = new ArrayList<EventItem>();
        for (Object object : objects) {
            if (object instanceof QuoteEvent)
                eventItems.add(new EventItem((QuoteEvent) object));
            else if (object instanceof Audit)
                eventItems.add(new EventItem((Audit) object));
            else {
                // One unsupported element abandons the whole conversion: the partly built list is
                // discarded and the caller gets null, not a shorter list.
                log_.error("Do not support object " + object);
                return null;
            }
        }

        return eventItems;
    }
    
    @Override
    public boolean equals(Object o) {
        // Items of different kinds never compare equal; quotes match on id through equals, audits
        // match on id through ==.
        if (o instanceof EventItem) {
            if (((EventItem) o).isQuote() && isQuote())
                return quoteEvent_.getId().equals(((EventItem) o).getQuoteEvent().getId());
            else if (((EventItem) o).isMarketEntry() && isMarketEntry())
                return marketEntry_.getId() == ((EventItem) o).getMarketEntry().getId();
        }
        return false;
    }

    public Date getTime() {
        return time_;
    }

    public boolean isQuote() {
        return type_.equals(itemType.quote);
    }

    public boolean isMarketEntry() {
        return type_.equals(itemType.market);
    }
}
