package com.zentavia.comm.dto.dx;

/**
 * What a query asks the server for; the reply carries the same request back.
 */
public enum QueryRequest {
	products,
	activeMarkets,
	userGroups,
	holidays,
	cpi,
	customerQuotes,
	trades,
	tradesForDate,
	/**
	 * Asked with a date by the loader, as audits is.
	 */
	quoteHistory,
	bbquoteHistory,
	audits,
	blockMarkets,
	auctionsForTrader,
	auctionsForBroker,
	conversations,
	messages,
	newMessages,
	componentInfoList
}
