/*
 * Holds one side of a product's market, as given by dir_: an ordered list of quotes, a list of
 * trades, and display flags that are set from outside. Most queries scan quotes_ in list order and
 * take the first matching quote as the best, so their results follow whatever order the list is
 * kept in. While trades_ is non-empty the side counts as flashing, and price, yield and quantity
 * queries use trades before quotes. A non-null blockBookId_ switches getMarketPrice and
 * isPriceChanged to block-book rules. filterHidden writes the hideFromDepth flags that
 * getBestPriceQty later reads.
 */
package com.zentavia.client.model.obj;

import com.google.common.base.Predicate;
import com.google.common.collect.Iterables;
import com.google.common.collect.Lists;
import com.zentavia.comm.converter.ConverterTag;
import com.zentavia.htx.common.DxConstants;
import com.zentavia.htx.common.dto.QuoteDirection;
import com.zentavia.htx.common.dto.QuoteState;
import com.zentavia.htx.common.dto.QuoteType;
import com.zentavia.htx.common.util.HtxBusinessUtil;
import com.zentavia.util.NumericUtil;
import com.zentavia.util.formatting.TextFormatter;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Optional;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Quotes and trades on one side of a product's market.
 */
public class MarketDepth {

    private Logger log_ = LoggerFactory.getLogger(getClass());

    /**
     * Side of the market; add(Quote) asserts against it and filterHidden passes dir_.isBid() to
     * the price comparison.
     */
    private QuoteDirection dir_;
    /**
     * Set by the two-argument constructor only when product is non-null; otherwise it stays 0
     * until setProductId is called.
     */
    private long productId_;
    private Product product_;

    /**
     * List order is the ranking used by every "first" or "best" lookup below; setQuotes replaces
     * the list reference.
     */
    private List<Quote> quotes_ = new ArrayList<>();
    private List<Trade> trades_ = new ArrayList<>();

    /**
     * Time of the last markPriceChange; null means no highlight, so both price-change checks
     * return false.
     */
    private Date priceHighlight_ = null;

    /**
     * Returned by getMarketPrice whenever this is a block book, even while trades exist.
     */
    private Double lastPrice_;
    private boolean oldPrice_;
    private Date eventDt_;
    private String modifier_;
    private boolean error_;

    /**
     * Gates isPriceRecentlyChanged: without it a set highlight never counts as recent.
     */
    private boolean isWorsePrice_ = false;
    private Long auctionId_;
    private Long auctionMarketId_;

    /**
     * Non-null marks this side as a block book (see isBlockBook, getMarketPrice, isPriceChanged).
     */
    private Long blockBookId_;
    private long blockBookRefreshCounter_;

    private boolean electronicWorsePrice_;

    //for block books
    private boolean withinThreshold_ = false;
    private boolean seeImprovedPrice_ = false;
    private boolean seeBBMarketIn_ = false;

    /**
     * Leaves dir_ and product_ null; filterHidden, isPriceChanged and add(Quote) with assertions
     * on need them set first.
     */
    public MarketDepth() {

    }

    public MarketDepth(Product product, QuoteDirection dir) {
        if (product != null)
            setProductId(product.getId());
        product_ = product;
        dir_ = dir;
    }

    /**
     * Returns the first quote whose type is anything but Q, or null when the list holds only Q
     * quotes or is empty.
     */
    public Quote findBestOrder() {
        for (Quote quote : quotes_) {
            if (quote.getType() == QuoteType.Q)
                continue;
            return quote;
        }
        return null;
    }

    @Override
    public String toString() {
        StringBuilder tos = new StringBuilder();

        tos.append(dir_).append(" ").append(product_).append(" ").append(quotes_.size()).append(" quotes ");
        tos.append(trades_.size()).append(" trades ").append("{");

        for (Trade trd : trades_)
            tos.append(trd.getProduct() != null && trd.getProduct().getAlias() != null
                    ? trd.getProduct().getAlias() : "???").append("; ");

        tos.append("} ");

        if (lastPrice_ != null)
            tos.append(" last ").append(TextFormatter.strNumberOpt3(lastPrice_));

        tos.append(", amid='").append(auctionMarketId_).append("' ");
        tos.append("aid=").append(auctionId_);

        return tos.toString();
    }

