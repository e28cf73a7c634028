/*
 * Static rules a trading client uses to measure a trader's exposure and rank, check a new price
 * against nearby prices, build hover tooltips, and decide whether passive quoting or editing is
 * allowed. Exposure methods combine Position summaries from PositionScenarios taken from the
 * same-side and opposite depths. Price validation picks one reference price in a fixed fallback
 * order and applies limits by security type, while roll products use a percentage test against the
 * last price. Tooltip builders format product, security and market fields through DisplayFormat
 * and pad columns to a fixed width. Eligibility checks combine product flags with the caller's
 * permission flags.
 */
package com.zentavia.client.business;

import com.zentavia.calc.TradeCalculation;
import com.zentavia.client.DisplayFormat;
import com.zentavia.dx.client.trader.shared.Position;
import com.zentavia.dx.client.trader.shared.PositionScenarios;
import com.zentavia.client.model.obj.MarketDepth;
import com.zentavia.client.model.obj.MarketEntry;
import com.zentavia.client.model.obj.Product;
import com.zentavia.client.model.obj.Quote;
import com.zentavia.client.model.obj.Security;
import com.zentavia.client.model.obj.Trade;
import com.zentavia.client.model.obj.TradeDetail;
import com.zentavia.client.model.obj.Transaction;
import com.zentavia.htx.common.dto.QuoteDirection;
import com.zentavia.htx.common.dto.QuoteType;
import com.zentavia.htx.common.dto.SecurityType;
import com.zentavia.util.DoubleHelper;
import com.zentavia.util.NumericUtil;

