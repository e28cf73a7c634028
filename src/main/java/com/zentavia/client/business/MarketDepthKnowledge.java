/*
 * Static helpers that answer questions about one side of a market depth for a trader identified by
 * username. Two methods scan every quote and trade leg for the trader's presence. Three walk only
 * the quotes at the best price, skip killed quotes, and either report presence or sum total or
 * filled quantity. The trade-based pair gathers the trader's distinct quotes from the buyer or
 * seller legs of trades, keyed by quote id, and sums their total quantity.
 */
package com.zentavia.client.business;

import com.zentavia.client.model.obj.MarketDepth;
import com.zentavia.client.model.obj.Quote;
import com.zentavia.client.model.obj.Trade;
import com.zentavia.htx.common.dto.QuoteState;
import com.zentavia.util.DoubleHelper;

import java.util.HashMap;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class MarketDepthKnowledge {
	
	private static Logger log_ = LoggerFactory.getLogger(MarketDepthKnowledge.class);
	
	/**
	 * Returns on the first match, checking resting quotes before trades; a trade counts when
	 * either its buyer or its seller quote belongs to the user.
	 */
	public static boolean doesTraderExistInDepth(MarketDepth depth, String username) {
		for (Quote quote : depth.getQuotes()) {
			if (quote.getTraderUsername().equals(username)) {
				return true;
			}
		}
		for (Trade trade : depth.getTrades()) {
			if ((trade.getBuyer() != null && trade.getBuyer().getQuote().getTraderUsername().equals(username)) ||
					(trade.getSeller() != null && trade.getSeller().getQuote().getTraderUsername().equals(username))) {
				return true;
			}
		}
		return false;
	}

	
	/**
	 * Only quotes at the best price count, and killed quotes are ignored, so a trader whose only
	 * best-price quote is killed gets false.
	 */
	public static boolean inQuotes(MarketDepth depth, String traderUsername) {
		for (Quote quote : depth.getQuotesAtBestPrice()) {
			if (quote.getState() != QuoteState.KILL && 
					quote.getTraderUsername().equals(traderUsername)) { 
				return true;
			}
		}
		return false;
	}
	
	
	/**
	 * A quote is skipped when it is killed or its total quantity is zero to four decimal places.
	 */
	public static double getMyTotalQty(MarketDepth depth, String traderUsername) {
		double totQty = 0.d;
		for (Quote quote : depth.getQuotesAtBestPrice()) {
			if (quote.getState() != QuoteState.KILL &&
					!DoubleHelper.equal(quote.getTotalQty(), 0.d, 4) &&
					quote.getTraderUsername().equals(traderUsername)) { 
				totQty += quote.getTotalQty();
			}
		}
		return totQty;
	}

	/**
	 * Uses the same filter as getMyTotalQty, so both sums cover the same quotes, but this one adds
	 * filled quantity instead of total.
	 */
	public static double getMyFilledQty(MarketDepth depth, String traderUsername) {
		double totQty = 0.d;
		for (Quote quote : depth.getQuotesAtBestPrice()) {
			if (quote.getState() != QuoteState.KILL &&
					!DoubleHelper.equal(quote.getTotalQty(), 0.d, 4) &&
					quote.getTraderUsername().equals(traderUsername)) { 
				totQty += quote.getFilledQty();
			}
		}
		return totQty;
	}

	public static Map<Long, Quote> getMyUniqueQuotesFromTrades(MarketDepth depth, String traderUsername,
			boolean isBid) {
		// Keyed by quote id, so a quote filled across several trades appears once; for example,
		// three trades against quote 7 yield one entry.
		Map<Long, Quote> list = new HashMap<Long, Quote>();
		for (Trade t : depth.getTrades()) {
			if (isBid && t.getBuyer() != null && t.getBuyer().getTraderUsername().equals(traderUsername)) {
				list.put(t.getBuyer().getQuote().getId(), t.getBuyer().getQuote());
				log_.debug("quote:" + t.getBuyer().getQuote().getTotalQty() + ", " + 
						t.getBuyer().getTraderUsername());
			}
			if (!isBid && t.getSeller() != null && t.getSeller().getTraderUsername().equals(traderUsername)) {
				list.put(t.getSeller().getQuote().getId(), t.getSeller().getQuote());
				log_.debug("quote:" + t.getSeller().getQuote().getTotalQty() + ", " + 
						t.getSeller().getTraderUsername());
			}
		}
		return list;
	}
	
	public static double getTotalQtyFromTrades(MarketDepth depth, String traderUsername,
			boolean isBid) {
		// Summing over the deduplicated map means a quote of total 100 hit by three trades adds
		// 100, not 300.
		Map<Long, Quote> myQuotes = getMyUniqueQuotesFromTrades(depth, traderUsername, isBid);
		double totQty = 0.d;
		for (Quote quote : myQuotes.values()) {
			totQty += quote.getTotalQty();
		}
		return totQty;
	}

}
