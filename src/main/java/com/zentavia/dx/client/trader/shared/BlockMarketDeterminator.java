/*
 * Derives default quantity and price for block-book entry from MyBlockMarket. Both return null
 * when there is no side or no product, and both use the selected quote's values when one exists;
 * otherwise quantity comes from a product default or the entry, and price from the depth.
 */
package com.zentavia.dx.client.trader.shared;

import com.zentavia.client.business.ProductKnowledge;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class BlockMarketDeterminator {
    private Logger log_ = LoggerFactory.getLogger(getClass());
    private MyBlockMarket myMarket_;

    public BlockMarketDeterminator(MyBlockMarket myMarket) {
        myMarket_ = myMarket;
    }
    
    /**
     * Basis products fall back to the product's default quantity, others to the block-book
     * quantity derived from the entry.
     */
    public Double qty() {
        if (myMarket_.noSide() || myMarket_.getProduct() == null) {
            return null;
        }

        if (myMarket_.getQuote() != null) {
            return myMarket_.getQuote().getTotalQty();
        }
        if (myMarket_.getProduct().isBasis()) {
            return ProductKnowledge.determineDefaultQty(myMarket_.getProduct());
        }
        return ProductKnowledge.determineBlockBookQty(myMarket_.getEntry());
    }

    public Double price() {
        if (myMarket_.noSide() || myMarket_.getProduct() == null) {
            log_.debug("Returning NOSIDE, Product NULL");
            return null;
        }
        
        if (myMarket_.getQuote() != null) {
            log_.debug("Returning quote price={}", myMarket_.getQuote().getPrice());
            return myMarket_.getQuote().getPrice();
        }
        // Without a selected quote, the depth's last price is used.
        return myMarket_.getDepth().getLastPrice();
    }
    
    
}
