/*
 * Converts between bond prices and yields and derives the risk and hedge figures built on them.
 * calcPrice and calcYield share one coupon schedule: calcCouponDate steps in six-month increments
 * from the maturity's day of month to bracket a date with the previous and next coupon, and the
 * day counts between those dates feed each pricing branch. The branches are a simple-discount
 * T-bill formula, a money-market formula for the last coupon period, a short-first-coupon
 * cash-flow sum and a semiannual discount formula. calcPvbp reprices around the yield implied by a
 * price, and determineDurationWeightingRatio combines two PVBPs with CPI-based real ratios to
 * scale trade quantities. Basis-trade helpers and a futures conversion factor sit alongside as
 * stand-alone arithmetic.
 */
package com.zentavia.calc;

import com.zentavia.htx.common.DxConstants;
import com.zentavia.htx.common.dto.FuturesSymbol;
import com.zentavia.htx.common.dto.MarketPrice;
import com.zentavia.htx.common.dto.Security;
import com.zentavia.util.DateHelper;
import com.zentavia.util.DateUtil;
import com.zentavia.util.DoubleHelper;
import com.zentavia.util.NumericUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Holds only static members and no mutable state, so callers need no instance and no call order.
 * CalculationException is thrown from methods without a throws clause, so it must be unchecked and
 * can surface from any public entry point.
 */
public final class Calculation {

  /**
   * calcYieldImpl rejects any price below this bound or above MAX_PRICE before it starts
   * iterating.
   */
  private static final double MIN_PRICE = 50.0;
  private static final double MAX_PRICE = 300.0;
  private static final Logger log_ = LoggerFactory.getLogger(Calculation.class);

  /**
   * Simple-interest discount on a 365-day basis, with yield in percent. Example: yield 4 and 91
   * days gives 100 / (1 + 364/36500) = 99.01257, rounded to 99.013. A null date logs a warning and
   * returns 1.00 instead of throwing.
   */
  public static double calcTBillPrice(double yield, java.util.Date settlement, java.util.Date maturity) {
    if (settlement == null) {
      log_.warn("Settlement was null");
      return 1.00;
    }

    if (maturity == null) {
      log_.warn("Maturity was null");
      return 1.00;
    }

    // No order check is made here, so a maturity before settlement gives a negative term.
    int term = SDaydiff(settlement, maturity);

    // The T-bill/Bankers acceptance price is based on the number of days to maturity
    double price = 100. / (1. + yield * term / 36500.);

    // Round to three decimals
    price = NumericUtil.roundThreeDecimal(price);
    return price;
  }

  /**
   * Validates the dates and coupon, then picks a formula: the T-bill formula for a non-strip bond
   * with no coupon, the short-first-coupon sum while settlement precedes the first coupon after
   * birth, a money-market formula when one coupon remains, and otherwise the semiannual discount
   * formula. Yield is in percent; the result is a clean price per 100, since accrued interest is
   * subtracted in every coupon branch.
   */
  public static double calcPrice(double yield, java.util.Date birth, java.util.Date settlement, java.util.Date maturity,
      double coupon, boolean isStrip, boolean isOption)
      throws CalculationException {

    double price;
    log_.debug("convertYieldToPrice: yield=" + yield + " birth=" + DateUtil.strDateVisual(birth) + " settlement="
        + DateUtil.strDateVisual(settlement) + " maturity=" + DateUtil.strDateVisual(maturity)
        + " coupon=" + coupon);

    if (settlement == null) {
      throw new CalculationException("settlement is null");
    }

    // Options
    if (!isOption && maturity == null) {
      throw new CalculationException("maturity is null");
    }

    // Options skip both maturity checks; for other securities a settlement equal to maturity is
    // rejected.
    if (!isOption && !settlement.before(maturity)) {
      throw new CalculationException("settlement [" + settlement + "] " + "is not less than maturity [" + maturity + "]");
    }

    if (DoubleHelper.compareDecimal(coupon, DxConstants.COUPON_MAXIMUM) >= 0) {
      throw new CalculationException("Coupon must be below " + DxConstants.COUPON_MAXIMUM);
    }

    // A strip with a zero coupon does not take this branch and is priced through the coupon
    // formulas below.
    if (!isStrip && coupon <= 0.0) {
      // Compute price when trying to find yield TBILL/BA's
      log_.info(
          "Tried to calculate the price from yield with the coupon of zero or less [" + coupon
              + "], applying tbill/ba logic");
      price = calcTBillPrice(yield, settlement, maturity);
      log_.debug("a: price=" + price);
      return price;
    }

    // Dates are truncated before any day counting so that time-of-day parts cannot shift a
    // difference by one day.
    birth = DateUtil.midnightize(birth);
    settlement = DateUtil.midnightize(settlement);
    maturity = DateUtil.midnightize(maturity);

    // ======================================
    // Calculate price from yield

    // count coupons in period
    Date last_coupon, first_coupon, next_coupon;
    double interest;
    // Counts coupon dates after settlement up to and including maturity, so a maturity that falls
    // on a coupon date is counted.
    int n = countCouponsInInterval(settlement, maturity);
    last_coupon = calcCouponDate(settlement, maturity, null, null, false);
    next_coupon = calcCouponDate(settlement, maturity, null, null, true);
    if (birth != null) {
      first_coupon = calcCouponDate(birth, maturity, null, null, true);
    } else {
      first_coupon = null;
    }
    // do the math
    int days_in_coupon;
    int accum_days;
    double k1;

    days_in_coupon = DateUtil.dayDiff(next_coupon, last_coupon);
    if (days_in_coupon < 1) {
      log_.error("convertYieldToPrice: days_in_coupon = " + days_in_coupon);
      throw new CalculationException("days_in_coupon = " + days_in_coupon);
    }

    // accum_days = settlement-last_coupon;
    accum_days = CalcPeriod(last_coupon, settlement, PeriodMethod.ACT);
    // Fraction of the current period still to run. Example: a 182-day period with 60 days accrued
    // gives k1 = 122/182 = 0.6703, and a coupon of 5 gives interest = 5 * 60 / 364 = 0.8242.
    k1 = (days_in_coupon - accum_days) / (days_in_coupon * 1.);
    interest = coupon * accum_days / (2. * days_in_coupon);

    log_.debug("number_of coupons=" + n);
    log_.debug("settlement=" + DateUtil.strDateVisual(settlement));
    log_.debug("last_coupon=" + DateUtil.strDateVisual(last_coupon));
    log_.debug("next_coupon=" + DateUtil.strDateVisual(next_coupon));
    log_.debug("first_coupon=" + DateUtil.strDateVisual(first_coupon));
    log_.debug("days_in_coupon=" + days_in_coupon);
    log_.debug("coupon=" + coupon);
    log_.debug("accrued_days=" + accum_days);
    log_.debug("interest=" + interest);
    log_.debug("k1=" + k1);

    // This test runs before the one-coupon test, so a bond still in its first period uses the
    // short-first-coupon sum even when one coupon remains.
    if (birth != null && settlement.before(first_coupon)) {
      price = Y2P_SFC(maturity, coupon, birth, yield, settlement);
      log_.debug("b: price=" + price);
      return price;
    }

    // One coupon left: redemption plus the final half coupon is discounted at simple interest.
    // Example: coupon 4, yield 3, 90 days to maturity and 92 days accrued gives 102 / 1.0073973 =
    // 101.2510, minus 92 * 4 / 365 = 1.0082, so 100.2428. Accrued interest here is charged per day
    // on a 365 basis rather than as a share of the period.
    if (n == 1) {
      maturity = adjustWeekendMaturity(maturity);
      int daysUntilMaturity = DateUtil.dayDiff(maturity, settlement);
      price = ((100.0 + coupon / 2.0) / ((yield / 100.0 * daysUntilMaturity / 365.0) + 1.0));
      price -= accum_days * coupon / 365.0;

    } else {
      // v is the discount factor for one half-year. The geometric term c(v - v^n)/(1 - v) sums the
      // half coupons c(v + ... + v^(n-1)), and the whole schedule is discounted back by v^k1 to
      // settlement. The coupon is halved after interest was already computed from the annual rate.
      double v = 1. / (1. + yield / 200.0);
      coupon = coupon / 2.0;
      price = 100.0 * Math.pow(v, (k1 + (n - 1.0))) + (Math.pow(v, k1) * (coupon + (coupon * (v - Math.pow(v, n * 1.0))
          / (1.0 - v))));
      price -= interest;
    }

    log_.debug("c: price=" + price);
    return price;

  }

