/*
 * Works out ticket defaults (quantity, show, price) and enabled or pressed states for the trade
 * buttons from a shared MyMarket snapshot and the settings model. Most methods follow the same
 * order. They first bail out when the snapshot lacks a product or side, then prefer the quote
 * loaded into the snapshot, then fall back to the user's own quotes found in the market depth
 * through Position or PositionScenarios, and finally use settings or product defaults. The class
 * keeps no state of its own besides the two references, so its answers follow whatever was last
 * loaded into MyMarket.
 */
package com.zentavia.dx.client.trader.shared;

import com.zentavia.client.business.MarketKnowledge;
import com.zentavia.client.business.ProductKnowledge;
import com.zentavia.client.business.QuoteKnowledge;
import com.zentavia.client.gui.swing.settings.ISettingsModel;
import com.zentavia.client.model.obj.MarketDepth;
import com.zentavia.client.model.obj.Product;
import com.zentavia.client.model.obj.Quote;
import com.zentavia.dx.settings.DxProperty;
import com.zentavia.htx.common.dto.OrderType;
import com.zentavia.htx.common.dto.QuoteState;
import com.zentavia.htx.common.util.HtxBusinessUtil;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class MarketDeterminator {
    /**
     * Logger
     */
    private Logger log_ = LoggerFactory.getLogger(getClass());
    /**
     * My market object
     */
    private MyMarket myMarket_;
    /**
     * Settings model
     */
    private ISettingsModel settingsModel_;

    /**
     * Create a new determinator
     *
     * @param myMarket    my market
     * @param settingsModel settings model
     */
    public MarketDeterminator(MyMarket myMarket, ISettingsModel settingsModel) {
        myMarket_ = myMarket;
        settingsModel_ = settingsModel;
    }

    /**
     * Quantity logic, will loosely returns either my quotes qty, my quotes + market qty or default qty,
     * dependent on scenario
     *
     * @return determined qty
     */
    public Double qty() {
        // noSide is true when either the entry or the side is missing, and both cases yield null
        // so the caller leaves the quantity empty.
        if (myMarket_.noSide() || myMarket_.getProduct() == null) {
            return null;
        }

        // A loaded quote always wins, and its total quantity is used.
        if (myMarket_.getQuote() != null) {
            return myMarket_.getQuote().getTotalQty();
        }

        // Basis products skip the depth inspection and take the product default directly.
        if (myMarket_.getProduct().isBasis())
            return ProductKnowledge.determineDefaultQty(myMarket_.getProduct());

        MarketDepth depth = myMarket_.getDepth();
        // The opposite depth is fetched from the entry with the reversed direction of this side's
        // depth.
        MarketDepth depthOther = myMarket_.getEntry().getDepth(depth.getDir().opposite());

        Position posDepth = PositionScenarios.myQuotesAndTradesAtTop(depth,
                myMarket_.getMyUsername());
        Position posDepthOther = PositionScenarios.myActiveQuotes(depthOther, myMarket_.getMyUsername());
        // The quantity is my exposure from quotes and trades at the top of my side plus the
        // available quantity of my active quotes on the other side. For example, exposure 5 plus
        // available 3 gives 8.
        double qty = posDepth.exposureQty() + posDepthOther.availableQty();
        // Only a positive sum is used, and zero falls through to the settings.
        if (qty > 0) {
            return qty;
        }

        // The per-product settings key is the defaultQty property name, ".", then the product id.
        // A missing value falls back to the product's default quantity.
        Double defaultQty = settingsModel_.getDoubleProperty(
                DxProperty.defaultQty.name() + "." + myMarket_.getEntry().getProduct().getId());
        return defaultQty == null ?
                ProductKnowledge.determineDefaultQty(myMarket_.getProduct()) : defaultQty;
    }

    /**
     * Show logic
     *
     * @return determined show quantity
     */
    public Double show() {
        if (myMarket_.noSide() || myMarket_.getProduct() == null) {
            return null;
        }

        Quote myQuote = myMarket_.getQuote();
        if (myQuote != null) {
            // For a loaded quote with no hidden quantity there is nothing to show separately, so
            // null is returned; otherwise its displayed part is returned.
            return myQuote.getHiddenQty() == 0 ? null : myQuote.getDisplayQty();
        }

        MarketDepth depth = myMarket_.getDepth();
        MarketDepth depthOther = myMarket_.getDepthOther();
        // Without a market price on my side there is no quote to copy, so the default show is
        // used.
        if (depth.getMarketPrice() == null) {
            return getDefaultShow();
        }

        // My quotes at the top of my own side come first, and only when there are none are my
        // active quotes on the opposite side used.
        Position position = PositionScenarios.myQuotesAndTradesAtTop(depth, myMarket_.getMyUsername());
        if (position.numQuotes() == 0) {
            position = PositionScenarios.myActiveQuotes(depthOther, myMarket_.getMyUsername());
        }
        Quote quote = position.firstQuote();
        if (quote == null) {
            return getDefaultShow();
        }
        // A first quote with no hidden part carries no show to copy, so the default show applies
        // instead.
        return quote.getHiddenQty() == 0 ? getDefaultShow() : quote.getDisplayQty();
    }

    /**
     * @return default show quantity
     */
    public Double getDefaultShow() {
        // Returns null when there is no snapshot or product, or when the showDefaultQty setting is
        // off. Otherwise the product's default quantity is reused as the show.
        return myMarket_ == null || myMarket_.getProduct() == null ||
                !settingsModel_.getBooleanProperty(DxProperty.showDefaultQty) ? null :
                ProductKnowledge.determineDefaultQty(myMarket_.getProduct());
    }


    /**
     * Price logic, will loosely return either my quotes price, the market price,
     * the last price or the price of the opposite side.
     *
     * @return determined price
     */
    public Double price() {
        // The price comes, in order, from the loaded quote, this side's market price, the opposite
        // side's price when shouldGetOtherPrice says so, and otherwise the last price, which may
        // itself be null.
        if (myMarket_.noSide() || myMarket_.getProduct() == null) {
            log_.debug("Returning NOSIDE, Product NULL");
            return null;
        }

        if (myMarket_.getQuote() != null) {
            log_.debug("Returning quote price={}", myMarket_.getQuote().getPrice());
            return myMarket_.getQuote().getPrice();
        }

        MarketDepth depth = myMarket_.getDepth();
        Double price = depth.getMarketPrice();
        if (price != null) {
            log_.debug("Returning market price={}", price);
            return price;
        }

        price = depth.getLastPrice();
        Double other = myMarket_.getDepthOther().getPrice();
        log_.debug("Is Cash={}, Other price={}", myMarket_.getProduct().isCash(), other);
        if (shouldGetOtherPrice()) {
            return other;
        }

        log_.debug("Returning at the end={}", price);
        return price;
    }

    /**
     * @return whether the opposite side's price should be used instead of the last price
     */
    public boolean shouldGetOtherPrice() {
        // Needs a loaded side, since getDepth returns null without one and is dereferenced here.
        // The method returns false when either the last price or the opposite price is missing.
        Double price;
        Double other;
        price = myMarket_.getDepth().getLastPrice();
        other = myMarket_.getDepthOther().getPrice();

        if (price == null || other == null) {
            return false;
        }

        // HtxBusinessUtil.compare is given the bid flag, product type and price-unit flag, and
        // only a positive result picks the opposite side's price.
        int compare = HtxBusinessUtil.compare(price, other, myMarket_.getDepth().getDir().isBid(),
                myMarket_.getProduct().getType(), myMarket_.getProduct().getUnit().isPrice());
        log_.debug("Sophisticated compare={} with DepthOther price={}", compare, price);
        if (compare > 0) {
            return true;
        }

        return false;
    }

    /**
     * GTC button determination logic
     *
     * @return whether state is pressed or pushed
     */
    public boolean gtcButtonState() {
        if (myMarket_.noSide() || myMarket_.getProduct() == null) {
            return false;
        }

        // A loaded quote shows as pressed only when its order type is L, matching InputValues,
        // where a true gtc gives L.
        if (myMarket_.getQuote() != null) {
            return myMarket_.getQuote().getOrderType() == OrderType.L;
        }

        // Without a loaded quote, the first of my filtered quotes on this side decides, and repo
        // products are never pressed this way.
        MarketDepth depth = myMarket_.getDepth();
        Position position = new Position(depth, myMarket_.getMyUsername());
        position.filter();
        Quote quote = position.firstQuote();
        return quote != null && !quote.getProduct().isRepo() && quote.getOrderType() == OrderType.L;
    }

    /**
     * @return Does this quote have no highlight?
     */
    public boolean nhButtonState() {
        // While the no-highlight feature is disabled the button is never set, whatever the quotes
        // say.
        if (!settingsModel_.getBooleanProperty(DxProperty.enableNoHighlight)) {
            return false;
        }

        if (myMarket_.getQuote() != null) {
            return myMarket_.getQuote().getNoHighlight();
        }

        // Without a loaded quote, the first of my filtered quotes on this side decides, and when
        // there is none the noHighlight setting is the default.
        Position position = new Position(myMarket_.getDepth(), myMarket_.getMyUsername());
        position.filter();
        Quote quote = position.firstQuote();
        if (quote != null) {
            return quote.getNoHighlight();
        }

        return settingsModel_.getBooleanProperty(DxProperty.noHighlight);
    }


    /**
     * Active button state determinator
     *
     * @param side targeted side
     * @return whether the button should be enabled for user interaction
     */
    public boolean activeButtonState(MarketKnowledge.Side side) {
        // Delegates using the shared snapshot, while the overload below accepts any snapshot.
        return activeButtonState(side, myMarket_);
    }

    /**
     * Active button state determinator
     *
     * @param side targeted side
     * @param myMarket market snapshot to check
     * @return whether the button should be enabled for user interaction
     */
    public boolean activeButtonState(MarketKnowledge.Side side, MyMarket myMarket) {
        Quote myQuote = myMarket.getQuote();
        // With a loaded quote, a killed quote disables the button. A quote in a different
        // direction from the side's active direction enables it only while still active, and a
        // quote in the same direction disables it.
        if (myQuote != null) {
            if (myQuote.getState() == QuoteState.KILL) {
                return false;
            }

            if (myQuote.getDir() != side.activeDir()) {
                return QuoteKnowledge.isActiveQuote(myQuote);
            }

            return false;
        }

        Product product = myMarket.getProduct();
        if (product == null) {
            log_.info("My market does not have a product");
            return false;
        }

        MarketDepth depth = myMarket.getDepth();
        // A snapshot with no side has no depth, so it is disabled here.
        if (depth == null) {
            log_.info("My market does not have depth");
            return false;
        }

        // Non-repo products need the electronic setting, repos need tradeRepos, and in both cases
        // the product itself must be electronic.
        if (!product.isRepo() &&
                !settingsModel_.getBooleanProperty(DxProperty.electronic)) {
            return false;
        }

        if (product.isRepo() &&
                !settingsModel_.getBooleanProperty(DxProperty.tradeRepos)) {
            return false;
        }

        if (!product.getElectronic())
            return false;

        // For the side the snapshot is not on, any quote or a flash enables the button, while the
        // snapshot's own side needs a flash.
        if (myMarket.getSide() != side) {
            return depth.isFlashing() || depth.numQuotes() > 0;
        }

        return depth.isFlashing();
    }

    /**
     * Passive kill button state determinator
     *
     * @param side active side
     * @return whether button is allowed user interaction
     */
    public boolean passiveKillButtonState(MarketKnowledge.Side side) {
        if (myMarket_.getProduct() == null) {
            return false;
        }

        if (!myMarket_.hasSide()) {
            return false;
        }

        Quote myQuote = myMarket_.getQuote();
        if (myQuote != null) {
            // With a loaded quote, the button is enabled only for a non-terminal passive quote on
            // this side that has cleared; any other loaded quote disables it.
            if (myQuote.getState().isTerminal()) {
                return false;
            }

            if (myMarket_.getSide() == side && QuoteKnowledge.isPassiveQuote(myQuote)) {
                return QuoteKnowledge.hasCleared(myQuote);
            } else {
                return false;
            }
        }

        // Without a loaded quote, my passive quotes on the side's passive depth are filtered, and
        // the first one's cleared status decides.
        MarketDepth depth = myMarket_.getEntry().getDepth(side.passiveDir());
        Position position = new Position(depth, myMarket_.getMyUsername());
        position.setPassive(true);
        position.setIncludeMyOnly(true);
        position.filter();
        Quote quote = position.firstQuote();
        if (quote == null) {
            return false;
        }

        return QuoteKnowledge.hasCleared(quote);
    }

    /**
     * Active kill button state
     *
     * @param side active side
     * @return determined state
     */
    public boolean activeKillButtonState(MarketKnowledge.Side side) {
        if (myMarket_.getProduct() == null) {
            return false;
        }

        if (!myMarket_.hasSide()) {
            return false;
        }

        // Unlike the passive kill case, a loaded quote that is non-terminal but not an active
        // quote on the passive direction does not return. It falls through to the depth search
        // below.
        Quote myQuote = myMarket_.getQuote();
        if (myQuote != null) {
            if (myQuote.getState().isTerminal()) {
                return false;
            }

            if (QuoteKnowledge.isActiveQuote(myQuote) && myQuote.getDir() == side.passiveDir()) {
                return QuoteKnowledge.hasCleared(myQuote);
            }
        }

        // My active quotes are looked up on the side's passive depth, and no quote there means the
        // button is disabled.
        MarketDepth depth = myMarket_.getEntry().getDepth(side.passiveDir());
        Position position = PositionScenarios.myActiveQuotes(depth, myMarket_.getMyUsername());
        Quote quote = position.firstQuote();
        if (quote == null) {
            return false;
        }
        return QuoteKnowledge.hasCleared(quote);
    }

    /**
     * Passive button state determinator
     *
     * @param side active side
     * @return whether button is allowed user interaction
     */
    public boolean passiveButtonState(MarketKnowledge.Side side) {
        Product product = myMarket_.getProduct();
        if (product == null) {
            return false;
        }

        // A repo entry that is flashing is decided only by whether the first flashing trade on
        // this side carries my quote, so the settings checks below are skipped.
        if (product.isRepo() && myMarket_.getEntry().isFlashing()) {
            return myMarket_.firstFlashingTradeHasMyQuote(side);
        }

        if (!product.isRepo() &&
                !settingsModel_.getBooleanProperty(DxProperty.electronic)) {
            return false;
        }

        if (product.isRepo() &&
                !settingsModel_.getBooleanProperty(DxProperty.tradeRepos)) {
            return false;
        }

        if (!product.getElectronic())
            return false;

        // A loaded quote must be not killed, passive, and on the side's passive direction. With no
        // loaded quote the button is enabled once the settings and product checks pass.
        Quote myQuote = myMarket_.getQuote();
        if (myQuote != null) {
            if (myQuote.getState() == QuoteState.KILL) {
                return false;
            }

            if (!QuoteKnowledge.isPassiveQuote(myQuote)) {
                return false;
            }

            if (myQuote.getDir() != side.passiveDir()) {
                return false;
            }
        }

        return true;
    }
}
