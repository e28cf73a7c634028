package com.zentavia.calc;

import com.zentavia.htx.common.dto.SecurityType;
import com.zentavia.util.DateUtil;

import java.util.Calendar;
import java.util.Date;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class SettleCalculation {
  private static final Logger log_ = LoggerFactory.getLogger(SettleCalculation.class);

  public static Date calcSettlementDate(Date trade, String code, Date issue, char securityType) {
    SecurityType stype;
    try {
    	// Security type comes from the single character as the enum constant name; any lookup
    	// failure becomes a CalculationException.
    	stype = SecurityType.valueOf("" + securityType);
    } catch (Exception IllegalArgumentException) {
      throw new CalculationException("calcSettlement: invalid securityType securityType=" + securityType);
    }
    try {
      Calendar c = calcSettlementDate(DateUtil.calendar(trade), 	code, DateUtil.calendar(issue), stype);
      return c.getTime();
    } catch (Exception e) {
      log_.error("Problem calculating the settlement date for " + code + " " + securityType, e);
      throw new CalculationException("calcSettlement: problem calculating the settlement date for code=" + code + " securityType=" + securityType);
    }
  }

  /*
   * Returns the settlement date as per trade date, bond code and security type.
   * Repos (other than ONC, ONM and ONG) and treasury bills traded before noon settle
   * the same business day, otherwise the next business day.
   * 
   * @param trade Datetime the trade is executed
   * @param code Bond symbol
   * @param issue Issue date of the bond
   * @param stype Security type
   */
  private static Calendar calcSettlementDate(Calendar trade, String code, Calendar issue, 
                                         SecurityType stype) throws CalculationException {											 

    if (log_.isDebugEnabled())
      log_.debug("calcSettlement: trade=" + DateUtil.strDateVisual(trade) + "T" + DateUtil.strTimeVisual(trade) + " code=" + code +
                   " issue=" + DateUtil.strDateVisual(issue) + " securityType=" + stype);

    if (trade == null)
      throw new CalculationException("calcSettlement: trade is null");
  
    if (code == null)
      throw new CalculationException("calcSettlement: code is null");

    if (code.isEmpty())
      throw new CalculationException("calcSettlement: code is an empty string");

    // calc the real hour of day in its real hour format
    int hourOfDay = trade.get(Calendar.HOUR_OF_DAY);

    // remove time from the dates
    trade = DateUtil.midnightize(trade);
    issue = DateUtil.midnightize(issue);
    
    // an issue date after the trade date overrides everything
		if (issue != null && issue.after(trade)) {
			// Returned as is, even if the issue date is a weekend or holiday.
			return (Calendar)issue.clone();
		}

    int increment;
    if (stype.isRepo()) {
      // Codes are trimmed before matching, so padded codes still settle same day.
      if (code.trim().equals("ONC") || code.trim().equals("ONM") || code.trim().equals("ONG")) {
        increment = 0;
        log_.info("Repo Sett ONC inc0");
      } else {
        // Noon cutoff: a trade at 11:59 settles same day, one at 12:00 the next business day.
        if (hourOfDay < 12) {
          increment = 0;
          log_.info("Repo Sett lt 12:00pm inc0");
        } else {
          increment = 1;
          log_.info("Repo Sett ge 12:00pm inc1");
        }
      }
    } else {
      // Default for non-repo types is one business day; only type T uses the noon cutoff.
      increment = 1;
      if (stype == SecurityType.T) {
        // these are the custom conditions
        if (hourOfDay < 12) {
          increment = 0;
        } else {
          increment = 1;
        }
      }
    }

    // An increment of 0 keeps the trade date even when it is not a business day.
    trade = HolidayManager.nextBusinessDayForward(trade, increment);
    return DateUtil.dtToDate(trade);
  }
}