  /**
   * Repeatedly asks calcCouponDate for the next coupon after the last one found until it passes
   * the end date. The cap of 200 periods stops a runaway loop if the schedule ever fails to
   * advance.
   */
  private static int countCouponsInInterval(Date from, Date to) {
    int n = 0;
    Date date = from;

    while (true) {
      date = calcCouponDate(date, to, null, null, true);

      if (to.before(date)) {
        break;
      }

      n++;
      if (n > 200) {
        throw new CalculationException("too many coupon periods: " + n);
      }
    }
    return n;
  }

  /**
   * Example: futures 120.50, factor 0.8 and spread 25 give 96.40 + 0.25 = 96.65.
   */
  public static double calcBasisStrikePrice(double futuresPrice, double factor, double spread) {

    // Factor-adjusted futures price plus spread / 100
    return NumericUtil.roundFourDecimal(((futuresPrice * factor) + (spread / 100.0)));
  }

  /**
   * Rounds to the nearest whole number. Example: factor 0.8 and amount 25 give 200.
   */
  public static int calcBasisNumberOfContracts(double factor, double amount) {
    return (int) Math.round(factor * amount * 10.0);
  }

  /**
   * Returns one of two fixed commission amounts, which calcBasisSellsAt and calcBasisBuysAt
   * subtract from or add to the strike.
   */
  public static double calcBasisCommission(boolean isElectronic) {

    double BASIS_COMM_V = 0.0025;
    double BASIS_COMM_E = 0.0010;

    return (isElectronic ? BASIS_COMM_E : BASIS_COMM_V);
  }

  /**
   * Example: strike 96.65 and commission 0.0025 give 96.6475; calcBasisBuysAt gives 96.6525.
   */
  public static double calcBasisSellsAt(double strikePrice, double sellCommission) {
    return NumericUtil.roundFourDecimal(strikePrice - sellCommission);
  }

  public static double calcBasisBuysAt(double strikePrice, double buyCommission) {
    return NumericUtil.roundFourDecimal(strikePrice + buyCommission);
  }

