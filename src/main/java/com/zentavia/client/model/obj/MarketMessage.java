/*
 * Turns one market event into the HTML lines shown to a user: a chat message, a quote, a trade, or
 * a notice that the user's block-book quote will expire. Each constructor fills a different set of
 * fields. toString and toShortString then choose a layout from forBroker_, isMessage(),
 * isBlockBook_ and the user's own quote or trade, and getHtmlString builds the final markup. For
 * messages built from a MarketDepth, updateQty gathers the quotes at the best price or the depth's
 * trades, recomputes qty_ through calcQty and finds the user's own quote or trade, passing
 * chatMsg_ as the username to those lookups.
 */
package com.zentavia.client.model.obj;

import com.zentavia.client.business.QuoteKnowledge;
import com.zentavia.client.business.TradeKnowledge;
import com.zentavia.comm.dto.Theme;
import com.zentavia.htx.common.dto.QuoteDirection;
import com.zentavia.util.DoubleHelper;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Container for market quotes and trades.
 */
public class MarketMessage {

	/**
	 * Shared by every instance; formats the HH:mm:ss stamp that starts each rendered line.
	 */
	private static final DateFormat timeFormat = new SimpleDateFormat("HH:mm:ss");
    /**
     * Passed to DoubleHelper.doubleToString for every price shown; in DecimalFormat syntax it
     * groups thousands and keeps two to five decimals.
     */
    private static final String PRICE_FORMAT = "###,###,###.00###";
    /**
     * Chat lines put the sender's username in an HTML comment after this opener, and isMessage
     * uses its presence to tell chat lines from market lines.
     */
    public static String COMMENT = "<!--";

	/**
	 * Theme colours are read once, when the object is built.
	 */
	private String bidColor_ = Theme.Color.BID_BACKGROUND.getColorHex();
	private String offerColor_ = Theme.Color.OFFER_BACKGROUND.getColorHex();
	private String newTradeColor_ = Theme.Color.ATTENTION_FG.getColorHex();
	private String timeColor_ = Theme.Color.TIMER_FG.getColorHex();
    private String usernameColor_ = Theme.Color.USER_EVENT.getColorHex();
    private String bbColor_ = Theme.Color.BLOCK_BOOK_TERM_FG.getColorHex();
	private Product product_;
	private Quote quote_;
	private Quote myQuote_;
	private Trade myTrade_;
	/**
	 * Set by the quote and trade constructors; the expiry-notice constructor leaves both false.
	 */
	private boolean isQuote_, isTrade_;
	/**
	 * Trades start flashing, and doneFlashing clears the flag; while it is set, the quantity and
	 * price span uses newTradeColor_.
	 */
	private boolean isFlashingTrade;
	/**
	 * Quote messages hold a non-null quote list and trade messages a non-null trade list; calcQty
	 * relies on that null check to decide which list to sum.
	 */
	private List<Quote> aggregatedQuotes_;
	private List<Trade> aggregatedTrades_;
	private Date updatedTime_;
	private String productAlias_;
	private QuoteDirection dir_;
	/**
	 * qty_ is the aggregated quantity that is shown; createdQty_ keeps the quantity of the quote
	 * or trade that created or last updated the message.
	 */
	private Double qty_, createdQty_, price_;
	/**
	 * Boxed so that null can mean the trade is not the user's; it is unboxed when a non-block-book
	 * own trade is rendered.
	 */
	private Boolean isMyAggressor_;
	/**
	 * Holds the chat HTML for chat messages, the username for depth-based messages, and the user
	 * colour string for broker messages; updateQty and getMyTradeQty pass it as the username.
	 */
	private String chatMsg_;
    private String shortChatMsg_;
	/**
	 * isBlockBookRefresh_ is set only by the expiry-notice constructor.
	 */
	private boolean isBlockBook_, isBlockBookRefresh_;
    private boolean improvedPrice_;
    private boolean seeBBMarketIn_;
    /**
     * When forBroker_ is set, toString uses strForBrokerBB in place of the trader layout.
     */
    private boolean forBroker_, superDuperBroker_;
    private boolean forEventsWindow_;
    private final String username_;

