/*
 * Groups several MarketDepth objects into one list; the blockBook_ flag is only read by toString
 * to choose the label.
 */
package com.zentavia.client.model.obj;

import com.zentavia.htx.common.dto.QuoteDirection;

import java.util.ArrayList;
import java.util.List;

public class MarketDepths {
    private List<MarketDepth> depths_ = new ArrayList<>();
    private boolean blockBook_;

    public MarketDepths() {
    }

    /**
     * The direction argument is ignored, and the list reference is kept, so the caller's list is
     * the one modified.
     */
    public MarketDepths(List<MarketDepth> depths, QuoteDirection direction) {
        setDepths(depths);
    }

    public List<MarketDepth> getDepths() {
        return depths_;
    }

    public void setDepths(List<MarketDepth> depths) {
        this.depths_ = depths;
    }

    public void addDepth(MarketDepth depth) {
        depths_.add(depth);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();

        // The label depends on blockBook_; each depth is then printed using its own toString.
        sb.append(depths_.size()).append(blockBook_ ? " LiveBlockDepths " : " AuctionMarkets ").append("{");

        for (MarketDepth md : depths_)
            sb.append("; ").append(md);

        sb.append("} ");
        return sb.toString();
    }

    public boolean getBlockBook() {
        return blockBook_;
    }

    public void setBlockBook(boolean blockBook) {
        this.blockBook_ = blockBook;
    }
}
