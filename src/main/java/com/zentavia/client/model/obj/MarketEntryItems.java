/*
 * Keeps the rows shown for one market view: a set of items, plus a map from each real entry to its
 * item for lookups. update reconciles both with the current entries. When empty lines are enabled,
 * it then fills unused line numbers with placeholder items inside a window sized by the
 * brokerSplitSize setting. Placeholders live only in the set and never in the map.
 */
package com.zentavia.client.model.obj;

import com.zentavia.client.gui.swing.settings.ISettingsModel;
import com.zentavia.dx.settings.DxProperty;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class MarketEntryItems {
    private Logger                           log_ = LoggerFactory.getLogger(getClass());
    private Set<MarketEntryItem> items_ = new HashSet<>();
    private Map<MarketEntry, MarketEntryItem> map_ = new HashMap<>();
    private MarketView mv_;
    private boolean showEmptyLines_;
    private ISettingsModel model_;

    /**
     * Delegates first so that model_ and mv_ are set before update can reach recalcEmptySpaces,
     * which reads both. The flag is set before update so empty lines are filled on this first
     * pass. The two-argument constructor leaves the flag false, so no placeholders are filled.
     */
    public MarketEntryItems(Collection<MarketEntry> entries, MarketView mv, boolean showEmptyLines, ISettingsModel model) {
        this(mv, model);
        showEmptyLines_ = showEmptyLines;
        update(entries);
    }

    public MarketEntryItems(MarketView mv, ISettingsModel model) {
        mv_ = mv;
        model_ = model;
    }


    /**
     * Works on a copy of the entries so the incoming collection is not iterated while items are
     * changed. Items whose entry is gone, including empty lines, are dropped from the set and the
     * map, so a returning entry gets a new item that is added to the set.
     */
    public void update(Collection<MarketEntry> entries) {
        List<MarketEntry> entriesCopy = new ArrayList<>(entries);
        for (Iterator<MarketEntryItem> iter=items_.iterator();iter.hasNext();) {
            MarketEntryItem item = iter.next();
            if (!entriesCopy.contains(item.getEntry())) {
                iter.remove();
                map_.remove(item.getEntry());
            }
        }
        for (MarketEntry entry:entriesCopy) {
            MarketEntryItem item = findItem(entry);
            if (item == null) {
                add(entry);
            }
        }
        if (showEmptyLines_) {
            recalcEmptySpaces();
        }
    }

    public MarketEntryItem findItem(MarketEntry entry) {
        return map_.get(entry);
    }

    public void add(MarketEntry entry) {
        MarketEntryItem item = new MarketEntryItem(entry, entry.getLinePrefix());
        map_.put(entry, item);
        items_.add(item);
    }

    private void recalcEmptySpaces() {
        int linePrefix = 0;
        Map<Integer, MarketEntryItem> entries = new HashMap<>();
        int max = 0;
        int min = 10000;
        List<MarketEntryItem> empty = new ArrayList<>();
        for (MarketEntryItem item : items_) {
            if (item.getEntry() == null) {
                empty.add(item);
            } else {
                int lineNumber = item.getEntry().getLineNumber();
                linePrefix = item.getEntry().getLinePrefix();
                entries.put(lineNumber, item);
                if (lineNumber > max) max = lineNumber;
                if (lineNumber < min) min = lineNumber;
            }
        }
        if (max < model_.getIntegerProperty(DxProperty.brokerSplitSize).intValue()) {
            min = 0;
            max = model_.getIntegerProperty(DxProperty.brokerSplitSize);
        } else {
            min = model_.getIntegerProperty(DxProperty.brokerSplitSize);
            max = model_.getIntegerProperty(DxProperty.brokerSplitSize).intValue() * 2;
        }
        // Old placeholders are dropped before the window is refilled, so each call builds a fresh
        // set of empty lines.
        items_.removeAll(empty);
        for (int i = min; i < max; i++) {
            if (!entries.containsKey(i)) {
                addItem(i, linePrefix, mv_);
            }
        }
    }

    /**
     * The new item goes into the set only, so findItem cannot return it and update discards it on
     * its next pass.
     */
    public void addItem(int lineNumber, int linePrefix, MarketView mv) {
        MarketEntryItem item = new MarketEntryItem(null, linePrefix);
        item.setLineNumber(lineNumber);
        item.setMarketView(mv);
        items_.add(item);
    }

    public boolean isEmpty() {
        return items_.isEmpty();
    }

    public void clear() {
        map_.clear();
        items_.clear();
    }

    public List<MarketEntryItem> getItemsAsList() {
        return new ArrayList<>(getItems());
    }

    /**
     * Returns the live set, so changes made by the caller affect this object; getItemsAsList gives
     * a copy in the set's unspecified order.
     */
    public Set<MarketEntryItem> getItems() {
        return items_;
    }

    /**
     * Removes only the map entry; the item stays in the set until the next update drops it.
     */
    public void remove(MarketEntry marketEntry) {
        map_.remove(marketEntry);
    }

}
