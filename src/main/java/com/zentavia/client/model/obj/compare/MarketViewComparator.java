/*
 * Orders MarketView objects by id and falls back to name only when the ids compare equal; being
 * Serializable lets a sorted collection that holds it be serialized.
 */
package com.zentavia.client.model.obj.compare;

import com.zentavia.client.model.obj.MarketView;

import java.io.Serializable;
import java.util.Comparator;

public class MarketViewComparator implements Comparator<MarketView>, Serializable {

    private static final long serialVersionUID = 182708387009862384L;

    public MarketViewComparator() {
    }

    public int compare(MarketView mv1, MarketView mv2) {
        int compare = mv1.getId().compareTo(mv2.getId());
        if (compare != 0) {
            return compare;
        }
        return mv1.getName().compareTo(mv2.getName());
    }
}
