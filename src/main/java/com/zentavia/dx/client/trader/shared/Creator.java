/*
 * Static helpers that turn parsed trader input (InputValues) into domain objects. They cover a
 * per-product-kind price range check, building a new Quote, and building an Update that holds only
 * the fields differing from an existing quote. createUpdate returns null when nothing differs, and
 * callers treat that as nothing to send. A static counter gives each created quote the next client
 * order id.
 */
package com.zentavia.dx.client.trader.shared;

import com.zentavia.BusinessConstants;
import com.zentavia.client.model.obj.Quote;
import com.zentavia.client.model.obj.Update;
import com.zentavia.htx.common.dto.QuoteApproach;
import com.zentavia.htx.common.dto.TradeType;
import com.zentavia.htx.common.dto.UpdateField;
import com.zentavia.util.BusinessUtil;
import com.zentavia.util.DoubleHelper;
import com.zentavia.util.NumericUtil;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class Creator {
    /**
     * Incremented by every createQuote call, starting at 1, and shared by all callers because it
     * is static.
     */
    private static int CLIENT_QUOTE_ID = 1;
    private static Logger log_ = LoggerFactory.getLogger(Creator.class);

    /**
     * Returns the first error message, or null. The product kind selects the price bounds from
     * BusinessConstants, and the branches are tested in order with the first match winning. A cash
     * product whose unit is not price is therefore checked under whichever later kind it matches,
     * or under the catch-all bounds. Prices are compared to 3 decimals, or 4 for basis.
     */
    public static String validate(InputValues v) {
        if (v.getProduct().isCash() && v.getProduct().getUnit().isPrice()) {
            if (NumericUtil.compareDecimal(v.getPrice(), BusinessConstants.CASH_LOWEST_PRICE, 3) < 0) {
                return "Price cannot be less than " + BusinessConstants.CASH_LOWEST_PRICE + " for cash";
            } else if (NumericUtil.compareDecimal(v.getPrice(), BusinessConstants.CASH_HIGHEST_PRICE, 3) > 0) {
                return "Price cannot be greater than " + BusinessConstants.CASH_HIGHEST_PRICE + " for cash";
            }
        } else if (v.getProduct().isRoll()) {
            if (NumericUtil.compareDecimal(v.getPrice(), BusinessConstants.ROLL_LOWEST_SPREAD, 3) < 0) {
                return "Spread cannot be less than " + BusinessConstants.ROLL_LOWEST_SPREAD + " for rolls";
            } else if (NumericUtil.compareDecimal(v.getPrice(), BusinessConstants.ROLL_HIGHEST_SPREAD, 3) > 0) {
                return "Spread cannot be greater than " + BusinessConstants.ROLL_HIGHEST_SPREAD + " for rolls";
            }
        }
        else if (v.getProduct().isFuture()) {
            if (NumericUtil.compareDecimal(v.getPrice(), BusinessConstants.FUTURE_LOWEST_PRICE, 3) < 0) {
                return "Price cannot be less than " + BusinessConstants.FUTURE_LOWEST_PRICE + " for futures";
            } else if (NumericUtil.compareDecimal(v.getPrice(), BusinessConstants.FUTURE_HIGHEST_PRICE, 3) > 0) {
                return "Price cannot be greater than " + BusinessConstants.FUTURE_HIGHEST_PRICE + " for futures";
            }
        }
        else if (v.getProduct().isStrategy()) {
            if (NumericUtil.compareDecimal(v.getPrice(), BusinessConstants.STRATEGY_LOWEST_PRICE, 3) < 0) {
                return "Price cannot be less than " + BusinessConstants.STRATEGY_LOWEST_PRICE + " for strategies";
            } else if (NumericUtil.compareDecimal(v.getPrice(), BusinessConstants.STRATEGY_HIGHEST_PRICE, 3) > 0) {
                return "Price cannot be greater than " + BusinessConstants.STRATEGY_HIGHEST_PRICE + " for strategies";
            }
        }
        else if (v.getProduct().isBasis()) {
            if (NumericUtil.compareDecimal(v.getPrice(), BusinessConstants.BASIS_LOWEST_PRICE, 4) < 0) {
                return "Price cannot be less than " + BusinessConstants.BASIS_LOWEST_PRICE + " for basis";
            } else if (NumericUtil.compareDecimal(v.getPrice(), BusinessConstants.BASIS_HIGHEST_PRICE, 4) > 0) {
                return "Price cannot be greater than " + BusinessConstants.BASIS_HIGHEST_PRICE + " for basis";
            }
        } else if (v.getProduct().isButterfly()) {
            if (NumericUtil.compareDecimal(v.getPrice(), BusinessConstants.BUTTERFLY_LOWEST_SPREAD, 3) < 0) {
                return "Spread cannot be less than " + BusinessConstants.BUTTERFLY_LOWEST_SPREAD + " for butterflies";
            } else if (NumericUtil.compareDecimal(v.getPrice(), BusinessConstants.BUTTERFLY_HIGHEST_SPREAD, 3) > 0) {
                return "Spread cannot be greater than " + BusinessConstants.BUTTERFLY_HIGHEST_SPREAD + " for butterflies";
            }
        } else {
            if (NumericUtil.compareDecimal(v.getPrice(), BusinessConstants.OTHER_LOWEST_PRICE, 3) < 0) {
                return "Price cannot be less than " + BusinessConstants.OTHER_LOWEST_PRICE;
            } else if (NumericUtil.compareDecimal(v.getPrice(), BusinessConstants.OTHER_HIGHEST_PRICE, 3) > 0) {
                return "Price cannot be greater than " + BusinessConstants.OTHER_HIGHEST_PRICE;
            }
        }

        Double size = v.getSize();
        Double show = v.getShow();

        // Show may equal size but not exceed it. For example, size 10 with show 20 is rejected,
        // while show 10 or no show passes.
        if (show != null && (size < show)) {
            return "Cannot display more than ordered. Please check Size and Show values.";
        }

        return null;
    }

    /**
     * Creates an update based on user input, and compares to the current state of the real quote
     */
    public static Update createUpdate(InputValues v, Quote quote) {
        // A quote with an auction id gives null, the same result as when nothing changed, and an
        // error is logged.
        if (quote.getAuctionId() != null) {
            log_.error("Expected null but auctionId is {}", quote.getAuctionId());
            return null;
        }

        Update update = new Update(quote);

        // A null size in the input leaves totalQty out of this check.
        if (v.getSize() != null && !DoubleHelper.equal(v.getSize(), quote.getTotalQty())) {
            log_.info("Changed totalQty: old:" + quote.getTotalQty() + ", new: " + v.getSize());
            update(update, UpdateField.totalQty, v.getSize());
        }

        // Compared against the quote's order type; a null gtc input leaves the field out.
        if (v.getGtc() != null && v.getGtc() != quote.getOrderType().isGtc()) {
            log_.info("Changed gtc: old: " + quote.getOrderType().isGtc() + ", new: " + v.getGtc());
            update(update, UpdateField.gtc, v.getGtc());
        }

        // A differing price is added; update() drops it if the input price is null.
        if (!BusinessUtil.isEqual(quote.getPrice(), v.getPrice())) {
            log_.info("Changed price: old: " + quote.getPrice() + ", new: " + v.getPrice());
            update(update, UpdateField.price, v.getPrice());
        }

        // Size and show are sent together whenever either changed, so the server always gets both;
        // a cleared show is sent as the full size so nothing stays hidden, and a null size is
        // skipped by update().
        if (changedShow(v.getShow(), quote) || changedTotal(v.getSize(), quote)) {
            // When the size changed, totalQty was already added above and is set again here with
            // the same input value.
            update(update, UpdateField.totalQty, v.getSize());
            update(update, UpdateField.displayQty, v.getShow() != null ? v.getShow()
                    : (v.getSize() != null ? v.getSize() : quote.getTotalQty()));
        }

        // Compared as a primitive boolean against the quote's flag; a null input leaves the field
        // out.
        if (v.getNh() != null && v.getNh().booleanValue() != quote.getNoHighlight()) {
            log_.info("Changed noHighlight: old: " + quote.getNoHighlight() + ", new: " + v.getNh());
            update(update, UpdateField.noHighlight, v.getNh());
        }

        // Only non-null values reach the update, so an empty map means nothing differed and the
        // caller sends nothing.
        if (update.getUpdates().isEmpty()) {
            return null;
        }

        return update;
    }

    /**
     * True when DoubleHelper.equal finds the new total differs from the quote's totalQty;
     * createUpdate uses the result to send size and display together.
     */
    private static boolean changedTotal(Double newTotal, Quote quote) {
        boolean changed = !DoubleHelper.equal(newTotal, quote.getTotalQty()); // changed = true, if it has been changed
        if (changed)
            log_.info("Changed totalQty: old: " + quote.getTotalQty() + ", new: " + newTotal);

        return changed;
    }

    /**
     * Decides whether the show input differs from the quote's display. Clearing show, or entering
     * 0, on a quote with no hidden quantity is not a change. Otherwise newShow is compared with
     * displayQty. For example, a quote with display 20 and hidden 80 and a show input of 30 counts
     * as changed, so createUpdate sends the total with display 30.
     */
    private static boolean changedShow(Double newShow, Quote quote) {
        log_.info("newShow=" + newShow + ", quote.getHiddenQty()=" + quote.getHiddenQty());

        //noinspection RedundantIfStatement
        if (newShow == null && DoubleHelper.isZero(quote.getHiddenQty())) {
            return false;
        }
        else if (newShow != null && DoubleHelper.isZero(newShow) && DoubleHelper.isZero(quote.getHiddenQty())) {
            return false;
        }
        else {
            log_.info("Changed displayQty: old: " + quote.getDisplayQty() + ", new: " + newShow);
            boolean changed = !DoubleHelper.equal(newShow, quote.getDisplayQty());

            return changed;
        }
    }

    /**
     * Drops null values so that unset inputs never become fields of the update.
     */
    private static void update(Update update, UpdateField field, Object value) {
        if (value == null) return;
        update.update(field, value);
    }

    /**
     * Builds a new Quote with id -1 from the input, using the one username for both broker and
     * trader. Approach E, blind trade type, not offscreen, not lots and not either-or are fixed
     * for every quote created here.
     */
    public static Quote createQuote(InputValues v, Integer aliquot, String username, Boolean noHighlight) {
        Quote quote = new Quote(-1L, v.getProduct(), v.getDir(), v.getSize());
        // Takes the current counter value as the client order id and then increments it, so the
        // first quote gets "1".
        quote.setOrigClOrdId("" + CLIENT_QUOTE_ID++);
        quote.setBrokerUsername(username);
        quote.setTraderUsername(username);
        quote.setType(v.getType());
        quote.setApproach(QuoteApproach.E);
        quote.setPrice(v.getPrice());

        quote.setHiddenQty(v.getHiddenQty());
        quote.setDisplayQty(v.getDisplayQty());
        quote.setTradeTimeOnly(v.getTradeTimeOnly());
        quote.setOffscreen(false);
        quote.setOrderType(v.getOrderType());
        // The quote is marked as an auction only when the input carries an auction id.
        quote.setAuction(v.getAuctionId() != null);
        quote.setAuctionId(v.getAuctionId());
        // The input's flag wins when present; otherwise the noHighlight argument from settings is
        // used.
        quote.setNoHighlight(v.getNh() != null ? v.getNh() :
                (noHighlight ? noHighlight : false));
        quote.setStopFlashing(false);
        quote.setEitherOr(false);
        quote.setLots(false);
        // A null all-or-none input becomes false.
        quote.setAllOrNone(v.getAon() == null ? false : v.getAon());
        quote.setQuoteTradeType(TradeType.Blind);
        // A null or zero lot setting clears the aliquot; for example, 5 becomes 5.0.
        quote.setAliquot(aliquot == null || aliquot == 0 ? null : (double) aliquot);
        return quote;
    }

}
