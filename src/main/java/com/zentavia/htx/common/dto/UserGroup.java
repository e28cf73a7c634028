/*
 * Serializable named group holding a set of MarketView entries, added one at a time through add
 * and looked up by numeric id through findEntry.
 */
package com.zentavia.htx.common.dto;

import java.io.Serializable;
import java.util.HashSet;
import java.util.Set;

@SuppressWarnings("serial")
public class UserGroup implements Serializable {
	private static final long serialVersionUID = 1L;
	
	private long id_;
	private String name_;
	private Set<MarketView> groupMarkets_;
	private UserGroupType type_;
	
	/**
	 * Returns the first entry whose id, as a long, equals the widened int argument, or null; each
	 * entry needs a non-null id.
	 */
	public MarketView findEntry(int id) {
		// markets are created lazily by add()
		if (groupMarkets_ == null)
			return null;
		for (MarketView entry : groupMarkets_) {
			if (entry.getId().longValue() == id)
				return entry;
		}
		return null;
	}
	
	/**
	 * Creates a HashSet on first use, so duplicates are dropped by MarketView's equals and
	 * hashCode.
	 */
	public void add(MarketView entry) {
		if (groupMarkets_ == null)
			groupMarkets_ = new HashSet<MarketView>();
		groupMarkets_.add(entry);
	}
	
	public Set<MarketView> getGroupMarkets() {
		return groupMarkets_;
	}
	
	public void setGroupMarkets(Set<MarketView> participants) {
		groupMarkets_ = participants;
	}

	public String toString() {
		return name_;
	}
	
	public long getId() {
		return id_;
	}
	
	public void setId(long id) {
		id_ = id;
	}
	public String getName() {
		return name_;
	}
	
	public void setName(String name) {
		name_ = name;
	}

	public UserGroupType getType() {
		return type_;
	}
	
	public void setType(UserGroupType type) {
		type_ = type;
	}
}
