/*
 * Names the broker client's controllers, one constant per screen, calculator or ticket.
 */
package com.zentavia.dx.client.names;

public enum BrokerControllerName {

	TradeSheet
	, TradeDetails
	, YieldCalculator
	, SwitchMaster
	, Depth
	, Quote
	, ProductMaintenance
	, Input
	, Auction
	, BasisCalculator
	, Market
	, TradeHistory
	, Help
	, KillQuotes
	, InputBox
	, HotTicket
	, ForkTrade
	, MarketLine
	, MarketList
	, MarketEvents
	, Notification
	, BlockDepth
	, BlockMessage
	, ButterflyCalculator
	, CreateCollateral
	;

}
