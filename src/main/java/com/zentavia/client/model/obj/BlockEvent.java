package com.zentavia.client.model.obj;

/**
 * One event of the block book: either a quote change or a trade. A trade event carries the trade,
 * a quote event only the quote.
 */
public class BlockEvent {

	private Quote quote_;
	private Trade trade_;

	@Override
	public String toString() {
		return isTrade() ? "BlockEvent trade " + trade_ : "BlockEvent quote " + quote_;
	}

	/**
	 * Whether the quote is set does not matter. A set trade always makes this a trade event.
	 */
	public boolean isTrade() {
		return trade_ != null;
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
