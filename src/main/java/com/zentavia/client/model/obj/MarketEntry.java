/*
 * Models one line of a market view: a product with a bid depth and an offer depth, the line's
 * market state, and the display flags a view toggles, such as flash, highlight, selection and
 * credit flashing. Side-specific calls pick the bid depth for QuoteDirection.B and the offer depth
 * for every other direction, and getOppDepth does the reverse. Price, quantity, flashing, trade
 * and my-quote queries all read the depth objects, so setDepthBid and setDepthOffer must run
 * before them. Only the three active checks test the depths for null.
 */
package com.zentavia.client.model.obj;

import com.zentavia.client.business.MarketKnowledge;
import com.zentavia.client.model.SmartUpdater;
import com.zentavia.comm.converter.ConverterTag;
import com.zentavia.htx.common.dto.MarketState;
import com.zentavia.htx.common.dto.MxState;
import com.zentavia.htx.common.dto.QuoteDirection;

import java.util.Date;
import java.util.List;

public class MarketEntry {
    private Long id_;
    private Long marketViewId_;
    private String marketName_;
    private long productId_;
    private Product product_;
    private int lineNumber_;
    private int linePrefix_;
    private boolean highlighted_;
    private MarketDepth depthBid_;
    private MarketDepth depthOffer_;
    private MarketState state_;
    private boolean flash_;
    private boolean inputtable_;
    private boolean selected_;
    /**
     * Boxed so it can stay null when no side has been chosen; isHighlightSide hands that null
     * straight to callers.
     */
    private Boolean  highlightSide_;
    /**
     * Created in the constructor and never reassigned in this class, so getTsxSummary does not
     * return null.
     */
    private MarketSummary tsxSummary_;
    private MarketView marketView_;
    private MxState mxState_;
    private boolean creditPend_;
    private CreditCheck credit_;
    private Double minPrice_;
    private Double maxPrice_;

    private int dragTo_;
    /**
     * Holds the time given to setFlashTime and is returned by getFlashTime.
     */
    private Date blinkStart_;
    private boolean creditFlasher_;
    private boolean isCreditFlashing_;
    private Market market_;
    private boolean lastRemainingEntry_;
    private List<Quote> showQuotes_;

    /**
     * Returns null for an empty side rather than 0.0, so callers can tell "no quotes" from "zero
     * quantity". Otherwise it adds up the display quantities: quotes showing 5 and 3 give 8.0. A
     * null list throws NullPointerException at isEmpty.
     */
    public static Double getSideQty(List<Quote> side) {
        if (side.isEmpty()) {
            return null;
        }
        double qty = 0;
        for (Quote offer:side) {
            qty += offer.getDisplayQty();
        }
        return qty;
    }

    /**
     * The depths, product, market and view are left null here and must be set before the methods
     * that dereference them are called.
     */
    public MarketEntry() {
        this.flash_ = false;
        tsxSummary_ = new MarketSummary();
        creditPend_ = false;
        isCreditFlashing_ = false;
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder();
        sb.append(marketName_).append("-").append(lineNumber_);
        if (product_ != null ) {
            sb.append(" ").append(product_.getAlias());
        }
        return sb.toString();
    }

    /**
     * Throws NullPointerException unless both depths have been set.
     */
    public boolean isFlashing() {
        return (depthBid_.isFlashing() || depthOffer_.isFlashing());
    }

    /**
     * Routes the incoming depth by its own direction: B merges into the bid depth and any other
     * direction into the offer depth. The existing depth and the incoming one are passed to
     * SmartUpdater together with the caller's username.
     */
    public void update(MarketDepth depth, String myUsername) {
        if (depth.getDir() == QuoteDirection.B) {
            SmartUpdater.update(depthBid_, depth, myUsername);
        } else {
            SmartUpdater.update(depthOffer_, depth, myUsername);
        }
    }

    public MarketState getState() {
        return state_;
    }

    public void setState(MarketState state) {
        this.state_ = state;
    }

    @ConverterTag(ignore=true)
    public Product getProduct() {
        return product_;
    }

    public void setProduct(Product product) {
        this.product_ = product;
    }