  /**
   * Finds the yield implied by the price, reprices at that yield minus and plus 0.01 (one basis
   * point, since yields are in percent), and returns the average price change. The price must also
   * lie in the range calcYieldImpl accepts, or the yield step throws.
   */
  public static double calcPvbp(double coupon, java.util.Date birth, java.util.Date settlement,
      java.util.Date maturity, double price, boolean isStrip, boolean isOption)
      throws CalculationException {
    final double YC_INC = 0.01;
    double nprice[] = new double[2];

    // A birth equal to settlement is rejected as well as a later one.
    if (birth != null && !birth.before(settlement)) {
      throw new CalculationException("Cannot calculate PV because trades settles before birth.");
    }

    if (price <= 0.0) {
      throw new CalculationException("Cannot calculate PV because price is less than zero.");
    }

    birth = DateUtil.midnightize(birth);
    settlement = DateUtil.midnightize(settlement);
    maturity = DateUtil.midnightize(maturity);

    log_.debug("CalcDur: coupon=" + coupon + " settlement=" + settlement
        + " maturity=" + maturity + " birth=" + birth + " price=" + price);

    // calculate yield
    double yield = calcYield(price, birth, settlement, maturity, coupon, isStrip);

    log_.debug("yield=" + yield);

    // calculate prices at yields +/- YC_INC
    nprice[0] = calcPrice((yield - YC_INC), birth, settlement, maturity, coupon, isStrip, isOption);
    nprice[1] = calcPrice((yield + YC_INC), birth, settlement, maturity, coupon, isStrip, isOption);

    // calculate duration
    double pvbp = (((nprice[0] - price) + (price - nprice[1])) / 2.0);

    log_.debug(".PVPB: yield=" + yield + " price=" + price + " ; " + "yield=" + 
        (yield - YC_INC) + " price=" + nprice[0] + " ; " + "yield=" + (yield + YC_INC) + " price=" + nprice[1]);
    log_.debug("CalcDur: pvbp=" + pvbp);


    return pvbp;
  }

  /**
   * Returns the reference CPI for the settlement date divided by baseCpi, rounded to five
   * decimals. A baseCpi below 1.0 counts as missing and gives a ratio of 1.0.
   */
  public static double calcRealRatio(double baseCpi, java.util.Date settlement)
      throws CalculationException {
    log_.debug("CalcRealRatio: baseCpi=" + baseCpi + " settlement=" + DateUtil.strDateVisual(settlement));
    Calendar sett = DateUtil.calendar(DateUtil.midnightize(settlement));

    double rr;

    if (baseCpi < 1.0) {
      // No usable base CPI, use a rr of 1.0
      log_.debug("CalcRealRatio: rr=1.0");
      return 1.0;
    }

    // Get the CPI (Consumer Price Index) of three months ago and two months
    // ago and linearly interpolate between them by the day of the month
    // to obtain the reference CPI.

    int month = sett.get(Calendar.MONTH);
    int mday = sett.get(Calendar.DAY_OF_MONTH);
    // Calendar months are zero-based, so m3ago and m2ago wrap correctly across the year. Example:
    // a settlement on the 16th of a 31-day month with month index 2 gives m3ago 11, m2ago 0 and
    // weight 15/31 = 0.4839; the first of a month gives weight 0 and uses the three-months-ago
    // value alone.
    int days = sett.getActualMaximum(Calendar.DAY_OF_MONTH);
    int m3ago = (month + 9) % 12;
    int m2ago = (month + 10) % 12;
    double thisMonth = (mday - 1.0) / days;
 
    // getCpi receives only a month index, with no year.
    double cpi3ago = CpiManager.getCpi(m3ago);
    double cpi2ago = CpiManager.getCpi(m2ago);
    // Example: CPI 250 three months back and 252 two months back with weight 0.4839 give
    // 250.96774; against baseCpi 200 the ratio rounds to 1.25484.
    double refCpi = (cpi3ago + thisMonth * (cpi2ago - cpi3ago));

    // Round to five decimals.
    refCpi = (Math.floor(refCpi * 100000.0 + 0.5) / 100000.0);

    log_.debug("m3ago=" + m3ago + ";m2ago=" + m2ago + ";cpi3ago=" + cpi3ago +
        ";cpi2ago=" + cpi2ago + ";days=" + days + ";ref=" + refCpi);

    rr = Math.floor((refCpi / baseCpi) * 100000.0 + 0.5) / 100000.0;
    log_.debug("CalcRealRatio: rr=" + rr);
    return rr;
  }

  /**
   * Scales qty, and siblingQty when present, by the same duration ratio and rounds each half up to
   * one decimal. The list therefore has one or two entries, in that order. Example: qty 100 and
   * ratio 0.8537 give 85.37, stored as 85.4.
   */
  public static List<Double> calcQuantity(Security sec1, Security sec2, double qty, double price1, double price2,
      Double siblingQty) {
    List<Double> quantities = new ArrayList<>();
    // Basically, is called up to two times, at least one, max two (for both
    // sides), the first quantities is
    // the quantity entered by the user and the second parameter is the quantity
    // that will
    // be put up in the second side. they both need to be weighted quantities

    double ratio = determineDurationWeightingRatio(sec1, sec2,
        price1, price2);

    // Get the passed quantity, weight it and make
    // sure to discard the decimals to just one decimal
    double adjustedQty = qty * ratio;
    adjustedQty = ((Math.floor((adjustedQty * 10.0) + 0.5)) / 10.0);
    quantities.add(adjustedQty);
    if (siblingQty != null) {
      adjustedQty = siblingQty * ratio;
      adjustedQty = ((Math.floor((adjustedQty * 10.0) + 0.5)) / 10.0);
      quantities.add(adjustedQty);
    }

    return quantities;
  }

