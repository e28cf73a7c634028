/*
 * Sorts the loader table chronologically, whichever column is chosen.
 */
package com.zentavia.dx.client.loader.loader.table;

import com.zentavia.client.gui.swing.widgets.table.components.ZentaviaTableComparator;
import com.zentavia.dx.client.loader.loader.Object.EventItem;
import com.zentavia.util.DateUtil;

import java.util.Comparator;

public class QuoteEventTableComparator extends ZentaviaTableComparator<EventItem> {
    public QuoteEventTableComparator(QuoteEventTableLabels values) {
        super(values, QuoteEventTableColumns.COLUMNS);
        // Every slot gets the same time comparator, so sorting on any column orders rows by
        // getTime().
        for (int i = 0; i < QuoteEventTableColumns.COLUMNS.length; ++i)
            comparators_[i] = new Comparator<EventItem>() {
                @Override
                public int compare(EventItem o1, EventItem o2) {
                    // Quote and market items compare on the same time field, so they interleave in
                    // one timeline.
                    return DateUtil.compare(o1.getTime(), o2.getTime());
                }
            };
    }
}
