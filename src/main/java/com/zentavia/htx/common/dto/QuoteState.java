package com.zentavia.htx.common.dto;

/**
 * Life cycle of a quote. INIT is sent but not yet acknowledged, LIVE rests in the book (possibly
 * partly filled), ZOMB is a stale quote still shown, KILL, FILL and PFIL (partly filled, rest
 * removed) are final.
 */
public enum QuoteState {
	/**
	 * INIT and ZOMB pass none of the tests below: they are neither live nor terminal.
	 */
	INIT, LIVE, ZOMB, KILL, FILL, PFIL;

	public boolean isLive() {
		return this == LIVE;
	}

	public boolean isKilled() {
		return this == KILL;
	}

	/** Filled in full or in part and no longer in the book. */
	public boolean isFill() {
		return this == FILL || this == PFIL;
	}

	public boolean isKilledOrFilled() {
		return isKilled() || isFill();
	}

	/** A final state: the quote can no longer trade or be changed. */
	public boolean isTerminal() {
		// Same set as isKilledOrFilled: KILL, FILL and PFIL.
		return isKilledOrFilled();
	}
}
