package com.zentavia.htx.common.dto;

import com.zentavia.comm.domain.BusinessObject;
import com.zentavia.util.DateHelper;
import com.zentavia.util.DoubleHelper;

import java.math.BigDecimal;
import java.util.Date;

/**
 * A quoted price record with bid, ask and mid price and yield, each with a direction indicator.
 */
public class MarketPrice extends BusinessObject {
  private static final long serialVersionUID = 7463168006696925301L;

  public static final String CUSIP = "CUSIP";
  public static final String PRICE_DATE = "PriceDate";
  public static final String PRICE_TIME = "PriceTime";
  public static final String BID_PRICE = "BidPrice";
  public static final String BID_YIELD = "BidYield";
  public static final String ASK_PRICE = "AskPrice";
  public static final String ASK_YIELD = "AskYield";
  public static final String MID_PRICE = "MidPrice";
  public static final String MID_YIELD = "MidYield";
  public static final String BID_PRICE_INDICATOR = "BidPriceIndicator";
  public static final String BID_YIELD_INDICATOR = "BidYieldIndicator";
  public static final String ASK_PRICE_INDICATOR = "AskPriceIndicator";
  public static final String ASK_YIELD_INDICATOR = "AskYieldIndicator";

  private static final String DATE_FORMAT = "yyyy-MM-dd";
  private static final String TIME_FORMAT = "HH:mm:ss";
  /**
   * Combined pattern, for example "2024-01-31 14:05:00", used by toString for the price date.
   */
  public static final String FORMAT = DATE_FORMAT + " " + TIME_FORMAT;

  /** Cusip. */
  private String cusip_;
  /** Effective date for the price. */
  private Date priceDate_;
  /** Bid price. */
  private BigDecimal bidPrice_;
  /** Bid yield. */
  private BigDecimal bidYield_;
  /** Ask price. */
  private BigDecimal askPrice_;
  /** Ask yield. */
  private BigDecimal askYield_;
  /** Mid price. */
  private BigDecimal midPrice_;
  /** Mid yield. */
  private BigDecimal midYield_;

  /** Bid price indicator. */
  private MarketPriceDirection bidPriceIndicator_;
  /** Bid yield indicator. */
  private MarketPriceDirection bidYieldIndicator_;
  /** Ask price indicator. */
  private MarketPriceDirection askPriceIndicator_;
  /** Ask yield indicator. */
  private MarketPriceDirection askYieldIndicator_;

  public MarketPrice() {
    super(BusinessObject.Name.MARKET_PRICE);
  }

  /**
   * Returns the Cusip.
   * 
   * @return the Cusip.
   */
  public String getCusip() {
    return cusip_;
  }

  /**
   * Sets the Cusip.
   * 
   * @param cusip the Cusip to set.
   */
  public void setCusip(String cusip) {
    this.cusip_ = cusip;
  }

  /**
   * Returns the effective date.
   * 
   * @return the effective date.
   */
  public Date getPriceDate() {
    return priceDate_;
  }

  /**
   * Sets the effective date.
   * 
   * @param priceDate the effective date to set.
   */
  public void setPriceDate(Date priceDate) {
    this.priceDate_ = priceDate;
  }

  /**
   * Returns the Bid Price.
   * 
   * @return the Bid Price.
   */
  public BigDecimal getBidPrice() {
    return bidPrice_;
  }

  /**
   * Throws if the bid price is null. The BigDecimal is converted to double before rounding.
   */
  public double getRoundedBidPrice() {
    return getRoundedPrice(getBidPrice().doubleValue());
  }

  /**
   * Sets the Bid Price.
   * 
   * @param bidPrice the Bid Price to set.
   */
  public void setBidPrice(BigDecimal bidPrice) {
    this.bidPrice_ = bidPrice;
  }

  /**
   * Returns the Bid Yield.
   * 
   * @return the Bid Yield.
   */
  public BigDecimal getBidYield() {
    return bidYield_;
  }

  /**
   * Sets the Bid Yield.
   * 
   * @param bidYield the Bid Yield to set.
   */
  public void setBidYield(BigDecimal bidYield) {
    this.bidYield_ = bidYield;
  }

  /**
   * Returns the Ask Price.
   * 
   * @return the Ask Price.
   */
  public BigDecimal getAskPrice() {
    return askPrice_;
  }

  /**
   * Sets the Ask Price.
   * 
   * @param askPrice the Ask Price to set.
   */
  public void setAskPrice(BigDecimal askPrice) {
    this.askPrice_ = askPrice;
  }

  public double getRoundedAskPrice() {
    return getRoundedPrice(getAskPrice().doubleValue());
  }

  /**
   * Returns the Ask Yield.
   * 
   * @return the Ask Yield.
   */
  public BigDecimal getAskYield() {
    return askYield_;
  }

  /**
   * Sets the Ask Yield.
   * 
   * @param askYield the Ask Yield to set.
   */
  public void setAskYield(BigDecimal askYield) {
    this.askYield_ = askYield;
  }

