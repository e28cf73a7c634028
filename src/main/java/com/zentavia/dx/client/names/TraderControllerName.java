/*
 * Names the trader client's controllers and screens.
 */
package com.zentavia.dx.client.names;

public enum TraderControllerName {

	Menu
	, Order
	, Auction
	, TradeSheet
	, Screen
	, BlockTicket
	, Ticket
	, Markets
	, Message
	, Mid
	, Notification
	, BlockBookTradeSheet
	;

}
