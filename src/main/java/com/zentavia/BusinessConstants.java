/*
 * Holds the fixed inputs for price and size checks: warning bounds per instrument kind, decimal
 * precisions, regular expressions for acceptable price and size text, day thresholds, tick
 * increments and user-facing warning messages. Only DAYS_18_MONTHS is computed, once when the
 * class loads, and its result is then copied into PRICE_INC_CASH_DAYS. Constants that share a kind
 * prefix line up with each other; for example, the four-digit basis precision, the basis pattern
 * and the 0.0025 basis tick describe the same step size.
 */
package com.zentavia;

import java.util.regex.Pattern;

public class BusinessConstants {
    
    /** Price bounds for price warning. */
    public static final Double CASH_LOWEST_PRICE                 = 50.0;
    public static final Double CASH_HIGHEST_PRICE                = 200.0;
    public static final Double ROLL_LOWEST_SPREAD                = -9.999;
    public static final Double ROLL_HIGHEST_SPREAD               = 9.999;
    public static final Double FUTURE_LOWEST_PRICE               = 50.0;
    public static final Double FUTURE_HIGHEST_PRICE              = 200.0;
    public static final Double STRATEGY_LOWEST_PRICE             = -9.999;
    public static final Double STRATEGY_HIGHEST_PRICE            = 9.999;
    public static final Double OTHER_LOWEST_PRICE                = -999.0;
    public static final Double OTHER_HIGHEST_PRICE               = 999.0;
    /**
     * Quantity has only a lower bound here; the size ceiling is QTY_MAX_SIZE further down.
     */
    public static final Double QTY_LOWER_BOUND                   = 1.0;
    public static final Double BASIS_LOWEST_PRICE                = -50.0;
    public static final Double BASIS_HIGHEST_PRICE               = 50.0;
	public static final Double BUTTERFLY_LOWEST_SPREAD = -9.999;
	public static final Double BUTTERFLY_HIGHEST_SPREAD = 9.999;
    

    /** Double precision */
    public static final int CASH_PRICE_PRECISION            = 3;
    public static final int ROLL_SPREAD_PRECISION           = 3;
    public static final int BUTTERFLY_SPREAD_PRECISION      = 3;
    public static final int FUTURE_PRICE_PRECISION          = 3;
    public static final int STRATEGY_SPREAD_PRECISION       = 3;
    public static final int BASIS_SPREAD_PRECISION          = 4;
    public static final int OTHER_PRICE_PRECISION           = 3;
    public static final int FRN_PRICE_PRECISION             = 3;
    public static final int FUTURES_QTY_PRECISION           = 0;
    public static final int OTHER_QTY_PRECISION             = 1;
    public static final int WHOLE_QTY_PRECISION             = 0;


