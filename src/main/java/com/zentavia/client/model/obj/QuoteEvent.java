package com.zentavia.client.model.obj;

import com.zentavia.comm.converter.ConverterTag;
import com.zentavia.htx.common.dto.EventAction;
import com.zentavia.htx.common.dto.OrderType;
import com.zentavia.htx.common.dto.QuoteApproach;
import com.zentavia.htx.common.dto.QuoteDirection;
import com.zentavia.htx.common.dto.QuoteKillReason;
import com.zentavia.htx.common.dto.QuoteState;
import com.zentavia.htx.common.dto.QuoteType;
import com.zentavia.htx.common.dto.TradeState;
import com.zentavia.util.formatting.TextFormatter;

import java.beans.Transient;
import java.util.Date;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * An event record of a quote's state at one action. The quantities are primitive doubles, so they
 * are never null and default to 0.
 */
public class QuoteEvent implements Event {

    private static Logger log_ = LoggerFactory.getLogger(QuoteEvent.class);
    private long id_;
    private long quoteId_;
    private long productId_;
    private Double price_;
    private Double yield_;
    /**
     * The getters and setters box and unbox these primitives, so passing null to a setter throws
     * NullPointerException.
     */
    private double displayQty_;
    private double hiddenQty_ = 0;
    private double filledQty_ = 0;
    private double lastFilledQty_ = 0;
    private String traderUsername_;
    private String brokerUsername_;
    private QuoteApproach approach_;
    private String tradeCode_;
    private QuoteDirection dir_;
    private Product product_;
    private QuoteType type_;
    private QuoteState state_;
    private OrderType orderType_;
    private boolean offscreen_;
    private boolean noHighlight_;
    private boolean allOrNone_;
    private boolean stopFlashing_;
    private boolean eitherOr_;
    private boolean fok_;
    private boolean fas_;
    private boolean lots_;
    private int pickGive_;
    private Date time_;
    private Date updatedTime_;
    private String user_;
    private EventAction action_;
    private boolean tradeTimeOnly_;
    private String clOrdId_;
    private String senderId_;
    private String message_;
    /* when this quote was killed why */
    private QuoteKillReason killReason_;
    /* was this order re-posted */
    private boolean reposted_;
    /**
     * A reference to the related Quote. The event's own fields are separate copies and are not
     * synced with it.
     */
    private Quote quote_;
    private boolean blockbook_;
    private TradeState tradeState_;

    /**
     * @return the totalQty
     */
    @ConverterTag(ignore = true)
    public Double getTotalQty() {
        return getAvailableQty() + getFilledQty();
    }

    @ConverterTag(ignore = true)
    public Double getAvailableQty() {
        return getDisplayQty() + getHiddenQty();
    }

    public Double getFilledQty() {
        return filledQty_;
    }

    public Double getDisplayQty() {
        return displayQty_;
    }

    /**
     * Unboxes, so null throws NullPointerException.
     */
    public void setDisplayQty(Double displayQty) {
        displayQty_ = displayQty;
    }

    public Double getHiddenQty() {
        return hiddenQty_;
    }

    /**
     * Unboxes, so null throws NullPointerException.
     */
    public void setHiddenQty(Double hiddenQty) {
        hiddenQty_ = hiddenQty;
    }

    /**
     * Unboxes, so null throws NullPointerException.
     */
    public void setFilledQty(Double filledQty) {
        filledQty_ = filledQty;
    }

    /**
     * @return the action
     */
    @Override
    public EventAction getAction() {
        return action_;
    }

    /**
     * @param action
     *            the action to set
     */
    @Override
    public void setAction(EventAction action) {
        action_ = action;
    }

    /**
     * @return the user
     */
    @Override
    public String getUser() {
        return user_;
    }

    /**
     * @param user
     *            the user to set
     */
    @Override
    public void setUser(String user) {
        user_ = user;
    }

    /**
     * @return the time
     */
    @Override
    public Date getTime() {
        return time_;
    }

