/*
 * Holds one side's side code, order id and commission as unparsed strings, each set and read
 * through a plain accessor pair.
 */
package com.zentavia.client.model.obj;

public class TrdCapRptSideGrp
   {
   private String side_;
   private String orderId_;
   private String commission_;
   
   public String getSide()
      {
      return side_;
      }

   public void setSide(String side)
      {
      this.side_ = side;
      }

   public String getOrderId()
      {
      return orderId_;
      }
   
   public void setOrderId(String orderId)
      {
      this.orderId_ = orderId;
      }

   public String getCommission()
      {
      return commission_;
      }

   public void setCommission(String commission)
      {
      this.commission_ = commission;
      }
   @Override
   public String toString()
      {
      // Builds a one-line summary in which a null field shows as the text null; for example, side
      // 1, no order id and commission 2.5 give Side=1, OrderID=null Commission=2.5, with no comma
      // before Commission.
      StringBuilder sb = new StringBuilder();
      sb.append("Side=" +side_);
      sb.append(", OrderID=" +orderId_);
      sb.append(" Commission=" +commission_);
      return sb.toString();
      }


   }
