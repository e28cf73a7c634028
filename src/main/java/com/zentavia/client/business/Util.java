package com.zentavia.client.business;

import com.google.common.collect.Lists;
import com.zentavia.BusinessConstants;
import com.zentavia.client.DisplayFormat;
import com.zentavia.client.gui.ActionUtil;
import com.zentavia.client.gui.MyProfile;
import com.zentavia.client.gui.color.UserPropertyUtils;
import com.zentavia.client.gui.swing.settings.ISettingsModel;
import com.zentavia.client.gui.swing.settings.Settings;
import com.zentavia.client.model.obj.BlockMarket;
import com.zentavia.client.model.obj.MarketDepth;
import com.zentavia.client.model.obj.MarketEntry;
import com.zentavia.client.model.obj.Quote;
import com.zentavia.client.model.obj.QuoteEvent;
import com.zentavia.client.model.obj.Trade;
import com.zentavia.client.model.obj.TradeDetailEvent;
import com.zentavia.comm.CommConstants;
import com.zentavia.constants.CommonProperty;
import com.zentavia.dx.settings.enums.SchemeName;
import com.zentavia.htx.common.dto.MarketPrice;
import com.zentavia.htx.common.dto.QuoteApproach;
import com.zentavia.htx.common.dto.QuoteDirection;
import com.zentavia.htx.common.dto.QuoteType;
import com.zentavia.htx.common.util.HtxBusinessUtil;
import com.zentavia.service.IMessageDispatcher;
import com.zentavia.util.DoubleHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * With this set of businesss utilities, whenever you find duplicates, use this spot.
 */
public class Util {
	private static Logger log_ = LoggerFactory.getLogger(Util.class);

	/**
	 * Kills the quote through the Server
	 *
	 * @param quote
	 * @param md_
	 * @param username
	 * @return
	 */
	public static String killQuote(Quote quote, IMessageDispatcher md_, String username) {
		String msg = killQuoteMsg(quote);
		// A null message means the quote can be killed, so the kill is sent and null is returned.
		// Otherwise nothing is sent and the reason is returned.
		if (msg == null) {
			md_.send(ActionUtil.smartKill(quote, null, username));
			return null;
		}
		return msg;
	}

	/**
	 * Gets the reason why a quote cannot be killed.
	 *
	 * @param quote
	 * @return
	 */
	public static String killQuoteMsg(Quote quote) {
		if (quote == null) {
			return "Quote cannot be killed. Quote is null";
		}
		// The null check must come first, because getState is called on the quote.
		if (quote.getState().isTerminal()) {
			return "Quote cannot be killed. Quote is filled or killed";
		}
		if (!QuoteKnowledge.canBeKilled(quote)) {
			return "Quote cannot be killed. Most likely it's under clearing.";
		}
		return null;
	}

	/**
	 * Displays the Market Price from the perspective of a MarketDepth or Cash block entry.
	 *
	 * @param depth
	 * @param viewLastPrice
	 * @return
	 */
	public static String displayPrice(MarketDepth depth, boolean viewLastPrice) {
		// Only the first trade is checked. Its price wins if its passive quote is on this depth's
		// side. That quote must be non-null.
		List<Trade> list = new ArrayList<Trade>(depth.getTrades());
		if (!list.isEmpty()) {
			Trade trade = list.get(0);
			if (trade.getAggresseeQuote().getDir() == depth.getDir()) {
				return DisplayFormat.strPrice(trade.getPrice());
			}
		}
		// A changed depth with no price shows "*" rather than any fallback price.
		if (depth.isPriceChanged() && depth.getPrice() == null) {
			return "*";
		}
		// A missing current price falls back to the last price before the market price is
		// considered, so the market price only shows when a price exists or last price is off.
		if (depth.getPrice() == null && viewLastPrice) {
			return DisplayFormat.strPrice(depth.getLastPrice());
		}
		if (depth.getMarketPrice() != null) {
			return DisplayFormat.strPrice(depth.getMarketPrice());
		}
		/*
		 * No market price: fall back to the last price if enabled.
		 */
		if (depth.getMarketPrice() == null && viewLastPrice) {
			return DisplayFormat.strPrice(depth.getLastPrice());
		}
		return "";
	}