    /**
     * @param time
     *            the time to set
     */
    @Override
    public void setTime(Date time) {
        time_ = time;
    }

    /**
     * @return the updatedTime
     */
    @Override
    public Date getUpdatedTime() {
        return updatedTime_;
    }

    /**
     * @param updatedTime
     *            the updatedTime to set
     */
    @Override
    public void setUpdatedTime(Date updatedTime) {
        updatedTime_ = updatedTime;
    }

    /**
     * @return the allOrNone
     */
    public boolean getAllOrNone() {
        return allOrNone_;
    }

    /**
     * @param allOrNone
     *            the allOrNone to set
     */
    public void setAllOrNone(boolean allOrNone) {
        allOrNone_ = allOrNone;
    }

    /**
     * @return the fas
     */
    public boolean getFas() {
        return fas_;
    }

    /**
     * @param fas
     *            the fas to set
     */
    public void setFas(boolean fas) {
        fas_ = fas;
    }

    /**
     * @return the fok
     */
    public boolean getFok() {
        return fok_;
    }

    /**
     * @param fok
     *            the fok to set
     */
    public void setFok(boolean fok) {
        fok_ = fok;
    }

    /**
     * @return the approach
     */
    public QuoteApproach getApproach() {
        return approach_;
    }

    /**
     * @param approach
     *            the approach to set
     */
    public void setApproach(QuoteApproach approach) {
        approach_ = approach;
    }

    /**
     * @return the brokerUsername
     */
    public String getBrokerUsername() {
        return brokerUsername_;
    }

    /**
     * @param brokerUsername
     *            the brokerUsername to set
     */
    public void setBrokerUsername(String brokerUsername) {
        brokerUsername_ = brokerUsername;
    }

    /**
     * @return the dir
     */
    public QuoteDirection getDir() {
        return dir_;
    }

    /**
     * @param dir
     *            the dir to set
     */
    public void setDir(QuoteDirection dir) {
        dir_ = dir;
    }

    /**
     * @return the id
     */
    @Override
    public Long getId() {
        return id_;
    }

    /**
     * @param id
     *            the id to set
     */
    public void setId(Long id) {
        id_ = id;
    }

    /**
     * @return the lastFilledQty
     */
    public Double getLastFilledQty() {
        return lastFilledQty_;
    }

    /**
     * @param lastFilledQty
     *            the lastFilledQty to set
     */
    public void setLastFilledQty(Double lastFilledQty) {
        lastFilledQty_ = lastFilledQty;
    }

    /**
     * @return the noHighlight
     */
    public boolean getNoHighlight() {
        return noHighlight_;
    }

    /**
     * @param noHighlight
     *            the noHighlight to set
     */
    public void setNoHighlight(boolean noHighlight) {
        noHighlight_ = noHighlight;
    }

    /**
     * @return the offscreen
     */
    public boolean getOffscreen() {
        return offscreen_;
    }

    /**
     * @param offscreen
     *            the offscreen to set
     */
    public void setOffscreen(boolean offscreen) {
        offscreen_ = offscreen;
    }

    /**
     * @return the orderType
     */
    public OrderType getOrderType() {
        return orderType_;
    }

    /**
     * @param orderType
     *            the orderType to set
     */
    public void setOrderType(OrderType orderType) {
        orderType_ = orderType;
    }

    /**
     * @return the price
     */
    public Double getPrice() {
        return price_;
    }

    /**
     * @param price
     *            the price to set
     */
    public void setPrice(Double price) {
        price_ = price;
    }

    /**
     * @return the product
     */
    public Product getProduct() {
        return product_;
    }

    /**
     * @param product
     *            the product to set
     */
    public void setProduct(Product product) {
        // A null product is logged and then stored anyway. Unlike Quote.setProduct, productId_ is
        // not touched.
        if (product == null) {
            log_.info("product is null!");
        }
        product_ = product;
    }

    /**
     * @return the quoteId
     */
    public Long getQuoteId() {
        return quoteId_;
    }