	/**
	 * Builds a full and a short chat line from the message's send time, the sender's first name
	 * and the text; the sender's username ends up in a trailing HTML comment.
	 */
	public MarketMessage(Message message, String username, Boolean superDuper) {
        username_ = username;
        superDuperBroker_ = superDuper != null && superDuper;
	    String time = timeFormat.format(message.getTimeSent());
	    String name = message.getSender().getFirstName();
	    String text = message.getMessage();
	    chatMsg_ = "<html>";
	    chatMsg_ += "<span style=\"color: " + timeColor_ + "\">" + time + "</span> ";
	    chatMsg_ += "<span style=\"color: " + usernameColor_ + "\">" + escapeHtml(name) + "</span>: ";
        // Copied before the text is added, so both forms share the same time and name prefix.
        shortChatMsg_ = chatMsg_;
        String senderUsername = escapeHtml(message.getSender().getUsername());
        // The text is cut so that time, name and text fit in about 60 characters. For example,
        // with time "09:15:02" (8) and name "Ann" (3), 49 characters are left. If the time plus
        // the name reach 60, only the ellipsis is shown.
        int remaining = Math.max(0, 60 - time.length() - name.length());
        String shownText = escapeHtml(text);
        if (text.length() > remaining) {
            // Truncation happens before escaping, so an entity such as &amp; is never split. The
            // ellipsis entity has no closing semicolon.
            shownText = escapeHtml(text.substring(0, remaining)) + "&#8230";
        }
	    chatMsg_ += shownText;
	    // Invisible once rendered as HTML; its COMMENT prefix is what makes isMessage return true
	    // for this object.
	    chatMsg_ += MarketMessage.COMMENT + senderUsername + "-->";
	    chatMsg_ += "</html>";


        // Same cut for the short form with a 25-character budget. For example, 8 + 3 leaves 14.
        // Names over about 17 characters leave no room, so only the ellipsis is shown.
        remaining = Math.max(0, 25 - time.length() - name.length());
        shownText = escapeHtml(text);
        if (text.length() > remaining) {
            shownText = escapeHtml(text.substring(0, remaining)) + "&#8230";
        }
        shortChatMsg_ += shownText;
        shortChatMsg_ += MarketMessage.COMMENT + senderUsername + "-->";
        shortChatMsg_ += "</html>";
    }

