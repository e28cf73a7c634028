/*
 * Wraps one row of a market view display: either a real MarketEntry or, when the entry is null, an
 * empty placeholder line. Each row has its own selection and highlight flags. A real row takes its
 * market view and line number from its entry; a placeholder takes them from setMarketView and
 * setLineNumber.
 */
package com.zentavia.client.model.obj;

import com.zentavia.lang.assertion.Assertion;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class MarketEntryItem {
    private Logger log_       = LoggerFactory.getLogger(getClass().getName());
    private boolean selected_ = false;
    private boolean highlighted_;
    private Integer lineNumber_ = null;   // hold the line number if its an empty line.
    private int linePrefix_;            // this is the prefix of the market entry line.
    private MarketView mv_;
    private MarketEntry entry_;

    /**
     * A non-null entry must already have a market view; the assertion enforces it. A null entry
     * leaves the view unset.
     */
    public MarketEntryItem(MarketEntry entry, int linePrefix) {
        entry_ = entry;
        if (entry_ != null) {
            Assertion.notNull(entry.getMarketView());
            mv_ = entry.getMarketView();
        }
        linePrefix_ = linePrefix;
    }

    @Override
    public String toString() {
        return "" + entry_;
    }

    /**
     * For a placeholder whose line number was never set, unboxing the null Integer throws
     * NullPointerException.
     */
    public int getLineNumber() {
        return entry_ != null ? entry_.getLineNumber() : lineNumber_;
    }

    public void setLineNumber(int lineNumber) {
        lineNumber_ = lineNumber;
    }

    public MarketEntry getEntry() {
        return entry_;
    }

    public boolean isHighlighted() {
        return highlighted_;
    }

    public void setHighlighted(boolean highlighted) {
        this.highlighted_ = highlighted;
    }

    public Logger getLog() {
        return log_;
    }

    public int getLinePrefix() {
        return linePrefix_;
    }

    public void setLinePrefix(int linePrefix) {
        this.linePrefix_ = linePrefix;
    }

    public MarketView getMarketView() {
        return mv_;
    }

    public void setMarketView(MarketView mv) {
        Assertion.notNull(mv);
        mv_ = mv;
    }

    public boolean isSelected() {
        return selected_;
    }

    public void setSelected(boolean selected) {
        this.selected_ = selected;
    }

    /**
     * Compares entry ids, not item identity. Placeholders are never the same entry as anything,
     * and an entry with a null id throws here.
     */
    public boolean isSameMarketEntry(MarketEntryItem item) {
        return (entry_ != null && item.getEntry() != null && entry_.getId().equals(item.getEntry().getId()));
    }
}
