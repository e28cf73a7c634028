package com.zentavia.comm.dto;

/**
 * Names of the colour themes and icon sets. A Theme carries one of these as its name; the icon
 * sets (TraderIcons, BrokerIcons, FixClientIcons) all register under htxIcons.
 */
public enum Themes {
	/**
	 * A theme's name is one of these constants, so a new theme needs its name added here.
	 */
	adminDark,
	demo,
	htxBrokerDark,
	htxIcons,
	htxTraderDark,
	htxTraderLight,
	htxTraderNavy,
	htxTraderWhite
}