    /**
     * Dereferences product_, so a product must be set first; the same holds for getSecurity2.
     */
    @ConverterTag(ignore=true)
    public Security getSecurity1() {
        return product_.getSecurity1();
    }

    public int getLineNumber() {
        return lineNumber_;
    }

    public void setLineNumber(int index) {
        this.lineNumber_ = index;
    }

    public Boolean isHighlightSide() {
        return highlightSide_;
    }

    public void setHighlightSide(Boolean highlightSide) {
        this.highlightSide_ = highlightSide;
    }

    /**
     * Delegates to the offer depth, which must be set. The price and quantity getters here return
     * whatever the depth reports, and the active checks treat a null price as no active side.
     */
    @ConverterTag(ignore=true)
    public Double getOfferPrice() {
        return depthOffer_.getPrice();
    }

    @ConverterTag(ignore=true)
    public Double getBidPrice() {
        return depthBid_.getPrice();
    }

    @ConverterTag(ignore=true)
    public Double getBidQty() {
        return depthBid_.getQty();
    }

    @ConverterTag(ignore=true)
    public Double getOfferQty() {
        return depthOffer_.getQty();
    }

    @ConverterTag(ignore=true)
    public Security getSecurity2() {
        return product_.getSecurity2();
    }

    /**
     * Same side rule as update: only B selects the bid depth, so any other direction, null
     * included, yields the offer depth.
     */
    public MarketDepth getDepth(QuoteDirection dir) {
        if (dir == QuoteDirection.B) {
            return getDepthBid();
        } else {
            return getDepthOffer();
        }
    }

    @ConverterTag(ignore=true)
    public MarketDepth getDepthBid() {
        return depthBid_;
    }

    public void setDepthBid(MarketDepth deptBid) {
        this.depthBid_ = deptBid;
    }

    @ConverterTag(ignore=true)
    public MarketDepth getDepthOffer() {
        return depthOffer_;
    }

    public void setDepthOffer(MarketDepth depthOffer) {
        this.depthOffer_ = depthOffer;
    }

    public boolean getHighlighted() {
        return highlighted_;
    }

    public void setHighlighted(boolean highlighted) {
        this.highlighted_ = highlighted;
    }

    public boolean isFlash() {
        return flash_;
    }

    public void setFlash(boolean flash) {
        this.flash_ = flash;
    }

    public String getMarketName() {
        return marketName_;
    }

    public void setMarketName(String marketName) {
        this.marketName_ = marketName;
    }

    public Long getMarketViewId() {
        return marketViewId_;
    }

    public void setMarketViewId(Long marketViewId) {
        this.marketViewId_ = marketViewId;
    }

    public Long getId() {
        return id_;
    }

    public void setId(Long id) {
        this.id_ = id;
    }

    public int getLinePrefix() {
        return linePrefix_;
    }

    public void setLinePrefix(int linePrefix) {
        this.linePrefix_ = linePrefix;
    }

    public boolean getInputtable() {
        return inputtable_;
    }

    public void setInputtable(boolean inputtable) {
        this.inputtable_ = inputtable;
    }

    @ConverterTag(ignore=true)
    public MarketSummary getTsxSummary() {
        return tsxSummary_;
    }

    @ConverterTag(ignore=true)
    public MarketView getMarketView() {
        return marketView_;
    }

    public void setMarketView(MarketView marketView) {
        this.marketView_ = marketView;
    }

    public long getProductId() {
        return productId_;
    }

    public void setProductId(long productId) {
        this.productId_ = productId;
    }

    public boolean isSelected() {
        return selected_;
    }

    public void setSelected(boolean selected) {
        this.selected_ = selected;
    }

    public MxState getMxState() {
        return mxState_;
    }

    public void setMxState(MxState mxState) {
        this.mxState_ = mxState;
    }

    public void setFlashTime(Date time) {
        blinkStart_ = time;
    }

    public Date getFlashTime() {
        return blinkStart_;
    }

    public boolean isCreditPend() {
        return creditPend_;
    }

    public void setCreditPend(boolean creditPend) {
        this.creditPend_ = creditPend;
    }

    public Double getMinPrice() {
        return minPrice_;
    }

