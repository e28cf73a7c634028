package com.zentavia.dx.client.trader.shared;

import com.zentavia.client.model.obj.Quote;

import java.util.LinkedHashMap;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Holds the new quotes sent to the server, keyed by their client order id, until the server's
 * answer for that origClOrdId arrives. While one is pending no other new quote is sent.
 * Registration happens on the event thread, confirmation on the model thread, so every method is
 * synchronized.
 */
public class SubmittedCache {
    private static final Logger log_ = LoggerFactory.getLogger(SubmittedCache.class);

    /**
     * One shared instance, created when the class loads, so the event thread and the model thread
     * see the same pending quotes.
     */
    private static final SubmittedCache instance_ = new SubmittedCache();

    /**
     * Insertion order is kept. Registering the same origClOrdId twice leaves one entry, so one
     * confirm clears it.
     */
    private final Map<String, Quote> quotes_ = new LinkedHashMap<String, Quote>();

    private SubmittedCache() {
    }

    public static SubmittedCache getInstance() {
        return instance_;
    }

    /**
     * Keeps the quote until confirm is called with its origClOrdId.
     */
    public synchronized void register(Quote quote) {
        log_.info("Waiting for the server to confirm {} ({})", quote.getOrigClOrdId(), quote);
        quotes_.put(quote.getOrigClOrdId(), quote);
    }

    /**
     * Drops the quote with this origClOrdId; an unknown or null id changes nothing.
     */
    public synchronized void confirm(String origClOrdId) {
        if (origClOrdId == null) {
            return;
        }
        Quote quote = quotes_.remove(origClOrdId);
        if (quote != null) {
            // Logged only when the id was actually pending. Ids answered twice, or never
            // registered, pass silently.
            log_.info("Server confirmed {}, {} still waiting", origClOrdId, quotes_.size());
        }
    }

    /**
     * True while a registered quote has not been confirmed.
     */
    public synchronized boolean containsQuote() {
        return !quotes_.isEmpty();
    }
}