  /**
   * Each security gets its own settlement date from today's date, and that date is used for both
   * its real ratio and its PVBP. The PVBP ratio is rounded to four decimals before it is
   * multiplied by the real-ratio quotient, and the product is left unrounded. Example: PVBPs
   * 0.0845 and 0.0990 give 0.8535, and real ratios 1.25 and 1.0 then give 1.0669.
   */
  public static double determineDurationWeightingRatio(Security sec1, Security sec2, double price1,
      double price2) throws CalculationException {

    Date sett1  = SettleCalculation.calcSettlementDate(DateUtil.today(), sec1.getCode(), sec1.getIssue(), sec1.getType().toString().charAt(0));
    Date sett2 = SettleCalculation.calcSettlementDate(DateUtil.today(), sec2.getCode(), sec2.getIssue(), sec2.getType().toString().charAt(0));

    // Weight the duration (PVBP) for the securities by their respective
    // Real Ratios.
    double rr1 = calcRealRatio(sec1.getCpi(), sett1);
    double rr2 = calcRealRatio(sec2.getCpi(), sett2);

    // Multiply the actual ratio of the two securities by the ratio of
    // their real ratios, aka, Inflation Factor.
    double rrratio = (rr1 / rr2);

    // Get the duration for the two securities (based on their own duration). If
    // one is strip, the other may not be so the user must choose the correct one.
    double dur1 = calcPvbp(sec1.getCoupon(), sec1.getBirth(),
        sett1, sec1.getMaturity(), price1, sec1.isStrip(), sec1.isOption());
    double dur2 = calcPvbp(sec2.getCoupon(), sec2.getBirth(),
        sett2, sec2.getMaturity(), price2, sec2.isStrip(), sec2.isOption());
    double ratio = ((Math.floor(((dur1 / dur2) * 10000.0) + 0.5)) / 10000.0);
    log_.info("dur1=" + dur1 + ";dur2=" + dur2 + ";ratio=" + ratio);
    ratio = ratio * rrratio;
    return ratio;


  }

  /**
   * Maturity is not checked here, so a null maturity reaches calcYieldImpl and throws there.
   */
  public static Double calculateYield(double price, Security security) {

    Date maturity = security.getMaturity();
    Date birth = security.getBirth();
    java.util.Date settlement = SettleCalculation.calcSettlementDate(DateUtil.today(), security.getCode(),
        security.getIssue(),
        security.getType().toString().charAt(0));
    return calcYield(price, birth, settlement, maturity, security.getCoupon(), security.isStrip());

  }

  /**
   * A NaN result becomes 0.0; other results are rounded to four decimals, which leaves the early
   * 1.0 return for coupon-less bonds unchanged.
   */
  public static double calcYield(double price, java.util.Date birth, java.util.Date settlement,
      java.util.Date maturity, double coupon, boolean isStrip)
      throws CalculationException {
    double yield = calcYieldImpl(price, birth, settlement, maturity, coupon, isStrip);
    if (Double.isNaN(yield)) {
      log_.info("Yield calculated as NaN");
      return 0.0;
    }

    return NumericUtil.roundFourDecimal(yield);
  }

  /**
   * Moves the date forward one day at a time until it is a weekday that HolidayManager does not
   * report as a holiday. A date that is already a business day is returned unchanged.
   */
  private static java.util.Date adjustWeekendMaturity(Date maturity) {
    Calendar cal = Calendar.getInstance();
    cal.setTime(maturity);
    while (true) {
      int dayOfWeek = cal.get(Calendar.DAY_OF_WEEK);
      if (dayOfWeek != Calendar.SATURDAY && dayOfWeek != Calendar.SUNDAY &&
          !HolidayManager.isHoliday(cal)) {
        break;
      }
      cal.add(Calendar.DAY_OF_MONTH, 1);
    }
    return cal.getTime();

  }

