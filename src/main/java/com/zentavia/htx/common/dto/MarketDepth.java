/*
 * Holds one side of a product's book: its quotes, trades, last price and flags, plus optional
 * auction and block book identifiers. The copy constructor rebuilds the quote and trade lists from
 * per-element copies. toString renders the whole side on one line. A non-null block book id makes
 * toString leave out quantities, prices, the last price and the old tag, and add a trailing bb
 * marker.
 */
package com.zentavia.htx.common.dto;

import com.zentavia.util.DateHelper;
import com.zentavia.util.formatting.TextFormatter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class MarketDepth implements Serializable {
  private static final long serialVersionUID = 1L;

  public MarketDepth() {
  }

  /**
   * Quotes and trades are re-created one by one into this object's own lists. The other fields,
   * including the event Date, are assigned by reference. Both of the other depth's lists must be
   * non-null, since they are iterated.
   */
  public MarketDepth(MarketDepth other) {
    this.dir_ = other.dir_;
    this.productId_ = other.productId_;
    this.lastPrice_ = other.lastPrice_;
    this.oldPrice_ = other.oldPrice_;
    this.eventDt_ = other.eventDt_;
    this.modifier_ = other.modifier_;
    this.error_ = other.error_;

    for (Quote q : other.quotes_) {
      this.quotes_.add(new Quote(q));
    }
    for (Trade t : other.trades_) {
      this.trades_.add(new Trade(t));
    }

    this.auctionMarketId_ = other.auctionMarketId_;
    this.auctionId_ = other.auctionId_;
    this.blockBookId_ = other.blockBookId_;
  }

  public String toString() {
    StringBuilder sb = new StringBuilder();
    if (auctionMarketId_ != null) {
      sb.append("AuctionMarketId ").append(auctionMarketId_).append(" ");
    }

    if (auctionId_ != null) {
      sb.append("auctionId ").append(auctionId_).append(" ");
    }

    // Any direction other than B prints as Offer, including null.
    sb.append(this.dir_ == QuoteDirection.B ? "Bid" : "Offer");

    for (Quote q : quotes_) {
      sb.append(" <");

      // quantities and prices are shown only outside block books
      if (getBlockBookId() == null) {
        // These quantities are unboxed, so they must be non-null. With zero hidden quantity, only
        // the displayed amount prints. Otherwise the total is displayed plus hidden plus filled,
        // so display 5, hidden 10 and filled 3 print 5/18 before the price.
        if (q.getHiddenQty().doubleValue() == 0) {
          sb.append(TextFormatter.strNumberOpt1(q.getDisplayQty()));
        } else {
          double fullQty = q.getDisplayQty() + q.getHiddenQty() + q.getFilledQty();

          sb.append(TextFormatter.strNumberOpt1(q.getDisplayQty()));
          sb.append("/").append(TextFormatter.strNumberOpt1(fullQty));
        }

        sb.append("@");
        sb.append(TextFormatter.strNumberOpt3(q.getPrice()));
      }

      sb.append(" ").append(q.getTradeCode());

      sb.append(" q").append(q.getId());

      // KILL-state quotes get a k marker, and a set kill-clearing time follows, formatted with the
      // hh:mm:ss pattern.
      if (q.getState() == QuoteState.KILL) {
        sb.append(" k");
      }

      if (q.getKillClearing() != null) {
        sb.append(" ").append(DateHelper.dateToStr(q.getKillClearing(), "hh:mm:ss"));
      }

      sb.append(">");
    }

    // Each trade renders as (qty@price A->B tId), where A and B are the aggressor and aggressee
    // trade codes. A null party leaves its side of the arrow empty.
    for (Trade t : trades_) {
      sb.append(" (");

      if (getBlockBookId() == null) {
        sb.append(TextFormatter.strNumberOpt1(t.getQty())).append("@");
        sb.append(TextFormatter.strNumberOpt3(t.getPrice()));
      }
      sb.append(" ");

      if (t.getAggressor() != null)
        sb.append(t.getAggressor().getTradeCode());

      sb.append("->");

      if (t.getAggressee() != null)
        sb.append(t.getAggressee().getTradeCode());

      sb.append(" t").append(t.getId());

      sb.append(")");
    }

    // last price
    if (lastPrice_ != null && getBlockBookId() == null) {
      sb.append(" last ").append(TextFormatter.strNumberOpt3(lastPrice_));
    }

    // modifier
    if (modifier_ != null) {
      sb.append(" ").append(modifier_);
    }

    // tags
    if (oldPrice_ && getBlockBookId() == null) {
      sb.append(" old");
    }

    // The product id always prints; it shows 0 when never set, because the field is a primitive
    // long.
    sb.append(" p").append(productId_);

    if (getBlockBookId() != null) {
      sb.append(" bb");
    }

    return sb.toString();
  }

  /**
   * Starts as an empty list, so the copy constructor can add to it without a setter call.
   * getQuotes returns this list itself, not a copy.
   */
  private List<Quote> quotes_ = new ArrayList<>();
  private QuoteDirection dir_;

  private List<Trade> trades_ = new ArrayList<>();

  /**
   * Null means there is no last price, and toString then skips it.
   */
  private Double lastPrice_;
  // true if the price is old
  private boolean oldPrice_;
  private Date eventDt_;

  private String modifier_;

  private boolean error_;

  private long productId_;

  /**
   * When set, toString prints the auction market id and the auction id first. Whether blockBookId_
   * is non-null is the only thing that decides block book formatting.
   */
  private Long auctionId_;
  private Long auctionMarketId_;
  private Long blockBookId_;

  public List<Quote> getQuotes() {
    return this.quotes_;
  }

  public void setQuotes(List<Quote> quotes) {
    this.quotes_ = quotes;
  }

  public QuoteDirection getDir() {
    return this.dir_;
  }

  public void setDir(QuoteDirection dir) {
    this.dir_ = dir;
  }

  public List<Trade> getTrades() {
    return this.trades_;
  }

  public void setTrades(List<Trade> trades) {
    this.trades_ = trades;
  }

  public boolean getOldPrice() {
    return this.oldPrice_;
  }

  public void setOldPrice(boolean oldPrice) {
    this.oldPrice_ = oldPrice;
  }

  public Date getEventDt() {
    return this.eventDt_;
  }

  public void setEventDt(Date eventDt) {
    this.eventDt_ = eventDt;
  }

  public String getModifier() {
    return this.modifier_;
  }

  public void setModifier(String modifier) {
    this.modifier_ = modifier;
  }

  public boolean getError() {
    return this.error_;
  }

  public void setError(boolean error) {
    this.error_ = error;
  }

  public Double getLastPrice() {
    return this.lastPrice_;
  }

  public void setLastPrice(Double lastPrice) {
    this.lastPrice_ = lastPrice;
  }

  public long getProductId() {
    return this.productId_;
  }

  public void setProductId(long productId) {
    this.productId_ = productId;
  }

  public Long getAuctionMarketId() {
    return auctionMarketId_;
  }

  public void setAuctionMarketId(Long auctionId) {
    auctionMarketId_ = auctionId;
  }

  public Long getAuctionId() {
    return auctionId_;
  }

  public void setAuctionId(Long auctionId) {
    auctionId_ = auctionId;
  }

  public Long getBlockBookId() {
    return blockBookId_;
  }

  public void setBlockBookId(Long blockBookId) {
    blockBookId_ = blockBookId;
  }
}
