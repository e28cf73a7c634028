/*
 * Two trade kinds, Blind and Bilateral, as plain constants without methods.
 */
package com.zentavia.htx.common.dto;

public enum TradeType {
	Blind, Bilateral
}