    /**
     * @param quoteId
     *            the quoteId to set
     */
    public void setQuoteId(Long quoteId) {
        quoteId_ = quoteId;
    }

    /**
     * @return the state
     */
    public QuoteState getState() {
        return state_;
    }

    /**
     * @param state
     *            the state to set
     */
    public void setState(QuoteState state) {
        state_ = state;
    }

    /**
     * @return the tradeCode
     */
    public String getTradeCode() {
        return tradeCode_;
    }

    /**
     * @param tradeCode
     *            the tradeCode to set
     */
    public void setTradeCode(String tradeCode) {
        tradeCode_ = tradeCode;
    }

    /**
     * @return the type
     */
    public QuoteType getType() {
        return type_;
    }

    /**
     * @param type
     *            the type to set
     */
    public void setType(QuoteType type) {
        type_ = type;
    }

    /**
     * @return the yield
     */
    public Double getYield() {
        return yield_;
    }

    /**
     * @param yield
     *            the yield to set
     */
    public void setYield(Double yield) {
        yield_ = yield;
    }

    /**
     * @return the stopFlashing
     */
    public boolean getStopFlashing() {
        return stopFlashing_;
    }

    /**
     * @param stopFlashing
     *            the stopFlashing to set
     */
    public void setStopFlashing(boolean stopFlashing) {
        stopFlashing_ = stopFlashing;
    }

    /**
     * @return the eitherOr
     */
    public boolean getEitherOr() {
        return eitherOr_;
    }

    /**
     * @param eitherOr
     *            the eitherOr to set
     */
    public void setEitherOr(boolean eitherOr) {
        eitherOr_ = eitherOr;
    }

    /**
     * @return the lots
     */
    public boolean getLots() {
        return lots_;
    }

    /**
     * @param lots
     *            the lots to set
     */
    public void setLots(boolean lots) {
        lots_ = lots;
    }

    /**
     * @return the pickGive
     */
    public int getPickGive() {
        return pickGive_;
    }

    /**
     * @param pickGive
     *            the pickGive to set
     */
    public void setPickGive(int pickGive) {
        pickGive_ = pickGive;
    }

    /**
     * @return the productId
     */
    public long getProductId() {
        return productId_;
    }

    /**
     * @param productId
     *            the productId to set
     */
    public void setProductId(long productId) {
        productId_ = productId;
    }