    public void setMinPrice(Double minPrice) {
        this.minPrice_ = minPrice;
    }

    public Double getMaxPrice() {
        return maxPrice_;
    }

    public void setMaxPrice(Double maxPrice) {
        this.maxPrice_ = maxPrice;
    }

    public boolean isCreditFlashing() {
        return isCreditFlashing_;
    }


    /**
     * The Boolean argument is unboxed into a primitive field, so passing null throws
     * NullPointerException.
     */
    public void setCreditFlashing(Boolean isFlashing) {
        isCreditFlashing_ = isFlashing;
    }


    @ConverterTag(ignore=true)
    public boolean getCreditFlasher() {
        return creditFlasher_;
    }
    @ConverterTag(ignore=true)
    public void setCreditFlasher(boolean flasher) {
        creditFlasher_ = flasher;
    }
    @ConverterTag(ignore=true)
    public CreditCheck getCredit() {
        return credit_;
    }
    @ConverterTag(ignore=true)
    public void setCredit(CreditCheck credit) {
        credit_ = credit;
    }

    /**
     * Mirror of getDepth: B returns the offer depth and every other direction returns the bid
     * depth.
     */
    public MarketDepth getOppDepth(QuoteDirection dir) {
        if (dir == QuoteDirection.B) {
            return getDepthOffer();
        } else {
            return getDepthBid();
        }
    }

    public Market getMarket() {
        return market_;
    }

    public void setMarket(Market market) {
        market_ = market;
    }

    public List<Quote> getShowQuotes() {
        return showQuotes_;
    }

    public void setShowQuotes(List<Quote> showQuotes) {
        showQuotes_ = showQuotes;
    }

    /**
     * Sell is matched only to a flashing offer depth and Buy only to a flashing bid depth. The
     * first trade in that depth's list is returned, and null means the requested side is not
     * flashing. Both depths must be set, because the offer test runs first whatever side is asked
     * for.
     */
    public Trade getFirstFlashingTrade(MarketKnowledge.Side side) {
        if (depthOffer_.isFlashing() && side == MarketKnowledge.Side.Sell) {
            return depthOffer_.getTrades().get(0);
        }
        if (depthBid_.isFlashing() && side == MarketKnowledge.Side.Buy) {
            return depthBid_.getTrades().get(0);
        }
        return null;
    }

    /**
     * True when at least one side has a depth that is set, not empty and priced. A side with
     * quotes but no price does not count; for example, a non-empty bid with a null price and an
     * empty offer give false.
     */
    public boolean isActive() {
        return (depthOffer_!=null && !depthOffer_.isEmpty() && getOfferPrice()!=null) ||
               (depthBid_!=null && !depthBid_.isEmpty() && getBidPrice()!=null );
    }

    public boolean isBidActive() {
        return (depthBid_!=null && !depthBid_.isEmpty() && getBidPrice()!=null );
    }

    public boolean isOfferActive() {
        return (depthOffer_!=null && !depthOffer_.isEmpty() && getOfferPrice()!=null);
    }

    /**
     * Needs a set bid depth. True when the depth reports at least one quote for the username;
     * containsMyOffer applies the same test to the offer depth.
     */
    public boolean containsMyBid(String myUsername) {
        return !getDepthBid().getMyQuotes(myUsername).isEmpty();
    }

    public boolean containsMyOffer(String myUsername) {
        return !getDepthOffer().getMyQuotes(myUsername).isEmpty();
    }

    public boolean containsMyQuote(String myUsername) {
        return containsMyBid(myUsername) || containsMyOffer(myUsername);
    }

    public void setDragTo(int dragTo) {
        dragTo_ = dragTo;
    }

    public int getDragTo() {
        return dragTo_;
    }

    /**
     * Returns null when no market is linked instead of throwing.
     */
    public Double getFairPrice() {
        return getMarket() == null ? null : getMarket().getFairPrice();
    }

    @ConverterTag(ignore=true)
    public boolean getLastRemainingEntry() {
        return lastRemainingEntry_;
    }

    public void setLastRemainingEntry(boolean lastRemainingEntry) {
        lastRemainingEntry_ = lastRemainingEntry;
    }
}
