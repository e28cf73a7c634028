/*
 * Turns trader input into kill requests and into new or adjusted quotes and orders on the selected
 * market. Posting entry points read and validate the input fields, or build values from arguments.
 * They check the size against the maxSize setting and the price against the allowed range for the
 * depth, then look for an existing quote of the user's: the one held by MyMarket, else the last
 * one found in the depth. A non-terminal quote is handed to adjust; otherwise a new quote goes to
 * the Submitter, with a size worked out against the quantity the user already shows in the depth.
 */
package com.zentavia.dx.client.trader.shared;

import static com.zentavia.client.business.MarketKnowledge.myPassiveExposure;
import static com.zentavia.client.business.MarketKnowledge.priceWithInRange;
import static com.zentavia.client.business.ProductKnowledge.determineDefaultQty;
import static com.zentavia.client.business.QuoteKnowledge.hasCleared;
import static com.zentavia.dx.client.trader.shared.PositionScenarios.myActiveQuotes;
import static com.zentavia.dx.client.trader.shared.PositionScenarios.myPassiveQuotesAndTradesAtTop;
import static com.zentavia.htx.common.util.HtxBusinessUtil.compare;

import com.zentavia.client.business.MarketKnowledge;
import com.zentavia.client.business.MarketKnowledge.Side;
import com.zentavia.client.gui.swing.settings.ISettingsModel;
import com.zentavia.client.model.obj.MarketDepth;
import com.zentavia.client.model.obj.Product;
import com.zentavia.client.model.obj.Quote;
import com.zentavia.dx.settings.DxProperty;
import com.zentavia.htx.common.dto.QuoteDirection;
import com.zentavia.htx.common.dto.QuoteState;
import com.zentavia.htx.common.dto.QuoteType;
import com.zentavia.util.NumericUtil;
import com.zentavia.validation.ValidationException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class Analyzer {
    private Logger log_ = LoggerFactory.getLogger(getClass());
    
    /**
     * Prefix of the message shown when a size exceeds the maxSize setting; every check appends the
     * limit, so a limit of 500 ends the text with "maximum size of 500".
     */
    public static String LARGER_QTY = "<html>Entered quantity is larger than specified <br>maximum size of ";
    
    /**
     * Current market selection, which supplies the product, depth entry, held quote and selected
     * side that the posting paths read.
     */
    private MyMarket myMarket_;
    private SubmittedCache submittedCache_;
    /**
     * Parses the input fields for a product; used only by readValues.
     */
    private InputFieldReader reader_;
    /**
     * Sends kills, adjusts and new quotes, and shows every message and price-range question for
     * this class.
     */
    private Submitter submitter_;
    /**
     * Settings source for the user name, the maxSize limit and the showDefaultQty flag.
     */
    private ISettingsModel model_;

    public Analyzer(MyMarket myMarket, 
            SubmittedCache submittedCache, 
            InputFieldReader reader,
            Submitter submitter, 
            ISettingsModel model) {
        myMarket_ = myMarket;
        submittedCache_ = submittedCache;
        reader_ = reader;
        submitter_ = submitter;
        model_ = model;
    }
    
    /**
     * Kills the first quote of the user's passive quotes and trades at the top, on the side's
     * passive direction; with none, it only logs.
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
     * Looks up the user's active quotes in the depth for the side's passive direction and kills
     * the first; with none, it only logs.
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
     * A null from readValues means a message was already shown, so nothing more happens; otherwise
     * it posts with confirmation.
     */
    public void postPassive(Side side) {
        InputValues v = readValues();
        if (v == null) return;
        postPassive(side, v);
    }
    
    /**
     * Flags the values trade-time-only, which makes postPassive search the user's active quotes
     * rather than passive ones when MyMarket holds no quote.
     */
    public void postTradeTimeOnly(Side side) {
        InputValues v = readValues();
        if (v == null) return;
        v.setTradeTimeOnly(true);
        postPassive(side, v);
    }
    
    /**
     * Returns validated values or null. A missing product is raised as a ValidationException, so
     * it is shown through the same catch as errors from the reader.
     */
    private InputValues readValues() {
        try {
            Product product = myMarket_.getProduct();
            if (product == null) {
                throw new ValidationException("Select a product");
            }
            InputValues values = reader_.readValues(product);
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
        // A null message from Creator.validate means the values pass; a message or a
        // ValidationException is shown to the user and gives false.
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
     * Confirmation defaults to on.
     */
    public void postPassive(Side side, InputValues v) {
        postPassive(side, v, true);
    }
    
    /**
     * Posts a passive quote for the side or adjusts an existing one. A missing depth entry or
     * missing values return without a message; every other early return follows a shown message or
     * a cancelled price-range question.
     */
    public void postPassive(Side side, InputValues v, boolean confirm) {
        if (myMarket_.getEntry() == null) {
            return;
        }
        // Buy maps to B and any other side to O; the price-range check needs both this side's
        // depth and the opposite one.
        QuoteDirection dir = side == Side.Buy ? QuoteDirection.B : QuoteDirection.O;
        MarketDepth depth = myMarket_.getEntry().getDepth(dir);
        MarketDepth depthOther = myMarket_.getEntry().getDepth(dir.opposite());

        if (v == null) return;
        
        // The check is strictly greater-than, so a size equal to maxSize passes.
        int max = model_.getIntegerProperty(DxProperty.maxSize);
        if (v.getSize() > max) {
            showMessage(LARGER_QTY + max);
            return;
        }
        
        // Type and direction are forced here, so adjust and the submitter see a Q quote in the
        // chosen direction whatever the fields held.
        v.setType(QuoteType.Q);
        v.setDir(dir);
        
        // display warning if price outside of allowed range
        Product product = myMarket_.getProduct();
        String message = priceWithInRange(v.getPrice(), product, 
                QuoteType.Q, depth, depthOther);
        if (message != null) {
            log_.info("Warn the user: {}", message);
            int reply = submitter_.showPriceRangeQuestion(message);
            // A reply of 0 (CANCEL, or the dialog closed) cancels the posting, as on the active
            // paths.
            if (reply == 0) {
                log_.info("Decided to cancel this posting");
                return;
            }
        }
        
        // The quote held by MyMarket takes priority. Only without one is the depth searched, and
        // the GTC rule below applies only to a quote found there.
        Quote quote = myMarket_.getQuote();
        log_.info("Quote in my market: {}", quote);
        if (quote == null) {
            Position position;
            // Trade-time-only postings match against the user's active quotes, all others against
            // passive quotes and trades at the top; in both cases the last quote of the position
            // is the candidate.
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
            // side. compare is given side.isBuy(), and a negative result is treated as the new
            // price being worse.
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
        // diffQty is how far the entered size exceeds what the user already shows on this side;
        // for example, entering 30 with 10 exposed gives 20.
        double exposureQty = myPassiveExposure(depth, myMarket_.getMyUsername());
        double diffQty = v.getSize()-exposureQty;
        // A quote in a terminal state is not adjusted, and the path falls through to a new
        // submission.
        if (quote != null && !quote.getState().isTerminal()) {
            // Only a quote found in the depth gets its size rebased to its total plus diffQty; for
            // example, a total of 15, exposure 10 and an entry of 30 give 35. A quote held by
            // MyMarket keeps the entered size.
            if (myMarket_.getQuote() == null) {
                log_.info("Override input size of {} with {}",
                        v.getSize(), quote.getTotalQty() + diffQty);
                v.setSize(quote.getTotalQty() + diffQty);
            }
            adjust(quote, v, depth);
        } else {
            // if posting at top of market, then show only excess quantity
            boolean postingAtTopOfMarket = NumericUtil.equalDecimal(v.getPrice(), depth.getMarketPrice());
            if (postingAtTopOfMarket) {
                // For example, entering 30 at the market price with 10 exposed submits 20; at any
                // other price the full entered size is submitted.
                v.setSize(diffQty);
            }
            submitter_.submitQuote(submittedCache_, v, exposureQty, depth, confirm);
        }
        
    }

    private void showMessage(String msg) {
        submitter_.showMessage(msg);
    }

    /**
     * Validates and sends an adjustment of the quote to the values in v. The product comes from v,
     * not MyMarket, and the size is checked against maxSize again because callers may have rebased
     * it. The state checks for a price change run only when the depth has a market price and the
     * price differs.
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
        // hasCleared decides whether the price may be worsened and whether the quantity may
        // shrink.
        boolean hasCleared = hasCleared(quote);
        log_.info("Adjusting quote, hasCleared: " + hasCleared
                + " with values " +  v);
        int comparePrice = compare(v.getPrice(), quote.getPrice(), v.getDir().isBid(), 
                product.getType(), product.getUnit().isPrice());
        if (depth.getMarketPrice() != null) {
            if (comparePrice == 0) {
                log_.debug("No change in price so no need to validate quote state");
            } else {
                // Check for valid states
                log_.info("Price change detected; checking quote state " +  quote.getState());
                // Each failed check shows a message and stops, in this order: orders, states other
                // than LIVE, flashing depth, then a worse price before the quote has cleared.
                if (quote.getType().isOrder()) {
                    log_.info("Quote [" +  quote + "] is an order");
                    showMessage("You can not adjust an order.");
                    return;
                }
                if (quote.getState() != QuoteState.LIVE) {
                    log_.info("Quote state is not live: " +  quote.getState());
                    showMessage("Quote is not live, you can not adjust it.");
                    return;
                }
                if (depth.isFlashing()) {
                    log_.info("Depth is flashing!");
                    showMessage("Depth is flashing, you can not adjust price.");
                    return;
                }
                // price worsened and not cleared
                if (comparePrice < 0 && !hasCleared) {
                    showMessage("Can't worsen the price when the quote has not cleared");
                    return;
                }
            }
        }
        // Unlike the posting paths, this difference is measured against the quote's available
        // quantity; for example, entering 40 against 50 available gives -10, which is refused
        // unless the quote has cleared.
        double diffQty = v.getSize() - quote.getAvailableQty();
        
        double existingShow = quote.getDisplayQty();
        // A missing show value counts as 0 here, so a quote displaying 5 with no show entered
        // gives diffShow -5 and is not treated as unchanged.
        Double currentShow = v.getShow() != null ? v.getShow() : 0.0;
        double diffShow = currentShow - quote.getDisplayQty();
        if (diffQty < 0 && !hasCleared) {
            showMessage("Can't decrease quantity when the quote has not cleared");
            return;            
        }
        
        // submit quote adjust only if it would cause some change
        if (v.getGtc() != null && v.getNh() != null) {
            boolean gtcNotToggled = v.getGtc().booleanValue() == quote.isGtc();
            boolean nhNotToggled = v.getNh().booleanValue() == quote.getNoHighlight();
            if (comparePrice == 0 && diffQty == 0 && diffShow == 0 && nhNotToggled && gtcNotToggled) {
                log_.info("Not sending quote update because it contains no changes.");
                return;
            }
        }
        
        // existingShow plus diffShow equals the entered show; a show left null stays null.
        if (v.getShow() != null) {
            v.setShow(existingShow+diffShow);
        }
        submitter_.submitAdjust(v, quote);
    }

    /**
     * Builds values from the arguments instead of the fields, validates them, then posts with
     * confirmation.
     */
    public void postPassiveShort(Side side, Double qty, Double price, Product product) {
        InputValues v = createInputValues(side, qty, price, product);
        if (!validInputValues(v)) return;

        postPassive(side, v);
    }

    /**
     * With showDefaultQty on, a qty above the product default sets show to that default; for
     * example, 50 with a default of 10 shows 10. Otherwise show is left unset.
     */
    private InputValues createInputValues(Side side,
            Double qty, Double price, Product product) {
        InputValues v = new InputValues();
        v.setProduct(product);
        v.setPrice(price);
        v.setSize(qty);
        v.setDir(side == Side.Buy ? QuoteDirection.B : QuoteDirection.O);
        if (model_.getBooleanProperty(DxProperty.showDefaultQty)) {
            double defaultQty = determineDefaultQty(product);
            if (qty > defaultQty) {
                v.setShow(defaultQty);
            }
        }
        return v;
    }
    
    /**
     * Posts an active quote from the fields; a non-null qty overrides the entered size.
     */
    void postActiveQuote(Side side, Double qty) {
        InputValues v = readValues();
        // readValues may return null after a message has been shown.
        if (v == null) return;
        postActiveQuote(side, qty, v);
    }

    private void postActiveQuote(Side side, Double qty, InputValues v) {
        log_.info("Posting active quote: side=" + side + ", qty=" + qty);
        QuoteDirection dir = side == Side.Buy ? QuoteDirection.B : QuoteDirection.O;
        MarketDepth depth = myMarket_.getEntry().getDepth(dir);
        MarketDepth depthOther = myMarket_.getEntry().getDepth(dir.opposite());

        if (v == null) return; 
        // An explicit qty replaces the size read from the fields, before the max-size check.
        if (qty != null) {
            v.setSize(qty);
        }
        int max = model_.getIntegerProperty(DxProperty.maxSize);
        if (v.getSize() > max) {
            showMessage(LARGER_QTY + max);
            return;
        }
        
        v.setType(QuoteType.Q);
        v.setDir(dir);
        v.setTradeTimeOnly(true);
        
        Product product = myMarket_.getProduct();
        // The quote held by MyMarket wins; otherwise the last of the user's active quotes in the
        // depth is used.
        Quote quote = myMarket_.getQuote();
        if (quote == null) {
            Position activeQuotes = myActiveQuotes(depth, model_.getMyUsername());
            log_.info("ActiveQuotes: " +  activeQuotes);
            quote = activeQuotes.lastQuote();
        }
        
        // warn if the price is outside of allowed range
        String message = priceWithInRange(v.getPrice(), product, 
                QuoteType.O, depth, depthOther);
        if (message != null) {
            int reply = submitter_.showPriceRangeQuestion(message);
            if (reply == 0) {
                return;
            }
        }

        double exposureQty = MarketKnowledge.myPassiveExposure(depth, myMarket_.getMyUsername());
        double diffQty = v.getSize() - exposureQty;
        log_.info("exposureQty={}, diffQty={}", exposureQty, diffQty);
        // Unlike postPassive, the size is always rebased here. An existing quote becomes its total
        // plus diffQty, while a new quote gets only diffQty; for example, entering 30 with 10
        // exposed submits 20.
        if (quote != null && !quote.getState().isTerminal()) {
            log_.info("Size will be {}+{}", quote.getTotalQty(), diffQty);
            v.setSize(quote.getTotalQty() + diffQty);
            adjust(quote, v, depth);
        } else {
            log_.info("Size will be {}", diffQty);
            v.setSize(diffQty);
            // This submitQuote call passes no confirm flag.
            submitter_.submitQuote(submittedCache_, v, exposureQty, depth);
        }
    }

    /**
     * Builds values from the arguments and posts them without calling validInputValues; qty also
     * becomes the size override.
     */
    void postActiveQuoteShort(Side side, Double qty,
            Double price, Product product) {
        InputValues v = createInputValues(side, qty, price, product);
        postActiveQuote(side, qty, v);
    }

    /**
     * A null from readValues makes postActiveOrder return at once; this path always asks for
     * confirmation.
     */
    public void postActiveOrder(Side side) {
        InputValues v = readValues();
        postActiveOrder(side, v, true);
    }
    
    /**
     * Posts or adjusts an active order of type O. The exposure comes from myActiveExposure over
     * both depths, and the entered size minus that exposure drives the new size.
     */
    private void postActiveOrder(Side side, InputValues v, boolean confirm) {
        if (v == null) return; 
        log_.info("Posting active order: side=" + side + ", qty=" + v.getSize());
        QuoteDirection dir = side == Side.Buy ? QuoteDirection.B : QuoteDirection.O;
        MarketDepth depth = myMarket_.getEntry().getDepth(dir);
        MarketDepth depthOther = myMarket_.getEntry().getDepth(dir.opposite());

        int max = model_.getIntegerProperty(DxProperty.maxSize);
        if (v.getSize() > max) {
            showMessage(LARGER_QTY + max);
            return;
        }

        v.setType(QuoteType.O);
        v.setDir(dir);
        
        Product product = myMarket_.getProduct();
        Quote quote = myMarket_.getQuote();
        if (quote == null) {
            Position posActiveQuotes = myActiveQuotes(depth, model_.getMyUsername());
            quote = posActiveQuotes.lastQuote();
        }
        
        // warn if the price is outside of allowed range
        String message = priceWithInRange(v.getPrice(), product, 
                QuoteType.O, depth, depthOther);
        if (message != null) {
            int reply = submitter_.showPriceRangeQuestion(message);
            if (reply == 0) {
                return;
            }
        }
                
        double totalCumulativeQty = MarketKnowledge.myActiveExposure(depth, depthOther, myMarket_.getMyUsername());
        // For example, entering 25 with a cumulative exposure of 15 gives 10: an existing quote
        // with a total of 15 is adjusted to 25, or a new order is submitted for 10.
        double diffQty = v.getSize() - totalCumulativeQty;
        log_.info("Diff qty " + diffQty + ", exposure qty " + totalCumulativeQty);
        if (quote != null && !quote.getState().isTerminal()) {
            v.setSize(quote.getTotalQty() + diffQty);
            // adjust receives depthOther here, so its market-price and flashing checks read the
            // opposite depth.
            adjust(quote, v, depthOther);
        } else {
            v.setSize(diffQty);
            submitter_.submitQuote(submittedCache_, v, totalCumulativeQty, depth, confirm);
        }
    }

    public SubmittedCache getSubmittedCache() {
        return submittedCache_;
    }

    /**
     * Builds values from the arguments and posts without confirmation and without calling
     * validInputValues.
     */
    public void postActiveOrderShort(Side side, Double qty,
            Double price, Product product) {
        InputValues v = createInputValues(side, qty, price, product);
        postActiveOrder(side, v, false);
    }

}
