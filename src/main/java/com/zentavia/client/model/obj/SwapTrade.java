/*
 * Extends Trade with swap data: a SwapType, a deal id, start and end dates, a submit message and a
 * rate, each nullable and set through plain accessors. The copy constructor builds a SwapTrade
 * from an existing Trade's general properties and leaves the swap fields null for the caller to
 * fill in. toString gives a one-line summary that includes the seller's and buyer's trader
 * usernames.
 */
package com.zentavia.client.model.obj;

import com.zentavia.htx.common.dto.SwapType;
import com.zentavia.util.formatting.TextFormatter;

import java.util.Date;

/**
 * Entity Bean for SwapTrade.
 */
public class SwapTrade extends Trade
{
    //*****************************************
    // Fields
    //*****************************************

    private SwapType swapType_;
    private Long mwDealId_;
    private Date startDate_;
    private Date endDate_;
    private String submitMessage_;
    /**
     * Boxed, so null means no rate has been set.
     */
    private Double rate_;

    //*****************************************
    // Constructors
    //*****************************************

    public SwapTrade()
    {
    }

    /**
     * Trade's no-argument constructor runs first, then each listed Trade property is carried over
     * through its getter and setter. Trade properties not named here, and the swap fields of this
     * class, keep their defaults, so a new Trade property must be added to this list to carry
     * over.
     */
    public SwapTrade(Trade trade)
    {
        SwapTrade swapTrade = this;

        swapTrade.setId(trade.getId());
        swapTrade.setState(trade.getState());
        swapTrade.setQty(trade.getQty());
        swapTrade.setPrice(trade.getPrice());
        swapTrade.setRevenue(trade.getRevenue());
        swapTrade.setAccruedInterest(trade.getAccruedInterest());
        swapTrade.setProduct(trade.getProduct());
        swapTrade.setTime(trade.getTime());
        swapTrade.setSettleDt(trade.getSettleDt());
        swapTrade.setExpiry(trade.getExpiry());
        swapTrade.setFx(trade.getFx());
        swapTrade.setDir(trade.getDir());
        swapTrade.setExpandedTradeId(trade.getExpandedTradeId());
        swapTrade.setExpandedSiblingId(trade.getExpandedSiblingId());
        swapTrade.setDisplayCustomer(trade.getDisplayCustomer());
        swapTrade.setComment(trade.getComment());
        swapTrade.setStpSendTime(trade.getStpSendTime());

        swapTrade.setLastUpdated(trade.getLastUpdated());
        swapTrade.setAuctionId(trade.getAuctionId());
        swapTrade.setOpenPrice(trade.getOpenPrice());
        swapTrade.setClosePrice(trade.getClosePrice());
        swapTrade.setCloseAmount(trade.getCloseAmount());
        swapTrade.setOpenAmount(trade.getOpenAmount());
        swapTrade.setRepoType(trade.getRepoType());
        swapTrade.setTradeType(trade.getTradeType());
        swapTrade.setLegIndex(trade.getLegIndex());        
        swapTrade.setProduct(trade.getProduct()); 
    }

    //*****************************************
    // Accessors & Mutators
    //*****************************************

    public String getSubmitMessage()
    {
        return submitMessage_;
    }

    public void setSubmitMessage(String submitMessage)
    {
        submitMessage_ = submitMessage;
    }

    public Date getStartDate()
    {
        return startDate_;
    }

    public void setStartDate(Date startDate)
    {
        startDate_ = startDate;
    }

    public Date getEndDate()
    {
        return endDate_;
    }

    public void setEndDate(Date endDate)
    {
        endDate_ = endDate;
    }

    public SwapType getSwapType()
    {
        return swapType_;
    }

    public void setSwapType(SwapType swapType)
    {
        this.swapType_ = swapType;
    }

    public Long getMwDealId()
    {
        return mwDealId_;
    }

    public void setMwDealId(Long mwDealId)
    {
        this.mwDealId_ = mwDealId;
    }

    public Double getRate()
    {
        return rate_;
    }

    public void setRate(Double rate)
    {
        rate_ = rate;
    }

    //*****************************************
    // Object
    //*****************************************

    @Override
    public String toString()
    {
        StringBuilder sb = new StringBuilder();

        sb.append("SwapTrade");

        // Output reads like "SwapTrade id=5 deal=77 <state> type=<swap type> qty=<qty>
        // <seller>-><buyer> rev=<revenue>". A null id, deal or type prints as null, and quantity
        // and revenue pass through TextFormatter instead of being appended raw.
        sb.append(" id=").append(getId());
        sb.append(" deal=").append(mwDealId_);

        sb.append(" ").append(getState());
        sb.append(" type=").append(swapType_);
        sb.append(" qty=");
        sb.append(TextFormatter.strNumberOpt1(getQty()));

        sb.append(" ");
        TradeDetail det = getSeller();
        // A missing seller or buyer prints (null) instead of calling getTraderUsername on null.
        // For example, a trade with no buyer shows "u1->(null)".
        if (det == null)
        {
            sb.append("(null)");
        }
        else
        {
            sb.append(det.getTraderUsername());
        }
        sb.append("->");
        det = getBuyer();
        if (det == null)
        {
            sb.append("(null)");
        }
        else
        {
            sb.append(det.getTraderUsername());
        }

        sb.append(" rev=").append(TextFormatter.strNumberOpt3(getRevenue()));

        return sb.toString();
    }

}
