/*
 * Collects fields for a Quote through chained setters and copies them into a new Quote in build.
 * Static factories give preset bid, offer, buy and sell starting points, and passive and active
 * choose one of them from a TradeDirection. Product, direction and price are fixed at
 * construction; every other field has a default that the setters may override before build.
 */
package com.zentavia.client.model.util;

import com.zentavia.client.model.obj.Product;
import com.zentavia.client.model.obj.Quote;
import com.zentavia.htx.common.dto.OrderType;
import com.zentavia.htx.common.dto.QuoteApproach;
import com.zentavia.htx.common.dto.QuoteDirection;
import com.zentavia.htx.common.dto.QuoteState;
import com.zentavia.htx.common.dto.QuoteType;
import com.zentavia.htx.common.dto.TradeDirection;

import java.util.Date;

public class QuoteBuilder {
    private final Product product_;
    private final QuoteDirection dir_;
    /**
     * Price has no setter, so a quote from a preset always carries 100.1 or 100.2.
     */
    private final double price_;
    private double displayQty_;

    private String brokerUsername_;
    private String traderUsername_;
    private QuoteApproach approach_ = QuoteApproach.V;
    private QuoteState state_ = QuoteState.LIVE;
    /**
     * Both timestamps are taken when the builder is created, not when build runs; updatedTime_ has
     * no setter, so it keeps that creation time.
     */
    private Date time_ = new Date();
    private Date updatedTime_ = new Date();
    private String tradeCode_ = null;
    private QuoteType type_ = QuoteType.Q;
    private Double yield_ = null;
    private OrderType orderType_ = OrderType.M;
    private Double fullMarketQty_ = null;
    private long id_ = 0;

    public QuoteBuilder(Product product, QuoteDirection dir, double price, double displayQty) {
        this.product_ = product;
        this.dir_ = dir;
        this.price_ = price;
        this.displayQty_ = displayQty;
    }

    /**
     * A down trade gives a bid at 100.1 and an up trade an offer at 100.2, both of type Q and
     * electronic.
     */
    public static QuoteBuilder passive(TradeDirection dir) {
        return dir.isDown() ? bid() : offer();
    }

    /**
     * For an active side, a down trade becomes a sell order of type O and an up trade becomes a
     * buy order.
     */
    public static QuoteBuilder active(TradeDirection dir) {
        return dir.isDown() ? sell() : buy();
    }

    /**
     * Presets leave the product null and set a display quantity of 5.0 with the electronic
     * approach.
     */
    public static QuoteBuilder bid() {
        return create(null, QuoteDirection.B, 100.1, 5.0).electronic();
    }

    public static QuoteBuilder offer() {
        return create(null, QuoteDirection.O, 100.2, 5.0).electronic();
    }

    /**
     * Same as bid and offer but with type O; buy shares bid's direction and price, and sell shares
     * offer's.
     */
    public static QuoteBuilder buy() {
        return create(null, QuoteDirection.B, 100.1, 5.0).electronic().type(QuoteType.O);
    }

    public static QuoteBuilder sell() {
        return create(null, QuoteDirection.O, 100.2, 5.0).electronic().type(QuoteType.O);
    }

    public static QuoteBuilder create(Product product, QuoteDirection dir, double price, double displayQty) {
        return new QuoteBuilder(product, dir, price, displayQty);
    }

    public QuoteBuilder electronic() {
        return approach(QuoteApproach.E);
    }

    /**
     * approach and brokerUsername are package-private, so only code in this package can set them.
     */
    QuoteBuilder approach(QuoteApproach approach) {
        this.approach_ = approach;
        return this;
    }

    QuoteBuilder brokerUsername(String brokerUsername) {
        this.brokerUsername_ = brokerUsername;
        return this;
    }

    public QuoteBuilder traderUsername(String traderUsername) {
        this.traderUsername_ = traderUsername;
        return this;
    }

    public QuoteBuilder state(QuoteState state) {
        this.state_ = state;
        return this;
    }

    public QuoteBuilder time(Date time) {
        this.time_ = time;
        return this;
    }

    public QuoteBuilder tradeCode(String tradeCode) {
        this.tradeCode_ = tradeCode;
        return this;
    }

    public QuoteBuilder type(QuoteType type) {
        this.type_ = type;
        return this;
    }

    public QuoteBuilder yield(Double yield) {
        this.yield_ = yield;
        return this;
    }

    public QuoteBuilder orderType(OrderType orderType) {
        this.orderType_ = orderType;
        return this;
    }

    public QuoteBuilder fullMarketQty(Double fullMarketQty) {
        this.fullMarketQty_ = fullMarketQty;
        return this;
    }

    public QuoteBuilder id(long id) {
        this.id_ = id;
        return this;
    }

    /**
     * Replaces the display quantity given to the constructor.
     */
    public QuoteBuilder qty(double qty) {
        this.displayQty_ = qty;
        return this;
    }

    /**
     * Each call creates a new Quote from the current fields, so one builder can yield several
     * quotes, and later setter calls affect only quotes built afterwards.
     */
    public Quote build() {
        Quote quote = new Quote();
        quote.setProduct(this.product_);
        quote.setDir(this.dir_);
        quote.setDisplayQty(this.displayQty_);
        quote.setPrice(this.price_);
        quote.setApproach(this.approach_);
        quote.setBrokerUsername(this.brokerUsername_);
        quote.setTraderUsername(this.traderUsername_);
        quote.setState(this.state_);
        quote.setTime(this.time_);
        quote.setUpdatedTime(this.updatedTime_);
        quote.setTradeCode(this.tradeCode_);
        quote.setType(this.type_);
        quote.setYield(this.yield_);
        quote.setOrderType(this.orderType_);
        quote.setFullMarketQty(this.fullMarketQty_);
        quote.setId(this.id_);

        return quote;
    }
}
