package com.zentavia.client.events;

import com.zentavia.client.DisplayFormat;
import com.zentavia.client.DxClientConstants;
import com.zentavia.client.business.MarketKnowledge;
import com.zentavia.client.business.ProductKnowledge;
import com.zentavia.client.gui.MyProfile;
import com.zentavia.client.model.obj.MarketDepth;
import com.zentavia.client.model.obj.MarketEntry;
import com.zentavia.client.model.obj.Product;
import com.zentavia.client.model.obj.Quote;
import com.zentavia.client.model.obj.Trade;
import com.zentavia.client.model.obj.Transaction;
import com.zentavia.comm.msg.LoginReply;
import com.zentavia.htx.common.dto.ProductType;
import com.zentavia.htx.common.dto.QuoteDirection;
import com.zentavia.htx.common.util.HtxBusinessUtil;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Static helpers that build client events and requests and derive order-entry presets from market
 * state.
 */
public class ClientEventUtil {
    private static Logger log_ = LoggerFactory.getLogger(ClientEventUtil.class);
    
    /**
     * Determines the default handle, level, qty and price presets for the given action.
     * 
     * @param entry market entry
     * @param action action
     * @param quote quote
     * @param trade trade
     * @param autoIceberg auto iceberg
     * @return the object where the presets are in.
     */
    public static ActionPresets determine(MarketEntry entry, DxClientConstants.Action action, Quote quote, 
            Trade trade, boolean autoIceberg) {
        // Without an entry there is nothing to preset, so the caller must handle null.
        if (entry == null) {
            return null;
        }
        Double price = null;
        boolean negative = false;
        boolean levelNotShown = false;
        
        Product product = entry.getProduct();
        //initialize qty to the default
        double qty = ProductKnowledge.determineDefaultQty(product);
        //initialize qtyshow too
        double qtyShow = autoIceberg ? qty : 0; 
        // Bid price order: best bid, then the last bid in depth, then the offer with the level
        // hidden.
        if (action == DxClientConstants.Action.Bid || action == DxClientConstants.Action.BidAlong) {
            price = entry.getBidPrice();
            if (price == null) {
                price = entry.getDepthBid().getLastPrice();
            }
            if (price == null) {
                //no bid: use the offer and don't show the level
                price = entry.getOfferPrice();
                levelNotShown = true;
                // Negating here makes sign false further down, e.g. an offer of 2.5 becomes -2.5.
                if (price != null && (product.isRoll() || product.isBox())) {
                    //rolls and boxes take the negated offer
                    price = -1 * price;
                }
            } else {
                //don't let the bid cross the offer: if bid > offer, then pick the offer
                if (product.isCash() && entry.getOfferPrice() != null 
                        && HtxBusinessUtil.compare(price, entry.getOfferPrice(), true, ProductType.BOND, product.getUnit().isPrice()) > 0)
                    price = entry.getOfferPrice();
            }
        } else if (action == DxClientConstants.Action.Offer || action == DxClientConstants.Action.OfferAlong) {
            // Offer price order: best offer, then the last offer in depth, then the bid with the
            // level hidden.
            price = entry.getOfferPrice();
            if (price == null) {
                //fall back to the last offer price
                price = entry.getDepthOffer().getLastPrice();
            }
            if (price == null) {
                //no offer: use the bid and don't show the level
                levelNotShown = true;
                price = entry.getBidPrice();
            } else {
                //don't let the offer cross the bid: if the offer crosses the bid, then pick the bid
                if (product.isCash()  && entry.getBidPrice() != null 
                        && HtxBusinessUtil.compare(price, entry.getBidPrice(), false, ProductType.BOND, product.getUnit().isPrice()) > 0)
                    price = entry.getBidPrice();
            }
        } else if (action == DxClientConstants.Action.Hit) {
            //use the highest bid but if there isn't any bid just use the offer
            price = entry.getBidPrice() != null ? entry.getBidPrice() : entry.getOfferPrice();
            // Hit and Lift copy the quantity at the best price on the opposite side so the order
            // matches it.
            if (!entry.getDepthBid().isEmpty()) {
                //use the same qty of the highest bid
                qty = entry.getDepthBid().getBestPriceQty();
            }
        } else if (action == DxClientConstants.Action.Lift) {
            //use the lowest offer but if there isn't any offer then use the bid
            price = entry.getOfferPrice() != null ? entry.getOfferPrice() : entry.getBidPrice();
            if (!entry.getDepthOffer().isEmpty()) {
                //use the same qty of the best offer
                qty = entry.getDepthOffer().getBestPriceQty();
            }
        } else if (action == DxClientConstants.Action.Adjust) {
            //use the exact figures
            if (quote != null) {
                price = quote.getPrice();
                if (quote.isElectronic()) {
                    qty = quote.getDisplayQty();
                } else {
                    qty = quote.getDisplayQty();
                    // Non-electronic quotes with hidden quantity show display plus hidden as qty,
                    // with qtyShow set to the remaining visible part. For example, total 10,
                    // filled 2, hidden 3 and display 5 give qty 8 and show 5.
                    if (quote.getHiddenQty() > 0) {
                        //split the hidden to the displayed.
                        qty = quote.getDisplayQty() + quote.getHiddenQty();
                        qtyShow = quote.getTotalQty() - quote.getFilledQty() - quote.getHiddenQty();
                    }
                }
            } else if (trade != null) {
                price = trade.getPrice();
                qty = trade.getQty();
            }
        }
        // With no price source the preset falls back to 0.
        if (price == null) {
            price = 0d;
        } else if (price < 0) {
            negative = true;
        }
        //always turn price to positive 
        price = Math.abs(price);
        //mark as negative
        if (negative) {
            price = price *-1;
        }
        // Handle and level are always formatted from the magnitude.
        String handle = DisplayFormat.strHandle(Math.abs(price));
        
        String level = levelNotShown ? "" 
                : (product.isBasis() ? DisplayFormat.strLevelBasis(Math.abs(price)) : DisplayFormat.strLevel(Math.abs(price)));
        //format the qty
        
        String qtyStr = DisplayFormat.strQtyFull(qty <= 0 ? ProductKnowledge.determineDefaultQty(product) : qty);
        String qtyShowStr = DisplayFormat.strQtyFull(qtyShow, false);
        
        //negative price is a sell so the sign should be down which equals false
        boolean sign = !negative;
        //populate action presets.
        return new ActionPresets(handle, level, qtyStr, qtyShowStr, sign, price);
    }

