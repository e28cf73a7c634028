package com.zentavia.htx.common.dto;

/**
 * Kind of security, named by a one-letter code (the settlement calculation looks a type up by
 * that letter). The description is what block-book groups are matched against, so it names the
 * group words ("Canada", "Prov", "Corp", ...).
 */
public enum SecurityType {
	/**
	 * Only S passes isCanada. T, V, R and E fall outside isProv, isCorp and isCredit.
	 */
	S("Canada"),
	T("T-Bill"),
	P("Provincial"),
	Q("Quebec Provincial"),
	X("Corporate"),
	L("Corporate Long"),
	V("US Treasury"),
	R("Repo"),
	E("Equity");

	private final String description_;

	private SecurityType(String description) {
		description_ = description;
	}

	public String getDescription() {
		return description_;
	}

	/** Government of Canada bonds. */
	public boolean isCanada() {
		return this == S;
	}

	public boolean isTBill() {
		return this == T;
	}

	public boolean isProv() {
		// Quebec Provincial counts as provincial as well.
		return this == P || this == Q;
	}

	public boolean isCorp() {
		return this == X || this == L;
	}

	public boolean isProvCorp() {
		return isProv() || isCorp();
	}

	/** Credit markets: provincial and corporate issuers. */
	public boolean isCredit() {
		// Same set as isProvCorp: P, Q, X and L.
		return isProvCorp();
	}

	public boolean isRepo() {
		return this == R;
	}

	public boolean isEquity() {
		return this == E;
	}
}
