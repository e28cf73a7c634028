/*
 * Block-book counterpart of the posting logic, built on MyBlockMarket and BlockSubmitter. Values
 * read from the fields or built from arguments are flagged as block book, validated, and checked
 * against maxSize and the price range. The user's existing non-terminal quote is then adjusted, or
 * a new quote is submitted, with MyBlockMarket passed to the submitter. The existing quote is
 * looked up first among the user's block-book quotes in the depth, and the entered size is sent
 * without rebasing against exposure. postPassive reports with a boolean whether an adjust or a
 * submission went ahead.
 */
package com.zentavia.dx.client.trader.shared;

import static com.zentavia.client.business.MarketKnowledge.myPassiveExposure;
import static com.zentavia.client.business.MarketKnowledge.priceWithInRange;
import static com.zentavia.dx.client.trader.shared.PositionScenarios.myActiveQuotes;
import static com.zentavia.dx.client.trader.shared.PositionScenarios.myPassiveQuotesAndTradesAtTop;
import static com.zentavia.htx.common.util.HtxBusinessUtil.compare;

import com.zentavia.client.business.MarketKnowledge.Side;
import com.zentavia.client.gui.swing.settings.ISettingsModel;
import com.zentavia.client.model.obj.MarketDepth;
import com.zentavia.client.model.obj.Product;
import com.zentavia.client.model.obj.Quote;
import com.zentavia.dx.settings.DxProperty;
import com.zentavia.htx.common.dto.QuoteDirection;
import com.zentavia.htx.common.dto.QuoteState;
import com.zentavia.htx.common.dto.QuoteType;
import com.zentavia.validation.ValidationException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class BlockAnalyzer {
    private Logger log_ = LoggerFactory.getLogger(getClass());
    
    /**
     * Same message prefix as the regular path; the maxSize value is appended.
     */
    public static String LARGER_QTY = "<html>Entered quantity is larger than specified <br>maximum size of ";
    
    /**
     * Supplies the product, entry, side and the block market that every submit and adjust
     * receives.
     */
    private MyBlockMarket myMarket_;
    private SubmittedCache submittedCache_;
    private InputFieldReader reader_;
    private BlockSubmitter submitter_;
    private ISettingsModel model_;

    public BlockAnalyzer(MyBlockMarket myMarket, 
            SubmittedCache submittedCache, 
            InputFieldReader reader,
            BlockSubmitter submitter, 
            ISettingsModel model) {
        myMarket_ = myMarket;
        submittedCache_ = submittedCache;
        reader_ = reader;
        submitter_ = submitter;
        model_ = model;
    }
    
    /**
     * Kills the first of the user's passive quotes and trades at the top on the side's passive
     * direction; with none, it only logs.
     */
    public void killPassive(Side side) {
        QuoteDirection dir = side.passiveDir();
        MarketDepth depth = myMarket_.getEntry().getDepth(dir);
        Position passive = myPassiveQuotesAndTradesAtTop(depth, model_.getMyUsername());
        Quote quote = passive.firstQuote();
        if (quote == null) {
            log_.info("Strange, tried killing passive, but there was nothing to kill");
            return;
        }
        submitter_.killQuote(quote);  
    }
    
    /**
     * Kills the first of the user's active quotes in the side's passive-direction depth; with
     * none, it only logs.
     */
    public void killActive(Side side) {
        QuoteDirection dir = side.passiveDir();
        MarketDepth depth = myMarket_.getEntry().getDepth(dir);
        Position position = myActiveQuotes(depth, model_.getMyUsername());
        Quote quote = position.firstQuote();
        if (quote == null) {
            log_.info("Strange, tried killing active, but there was nothing to kill");
            return;
        }
        submitter_.killQuote(quote);  
    }
    
    /**
     * Returns false when reading or validation failed; otherwise it returns the result of
     * postPassive.
     */
    public boolean postPassive(Side side) {
        InputValues v = readValues();
        if (v == null) return false;
        return postPassive(side, v);
    }
    
    private InputValues readValues() {
        try {
            Product product = myMarket_.getProduct();
            if (product == null) {
                throw new ValidationException("Select a product");
            }
            InputValues values = reader_.readValues(product);
            // The block-book flag is set before validation, so Creator.validate sees it.
            values.setBlockBook(true);
            if (validInputValues(values)) {            
                return values;
            }
        } catch (ValidationException ve) {
            showMessage(ve.getMessage());
        }
        return null;
    }

    // returns true if the values are of valid format/content
    public boolean validInputValues(InputValues values) {
        // A null message from Creator.validate means the values pass; otherwise the message is
        // shown and false is returned.
        try {
            String message = Creator.validate(values);
            if (message == null) {
                return true;
            }
            log_.info("Did not pass validation: " +  message);
            showMessage(message);
            return false;
        } catch (ValidationException ve) {
            showMessage(ve.getMessage());
            return false;
        }
    }
    
    /**
     * Returns false for a missing entry or values, an oversized quantity or a cancelled
     * price-range question. It returns true once adjust is called, whatever adjust then decides,
     * and otherwise returns the result of submitQuote.
     */
    public boolean postPassive(Side side, InputValues v) {
        if (myMarket_.getEntry() == null) {
            return false;
        }
        QuoteDirection dir = side == Side.Buy ? QuoteDirection.B : QuoteDirection.O;
        MarketDepth depth = myMarket_.getEntry().getDepth(dir);
        MarketDepth depthOther = myMarket_.getEntry().getDepth(dir.opposite());

        if (v == null) return false;
        
        int max = model_.getIntegerProperty(DxProperty.maxSize);
        // The check is strictly greater-than, so a size equal to maxSize passes.
        if (v.getSize() > max) {
            showMessage(LARGER_QTY + max);
            return false;
        }
        
        v.setType(QuoteType.Q);
        v.setDir(dir);
        
        // display warning if price outside of allowed range
        Product product = myMarket_.getProduct();
        String message = priceWithInRange(v.getPrice(), product, 
                QuoteType.Q, depth, depthOther);
        if (message != null) {
            log_.info("Warn the user: {}", message);
            int reply = submitter_.showPriceRangeQuestion(message);
            if (reply == 0) {
                log_.info("Decided to cancel this posting");
                return false;
            }
        }
        
        // The first of the user's block-book quotes in this depth is preferred; only with none are
        // active or passive quotes searched, and only a quote found that way is subject to the GTC
        // rule.
        Quote quote = depth.getMyBBQuotes(model_.getMyUsername()).stream().findFirst().orElse(null);
        log_.info("Quote in my market: {}", quote);
        if (quote == null) {
            Position position;
            if (v.getTradeTimeOnly()) {
                position = myActiveQuotes(depth, model_.getMyUsername());
                quote = position.lastQuote();
                log_.info("Find my active quotes {}", quote);
            } else {
                position = myPassiveQuotesAndTradesAtTop(depth, model_.getMyUsername());
                quote = position.lastQuote();
                log_.info("Find my passive quotes {}", quote);
            }
            boolean createNewQuote = false;
            // The worse-price test runs only when the side differs from the market's selected
            // side; a negative compare result counts as a worse price.
            if (quote != null && side != myMarket_.getSide()) {
                int q = compare(v.getPrice(), quote.getPrice(), side.isBuy(), 
                        product.getType(), product.getUnit().isPrice());
                
                log_.info("new gtc? side: " + (side != myMarket_.getSide() ? "opp" : "same")
                        + "; existing: " + (!quote.isGtc() ? "non-" : "") + "gtc"
                        + "; order: " + (v.getGtc() ? "" : "non-") + "gtc"
                        + "; order price: " + v.getPrice() + (q < 0 ? " < " : q > 0 ? " > " : " = ") + quote.getPrice());
                if (v.getGtc() && q < 0) {
                    // a GTC posting at a worse price goes in as a new quote instead of an adjustment
                    createNewQuote = true;
                }
            }
            if (createNewQuote) {
                quote = null;
            }
        }
        // The exposure is passed to the submitter, but the entered size is not reduced by it.
        double exposureQty = myPassiveExposure(depth, myMarket_.getMyUsername());
        if (quote != null && !quote.getState().isTerminal()) {
            adjust(quote, v, depth);
            return true;
        }
        
        return submitter_.submitQuote(myMarket_, submittedCache_, v, exposureQty);
    }

    private void showMessage(String msg) {
        submitter_.showMessage(msg);
    }

    /**
     * Checks only the product, the maxSize limit and, for a price change while the depth has a
     * market price, the LIVE state. No quantity, show or no-change checks run before submitAdjust.
     */
    private void adjust(Quote quote, InputValues v, MarketDepth depth) {
        Product product = v.getProduct();
        if (product == null) {
            log_.info("No product selected");
            return;
        }
        int max = model_.getIntegerProperty(DxProperty.maxSize);
        if (v.getSize() > max) {
            showMessage(LARGER_QTY + max);
            return;
        }
        log_.info("Adjusting quote with values " +  v);
        int comparePrice = compare(v.getPrice(), quote.getPrice(), v.getDir().isBid(), 
                product.getType(), product.getUnit().isPrice());
        if (depth.getMarketPrice() != null) {
            if (comparePrice == 0) {
                log_.debug("No change in price so no need to validate quote state");
            } else {
                // Check for valid states
                log_.info("Price change detected; checking quote state " +  quote.getState());
                if (quote.getState() != QuoteState.LIVE) {
                    log_.info("Quote state is not live: " +  quote.getState());
                    showMessage("Quote is not live, you can not adjust it.");
                    return;
                }
            }
        }
        
        submitter_.submitAdjust(myMarket_, v, quote);
    }

    public void postPassiveShort(Side side, Double qty, Double price, Product product) {
        InputValues v = createInputValues(side, qty, price, product);
        if (!validInputValues(v)) return;

        // The boolean result of postPassive is dropped here.
        postPassive(side, v);
    }

    /**
     * Flags the values as block book; unlike the regular builder, it sets no show quantity.
     */
    private InputValues createInputValues(Side side,
            Double qty, Double price, Product product) {
        InputValues v = new InputValues();
        v.setBlockBook(true);
        v.setProduct(product);
        v.setPrice(price);
        v.setSize(qty);
        v.setDir(side == Side.Buy ? QuoteDirection.B : QuoteDirection.O);
        return v;
    }

    public SubmittedCache getSubmittedCache() {
        return submittedCache_;
    }

}
