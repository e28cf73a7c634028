/*
 * Why a quote was killed; QuoteEvent prints it for KILL states.
 */
package com.zentavia.htx.common.dto;

public enum QuoteKillReason {
	KilledByTrader,
	KilledByBroker,
	AfterWorkupWithRepost
}