	/**
	 * @param entry
	 * @param dir
	 * @param viewLastPrice
	 * @return
	 */
	public static String getBestPrice(MarketEntry entry, QuoteDirection dir, boolean viewLastPrice) {
		return DisplayFormat.strPrice(getBestPriceDouble(entry, dir, viewLastPrice));
	}

	public static Double getBestPriceDouble(MarketEntry entry, QuoteDirection dir, boolean viewLastPrice) {
		MarketDepth depth = entry.getDepth(dir);
		/*
		 * If there is a price from the server we simply use it
		 */
		Double price = null;
		// A server price is used as is. Otherwise the last price is used if enabled, but it is
		// capped by the opposite side's price. Without either, the result is null.
		if (depth.getPrice() != null) {
			price = depth.getPrice();
		} else if (viewLastPrice) {
			price = depth.getLastPrice();
			Double otherPrice = entry.getOppDepth(dir).getPrice();
			// The comparison is skipped when the last price is null, but it is passed as null when
			// otherPrice exists.
			if (otherPrice != null && HtxBusinessUtil.compare(price, otherPrice, dir.isBuy(), entry.getProduct().getType(), entry.getProduct().getUnit().isPrice()) > 0) {
				price = otherPrice;
			}
		}
		return price;
	}

	public static String getBestPriceBB(BlockMarket entry, QuoteDirection dir, String username) {
		MarketDepth depth = entry.getDepth(dir);
		/*
		 * If I have quotes on this side, the first one's price is used
		 */
		List<Quote> myQuotes = depth.getMyBBQuotes(username);
		// My own quotes take precedence over any last price. Only the first quote in the list is
		// used.
		if (!myQuotes.isEmpty()) {
			return DisplayFormat.strPrice(myQuotes.get(0).getPrice());
		}

		Double price = depth.getLastPrice();
		if (price != null) {
			Double otherPrice = entry.getDepth(dir.opposite()).getBestQuotePrice();
			// If the last price crosses the opposite best quote, the opposite price is shown
			// instead.
			if (otherPrice != null && HtxBusinessUtil.compare(price, otherPrice, dir.isBuy(), entry.getProduct().getType(), entry.getProduct().getUnit().isPrice()) > 0) {
				return DisplayFormat.strPrice(otherPrice);
			}
		}
		return DisplayFormat.strPrice(price);
	}

    /*
     * Only for roll and box products: change '-' to 'P' when the bid is positive and the offer negative.
     */
	public static String changeOfferNegativeSign(MarketEntry marketEntry, String offerPriceStr) {
		if (!marketEntry.getProduct().isRoll() && !marketEntry.getProduct().isBox()) {
			return offerPriceStr;
		}

		// Empty input is returned unchanged.
		if (offerPriceStr.isEmpty()) {
			return offerPriceStr;
		}

		Double bidPrice = marketEntry.getDepthBid().getMarketPrice();
		Double offerPrice = marketEntry.getDepthOffer().getMarketPrice();
		// Only a positive bid with a negative offer qualifies. Every "-" in the string is
		// replaced, not just the first.
		if (bidPrice != null && offerPrice != null && bidPrice > 0d && offerPrice < 0d) {
			return offerPriceStr.replace('-', 'P');
		}

		return offerPriceStr;
	}