  /**
   * Inverts the formulas used by calcPrice. Inputs are checked in this order: dates, a missing
   * coupon (returns 1.0), coupon ceiling, then price range. The last period and the short first
   * coupon are handled directly; every other case runs a Newton-style search of at most 50 steps
   * on the semiannual formula, matching the dirty price.
   */
  private static double calcYieldImpl(double price, java.util.Date birth,
      java.util.Date settlement, java.util.Date maturity, double coupon, boolean isStrip)
      throws CalculationException {

    java.util.Date last_coupon;
    java.util.Date first_coupon;
    java.util.Date next_coupon;

    int n;
    int days_in_coupon;
    int accum_days;
    int count;
    double k1 = 0.0;
    double interest;
    double target_price;
    double yield = 0.0;
    double nprice;
    double dpddy = 0.0;
    double dpddv;
    double v;
    double temp, temp1, temp2, temp3, temp4;
    final double TOL = 1.e-5;

    log_.debug("-->calcYield");
    log_.debug("settlement = " + settlement);
    log_.debug("maturity = " + maturity);
    log_.debug("coupon = " + coupon);
    log_.debug("birth = " + birth);
    log_.debug("price = " + price);

    if (settlement == null) {
      throw new CalculationException("calcYield settlement date is null");
    }

    if (maturity == null) {
      throw new CalculationException("Could not calculate yield, maturity of the security is null");
    }

    if (!settlement.before(maturity)) {
      throw new CalculationException("calcYield settlement [" + settlement + "] is not less than matrurity [" + maturity
          + "]");
    }

    // This return comes before the coupon ceiling and price range checks, so those never apply to
    // a non-strip bond with no coupon.
    if (!isStrip && coupon <= 0.0) {
      // Return 1.0 if there is no coupon, this is part of
      // TBILL/BA logic.
      log_.info("Coupon was {} when we were calculating yield, we have to look into this", coupon);

      return 1.0;
    }

    if (DoubleHelper.compareDecimal(coupon, DxConstants.COUPON_MAXIMUM) >= 0) {
      throw new CalculationException("CalcYield coupon must be below " + DxConstants.COUPON_MAXIMUM);
    }

    if (price < MIN_PRICE) {
      throw new CalculationException("Price was not in the valid range (" + MIN_PRICE + " to " + MAX_PRICE + ").");
    }

    if (price > MAX_PRICE) {
      throw new CalculationException("Price was not in the valid range (" + MIN_PRICE + " to " + MAX_PRICE + ").");
    }

    birth = DateUtil.midnightize(birth);
    settlement = DateUtil.midnightize(settlement);
    maturity = DateUtil.midnightize(maturity);

    n = 0;
    Date date = settlement;

    // count coupons in period
    while (true) {
      date = calcCouponDate(date, maturity, null, null, true);

      // Same counting rule as countCouponsInInterval: a coupon date equal to maturity is counted.
      if (date.after(maturity)) {
        break;
      }

      n++;

      if (n > 200) {
        throw new CalculationException("Too many iterations when counting coupons");
      }
    }

    // do the math

    last_coupon = calcCouponDate(settlement, maturity, null, null, false);
    next_coupon = calcCouponDate(settlement, maturity, null, null, true);
    if (birth != null) {
      first_coupon = calcCouponDate(birth, maturity, null, null, true);
    } else {
      first_coupon = null;
    }
    days_in_coupon = DateUtil.dayDiff(next_coupon, last_coupon);
    if (days_in_coupon < 1) {
      log_.error("YPConv: days_in_coupon = " + days_in_coupon);
      throw new CalculationException("negative number of days in coupon period!");
    }

    // accum_days = settlement-last_coupon;
    accum_days = CalcPeriod(last_coupon, settlement, PeriodMethod.ACT);
    k1 = (days_in_coupon - accum_days) / (days_in_coupon * 1.);
    interest = coupon * accum_days / (2. * days_in_coupon);
    // The discount formulas value the full price, so the search matches price plus accrued
    // interest.
    target_price = price + interest;

    log_.debug("n (# of coupons) = " + n);
    log_.debug(" settlement   = " + settlement);
    log_.debug(" last coupon  = " + last_coupon);
    log_.debug(" next coupon  = " + next_coupon);
    log_.debug(" first coupon = " + first_coupon);
    log_.debug(" days in coupon = " + days_in_coupon);
    log_.debug(" coupon = " + coupon);
    log_.debug(" accrued days = " + accum_days);
    log_.debug(" Interest = " + interest);
    log_.debug(" k1 = " + k1);
    log_.debug(" dirty price = " + target_price);

    // Inverts the single-period formula in calcPrice. Continuing that example, a clean 100.2428
    // plus 1.0082 accrued gives 101.2510, and 365/90 * (102/101.2510 - 1) * 100 = 3.0000. This
    // branch is tested before the short-first-coupon branch, the reverse of calcPrice's order.
    if (next_coupon.equals(maturity)) {
      // Last coupon period: money-market yield on the price plus accrued
      // interest, with the final half coupon added to the redemption amount.
      maturity = adjustWeekendMaturity(maturity);
      int daysUntilMaturity = DateUtil.dayDiff(maturity, settlement);
      log_.debug("daysUntilMaturity = " + daysUntilMaturity);
      interest = coupon * accum_days / 365.0;
      target_price = price + interest;

      yield = 365.0 / daysUntilMaturity * (((100.0 + coupon / 2.0) / target_price) - 1.0) * 100;
      log_.debug("convertPriceToYield: yield=" + yield);

      return NumericUtil.roundFourDecimal(yield);
    }
    // @ short 1st coupon
    if (birth != null && settlement.before(first_coupon)) {
      yield = P2Y_SFC(maturity, coupon, birth, price, settlement);
      log_.debug("convertPriceToYield: yield=" + yield);
      return NumericUtil.roundFourDecimal(yield);
    }
    // @coupon below 1
    if (coupon < 1.0) {
      yield = 200.0 / price;
      dpddy = 0.0; // wil be recalculated now
    }
    // @generalcase
    else {
      yield = coupon * 100.0 / price;
    }
    count = 50;
    // Halved only after interest and target_price were set, so those keep using the annual coupon.
    coupon = coupon / 2.0;
    log_.debug("target price=" + target_price + " first yield=" + yield);
    while (count-- > 0) {
      v = 1. / (1. + yield / 200.0);
      log_.debug("count=" + count + " v=" + v);

      nprice = 100. * Math.pow(v, (k1 + (n - 1.0))) + (Math.pow(v, k1) * (coupon + (coupon * (v - Math.pow(v, n * 1.0))
          / (1. - v))));
      log_.debug("nprice=" + nprice);
      // Converged once the modelled dirty price is within 1e-5 of the target; otherwise the yield
      // is moved by the price gap divided by the slope dpddy.
      if (Math.abs(target_price - nprice) < TOL) {
        break;
      }

      // calculate dpddv

      dpddv = 100. * (n - 1 + k1) * Math.pow(v, n + 1 - k1);
      dpddv = dpddv + coupon * k1 * Math.pow(v, k1);
      temp = coupon * Math.pow(v, k1) / Math.pow(1. - v, 2);
      temp1 = Math.pow(v, (n + 1.0)) * (n - 1 + k1);
      temp2 = Math.pow(v, (n * 1.)) * (n + k1);
      temp3 = k1 * Math.pow(v, 2.);
      temp4 = v * (1. + k1);
      temp = temp * (temp1 - temp2 - temp3 + temp4);
      dpddv = dpddv + temp;

      // calculate dpddy

      dpddy = -1.0 * dpddv * v / 200.0;

      yield = yield + (target_price - nprice) / dpddy;
      log_.debug("dpddv=" + dpddv + " dpddy=" + dpddy + " yield=" + yield);

      // Only logs; the yield and loop are not changed.
      if ((coupon > 1.0) && ((Math.abs(dpddv) < TOL) || (Math.abs(dpddy) < TOL))) {
        log_.info("boundary conditions for dpddv=" + dpddv + ";dpddy=" + dpddy);
      }

    }
    // count drops to -1 only when the loop ends by its test, not by the break; the last yield is
    // returned either way.
    if (count < 0) {
      log_.error("Can not find the yield after 50 iterations");
    }
    return NumericUtil.roundFourDecimal(yield);
  }

