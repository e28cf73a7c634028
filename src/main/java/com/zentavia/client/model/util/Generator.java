/*
 * Builds sample Product and Trade objects filled with fixed values. createTrade turns each of two
 * quotes into a TradeDetail through generateTradeDetails, using the first as aggressee and the
 * second as aggressor.
 */
package com.zentavia.client.model.util;

import com.zentavia.client.model.obj.Product;
import com.zentavia.client.model.obj.Quote;
import com.zentavia.client.model.obj.Trade;
import com.zentavia.client.model.obj.TradeDetail;
import com.zentavia.htx.common.dto.ProductType;
import com.zentavia.htx.common.dto.TradeDirection;
import com.zentavia.htx.common.dto.TradeState;

import java.util.Date;

public class Generator {
    public static Product createProduct() {
        Product product = new Product();
        product.setActive(true);
        product.setType(ProductType.BOND);
        return product;
    }

    public static Trade createTrade(Product product, Quote q1, Quote q2) {
        Trade trade = new Trade();
        trade.setProduct(product);

        trade.setAccruedInterest(0D);
        trade.setAggressee(generateTradeDetails(q1));
        trade.setAggressor(generateTradeDetails(q2));
        trade.setDir(TradeDirection.D);
        trade.setDisplayCustomer(true);
        trade.setTime(new Date());
        // Reuses the same Date as the trade time, so both fields start equal.
        trade.setLastUpdated(trade.getTime());
        trade.setPrice(100.125D);
        trade.setQty(5D);
        trade.setRevenue(10D);
        trade.setSettleDt(new Date());
        trade.setState(TradeState.LIVE);
        return trade;
    }

    /**
     * Only the direction, the trade code and the quote itself come from the quote; every money
     * field and the username are fixed, and a null quote throws on q.getDir().
     */
    private static TradeDetail generateTradeDetails(Quote q) {
        TradeDetail td = new TradeDetail();
        td.setAcpRequired(false);
        td.setCommission(0D);
        td.setDir(q.getDir());
        td.setNetPrice(100.13D);
        td.setNetProceeds(10000D);
        td.setPrincipal(50D);
        td.setQuote(q);
        td.setTradeCode(q.getTradeCode());
        td.setTraderUsername("username");
        return td;
    }
}
