/*
 * Static rules about quotes: whether a quote is passive or mine, whether it may be killed and has
 * cleared after a kill, whether it appears in a trade, and which trade code the current user may
 * see. Several checks read the current user's profile through MyProfile and UserPropertyUtils.
 * canBeKilledByMe, used by QuoteFilter, combines the kill rules with a list of trade codes taken
 * from settings.
 */
package com.zentavia.client.business;

import com.zentavia.client.gui.MyProfile;
import com.zentavia.client.gui.color.UserPropertyUtils;
import com.zentavia.client.model.obj.MarketDepth;
import com.zentavia.client.model.obj.Quote;
import com.zentavia.client.model.obj.QuoteEvent;
import com.zentavia.client.model.obj.Trade;
import com.zentavia.htx.common.dto.QuoteApproach;
import com.zentavia.htx.common.dto.QuoteKillReason;
import com.zentavia.htx.common.dto.QuoteState;
import com.zentavia.lang.datetime.AdjustedTime;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class QuoteKnowledge {
    private static Logger log_=LoggerFactory.getLogger(QuoteKnowledge.class);
    
    /**
     * A null quote counts as active, since isPassiveQuote returns false for it.
     */
    public static boolean isActiveQuote(Quote quote){
        return !isPassiveQuote(quote);
    }
    
    public static boolean isPassiveQuote(Quote quote){
        if (quote==null){
            return false;
        }
        // Orders are never passive; other quotes are passive unless they are trade-time-only.
        if (quote.getType().isOrder()){
            return false;
        }
        
        if (!quote.getTradeTimeOnly()){
            return true;
        }
        return false;
        
    }
    
    public static boolean isMyQuote(Quote quote,String myUsername){
        if (quote==null){
            return false;
        }
        return isMyQuote(quote.getTraderUsername(),quote.getApproach(),myUsername);
    }
    
    /**
     * A quote is mine only when it is electronic and its trader username equals the given name;
     * voice quotes never count.
     */
    private static boolean isMyQuote(String traderUsername,QuoteApproach approach,String myUsername){
        if (!approach.isElectronic()) {
            return false;
        }
        if (traderUsername == null) {
            return false;
        }
        if (!traderUsername.equals(myUsername)) {
            return false;
        }
        return true;
    }
    
    public static boolean isMyQuote(QuoteEvent quoteEvent,String myUsername){
        return isMyQuote(quoteEvent.getTraderUsername(),quoteEvent.getApproach(),myUsername);
    }
    
    /**
     * True when the quote is killable and its trade code matches one of the kill codes, ignoring
     * case and any whitespace around the kill code; an empty list gives false.
     */
    static boolean canBeKilledByMe(Quote quote, List<String> killCodes) {
        if (canBeKilled(quote) && !killCodes.isEmpty()) {
            for (String tc : killCodes) {
                if (quote.getTradeCode().equalsIgnoreCase(tc.trim())) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Checks run in order: terminal state, zombie, zero available quantity, then the clearing
     * wait, logging the reason for each refusal. State and available quantity must be non-null.
     */
    public static boolean canBeKilled(Quote quote) {
        log_.debug("Checking quote "  + quote);
        if (quote.getState().isTerminal()) {
            log_.debug("Can't kill terminal quote");
            return false;
        } else if (quote.getState()==QuoteState.ZOMB) {
            log_.warn("Can't kill zombie quote");
            return false;
        } else if (quote.getAvailableQty().doubleValue() == 0.0) {
            log_.debug("Can't kill quote with no available qty");
            return false;
        } else if (!hasCleared(quote)) {
            log_.debug("Quote has not yet cleared");
            return false;
        } else {
            return true;
        }
    }
    
    /**
     * A quote with no product is not cleared. Otherwise it counts as cleared unless it is a live,
     * non-reposted, non-futures quote whose kill-clearing time is under 7000 ms old by
     * AdjustedTime; e.g. a kill clearing 5 s ago returns false, one 8 s ago returns true.
     */
    public static boolean hasCleared(Quote quote){
        if (quote.getProduct()==null){
            return false;
        }
        if (quote.getProduct().getType().isFutureProduct()){
            return true;//no need to wait for futures
        } else if (quote.getState()!=QuoteState.LIVE){
            return true;
        } else if (quote.getReposted()){
            return true;
        } else if (quote.getKillClearing()==null){
            return true;
        }
        long timeDiff=AdjustedTime.currentTimeMillis() - quote.getKillClearing().getTime();
        if (timeDiff<7000L){
            //wait 7 seconds after kill came
            return false;
        } else {
            return true;
        }
    }
    
    public static boolean findFlashingQuote(MarketDepth depth, Long flashingQuoteId) {
        /**
         * Quote flashing is determined by the quote showing up in a trade message.
         */
        if (depth == null || depth.getTrades().isEmpty()) {
            return false;
        } else {
            // Compares the id against both the aggressee and the aggressor quote of every trade in
            // the depth.
            for (Trade t : depth.getTrades()) {
                if (t.getAggresseeQuote().getId()==flashingQuoteId) {
                    return true;
                }
                if (t.getAggressorQuote().getId()==flashingQuoteId) {
                    return true;
                }
            }
            return false;
        }
    }
    
    public static boolean canSeeTradeCode(Quote quote){
        return seeTradeCode(quote)!=null;
       
    }
    /**
     * Super brokers and voice quotes reveal the code. Electronic quotes reveal it with the user
     * property or, for auction quotes, with full auction permission, and otherwise show "#".
     * Anything else returns null, which canSeeTradeCode reads as not visible.
     */
    private static String seeTradeCode(Quote quote){
        if (MyProfile.getInstance().isSuperBroker() || isVoiceQuote(quote)){
            return getTradeCodeFromQuote(quote);
        } else if (isElectronicQuote(quote)){
            if (UserPropertyUtils.canSeeTradeCode(quote)) {
                return getTradeCodeFromQuote(quote);
            } else if (quote.getAuctionId()!=null && MyProfile.getInstance().getAuctionPermission().isFull()) {
                //auction quotes are visible with full auction permission
                return getTradeCodeFromQuote(quote);
            } else {
                return "#";
            }
        } else {
            return null;
        }
    }
    
    public static boolean isVoiceQuote(Quote quote) {
        if (quote == null) {
            return false;
        }
        return quote.isElectronic() ? false : true;
    }
    private static String getTradeCodeFromQuote(Quote quote){
        return quote !=null ? quote.getTradeCode() : "";
    }

    
    private static boolean isElectronicQuote(Quote quote) {
        if (quote == null) {
            return false;
        } else {
            return quote.isElectronic() ? true : false;
        }
        
    }

    /**
     * Full auction permission shows all auction user details; otherwise the quote's own reveal
     * flag decides.
     */
    public static boolean canSeeAuctionDepthUserInfo(Quote q){
        if (MyProfile.getInstance().getAuctionPermission().isFull()) {
            return true;
        }

        return q.getRevealAuctionOrder();
    }

    /**
     * True only for a killed voice quote event whose kill reason is KilledByTrader and which
     * carries a user; a null event gives false.
     */
    public static boolean traderKilledVoiceOrder(QuoteEvent qe) {
        boolean ret = false;
        if(qe !=null){
            if(qe.getState().isKilled() && qe.getApproach().isVoice()
               && qe.getKillReason()!= null && qe.getKillReason()==QuoteKillReason.KilledByTrader && qe.getUser()!=null) {
                ret = true;
            }
        }
        return ret;
    }

}