  /**
   * Anchors a semiannual schedule to the maturity's day of month and returns the coupon at or
   * before settle, or, when next is true, the first coupon after it. Every caller in this class
   * passes null for firstCoupon and autoCalc, so the override block below does not run for them.
   */
  static java.util.Date calcCouponDate(java.util.Date settle, java.util.Date maturity, java.util.Date firstCoupon,
      java.util.Date autoCalc, boolean next) {
    Date ret;

    Calendar settleCal = DateUtil.calendar(settle);
    Calendar maturityCal = DateUtil.calendar(maturity);
    Calendar prevCoupon;
    Calendar nextCoupon;

    log_.debug("CalcCouponDate: maturity=" + DateUtil.strDateVisual(maturity) + "; " + "settle=" +
        DateUtil.strDateVisual(settle) + "; next=" + next);

    int stickyDayOfMonth = maturityCal.get(Calendar.DAY_OF_MONTH);
    log_.debug("stickyDayOfMonth=" + stickyDayOfMonth);

    // first, move the maturity date into the settlement year

    prevCoupon = Calendar.getInstance();
    prevCoupon.setTime(maturityCal.getTime());
    prevCoupon.set(Calendar.YEAR, settleCal.get(Calendar.YEAR));
    
    log_.debug("1: prev=" + prevCoupon.getTime());

    // second, keep moving back in semi-annual increments until not after settlement
    while (prevCoupon.after(settleCal)) {
      prevCoupon.add(Calendar.MONTH, -6);
      adjustCouponDayOfMonth(prevCoupon, stickyDayOfMonth);
    }

    log_.debug("2: prev=" + prevCoupon.getTime());

    // third, find a coupon date immediately after the settlement date 

    nextCoupon = Calendar.getInstance();
    nextCoupon.setTime(prevCoupon.getTime());
    nextCoupon.add(Calendar.MONTH, 6);
    // Without this reset a 31st maturity that Calendar.add clamped to the 30th would stay on the
    // 30th in later 31-day months.
    adjustCouponDayOfMonth(nextCoupon, stickyDayOfMonth);

    log_.debug("3: prev=" + prevCoupon.getTime() + "; next=" + nextCoupon.getTime());

    log_.debug("Next={}, Settle={}, compare=" + nextCoupon.compareTo(settleCal),
        nextCoupon.getTime(), settleCal.getTime());

    // Using at-or-before means a settlement exactly on a coupon date makes that date the previous
    // coupon and the following one the next.
    while (nextCoupon.compareTo(settleCal) <= 0) {
      prevCoupon.add(Calendar.MONTH, 6);
      adjustCouponDayOfMonth(prevCoupon, stickyDayOfMonth);
      nextCoupon.add(Calendar.MONTH, 6);
      adjustCouponDayOfMonth(nextCoupon, stickyDayOfMonth);

      log_.debug("Next={}, Settle={}, compare=" + nextCoupon.compareTo(settleCal),
          nextCoupon.getTime(), settleCal.getTime());
    }

    log_.debug("4: prev=" + prevCoupon.getTime() + "; next=" + nextCoupon.getTime());

    // Only the previous coupon can be replaced, so a request for the next coupon is unaffected.
    if (firstCoupon != null) {
      if (autoCalc != null) {
        if (settle.before(autoCalc)) {
          prevCoupon = DateUtil.calendar(firstCoupon);
        }
      } else {
        if (firstCoupon.after(prevCoupon.getTime())) {
          prevCoupon = DateUtil.calendar(firstCoupon);
        }
      }
    }

    ret = prevCoupon.getTime();

    if (next) {
      ret = nextCoupon.getTime();
    }

    log_.debug("CalcCouponDate: returning coupon=" + ret);
    return ret;
  }

  /**
   * Counts days from start to end and returns -1 when end precedes start. ACT is the actual day
   * difference; the other methods add 30 days per month spanned plus adjustment days at each end.
   * Calls in this class use ACT only.
   */
  static int CalcPeriod(java.util.Date start, java.util.Date end, PeriodMethod method) {
    int p; // desired number of days to return
    Date date[] = new Date[2];
    Calendar d1, d2, d3;
    int add[] = new int[2];

    log_.debug("CalcPeriod: start=" + DateUtil.strDateVisual(start) +
        " end=" + DateUtil.strDateVisual(end));

    if (end.before(start)) {
      return -1;
    }

    if (method == PeriodMethod.ACT) {
      return SDaydiff(start, end);
    }

    d1 = DateUtil.calendar(start);
    // A start on the 31st counts as the 30th, which is what the Thirty rule's end-of-month test
    // below relies on.
    if (d1.get(Calendar.DAY_OF_MONTH) > 30) {
      d1.set(Calendar.DAY_OF_MONTH, 30);
    }
    d2 = DateUtil.calendar(end);

    // Thirty moves an end on the 31st to the 30th only when the start is on the 30th; ThirtyE
    // always does.
    if (method == PeriodMethod.Thirty) {
      if (d1.get(Calendar.DAY_OF_MONTH) >= 30) {
        if (d2.get(Calendar.DAY_OF_MONTH) > 30) {
          d2.set(Calendar.DAY_OF_MONTH, 30);
        }
      }
    } else if (method == PeriodMethod.ThirtyE) {
      if (d2.get(Calendar.DAY_OF_MONTH) > 30) {
        d2.set(Calendar.DAY_OF_MONTH, 30);
      }
    }

    // Closest EOM date < end date for computing p
    end = DateUtil.date(d2.getTime());
    // Last date in current month
    date[0] = DateUtil.date(1, d1.get(Calendar.MONTH) + 1, d1.get(Calendar.YEAR));
    date[1] = DateUtil.date(0, d2.get(Calendar.MONTH), d2.get(Calendar.YEAR));

    // No whole months between the two dates
    if (date[0].equals(date[1])) {
      p = 0;
    } else {
      d3 = DateUtil.calendar(date[1]);
      p = (12 * d3.get(Calendar.YEAR) + d3.get(Calendar.MONTH));
      d3 = DateUtil.calendar(date[0]);
      p -= (12 * d3.get(Calendar.YEAR) + d3.get(Calendar.MONTH));
      p = 30 * (p + 1);
    }

    // Compute (a0+a1) adjust days to add to period count 'p'
    add[0] = 30 - d1.get(Calendar.DAY_OF_MONTH);
    add[1] = DateUtil.dayDiff(end, date[1]);
    // Negative end adjustments are dropped, so this term never lowers the total.
    if (add[1] < 0) {
      add[1] = 0;
    }

    log_.debug("p=" + p + "; a0=" + add[0] + "; a1=" + add[1]);

    p = p + add[0] + add[1];

    log_.debug("CalcPeriod: returning period=" + p);
    return p;
  }