    /**
     * Same layout as Quote.toString, but it always starts with "QuoteEvent", adds the event id as
     * qe and the client order id when present, and leaves off the eligibility and quantity
     * summary.
     */
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("QuoteEvent ");
        if (type_ == QuoteType.O) {
            sb.append(dir_ == QuoteDirection.B ? "Buy" : "Sell");
        } else {
            sb.append(dir_ == QuoteDirection.B ? "Bid" : "Offer");
        }
        sb.append(" ");
        // Compares the primitive directly, so there is no unboxing failure here, unlike in Quote.
        if (hiddenQty_ == 0) {
            sb.append(TextFormatter.strNumberOpt1(getDisplayQty()));
        } else {
            double total = displayQty_ + hiddenQty_ + filledQty_;
            sb.append(TextFormatter.strNumberOpt1(getDisplayQty()));
            sb.append("/").append(TextFormatter.strNumberOpt1(total));
        }
        sb.append("@");
        sb.append(TextFormatter.strNumberOpt3(price_));
        sb.append(" ");
        if (tradeCode_ != null) {
            sb.append(tradeCode_);
        } else {
            sb.append("-");
        }
        sb.append("/");
        if (traderUsername_ != null) {
            sb.append(traderUsername_);
        } else {
            sb.append("-");
        }
        sb.append(" ");
        // The LIVE state is left out, and a null state prints as "null".
        if (state_ != QuoteState.LIVE) {
            sb.append(state_);
        }
        if (state_ == QuoteState.KILL) {
            sb.append("(");
            sb.append(killReason_);
            sb.append(")");
        } else if (state_ == QuoteState.FILL || state_ == QuoteState.PFIL) {
            sb.append("/").append(TextFormatter.strNumberOpt1(filledQty_));
        }
        sb.append(" qe").append(id_);
        sb.append(" q").append(quoteId_);
        sb.append(" p").append(productId_);
        if (clOrdId_ != null) {
            sb.append(" cl").append(clOrdId_);
        }
        if (yield_ != null) {
            sb.append(" y").append(TextFormatter.strNumber2(yield_));
        }
        if (offscreen_) {
            sb.append(" ofs");
        }
        if (noHighlight_) {
            sb.append(" noh");
        }
        if (allOrNone_) {
            sb.append(" aon");
        }
        if (stopFlashing_) {
            sb.append(" sf");
        }
        return sb.toString();
    }

    /**
     * @return the traderUsername
     */
    public String getTraderUsername() {
        return traderUsername_;
    }

    /**
     * @param traderUsername
     *            the traderUsername to set
     */
    public void setTraderUsername(String traderUsername) {
        traderUsername_ = traderUsername;
    }

    /**
     * @return the tradeTimeOnly_
     */
    public boolean getTradeTimeOnly_() {
        return tradeTimeOnly_;
    }

    /**
     * @param tradeTimeOnly
     *            the tradeTimeOnly_ to set
     */
    public void setTradeTimeOnly_(boolean tradeTimeOnly) {
        tradeTimeOnly_ = tradeTimeOnly;
    }

    /**
     * @return the quote
     */
    public Quote getQuote() {
        return quote_;
    }

    /**
     * @param quote
     *            the quote to set
     */
    public void setQuote(Quote quote) {
        quote_ = quote;
    }

    /**
     * @return the clOrdId
     */
    public String getClOrdId() {
        return clOrdId_;
    }

    /**
     * @param clOrdId
     *            the clOrdId to set
     */
    public void setClOrdId(String clOrdId) {
        clOrdId_ = clOrdId;
    }

    /**
     * @return the senderId
     */
    public String getSenderId() {
        return senderId_;
    }

    /**
     * @param senderId
     *            the senderId to set
     */
    public void setSenderId(String senderId) {
        senderId_ = senderId;
    }

    /**
     * @return the message
     */
    public String getMessage() {
        return message_;
    }

    /**
     * @param message
     *            the message to set
     */
    public void setMessage(String message) {
        message_ = message;
    }

    /**
     * @return the killReason
     */
    public QuoteKillReason getKillReason() {
        return killReason_;
    }

    /**
     * @param killReason
     *            the killReason to set
     */
    public void setKillReason(QuoteKillReason killReason) {
        killReason_ = killReason;
    }

    /**
     * Requires type Q; an order with direction B is a lift, not a bid.
     */
    public boolean isBid() {
        return dir_ == QuoteDirection.B && type_ == QuoteType.Q;

    }

    public boolean isOffer() {
        return dir_ == QuoteDirection.O && type_ == QuoteType.Q;
    }

    /**
     * An order with direction O counts as a hit. A null type or direction makes all four of these
     * predicates false.
     */
    public boolean isHit() {
        return dir_ == QuoteDirection.O && type_ == QuoteType.O;
    }

    public boolean isLift() {
        return dir_ == QuoteDirection.B && type_ == QuoteType.O;
    }

    /**
     * @return the reposted
     */
    public boolean getReposted() {
        return reposted_;
    }

    /**
     * @param reposted
     *            the reposted to set
     */
    public void setReposted(boolean reposted) {
        reposted_ = reposted;
    }

    /**
     * @return the blockBook
     */
    @Transient
    public boolean isBlockBook() {
        return blockbook_;
    }

    /**
     * @param blockBook
     *            the blockBook to set
     */
    public void setBlockBook(boolean blockBook) {
        blockbook_ = blockBook;
    }

    /**
     * @return the tradeState
     */
    public TradeState getTradeState() {
        return tradeState_;
    }

    /**
     * @param tradeState
     *            the tradeState to set
     */
    public void setTradeState(TradeState tradeState) {
        tradeState_ = tradeState;
    }
}
