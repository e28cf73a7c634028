package com.zentavia.client.model.obj;

import com.zentavia.comm.converter.ConverterTag;
import com.zentavia.htx.common.dto.QuoteDirection;
import com.zentavia.util.formatting.TextFormatter;

import java.io.Serializable;
import java.util.Date;

/**
 * Serializable snapshot of one trade detail carried inside a TradeEvent; it keeps the quote by id
 * and electronic flag by value, unlike TradeDetail, which holds the Quote object.
 */
public class TradeDetailEvent implements Serializable
   {
   /**
    * Fixed version id; changing it or the field layout affects reading previously serialized
    * instances.
    */
   private static final long serialVersionUID = 1L;
   
   private Long id_;
   private Long tradeDetailId_;
   /**
    * some other place references id
    */
   private Long externalTradeId_; 
   private Date externalTime_;
   private Double commission_;
   private Double netPrice_;
   private Double principal_;
   private Double netProceeds_;
   // the quote associated with this detail
   private Long quoteId_;
   private String tradeCode_;
   private String participantCode_;
   private String organizationCode_;
   private String traderUsername_;
   private QuoteDirection dir_;
   private Date stpAck_;
   private Date stpAcp_;
   private boolean acpRequired_;
   private String stpCheck_;
   /**
    * Boxed so that null, meaning not set, can be told apart from false.
    */
   private Boolean discountApplied_;
   private Boolean electronic_;
   private Date lastStpTime_;
   private Integer revision_;
   
   /**
    * Compact log form: net price, trade code, then "d" and the id; a null trade code or id prints
    * as "null".
    */
   @Override
   public String toString()
      {
      StringBuilder sb = new StringBuilder();
      sb.append(" ");
      sb.append(TextFormatter.strNumberOpt3(netPrice_));
      sb.append(" ");
      sb.append(tradeCode_);
      sb.append(" d").append(id_);
      return sb.toString();
      }
   
   // **********************************************************************
   // getters / setters 
   // **********************************************************************
   
   /**
    * @return the commission_
    */
   public Double getCommission()
      {
      return commission_;
      }
   /**
    * @param commission_ the commission_ to set
    */
   public void setCommission(Double commission)
      {
      commission_ = commission;
      }
   /**
    * @return the netPrice_
    */
   public Double getNetPrice()
      {
      return netPrice_;
      }
   /**
    * @param netPrice_ the netPrice_ to set
    */
   public void setNetPrice(Double netPrice)
      {
      netPrice_ = netPrice;
      }
   
   /**
    * @return the netProceeds_
    */
   public Double getNetProceeds()
      {
      return netProceeds_;
      }
   
   /**
    * @param netProceeds_ the netProceeds_ to set
    */
   public void setNetProceeds(Double netProceeds)
      {
      netProceeds_ = netProceeds;
      }
   
   /**
    * @return the principal_
    */
   public Double getPrincipal()
      {
      return principal_;
      }
   /**
    * @param principal_ the principal_ to set
    */
   public void setPrincipal(Double principal)
      {
      principal_ = principal;
      }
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
    * @return the dir_
    */
   public QuoteDirection getDir()
      {
      return dir_;
      }
   /**
    * @param dir_ the dir_ to set
    */
   public void setDir(QuoteDirection dir)
      {
      this.dir_ = dir;
      }
   /**
    * @return the tradeCode_
    */
   public String getTradeCode()
      {
      return tradeCode_;
      }
   /**
    * @param tradeCode_ the tradeCode_ to set
    */
   public void setTradeCode(String tradeCode)
      {
      tradeCode_ = tradeCode;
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
      participantCode_ = participantCode;
      }
   /**
    * @return the organizationCode_
    */
   public String getOrganizationCode()
      {
      return organizationCode_;
      }
   /**
    * @param organizationCode_ the organizationCode_ to set
    */
   public void setOrganizationCode(String organizationCode)
      {
      organizationCode_ = organizationCode;
      }
   /**
    * @return the stpAck
    */
   public Date getStpAck()
      {
      return stpAck_;
      }
   /**
    * @param stpAck the stpAck to set
    */
   public void setStpAck(Date stpAck)
      {
      this.stpAck_ = stpAck;
      }
   
   /**
    * @return the discount applied
    */
   @ConverterTag(ignore=true)
   public Boolean getDiscountApplied()
      {
      return discountApplied_;
      }
   /**
    * @param b the discount applied flag to set
    */
   public void setDiscountApplied(Boolean b)
      {
      this.discountApplied_ = b;
      }
   /**
    * @return the stpCheck
    */
   public String getStpCheck()
      {
      return stpCheck_;
      }
   /**
    * @param stpCheck the stpCheck to set
    */
   public void setStpCheck(String stpCheck)
      {
      this.stpCheck_ = stpCheck;
      }
   /**
    * @return the traderUsername_
    */
   public String getTraderUsername()
      {
      return traderUsername_;
      }
   /**
    * @param traderUsername_ the traderUsername_ to set
    */
   public void setTraderUsername(String traderUsername)
      {
      this.traderUsername_ = traderUsername;
      }
   /**
    * @return the stpAcp_
    */
   public Date getStpAcp()
      {
      return stpAcp_;
      }
   /**
    * @param stpAcp_ the stpAcp_ to set
    */
   public void setStpAcp(Date stpAcp)
      {
      this.stpAcp_ = stpAcp;
      }
   /**
    * @return the acpRequired
    */
   public boolean getAcpRequired()
      {
      return acpRequired_;
      }
   /**
    * @param acpRequired the acpRequired to set
    */
   public void setAcpRequired(boolean acpRequired)
      {
      this.acpRequired_ = acpRequired;
      }
   /**
    * @return the externalTradeId_
    */
   public Long getExternalTradeId()
      {
      return externalTradeId_;
      }

   /**
    * @param externalTradeId_ the externalTradeId_ to set
    */
   public void setExternalTradeId(Long externalTradeId)
      {
      this.externalTradeId_ = externalTradeId;
      }

   /**
    * @return the externalTime_
    */
   public Date getExternalTime()
      {
      return externalTime_;
      }

   /**
    * @param externalTime_ the externalTime_ to set
    */
   public void setExternalTime(Date externalTime)
      {
      this.externalTime_ = externalTime;
      }

   /**
    * @return the tradeDetailId_
    */
   public Long getTradeDetailId()
      {
      return tradeDetailId_;
      }

   /**
    * @param detailId the tradeDetailId_ to set
    */
   public void setTradeDetailId(Long detailId)
      {
      this.tradeDetailId_ = detailId;
      }

   /**
    * @return the electronic_
    */
   public Boolean getElectronic()
      {
      return electronic_;
      }

   /**
    * @param isElectronic the electronic_ to set
    */
   public void setElectronic(Boolean isElectronic)
      {
      this.electronic_ = isElectronic;
      }

   /**
    * @return the quoteId
    */
   public Long getQuoteId()
      {
      return quoteId_;
      }

   /**
    * @param quoteId the quoteId to set
    */
   public void setQuoteId(Long quoteId)
      {
      this.quoteId_ = quoteId;
      }

   /**
    * @return the lastStpTime_
    */
   public Date getLastStpTime()
      {
      return lastStpTime_;
      }
   
   /**
    * @param lastStpTime_ the lastStpTime_ to set
    */
   public void setLastStpTime(Date lastStpTime)
      {
      this.lastStpTime_ = lastStpTime;
      }

   /**
    * @return the revision_
    */
   public Integer getRevision()
      {
      return revision_;
      }

   /**
    * @param revision_ the revision_ to set
    */
   public void setRevision(Integer revision)
      {
      this.revision_ = revision;
      }
   }
