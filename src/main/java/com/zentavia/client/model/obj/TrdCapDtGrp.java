/*
 * Holds a trade date and a transact time as plain strings, which are set and read through paired
 * accessors with no parsing or checks.
 */
package com.zentavia.client.model.obj;

public class TrdCapDtGrp
   {
   private String tradeDate_;
   private String transactTime_;
   
   public String getTradeDate()
      {
      return tradeDate_;
      }
   public void setTradeDate(String tradeDate)
      {
      this.tradeDate_ = tradeDate;
      }
   public String getTransactTime()
      {
      return transactTime_;
      }
   public void setTransactTime(String transactTime)
      {
      this.transactTime_ = transactTime;
      }
   
   
   }
