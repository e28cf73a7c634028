/*
 * Static helpers that sort market entries with one shared MarketEntryComparator and pick the
 * current auction from a collection.
 */
package com.zentavia.client.model.util;

import com.zentavia.client.model.MarketEntryComparator;
import com.zentavia.client.model.obj.Auction;
import com.zentavia.client.model.obj.MarketEntry;

import java.util.Collection;
import java.util.Collections;
import java.util.List;

public class ModelUtil {
    private static MarketEntryComparator cmpMarketEntry_ = new MarketEntryComparator();

    public static void sortEntries(List<MarketEntry> entries) {
        Collections.sort(entries, cmpMarketEntry_);
    }

    /**
     * Returns the first auction, in the collection's iteration order, whose state reports
     * isCurrent; an empty collection or no match gives null.
     */
    public static Auction determineCurrentAuction(Collection<Auction> auctions) {
        for (Auction auction : auctions) {
            if (auction.getState().isCurrent()) {
                return auction;
            }
        }
        return null;
    }
}