    /**
     * Replaces the five HTML-special characters with entities and returns null for null. For
     * example, Tom & Jerry's becomes Tom &amp; Jerry&#39;s.
     */
    private static String escapeHtml(String s) {
        if (s == null) {
            return null;
        }
        StringBuilder sb = new StringBuilder(s.length());
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            switch (c) {
                case '&': sb.append("&amp;"); break;
                case '<': sb.append("&lt;"); break;
                case '>': sb.append("&gt;"); break;
                case '"': sb.append("&quot;"); break;
                case '\'': sb.append("&#39;"); break;
                default: sb.append(c);
            }
        }
        return sb.toString();
    }

	/**
	 * By default this message is shown to the trader.
	 * @param quote
	 * @param md
	 * @param username
     * @param superDuper
     */
	public MarketMessage(Quote quote, MarketDepth md, String username, Boolean superDuper) {
        username_ = username;
        superDuperBroker_ = superDuper != null && superDuper;
        product_ = md.getProduct();
        isBlockBook_ = md.getBlockBookId() != null;
        seeBBMarketIn_ = md.seeBBMarketIn();
		quote_ = quote;
		dir_ = quote_.getDir();
		productAlias_ = quote_.getProduct().getAlias();
		updatedTime_ = quote.getUpdatedTime();
		qty_ = quote.getDisplayQty();
		price_ = quote.getPrice();
		aggregatedQuotes_ = new ArrayList<>();
		myTrade_ = null;
		isQuote_ = true;
		isTrade_ = false;
		isFlashingTrade = false;
		aggregatedTrades_ = null;
		isMyAggressor_ = null;
		// Must be set before updateQty, because the own-quote lookups there read chatMsg_ as the
		// username.
		chatMsg_ = username;
		updateQty(md);
		// Whatever updateQty's scan found is replaced here: only the constructing quote decides
		// whether myQuote_ is set or cleared.
		if (QuoteKnowledge.isMyQuote(quote, chatMsg_)) {
			myQuote_ = quote;
		} else {
			myQuote_ = null;
		}
		// Taken from the quote, so aggregation does not affect it.
		createdQty_ = quote.getDisplayQty();
	}

	/**
	 * Message that will only see by the broker.
	 * @param quote
	 * @param username
     * @param superDuper
     */
	public MarketMessage(Quote quote, String username, Boolean superDuper) {
	    // The broker quote line, without the events-window BB tag.
	    this(quote, false, username, superDuper);
    }

	/**
	 * Message that will only see by the broker.
	 * @param quote
	 * @param forEventsWindow
	 * @param username
     * @param superDuper
     */
	public MarketMessage(Quote quote, boolean forEventsWindow, String username, Boolean superDuper) {
        username_ = username;
        superDuperBroker_ = superDuper != null && superDuper;
	    forBroker_ = true;
	    forEventsWindow_ = forEventsWindow;
        product_ = quote.getProduct();
        isBlockBook_ = quote.getBlockBook();
		quote_ = quote;
		dir_ = quote_.getDir();
		productAlias_ = quote_.getProduct().getAlias();
		updatedTime_ = quote.getUpdatedTime();
		qty_ = quote.getTotalQty();
		price_ = quote.getPrice();
		aggregatedQuotes_ = new ArrayList<>();
		myQuote_ = null;
		myTrade_ = null;
		isQuote_ = true;
		isTrade_ = false;
		isFlashingTrade = false;
		aggregatedTrades_ = null;
		isMyAggressor_ = null;
		chatMsg_ = usernameColor_;
	}

	/**
	 * Message that will only see by the broker.
	 * @param trade
     */
    public MarketMessage(Trade trade, String username, Boolean superDuper) {
        // Delegates with forEventsWindow false.
        this(trade, false, username, superDuper);
    }

    /**
     * Message that will only see by the broker.
     * @param trade
     */
    public MarketMessage(Trade trade, boolean forEventsWindow, String username, Boolean superDuper) {
       // Delegates with forBroker true, so myTrade_ and isMyAggressor_ stay null.
       this(trade, forEventsWindow, true, username, superDuper);
    }

    /**
	 * Trade message; shown to the broker unless forBroker is false,
	 * in which case the trade is treated as the trader's own.
	 * @param trade
     */
	public MarketMessage(Trade trade, boolean forEventsWindow, boolean forBroker, String username, Boolean superDuper) {
        username_ = username;
        superDuperBroker_ = superDuper != null && superDuper;
	    forBroker_ = forBroker;
	    forEventsWindow_ = forEventsWindow;
        product_ = trade.getProduct();
        isBlockBook_ = trade.getBlockBook();
		isQuote_ = false;
		isTrade_ = true;
		isFlashingTrade = true;
		dir_ = null;
		productAlias_ = trade.getProduct().getAlias();
		updatedTime_ = trade.getLastUpdated();
		qty_ = trade.getQty();
		price_ = trade.getPrice();
		aggregatedTrades_ = new ArrayList<>();
		myQuote_ = null;
		// Only the trader view treats the trade as the user's own and works out whether the user
		// was the aggressor.
		if (!forBroker) {
            myTrade_ = trade;
            isMyAggressor_ = TradeKnowledge.isMyAggressorTrade(trade, username);
        }
		aggregatedQuotes_ = null;
		chatMsg_ = usernameColor_;
	}

	/**
	 * Trade line for the trader, built from a depth whose trades are aggregated into qty_ by
	 * updateQty.
	 */
	public MarketMessage(Trade trade, MarketDepth md, String username, Boolean superDuper) {
	    username_ = username;
        superDuperBroker_ = superDuper == null ? false : superDuper;
        isBlockBook_ = md.getBlockBookId() != null;
	    // A block-book trade takes its direction from the user's own quote in it, and any other
	    // trade from its aggressor quote; dir_ and price_ are read from that quote, so it must be
	    // non-null.
	    if (trade.getBlockBook()) {
	        quote_ = TradeKnowledge.findMyQuote(trade, username);
        } else {
            quote_ = trade.getAggressorQuote();
        }
        product_ = md.getProduct();
		isQuote_ = false;
		isTrade_ = true;
		isFlashingTrade = true;
        dir_ = quote_.getDir();
		productAlias_ = trade.getProduct().getAlias();
		updatedTime_ = trade.getLastUpdated();
		qty_ = trade.getQty();
		// The price comes from the chosen quote rather than from the trade.
		price_ = quote_.getPrice();
		aggregatedTrades_ = new ArrayList<>();
		myQuote_ = null;
		aggregatedQuotes_ = null;
		chatMsg_ = username;
		// Within this call, updateQty reads newTrade.getQty() and getAggressorQuote() when the
		// trade argument is non-null.
		updateQty(md, trade);
		// Runs after updateQty; it sets myTrade_ and the aggressor flag only when this trade is
		// the user's, and otherwise keeps what the scan found.
		if (TradeKnowledge.isMyTrade(trade, chatMsg_)) {
			myTrade_ = trade;
			if (TradeKnowledge.isMyAggressorTrade(trade, chatMsg_)) {
				isMyAggressor_ = true;
			} else {
				isMyAggressor_ = false;
			}
		}
		createdQty_ = trade.getQty();
	}

	/**
	 * This message will be shown to the trader if they had placed
	 * a BB quote at the time and the block book is going to cancel.
	 * @param quote
	 * @param username
     */
    public MarketMessage(final Quote quote, final String username) {
	    myQuote_ = quote;
	    dir_ = myQuote_.getDir();
	    productAlias_ = myQuote_.getProduct().getAlias();
	    username_ = username;
	    isBlockBook_ = true;
	    forEventsWindow_ = true;
	    isBlockBookRefresh_ = true;
        updatedTime_ = new Date();
        product_ = myQuote_.getProduct();
    }
	
	/**
	 * For quotes, takes md's best-price quotes as the list and re-sums them. For trades, refills
	 * the existing list from md's trades and advances the time only when the summed quantity
	 * changes; for example, from 5 to 8 it takes the new trade's last-updated time. With no trade,
	 * the stored time is kept.
	 */
	private void updateAggregate(MarketDepth md, Trade trade) {
		if (!isTrade()) {
			aggregatedQuotes_ = md.getQuotesAtBestPrice();
			calcQty();
			if (trade == null) {
			    updatedTime_ = updatedTime_;
            } else {
                updatedTime_ = trade.getLastUpdated();
            }
		} else {
			aggregatedTrades_.clear();
			aggregatedTrades_.addAll(md.getTrades());
			Double prevQty = qty_;
			calcQty();
			if (!DoubleHelper.equal(prevQty, qty_)) {
                if (trade == null) {
                    updatedTime_ = updatedTime_;
                } else {
                    updatedTime_ = trade.getLastUpdated();
                }
			}
		}
	}
	
	/**
	 * Broker lines come first, then chat lines, then the trader's market line.
	 */
	public String toString() {
        if (forBroker_) {
            return strForBrokerBB();
        }
        if (isMessage()) {
			return chatMsg_;
		}
		String color = isBuySide() ? bidColor_ : offerColor_;
		// Trades read UP for buy and DOWN otherwise, quotes read BID or OFFER, and block-book
		// lines always use BID or OFFER.
		String action = isBuySide() ? (isTrade_ ? "UP" : "BID") : (isTrade_ ? "DOWN" : "OFFER");
        if (isBlockBook_) {
            action = isBuySide() ? "BID" : "OFFER";
        }
		String myQuoteMessage = "";
		if (myQuote_ != null) {
			if (isBlockBookRefresh_) {
                myQuoteMessage = " Your  <span style =\"color: " + color + "\">" + action + "</span> on " + productAlias_ +
                        " <span style =\"color: " + bbColor_ + "\">BB</span> will <span style =\"color: red\">expire</span> soon";
			} else {
                myQuoteMessage = "; YOU <span style =\"color: " + color + "\">" + action + "</span> " + myQuote_.getDisplayQty().intValue() +
                        (isBlockBook_ ? "@" + DoubleHelper.doubleToString(price_, PRICE_FORMAT) : "") +
                        " <span style =\"color: red\">" + (myQuote_.getState().isKilled() ?  ": Killed" : "") + "</span>";
            }
		} else if (isBlockBook_ && seeBBMarketIn_) {
            myQuoteMessage = " <span style =\"color: " + color + "\">" + action + "</span>";
        }

		String myTradeMessage = "";
		if (myTrade_ != null) {
		    // The assignment stays on the object, so it also changes getHtmlString below and any
		    // later render.
		    isBlockBook_ = myTrade_.getBlockBook();
		    String myTradeAction;
		    if (isBlockBook_) {
                // For a block-book trade, a bid by the user means BOUGHT.
                Quote quote = TradeKnowledge.findMyQuote(myTrade_, username_);
                myTradeAction = quote.getDir().isBid() ? "BOUGHT" : "SOLD";
            } else {
                // The aggressor of an UP trade bought, and the other side of a DOWN trade bought;
                // for example, action UP with isMyAggressor_ false gives SOLD.
                myTradeAction = isMyAggressor_ ? (action.equals("UP") ? "BOUGHT" : "SOLD") : (action.equals("DOWN") ? "BOUGHT" : "SOLD");
            }
            String myColor = myTradeAction.equals("BOUGHT") ? bidColor_ : offerColor_;
            myTradeAction = "<span style =\"color: " + myColor + "\">" + myTradeAction + "</span>";
		    myTradeMessage = "; YOU " + myTradeAction + " " + getMyTradeQty() + (myTrade_.getBlockBook() ? "@" + DoubleHelper.doubleToString(myTrade_.getPrice(), PRICE_FORMAT) : "");
		}
		return getHtmlString(color, action, myQuoteMessage, myTradeMessage, false);
	}

    /**
     * Trades show "Trade" in the timer colour. Only a super-duper broker sees quantity@price;
     * other brokers see only the IMPROVED marker.
     */
    private String strForBrokerBB() {
        String color = isBuySide() ? bidColor_ : offerColor_;
        String action = isBuySide() ? "BID" :  "OFFER";
        if (isTrade_) {
            action = "Trade";
            color = timeColor_;
        }
        String htmlStr = "<html><span style=\"color: " + (isTrade() ? newTradeColor_ : timeColor_) + "\">" + timeFormat.format(updatedTime_) + "</span> " +
                productAlias_ + (forEventsWindow_ ? "<span style=\"color: " + newTradeColor_ + "\"> BB </span>" : " ") +
                "<span style =\"color: " + color + "\">" + action + "</span> ";
        if (superDuperBroker_) {
            htmlStr += getQty().intValue() + "@" + DoubleHelper.doubleToString(price_, PRICE_FORMAT);
        } else {
            htmlStr += (improvedPrice_ ? " IMPROVED " : "");
        }
        htmlStr += "</span></html>";
        return htmlStr;
    }

	/**
	 * The expiry notice returns early with just the time and the notice. Other lines get time,
	 * alias, a BB tag, the action, quantity@price when not block-book, and then the own quote and
	 * trade suffixes.
	 */
	private String getHtmlString(String color, String action, String myQuoteMessage, String myTradeMessage, boolean shortStr) {
		if (isBlockBookRefresh_ && myQuoteMessage != null && !myQuoteMessage.trim().isEmpty()) {
			// If our BB expiry, don't show the block book's price.
			String htmlStr = "<html><span style=\"color: " + timeColor_ + "\">" + timeFormat.format(updatedTime_) + "</span>";
			htmlStr += myQuoteMessage;
			htmlStr += "</html>";
			return htmlStr;
		}
		String htmlStr = "<html><span style=\"color: " + (isTrade() ? newTradeColor_ : timeColor_) + "\">" + timeFormat.format(updatedTime_) + "</span> " +
				productAlias_ + " <span style =\"color: " + (isBlockBook_ ? bbColor_ : color) + "\">" + (isBlockBook_ ? "BB" : "") + "</span>" +
				"<span style =\"color: " + color + "\">" + getAction(action, shortStr) + "</span>" + (improvedPrice_ ? " IMPROVED " : "") + "<span style = \"color: " + (isFlashingTrade ? newTradeColor_ : "") + "\">";
        // Block-book lines hide quantity and price from the market text.
        if (!isBlockBook_) {
            htmlStr += " " + getQty().intValue() + "@" + DoubleHelper.doubleToString(price_, PRICE_FORMAT);
        }
        htmlStr += "</span>";
		htmlStr += myQuoteMessage;
		htmlStr += myTradeMessage;
		htmlStr += "</html>";
		return htmlStr;
	}

    public void setImproved(final boolean improvedPrice) {
        this.improvedPrice_ = improvedPrice;
    }

	/**
	 * Block-book lines show the action only when the price improved. The short form turns UP and
	 * DOWN into arrow entities, for example UP becomes &#8593, and passes other actions unchanged.
	 */
	private String getAction(String action, boolean shortStr) {
        if (isBlockBook_) {
            return improvedPrice_ ? " " + action : "";
        } else if (!shortStr) {
            return action;
        } else {
            if (!action.equals("UP") && !action.equals("DOWN")) {
                return action;
            }
            return action.equals("UP") ? "&#8593" : "&#8595";
        }
    }

	/**
	 * Same structure as toString, with one-letter actions; block-book trades get an empty action,
	 * and killed quotes are marked ": K".
	 */
	public String toShortString() {
		if (isMessage()) {
            return shortChatMsg_;
		}
		String color = isBuySide() ? bidColor_ : offerColor_;
		String action = isBuySide() ? (isTrade_ ? (isBlockBook_ ? "" : "UP") : "B") : (isTrade_ ? (isBlockBook_ ? "" : "DOWN") : "O");
        String myQuoteMessage = "";
        if (myQuote_ != null) {
            if (isBlockBookRefresh_) {
                myQuoteMessage = " Your  <span style =\"color: " + color + "\">" + action + "</span> on <b>" + productAlias_ + "</b> <span style =\"color: orange\">BB</span> will <span style =\"color: red\">expire</span> soon";
            } else {
                myQuoteMessage = "; YOU <span style =\"color: " + color + "\">" + action + "</span> " + myQuote_.getDisplayQty().intValue() +
                        (isBlockBook_ ? "@" + DoubleHelper.doubleToString(price_, PRICE_FORMAT) : "") +
                        " <span style =\"color: red\">" + (myQuote_.getState().isKilled() ?  ": K" : "") + "</span>";
            }
        } else if (isBlockBook_ && !improvedPrice_) {
            myQuoteMessage = " <span style =\"color: " + color + "\">" + action + "</span> ";
        }

        String myTradeMessage = "";
        if (myTrade_ != null) {
            isBlockBook_ = myTrade_.getBlockBook();
            String myTradeAction;
            if (isBlockBook_) {
                Quote quote = TradeKnowledge.findMyQuote(myTrade_, username_);
                myTradeAction = quote.getDir().isBid() ? "B" : "S";
            } else {
                // Relies on action being UP or DOWN; block-book trades, whose action is empty,
                // took the branch above.
                myTradeAction = isMyAggressor_ ? (action.equals("UP") ? "B" : "S") : (action.equals("DOWN") ? "B" : "S");
            }
            String myColor = myTradeAction.equals("B") ? bidColor_ : offerColor_;
            myTradeAction = "<span style =\"color: " + myColor + "\">" + myTradeAction + "</span>";
            myTradeMessage = "; YOU " + myTradeAction + " " + getMyTradeQty() + (isBlockBook_ ? "@" + DoubleHelper.doubleToString(myTrade_.getPrice(), PRICE_FORMAT) : "");
        }
        return getHtmlString(color, action, myQuoteMessage, myTradeMessage, true);
    }
		
	/**
	 * Both this and isSellSide are false when dir_ is null.
	 */
	public boolean isBuySide() {
		return dir_ == QuoteDirection.B;
	}
	
	public boolean isSellSide() {
		return dir_ == QuoteDirection.O;
	}
	
	public void doneFlashing() {
		isFlashingTrade = false;
	}
	
	public boolean isTrade() {
		return isTrade_;
	}
	
	public boolean isQuote() {
		return isQuote_;
	}
	
	public boolean isMessage() {
		// Only the chat constructor puts COMMENT into chatMsg_ itself.
		return chatMsg_ != null && chatMsg_.contains(COMMENT);
	}
	
	public Double getQty() {
		return qty_;
	}
	
	public Double getPrice() {
		return price_;
	}

	/**
	 * Sums the quote display quantities when the quote list is non-null, otherwise the trade
	 * quantities; for example, quotes of 3 and 2 give 5.0. At least one list must be non-null.
	 */
	private void calcQty() {
		double totalQty = 0.0;
		if (aggregatedQuotes_ != null) {
			for (Quote quote : aggregatedQuotes_) {
				totalQty += quote.getDisplayQty();
			}
		} else {
			for (Trade trade : aggregatedTrades_) {
				totalQty += trade.getQty();
			}
		}
		qty_ = totalQty;
	}

	/**
	 * A block-book trade reports its own quantity. Otherwise the user's trades among the
	 * aggregated ones are summed and truncated; for example, 10 and 5 of the user's beside 7 of
	 * another party's give 15.
	 */
	private int getMyTradeQty() {
        if (myTrade_.getBlockBook()) {
            return myTrade_.getQty().intValue();
        }
		Double myTradeQty = 0.0;
		for (Trade trade : aggregatedTrades_) {
			if (TradeKnowledge.isMyTrade(trade, chatMsg_)) {
				myTradeQty += trade.getQty();
			}
		}
		return myTradeQty.intValue();
	}

	public Double getCreatedQty() {
		return createdQty_;
	}

	public void updateQty(final MarketDepth md) {
	    this.updateQty(md, null);
    }

	/**
	 * After re-aggregating, the last matching quote or trade in list order becomes the user's. A
	 * new trade also replaces createdQty_ and quote_, which quoteWorseThan later compares.
	 */
	public void updateQty(final MarketDepth md, final Trade newTrade) {
		updateAggregate(md, newTrade);
		if (!isTrade()) {
			for (Quote quote : aggregatedQuotes_) {
				if (QuoteKnowledge.isMyQuote(quote, chatMsg_)) {
					myQuote_ = quote;
				}
			}
		} else {
			for (Trade trade : aggregatedTrades_) {
				if (TradeKnowledge.isMyAggressorTrade(trade, chatMsg_)) {
					isMyAggressor_ = true;
					myTrade_ = trade;
				} else if (TradeKnowledge.isMyAggresseeTrade(trade, chatMsg_)) {
					isMyAggressor_ = false;
					myTrade_ = trade;
				}
			}
			if (newTrade != null) {
				createdQty_ = newTrade.getQty();
				quote_ = newTrade.getAggressorQuote();
			}
		}
	}

	List<Quote> getAggregatedQuotes() {
		return aggregatedQuotes_;
	}

	/**
	 * Package-private accessor for the time shown on the line.
	 */
	Date getUpdatedTime() {
		return updatedTime_;
	}
	
	/**
	 * The chat constructor does not set product_, so this and the other product accessors need a
	 * quote, trade or expiry message.
	 */
	public boolean isCanada() {
		return product_.getSecurity1().getType().isCanada();
	}

    public boolean isCredit() {
        return product_.getSecurity1().getType().isCredit();
    }


    public long getProductId() {
		return product_.getId();
	}

    public Product getProduct() {
        return product_;
    }

    /**
     * True only for the same product and same side when the new quote is better: for bids a higher
     * price, for offers a lower one. For example, a bid at 99 against a new bid at 100 gives true.
     * Mixed sides give false.
     */
    public boolean quoteWorseThan(Quote newQuote) {
		if (quote_.getProductId() == newQuote.getProductId()) {
			if (quote_.getDir() == QuoteDirection.B && newQuote.getDir() == QuoteDirection.B) {
				return quote_.getPrice().compareTo(newQuote.getPrice()) < 0;
			} else if (quote_.getDir() == QuoteDirection.O && newQuote.getDir() == QuoteDirection.O) {
				return quote_.getPrice().compareTo(newQuote.getPrice()) > 0;
			}
		}
		return false;
	}

    public void setSuperDuperBroker(boolean superDuperBroker) {
        this.superDuperBroker_ = superDuperBroker;
    }
}