    /**
     * Counts quotes and trades together, so a side with 2 quotes and 1 trade has size 3.
     */
    public int size() {
        return quotes_.size() + trades_.size();
    }

    /**
     * True as soon as any quote is all-or-none or either-or; an empty list gives false.
     */
    public boolean hasOptions() {
        for (Quote quote : quotes_) {
            if (quote.getAllOrNone())
                return true;
            if (quote.getEitherOr())
                return true;
        }
        return false;
    }

    /**
     * Trades win: with any trade the first trade's price is returned and quotes are ignored;
     * otherwise the first Q-type quote's price, e.g. quotes [O at 101, Q at 100] give 100, and
     * null when no Q quote exists.
     */
    public Double getPrice() {
        if (!trades_.isEmpty()) {
            return getFirstTradePrice();
        }

        if (isEmpty())
            return null;

        for (Quote quote : getQuotes()) {
            if (quote.getType() != QuoteType.Q)
                continue;

            return quote.getPrice();
        }
        return null;
    }

    /**
     * Null both when there are no trades and when the first trade has a null price, since map
     * drops a null result.
     */
    public Double getFirstTradePrice() {
        Optional<Trade> tradeOptional = trades_.stream()
                .findFirst();

        return tradeOptional.map(Trade::getPrice).orElse(null);
    }

    /**
     * Looks only at quotes, so a side with trades but no quotes is still empty; isClear checks
     * both lists.
     */
    public boolean isEmpty() {
        return getQuotes().isEmpty();
    }

    public List<Quote> getQuotes() {
        return quotes_;
    }

    /**
     * Stores the caller's list itself, so later add calls change that list too.
     */
    public void setQuotes(List<Quote> quotes) {
        this.quotes_ = quotes;
    }

    /**
     * Takes the first quote that is on-screen and not of type O; unlike getMarketPrice it ignores
     * trades and block-book state.
     */
    public Double getBestQuotePrice() {
        for (Quote quote : quotes_) {
            if (!quote.getOffscreen() && quote.getType() != QuoteType.O)
                return quote.getPrice();
        }
        return null;
    }

    /**
     * Same scan as getBestQuotePrice but skips quotes owned by username; quotes with no owner
     * count as someone else's.
     */
    public Double getOthersBestQuotePrice(String username) {
        for (Quote quote : quotes_) {
            if (!quote.getOffscreen() && quote.getType() != QuoteType.O
                    && (quote.getTraderUsername() == null || !quote.getTraderUsername().equals(username)))
                return quote.getPrice();
        }
        return null;
    }

    /**
     * Unlike getPrice, the quote fallback takes the first quote of any type, not the first Q
     * quote.
     */
    public Double getYield() {
        if (!trades_.isEmpty()) {
            return getFirstTradeYield();
        }

        if (isEmpty())
            return null;

        return getQuotes().get(0).getYield();
    }

    /**
     * Requires a non-empty trade list, which getYield checks first; the yield comes from the first
     * trade's aggressee quote.
     */
    public Double getFirstTradeYield() {
        Trade trade = this.trades_.get(0);
        return trade != null ? trade.getAggresseeQuote().getYield() : null;
    }

    /**
     * Sums display quantity over every quote regardless of type, price or state.
     */
    public Double getQty() {
        double qty = 0;
        for (Quote quote : getQuotes()) {
            qty += quote.getDisplayQty();
        }
        return qty;
    }

    //Get qty for a display making allowance for auction quotes that may be hidden
    public Double getRevealQty(boolean checkReveal) {
        double qty = 0;
        for (Quote quote : getQuotes()) {
            if (checkReveal && quote.getRevealAuctionOrder() == false)
                continue;
            qty += quote.getDisplayQty();
        }
        return qty;
    }

    /**
     * Traded quantity wins when positive, e.g. trades of 5 and 3 give 8 without looking at quotes;
     * otherwise only Q-type quotes are summed.
     */
    public Double getMarketQty() {
        double qty = 0;
        qty += getTradeQty();

        if (qty > 0)
            return qty;

        for (Quote quote : getQuotes()) {
            if (quote.getType() != QuoteType.Q)
                continue;

            qty += quote.getDisplayQty();
        }
        return qty;
    }

    public Double getTradeQty() {
        double qty = 0;
        for (Trade trade : getTrades())
            qty += trade.getQty();

        return qty;
    }

