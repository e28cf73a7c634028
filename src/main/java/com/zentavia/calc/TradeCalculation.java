/*
 * Static arithmetic for bond and repo trades: net price from a strike price and commission,
 * principal and accrued interest for a face amount, and the open and close cash amounts of a repo.
 * Accrued interest starts from the previous coupon date returned by Calculation.calcCouponDate and
 * turns the elapsed time into an ACT/365 or 30/360 year fraction. calcRepo builds on calcPrincipal
 * and calcAccruedInterest. A non-null cpi scales net price and accrued interest by
 * Calculation.calcRealRatio. Quantities count millions of face value, and prices, coupons and
 * rates are percentages. All methods are static and share no state beyond the logger.
 */
package com.zentavia.calc;

import com.zentavia.htx.common.dto.InterestType;
import com.zentavia.util.DateUtil;
import com.zentavia.util.NumericUtil;

import java.time.LocalDate;
import java.time.YearMonth;
import java.time.ZoneId;
import java.time.temporal.ChronoUnit;
import java.util.Date;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class TradeCalculation {
	
	private static final Logger log_ = LoggerFactory.getLogger(TradeCalculation.class);
	/**
	 * Calculates the total amount of cash exchanged between buyer and seller
	 * @param principal The principal amount
	 * @param accruedInterest The accrued interest
	 * @return The total amount of cash exchanged between buyer and seller
	 */
	public static Double calcNetProceeds(double principal, double accruedInterest) {
		return principal + accruedInterest;
	}
	
	/**
	 * This calculates the "Net Price" field, which is basically the price adjusted by commission
	 * @param isBid If the trade is on the bid side
	 * @param strikePrice The price before commission
	 * @param commission The commission to apply
	 * @param byPrice Together with isBid, decides whether the commission is added or subtracted
	 * @return The net price
	 */
	public static Double calcNetPrice(boolean isBid, double strikePrice, double commission, boolean byPrice) {
		// Passes no cpi and no settle date, so the result is never scaled for real return.
		return calcNetPrice(isBid, strikePrice, commission, null, null, byPrice);
	}
	
	public static Double calcNetPrice(boolean isBid, double strikePrice,
                                      double commission, Double cpi, Date settleDt,
                                      boolean byPrice) {
		// The commission is added when isBid equals byPrice and subtracted otherwise. For example,
		// a bid with byPrice false, strike 101.5 and commission 0.25 gives 101.25.
		boolean add = (isBid && byPrice) || (!isBid && !byPrice);
		double netPrice = add ? strikePrice + commission : strikePrice - commission;
		if (cpi != null) {
			double realRatio = Calculation.calcRealRatio(cpi, settleDt);
			log_.info("Real return bond: netPrice [" + netPrice + "] cpi [" + cpi
					+ "] settle [" + settleDt + "] ratio [" + realRatio + "]");
			// Real-return scaling is applied after the commission, so the commission is scaled
			// too.
			netPrice *= realRatio;
		}
		return netPrice;
	}
	
	/**
	 * Calculates the number of days of interest since the previous coupon date
	 */
	public static int calcInterestDays(Date settlementDate, Date maturityDate, Date firstCouponDate,
                                                    Date autoCalcDate) {
        Date previousCouponDate = Calculation.calcCouponDate(
                settlementDate, maturityDate, firstCouponDate, autoCalcDate, false);
		// Math.abs keeps the count non-negative whichever sign dayDiff returns for this argument
		// order.
		return Math.abs(DateUtil.dayDiff(previousCouponDate, settlementDate));
	}
	
	/**
	 * Returns the ACT/365 year fraction accrued since the previous coupon. For example, 91 days
	 * gives 91/365, about 0.2493.
	 */
	private static double calcInterestPortionActualDays(Date settlementDate, Date maturityDate,
            Date firstCouponDate, Date autoCalcDate) {
		Date previousCouponDate = Calculation.calcCouponDate(settlementDate,
		        maturityDate, firstCouponDate, autoCalcDate, false);
		double interestAccrualDays = Math.abs(DateUtil.dayDiff(previousCouponDate, settlementDate));
		log_.debug("ACT/365: coupon date={}; days={};", previousCouponDate, interestAccrualDays);
		
		// When more than half of a 365-day year has accrued, and there is no autoCalcDate or it
		// falls before settlement, the days are recounted backward from the next coupon as 182.5
		// minus the days left. With 30 days to the next coupon this gives 152.5 days, about 0.4178
		// of a year.
		if (interestAccrualDays > 182.5 &&
		        (autoCalcDate == null || autoCalcDate.compareTo(settlementDate) < 0)) {
			Date nextCouponDate = Calculation.calcCouponDate(settlementDate,
			        maturityDate, firstCouponDate, autoCalcDate, true);
			int daysUntilNextCoupon = Math.abs(
			        DateUtil.dayDiff(settlementDate, nextCouponDate));
			// If settlement falls on the next coupon date, the original day count is kept.
			if (daysUntilNextCoupon > 0) {
				interestAccrualDays = 182.5 - daysUntilNextCoupon;
			}
		}
		return interestAccrualDays / 365.0; // interest portion
	}
	
	/**
	 * Calculates the portion of a year for which interest has accrued since the
	 * previous coupon date, using the 30/360 day count.
	 */
	static double calcInterestPortion30Days(Date settlementDate,
            Date maturityDate, Date firstCouponDate, Date autoCalcDate) {
		log_.debug("settlementDate=" + settlementDate + ", maturityDate=" + maturityDate
		        + ", firstCouponDate=" + firstCouponDate + ", autoCalcDate="
		        + autoCalcDate);
		Date couponDate = Calculation.calcCouponDate(settlementDate, maturityDate,
		        firstCouponDate, autoCalcDate, false);
		log_.debug("couponDate = {}", couponDate);
		// Unlike the ACT/365 path, the day count here is not passed through Math.abs.
		double days = DateUtil.dayDiff30360(couponDate, settlementDate);
		log_.debug("days = {}", days);
		String strCouponDate = DateUtil.strDate(couponDate);
		log_.debug("InterestType 30/360: couponDate=" + strCouponDate + ", settlementDate="
		        + settlementDate + ", days=" + days);
		
		// For example, 90 days under 30/360 gives a fraction of 0.25.
		return days / 360.0;
	}

	public static double calcRevenue(double buyerNet, double sellerNet) {
		// For example, a buyer net of 100.25 and a seller net of 99.75 give 0.5.
		return buyerNet - sellerNet;
	}

	public static double calcCommission(double price, double netPrice, boolean isBid,
			boolean byPrice) {
		// Uses the same add rule as calcNetPrice, so applying it to a price and the net price
		// built from that price returns the commission. For example, price 101.5, net 101.25, a
		// bid with byPrice false gives 0.25.
		boolean add = (isBid && byPrice) || (!isBid && !byPrice);
		return add ? netPrice - price : price - netPrice;
	}

	/**
	 * Returns {openAmount, closeAmount}, or null when expDate is null or settlement is after
	 * expiry. settleDate, amount, repoPrice, repoRate and coupon must be non-null because they are
	 * dereferenced or unboxed.
	 */
	public static double[] calcRepo(Double amount, Double repoPrice, Double repoRate, boolean canadianRepo, Date settleDate, Date expDate,
									Double coupon, Date firstCoupon, Date autoCalc, Date securityMaturityDate, InterestType interestType) {
		log_.debug("calcRepo:");
		log_.debug("start:    {}", settleDate);
		log_.debug("end:      {}", expDate);
		log_.debug("rate:     {}", repoRate);
		log_.debug("price:    {}", repoPrice);
		if (expDate == null) {
			log_.warn("Can't calculate repo because expiry date is null");
			return null;
		}
		if (settleDate.compareTo(expDate) > 0) {
			log_.warn("Can't calculate repo because settleDt is after expiry date");
			return null;
		}
		long repoDays = DateUtil.dayDiff(expDate, settleDate);
		// The repo price is used as the net price, so principal = repoPrice/100 × amount ×
		// 1,000,000.
		double principal = calcPrincipal(repoPrice, amount);
		// Passes no cpi, so accrued interest is not scaled for real return. It comes back rounded
		// to two decimals.
		double accruedInterest = calcAccruedInterest(amount, coupon, settleDate,
		        securityMaturityDate, firstCoupon, autoCalc, null, interestType);

		double openAmount = principal + accruedInterest;
		log_.debug("principal = {}; interest = {}; open amount = {}; term = {}",
				principal, accruedInterest, openAmount, repoDays);

		// Simple interest on an ACT/365 basis. For example, an open amount of 1,005,000 at 2 for
		// 30 days gives 1,005,000 × 0.02 / 365 × 30 ≈ 1,652.05.
		double repoInterest = openAmount * repoRate / 100 / 365 * repoDays;
		log_.debug("Repo interest  = {}", repoInterest);

		// Both stay zero unless this is a Canadian repo whose expiry is on or after the next
		// coupon date.
		double couponPayment = 0, couponInterest = 0; // none yet
		
		if (canadianRepo) {
			// The coupon dates are looked up with a null autoCalc, not the autoCalc argument, and
			// converted to LocalDate in the system time zone.
			LocalDate lastCoupon = Calculation.calcCouponDate(settleDate, securityMaturityDate, firstCoupon, null, false).toInstant().atZone(ZoneId.systemDefault()).toLocalDate();
			LocalDate nextCoupon = Calculation.calcCouponDate(settleDate, securityMaturityDate, firstCoupon, null, true).toInstant().atZone(ZoneId.systemDefault()).toLocalDate();
			LocalDate expiry = expDate.toInstant().atZone(ZoneId.systemDefault()).toLocalDate();
			log_.debug("expiry={} lastCoupon={} nextCoupon={}", expiry, lastCoupon, nextCoupon);
			
			// calculate coupon payment
			if (!expiry.isBefore(nextCoupon)) { // is the expiry after the coupon date
				// Whole calendar months between the coupon dates. For example, Jan 15 to Jul 15
				// gives 6 with the same day of month, which is treated as semi-annual.
				long months = ChronoUnit.MONTHS.between(YearMonth.from(lastCoupon), YearMonth.from(nextCoupon));
				log_.debug("coupon months: {}", months);
				if (months == 6 && lastCoupon.getDayOfMonth() == nextCoupon.getDayOfMonth()) { // semi-annual
					// coupon/100 × amount × 1,000,000 / 2 reduces to this. For example, coupon 4
					// and amount 10 give 200,000.
					couponPayment = coupon * amount * 10000 / 2;
				} else { // not semi-annual, assume regular actual/365
					long couponDays = ChronoUnit.DAYS.between(lastCoupon, nextCoupon);
					log_.debug("coupon days: {}", couponDays);
					// For example, 181 days at coupon 4 and amount 10 give 181 × 400,000 / 365 ≈
					// 198,356.16.
					couponPayment = couponDays * coupon * amount * 10000 / 365;
				}
				// roll the coupon date forward to the next business day
				while (!HolidayManager.isBusinessDay(nextCoupon)) {
					// Whether a day is a business day is decided by HolidayManager. The date
					// advances one day at a time until it is one.
					nextCoupon = nextCoupon.plusDays(1);
				}
				log_.debug("after bump, nextCoupon = {}", nextCoupon);

				// calculate extra interest on coupon
				long interestDays = ChronoUnit.DAYS.between(nextCoupon, expiry);
				log_.debug("idays:      {}", interestDays);
				// Repo-rate interest on the coupon, counted from the adjusted payment date to
				// expiry.
				couponInterest = couponPayment * repoRate / 100 / 365 * interestDays;
			}
		}

		// The coupon and its interest reduce what is repaid at close. For example, open 1,005,000,
		// repo interest 1,652.05 and no coupon give a close of 1,006,652.05.
		double closeAmount = openAmount + repoInterest - (couponPayment + couponInterest);
		log_.debug("open:       {}", openAmount);
		log_.debug("ri:         {}", repoInterest);
		log_.debug("unadjusted: {}", openAmount + repoInterest);
		log_.debug("cpn:        {}", couponPayment);
		log_.debug("int:        {}", couponInterest);
		log_.debug("close:      {}", closeAmount);
		// Index 0 holds the open amount and index 1 holds the close amount.
		return new double[] { openAmount, closeAmount };
	}
	
	public static Double calcPrincipal(double netPrice, double qty) {
		// The price is a percent of par and qty counts millions. For example, 99.5 and 10 give
		// 9,950,000.
		return netPrice / 100.0 * qty * 1000000.0;
	}
	
	public static Double calcAccruedInterest(double qty, double coupon,
            Date settleDt, Date maturity, Date firstCoupon, Date autoCalc, Double cpi, InterestType interestType) {
		// calc accrued interest only
		if (maturity == null) {
			// A null maturity short-circuits to zero before any coupon date lookup.
			return 0d;
		}
		
		double portion;
		// Only DC_ACT_365 and DC_30_360 are handled. Any other type, including null, logs a
		// warning and returns 0.
		if (interestType == InterestType.DC_ACT_365) {
			portion = calcInterestPortionActualDays(settleDt, maturity, firstCoupon, autoCalc);
		} else if (interestType == InterestType.DC_30_360) {
			portion = calcInterestPortion30Days(settleDt, maturity, firstCoupon, autoCalc);
		} else {
			log_.warn("Cannot calculate accrued interest for interest type {}", interestType);
			return 0d;
		}
		
		// calc accrued interest
		double accruedInterest = coupon / 100 * qty * 1000000.0 * portion;
		log_.debug("Accrued Interest before cpi: [" + accruedInterest + "]"
		        + "; portion: " + portion + "; coupon: " + coupon + "; qty: " + qty + "; settle: "
		        + settleDt);
		
		if (cpi != null) {
			double realRatio = Calculation.calcRealRatio(cpi, settleDt);
			accruedInterest *= realRatio;
			log_.debug("accrued interest after cpi: {}", accruedInterest);
		}
		
		// Rounding happens after the cpi scaling, so the scaled value is what gets rounded.
		return NumericUtil.roundTwoDecimal(accruedInterest);
	}
	
}
