package com.zentavia.client.model.obj;

import com.zentavia.comm.converter.ConverterTag;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Client-side market view: a named set of market entries. Entries are held in a set, so adding an
 * entry the view already holds changes nothing; an added entry points back to this view. A view
 * with a dynamic rule gets its entries from that rule: it is dynamic, and counts as a custom view
 * rather than one handed out through the user groups.
 */
public class MarketView {

	private Long id_;
	private String name_;
	private String displayName_;
	private String emoji_;
	/**
	 * Insertion-ordered, so each finder returns the earliest-added match. Duplicates are decided
	 * by MarketEntry equality.
	 */
	private Set<MarketEntry> entries_ = new LinkedHashSet<MarketEntry>();
	private DynamicRule dynamicRule_;
	private boolean electronic_;

	@Override
	public String toString() {
		return name_ + " " + id_ + " " + entries_.size() + " entries";
	}

	public void add(MarketEntry entry) {
		entries_.add(entry);
		// The back-pointer is set even when the set already held an equal entry, so this instance
		// may point here without being the stored one.
		entry.setMarketView(this);
	}

	public void remove(MarketEntry entry) {
		// The removed entry keeps pointing back to this view.
		entries_.remove(entry);
	}

	public void clearEntries() {
		// Cleared entries keep their back-pointers to this view.
		entries_.clear();
	}

	public int size() {
		return entries_.size();
	}

	public boolean containsProduct(long productId) {
		return findEntryByProduct(productId) != null;
	}

	/**
	 * The entry on the given line, or null.
	 */
	public MarketEntry findEntry(int lineNumber) {
		for (MarketEntry entry : entries_) {
			if (entry.getLineNumber() == lineNumber) {
				return entry;
			}
		}
		return null;
	}

	/**
	 * The entry with the given id, or null.
	 */
	public MarketEntry findEntry(long id) {
		for (MarketEntry entry : entries_) {
			// Entries without an id are skipped. An id that is set is compared by value.
			if (entry.getId() != null && entry.getId().longValue() == id) {
				return entry;
			}
		}
		return null;
	}

	/**
	 * The first entry showing the given product, or null.
	 */
	public MarketEntry findEntryByProduct(long productId) {
		for (MarketEntry entry : entries_) {
			if (entry.getProductId() == productId) {
				return entry;
			}
		}
		return null;
	}

	/**
	 * The selected entry, or null when none is selected.
	 */
	@ConverterTag(ignore=true)
	public MarketEntry getSelectedEntry() {
		// When several entries are selected, the earliest-added one is returned.
		for (MarketEntry entry : entries_) {
			if (entry.isSelected()) {
				return entry;
			}
		}
		return null;
	}

	public boolean isDynamic() {
		return dynamicRule_ != null;
	}

	public boolean isCustom() {
		return isDynamic();
	}

	public String getName() {
		return name_;
	}

	public void setName(String name) {
		name_ = name;
	}

	public Set<MarketEntry> getEntries() {
		// This is the live set. Changes made through it skip add, so no back-pointer is set.
		return entries_;
	}

	/**
	 * A null set leaves the view empty.
	 */
	public void setEntries(Set<MarketEntry> entries) {
		// Copies into a new set, so later changes to the caller's set do not reach the view. These
		// entries get no back-pointer, unlike entries added with add.
		entries_ = new LinkedHashSet<MarketEntry>();
		if (entries != null) {
			entries_.addAll(entries);
		}
	}

	public Long getId() {
		return id_;
	}

	public void setId(Long id) {
		id_ = id;
	}

	public boolean getElectronic() {
		return electronic_;
	}

	public void setElectronic(boolean electronic) {
		electronic_ = electronic;
	}

	public DynamicRule getDynamicRule() {
		return dynamicRule_;
	}

	public void setDynamicRule(DynamicRule dynamicRule) {
		dynamicRule_ = dynamicRule;
	}

	public String getEmoji() {
		return emoji_;
	}

	public void setEmoji(String emoji) {
		emoji_ = emoji;
	}

	public String getDisplayName() {
		return displayName_;
	}

	public void setDisplayName(String displayName) {
		displayName_ = displayName;
	}

}
