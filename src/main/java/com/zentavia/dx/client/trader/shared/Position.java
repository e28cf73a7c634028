/*
 * Selects quotes and trades from one market depth by configurable criteria and sums their
 * quantities. A Position is built around a non-null depth with the price criterion set to the
 * depth's market price; the setters adjust criteria, and filter() rebuilds both lists from the
 * depth. toString, availableQty, tradedQty, numQuotes and the first and last accessors use the
 * lists without a null check, so filter() must run before them; exposureQty and displayQty return
 * 0 instead. Changed criteria affect the lists only when filter() runs again.
 */
package com.zentavia.dx.client.trader.shared;

import com.zentavia.client.business.QuoteKnowledge;
import com.zentavia.client.business.TradeKnowledge;
import com.zentavia.client.model.obj.MarketDepth;
import com.zentavia.client.model.obj.Quote;
import com.zentavia.client.model.obj.Trade;
import com.zentavia.lang.assertion.Assertion;
import com.zentavia.util.NumericUtil;

import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class Position {

    private Logger log_ = LoggerFactory.getLogger(getClass());

    private List<Quote> quotes_;
    private List<Trade> trades_;
    private MarketDepth depth_;
    private Boolean passive_;
    private Double price_;
    /**
     * Defaults are trades excluded, quotes included and only quotes of myUsername_; passive_
     * starts null, which means no passive criterion.
     */
    private boolean includeTrades_ = false;
    private boolean includeQuotes_ = true;
    private boolean includeMyOnly_ = true;
    private String myUsername_;

    public Position(MarketDepth depth, String myUsername) {

        Assertion.notNull("depth", depth);
        depth_ = depth;
        myUsername_ = myUsername;
        // The price starts as the depth's market price, so a new Position filters to that level
        // unless setPrice(null) clears it.
        setTopOnly();

    }

    public void setTopOnly() {

        price_ = depth_.getMarketPrice();
    }

    @Override
    public String toString() {

        StringBuilder buffy = new StringBuilder();

        buffy.append(quotes_.size()).append(" quotes - ").append(availableQty()).append(", ");
        buffy.append(trades_.size()).append(" trades - ").append(tradedQty());

        return buffy.toString();
    }

    public double availableQty() {

        double quantity = 0;

        for (Quote quote : quotes_) {
            quantity += quote.getAvailableQty();
        }


        return quantity;
    }

    public double tradedQty() {

        double quantity = 0;

        for (Trade trade : trades_) {
            quantity += trade.getQty();
        }


        return quantity;
    }

    public Trade firstTrade() {

        if (trades_.isEmpty()) {
            return null;
        }

        return trades_.get(0);
    }

    public Quote firstQuote() {

        if (quotes_.isEmpty()) {
            return null;
        }

        return quotes_.get(0);
    }

    /**
     * The last of the filtered quotes, in depth order, or null when there is none.
     */
    public Quote lastQuote() {

        if (quotes_.isEmpty()) {
            return null;
        }

        return quotes_.get(quotes_.size() - 1);
    }

    public List<Quote> getQuotes() {

        return quotes_;
    }

    public int numQuotes() {

        return quotes_.size();
    }

    public List<Quote> filter() {

        // New lists are allocated on each call, so lists returned earlier by filter() or
        // getQuotes() keep their old contents.
        quotes_ = new ArrayList<Quote>();
        trades_ = new ArrayList<Trade>();

        if (includeQuotes_) {
            for (Quote quote : depth_.getQuotes()) {

                if (passes(quote)) {
                    addQuote(quote);
                }
            }
        }

        // Trades ignore price_ and includeMyOnly_: a trade is kept only when TradeKnowledge finds
        // a quote for it with myUsername_, through the passive lookup when passive_ is true and
        // the general lookup otherwise, including when passive_ is null.
        if (includeTrades_) {
            for (Trade trade : depth_.getTrades()) {

                Quote quote;

                if (passive_ != null && passive_) {
                    quote = TradeKnowledge.findMyPassiveQuote(trade, myUsername_);
                }
                else {
                    quote = TradeKnowledge.findMyQuote(trade, myUsername_);
                }

                if (quote != null) {
                    trades_.add(trade);
                }
            }
        }

        return quotes_;
    }

    private boolean passes(Quote quote) {

        // Checks run in order and the first failing one rejects the quote; a null price_ or
        // passive_ skips that check, and a quote with null state passes the terminal check.
        if (includeMyOnly_ && !QuoteKnowledge.isMyQuote(quote, myUsername_)) {
            return false;
        }

        if (price_ != null && !NumericUtil.equalDecimal(quote.getPrice(), price_)) {
            return false;
        }

        if (passive_ != null && QuoteKnowledge.isPassiveQuote(quote) != passive_) {
            return false;
        }

        if (quote.getState() != null && quote.getState().isTerminal()) {
            return false;
        }

        return true;
    }

    private void addQuote(Quote quote) {

        // Linear scan over the kept quotes, so adding n quotes costs up to about n²/2 comparisons;
        // a quote whose id compares equal with == to a kept one is dropped, so the first in depth
        // order stays.
        for (Quote existing : quotes_) {
            if (existing.getId() == quote.getId()) {
                return;
            }
        }

        quotes_.add(quote);
    }

    public double exposureQty() {

        double exposure = 0;

        if (quotes_ == null) {
            return 0;
        }

        // Equals availableQty() plus tradedQty(): quotes with available 5 and 3 and one trade of 2
        // give 10. Checking only quotes_ suffices because filter() assigns both lists together.
        for (Quote quote : quotes_) {
            exposure += quote.getAvailableQty();
        }

        for (Trade trade : trades_) {
            exposure += trade.getQty();
        }

        return exposure;
    }
    public double displayQty() {

        double qty = 0;

        if (quotes_ == null) {
            return 0;
        }

        for (Quote quote : quotes_) {
            qty += quote.getDisplayQty();
        }

        return qty;
    }
    public void setIncludeTrades(boolean includeTrades) {
        includeTrades_ = includeTrades;
    }

    public void setPrice(Double price) {
        price_ = price;
    }

    public void setIncludeMyOnly(boolean myOnly) {
        includeMyOnly_ = myOnly;
    }

    public void setIncludeQuotes(Boolean includeQuotes) {
        // The Boolean is unboxed into a primitive field, so passing null throws
        // NullPointerException.
        includeQuotes_ = includeQuotes;
    }

    public void setPassive(Boolean passive) {
        passive_ = passive;
    }
}
