package com.zentavia.comm.dto.dx;

/**
 * Names of the commands exchanged with the server. Server to client: close, log (upload the log),
 * gc, logHeartBeat, properties (upload the settings), reset, resetPosition, message,
 * componentStatusPoll. Client to server: traderKillQuotes, stpAccept, message, promote.
 */
public enum CommandName {
	close,
	log,
	gc,
	logHeartBeat,
	properties,
	reset,
	resetPosition,
	/**
	 * The one command that travels in both directions.
	 */
	message,
	componentStatusPoll,
	traderKillQuotes,
	stpAccept,
	promote
}
