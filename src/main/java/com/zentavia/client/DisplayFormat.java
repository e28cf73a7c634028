/*
 * Turns dates, prices, yields, quantities and counts into display strings, and parses three date
 * text forms back into Date values. Most number patterns sit in ThreadLocal DecimalFormat holders,
 * so each thread formats with its own instance. The date patterns and three DecimalFormats are
 * single static instances shared by every caller. Most date methods go through strFromDate, which
 * sets a timezone id (from Settings.TIMEZONEID or an argument) on the shared format before
 * formatting, and that zone stays on the format for later calls. Formatters return an empty string
 * for a null value, while the parse methods wrap any failure in a ValidationException.
 */
package com.zentavia.client;

import com.zentavia.client.gui.swing.settings.Settings;
import com.zentavia.util.DateHelper;
import com.zentavia.util.DoubleHelper;
import com.zentavia.util.PriceUtil;
import com.zentavia.validation.ValidationException;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.Format;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class DisplayFormat {

  /**
   * Used only by testPrice to log sample results.
   */
  private static Logger log_ = LoggerFactory.getLogger(DisplayFormat.class);

  /**
   * Each thread builds its own DecimalFormat on its first get() and reuses it after that, so a
   * setting changed on it, such as the rounding mode in strPrice2, stays for that thread. Unless
   * changed, DecimalFormat rounds HALF_EVEN. Groups of three, no fraction: 1234567 prints as
   * "1,234,567".
   */
  private static final ThreadLocal<DecimalFormat> FRMT_NUMBER = new ThreadLocal<DecimalFormat>() {
    @Override protected DecimalFormat initialValue() {
      return new DecimalFormat("###,###,###");
    }
  };

  private static final ThreadLocal<DecimalFormat> FRMT_NUMBER1 = new ThreadLocal<DecimalFormat>() {
    @Override protected DecimalFormat initialValue() {
      // Exactly one fraction digit, and no integer digit is forced: 1234.56 gives "1,234.6" and
      // 0.5 gives ".5".
      return new DecimalFormat("###,###,###.0");
    }
  };

  private static final ThreadLocal<DecimalFormat> FRMT_PRICE_EDITABLE3 = new ThreadLocal<DecimalFormat>() {
    @Override protected DecimalFormat initialValue() {
      // The "0" before the point forces one integer digit, with two to three fraction digits: 0.5
      // gives "0.50" and 3.1234 gives "3.123".
      return new DecimalFormat("###,###,##0.00#");
    }
  };

  private static final ThreadLocal<DecimalFormat> FRMT_PRICE_EDITABLE5 = new ThreadLocal<DecimalFormat>() {
    @Override protected DecimalFormat initialValue() {
      return new DecimalFormat("###,###,##0.00###");
    }
  };

  private static final ThreadLocal<DecimalFormat> FRMT_PRICE2 = new ThreadLocal<DecimalFormat>() {
    @Override protected DecimalFormat initialValue() {
      // Exactly two fraction digits and no forced integer digit, so 0.25 prints as ".25".
      return new DecimalFormat("###,###,###.00");
    }
  };

  private static final ThreadLocal<DecimalFormat> FRMT_PRICE3 = new ThreadLocal<DecimalFormat>() {
    @Override protected DecimalFormat initialValue() {
      return new DecimalFormat("###,###,##0.00#");
    }
  };

  private static final ThreadLocal<DecimalFormat> FRMT_PRICE4 = new ThreadLocal<DecimalFormat>() {
    @Override protected DecimalFormat initialValue() {
      // Two to four fraction digits: 1.5 gives "1.50" and 1.23456 gives "1.2346".
      return new DecimalFormat("###,###,###.00##");
    }
  };

  private static final ThreadLocal<DecimalFormat> FRMT_PRICE5 = new ThreadLocal<DecimalFormat>() {
    @Override protected DecimalFormat initialValue() {
      // Two to five fraction digits, trailing zeros past the second dropped.
      return new DecimalFormat("###,###,###.00###");
    }
  };

  private static final ThreadLocal<DecimalFormat> FRMT_PRICE_EXP = new ThreadLocal<DecimalFormat>() {
    @Override protected DecimalFormat initialValue() {
      return new DecimalFormat("###,###,###.00##");
    }
  };

  private static final ThreadLocal<DecimalFormat> FRMT_YIELD = new ThreadLocal<DecimalFormat>() {
    @Override protected DecimalFormat initialValue() {
      // Always four fraction digits: 5.25 gives "5.2500".
      return new DecimalFormat("###,###,###.0000");
    }
  };

  private static final ThreadLocal<DecimalFormat> FRMT_YIELD3 = new ThreadLocal<DecimalFormat>() {
    @Override protected DecimalFormat initialValue() {
      return new DecimalFormat("###,###,###.00#");
    }
  };

  private static final ThreadLocal<DecimalFormat> FRMT_YIELD_SHORT = new ThreadLocal<DecimalFormat>() {
    @Override protected DecimalFormat initialValue() {
      // Whole number without grouping.
      return new DecimalFormat("#########");
    }
  };

  private static final ThreadLocal<DecimalFormat> FRMT_YIELD_EXP = new ThreadLocal<DecimalFormat>() {
    @Override protected DecimalFormat initialValue() {
      return new DecimalFormat("###,###,###.00###");
    }
  };

  private static final ThreadLocal<DecimalFormat> FRMT_PRINCIPAL = new ThreadLocal<DecimalFormat>() {
    @Override protected DecimalFormat initialValue() {
      return new DecimalFormat("###,###,###.00");
    }
  };

  private static final ThreadLocal<DecimalFormat> FRMT_NET = new ThreadLocal<DecimalFormat>() {
    @Override protected DecimalFormat initialValue() {
      return new DecimalFormat("###,###,###.00");
    }
  };

  private static final ThreadLocal<DecimalFormat> FRMT_BASIS_POINTS = new ThreadLocal<DecimalFormat>() {
    @Override protected DecimalFormat initialValue() {
      // At most one fraction digit, none forced: 25 gives "25" and 12.5 gives "12.5".
      return new DecimalFormat("#########.#");
    }
  };

  private static final ThreadLocal<DecimalFormat> FRMT_HANDLE = new ThreadLocal<DecimalFormat>() {
    @Override protected DecimalFormat initialValue() {
      return new DecimalFormat("###");
    }
  };

  private static final ThreadLocal<DecimalFormat> FRMT_LEVEL = new ThreadLocal<DecimalFormat>() {
    @Override protected DecimalFormat initialValue() {
      // The level patterns force no integer digit: 0.125 gives ".125" and 0.1 gives ".10". The
      // level methods then cut that leading point.
      return new DecimalFormat(".00#");
    }
  };

  private static final ThreadLocal<DecimalFormat> FRMT_LEVEL_BASIS = new ThreadLocal<DecimalFormat>() {
    @Override protected DecimalFormat initialValue() {
      return new DecimalFormat(".000#");
    }
  };

  private static final ThreadLocal<DecimalFormat> FRMT_LEVEL5 = new ThreadLocal<DecimalFormat>() {
    @Override protected DecimalFormat initialValue() {
      return new DecimalFormat(".00###");
    }
  };

  private static final ThreadLocal<DecimalFormat> FRMT_LEVEL3 = new ThreadLocal<DecimalFormat>() {
    @Override protected DecimalFormat initialValue() {
      return new DecimalFormat(".000");
    }
  };

  private static final ThreadLocal<DecimalFormat> FRMT_LEVEL_EXTRA = new ThreadLocal<DecimalFormat>() {
    @Override protected DecimalFormat initialValue() {
      // Unlike the other level patterns, this forces the integer digit: 3.456 gives "3.456" and
      // 0.5 gives "0.50".
      return new DecimalFormat("0.00#");
    }
  };

  private static final ThreadLocal<DecimalFormat> FRMT_COMMISSION = new ThreadLocal<DecimalFormat>() {
    @Override protected DecimalFormat initialValue() {
      // One to six fraction digits: 0.25 gives ".25" and 2 gives "2.0".
      return new DecimalFormat(".0#####");
    }
  };

  private static final ThreadLocal<DecimalFormat> FRMT_QTY = new ThreadLocal<DecimalFormat>() {
    @Override protected DecimalFormat initialValue() {
      // No grouping and up to two fraction digits: 10 gives "10", 0.5 gives ".5" and 1234.567
      // gives "1234.57".
      return new DecimalFormat("###.##");
    }
  };

  private static final ThreadLocal<DecimalFormat> FRMT_QTY_FULL = new ThreadLocal<DecimalFormat>() {
    @Override protected DecimalFormat initialValue() {
      return new DecimalFormat("###.###");
    }
  };

  private static final ThreadLocal<DecimalFormat> FRMT_INTEREST = new ThreadLocal<DecimalFormat>() {
    @Override protected DecimalFormat initialValue() {
      return new DecimalFormat("###,###,###.00");
    }
  };

  private static final ThreadLocal<DecimalFormat> FRMT_PRICE_SIDE = new ThreadLocal<DecimalFormat>() {
    @Override protected DecimalFormat initialValue() {
      return new DecimalFormat("###,###,###.00##");
    }
  };

  private static final ThreadLocal<DecimalFormat> FRMT_LINE_NUMBER = new ThreadLocal<DecimalFormat>() {
    @Override protected DecimalFormat initialValue() {
      // Pads to at least two digits: 7 gives "07", and 123 stays "123".
      return new DecimalFormat("00");
    }
  };

  private static final ThreadLocal<DecimalFormat> FRMT_SETTLE_PRICE = new ThreadLocal<DecimalFormat>() {
    @Override protected DecimalFormat initialValue() {
      // No grouping, with a forced integer digit: 0.5 gives "0.50".
      return new DecimalFormat("########0.00");
    }
  };

  private static final ThreadLocal<DecimalFormat> FRMT_INDEX_PRICE = new ThreadLocal<DecimalFormat>() {
    @Override protected DecimalFormat initialValue() {
      // Always four fraction digits: 12.5 gives "12.5000".
      return new DecimalFormat("########0.0000");
    }
  };

  private static final ThreadLocal<DecimalFormat> FRMT_INDEX_VOLUME = new ThreadLocal<DecimalFormat>() {
    @Override protected DecimalFormat initialValue() {
      return new DecimalFormat("###,###,###");
    }
  };

  private static final ThreadLocal<DecimalFormat> FRMT_SORTER = new ThreadLocal<DecimalFormat>() {
    @Override protected DecimalFormat initialValue() {
      // Pads to five digits: 42 gives "00042". Text order matches numeric order only for values
      // from 0 to 99999.
      return new DecimalFormat("00000");
    }
  };

  /**
   * The date formats are single shared instances, not per-thread. Any timezone set on one by
   * strFromDate or a parse method stays for every later call. HH is the 0 to 23 hour.
   */
  private static final SimpleDateFormat FRMT_TIME = new SimpleDateFormat("HH:mm:ss");
  private static final SimpleDateFormat FRMT_TIME_HM = new SimpleDateFormat("HH:mm");
  private static final SimpleDateFormat FRMT_DATE = new SimpleDateFormat("MM/dd/yy");
  private static final SimpleDateFormat FRMT_DATE2 = new SimpleDateFormat("MMM dd yyyy");
  /**
   * Five M letters select the full month name.
   */
  private static final SimpleDateFormat FRMT_DDMMYYYY = new SimpleDateFormat("MMMMM d, yyyy");
  private static final SimpleDateFormat FRMT_DATE_INDEX_TERM = new SimpleDateFormat("MM/yy");
  private static final SimpleDateFormat FRMT_YMD_DATE = new SimpleDateFormat("yyyyMMdd");
  private static final SimpleDateFormat FRMT_DATE_NICE = new SimpleDateFormat("d MMM");
  private static final SimpleDateFormat FRMT_DATE_HTML = new SimpleDateFormat("MMMM d, yyyy HH:mm");
  private static final SimpleDateFormat FRMT_DATE_TIME = new SimpleDateFormat("MM/dd/yy HH:mm:ss");

  //"Jan 01 22:14:01"
  private static final SimpleDateFormat FRMT_DATE_TIME_NICE = new SimpleDateFormat("MMM dd HH:mm:ss");

  private static final SimpleDateFormat FRMT_MONTH = new SimpleDateFormat("MMM yyyy");
  private static final SimpleDateFormat FRMT_DAY = new SimpleDateFormat("dd MMM yyyy");
  /**
   * M is not padded, so months 1 to 9 give one digit and months 10 to 12 give two, followed by a
   * two-digit year.
   */
  private static final SimpleDateFormat FRMT_MATURITY = new SimpleDateFormat("Myy");
  /**
   * HH is the 0 to 23 hour, shown next to the AM/PM marker, so 14:05 prints as "14:05 PM".
   */
  private static final SimpleDateFormat FRMT_TIME_HALFDAY = new SimpleDateFormat("HH:mm aa");

  private static final SimpleDateFormat FRMT_DATE_FULL = new SimpleDateFormat("yyyy-MM-dd");
  private static final SimpleDateFormat FRMT_TIME_FULL = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
  private static final SimpleDateFormat FRMT_TIME_FULL2 = new SimpleDateFormat("yyyy-MM-dd HH:mm");
  private static final SimpleDateFormat FRMT_UTC_TIME_FULL = new SimpleDateFormat("yyyyMMdd-HH:mm:ss");

  /**
   * These three are shared static DecimalFormats, not ThreadLocal. FRMT_DOUBLE_PRICE rounds to a
   * whole number HALF_EVEN: 100.5 gives "100" and 101.5 gives "102".
   */
  private static final DecimalFormat FRMT_DOUBLE_PRICE = new DecimalFormat("#########");
  private static final DecimalFormat FRMT_PRICE_EDITABLE = new DecimalFormat("########0.00###");
  private static final DecimalFormat FRMT_PRICE = new DecimalFormat("###,###,###.00###");

  /**
   * A null date gives "". A null zone formats in whatever zone the format already holds: the JVM
   * default, unless an earlier call set one. The millisecond value is passed as a Long, which
   * DateFormat.format(Object) accepts as a Number.
   */
  private static String strFromDate(final Date jdkDate, SimpleDateFormat format, String timezoneId) {
    if (jdkDate == null) {
      return "";
    }
    if (timezoneId == null) {
      return format.format(jdkDate.getTime());
    }
    // The zone set here stays on the shared format after the call returns.
    format.setTimeZone(TimeZone.getTimeZone(timezoneId));
    return format.format(jdkDate.getTime());
  }

  public static String strTime(final Date time) {
    // Both branches end in strFromDate with Settings.TIMEZONEID, because the two-argument overload
    // forwards it.
    return Settings.TIMEZONEID != null ? strFromDate(time, FRMT_TIME, Settings.TIMEZONEID) : strFromDate(time, FRMT_TIME);
  }

  public static String strTimeHM(final Date time) {
    return Settings.TIMEZONEID != null ? strFromDate(time, FRMT_TIME_HM, Settings.TIMEZONEID) : strFromDate(time, FRMT_TIME_HM);
  }

  /**
   * When Settings.TIMEZONEID is null, the format keeps whatever zone it currently holds.
   */
  private static String strFromDate(final Date jdkDate, SimpleDateFormat format) {
    return strFromDate(jdkDate, format, Settings.TIMEZONEID);
  }

  /**
   * A null timezoneId formats in the zone FRMT_TIME already holds, which an earlier call may have
   * set.
   */
  public static String strTime(final Date time, String timezoneId) {
    return strFromDate(time, FRMT_TIME, timezoneId);
  }

  public static String strDate(final Date time) {
    return strFromDate(time, FRMT_DATE);
  }
  
  /**
   * When Settings.TIMEZONEID is set, this overwrites the timezone on the caller's own format
   * object.
   */
  public static String strDate(final Date time, SimpleDateFormat format) {
    return strFromDate(time, format);
  }

  public static String strDate2(final Date time) {
    return strFromDate(time, FRMT_DATE2);
  }

  public static String strDateHtml(final Date time) {
    return strFromDate(time, FRMT_DATE_HTML);
  }

  public static String strDateIndexTerm(final Date time) {
    return strFromDate(time, FRMT_DATE_INDEX_TERM);
  }

  public static String strDateNice(final Date time) {
    return strFromDate(time, FRMT_DATE_NICE);
  }

  public static String strDateTimeNice(final Date time) {
    return strFromDate(time, FRMT_DATE_TIME_NICE);
  }


  public static String strDateTerms(final Date time) {
    return strFromDate(time, FRMT_DDMMYYYY);
  }

  public static String strDateTime(final Date time) {
    return Settings.TIMEZONEID != null ? strFromDate(time, FRMT_DATE_TIME, Settings.TIMEZONEID) : strFromDate(time, FRMT_DATE_TIME);
  }

  public static String strMonth(final Date time) {
    return strFromDate(time, FRMT_MONTH);
  }

  public static String strDay(final Date time) {
    return strFromDate(time, FRMT_DAY);
  }

  /**
   * A date on the same day as now (as judged by DateHelper.isSameDay) shows only the time. Any
   * other date shows year-month-day. No timezone id is passed here.
   */
  public static String strTimeDynamic(final Date date) {
    if (date == null) {
      return "";
    }
    return DateHelper.dateToStr(date, DateHelper.isSameDay(date, new Date()) ? "HH:mm aa" : "yyyy-MM-dd");
  }

  public static String strDateFull(final Date time) {
    return strFromDate(time, FRMT_DATE_FULL);
  }

  public static String strYMDDate(final Date time) {
    return strFromDate(time, FRMT_YMD_DATE);
  }

  /**
   * Sets the zone directly, then strFromDate sets the same zone again. With no setting, the
   * format's existing zone is used.
   */
  public static String strTimeFull(final Date time) {
    if (Settings.TIMEZONEID != null) {
      FRMT_TIME_FULL.setTimeZone(TimeZone.getTimeZone(Settings.TIMEZONEID));
    }
    return strFromDate(time, FRMT_TIME_FULL);
  }

  public static String strTimeFull2(final Date time) {
    if (Settings.TIMEZONEID != null) {
      FRMT_TIME_FULL2.setTimeZone(TimeZone.getTimeZone(Settings.TIMEZONEID));
    }
    return strFromDate(time, FRMT_TIME_FULL2);
  }

  public static String strNumber(int num) {
    return FRMT_NUMBER.get().format(num);
  }

  public static String strNumber(long num) {
    return FRMT_NUMBER.get().format(num);
  }

  public static String strNumber1(Double num) {
    if (num == null) {
      return "";
    }
    return FRMT_NUMBER1.get().format(num);
  }

  public static String strPriceEnergy(Double price) {
    if (price == null) {
      return "";
    }
    return FRMT_PRICE3.get().format(price);
  }

  public static String strSettlePrice(Double price) {
    if (price == null) {
      return "";
    }
    return FRMT_SETTLE_PRICE.get().format(price);
  }

  public static String strIndexPrice(Double price) {
    if (price == null) {
      return "";
    }
    return FRMT_INDEX_PRICE.get().format(price);
  }

  public static String strIndexVolume(Double volume) {
    if (volume == null) {
      return "";
    }
    return FRMT_INDEX_VOLUME.get().format(volume);
  }

  public static String strPriceEditableEnergy(Double price) {
    if (price == null) {
      return "";
    }
    return FRMT_PRICE_EDITABLE3.get().format(price);
  }

  public static String strPriceHtx(Double price) {
    if (price == null) {
      return "";
    }
    return FRMT_PRICE5.get().format(price);
  }

  public static String strPriceEditableHtx(Double price) {
    if (price == null) {
      return "";
    }
    return FRMT_PRICE_EDITABLE5.get().format(price);
  }

  /**
   * Sets HALF_UP on this thread's instance on every call, and it stays set. 2.125 gives "2.13",
   * where HALF_EVEN would give "2.12". 0.25 gives ".25".
   */
  public static String strPrice2(Double price) {
    if (price == null) {
      return "";
    }
    DecimalFormat nf = FRMT_PRICE2.get();
    nf.setRoundingMode(RoundingMode.HALF_UP);
    return nf.format(price);
  }

  public static String strPrice4(Double price) {
    if (price == null) {
      return "";
    }
    return FRMT_PRICE4.get().format(price);
  }

  public static String strBasisPoints(Double price) {
    if (price == null) {
      return "";
    }
    // 0.125 becomes 12.5 and prints "12.5". 0.25 becomes 25 and prints "25".
    double basisPoints = price * 100;
    return FRMT_BASIS_POINTS.get().format(basisPoints);
  }

  public static String strPriceSide(Double price) {
    if (price == null) {
      return "";
    }
    return FRMT_PRICE_SIDE.get().format(price);
  }

  public static String strInterest(Double interest) {
    if (interest == null) {
      return "";
    }
    return FRMT_INTEREST.get().format(interest);
  }

  public static String strPrincipal(Double interest) {
    if (interest == null) {
      return "";
    }
    return FRMT_PRINCIPAL.get().format(interest);
  }

  public static String strNet(Double interest) {
    if (interest == null) {
      return "";
    }
    return FRMT_NET.get().format(interest);
  }

  public static String strPriceExp(Double price) {
    if (price == null) {
      return "";
    }
    return FRMT_PRICE_EXP.get().format(price);
  }

  public static String strLineNumber(Integer lineNumber) {
    if (lineNumber == null) {
      return "";
    }
    return FRMT_LINE_NUMBER.get().format(lineNumber);
  }

  /**
   * Formats the yield scaled by 1000 as a whole number.
   */
  public static String strYieldShort(Double yield) {
    if (yield == null) {
      return "";
    }
    // Rounds HALF_EVEN: 0.0625 scales to 62.5 and prints "62".
    return FRMT_YIELD_SHORT.get().format(1000 * yield);
  }

  public static String strYield(Double yield) {
    if (yield == null) {
      return "";
    }
    return FRMT_YIELD.get().format(yield);
  }

  public static String strYield3(Double yield) {
    if (yield == null) {
      return "";
    }
    return FRMT_YIELD3.get().format(yield);
  }

  public static String strYieldExp(Double yield) {
    if (yield == null) {
      return "";
    }
    return FRMT_YIELD_EXP.get().format(yield);
  }

  public static String strCommission(Double commission) {
    return commission == null ? "" : FRMT_COMMISSION.get().format(commission);
  }

  public static String strDblPriceAsInt(final Double price) {
    if (price == null) {
      return "";
    }
    // Rounds to a whole number through the shared FRMT_DOUBLE_PRICE.
    return str(price, FRMT_DOUBLE_PRICE);
  }

  /**
   * Works with any Format. A non-null value the Format cannot handle makes Format.format throw
   * IllegalArgumentException.
   */
  public static String str(final Object value, final Format format) {
    if (value == null) {
      return "";
    }
    return format.format(value);
  }

  public static String strLevelExtra(final Double price) {
    if (price == null) {
      return "";
    }
    // intValue truncates toward zero, so -123.45 gives -123. Doubles outside int range saturate at
    // the int limits.
    int priceInt = price.intValue();
    double level = Math.abs(price - priceInt);
    // keep the last digit of the integer part in front of the fraction
    int singleDigit = Math.abs(priceInt - (priceInt / 10) * 10);
    level += singleDigit;
    String str = FRMT_LEVEL_EXTRA.get().format(level);
    // The sign comes from price: -123.45 gives "3.45", then "-3.45". -0.5 gives priceInt 0 and
    // ends as "-0.50".
    if (price < 0) {
      str = "-" + str;
    }
    return str;
  }

  public static String strLevel3(final Double price) {
    if (price == null) {
      return "";
    }
    // PriceUtil.level supplies the value. substring(1) drops the first character, which is the
    // point when the level is below 1: 0.125 gives ".125", then "125".
    double level = PriceUtil.level(price);
    String str = FRMT_LEVEL3.get().format(level).substring(1);
    // The sign comes from price, not from the level.
    if (price < 0) {
      str = "-" + str;
    }
    return str;
  }

  public static String strHtxLevel(final Double price) {
    if (price == null) {
      return "";
    }
    double level = PriceUtil.level(price);
    // Keeps two to five digits after the point.
    String str = FRMT_LEVEL5.get().format(level).substring(1);
    if (price < 0) {
      str = "-" + str;
    }
    return str;
  }

  public static String strHandle(final Double price) {
    if (price == null) {
      return "";
    }
    // Only the open interval between -1 and 1 is blanked. Exactly 1 or -1 goes on to
    // PriceUtil.handle.
    if (price < 1 && price > -1) {
      return "";
    }
    int handle = PriceUtil.handle(price);
    return FRMT_HANDLE.get().format(handle);
  }

  public static String strQty(final Double qty) {
    return strQty(qty, true);
  }

  public static String strQty(final Double qty, boolean showZero) {
    if (qty == null) {
      return "";
    }
    // Zero is judged by DoubleHelper.isZero, and is blanked only when showZero is false.
    if (!showZero && DoubleHelper.isZero(qty)) {
      return "";
    }
    return FRMT_QTY.get().format(qty);
  }

  public static String strQtyFull(final Double qty) {
    return strQtyFull(qty, true);
  }

  public static String strQtyFull(final Double qty, boolean showZero) {
    if (qty == null) {
      return "";
    }
    if (!showZero && DoubleHelper.isZero(qty)) {
      return "";
    }
    return FRMT_QTY_FULL.get().format(qty);
  }

  public static Date parseDate(final String str) {
    try {
      if (Settings.TIMEZONEID != null) {
        // The zone set on the shared FRMT_DATE also affects later strDate calls.
        getFRMT_DATE().setTimeZone(TimeZone.getTimeZone(Settings.TIMEZONEID));
      }
      // SimpleDateFormat is lenient by default and can stop before the end of the text. It places
      // two-digit years within 80 years before and 20 years after the instance was created.
      return getFRMT_DATE().parse(str);
    } catch (Exception e) {
      throw new ValidationException("Invalid date string [" + str + "]");
    }
  }

  /**
   * Returns the shared instance, so a zone or other setting a caller changes carries into strDate
   * and parseDate.
   */
  public static SimpleDateFormat getFRMT_DATE() {
    return FRMT_DATE;
  }

  public static Date parseDateTime(final String str) {
    try {
      if (Settings.TIMEZONEID != null) {
        // The zone stays on FRMT_DATE_TIME and also affects strDateTime.
        getFRMT_DATE_TIME().setTimeZone(TimeZone.getTimeZone(Settings.TIMEZONEID));
      }
      return getFRMT_DATE_TIME().parse(str);
    } catch (Exception e) {
      throw new ValidationException("Invalid date time string [" + str + "]");
    }
  }

  public static SimpleDateFormat getFRMT_DATE_TIME() {
    return FRMT_DATE_TIME;
  }

  public static Date parseDateFull(final String str) {
    try {
      if (Settings.TIMEZONEID != null) {
        // The zone stays on FRMT_DATE_FULL and also affects strDateFull.
        getFRMT_DATE_FULL().setTimeZone(TimeZone.getTimeZone(Settings.TIMEZONEID));
      }
      return getFRMT_DATE_FULL().parse(str);
    } catch (Exception e) {
      throw new ValidationException("Invalid date string [" + str + "]");
    }
  }

  public static Date parseTimeFull(final String str) {
    try {
      if (Settings.TIMEZONEID != null) {
        // The zone stays on FRMT_TIME_FULL and also affects strTimeFull.
        FRMT_TIME_FULL.setTimeZone(TimeZone.getTimeZone(Settings.TIMEZONEID));
      }
      return FRMT_TIME_FULL.parse(str);
    } catch (Exception e) {
      throw new ValidationException("Invalid date string [" + str + "]");
    }
  }

  private static SimpleDateFormat getFRMT_DATE_FULL() {
    return FRMT_DATE_FULL;
  }

  public static String strSorter(Long number) {
    if (number == null) {
      return "";
    }
    return FRMT_SORTER.get().format(number);
  }

  /**
   * Logs strEnergyLevel for three sample prices.
   */
  public static void main(String[] args) {
    testPrice(100);
    testPrice(100.1);
    testPrice(100.125);
  }

  private static void testPrice(double price) {
    log_.info("price [" + price + "] level [" + strEnergyLevel(price) + "]");
  }

  public static String strEnergyLevel(Double price) {
    if (price == null) {
      return "";
    }
    double level = PriceUtil.level(price);
    // Two to three digits after the point, with the leading point cut.
    String str = FRMT_LEVEL.get().format(level).substring(1);
    if (price < 0) {
      str = "-" + str;
    }
    return str;
  }

  public static String strMaturity(final Date time) {
    return strFromDate(time, FRMT_MATURITY);
  }
  
  public static String strLevel(final Double price) {
    if (price == null) {
      return "";
    }
    double level = PriceUtil.level(price);
    // 0.1 gives ".10", then "10". 0.125 gives "125".
    String str = FRMT_LEVEL.get().format(level).substring(1);
    if (price < 0) {
      str = "-" + str;
    }
    return str;
  }

  public static String strLevelBasis(final Double price) {
    if (price == null) {
      return "";
    }
    double level = PriceUtil.level(price);
    // Three to four digits: 0.5 gives ".500", then "500".
    String str = FRMT_LEVEL_BASIS.get().format(level).substring(1);
    if (price < 0) {
      str = "-" + str;
    }
    return str;
  }

  /**
   * Reads the calling thread's own instance before formatting.
   */
  public static String str(final Object value, final ThreadLocal<DecimalFormat> format) {
    if (value == null) {
      return "";
    }
    return format.get().format(value);
  }

  public static String strPrice(final Double price) {
    // FRMT_PRICE is a plain DecimalFormat, so this resolves to the Format overload.
    return str(price, FRMT_PRICE);
  }

  public static String strPriceEditable(final Double price) {
    return str(price, FRMT_PRICE_EDITABLE);
  }

  public static String strTimeHalfDayLong(long time) {
    // A Date built from a long is never null, so the result is never empty.
    return strFromDate(new Date(time), FRMT_TIME_HALFDAY);
  }

  public static String strUTCTimeFull(Date time) {
    if (Settings.TIMEZONEID != null) {
      // strFromDate then sets "UTC" over this zone, so the output is in UTC and the format keeps
      // UTC afterwards.
      FRMT_UTC_TIME_FULL.setTimeZone(TimeZone.getTimeZone(Settings.TIMEZONEID));
    }
    return strFromDate(time, FRMT_UTC_TIME_FULL, "UTC");
  }

}
