package com.zentavia.htx.common.dto;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * A named group of auctions. A user takes part in the auctions of the groups listed in the
 * auctionGroups property; two groups are the same when their names are.
 */
public class AuctionGroup implements Serializable {
	private static final long serialVersionUID = 1L;

	private String name_;

	public AuctionGroup() {
	}

	public AuctionGroup(String name) {
		name_ = name;
	}

	/**
	 * Groups named in a property value such as "Canada,Prov"; blank names are skipped, and a null
	 * or empty value gives an empty list.
	 */
	public static List<AuctionGroup> auctionGroups(String names) {
		List<AuctionGroup> groups = new ArrayList<>();
		// Only null or "" return at once. Whitespace still goes through split, and add drops the
		// blank pieces.
		if (names == null || names.isEmpty()) {
			return groups;
		}
		// Names are trimmed and blank pieces dropped, so " Canada, ,Prov" gives Canada and Prov.
		// Duplicate names are kept as separate groups.
		for (String name : names.split(",")) {
			add(groups, name);
		}
		return groups;
	}

	/**
	 * Groups for the names of a list property; a null list gives an empty list.
	 */
	public static List<AuctionGroup> auctionGroups(List<String> names) {
		List<AuctionGroup> groups = new ArrayList<>();
		if (names == null) {
			return groups;
		}
		// Null and blank entries are skipped. Repeated names yield repeated, equal groups.
		for (String name : names) {
			add(groups, name);
		}
		return groups;
	}

	private static void add(List<AuctionGroup> groups, String name) {
		if (name != null && !name.trim().isEmpty()) {
			groups.add(new AuctionGroup(name.trim()));
		}
	}

	public String getName() {
		return name_;
	}

	public void setName(String name) {
		name_ = name;
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) {
			return true;
		}
		if (!(o instanceof AuctionGroup)) {
			return false;
		}
		// Equality is by name only, so two groups without a name are equal.
		return Objects.equals(name_, ((AuctionGroup) o).name_);
	}

	@Override
	public int hashCode() {
		// Matches equals, so groups work as map keys and set members.
		return Objects.hashCode(name_);
	}

	/** The name, shown as the auction's label. */
	@Override
	public String toString() {
		// A group without a name prints as an empty label rather than "null".
		return name_ == null ? "" : name_;
	}
}
