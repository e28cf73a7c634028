/*
 * Builds Position instances with preset criteria and runs filter() on each before returning, so
 * callers get populated lists. Each factory starts from Position's defaults, which are the market
 * price, my quotes only, quotes without trades and no passive criterion, and overrides only what
 * its scenario needs.
 */
package com.zentavia.dx.client.trader.shared;

import com.zentavia.client.model.obj.MarketDepth;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class PositionScenarios {

    private static final Logger log_ = LoggerFactory.getLogger(PositionScenarios.class);

    public static Position allQuotesAtPrice(MarketDepth depth, String myUsername, double price) {

        Position position = new Position(depth, myUsername);
        // The double is boxed, so a price criterion is always set here, and includeMyOnly false
        // admits quotes of every user.
        position.setPrice(price);
        position.setIncludeMyOnly(false);
        position.setIncludeTrades(false);
        position.filter();

        return position;
    }

    public static Position allActiveQuotesAtPrice(MarketDepth depth, String myUsername, Double price) {

        Position position = new Position(depth, myUsername);
        // A null price disables the price check, giving the active quotes of every user at all
        // prices.
        position.setPrice(price);
        position.setIncludeMyOnly(false);
        position.setIncludeTrades(false);
        position.setPassive(false);
        position.filter();

        return position;
    }

    public static Position myQuotesAndTradesAtTop(MarketDepth depth, String myUsername) {

        Position position = new Position(depth, myUsername);
        // Keeps the market-price and my-only defaults; trades come from the general lookup because
        // passive_ stays null.
        position.setIncludeTrades(true);
        position.filter();

        return position;
    }

    /**
     * My passive quotes at the depth's market price, with the trades that matched my passive
     * quotes.
     */
    public static Position myPassiveQuotesAndTradesAtTop(MarketDepth depth, String myUsername) {

        Position position = new Position(depth, myUsername);
        position.setPassive(true);
        position.setIncludeTrades(true);
        position.filter();

        return position;
    }

    public static Position myTrades(MarketDepth depth, String myUsername) {

        return myTrades(depth, myUsername, false);
    }

    public static Position myTrades(MarketDepth depth, String myUsername, boolean passive) {

        Position position = new Position(depth, myUsername);
        position.setIncludeTrades(true);
        // With quotes excluded the quote list stays empty; passive only picks which TradeKnowledge
        // lookup is used, so false means the general lookup, not active-only trades.
        position.setIncludeQuotes(false);
        position.setPassive(passive);
        position.filter();

        return position;
    }

    public static Position myPassiveQuotesAtTop(MarketDepth depth, String myUsername) {

        Position position = new Position(depth, myUsername);
        position.setPassive(true);
        position.filter();

        return position;
    }

    public static Position myActiveQuotes(MarketDepth depth, String myUsername) {

        Position position = new Position(depth, myUsername);
        // Clearing the price selects my non-passive, non-terminal quotes across all price levels.
        position.setPrice(null);
        position.setPassive(false);
        position.filter();

        return position;
    }

    public static Position myPassiveQuote(MarketDepth depth, String myUsername) {

        Position position = new Position(depth, myUsername);
        // Despite the singular name, the result holds every non-terminal passive quote of mine at
        // any price, which may be several or none.
        position.setPassive(true);
        position.setPrice(null);
        position.filter();

        return position;
    }
}