import java.time.LocalDate;
import java.time.ZoneId;
import java.util.Date;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class MarketKnowledge {

	/**
	 * A fraction, so 0.50 means 50%; PRICE_RANGE_TEXT is the same limit as shown in the message
	 * and must be changed with it.
	 */
	public final static double PRICE_RANGE = 0.50;
	public final static String PRICE_RANGE_TEXT = "50";

	/**
	 * Column width used to pad buy and sell values in the market tooltip so the two columns line
	 * up.
	 */
	private final static int HOVER_TEXT_LEN = 8;
	
	private static Logger log_ = LoggerFactory.getLogger(MarketKnowledge.class);

	public static double myPassiveExposure(MarketDepth depth, String myUsername) {
		Position posTotal = PositionScenarios.myQuotesAndTradesAtTop(depth, myUsername);
		return posTotal.exposureQty();
	}

	/**
	 * Adds quantity already traded on the other depth to what is still available on the user's
	 * active quotes in this depth; note the depths play the opposite roles from
	 * myQuotesAndTradesExposure.
	 */
	public static double myActiveExposure(MarketDepth depth, MarketDepth depthOther,
			String myUsername) {
		Position posActiveQuotes = PositionScenarios.myActiveQuotes(depth, myUsername);
		Position posTrades = PositionScenarios.myTrades(depthOther, myUsername);
		log_.info("ActiveQuotes: " + posActiveQuotes + " and posTrades " + posTrades);
		return posTrades.tradedQty() + posActiveQuotes.availableQty();
	}
	
	/**
	 * Passive quotes and trades are read from depth, active quotes from depthOther.
	 */
	public static double myQuotesAndTradesExposure(MarketDepth depth, MarketDepth depthOther,
			String myUsername) {
		Position posPassiveAndTrades = PositionScenarios.myQuotesAndTradesAtTop(depth, myUsername);
		Position posActiveQuotes = PositionScenarios.myActiveQuotes(depthOther, myUsername);
		return posPassiveAndTrades.exposureQty() + posActiveQuotes.availableQty();
	}

	/**
	 * Find user's rank in <code>MarketDepth</code>
	 * @param depth
	 * @param myUsername
	 * @return int
	 * 0:ranked, -1:not ranked, 1:not ranked top
	 */
	public static int findMyRank(MarketDepth depth, String myUsername) {
		// Stays -1 when no qualifying quote is found; orders, block-book quotes and other traders'
		// quotes are ignored.
		int rank = -1;
		Double bestPrice = depth.getPrice();
		for (Quote quote : depth.getQuotes()) {
			if (quote.getType().isOrder() || quote.getBlockBook() ||
					!QuoteKnowledge.isMyQuote(quote, myUsername)) {
				continue;
			}
			// A qualifying quote exists, so the result becomes 1 unless one of the user's quotes
			// sits at the best price.
			rank = 1;
			// A match at the depth's best price stops the scan with 0.
			if (NumericUtil.equalDecimal(quote.getPrice(), bestPrice)) {
				rank = 0;
				break;
			}
		}
		return rank;
	}
	
	/**
	 * The index addresses one combined list: this side's trades first, then its quotes. With 2
	 * trades and 3 quotes, index 1 gives trade 1, index 3 gives quote 1, and index 5 gives null. A
	 * hidden quote yields null rather than shifting later rows.
	 */
	public static Transaction findTransaction(MarketEntry entry, int index,  
			QuoteDirection dir) {
		if (index == -1) {
			return null;
		}
		if (entry == null) {
			return null;
		}
		List<Quote> quotes = entry.getDepth(dir).getQuotes();
		List<Trade> tradesSameSide = entry.getDepth(dir).getTrades();
		if (index < tradesSameSide.size()) {
			return tradesSameSide.get(index);
		} else {
			int offset = tradesSameSide.size();
			int adjIndex = index - offset;
			if (quotes.size() > adjIndex && adjIndex >= 0) {
				Quote quote = quotes.get(adjIndex);
				if (quote.getHideFromDepth()) {
					return null;
				} else {
					return quote;
				}
			}

		}
		return null;
	}
	
	private static enum ValidateAgainst {
		SameSide,
		OppositeSide,
		LastPrice
	}
	
	/**
	 * Returns an error message, or null when the price is acceptable or cannot be checked. Orders
	 * of type O and products whose first security is flagged Hy skip validation, and roll products
	 * use only the percentage test against the last price.
	 */
	public static String priceWithInRange(double price, Product product,
			QuoteType quoteType, MarketDepth depth, MarketDepth depthOther) {
		if (quoteType == QuoteType.O) {
			return null;
		}
		if (product.getSecurity1().getHy()) {
			return null;
		}
		if (product.getType().isRoll()) {
			return inRangeMessage(price, depth.getLastPrice());
		}
		
		// Reference fallback: same-side best price, then opposite-side best price, then last
		// price; if all are null no check is made.
		ValidateAgainst validateAgainst = ValidateAgainst.SameSide;
		Double priceToCompareWith = depth.getPrice();
		if (priceToCompareWith == null) {
			priceToCompareWith = depthOther.getPrice();
			validateAgainst = ValidateAgainst.OppositeSide;
		}
		if (priceToCompareWith == null) {
			priceToCompareWith = depth.getLastPrice();
			validateAgainst = ValidateAgainst.LastPrice;
		}
		if (priceToCompareWith == null) {
			return null;
		}
		// The distance is absolute, so prices above and below the reference are treated alike.
		double priceDiff = Math.abs(price - priceToCompareWith);

		// Limits tighten as the reference moves away from the same side. For type S or P with a
		// reference of 100.00, a price of 100.40 passes against the same-side best but fails
		// against the last price. Security types not listed here are never rejected.
		if (product.getSecurity1().getType() == SecurityType.S || 
				product.getSecurity1().getType() == SecurityType.P) {
			if (validateAgainst == ValidateAgainst.SameSide && priceDiff >= 0.50) {
				return "Price difference is greater than 0.50";
			} else if (validateAgainst == ValidateAgainst.OppositeSide && priceDiff >= 0.30) {
				return "Price difference is greater than 0.30";
			} else if (validateAgainst == ValidateAgainst.LastPrice && priceDiff >= 0.25) {
				return "Price difference is greater than 0.25";
			}
		} else if (product.getSecurity1().getType() == SecurityType.V) {
			if (validateAgainst == ValidateAgainst.SameSide && priceDiff >= 1.00) {
				return "Price difference is greater than 1.00";
			} else if (validateAgainst == ValidateAgainst.OppositeSide && priceDiff >= 0.60) {
				return "Price difference is greater than 0.60";
			} else if (validateAgainst == ValidateAgainst.LastPrice && priceDiff >= 0.50) {
				return "Price difference is greater than 0.50";
			}
		} else if (product.getSecurity1().getType() == SecurityType.X) {
			if (validateAgainst == ValidateAgainst.SameSide && priceDiff >= 1.00) {
				return "Price difference is greater than 1.00";
			} else if (validateAgainst == ValidateAgainst.OppositeSide && priceDiff >= 0.60) {
				return "Price difference is greater than 0.60";
			} else if (validateAgainst == ValidateAgainst.LastPrice && priceDiff >= 0.50) {
				return "Price difference is greater than 0.50";
			}
		} else if (product.getSecurity1().getType() == SecurityType.L) {
			if (validateAgainst == ValidateAgainst.SameSide && priceDiff >= 2.00) {
				return "Price difference is greater than 2.00";
			} else if (validateAgainst == ValidateAgainst.OppositeSide && priceDiff >= 1.20) {
				return "Price difference is greater than 1.20";
			} else if (validateAgainst == ValidateAgainst.LastPrice && priceDiff >= 1.00) {
				return "Price difference is greater than 1.00";
			}
		}
		return null;
	}
	
	/**
	 * Rejects only when the difference exceeds 0.005 and is more than PRICE_RANGE of the last
	 * price. With last 2.00, a price of 3.20 differs by 60% and gets a message, while 2.90 differs
	 * by 45% and returns null.
	 */
	private static String inRangeMessage(double price, final Double lastPrice) {
		if (lastPrice == null) {
			return null;
		}
		double diff = Math.abs(price - lastPrice);
		log_.debug("price=" + price + ", lastPrice=" + lastPrice + ", diff=" + diff);
		if (DoubleHelper.greaterThanZero(diff - 0.005) && 
				Math.abs(diff/lastPrice.doubleValue()) > PRICE_RANGE) {
			return msgPriceRange(price, lastPrice);
		}
		return null;
	}

	/**
	 * Built as HTML so the embedded break renders as a new line where the message is shown.
	 */
	private static String msgPriceRange(final Double price, final Double lastPrice) {
		if (price == null || lastPrice == null) {
			return null;
		}
		StringBuilder sb = new StringBuilder();
		sb.append("<html>Your price is not within ");
		sb.append(PRICE_RANGE_TEXT).append("% of the last price.<br>");
		sb.append("The last price is ").append(lastPrice).append(". Your price is ")
			.append(price).append(".");
		return sb.toString();
	}
	
	/**
	 * Future products get a plain-text detail block; other products get the market summary only
	 * when a market is attached, otherwise an empty string.
	 */
	public static String hoverText(final MarketEntry entry) {
		if (entry == null) {
			return "";
		}
		final Product product = entry.getProduct();
		if (product == null) {
			return "";
		}
		final String NEW_LINE = "\n";
		if (product.isFutureProduct()) {
			final Security security = product.getSecurity1();
			StringBuilder sb = new StringBuilder();
			sb.append("Alias: ").append(product.getAlias() != null ? product.getAlias() : "")
				.append(NEW_LINE);
			sb.append("QuoteType: ").append(product.getAlias() != null ? product.getType() : "")
				.append(NEW_LINE);
			sb.append("Cusip: ").append(security.getCusip() != null ? security.getCusip() : "")
				.append(NEW_LINE);
			sb.append("Maturity: ").append(security.getMaturity() != null ? 
					DisplayFormat.strDate(security.getMaturity()) : "").append(NEW_LINE);
			sb.append("Min: ").append(entry.getMinPrice() != null ? 
					DisplayFormat.strPrice4(entry.getMinPrice()) : "") .append(NEW_LINE);
			sb.append("Max: ").append(entry.getMaxPrice() != null ? 
					DisplayFormat.strPrice4(entry.getMaxPrice()) : "").append(NEW_LINE);
			sb.append("Tick: ").append(product.getTick() != null ? 
					DisplayFormat.strPrice4(product.getTick()) : "") .append(NEW_LINE);
			sb.append("MxState: ").append(entry.getMarket() != null && 
					entry.getMarket().getMxState() != null ? entry.getMarket().getMxState() : "");
			return sb.toString();
		} 
		if (entry.getMarket() != null) {
			return marketHoverText(entry, false);
		}
		return "";
	}
	

	/**
	 * Describes the aggressee leg when present, else the aggressor. Type T uses that leg's net
	 * price, repos use the trade's open price, and all others derive a net price from the trade
	 * price, the leg's commission and direction, and whether the unit is a price.
	 */
	public static String hoverText(final Trade trade) {
		if (trade == null) {
			return "";
		}
		final Product product = trade.getProduct();
		final TradeDetail detail = trade.getAggressee() != null ? trade.getAggressee() : 
			trade.getAggressor();
		if (product == null || detail == null) {
			return "";
		}
		String price = null;
		if (trade.getProduct().getSecurity1().getType() == SecurityType.T) {
			price = DisplayFormat.strPrice4(detail.getNetPrice());
		} else if (trade.getProduct().isRepo()) {
			price = DisplayFormat.strPrice4(trade.getOpenPrice());
		} else {
			price = DisplayFormat.strPrice4(TradeCalculation.calcNetPrice(
					detail.getDir().isBid(), trade.getPrice().doubleValue(),
					detail.getCommission(), product.getUnit().isPrice()));
		}

		final Security security = product.getSecurity1();
		StringBuilder sb = new StringBuilder();
		sb.append("Alias: ").append(product.getAlias() != null ? product.getAlias() : "")
			.append("\n");
		sb.append("QuoteType: ").append(product.getAlias() != null ? product.getType() : "")
			.append("\n");
		sb.append("Cusip: ").append(security.getCusip() != null ? security.getCusip() : "")
			.append("\n");
		sb.append("Maturity: ").append(security.getMaturity() != null ? 
				DisplayFormat.strDate(security.getMaturity()) : "").append("\n");
		sb.append("Qty: ").append(trade.getQty() != null ? 
				DisplayFormat.strQtyFull(trade.getQty()) : "").append("\n");
		sb.append("Price: ").append(price).append("\n");
		sb.append("Time: ").append(DisplayFormat.strTime(trade.getTime())).append("\n");
		return sb.toString();
	}
	
	/**
	 * When html is true the text is wrapped in html tags and lines break with BR; hoverText calls
	 * it with false. The caller must ensure getMarket() is non-null, since every line reads it.
	 */
	private static String marketHoverText(final MarketEntry entry, final boolean html) {
		final String NEW_LINE = html ? "<BR>" : "\n";
		StringBuilder sb = new StringBuilder();
		if (html) {
			sb.append("<html>");
		}
		sb.append("Product ").append(entry.getProduct().getAlias());
		sb.append(NEW_LINE).append("Dealt    ");
		if (entry.getMarket().getLastTradePrice() != null) {
			sb.append(DisplayFormat.strPrice4(entry.getMarket().getLastTradePrice()));
		}
		if (entry.getMarket().getLastTradeTime() != null) {
			sb.append(" on ").append(DisplayFormat.strTimeDynamic(entry.getMarket().getLastTradeTime()));
		}
		sb.append(NEW_LINE).append("Market ");
		if (entry.getMarket().getLastPriceBuy() != null) {
			sb.append(appendSpace(DisplayFormat.strPrice4(entry.getMarket().getLastPriceBuy()), 
					HOVER_TEXT_LEN));
		} else {
			sb.append(appendSpace("", HOVER_TEXT_LEN));
		}
		if (entry.getMarket().getLastPriceSell() != null) {
			sb.append("/ ").append(appendSpace(DisplayFormat.strPrice4(entry.getMarket().getLastPriceSell()), 
					HOVER_TEXT_LEN));
		} else {
			sb.append("/ ").append(appendSpace("", HOVER_TEXT_LEN));
		}
		sb.append(NEW_LINE).append("Time     ");
		if (entry.getMarket().getLastBuyTime() != null) {
			sb.append(appendSpace(DisplayFormat.strTimeDynamic(entry.getMarket().getLastBuyTime()), 
					HOVER_TEXT_LEN));
		} else {
			sb.append(appendSpace("", HOVER_TEXT_LEN));
		}
		if (entry.getMarket().getLastSellTime() != null) {
			sb.append("/ ").append(appendSpace(DisplayFormat.strTimeDynamic(entry.getMarket().getLastSellTime()), 
					HOVER_TEXT_LEN));
		} else {
			sb.append("/ ").append(appendSpace("", HOVER_TEXT_LEN));
		}
		if (entry.getMarket().getProduct().isRoll()) {
			sb.append(NEW_LINE).append("Roll ");
			if (entry.getMarket().getProduct().getSecurity1() != null &&
					entry.getMarket().getProduct().getSecurity1().getAlias() != null) {
				sb.append(entry.getMarket().getProduct().getSecurity1().getAlias());
			}
			sb.append(" / ");
			if (entry.getMarket().getProduct().getSecurity2() != null &&
					entry.getMarket().getProduct().getSecurity2().getAlias() != null) {
				sb.append(entry.getMarket().getProduct().getSecurity2().getAlias());
			}
		}
		if (html) {
			sb.append("</html>");
		}
		return sb.toString();
	}

	/**
	 * Right-pads to newLen; longer or equal strings are returned unchanged, so "99.5" becomes
	 * "99.5" plus four spaces. An empty string becomes a dash placeholder that is itself eight
	 * characters, matching HOVER_TEXT_LEN.
	 */
	private static String appendSpace(String str, int newLen) {
		if (str.length() >= newLen) {
			return str;
		} else if (str.length() == 0) {
			return "    -   ";
		}
		StringBuilder sb = new StringBuilder();
		sb.append(str);
		int total = newLen - str.length();
		for (int i=0; i<total; i++) {
			sb.append(" ");
		}
		return sb.toString();
	}

	
	/**
	 * Trading side. A Buy posts passively on the bid and aggresses the offer;
	 * a Sell posts passively on the offer and aggresses the bid.
	 */
	public enum Side {
		Buy, Sell; 

		public boolean isBuy() {
			return this == Buy;
		}
		
		public boolean isSell() {
			return this == Sell;
		}
		
		/**
		 * A Buy aggresses on direction O and rests on direction B; a Sell is the reverse.
		 */
		public QuoteDirection activeDir() {
			return this == Buy ? QuoteDirection.O : QuoteDirection.B;
		}
		
		public QuoteDirection passiveDir() {
			return this == Buy ? QuoteDirection.B : QuoteDirection.O;
		}
	}

	
	/**
	 * Builds a short code of month then two-digit year: months 1 to 9 as the digit, 10, 11 and 12
	 * as "0", "N" and "D". November 2027 gives "N27", March 2009 gives "39" with no padding. The
	 * month is taken in the system default time zone.
	 */
	public static String getMaturityText(Date date) {
		LocalDate localDate = date.toInstant().atZone(ZoneId.systemDefault()).toLocalDate();
		int month = localDate.getMonthValue();
		String text = String.valueOf(month);
		if (month == 10) {
			text = "0";
		} else if (month == 11) {
			text = "N";
		} else if (month == 12) {
			text = "D";
		}
		text = text + String.valueOf(localDate.getYear() % 2000);
		return text;
	}
	
	/**
	 * The button flag is checked first; when it is set the answer is exactly canPostPassive.
	 */
	public static boolean showBidOffer(MarketEntry entry, Side side,
			String myUsername, boolean showBidOfferButton,
			boolean disablePassive, boolean tradeElectronic,
			boolean tradeRepos) {
		if (!showBidOfferButton) {
			return false;
		}
		return canPostPassive(entry, side, myUsername, 
				disablePassive, tradeElectronic, tradeRepos);
	}
	
	/**
	 * Order matters: a flashing repo entry is decided before any permission check, so only the
	 * owner of the first flashing trade's quote on that side may post, whatever tradeRepos or the
	 * electronic flag say. Otherwise non-repo products need tradeElectronic, repos need
	 * tradeRepos, and the product must be electronic.
	 */
	public static boolean canPostPassive(MarketEntry entry, 
			Side side, String myUsername, 
			boolean disablePassive, boolean tradeElectronic,
			boolean tradeRepos) {
		if (disablePassive) {
			return false;
		}
		Product product = entry.getProduct();
		if (product == null) {
			return false;
		}
		if (product.isRepo() && entry.isFlashing()) {
			return firstFlashingTradeHasMyQuote(entry, side, myUsername);
		}
		if (!product.isRepo() && !tradeElectronic) {
			return false;
		}
		if (product.isRepo() && !tradeRepos) {
			return false;
		}
		if (!product.getElectronic()) {
			return false;
		}
		return true;
	}
	
	/**
	 * A Buy checks the buyer leg's quote and a Sell the seller leg's, so the matching leg must be
	 * present when a flashing trade exists.
	 */
	public static boolean firstFlashingTradeHasMyQuote(MarketEntry entry, 
			Side side, String myUsername) {
		Trade trade = entry.getFirstFlashingTrade(side);
		if (trade != null) {
			return QuoteKnowledge.isMyQuote(side == Side.Buy 
					? trade.getBuyer().getQuote() 
					: trade.getSeller().getQuote(), 
							myUsername);
		}
		return false;
	}

	/**
	 * Applies the same permission rules as canPostPassive, without the disablePassive flag or the
	 * flashing-repo exception.
	 */
	public static boolean isEntryEditable(Product product, 
			boolean tradeElectronic, boolean tradeRepos) {
		if (product == null) {
			return false;
		}
		if (!product.getElectronic()) {
			return false;
		}
		if (!product.isRepo() && !tradeElectronic) {
			return false;
		}
		if (product.isRepo() && !tradeRepos) {
			return false;
		}
		return true;
	}
	
}