  /**
   * Returns the Mid Price.
   * 
   * @return the Mid Price.
   */
  public BigDecimal getMidPrice() {
    return midPrice_;
  }

  public double getRoundedMidPrice() {
    return getRoundedPrice(getMidPrice().doubleValue());
  }

  /**
   * All rounded getters share this call with 4 and 0.0025 as the arguments to DoubleHelper.round.
   */
  private double getRoundedPrice(double price) {
    return DoubleHelper.round(price, 4, 0.0025);
  }

  /**
   * Sets the Mid Price.
   * 
   * @param midPrice the midPrice to set.
   */
  public void setMidPrice(BigDecimal midPrice) {
    this.midPrice_ = midPrice;
  }

  /**
   * Returns the Mid Yield.
   * 
   * @return the Mid Yield.
   */
  public BigDecimal getMidYield() {
    return midYield_;
  }

  /**
   * Uses the same arguments as price rounding but calls DoubleHelper directly, so changing
   * getRoundedPrice does not affect yields.
   */
  public double getRoundedMidYield() {
    return DoubleHelper.round(getMidYield().doubleValue(), 4, 0.0025);
  }

  /**
   * Sets the Mid Yield.
   * 
   * @param midYield the Mid Yield to set.
   */
  public void setMidYield(BigDecimal midYield) {
    this.midYield_ = midYield;
  }

  /**
   * Gets the Bid price indicator.
   * 
   * @return the Bid price indicator.
   */
  public MarketPriceDirection getBidPriceIndicator() {
    return bidPriceIndicator_;
  }

  /**
   * Sets the Bid price indicator.
   * 
   * @param bidPriceIndicator the Bid price indicator to set.
   */
  public void setBidPriceIndicator(MarketPriceDirection bidPriceIndicator) {
    this.bidPriceIndicator_ = bidPriceIndicator;
  }

  /**
   * Gets the Bid yield indicator.
   * 
   * @return the Bid yield indicator.
   */
  public MarketPriceDirection getBidYieldIndicator() {
    return bidYieldIndicator_;
  }

  /**
   * Sets the Bid yield indicator.
   * 
   * @param bidYieldIndicator bid yield indicator to set.
   */
  public void setBidYieldIndicator(MarketPriceDirection bidYieldIndicator) {
    this.bidYieldIndicator_ = bidYieldIndicator;
  }

  /**
   * Gets the Ask price indicator.
   * 
   * @return the Ask price indicator.
   */
  public MarketPriceDirection getAskPriceIndicator() {
    return askPriceIndicator_;
  }

  /**
   * Sets the Ask price indicator.
   * 
   * @param askPriceIndicator ask price indicator to set.
   */
  public void setAskPriceIndicator(MarketPriceDirection askPriceIndicator) {
    this.askPriceIndicator_ = askPriceIndicator;
  }

  /**
   * Gets the Ask yield indicator.
   * 
   * @return the Ask yield indicator.
   */
  public MarketPriceDirection getAskYieldIndicator() {
    return askYieldIndicator_;
  }

  /**
   * Sets the Ask yield indicator.
   * 
   * @param askYieldIndicator ask yield indicator to set.
   */
  public void setAskYieldIndicator(MarketPriceDirection askYieldIndicator) {
    this.askYieldIndicator_ = askYieldIndicator;
  }

  /**
   * Returns a string representation of this object.
   * 
   * @return a string representation of this object.
   */
  public String toString() {
    // Every price and yield must be non-null, or doubleValue throws. The indicators may be null
    // and print as "null".
    String string = "{";

    string += CUSIP + "=" + getCusip() + ", ";
    string += PRICE_DATE + "=" + DateHelper.dateToStr(getPriceDate(), FORMAT) + ", ";
    // The pattern "###.###" keeps at most three decimals in the text.
    string += BID_PRICE + "=" + DoubleHelper.doubleToString(getBidPrice().doubleValue(), "###.###") + ", ";
    string += BID_YIELD + "=" + DoubleHelper.doubleToString(getBidYield().doubleValue(), "###.###") + ", ";
    string += ASK_PRICE + "=" + DoubleHelper.doubleToString(getAskPrice().doubleValue(), "###.###") + ", ";
    string += ASK_YIELD + "=" + DoubleHelper.doubleToString(getAskYield().doubleValue(), "###.###") + ", ";
    string += MID_PRICE + "=" + DoubleHelper.doubleToString(getMidPrice().doubleValue(), "###.###") + ", ";
    string += MID_YIELD + "=" + DoubleHelper.doubleToString(getMidYield().doubleValue(), "###.###") + ", ";
    string += BID_PRICE_INDICATOR + "=" + getBidPriceIndicator() + ", ";
    string += BID_YIELD_INDICATOR + "=" + getBidYieldIndicator() + ", ";
    string += ASK_PRICE_INDICATOR + "=" + getAskPriceIndicator() + ", ";
    string += ASK_YIELD_INDICATOR + "=" + getAskYieldIndicator();

    string += "}";
    return string;
  }
}
