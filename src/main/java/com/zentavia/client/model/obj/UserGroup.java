/*
 * Client model of a named, typed group of MarketView entries with a dirty flag that callers set
 * and clear themselves.
 */
package com.zentavia.client.model.obj;

import com.zentavia.comm.converter.ConverterTag;
import com.zentavia.htx.common.dto.UserGroupType;

import java.util.HashSet;
import java.util.Set;

public class UserGroup {

	private long id_;
	private String name_;
	private Set<MarketView> groupMarkets_;
	private UserGroupType type_;
	private boolean dirty_;

	public MarketView findEntry(int id) {
		// Linear search by id; a null set or no matching entry gives null.
		if (groupMarkets_ == null) return null;
		for (MarketView entry : groupMarkets_) {
			if (entry.getId() == id) return entry;
		}
		return null;
	}

	public void add(MarketView entry) {
		// The set is created on first add, and an entry already present under MarketView's
		// equality is not added twice.
		if (groupMarkets_ == null)	groupMarkets_ = new HashSet<>();
		groupMarkets_.add(entry);
	}

	public Set<MarketView> getGroupMarkets() {
		return groupMarkets_;
	}

	public void setGroupMarkets(Set<MarketView> entries) {
		groupMarkets_ = entries;
	}

	@Override
	public String toString() {
		return "[Name:" + name_ + "|Type:" + type_ + "]";
	}

	public long getId() {
		return id_;
	}

	public void setId(long id) {
		id_ = id;
	}

	public UserGroupType getType() {
		return type_;
	}

	public void setType(UserGroupType type) {
		type_ = type;
	}

	@ConverterTag(ignore = true)
	public boolean isDirty() {
		return dirty_;
	}

	@ConverterTag(ignore = true)
	public void setDirty(boolean dirty) {
		dirty_ = dirty;
	}

	public boolean isCmb() {
		// Case-insensitive, so "cmb" also matches; name_ must be set or this throws.
		return getName().equalsIgnoreCase("CMB");
	}

	public String getName() {
		return name_;
	}

	public void setName(String name) {
		name_ = name;
	}
}
