/*
 * Holds a mutable snapshot of one MarketEntry, an optional quote, the active side and the user's
 * name, which MarketDeterminator reads to pick depths, product and the user's own quotes. The
 * username is fixed at construction but can be changed later. loadEntry drops any previous quote,
 * while loadQuote replaces entry, side and quote together. Depth getters return null without a
 * side, and clear resets entry, quote and side but keeps the username.
 */
package com.zentavia.dx.client.trader.shared;

import com.zentavia.client.business.MarketKnowledge;
import com.zentavia.client.business.QuoteKnowledge;
import com.zentavia.client.model.obj.MarketDepth;
import com.zentavia.client.model.obj.MarketEntry;
import com.zentavia.client.model.obj.Product;
import com.zentavia.client.model.obj.Quote;
import com.zentavia.client.model.obj.Trade;
import com.zentavia.lang.assertion.Assertion;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Quote/Depth(Entry) manager, holding a snapshot of the selected entry, quote and side.
 */
public class MyMarket {
    /**
     * Logger
     */
    private Logger log_ = LoggerFactory.getLogger(getClass());
    /**
     * Entry being snapshotted
     */
    private MarketEntry entry_;
    /**
     * Quote being snapshotted
     */
    private Quote quote_;
    /**
     * Active side
     */
    private MarketKnowledge.Side side_;
    /**
     * My username
     */
    private String myUsername_;

    public MyMarket(String myUsername) {
        this.myUsername_ = myUsername;
    }

    /**
     * Snapshot an entry
     * @param entry entry to snapshot
     * @param side active side
     */
    public void loadEntry(MarketEntry entry, MarketKnowledge.Side side) {
        // An entry may be null only when the side is null as well, because the depth getters read
        // entry_ whenever a side is set.
        if (side != null) {
            Assertion.notNull("entry", entry);
        }

        log_.debug("My market for entry is " + side + "   " + entry);
        entry_ = entry;
        side_ = side;
        // Loading a new entry discards any quote loaded earlier, so MarketDeterminator then falls
        // back to the depth.
        quote_ = null;
    }

    /**
     * Snapshot a quote
     * @param quote quote to snapshot
     * @param entry associated MarketEntry
     * @param side active side
     */
    public void loadQuote(Quote quote, MarketEntry entry, MarketKnowledge.Side side) {
        // The quote may be null, and the same entry-with-side rule as loadEntry applies.
        if (side != null) {
            Assertion.notNull("entry", entry);
        }

        log_.debug("My market for quote is " + side);
        entry_ = entry;
        side_ = side;
        quote_ = quote;
    }

    private boolean hasEntry() {
        return entry_ != null;
    }

    /**
     * Package-private. True when either the entry or the side is missing, which MarketDeterminator
     * treats as "nothing selected".
     */
    boolean noSide() {
        return !hasSide();
    }

    boolean hasSide() {
        return hasEntry() && side_ != null;
    }

    public MarketKnowledge.Side getSide() {
        return side_;
    }

    public MarketDepth getDepth() {
        // A null side gives null. Buy maps to the bid depth and any other side to the offer depth,
        // and getDepthOther returns the reverse.
        if (side_ == null) {
            return null;
        }
        return side_.isBuy() ? entry_.getDepthBid() : entry_.getDepthOffer();
    }

    public MarketDepth getDepthOther() {
        if (side_ == null) {
            return null;
        }
        return side_.isBuy() ? entry_.getDepthOffer() : entry_.getDepthBid();
    }

    public Product getProduct() {
        // A snapshot with no entry has no product, so null is returned and MarketDeterminator
        // bails out.
        if (entry_ == null) {
            return null;
        }
        return entry_.getProduct();
    }

    /**
     * @return entry
     */
    public MarketEntry getEntry() {
        return entry_;
    }

    /**
     * @return quote
     */
    public Quote getQuote() {
        return quote_;
    }

    /**
     * @param quote quote
     */
    public void setQuote(Quote quote) {
        quote_ = quote;
    }

    boolean firstFlashingTradeHasMyQuote(MarketKnowledge.Side side) {
        // Reads entry_ directly, so an entry must be loaded. For Buy the buyer's quote is checked
        // and otherwise the seller's. No flashing trade gives false.
        Trade trade = entry_.getFirstFlashingTrade(side);
        if (trade != null) {
            return QuoteKnowledge.isMyQuote(side == MarketKnowledge.Side.Buy ?
                    trade.getBuyer().getQuote() : trade.getSeller().getQuote(), myUsername_);
        }
        return false;
    }

    public String getMyUsername() {
        return myUsername_;
    }

    public void setMyUsername(String myUsername) {
        myUsername_ = myUsername;
    }

    /**
     * Clear
     */
    public void clear() {
        // The username is left as it is across clear.
        entry_ = null;
        quote_ = null;
        side_ = null;
    }
}