  /**
   * Searches for the yield whose short-first-coupon price matches inprice. The first guess is 100
   * * coupon / inprice; the second moves the divisor by one point toward the side that lowers the
   * price gap. Example: coupon 5 and inprice 100 start at 5.0, and a priced result of 100.3 makes
   * the second guess 5 * 100 / 99 = 5.0505.
   */
  private static double P2Y_SFC(java.util.Date maturity, double coupon, java.util.Date birth, double inprice,
      java.util.Date settlement) {
    double price[] = new double[2];
    double yield[] = new double[3];
    double increment;

    final double TOL = 1.e-5;

    log_.debug("P2Y_SFC Calculating yield: maturity=" +
        DateUtil.strDateVisual(maturity) + " coupon=" + coupon +
        " birth=" + DateUtil.strDateVisual(birth) + " inprice=" + inprice +
        " settlement=" + DateUtil.strDateVisual(settlement));
   
    /*
     * Yield for a short first coupon: start from the guess
     * yield = 100*coupon/inprice, then iterate on the yield
     * until the theoretical price matches inprice.
     */

    yield[0] = coupon * 100.0 / inprice; // first guess
    log_.debug("First guess: " + yield[0] + "%");

    price[0] = Y2P_SFC(maturity, coupon, birth, yield[0], settlement);
    log_.debug("Price: " + price[0]);
    if (Math.abs(price[0] - inprice) < TOL) {
      return NumericUtil.roundFourDecimal(yield[0]);
    }

    yield[1] = yield[0];
    price[1] = price[0];
    if (price[0] > inprice) {
      yield[0] = coupon * 100.0 / (inprice - 1.0);
    } else {
      yield[0] = coupon * 100.0 / (inprice + 1.0);
    }
    price[0] = Y2P_SFC(maturity, coupon, birth, yield[0], settlement);
    if (Math.abs(price[0] - inprice) < TOL) {
      return NumericUtil.roundFourDecimal(yield[0]);
    }

    for (int i = 0; i < 20; i++) {
      // The step is the secant step from the last two guesses, with its sign set by price
      // direction: a price below target lowers the yield, otherwise it rises. After 20 steps the
      // last guess is returned without an error.
      increment = Math.abs(((yield[1] - yield[0]) * (price[0] - inprice)) / (price[1] - price[0]));
      if (price[0] < inprice) {
        increment = increment * -1.0;
      }
      yield[1] = yield[0];
      yield[0] = yield[0] + increment;
      price[1] = price[0];
      price[0] = Y2P_SFC(maturity, coupon, birth, yield[0], settlement);
      if (Math.abs(price[0] - inprice) < TOL) {
        return NumericUtil.roundFourDecimal(yield[0]);
      }
    }

    log_.debug("P2Y_SFC yield=" + yield[0]);
    return NumericUtil.roundFourDecimal(yield[0]);
  }

  /**
   * Sets the day only when the month has that many days, so a shorter month keeps the day
   * Calendar.add produced.
   */
  private static Calendar adjustCouponDayOfMonth(Calendar coupon, int dayOfMonth) {

    int max = coupon.getActualMaximum(Calendar.DAY_OF_MONTH);

    if (dayOfMonth <= max) {
      coupon.set(Calendar.DAY_OF_MONTH, dayOfMonth);
    }

    return coupon;
  }

  private static int SDaydiff(Date startDate, Date endDate) {

    // milliseconds in a day
    final int U_DAY = 86400000;

    long time;
    // Each instant is divided into whole UTC day numbers before subtracting, so any two times on
    // the same UTC day give 0.
    time = (endDate.getTime() / U_DAY) - (startDate.getTime() / U_DAY);
    return (int) time;
  }

