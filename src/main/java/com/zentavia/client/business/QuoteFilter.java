/*
 * Filters the quotes of one MarketDepth through a chain of predicates. create() sets the default
 * of keeping only quotes at the market price, the settings methods add further predicates, and
 * filterAndDestroy() produces the result once. A quote passes when it matches the price, the
 * passive flag and the kill permission and is not in a terminal state; results are de-duplicated
 * by id.
 */
package com.zentavia.client.business;

import com.zentavia.client.gui.swing.settings.ISettingsModel;
import com.zentavia.client.model.obj.MarketDepth;
import com.zentavia.client.model.obj.Quote;
import com.zentavia.dx.settings.DxProperty;
import com.zentavia.lang.assertion.Assertion;
import com.zentavia.util.CommonUtil;

import java.util.ArrayList;
import java.util.List;

//Cohesive widget used to filter depth quotes
//many many other possibilities can go here
public class QuoteFilter {
    private MarketDepth depth_;
    private Double price_;                //predicate
    /**
     * Starts false, so by default only active (non-passive) quotes pass; passiveOnly flips it.
     */
    private Boolean passive_ = false;      //predicate;
    private boolean canKillOnly_;          //predicate

    private ISettingsModel settingsModel_;

    private QuoteFilter(MarketDepth depth, ISettingsModel settingsModel) {
        Assertion.notNull("depth", depth);
        this.settingsModel_ = settingsModel;
        this.depth_ = depth;
        // A null market price leaves the price predicate switched off.
        topQuoteOnly(); //default state
    }

    public QuoteFilter topQuoteOnly() {
        price_ = depth_.getMarketPrice();
        return this;
    }

    //factory method for chained init and filterAndDestroy
    public static QuoteFilter create(MarketDepth depth, ISettingsModel settingsModel) {
        return new QuoteFilter(depth, settingsModel);
    }

    //half chainable
    public List<Quote> filterAndDestroy() {
        List<Quote> result = new ArrayList<Quote>();
        for (Quote quote : depth_.getQuotes()) {
            if (passes(quote)) {
                addQuote(quote, result);
            }
        }
        // Drops the depth reference, so an instance yields its result only once; create a new
        // filter for each query.
        depth_ = null;
        return result;
    }


    //private predicates
    private boolean passes(Quote quote) {
        if (price_ != null && !CommonUtil.softEquals(quote.getPrice(), price_)) {
            return false;
        }
        else if (passive_ != null && (QuoteKnowledge.isPassiveQuote(quote) != passive_.booleanValue())) return false;
        else if (canKillOnly_ && !QuoteKnowledge.canBeKilledByMe(quote, settingsModel_.getListProperty(DxProperty.canKillQuotes))) return false;
        else return quote.getState() == null ? true : !quote.getState().isTerminal();
    }

    //helpers
    private void addQuote(Quote quote, List<Quote> quotes) {
        for (Quote existingQuote : quotes) {
            // A linear scan keeps only the first quote seen for each id.
            if (existingQuote.getId()==quote.getId()) {return;  }
        }
        quotes.add(quote);
    }

    //settings
    public QuoteFilter passiveOnly() {
        this.passive_ = true;
        return this;
    }

    public QuoteFilter canKillOnly() {
        this.canKillOnly_ = true;
        return this;
    }
}