    public List<Trade> getTrades() {
        return trades_;
    }

    public void setTrades(List<Trade> trades) {
        this.trades_ = trades;
    }

    /**
     * Skips orders; the first non-order quote fixes the reference price (-10000 marks it as not
     * yet chosen), even if that quote is hidden. Every visible quote within 4 decimals of it then
     * adds its full market quantity when positive, else its display quantity. Example: Q 100
     * display 5 full 20, Q 100 display 3 no full, Q 99 gives 20 + 3 = 23.
     */
    public Double getBestPriceQty() {
        double qty = 0;
        double price = -10000;
        for (Quote quote : quotes_) {
            if (quote.getType().isOrder())
                continue;
            if (NumericUtil.equalDecimal(price, -10000.0, 4))
                price = quote.getPrice();

            if (!quote.getHideFromDepth() && NumericUtil.equalDecimal(price, quote.getPrice(), 4)) {
                if (quote.getFullMarketQty() != null && quote.getFullMarketQty().doubleValue() > 0) {
                    qty += quote.getFullMarketQty().doubleValue();
                } else {
                    qty += quote.getDisplayQty();
                }
            }
        }
        return qty;
    }

    /**
     * Counts the leading run of quotes sharing the first quote's price, of any type; the loop
     * stops at the first exact price difference, so prices 100, 100, 99, 100 give 2.
     */
    public int numQuotesAtBestPrice() {
        int numQuotes = 0;
        double price = -10000;
        for (Quote quote : quotes_) {
            if (NumericUtil.equalDecimal(price, -10000.0, 4))
                price = quote.getPrice();

            if (price != quote.getPrice())
                break;

            numQuotes++;
        }
        return numQuotes;
    }

    public int numQuotes() {
        return getQuotes().size();
    }

    //Number of quotes that aren't in a terminal state
    public int getRevealNonTerminalNumQuotes(boolean checkReveal) {
        int i = 0;
        for (Quote qut : getQuotes()) {
            if (checkReveal && qut.getRevealAuctionOrder() == false)
                continue;

            if (qut.getState().isTerminal())
                continue;

            ++i;
        }

        return i;
    }

    public boolean isClear() {
        return getQuotes().isEmpty() && getTrades().isEmpty();
    }

    public void add(Quote quote) {
        // The assert only runs when the JVM has assertions enabled; otherwise a quote for the
        // other side is added silently.
        assert quote.getDir() == this.dir_;
        getQuotes().add(quote);
    }

    public void add(Trade trade) {
        getTrades().add(trade);
    }

    public QuoteDirection getDir() {
        return dir_;
    }

    public void setDir(QuoteDirection dir) {
        this.dir_ = dir;
    }

    /**
     * Age of the highlight in milliseconds; block books compare it with BB_NEW_PRICE, other books
     * with a clearing time looked up from the product's first security, so product_ must be set
     * for them.
     */
    public boolean isPriceChanged() {
        if (priceHighlight_ == null)
            return false;

        Date now = new Date();
        long diff = now.getTime() - priceHighlight_.getTime();

        if (blockBookId_ != null)
            return diff < DxConstants.BB_NEW_PRICE;

        return diff < DxConstants.getClearingTime(getProduct().getSecurity1().getType(), getProduct().getSecurity1().getRrb());
    }

    @ConverterTag(ignore = true)
    public Product getProduct() {
        return product_;
    }

    public void setProduct(Product product) {
        this.product_ = product;
    }

    /**
     * Only a worse-price highlight counts. Age is cut to whole seconds before the test, so 2999 ms
     * gives 2 and is recent while 3000 ms gives 3 and is not.
     */
    public boolean isPriceRecentlyChanged() {
        if (priceHighlight_ == null)
            return false;

        if (!isWorsePrice_)
            return false;

        // check to see if price change is recent
        Date now = new Date();
        long diff = (now.getTime() - priceHighlight_.getTime()) / 1000;
        return diff < 3;
    }

    /**
     * Starts the highlight window measured by both price-change checks.
     */
    public void markPriceChange() {
        priceHighlight_ = new Date();
    }

    public boolean getOldPrice() {
        return oldPrice_;
    }

    public void setOldPrice(boolean oldPrice) {
        this.oldPrice_ = oldPrice;
    }

    public Date getEventDt() {
        return eventDt_;
    }

