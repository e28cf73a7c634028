/*
 * Collects a quote builder, a direction and a trade code and turns them into a TradeDetail in
 * build. The quote is built anew on each build call, and only when a QuoteBuilder was supplied.
 */
package com.zentavia.client.model.util;

import com.zentavia.client.model.obj.TradeDetail;
import com.zentavia.htx.common.dto.QuoteDirection;

/**
 * This class uses the "builder" pattern.
 */
public class TradeDetailBuilder {
    private QuoteBuilder quoteBuilder_;
    private QuoteDirection dir_;
    private String tradeCode_;

    public static TradeDetailBuilder create() {
        return new TradeDetailBuilder();
    }

    public TradeDetailBuilder quote(QuoteBuilder quoteBuilder) {
        this.quoteBuilder_ = quoteBuilder;
        return this;
    }

    public TradeDetailBuilder dir(QuoteDirection dir) {
        this.dir_ = dir;
        return this;
    }

    public TradeDetailBuilder tradeCode(String tradeCode) {
        this.tradeCode_ = tradeCode;
        return this;
    }

    public TradeDetail build() {
        TradeDetail detail = new TradeDetail();
        if (this.quoteBuilder_ != null) detail.setQuote(this.quoteBuilder_.build());
        detail.setTradeCode(this.tradeCode_);
        // The direction comes only from dir, never from the attached quote, so it stays null
        // unless dir was called.
        detail.setDir(this.dir_);

        return detail;
    }

}
