package com.zentavia.client.model.obj;

import com.zentavia.htx.common.dto.CurrencyType;
import com.zentavia.htx.common.dto.QuoteDirection;
import com.zentavia.htx.common.dto.SwapState;

import java.util.Date;

/**
 * Plain mutable holder for one side's detail of a trade; fields start null and no setter checks or
 * copies its argument, so Date values are shared with the caller.
 */
public class TradeDetail
   {
   private Long id_;
   /**
    * some other place references id
    */
   private Long externalTradeId_; 
   private Date externalTime_;
   private Long tradeId_;
   private Quote quote_;
   private SwapState swapState_;
   private CurrencyType currency_;
   private Double commission_;
   private Double netPrice_;
   private Double principal_;
   private Double netProceeds_;
   private String tradeCode_;
   private QuoteDirection dir_;
   private Date stpAck_;
   private Date stpAcp_;
   private boolean acpRequired_;
   private String stpCheck_;
   private String participantCode_;
   private String organizationCode_;
   private String traderUsername_;
   private String account_;
   private Date lastStpTime_;
   private Integer revision_;
   private Integer lastMqRevision_;
   private Integer mqMsgNumber_;
   private Double revenue_;
   private Double brokerRevenue_;
   private String sleevedCodes_;
   private Participant participant_;
   
   /**
    * @return true if the quote is present and electronic
    */
   public boolean isElectronic()
      {
      // Null-safe: a detail with no quote attached reports false instead of throwing.
      return (quote_ != null) && quote_.isElectronic();
      }
   
   /**
    * @return the quote_
    */
   public Quote getQuote()
      {
      return quote_;
      }
   /**
    * @param quote_ the quote_ to set
    */
   public void setQuote(Quote quote)
      {
      quote_ = quote;
      }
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
    * @return the stpAck_
    */
   public Date getStpAck()
      {
      return stpAck_;
      }
   /**
    * @param stpAck_ the stpAck_ to set
    */
   public void setStpAck(Date stpAck)
      {
      this.stpAck_ = stpAck;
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
    * @return the account
    */
   public String getAccount()
      {
      return account_;
      }
   /**
    * @param account the account to set
    */
   public void setAccount(String account)
      {
      this.account_ = account;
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

   /**
    * @return the lastMQRevision
    */
   public Integer getLastMQRevision()
      {
      return lastMqRevision_;
      }

   /**
    * @param lastMQRevision the lastMQRevision to set
    */
   public void setLastMQRevision(Integer lastMQRevision)
      {
      this.lastMqRevision_ = lastMQRevision;
      }

   /**
    * @return the mqMsgNumber
    */
   public Integer getMqMsgNumber()
      {
      return mqMsgNumber_;
      }

   /**
    * @param mqMsgNumver the mqMsgNumber to set
    */
   public void setMqMsgNumber(Integer mqMsgNumver)
      {
      this.mqMsgNumber_ = mqMsgNumver;
      }

   /**
    * @return the revenue_
    */
   public Double getRevenue()
      {
      return revenue_;
      }

   /**
    * @param revenue the revenue to set
    */
   public void setRevenue(Double revenue)
      {
      this.revenue_ = revenue;
      }
   
   /**
    * @return the brokerRevenue_
    */
   public Double getBrokerRevenue()
      {
      return brokerRevenue_;
      }

   /**
    * @param brokerRevenue the broker revenue to set
    */
   public void setBrokerRevenue(Double brokerRevenue)
      {
      brokerRevenue_ = brokerRevenue;
      }
   
   /**
    * Short form for logs: only the id, trade id and acceptance flag; a null id or trade id prints
    * as "null".
    */
   @Override
   public String toString()
      {
      StringBuilder sb = new StringBuilder();
      sb.append("{");
      sb.append("id=").append(getId()).append("; ");
      sb.append("trId=").append(getTradeId()).append("; ");
      sb.append("acpR=").append(getAcpRequired()).append(";");
      sb.append("}");
      return sb.toString();
      }
   
   // **********************************************************************
   // getters / setters
   // **********************************************************************
   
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
    * @return the tradeId_
    */
   public Long getTradeId()
      {
      return tradeId_;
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
    * @param tradeId the tradeId_ to set
    */
   public void setTradeId(Long tradeId)
      {
      this.tradeId_ = tradeId;
      }
   /**
    * @return the swapState_
    */
   public SwapState getSwapState()
      {
      return swapState_;
      }
   /**
    * @param swapState_ the swapState_ to set
    */
   public void setSwapState(SwapState swapState)
      {
      this.swapState_ = swapState;
      }
   /**
    * @return the currency_
    */
   public CurrencyType getCurrency()
      {
      return currency_;
      }
   /**
    * @param currency_ the currency_ to set
    */
   public void setCurrency(CurrencyType currency)
      {
      this.currency_ = currency;
      }
   
   /**
    * @return true if the organization code or, failing that, the trade code marks a Victor entry
    */
   public boolean hasVictorCode()
      {
      // A non-null organization code decides the answer on its own, even when it matches neither
      // code; the trade code is consulted only when the organization code is null.
      if (organizationCode_ != null)
         {
         // Exact, case-sensitive comparison: "xx" or " XX" gives false.
         return (organizationCode_.equals("XX") || organizationCode_.equals("UU"));
         }
      else
         {
         if (tradeCode_ != null)
            {
            // Case-sensitive prefix test; an empty trade code gives false.
            return tradeCode_.startsWith("V");
            }
         }
      // Reached only when both codes are null.
      return false;
      }
   /**
    * @return the participant
    */
   public Participant getParticipant()
      {
      return participant_;
      }
   /**
    * @param participant_ the participant to set
    */
   public void setParticipant(Participant participant)
      {
      this.participant_ = participant;
      }
   /**
    * @return the sleevedCodes
    */
   public String getSleevedCodes()
      {
      return sleevedCodes_;
      }
   /**
    * @param sleevedCodes the sleevedCodes to set
    */
   public void setSleevedCodes(String sleevedCodes)
      {
      this.sleevedCodes_ = sleevedCodes;
      }
   
   /**
    * @return true when this trade detail has a STP check, or has been acknowledged and needs no acceptance
    */
   public boolean isStpTerminalState()
      {
      // Order matters: any non-empty STP check ends the test with true before the acceptance flag
      // is looked at, so a detail with a check is terminal even when acceptance is required.
      if (getStpCheck() != null && !getStpCheck().isEmpty())
         return true;
      // When acceptance is required and there is no check, the acknowledgement alone is not
      // enough, and stpAcp_ is not consulted here either.
      if (getAcpRequired())
         return false;
      // Without acceptance required, an acknowledgement time is sufficient; a null acknowledgement
      // means not terminal.
      return (getStpAck() != null);
      }
   
   /**
    * @return true if this detail was sent to CDS
    */
   public boolean isSentToCDS()
      {
      // Depends only on whether an MQ revision was recorded, not on its value or on revision_;
      // setting it back to null makes the detail read as unsent.
      return (getLastMQRevision() != null);
      }
   }