    /**
     * Helper method to determine the action type from the direction and index.
     * @param entry market entry
     * @param dir quote direction
     * @param index depth index, -1 for none
     * @return the action, or null if there is no entry
     */
    public static DxClientConstants.Action determineAction(MarketEntry entry, QuoteDirection dir, int index) {
        // A null entry gives null, while a null dir with no matching transaction throws.
        if (entry == null) {
            return null;
        }
        DxClientConstants.Position position;
        DxClientConstants.Action action;

        // An existing transaction at this index and side means Adjust, whatever the depth holds.
        Transaction tran = MarketKnowledge.findTransaction(entry, index, dir);
        if (tran == null) {
            if (dir.isBid()) {
                position = DxClientConstants.Position.Left;
            } else {
                position = DxClientConstants.Position.Right;
            }
            if (position == DxClientConstants.Position.Left) {
                // "Along" is chosen only when that side has depth and a specific index was
                // clicked; index -1 always gives plain Bid or Offer.
                if (!entry.getDepthBid().isClear() && index != -1) {
                    action = DxClientConstants.Action.BidAlong;
                } else {
                    //if depth is clean just go bid in the best price or
                    //start by going Bid (Offer) straight away
                    action = DxClientConstants.Action.Bid;
                }
            } else {
                if (!entry.getDepthOffer().isClear() && index != -1) {
                    action = DxClientConstants.Action.OfferAlong;
                } else {
                    //if depth is clean just go offer in the best price or
                    //start by going Offer straight away
                    action = DxClientConstants.Action.Offer;
                }
            }
        } else {
            //hitting or lifting an existing quote
            action = DxClientConstants.Action.Adjust;
        }
        return action;
    }

    /**
     * @param username the logged in user
     * @return the logged in event
     */
    public static ClientEvent createLoginSuccessful(String username) {
        // Side effect: marks the profile as logged in before the event is built.
        MyProfile.getInstance().userLoggedIn();
        ClientEvent ce = new ClientEvent(ClientEvent.Action.LOGGED_IN);
        ce.setData(username);
        return ce;
    }

    public static ClientEvent createLoginFailed(String text) {
        ClientEvent ce = new ClientEvent(ClientEvent.Action.LOGIN_FAILED);
        // Wraps the failure text in a failed LoginReply so listeners receive the same type as from
        // the server.
        LoginReply loginReply = new LoginReply(LoginReply.Reply.Failure, text);
        ce.setData(loginReply);
        return ce;
        
    }
    
    public static ClientRequest createSelectLine(int newNumber) {
        ClientRequest cr = new ClientRequest(ClientRequest.Action.SELECT_LINE);
        cr.setData(ClientRequest.Data.LINE_NUMBER, newNumber);
        return cr;
    }

    public static ClientRequest createSelectViewLine(int newNumber, String viewName) {
        ClientRequest cr = new ClientRequest(ClientRequest.Action.SELECT_VIEW_LINE);
        cr.setData(ClientRequest.Data.LINE_NUMBER, newNumber);
        cr.setData(ClientRequest.Data.VIEW_NAME, viewName);
        return cr;
    }

    /**
     * Finds the quote in the market entry that belongs to the clicked column.
     * 
     * @param columnQuote column
     * @param marketEntry market entry
     * @param numColumns columns
     * @return null if none found, otherwise quote.
     */
    public static Quote findQuoteInMarketEntry(int columnQuote, MarketEntry marketEntry, int numColumns) {
        if (marketEntry == null ) {
            return null;
        }
        log_.debug("columnQuote=" + columnQuote + ", numColumns=" + numColumns);
        int zeroBasedIndex;
        MarketDepth marketDepth;
        // Columns above numColumns are on the offer side. Bid columns count down toward the
        // middle, so columnQuote equal to numColumns is bid index 0. Offer index 0 begins at
        // numColumns plus 5; for example, numColumns 3 and column 9 give offer index 1.
        if (columnQuote > numColumns) {
            zeroBasedIndex = columnQuote - numColumns - 5;
            marketDepth = marketEntry.getDepthOffer();
        } else {
            zeroBasedIndex = numColumns - columnQuote;
            marketDepth = marketEntry.getDepthBid();
        }
        // Indexes outside the depth return null instead of throwing.
        if (marketDepth.getQuotes().size() == 0 
                || zeroBasedIndex < 0 
                || zeroBasedIndex >= marketDepth.getQuotes().size()) {
               //none found, no need to handle.
            return null;
        }
        return marketDepth.getQuotes().get(zeroBasedIndex);
    }

}
