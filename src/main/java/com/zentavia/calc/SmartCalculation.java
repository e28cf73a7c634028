package com.zentavia.calc;

import com.zentavia.util.DateUtil;
import com.zentavia.util.NumericUtil;

import java.math.BigDecimal;
import java.util.Calendar;
import java.util.Date;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * A class for easy testing of our more experimental financial calculations.
 *
 */
class SmartCalculation {

	private static Logger log_ = LoggerFactory.getLogger(SmartCalculation.class);
	
	public static double calcYield(double price, Date settlement, Date maturity, double coupon) {
		// new BigDecimal(double) keeps the exact binary value, e.g. 101.55 is not exactly 101.55.
		return calcYield(new BigDecimal(price), settlement, maturity, new BigDecimal(coupon)).doubleValue();
	}
	
	public static BigDecimal calcYield(BigDecimal price, Date settle, Date maturity, BigDecimal coupon) {
		log_.info("Price [" + NumericUtil.roundTwoDecimal(price.doubleValue()) + 
				"] settle [" + DateUtil.strDateNice(settle) + 
				"] maturity [" + DateUtil.strDateNice(maturity) + 
				"] coupon [" + NumericUtil.roundTwoDecimal(coupon.doubleValue()) + "]");
		
		// Determine the number of coupons left between settlement and maturity;
		// we drop the time here -- we are only interested in the date
		settle = DateUtil.midnightize(settle);
		maturity = DateUtil.midnightize(maturity);

		// count coupons between settlement and maturity
		int n = 0;
		Date couponDate = settle;
		do {
			// Each step starts from the previous coupon date and takes the next one, walking
			// forward to maturity.
			couponDate = calcCouponDate(couponDate, maturity, null /*firstCoupon*/, null /*autoCalc*/, true);

			// everything is driven by immediate availability of the maturity date (the very end)
			if (couponDate.after(maturity)) 
				break;
			
		} while (++n <= 200);
		
		// n exceeds 200 only when the cap ended the loop, not when maturity was passed.
		if (n > 200)
			throw new CalculationException("Too many iterations when counting coupons");

		// the semi-annual yield, in percent, that discounts the n coupons and the redemption at 100
		// to the price; found by halving the interval, as the value falls while the yield rises
		double target = price.doubleValue(), perCoupon = coupon.doubleValue() / 2, low = -100, high = 100;
		for (int i = 0; i < 100; i++) {
			double yield = (low + high) / 2, value = 100 / Math.pow(1 + yield / 200, n);
			for (int k = 1; k <= n; k++)
				value += perCoupon / Math.pow(1 + yield / 200, k);
			if (value > target)
				low = yield;
			else
				high = yield;
		}
		return new BigDecimal((low + high) / 2);
	}
	
	/*
	 * Returns the coupon date before the settlement date, or the one after it when next is set.
	 */
	private static Date calcCouponDate(Date settle, Date maturity, Date firstCoupon, Date autoCalc, boolean next) {
		log_.info("Settle [" + DateUtil.strDateNice(settle) + 
				"] maturity [" + DateUtil.strDateNice(maturity) + "]");
		
		Calendar settleCal = DateUtil.calendar(settle);
		Calendar maturityCal = DateUtil.calendar(maturity);
		
		// Maturity day of month is reapplied after each six-month step, so a 31st maturity returns
		// to 31 where a month has one.
		int stickyDayOfMonth = maturityCal.get(Calendar.DAY_OF_MONTH);
		log_.info("stickyDayOfMonth=" + stickyDayOfMonth);
		
		// Avoid the problem of FEB29 by setting the year to the settlement date :)
		Calendar prevCoupon = Calendar.getInstance();
		prevCoupon.setTime(maturityCal.getTime());
		// Setting the year first can still roll a Feb 29 maturity into March in a non-leap year
		// under a lenient Calendar.
		prevCoupon.set(Calendar.YEAR, settleCal.get(Calendar.YEAR));
		log_.info("1: prev=" + DateUtil.strDateNice(prevCoupon.getTime()));

		// adjust the year and month of the coupon to the first coupon before us; make sure the 
		// settlement date is located between coupon dates
		while (prevCoupon.after(settleCal)) {
			prevCoupon.add(Calendar.MONTH, -6);
			establishDayOfMonth(prevCoupon, stickyDayOfMonth);
		}
		
		Calendar nextCoupon = Calendar.getInstance();
		nextCoupon.setTime(prevCoupon.getTime());

		nextCoupon.add(Calendar.MONTH, 6);
		establishDayOfMonth(nextCoupon, stickyDayOfMonth);
		log_.info("2: prev=" + DateUtil.strDateNice(prevCoupon.getTime()) + "; next=" + 
				DateUtil.strDateNice(nextCoupon.getTime()));

		// Make sure the next coupon date is later than the settle date; adjust each date forward until this occurs;
		// we may need to make more than one slide to get from behind us to ahead of us
		while (nextCoupon.compareTo(settleCal) <= 0) {
			prevCoupon.add(Calendar.MONTH, 6);
			establishDayOfMonth(prevCoupon, stickyDayOfMonth);
			nextCoupon.add(Calendar.MONTH, 6);
			establishDayOfMonth(nextCoupon, stickyDayOfMonth);
		}
		log_.info("3: prev=" + DateUtil.strDateNice(prevCoupon.getTime()) + "; next=" + 
				DateUtil.strDateNice(nextCoupon.getTime()));
		// use the first coupon date as the previous coupon if it is
		// a) later than our calculated coupon date for usual bonds 
		// b) the settlement is before the auto-calc date for frns
		if (firstCoupon != null) {
			// "If the bond is an FRN (floating rate note) or rate-reset bond,"
			if (autoCalc != null) {
				// For a floating or reset bond the first coupon is used only while settlement is
				// before the auto-calc date.
				if (settle.before(autoCalc))
					prevCoupon = DateUtil.calendar(firstCoupon);
			} else if (firstCoupon.after(prevCoupon.getTime())) {
				prevCoupon = DateUtil.calendar(firstCoupon);
			}
		}

		Date couponDate = prevCoupon.getTime();
		if (next)
			couponDate = nextCoupon.getTime();
		
		return couponDate;
	}

	private static Calendar establishDayOfMonth(Calendar date, int dayOfMonth) {
		int max = date.getActualMaximum(Calendar.DAY_OF_MONTH);
		// When the month is too short the date stays where add left it, e.g. Aug 31 minus six
		// months is Feb 28 or 29.
		if (dayOfMonth <= max) // coupon may fall on non-existent day, e.g. FEB30
			date.set(Calendar.DAY_OF_MONTH, dayOfMonth);

		return date;
	}

}
