package com.zentavia.htx.common.dto;

import java.io.Serializable;
import java.util.Calendar;
import java.util.Date;

/**
 * Price of a listed futures contract, keyed by its short name: the symbol, the month code and
 * the two-digit year of expiry, e.g. "CGBH25" for the March 2025 ten-year contract.
 */
public class MxPrice implements Serializable {
	private static final long serialVersionUID = 1L;

	/** Futures month codes, January to December. */
	private static final String MONTH_CODES = "FGHJKMNQUVXZ";

	private String shortName_;
	/** Reference price the basis fair prices are computed from. */
	private Double anchor_;
	/** Last trade price. */
	private double trade_;

	/**
	 * The short name of the contract on symbol expiring at expiry, or the symbol alone when there
	 * is no expiry.
	 */
	public static String getShortName(String symbol, Date expiry) {
		// A null expiry returns the symbol unchanged, with no month or year.
		if (expiry == null) {
			return symbol;
		}
		// Uses the default time zone, so an expiry near a month boundary can land in a different
		// month depending on where this runs.
		Calendar cal = Calendar.getInstance();
		cal.setTime(expiry);
		// Two digits, zero padded. Calendar months are zero based and index the codes directly, so
		// a September 2007 expiry on CGZ gives CGZU07.
		int year = cal.get(Calendar.YEAR) % 100;
		return symbol + MONTH_CODES.charAt(cal.get(Calendar.MONTH)) + (year < 10 ? "0" : "") + year;
	}

	public String getShortName() {
		return shortName_;
	}

	public void setShortName(String shortName) {
		shortName_ = shortName;
	}

	public Double getAnchor() {
		return anchor_;
	}

	public void setAnchor(Double anchor) {
		anchor_ = anchor;
	}

	public double getTrade() {
		return trade_;
	}

	public void setTrade(double trade) {
		trade_ = trade;
	}

	@Override
	public String toString() {
		return "MxPrice " + shortName_ + " anchor=" + anchor_ + " trade=" + trade_;
	}
}
