/*
 * Collects trade fields through chained setters and produces a Trade in build, with the passive
 * and active sides described by two TradeDetailBuilder instances. Start from dir, up or down,
 * since the constructor is private; the direction is fixed from then on and decides which preset
 * quote minePassive and mineActive attach. Fields left unset stay null or false in the Trade,
 * except qty, which defaults to 5.
 */
package com.zentavia.client.model.util;

import com.zentavia.client.model.obj.Product;
import com.zentavia.client.model.obj.Trade;
import com.zentavia.client.model.obj.TradeDetail;
import com.zentavia.htx.common.dto.RepoType;
import com.zentavia.htx.common.dto.TradeDirection;
import com.zentavia.htx.common.dto.TradeState;
import com.zentavia.htx.common.dto.TradeType;

import java.util.Date;

/*
This class uses the "builder" pattern.
*/
public class TradeBuilder {

    private double qty_;
    private Double price_;
    private Product product_;
    private TradeDirection dir_;
    private Double openPrice_;
    private Double closePrice_;
    private Double closeAmount_;
    private Double openAmount_;
    private Date settleDt_;
    private Date expiry_;
    private Date time_;
    private String comment_;
    /**
     * Holds the value passed to repoType and is written with setRepoType in build.
     */
    private RepoType reportType_;
    private TradeType tradeType_;
    private TradeState state_;
    private Date lastUpdated_;
    private boolean sleeve_;
    private Long sleeveFrom_;
    private boolean sleeveFromBuyer_;
    /**
     * passive_ becomes the trade's aggressee and active_ its aggressor; the constructor creates
     * both, each without a quote until a mine method sets one.
     */
    private TradeDetailBuilder passive_;
    private TradeDetailBuilder active_;

    private TradeBuilder(TradeDirection dir) {
        this.dir_ = dir;
        this.passive_ = TradeDetailBuilder.create();
        this.active_ = TradeDetailBuilder.create();

        // Default quantity; qty overrides it, while the quotes from the mine methods use their own
        // 5.0.
        this.qty_ = 5;
    }

    public static TradeBuilder dir(TradeDirection dir) {
        return new TradeBuilder(dir);
    }

    public static TradeBuilder up() {
        return new TradeBuilder(TradeDirection.U);
    }

    public static TradeBuilder down() {
        return new TradeBuilder(TradeDirection.D);
    }

    public TradeBuilder product(Product product) {
        this.product_ = product;
        return this;
    }

    public TradeBuilder price(Double price) {
        this.price_ = price;
        return this;
    }

    public TradeBuilder openPrice(Double openPrice) {
        this.openPrice_ = openPrice;
        return this;
    }

    public TradeBuilder closePrice(Double closePrice) {
        this.closePrice_ = closePrice;
        return this;
    }

    public TradeBuilder state(TradeState state) {
        this.state_ = state;
        return this;
    }

    public TradeBuilder lastUpdated(Date lastUpdated) {
        this.lastUpdated_ = lastUpdated;
        return this;
    }

    public TradeBuilder closeAmount(Double closeAmount) {
        this.closeAmount_ = closeAmount;
        return this;
    }

    public TradeBuilder openAmount(Double openAmount) {
        this.openAmount_ = openAmount;
        return this;
    }

    public TradeBuilder settleDt(Date settleDt) {
        this.settleDt_ = settleDt;
        return this;
    }

    public TradeBuilder expiry(Date expiry) {
        this.expiry_ = expiry;
        return this;
    }

    public TradeBuilder time(Date time) {
        this.time_ = time;
        return this;
    }

    public TradeBuilder comment(String comment) {
        this.comment_ = comment;
        return this;
    }

    public TradeBuilder repoType(RepoType reportType) {
        this.reportType_ = reportType;
        return this;
    }

    public TradeBuilder tradeType(TradeType tradeType) {
        this.tradeType_ = tradeType;
        return this;
    }

    public TradeBuilder sleeve(boolean sleeve) {
        this.sleeve_ = sleeve;
        return this;
    }

    public TradeBuilder sleeveFrom(Long sleeveFrom) {
        this.sleeveFrom_ = sleeveFrom;
        return this;
    }

    public TradeBuilder sleeveFromBuyer(boolean sleeveFromBuyer) {
        this.sleeveFromBuyer_ = sleeveFromBuyer;
        return this;
    }

    public TradeBuilder qty(double qty) {
        this.qty_ = qty;
        return this;
    }

    /**
     * Attaches the preset from QuoteBuilder.passive for this direction: a down trade (D) gets a
     * bid at 100.1 and an up trade (U) an offer at 100.2, both with the given trader and a
     * quantity of 5.0. A second call replaces the first quote.
     */
    public TradeBuilder minePassive(String username) {
        passive_.quote(QuoteBuilder.passive(dir_).traderUsername(username).qty(5.0));
        return this;
    }

    /**
     * Does the same for the aggressor side through QuoteBuilder.active: D gives a sell order at
     * 100.2 and U a buy order at 100.1, both of type O.
     */
    public TradeBuilder mineActive(String username) {
        active_.quote(QuoteBuilder.active(dir_).traderUsername(username).qty(5.0));
        return this;
    }

    /**
     * Each call builds a new Trade and new details from the current state, so repeated builds give
     * separate objects with equal values.
     */
    public Trade build() {
        Trade trade = new Trade();
        trade.setDir(this.dir_);
        trade.setQty(this.qty_);
        trade.setPrice(this.price_);
        trade.setProduct(this.product_);
        trade.setOpenPrice(this.openPrice_);
        trade.setClosePrice(this.closePrice_);
        trade.setCloseAmount(this.closeAmount_);
        trade.setOpenAmount(this.openAmount_);
        trade.setSettleDt(this.settleDt_);
        trade.setExpiry(this.expiry_);
        trade.setTime(this.time_);
        trade.setComment(this.comment_);
        trade.setRepoType(this.reportType_);
        trade.setTradeType(this.tradeType_);
        trade.setLastUpdated(this.lastUpdated_);
        trade.setState(this.state_);
        trade.setSleeveFrom(this.sleeveFrom_);
        trade.setSleeveFromBuyer(this.sleeveFromBuyer_);

        // A side whose builder got no quote yields a TradeDetail with a null quote, direction and
        // trade code.
        trade.setAggressee(passive_ == null ? new TradeDetail() : passive_.build());
        trade.setAggressor(active_ == null ? new TradeDetail() : active_.build());
        return trade;
    }
}