    public void setEventDt(Date eventDt) {
        this.eventDt_ = eventDt;
    }

    public String getModifier() {
        return modifier_;
    }

    public void setModifier(String modifier) {
        modifier_ = modifier;
    }

    public boolean getError() {
        return error_;
    }

    public void setError(boolean error) {
        error_ = error;
    }

    public Double getLastPrice() {
        return lastPrice_;
    }

    public void setLastPrice(Double lastPrice) {
        this.lastPrice_ = lastPrice;
    }

    public long getProductId() {
        return productId_;
    }

    public void setProductId(long productId) {
        this.productId_ = productId;
    }

    /**
     * Per trade the aggressee quote is checked before the aggressor; the first match in trade
     * order is returned, or null.
     */
    public Quote findQuoteAsPartOfTrade(long quoteId) {
        for (Trade trade : trades_) {
            if (trade.getAggresseeQuote().getId() == quoteId)
                return trade.getAggresseeQuote();
            if (trade.getAggressorQuote().getId() == quoteId)
                return trade.getAggressorQuote();
        }
        return null;
    }

    //get all quotes at one price
    public List<Quote> getAvailableQuotesAtPrice(Double price) {
        ArrayList<Quote> quotes = new ArrayList<>();

        if (this.quotes_.isEmpty()) {
            return quotes;
        }

        for (Quote quote : this.quotes_) {
            if (quote.getAvailableQty() > 0 && NumericUtil.equalDecimal(quote.getPrice(), price)) {
                quotes.add(quote);
            }
        }

        return quotes;
    }

    /**
     * Marks quotes to hide from the depth: GTC quotes worse than the market price,
     * non-electronic quotes worse than the trade price while flashing, and auction quotes.
     */
    public void filterHidden() {

        // Computed once before the loop, so every quote is judged against the same price.
        Double price = getMarketPrice();

        for (Quote quote : quotes_) {

            // GTC quotes get their flag set both ways on each call, so one can become visible
            // again; with no market price they are shown.
            if (quote.isGtc()) {
                if (price == null) {
                    quote.setHideFromDepth(false);
                } else if (HtxBusinessUtil.compare(quote.getPrice(), price, dir_.isBid(), product_.getType(), product_.getUnit().isPrice()) < 0) {
                    quote.setHideFromDepth(true);
                } else {
                    quote.setHideFromDepth(false);
                }

            } else {
                // Non-GTC quotes are only ever hidden here, never unhidden, and only when not
                // electronic and the side is flashing; a compare result below 0 means worse than
                // the price.
                if (!quote.isElectronic() && isFlashing()) {
                    // <0 is worse
                    if (HtxBusinessUtil.compare(quote.getPrice(), price, dir_.isBid(), product_.getType(), product_.getUnit().isPrice()) < 0) {
                        quote.setHideFromDepth(true);
                    }
                }
            }

            // Runs last, so any auction quote is hidden whatever the GTC test above decided.
            if (quote.getAuctionId() != null) {
                quote.setHideFromDepth(true);
            }
        }
    }

    //Indicative price for the market
    public Double getMarketPrice() {
        // Order matters: the block-book check comes first, then flashing returns the first trade
        // price, then the first on-screen quote not of type O.
        if (blockBookId_ != null)
            return lastPrice_;

        if (isFlashing())
            return getFirstTradePrice();

        for (Quote quote : quotes_) {
            if (quote.getOffscreen())
                continue;

            if (quote.getType() != QuoteType.O)
                return quote.getPrice();
        }
        return null;
    }

    public boolean isFlashing() {
        return !trades_.isEmpty();
    }

    public boolean getIsWorsePrice() {
        return isWorsePrice_;
    }

    public void setIsWorsePrice(boolean isWorsePrice) {
        this.isWorsePrice_ = isWorsePrice;
    }

    public Long getAuctionMarketId() {
        return auctionMarketId_;
    }

    public void setAuctionMarketId(Long auctionId) {
        this.auctionMarketId_ = auctionId;
    }

    public Long getAuctionId() {
        return auctionId_;
    }

    public void setAuctionId(Long auctionId) {
        this.auctionId_ = auctionId;
    }

    public Long getBlockBookId() {
        return blockBookId_;
    }

    public boolean isBlockBook() {
        return blockBookId_ != null;
    }

