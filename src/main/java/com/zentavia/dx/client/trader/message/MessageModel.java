/*
 * Turns market depth changes, trades, quotes and plain messages into MarketMessage entries, kept
 * newest-first in a bounded queue for a trader's message view. Depth updates are only handled
 * after handleLogin records the user name and login time and clears the closed flag; close sets
 * the flag again and empties all state. For each bid/offer depth pair, entryToMessage first
 * finishes any trade message whose depth has stopped flashing. Otherwise it picks the newest trade
 * or quote since login and updates a trade message, adds a trade message or adds a quote message.
 * currentQuotes_ holds the last message per quote id to suppress repeats, and activeDepths_ ties a
 * depth to its flashing trade message.
 */
package com.zentavia.dx.client.trader.message;

import com.zentavia.client.business.QuoteKnowledge;
import com.zentavia.client.business.TradeKnowledge;
import com.zentavia.client.events.ClientRequest;
import com.zentavia.client.framework.mvc.Model;
import com.zentavia.client.model.obj.MarketDepth;
import com.zentavia.client.model.obj.MarketEntry;
import com.zentavia.client.model.obj.MarketMessage;
import com.zentavia.client.model.obj.Message;
import com.zentavia.client.model.obj.Quote;
import com.zentavia.client.model.obj.Trade;
import com.zentavia.dx.client.trader.blockbook.BlockBookController;
import com.zentavia.dx.settings.DxProperty;
import com.zentavia.htx.common.dto.QuoteDirection;
import com.zentavia.htx.common.dto.QuoteType;
import com.zentavia.htx.common.dto.TradeDirection;
import com.zentavia.util.DateHelper;
import com.zentavia.util.DoubleHelper;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class MessageModel extends Model<MessageController>
{
	/**
	 * Largest number of messages kept; once reached, the oldest message is dropped for each new
	 * one.
	 */
	private int queueSize_;
	private LinkedList<MarketMessage> messageQueue_;
	/**
	 * Last message shown per quote id, used to skip a quote whose quantity and price did not
	 * change.
	 */
	private Map<Long,MarketMessage> currentQuotes_;
	/**
	 * Trade message linked to each depth while that depth flashes; looked up by MarketDepth
	 * equality.
	 */
	private HashMap<MarketDepth,MarketMessage> activeDepths_;
	private String username_;
	/**
	 * Login time; trades and quotes stamped before it are ignored.
	 */
	private Date initTime_;
	/**
	 * Starts true so that entryToMessage reports nothing before handleLogin.
	 */
	private boolean closed_ = true;
		
    MessageModel(MessageController controller, int queueSize)
	{
        super(controller);
		messageQueue_ = new LinkedList<MarketMessage>();
        queueSize_ = queueSize;
		currentQuotes_ = new HashMap<Long,MarketMessage>();
		activeDepths_ = new HashMap<MarketDepth,MarketMessage>();
	}

    private boolean entryIsEmpty(MarketDepth depthBid, MarketDepth depthOffer)
    {
       return  depthBid.getQuotes().isEmpty() &&
               depthBid.getTrades().isEmpty()&&
               depthOffer.getQuotes().isEmpty()&&
               depthOffer.getTrades().isEmpty();
    }
	
	/**
	 * Returns true as soon as one entry produced or finished a message, so the remaining entries
	 * in the list are not handled in that call.
	 */
	boolean entryToMessage(List<MarketEntry> list)
	{
		if(closed_)
			return false;

        for(MarketEntry entry : list)
			if (entryToMessage(entry.getDepthBid(), entry.getDepthOffer()))
				return true;
		return false;
	}

	boolean entryToMessage(MarketDepth bid, MarketDepth offer)
	{
        return entryToMessage(bid,offer,null);
	}

    /**
     * ignoreDepth hides that side's quotes from the newest-quote search, while trades from both
     * sides still count. Returns true when the queue or a message changed.
     */
    boolean entryToMessage(MarketDepth bid, MarketDepth offer, QuoteDirection ignoreDepth)
	{
		//bid
		if (activeDepths_.get(bid)!=null && !bid.isFlashing())
		{
			// Once the bid depth stops flashing, its trade message is finished and unlinked. The
			// call returns here, so the offer side and any new trade wait for a later call.
			activeDepths_.get(bid).doneFlashing();
			activeDepths_.remove(bid);
			
			return true;
		}
		
		//offer
		if (activeDepths_.get(offer)!=null & !offer.isFlashing())
		{
			activeDepths_.get(offer).doneFlashing();
			activeDepths_.remove(offer);
			
			return true;
		}

        if(entryIsEmpty(bid,offer))
            return false;

		Trade newestTrade = getNewestTrade(bid,offer);
        Quote newestQuote = getNewestQuote(
                (ignoreDepth!=null && ignoreDepth.isBid()) ? null : bid,
                (ignoreDepth!=null && ignoreDepth.isOffer())? null : offer);
		
		// A block book trade never makes a trade message; it only lets the newest quote through.
		// With no trade and no quote the entry reports false.
		if(newestTrade != null)
            if(newestTrade.getBlockBook())
                if(newestQuote != null)
                    return addQuoteMessage(bid, offer, newestQuote);
                else
                    return false;
            else
            {
                // While the depth's trade message still flashes, a new trade changes that
                // message's quantity instead of adding another message.
                if (updateOldTrade(bid,offer,newestTrade))
                    return true;
                else
                    return addTradeMessage(bid,offer,newestTrade);
            }
        else
			if (newestQuote == null)
				return false;
		return addQuoteMessage(bid, offer, newestQuote);
	}

    /**
     * Queued directly, without touching currentQuotes_ or activeDepths_.
     */
    void tradeToMessage(Trade trade)
    {
        MarketMessage message = new MarketMessage(trade,false,false,username_, false);
        addMessage(message);
    }

    void bbRefreshToMessage(Quote quote)
    {
        MarketMessage message = new MarketMessage(quote,username_);
        addMessage(message);
    }

    public void process(Message message)
    {
        MarketMessage newMessage = new MarketMessage(message,username_, false);
        addMessage(newMessage);
    }

    /**
     * Must run before entryToMessage can report anything, because it sets the login time that
     * filters old trades and quotes.
     */
    void handleLogin(ClientRequest cr)
	{
        initTime_ = new Date();
		username_ = cr.getDataAsStr("username");
		closed_ = false;
	}

    private boolean addQuoteMessage(MarketDepth bid, MarketDepth offer, Quote newQuote)
    {
        if (newQuote==null || newQuote.getType() == QuoteType.O)
            return false;

        if(newQuote.getBlockBook() && !BlockBookController.canBlockBook(newQuote.getProduct(),
                    getController().settings().getListProperty(DxProperty.blockBookGroups)))
            return false;

        // Direction B selects the bid depth; any other direction selects the offer depth.
        boolean fromBidSide = newQuote.getDir() == QuoteDirection.B;
        MarketDepth md = fromBidSide? bid : offer;
        
        // Another trader's block book quote is shown only when the depth asks for it. Each flag is
        // cleared after one message, so it shows once. When both flags are set, the improved-price
        // message wins.
        if (newQuote.getBlockBook() && !QuoteKnowledge.isMyQuote(newQuote, getController().settings().getMyUsername()))
            if (md.seeImprovedPrice())
            {
                addMessage(newQuote, md, true);

                md.setSeeImprovedPrice(false);
            }
            else if (md.seeBBMarketIn())
            {
                addMessage(newQuote,md);

                md.setSeeBBMarketIn(false);
            }
            else
            {
                log_.debug("Coming quote is not mine, did not have quote on opposite side, trader without quote in depth should not see message");
                return false;
            }
        else
        {
            // A GTC quote is shown only when its price equals the depth's price.
            if(newQuote.isGtc() && !DoubleHelper.equal(md.getPrice(), newQuote.getPrice()))
                return false;

            MarketMessage lastMessage = currentQuotes_.getOrDefault(newQuote.getId(),null);
            // Example: the last message for a quote shows 10 at 99.5. An update with 10 at 99.5
            // returns false, while 5 at 99.5 adds a new message.
            if (lastMessage==null || !DoubleHelper.equal(lastMessage.getCreatedQty(), newQuote.getDisplayQty()) || !DoubleHelper.equal(lastMessage.getPrice(), newQuote.getPrice()))   //dont show message again if the quantity and the price match
                addMessage(newQuote, md);
            else
                return false;
        }

        return true;
    }

    private void addMessage(Quote newQuote, MarketDepth md, boolean improved)
    {
        MarketMessage newMessage = new MarketMessage(newQuote,md,username_, false);
        newMessage.setImproved(improved);
        // Worse remembered quotes are dropped before this quote's message is stored under its id.
        removeWorseCurrentQuotes(newQuote);

        currentQuotes_.put(newQuote.getId(), newMessage);
        addMessage(newMessage);
    }

    void addMessage(Quote newQuote, MarketDepth md)
    {
        MarketMessage newMessage = new MarketMessage(newQuote,md,username_, false);
        removeWorseCurrentQuotes(newQuote);

        currentQuotes_.put(newQuote.getId(), newMessage);
        addMessage(newMessage);
    }

    private boolean addTradeMessage(MarketDepth bid, MarketDepth offer, Trade trade)
    {
        if (trade==null)
            return false;

        if(trade.getBlockBook() && !BlockBookController.canBlockBook(trade.getProduct(),
                  getController().settings().getListProperty(DxProperty.blockBookGroups)))
            return false;

        //showing trade in bid/offer depth
        boolean fromBidSide = trade.getDir() == TradeDirection.D;
        // Direction D selects the bid depth, and other directions select the offer depth.
        MarketDepth md = fromBidSide? bid : offer;

        if (trade.getBlockBook())
        {
            // When this user's quote took part in a block book trade, the message goes to the
            // depth on that quote's side instead of the trade's side.
            Quote myQuote = TradeKnowledge.findMyQuote(
                    trade,
                    getController().settings().getMyUsername());
            if (myQuote!=null)
                md = myQuote.getDir().isBid() ? bid : offer;
        }

        //process the new message
        MarketMessage newMessage = new MarketMessage(trade,md,username_, false);
        // Later trades update this message while the depth flashes; entryToMessage finishes it
        // when flashing stops.
        activeDepths_.put(md, newMessage);
        addMessage(newMessage);
        return true;
    }

	private void addMessage(MarketMessage message)
	{
		// Example: with queueSize_ 3 and queue [C, B, A], adding D gives [D, C, B].
		if (messageQueue_.size() >= queueSize_)
			messageQueue_.removeLast();
		messageQueue_.addFirst(message);
	}
	
	private void removeWorseCurrentQuotes(Quote newQuote)
	{
        // Ids are collected first and removed afterwards, because removing from a HashMap while
        // iterating its keySet throws ConcurrentModificationException.
        List<Long> toRemove = new ArrayList<Long>();
        for(long qId : currentQuotes_.keySet())
			if (currentQuotes_.get(qId).quoteWorseThan(newQuote))
                toRemove.add(qId);

        for(Long qId : toRemove)
            currentQuotes_.remove(qId);
	}
	
	private boolean updateOldTrade(MarketDepth bid, MarketDepth offer, Trade newTrade)
	{
		if (newTrade==null)
            return false;
		
		//showing trade in bid/offer depth
		boolean fromBidSide = newTrade.getDir() == TradeDirection.D;
		// Picks the depth the same way as addTradeMessage, so it finds the message stored there.
		MarketDepth md = fromBidSide? bid:offer;

        if (newTrade.getBlockBook())
        {
            Quote myQuote = TradeKnowledge.findMyQuote(
                    newTrade,
                    getController().settings().getMyUsername());
            if (myQuote!=null)
                md = myQuote.getDir().isBid() ? bid : offer;
        }

		//finding old trade message
		MarketMessage toUpdate = activeDepths_.get(md);
		
		if (toUpdate==null)
			return false;
		// Returns true only when the depth has a trade message and is still flashing.
		if (!md.isFlashing())
			return false;
		
		toUpdate.updateQty(md, newTrade);
		
		return true;
	}
	
    private Trade getNewestTrade(MarketDepth bidDepth, MarketDepth offerDepth)
	{
		Trade newestTrade = null;
		// Starting from the epoch means any trade since login can become the newest.
		Date newestTime = new Date(0);
        List<Trade> tradeList = new LinkedList<Trade>();
        if (bidDepth!=null)
            tradeList.addAll(bidDepth.getTrades());
        if (offerDepth!=null)
            tradeList.addAll(offerDepth.getTrades());
		
		for(Trade trade: tradeList)
		{
            //only trades stamped at or after the login time are accepted
            if(DateHelper.compare(trade.getTime(), initTime_)<0)
                continue;

			// Uses >= so that on a time tie the later trade in the list wins, and offer trades
			// come after bid trades.
			if(DateHelper.compare(trade.getTime(), newestTime) >= 0)
			{
				newestTrade = trade;
				newestTime = trade.getTime();
			}
		}
		return newestTrade;
	}
	
	private Quote getNewestQuote(MarketDepth bidDepth, MarketDepth offerDepth)
	{
		Quote newestQuote = null;
		Date newestTime = new Date(0);
        List<Quote> quoteList = new LinkedList<Quote>();
        if (bidDepth != null)
            quoteList.addAll(bidDepth.getQuotes());
        if (offerDepth != null)
            quoteList.addAll(offerDepth.getQuotes());
		
		for(Quote quote: quoteList)
		{
            //only quotes stamped at or after the login time are accepted
            Date quoteNewestTime = quote.getUpdatedTime()==null? quote.getTime() : quote.getUpdatedTime();
            if(DateHelper.compare(quoteNewestTime, initTime_)<0)
                continue;

            if(DateHelper.compare(quoteNewestTime, newestTime) >= 0)
			{
				newestQuote = quote;
				newestTime = quoteNewestTime;
			}
		}
		return newestQuote;
	}
	
	LinkedList<MarketMessage> getMessageQueue()
	{
		// The live list is returned, so changes by the caller affect the model's queue.
		return messageQueue_;
	}
	
    @Override
    public void close()
	{
		// entryToMessage returns false from now until the next handleLogin.
		closed_ = true;
		
		messageQueue_.clear();
		currentQuotes_.clear();
		activeDepths_.clear();
		
		// The view is refreshed so that it shows the emptied queue.
		getController().refreshView();
	}
}
