package com.zentavia.htx.common.dto;

/**
 * Life cycle of an auction, in order: New, Announced, Preview, Open, Closed, Matched, Finished;
 * Cancelled can end it at any point.
 */
public enum AuctionState {
	/**
	 * Ordinal order follows the life cycle, except Cancelled, which comes last though it can
	 * follow any state.
	 */
	New, Announced, Preview, Open, Closed, Matched, Finished, Cancelled;

	public boolean isAnnounced() {
		return this == Announced;
	}

	public boolean isPreview() {
		return this == Preview;
	}

	public boolean isOpen() {
		return this == Open;
	}

	public boolean isClosed() {
		return this == Closed;
	}

	public boolean isCancelled() {
		return this == Cancelled;
	}

	/** Results are out: nothing in the auction changes any more. */
	public boolean isOver() {
		// Closed is not over, since results are not out yet. Cancelled is neither over nor
		// current.
		return this == Matched || this == Finished;
	}

	/** The auction window is up: prices previewed or orders taken. */
	public boolean isShown() {
		return this == Preview || this == Open;
	}

	/** Announced and not yet closed. */
	public boolean isCurrent() {
		// True only for Announced, Preview and Open; New, Closed and Cancelled all give false.
		return isAnnounced() || isShown();
	}
}