    public void setBlockBookId(Long blockBookId) {
        this.blockBookId_ = blockBookId;
    }

    /**
     * Only quotes at the best price count; killed quotes and those with zero display quantity (4
     * decimals) are skipped, and the rest are summed only when owned by traderUsername.
     */
    public double getTotalAvailableQty(String traderUsername) {
        double totQty = 0;

        for (Quote quote : getQuotesAtBestPrice()) {
            if (quote.getState() == QuoteState.KILL)
                continue;

            if (NumericUtil.equalDecimal(quote.getDisplayQty(), 0.0, 4))
                continue;

            if (quote.getTraderUsername() != null && quote.getTraderUsername().equals(traderUsername))
                totQty += quote.getDisplayQty();
        }

        return totQty;
    }

    /**
     * The first quote's price, whatever its type, is the best price; every quote within 4 decimals
     * of it is collected, even if not adjacent. No quotes, or a null first price, give an empty
     * list.
     */
    public List<Quote> getQuotesAtBestPrice() {

        ArrayList<Quote> best = new ArrayList<>();
        Optional<Quote> quoteOptional = quotes_.stream().findFirst();
        Double price = quoteOptional.map(Quote::getPrice).orElse(null);

        if (price != null) {
            for (Quote quote : quotes_) {
                if (NumericUtil.equalDecimal(quote.getPrice(), price, 4))
                    best.add(quote);
            }
        }

        return best;
    }

    /**
     * In each trade the buyer is checked before the seller; returns the direction of the user's
     * quote in the first match, or null.
     */
    public QuoteDirection myTradedSide(String traderUsername) {

        for (Trade trade : getTrades()) {
            if (trade.getBuyer().getQuote().getTraderUsername() != null &&
                    trade.getBuyer().getQuote().getTraderUsername().equals(traderUsername))
                return trade.getBuyer().getQuote().getDir();

            if (trade.getSeller().getQuote().getTraderUsername() != null &&
                    trade.getSeller().getQuote().getTraderUsername().equals(traderUsername))
                return trade.getSeller().getQuote().getDir();
        }

        return null;
    }

    /**
     * Passing null for buy counts the user's quantity on both sides.
     */
    public double getTotalTradedQty(String traderUsername) {
        return getTotalTradedQty(traderUsername, null);
    }

    /**
     * buy null adds the quantity for buyer and seller matches, so a trade where the user is both
     * counts twice; true counts only buyer matches; false counts only seller matches. Example: the
     * user bought 5 and sold 3, so null gives 8, true 5, false 3.
     */
    public double getTotalTradedQty(String traderUsername, Boolean buy) {
        double totQty = 0;

        for (Trade trade : getTrades()) {
            if ((buy == null || buy == true)
                    && trade.getBuyer().getQuote().getTraderUsername().equals(traderUsername))
                totQty += trade.getQty();

            if ((buy != null && buy == true)
                    || !trade.getSeller().getQuote().getTraderUsername().equals(traderUsername))
                continue;

            totQty += trade.getQty();
        }

        return totQty;
    }

    /**
     * Checks only quotes at the best price, in any state.
     */
    public boolean contains(String traderUsername) {
        for (Quote quote : getQuotesAtBestPrice()) {
            if (quote.getTraderUsername() != null && quote.getTraderUsername().equals(traderUsername))
                return true;
        }

        return false;
    }

    /**
     * Non-terminal quotes at the best price that the user owns; quotes without an owner are left
     * out.
     */
    public List<Quote> getMyQuotes(String myUsername) {
        List<Quote> quotes = new ArrayList<>();

        for (Quote quote : getQuotesAtBestPrice()) {
            if (quote.getState().isTerminal())
                continue;

            if (quote.getTraderUsername() == null || !quote.getTraderUsername().equals(myUsername))
                continue;

            quotes.add(quote);
        }

        return quotes;
    }

    /**
     * Scans all prices, not just the best, keeping non-terminal block-book quotes owned by the
     * user.
     */
    public List<Quote> getMyBBQuotes(String myUsername) {
        List<Quote> quotes = new ArrayList<>();

        for (Quote quote : quotes_) {
            if (!quote.getBlockBook())
                continue;

            if (quote.getState().isTerminal())
                continue;

            if (quote.getTraderUsername() == null || !quote.getTraderUsername().equals(myUsername))
                continue;

            quotes.add(quote);
        }

        return quotes;
    }

