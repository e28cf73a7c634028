package com.zentavia.htx.common.dto;

import java.io.Serializable;

/**
 * One event of the block book: a quote change, or a trade (then trade is set).
 */
public class BlockEvent implements Serializable {
	private static final long serialVersionUID = 1L;

	private Quote quote_;
	private Trade trade_;

	public BlockEvent() {
	}

	@Override
	public String toString() {
		// When both are set, only the trade is printed.
		return trade_ != null ? "BlockEvent trade " + trade_ : "BlockEvent quote " + quote_;
	}

	public Quote getQuote() {
		return quote_;
	}

	public void setQuote(Quote quote) {
		quote_ = quote;
	}

	public Trade getTrade() {
		return trade_;
	}

	public void setTrade(Trade trade) {
		trade_ = trade;
	}
}