    /** The patterns */
    public static final Pattern REPO_PRICE_PATTERN            = Pattern.compile("(-?\\d*)|(-?\\d*\\.\\d{0,2}[05]?0*)");
    public static final Pattern TBILL_PRICE_PATTERN           = Pattern.compile("(-?\\d*)|(-?\\d*\\.\\d{0,2}[05]?0*)");
    public static final Pattern CASH_PRICE_PATTERN            = Pattern.compile("(-?\\d*)|(-?\\d*\\.\\d{0,2}[05]?0*)");
    /**
     * Any digit is allowed in the first three decimals and only zeros after them, so 0.1230 passes
     * and 0.1234 fails; OTHER and FRN share this 0.001-step rule.
     */
    public static final Pattern ROLL_SPREAD_PATTERN           = Pattern.compile("(-?\\d*)|(-?\\d*\\.\\d{0,3}0*)");
    /**
     * Two free decimals are followed optionally by 25, 5 or 75 and then zeros. So 1.0025 and
     * 1.0750 pass while 1.0030 fails, which enforces the 0.0025 basis tick at four decimals.
     */
    public static final Pattern BASIS_PRICE_PATTERN           = Pattern.compile("(-?\\d*)|(-?\\d*\\.\\d{0,2}(25|5|75)?0*)");
    public static final Pattern OTHER_PRICE_PATTERN           = Pattern.compile("(-?\\d*)|(-?\\d*\\.\\d{0,3}0*)");
    public static final Pattern FRN_PRICE_PATTERN           	 = Pattern.compile("(-?\\d*)|(-?\\d*\\.\\d{0,3}0*)");
    public static final Pattern ROLL_RRB_BREAKEVEN_PATTERN    = Pattern.compile("(-?\\d*)|(-?\\d*\\.\\d{0,2}[05]?0*)");
	/**
	 * Size patterns have no minus sign. Because \d{0,0} allows no digit after the point, only
	 * zeros may follow it: 5 and 5.00 pass, 5.5 fails. OTHER_SIZE_PATTERN allows one decimal, so
	 * 5.5 passes and 5.55 fails.
	 */
	public static final Pattern WHOLE_SIZE_PATTERN = Pattern.compile("(\\d{0,})|(\\d{0,}\\.\\d{0,0}0*)");
	public static final Pattern OTHER_SIZE_PATTERN = Pattern.compile("(\\d{0,})|(\\d{0,}\\.\\d{0,1}0*)");
    
    
    /** Prov price incrementing related */
    public static final int PROV_PRICE_INC_THRESHOLD       = 549; //days
    public static final int FRN_PRICE_INC_THRESHOLD        = 366; //days
    
    
    /** Price incrementing related */
    public static final String REPO_PRICE_INC_WARN                = "Price must be entered to half a cent for this security (0.005 increments).";
    public static final String TBILL_PRICE_INC_WARN               = "Price must be entered to half a cent for this security (0.005 increments).";
    public static final String PROV_PRICE_INC_WARN                = "Price must be entered to half a cent for this security (0.005 increments).";
    public static final String PROV_PRICE_INC_WARN_LESS_549       = "Price must be entered to 1/1000 for this security (0.001 increments).";
    public static final String FRN_PRICE_INC_WARN_LESS_12M        = "Price must be entered to 1/1000 for this security (0.001 increments).";
    public static final String FRN_PRICE_INC_WARN                 = "Price must be entered to half a cent for this security (0.005 increments).";
    public static final String PRICE_001_WARNING                  = "Price must be entered to 1/1000 for this security (0.001 increments).";
    public static final String PRICE_005_WARNING                  = "Price must be entered to half a cent for this security (0.005 increments).";
    public static final String ROLL_CANADA_CMB_ROLL               = "Price must be entered to half a bp for this security (0.005 increments).";
    public static final String ROLL_NOT_CANADA_CMB_ROLL           = "Price must be entered to a tenth of a bp for this security (0.001 increments).";  //tenth of basis point
    public static final String BASIS_WRONG_SPREAD                 = "Basis can only end in 00, 25, 50 or 75";
    public static final String NO_CASH_NO_ROLL                    = "Price must be entered to 1/1000 for this security (0.001 increments).";
    public static final String ROLL_RRB_BREAKEVEN                 = "Price must be entered to half a cent for this security (0.005 increments).";
    
    /**
     * Tick sizes are paired by name with the patterns and messages above: 0.005 ticks go with the
     * half-cent or half-bp messages, and 0.001 ticks go with the 1/1000 or tenth-of-a-bp messages.
     */
    public static final Double PRICE_INC_DEFAULT          = 0.005;
    public static final Double PRICE_INC_CASH_LESS_18M    = 0.001;
    public static final Double PRICE_INC_CASH_LESS_12M    = 0.001;
    public static final Double PRICE_INC_CASH_X_R         = 0.01;
    public static final Double PRICE_INC_CASH_T           = 0.005;
    public static final Double PRICE_INC_CASH_P           = 0.005;
    public static final Double PRICE_INC_CASH_P_LESS_549  = 0.001;
    public static final Double PRICE_INC_CASH_L           = 0.05;
    public static final Double PRICE_INC_CASH_FRN_HALF    = 0.005;
    public static final Double PRICE_INC_CASH_FRN         = 0.001;
    public static final Double PRICE_INC_ROLL_CANADACMB   = 0.005;
    public static final Double PRICE_INC_ROLL_DEFAULT     = 0.001;
    public static final Double PRICE_INC_ROLL_PROV_CANADA = 0.005;
    public static final Double PRICE_INC_ROLL_RRB_BREAKEVEN = 0.005;
    public static final Double PRICE_INC_BUTTERFLY_DEFAULT = 0.001;
    public static final Double PRICE_INC_BOX_DEFAULT 	  = 0.001;
    public static final Double PRICE_INC_STRATEGY         = 0.01;
    public static final Double PRICE_INC_BASIS             = 0.0025;
    
    
	public static final String TRADE_ACTIVITY_CREATION = "Trade creation";
	public static int QTY_MAX_SIZE = 500;
	/**
	 * 18 * 365 is the integer 6570, and dividing by 12.0 gives 547.5 in double arithmetic, which
	 * Math.round turns into 548. Dividing by the integer 12 instead would truncate to 547 before
	 * rounding.
	 */
	public static int DAYS_18_MONTHS = (int) Math.round( 18 * 365 / 12.0);
	/**
	 * This takes the value of DAYS_18_MONTHS at class initialization (548); later assignments to
	 * the non-final DAYS_18_MONTHS do not change it.
	 */
	public static final int PRICE_INC_CASH_DAYS = DAYS_18_MONTHS;
	public static final int PRICE_INC_CAN_SHORT_DAYS = 365 ;

	public static final String TOTAL_QTY_LESS_SHOW = "Cannot display more than ordered. Please check Size and Show values.";
}
