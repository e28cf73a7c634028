/*
 * Holds an instrument's symbol, security id and the source of that id as plain strings; each
 * getter and setter stores and returns its value unchanged, and nulls are allowed.
 */
package com.zentavia.client.model.obj;

public class UnderlyingInstrument
   {
   private String symbol_;
   private String securityId_;
   private String securityIdSource_;
   
   public String getSymbol()
      {
      return symbol_;
      }
   public void setSymbol(String symbol)
      {
      this.symbol_ = symbol;
      }
   public String getSecurityId()
      {
      return securityId_;
      }
   public void setSecurityId(String securityId)
      {
      this.securityId_ = securityId;
      }
   public String getSecurityIdSource()
      {
      return securityIdSource_;
      }
   public void setSecurityIdSource(String securityIdSource)
      {
      this.securityIdSource_ = securityIdSource;
      }
   }
