package com.zentavia.client.model.obj;

import com.zentavia.htx.common.dto.EventAction;
import com.zentavia.htx.common.dto.TradeDirection;
import com.zentavia.htx.common.dto.TradeState;

import java.io.Serializable;
import java.util.Date;

/**
 * Serializable event for a trade, holding one detail event for each side: the aggressor and the
 * aggressee.
 */
public class TradeEvent implements Event, Serializable
   {
   /**
    * Fixed version id; keep it stable while serialized forms must still be read.
    */
   private static final long serialVersionUID = 1L;
   private Long id_;
   private Long tradeId_;
   private TradeState state_;
   /**
    * Quantity and price are boxed doubles and may be null when not supplied.
    */
   private Double qty_;
   private Double price_;
   private Double revenue_;
   private Double accruedInterest_;
   private Long productId_;
   
   private TradeDetailEvent aggressee_;
   private TradeDetailEvent aggressor_;
   private Date time_;
   private Date settleDt_;
   private Date expiry_;
   private TradeDirection dir_;
   private Date updatedTime_;
   private Long expandedTradeId_;
   private Long expandedSiblingId_;
   /**
    * Primitive, so it defaults to false when never set.
    */
   private boolean displayCustomer_;
   // the comment entered with the trade
   private String comment_;
   // the user of this event
   private String user_;
   private EventAction action_;
   // the activity associated with this trade
   private String activity_;
   // the auction id, if any
   private Long auctionId_;
   private Long gcTradeId_;
   
   // **********************************************************************************
   // getters, setters
   // **********************************************************************************
   
   /**
    * @return the accruedInterest_
    */
   public Double getAccruedInterest()
      {
      return accruedInterest_;
      }
   /**
    * @param accruedInterest_ the accruedInterest_ to set
    */
   public void setAccruedInterest(Double accruedInterest)
      {
      accruedInterest_ = accruedInterest;
      }
   /**
    * @return the aggressee_
    */
   public TradeDetailEvent getAggressee()
      {
      return aggressee_;
      }
   /**
    * @param aggressee_ the aggressee to set
    */
   public void setAggressee(TradeDetailEvent aggressee)
      {
      aggressee_ = aggressee;
      }
   /**
    * @return the aggressor_
    */
   public TradeDetailEvent getAggressor()
      {
      return aggressor_;
      }
   /**
    * @param aggressor_ the aggressor to set
    */
   public void setAggressor(TradeDetailEvent aggressor)
      {
      aggressor_ = aggressor;
      }
   /**
    * @return the id_
    */
   @Override
   public Long getId()
      {
      return id_;
      }
   /**
    * @param id_ the id to set
    */
   public void setId(Long id)
      {
      id_ = id;
      }
   /**
    * @return the price_
    */
   public Double getPrice()
      {
      return price_;
      }
   /**
    * @param price_ the price to set
    */
   public void setPrice(Double price)
      {
      price_ = price;
      }
   /**
    * @return the productId_
    */
   public Long getProductId()
      {
      return productId_;
      }
   /**
    * @param productId_ the productId to set
    */
   public void setProductId(Long productId)
      {
      productId_ = productId;
      }
   /**
    * @return the qty_
    */
   public Double getQty()
      {
      return qty_;
      }
   /**
    * @param qty_ the qty to set
    */
   public void setQty(Double qty)
      {
      qty_ = qty;
      }
   /**
    * @return the revenue_
    */
   public Double getRevenue()
      {
      return revenue_;
      }
   /**
    * @param revenue_ the revenue to set
    */
   public void setRevenue(Double revenue)
      {
      revenue_ = revenue;
      }
   /**
    * @return the settleDt_
    */
   public Date getSettleDt()
      {
      return settleDt_;
      }
   /**
    * @param settleDt_ the settleDt to set
    */
   public void setSettleDt(Date settleDt)
      {
      settleDt_ = settleDt;
      }
   /**
    * @return the state_
    */
   public TradeState getState()
      {
      return state_;
      }
   /**
    * @param state_ the state to set
    */
   public void setState(TradeState state)
      {
      state_ = state;
      }
   /**
    * @return the action_
    */
   @Override
   public EventAction getAction()
      {
      return action_;
      }
   /**
    * @param action_ the action to set
    */
   @Override
   public void setAction(EventAction action)
      {
      action_ = action;
      }
   /**
    * @return the user_
    */
   @Override
   public String getUser()
      {
      return user_;
      }
   /**
    * @param user_ the user to set
    */
   @Override
   public void setUser(String user)
      {
      user_ = user;
      }
   /**
    * @return the time_
    */
   @Override
   public Date getTime()
      {
      return time_;
      }
   /**
    * @param time_ the time to set
    */
   @Override
   public void setTime(Date time)
      {
      time_ = time;
      }
   /**
    * @return the updatedTime_
    */
   @Override
   public Date getUpdatedTime()
      {
      return updatedTime_;
      }
   /**
    * @param lastUpdated the lastUpdated to set
    */
   @Override
   public void setUpdatedTime(Date lastUpdated)
      {
      updatedTime_ = lastUpdated;
      }
   /**
    * @return the tradeId
    */
   public Long getTradeId()
      {
      return tradeId_;
      }
   /**
    * @param tradeId the tradeId to set
    */
   public void setTradeId(Long tradeId)
      {
      tradeId_ = tradeId;
      }
   /**
    * @return the comment
    */
   public String getComment()
      {
      return comment_;
      }
   /**
    * @param comment the comment to set
    */
   public void setComment(String comment)
      {
      comment_ = comment;
      }
   /**
    * @return the dir_
    */
   public TradeDirection getDir()
      {
      return dir_;
      }
   /**
    * @param dir_ the dir to set
    */
   public void setDir(TradeDirection dir)
      {
      dir_ = dir;
      }
   /**
    * @return the displayCustomer_
    */
   public boolean isDisplayCustomer()
      {
      return displayCustomer_;
      }
   /**
    * @param displayCustomer_ the displayCustomer to set
    */
   public void setDisplayCustomer(boolean displayCustomer)
      {
      displayCustomer_ = displayCustomer;
      }
   /**
    * @return the expandedSiblingId_
    */
   public Long getExpandedSiblingId()
      {
      return expandedSiblingId_;
      }
   /**
    * @param expandedSiblingId_ the expandedSiblingId_ to set
    */
   public void setExpandedSiblingId(Long expandedSiblingId)
      {
      this.expandedSiblingId_ = expandedSiblingId;
      }
   /**
    * @return the expandedTradeId_
    */
   public Long getExpandedTradeId()
      {
      return expandedTradeId_;
      }
   /**
    * @param expandedTradeId_ the expandedTradeId_ to set
    */
   public void setExpandedTradeId(Long expandedTradeId)
      {
      this.expandedTradeId_ = expandedTradeId;
      }
   /**
    * @return the expiry_
    */
   public Date getExpiry()
      {
      return expiry_;
      }
   /**
    * @param expiry_ the expiry_ to set
    */
   public void setExpiry(Date expiry)
      {
      this.expiry_ = expiry;
      }
   /**
    * @return the activity_
    */
   public String getActivity()
      {
      return activity_;
      }
   /**
    * @param activity_ the activity_ to set
    */
   public void setActivity(String activity)
      {
      this.activity_ = activity;
      }
   /**
    * @return the auctionId_
    */
   public Long getAuctionId()
      {
      return auctionId_;
      }
   /**
    * @param id the auction id to set
    */
   public void setAuctionId(Long id)
      {
      this.auctionId_ = id;
      }
   /**
    * @return the gcTradeId_
    */
   public Long getGcTradeId()
      {
      return gcTradeId_;
      }
   /**
    * @param gcTradeId_ the gcTradeId_ to set
    */
   public void setGcTradeId(Long gcTradeId)
      {
      this.gcTradeId_ = gcTradeId;
      }
   }