  /**
   * Sums the discounted cash flows from settlement. Each coupon's exponent starts at the fraction
   * of the current period left to run and grows by one per period. The first coupon is scaled by
   * days from birth to next coupon over the period length. price[2] subtracts interest accrued
   * since birth, or a full half coupon when birth is null. Returns -1 after 160 periods.
   */
  private static double Y2P_SFC(Date maturity, double coupon, Date birth, double yield, Date settlement) {
    // /Calculate price==============================
    double price[] = new double[3];

    log_.debug("Y2P_SFC Calculate price: maturity=" +
        DateUtil.strDateVisual(maturity) + " coupon=" + coupon +
        " birth=" + DateUtil.strDateVisual(birth) + " yield=" + yield +
        " settlement=" + DateUtil.strDateVisual(settlement));

    java.util.Date last_coupon;
    java.util.Date next_coupon;
    double wtdsc;
    int n;

    price[0] = 0.0;
    price[1] = 0.0;
    price[2] = 0.0;

    // CASH FLOWS FROM BONDS COUPONS WITH SEMIANNUAL CONVENTION
    // AND DISCOUNT THEM
    // FIND PRINCIPAL PAYMENT DUE BY REDEMPTION FORMULA

    last_coupon = calcCouponDate(settlement, maturity, null, null, false);
    next_coupon = calcCouponDate(settlement, maturity, null, null, true);

    log_.debug("last_coupon= " + DateUtil.strDateVisual(last_coupon) +
        " next_coupon = " + DateUtil.strDateVisual(next_coupon));

    n = 1;
    if (birth != null) {
      price[2] = -(coupon / 2.0) * (1.0 * SDaydiff(birth, next_coupon) -
          SDaydiff(settlement, next_coupon)) / SDaydiff(last_coupon, next_coupon);
    } else {
      price[2] = -(coupon / 2.0);
    }
    log_.debug("price[2]=" + price[2]);
    // Example: a 182-day period with 60 days to the next coupon gives 60/182 = 0.3297.
    wtdsc = (1.0 * SDaydiff(settlement, next_coupon)) / SDaydiff(last_coupon, next_coupon);
    log_.debug("Fraction wtdsc=" + wtdsc);

    while (last_coupon.before(maturity)) {
      log_.debug("l:maturity= " + DateUtil.strDateVisual(maturity) +
          " last_coupon = " + DateUtil.strDateVisual(last_coupon) +
          " next_coupon = " + DateUtil.strDateVisual(next_coupon));

      if (birth != null && n == 1) { // first coupon
        price[0] += (coupon / 2.0) * (1.0 * SDaydiff(birth, next_coupon) / SDaydiff(last_coupon, next_coupon))
            * Math.pow((1.0 + (yield / 200.0)), -wtdsc);
      } else {
        price[0] += (coupon / 2.0) * Math.pow((1.0 + (yield / 200)), -wtdsc);
      }
      log_.debug("price[0]=" + price[0]);
      last_coupon = next_coupon;
      next_coupon = calcCouponDate(next_coupon, maturity, null, null, true);
      wtdsc += 1.0;

      if (++n >= 160) {
        log_.error("caught in loop - exiting");
        return -1; // return error code
      }
    }

    // Undoes the last increment so the redemption is discounted with the same exponent as the
    // final coupon.
    wtdsc -= 1.0;
    price[1] += 100.0 * Math.pow((1.0 + yield / 200.0), -wtdsc);

    log_.debug("Y2P_SFC: " + price[0] + "+" + price[1] + "+" + price[2] + "=" + (price[0] + price[1] + price[2]));
    return price[0] + price[1] + price[2];

  }

  /**
   * Returns null when maturity is missing or the price calculation throws; that exception is only
   * logged. A failed settlement date throws CalculationException.
   */
  public static Double calculatePrice(double yield, Security security) {

    Date maturity = security.getMaturity();
    Date birth = security.getBirth();
    java.util.Date settlement = SettleCalculation.calcSettlementDate(DateUtil.today(), security.getCode(),
        security.getIssue(),
        security.getType().toString().charAt(0));
    if (maturity == null) {
      log_.info("Maturity is null");
      return null;
    }

    Double price = null;
    try {
      // getRrb() fills the isOption argument, so when it is true calcPrice skips its maturity
      // checks.
      price = calcPrice(yield, birth, settlement, maturity, security.getCoupon(), security.isStrip(),
          security.getRrb());
    } catch (Exception e) {
      log_.info("Calc complain: " + e.getMessage());
    }
    return price;
  }

  /**
   * Example: rounded mid yields 3.2150 and 2.9875 give 0.2275; swapping the arguments flips the
   * sign.
   */
  public static Double calculateFairPrice(MarketPrice marketPrice1, MarketPrice marketPrice2) {

    // Based on the rounded mid yields
    return DoubleHelper.round(marketPrice1.getRoundedMidYield() - marketPrice2.getRoundedMidYield(), 4);

  }

  /**
   * Chooses the day-count rule in CalcPeriod.
   */
  private enum PeriodMethod {
    ACT,
    Thirty,
    ThirtyE
  };

  /**
   * Splits the months between maturity and delivery into whole six-month periods and a leftover.
   * For contracts where isLGBorCGB is true, the leftover is rounded down to whole quarters. Both
   * rates are halved to semiannual terms against a fixed 6% notional yield. Example: 125 months
   * gives 20 periods with 5 left over, so the fraction is 3/6 = 0.5 for those contracts and 5/6
   * otherwise. The result is unrounded.
   */
  public static double calculateConversionFactor(double coupon, Date maturityDate, Date deliveryDate,
      FuturesSymbol symbol) {
    // Step 1: Take the actual maturity past full 6 month or 3 month periods,
    // this depends on the futures contract (the 3/6 month rule)
    long monthDiff = Math.abs(DateHelper.diffMonths(maturityDate, deliveryDate));
    long remainingMonths = monthDiff % 6;
    if (symbol.isLGBorCGB()) {
      remainingMonths = (remainingMonths / 3) * 3;
    }
    long sixMonthPeriods = monthDiff / 6;
    double fractionalPeriod = remainingMonths / 6.0;
    double couponRateOfBond = coupon / 100.0;
    double yieldOfFuture = 0.0600;

    return F(yieldOfFuture / 2.0, couponRateOfBond / 2.0, sixMonthPeriods, fractionalPeriod);

  }

  /**
   * Prices the bond per unit face at the notional rate: the coupon annuity and principal over n
   * periods, discounted by the fractional period d, less rb(1 - d). When rb equals rf the bracket
   * is 1 + rf, so with d = 0 the factor is exactly 1.0.
   */
  private static double F(double rf, double rb, long n, double d) {
    return ci(rf, d) * (rb + (rb / rf) * (1 - ci(rf, n)) + ci(rf, n)) - rb * (1 - d);

  }

  /**
   * Discount factor for n periods at rate r; n of zero gives 1.0.
   */
  private static double ci(double r, double n) {
    return 1.0 / Math.pow(1 + r, n);
  }

}