    /**
     * No block-book filter is applied: every non-terminal quote at any price is kept unless
     * username owns it, and quotes without an owner are kept.
     */
    public List<Quote> getOtherBBQuotes(String username) {
        List<Quote> quotes = new ArrayList<>();

        for (Quote quote : getQuotes()) {
            if (quote.getState().isTerminal())
                continue;

            if (quote.getTraderUsername() != null && quote.getTraderUsername().equals(username))
                continue;

            quotes.add(quote);
        }

        return quotes;
    }

    //For quotes this is whether flashing or not. For block books it is whether BB has price at which trade occurred
    public boolean shouldFlash(String username) {
        if (trades_.isEmpty())
            return false;

        //Each of my block book quotes must be at the price of every flashing block book trade
        List<Quote> myQuotes = getMyBBQuotes(username);
        for (Trade trade : trades_) {
            if (trade.getBlockBook()) {
                for (Quote quote : myQuotes) {
                    if (trade.getPrice().equals(quote.getPrice()) == false)
                        return false;
                }
            }
        }
        return true;
    }

    //Get all orders at the best price we're not involved in
    public List<Quote> getOtherQuotes(String myUsername) {
        List<Quote> quotes = new ArrayList<>();

        for (Quote quote : getQuotesAtBestPrice()) {
            if (quote.getState().isTerminal())
                continue;

            if (quote.getTraderUsername() != null && quote.getTraderUsername().equals(myUsername))
                continue;

            quotes.add(quote);
        }

        return quotes;
    }

    /**
     * Needs trades present, then either an own non-terminal quote at the best price or an own side
     * in a trade.
     */
    public boolean IamParticipating(String myUsername) {
        return isFlashing() &&
                (!getMyQuotes(myUsername).isEmpty() || containsMyTrade(myUsername));
    }

    /**
     * A trade counts when either the aggressee or the aggressor is the user.
     */
    public boolean containsMyTrade(String myUsername) {

        for (Trade trade : trades_) {
            if (trade.getAggressee().getTraderUsername() != null && trade.getAggressee().getTraderUsername().equals(myUsername))
                return true;

            if (trade.getAggressor().getTraderUsername() != null && trade.getAggressor().getTraderUsername().equals(myUsername))
                return true;
        }
        return false;
    }

    public boolean getElectronicWorsePrice() {
        return electronicWorsePrice_;
    }

    public void setElectronicWorsePrice(boolean electronicWorsePrice) {
        this.electronicWorsePrice_ = electronicWorsePrice;
    }

    /**
     * Returns a new list of non-order quotes in their original order; changing it leaves quotes_
     * unchanged.
     */
    public List<Quote> getAllPlainQuotesNoOrders() {
        return Lists.newArrayList(Iterables.filter(quotes_, new Predicate<Quote>() {
            @Override
            public boolean apply(Quote input) {
                return !input.getType().isOrder();
            }
        }));
    }

    @ConverterTag(ignore = true)
    public boolean isWithinThreshold() {
        return withinThreshold_;
    }

    public void setWithinThreshold(boolean threshold) {
        this.withinThreshold_ = threshold;
    }

    @ConverterTag(ignore = true)
    public boolean seeImprovedPrice() {
        return seeImprovedPrice_;
    }

    public void setSeeImprovedPrice(boolean seeImprovedPrice) {
        this.seeImprovedPrice_ = seeImprovedPrice;
    }

    public boolean seeBBMarketIn() {
        return seeBBMarketIn_;
    }

    public void setSeeBBMarketIn(boolean seeBBMarketIn) {
        this.seeBBMarketIn_ = seeBBMarketIn;
    }

    /**
     * Matches by trade id, not object identity, so a different copy of the same trade is found.
     */
    public boolean hasTrade(Trade trade) {
        for (Trade trade1 : getTrades()) {
            if (trade.getId().equals(trade1.getId()))
                return true;
        }
        return false;
    }

    public long getBlockBookRefreshCounter() {
        return blockBookRefreshCounter_;
    }

    public void setBlockBookRefreshCounter(long blockBookRefreshCounter) {
        this.blockBookRefreshCounter_ = blockBookRefreshCounter;
    }

}
