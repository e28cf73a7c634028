package com.zentavia.client.model.obj;

import com.zentavia.htx.common.dto.QuoteDirection;

import java.util.Date;

/**
 * Report on a trade message; price and quantity are kept as text exactly as received, not parsed
 * as numbers.
 */
public class TradeReport
   {
   private Long id_;
   private String productCode_;
   private String severity_;
   private String statusCode_;
   private String message_;
   private QuoteDirection side_;
   private Date lastUpdated_;
   private Date sendReceiveTime_;
   private String participantCode_;
   private String username_;
   private String price_;
   private String qty_;
   
   @Override
   public String toString()
      {
      // One-line log form; every null field prints as "null".
      return "i"+id_+" "+severity_+" "+statusCode_+" "+side_+" p"+productCode_+" "+lastUpdated_+" - "+message_ + "  price:"+price_ + " qty:"+qty_;
      }
   
   // **********************************************************
   // getters, setters
   // **********************************************************
   
   /**
    * @return the id_
    */
   public Long getId()
      {
      return id_;
      }
   /**
    * @param id the id to set
    */
   public void setId(Long id)
      {
      this.id_ = id;
      }
   /**
    * @return the severity_
    */
   public String getSeverity()
      {
      return severity_;
      }
   /**
    * @param severity_ the severity to set
    */
   public void setSeverity(String severity)
      {
      severity_ = severity;
      }
   /**
    * @return the statusCode_
    */
   public String getStatusCode()
      {
      return statusCode_;
      }
   /**
    * @param severityCode the statusCode to set
    */
   public void setStatusCode(String severityCode)
      {
      statusCode_ = severityCode;
      }
   /**
    * @return the side_
    */
   public QuoteDirection getSide()
      {
      return side_;
      }
   /**
    * @param side_ the side to set
    */
   public void setSide(QuoteDirection side)
      {
      this.side_ = side;
      }
   /**
    * @return the lastUpdated_
    */
   public Date getLastUpdated()
      {
      return lastUpdated_;
      }
   /**
    * @param lastUpdated the lastUpdated to set
    */
   public void setLastUpdated(Date lastUpdated)
      {
      lastUpdated_ = lastUpdated;
      }
   /**
    * @return the productCode_
    */
   public String getProductCode()
      {
      return productCode_;
      }
   /**
    * @param productId the productCode to set
    */
   public void setProductCode(String productId)
      {
      this.productCode_ = productId;
      }
   /**
    * @return the message_
    */
   public String getMessage()
      {
      return message_;
      }
   /**
    * @param message the message to set
    */
   public void setMessage(String message)
      {
      message_ = message;
      }
   /**
    * @return the participantCode_
    */
   public String getParticipantCode()
      {
      return participantCode_;
      }

   /**
    * @param participantCode_ the participantCode_ to set
    */
   public void setParticipantCode(String participantCode)
      {
      this.participantCode_ = participantCode;
      }

   /**
    * @return the username_
    */
   public String getUsername()
      {
      return username_;
      }

   /**
    * @param username_ the username_ to set
    */
   public void setUsername(String username)
      {
      this.username_ = username;
      }

   /**
    * @return the price_
    */
   public String getPrice()
      {
      return price_;
      }
   /**
    * @param price_ the price_ to set
    */
   public void setPrice(String price)
      {
      this.price_ = price;
      }
   /**
    * @return the qty_
    */
   public String getQty()
      {
      return qty_;
      }
   /**
    * @param qty_ the qty_ to set
    */
   public void setQty(String qty)
      {
      this.qty_ = qty;
      }
   /**
    * @return the sendReceiveTime_
    */
   public Date getStpSendReceiveTime()
      {
      return sendReceiveTime_;
      }
   /**
    * @param stpSendReceiveTime the sendReceiveTime_ to set
    */
   public void setStpSendReceiveTime(Date stpSendReceiveTime)
      {
      this.sendReceiveTime_ = stpSendReceiveTime;
      }
   }