	/**
	 * Displays the Trade Code from the perspective of a Quote Event
	 *
	 * @param quoteEvent
	 * @return
	 */
	public static String tradeCode(QuoteEvent quoteEvent) {
		StringBuilder sb = new StringBuilder();
		if (quoteEvent.getType() == QuoteType.O) {
			sb.append("*");
		}
		String tradeCode = quoteEvent.getTradeCode();
		// Only approach E quotes are masked, and never for a super broker. Type O quotes still get
		// the "*" prefix even when masked.
		if (quoteEvent.getApproach() == QuoteApproach.E && !MyProfile.getInstance().isSuperBroker()) {
			if (!UserPropertyUtils.canSeeTradeCode(tradeCode)) {
				tradeCode = "#";
			}
		}
		sb.append(tradeCode);
		return sb.toString();
	}

	/**
	 * @param tradeDetailEvent
	 * @return
	 */
	public static String tradeCode(TradeDetailEvent tradeDetailEvent) {
		String tradeCode = tradeDetailEvent.getTradeCode();
		// getElectronic must be non-null, because it is unboxed here.
		if (tradeDetailEvent.getElectronic() && !MyProfile.getInstance().isSuperBroker()) {
			if (!UserPropertyUtils.canSeeTradeCode(tradeCode)) {
				tradeCode = "#";
			}
		}
		return tradeCode;
	}

	/**
	 * Build the title at the top of the brokerage.
	 *
	 * @param settingsModel
	 * @return
	 */
	public static String buildTitle(ISettingsModel settingsModel, String globalMessage) {
		StringBuilder shellTitle = new StringBuilder();

		SchemeName scheme = (SchemeName)settingsModel.getEnumProperty(CommonProperty.scheme);
		// The discreet scheme drops the " Northwind <domain>" text and the host. A trailing "*"
		// after the username marks a super broker.
		boolean discreet = (scheme!=null && scheme==SchemeName.discreet);
		shellTitle.append(CommConstants.getVersionNumber()).append((discreet) ? "" : " Northwind " + MyProfile.getInstance().getDomain().name()).append(" [").append(settingsModel.getStringProperty(CommonProperty.username)).append((MyProfile.getInstance().isSuperBroker()) ? "*" : "")
				.append("]");
		if (!discreet) {
			shellTitle.append(" ").append(Settings.getHost());
		}
		// globalMessage must be non-null. An empty message adds nothing.
		if (globalMessage.length() > 0) {
			shellTitle.append(" Message: ").append(globalMessage);
		}
		return Settings.appendEnvironment(shellTitle.toString());
	}

	/**
	 * Gets all quotes that are not orders.
	 *
	 * @return
	 */
	public static List<Quote> getAllPlainQuotesNoOrders(List<Quote> quotes) {
		return Lists.newArrayList(quotes.stream().filter(input -> !input.getType().isOrder()).collect(Collectors.toList()));
	}

	/**
	 * Formats a price for display; empty for null.
	 *
	 * @param price
	 * @return
	 */
	public static String priceToString(Double price) {
		if (price == null) {
			return "";
		}
		// The format always shows two decimals and up to four. For example, 1234.5 becomes
		// "1,234.50".
		return DoubleHelper.doubleToString(price, "###,###,###.00##");
	}

	public static String getMidPrice(MarketPrice marketPrice) {
		String text = "";
		if (marketPrice != null) {
			text = Util.priceToString(marketPrice.getRoundedMidPrice());
			// Mid prices outside the cash lowest to highest range display as empty. getMidPrice
			// must be non-null here.
			if (DoubleHelper.compareDecimal(BusinessConstants.CASH_LOWEST_PRICE, marketPrice.getMidPrice().doubleValue()) > 0 || DoubleHelper.compareDecimal(BusinessConstants.CASH_HIGHEST_PRICE, marketPrice.getMidPrice().doubleValue()) < 0) {
				text = "";
			}
			log_.debug(marketPrice.getCusip() + ", " + marketPrice.getMidPrice() + ", " + marketPrice.getRoundedMidPrice() + ", " + text);
		}
		return text;
	}

	public static String getMidYield(MarketPrice marketPrice) {
		// A null mid yield shows as an empty string. Otherwise the yield's default toString is
		// used.
		return marketPrice.getMidYield() != null ? marketPrice.getMidYield() + "" : "";
	}

}
