/*
 * Builds client-side trading objects: kill requests for quotes, new quotes from order-entry
 * values, and user property updates. Every smartKill overload and kill(quote, username) ends in
 * the three-argument kill. That method wraps a change of state to KILL in an UPDATE ClientRequest.
 * createQuote checks the price before it fills a fresh Quote.
 */
package com.zentavia.client.gui;

import com.zentavia.client.events.ClientRequest;
import com.zentavia.client.model.obj.Product;
import com.zentavia.client.model.obj.Quote;
import com.zentavia.client.model.obj.Update;
import com.zentavia.client.model.obj.UserProperty;
import com.zentavia.client.util.ValidationException;
import com.zentavia.htx.common.dto.OrderType;
import com.zentavia.htx.common.dto.ProductTradeUnit;
import com.zentavia.htx.common.dto.QuoteApproach;
import com.zentavia.htx.common.dto.QuoteDirection;
import com.zentavia.htx.common.dto.QuoteKillReason;
import com.zentavia.htx.common.dto.QuoteState;
import com.zentavia.htx.common.dto.UpdateField;
import com.zentavia.lang.assertion.Assertion;
import com.zentavia.util.DoubleHelper;

public class ActionUtil
{
    @SuppressWarnings("unused")
    private static final boolean OFFSCREEN = false;

    public static ClientRequest smartKill(Quote quote)
    {
        return smartKill(quote, null, null);
    }


    public static ClientRequest smartKill(Quote quote, String username)
    {
        return smartKill(quote, null, username);
    }


    public static ClientRequest smartKill(Quote quote, QuoteKillReason reason)
    {
        return kill(quote, reason, null);
    }


    public static ClientRequest smartKill(Quote quote, QuoteKillReason reason, String username)
    {
        return kill(quote, reason, username);
    }


    /**
     * Only the state field is always set; a kill reason and a username are added only when they
     * are non-null.
     */
    public static ClientRequest kill(Quote quote, QuoteKillReason reason, String username_)
    {
        // The quote must carry a product before an update is built from it.
        Assertion.notNull("product", quote.getProduct());

        Update update = new Update(quote);

        if (username_ != null)
        {
            update.setUsername(username_);
        }

        update.update(UpdateField.state, QuoteState.KILL);

        if (reason != null)
        {
            update.update(UpdateField.killReason, reason);
        }

        return new ClientRequest(ClientRequest.Action.UPDATE, update);
    }


    public static ClientRequest kill(Quote quote, String username_)
    {
        return kill(quote, null, username_);
    }


    public static Quote createQuote(Product product_, QuoteDirection dir_, Double qty_, Double hiddenQty_, Double price_,
            String tradeCode_, boolean noHighlight_, boolean offscreen_, boolean stopFlashing_, boolean allOrNone_,
            boolean eitherOr_, boolean lots_, boolean isGtc, String myUsername)
    {
        // A null price is rejected for every product. A zero price is rejected only for products
        // traded in unit P that are not basis products, so a basis product may be quoted at 0.
        if (price_ == null)
        {
            throw new ValidationException("Price can't be null");
        }

        if ((product_.getUnit() == ProductTradeUnit.P) && (!product_.isBasis()))
        {
            if (DoubleHelper.equal(price_, 0.0))
            {
                throw new ValidationException("Cash price can't be zero");
            }
        }

        Quote quote = new Quote(-1L, product_, dir_, qty_);

        quote.setTradeCode(tradeCode_);
        quote.setBrokerUsername(myUsername);
    
        // The trader username is set only when the current profile is a trader; the broker
        // username is set either way.
        if (MyProfile.isTrader()) {
            quote.setTraderUsername(myUsername);
        }
        
        quote.setApproach(QuoteApproach.V);

        quote.setOffscreen(false);

        // Good-till-cancelled quotes get order type L, and all others get M.
        quote.setOrderType(isGtc ? OrderType.L : OrderType.M);
        quote.setPrice(price_);
        quote.setHiddenQty(hiddenQty_);
        quote.setNoHighlight(noHighlight_);
        quote.setOffscreen(offscreen_);
        quote.setStopFlashing(stopFlashing_);
        quote.setAllOrNone(allOrNone_);
        quote.setEitherOr(eitherOr_);
        quote.setLots(lots_);

        return quote;
    }


    public static Update createUserPropertyUpdate(String username_, UserProperty up_)
    {
        // The update takes its domain from the property itself and is tagged with the given user.
        Update update = new Update(up_);
        update.setUsername(username_);
        update.setDomain(up_.getDomain());

        return update;
    }
}
