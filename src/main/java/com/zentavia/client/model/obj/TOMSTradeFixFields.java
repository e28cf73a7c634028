/*
 * Carries the fields of one trade report as plain text, one String per field, each with a getter
 * and a setter. There is no validation, parsing or cross-field check. Numbers, dates and counts
 * such as lastQty_, tradeDate_ and noSides_ are kept exactly as given, and only the quantity and
 * price appear in toString.
 */
package com.zentavia.client.model.obj;

public class TOMSTradeFixFields
{
    private String senderCompID_;          
    private String targetCompID_;          
    private String msgType_;               
    private String firmNo_;                
    private String pricingNo_;             
    private String uUID_;                  
    private String tradeReportID_;
    private String tradeReportTransType_;
    private String execType_;              
    private String previouslyReport_;      
    private String tradeReportReferenceID_;
    private String tradeDate_;             
    private String transactTime_;          
    private String bLPTicketType_;         
    private String securityID_;            
    private String securityIDSource_;      
    private String terminationType_;       
    private String symbolSfx_;             
    private String product_;               
    private String securityType_;          
    /**
     * noSides_ is just a string, while side_ and orderID_ hold one value each, so one side is
     * stored whatever the count says.
     */
    private String noSides_;               
    private String side_;                  
    private String orderID_;               
    /**
     * Likewise only one party fits: a single partyID_, partyIDSource_ and partyRole_ set, whatever
     * noPartyIDs_ holds.
     */
    private String noPartyIDs_;            
    private String partyID_;               
    private String partyIDSource_;         
    private String partyRole_;             
    private String account_;               
    private String currency_;              
    /**
     * At most two stipulations fit, as the numbered type and value pairs 1 and 2. noStipulations_
     * is stored separately and nothing compares it with them.
     */
    private String noStipulations_;        
    private String stipulationType1_;      
    private String stipulationValue1_;     
    private String stipulationType2_;      
    private String stipulationValue2_;     
    private String priceType_;             
    /**
     * lastPx_ and lastQty_ are the only fields that toString prints.
     */
    private String lastPx_;                
    private String qtyType_;               
    private String lastQty_;                                                  
    private String lastParPx_;             
    private String settlDate_;             
    private String allInPrice_;            
    private String delType_;               
    private String rEPOrate_;              
    /**
     * Start and end dates are text here, unlike the Date fields of SwapTrade, so any format is
     * kept as given.
     */
    private String startDate_;             
    private String endDate_;            
    private String securityAltID_;         
    private String securityAltIDSource_;

    /**
     * Every field starts null, and the setters accept any value, including null or empty strings.
     */
    public TOMSTradeFixFields()
    {
    }

    /**
     * No separator is added between the two parts. Quantity 100 and price 99.5 give "Qty:
     * 100Price: 99.5", and unset fields give "Qty: nullPrice: null".
     */
    @Override
    public String toString()
    {
        StringBuilder sb = new StringBuilder();

        sb.append("Qty: ").append(getLastQty());
        sb.append("Price: ").append(getLastPx());

        return sb.toString();
    }

    //*******************************
    // Accessors and Mutators
    //*******************************

    public String getLastQty()
    {
        return lastQty_;
    }


    public String getLastPx()
    {
        return lastPx_;
    }

    public void setLastPx(String LastPx)
    {
        this.lastPx_ = LastPx;
    }

    public void setLastQty(String LastQty)
    {
        this.lastQty_ = LastQty;
    }

    public String getSecurityAltID()
    {
        return securityAltID_;
    }

    public void setSecurityAltID(String securityAltID)
    {
        this.securityAltID_ = securityAltID;
    }

    public String getSecurityAltIDSource()
    {
        return securityAltIDSource_;
    }

    public void setSecurityAltIDSource(String securityAltIDSource)
    {
        this.securityAltIDSource_ = securityAltIDSource;
    }

    public String getSenderCompID()
    {
        return senderCompID_;
    }

    public void setSenderCompID(String senderCompID)
    {
        this.senderCompID_ = senderCompID;
    }

    public String getTargetCompID()
    {
        return targetCompID_;
    }

    public void setTargetCompID(String targetCompID)
    {
        this.targetCompID_ = targetCompID;
    }

    public String getMsgType()
    {
        return msgType_;
    }

    public void setMsgType(String msgType)
    {
        this.msgType_ = msgType;
    }

    public String getFirmNo()
    {
        return firmNo_;
    }

    public void setFirmNo(String firmNo)
    {
        this.firmNo_ = firmNo;
    }

    public String getPricingNo()
    {
        return pricingNo_;
    }

    public void setPricingNo(String pricingNo)
    {
        this.pricingNo_ = pricingNo;
    }

    /**
     * The accessor names upper-case the field's first letter, so uUID_ is reached through getUUID
     * and setUUID, bLPTicketType_ through getBLPTicketType, and rEPOrate_ through getREPOrate.
     */
    public String getUUID()
    {
        return uUID_;
    }

    public void setUUID(String uUID)
    {
        this.uUID_ = uUID;
    }

    public String getTradeReportID()
    {
        return tradeReportID_;
    }

    public void setTradeReportID(String tradeReportID)
    {
        this.tradeReportID_ = tradeReportID;
    }

    public String getTradeReportTransType()
    {
        return tradeReportTransType_;
    }

    public void setTradeReportTransType(String tradeReportTransType)
    {
        this.tradeReportTransType_ = tradeReportTransType;
    }

    public String getExecType()
    {
        return execType_;
    }

    public void setExecType(String execType)
    {
        this.execType_ = execType;
    }

    public String getPreviouslyReport()
    {
        return previouslyReport_;
    }

    public void setPreviouslyReport(String previouslyReport)
    {
        this.previouslyReport_ = previouslyReport;
    }

    public String getTradeReportReferenceID()
    {
        return tradeReportReferenceID_;
    }

    public void setTradeReportReferenceID(String tradeReportReferenceID)
    {
        this.tradeReportReferenceID_ = tradeReportReferenceID;
    }

    /**
     * Held as text with no date format imposed, so the value reads back exactly as it was set.
     */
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

    public String getBLPTicketType()
    {
        return bLPTicketType_;
    }

    public void setBLPTicketType(String bLPTicketType)
    {
        this.bLPTicketType_ = bLPTicketType;
    }

    public String getSecurityID()
    {
        return securityID_;
    }

    public void setSecurityID(String securityID)
    {
        this.securityID_ = securityID;
    }

    public String getSecurityIDSource()
    {
        return securityIDSource_;
    }

    public void setSecurityIDSource(String securityIDSource)
    {
        this.securityIDSource_ = securityIDSource;
    }

    public String getTerminationType()
    {
        return terminationType_;
    }

    public void setTerminationType(String terminationType)
    {
        this.terminationType_ = terminationType;
    }

    public String getSymbolSfx()
    {
        return symbolSfx_;
    }

    public void setSymbolSfx(String symbolSfx)
    {
        this.symbolSfx_ = symbolSfx;
    }

    public String getProduct()
    {
        return product_;
    }

    public void setProduct(String product)
    {
        this.product_ = product;
    }

    public String getSecurityType()
    {
        return securityType_;
    }

    public void setSecurityType(String securityType)
    {
        this.securityType_ = securityType;
    }

    /**
     * Returns the count text as stored; it is never turned into a number here.
     */
    public String getNoSides()
    {
        return noSides_;
    }

    public void setNoSides(String noSides)
    {
        this.noSides_ = noSides;
    }

    public String getSide()
    {
        return side_;
    }

    public void setSide(String side)
    {
        this.side_ = side;
    }

    public String getOrderID()
    {
        return orderID_;
    }

    public void setOrderID(String orderID)
    {
        this.orderID_ = orderID;
    }

    public String getNoPartyIDs()
    {
        return noPartyIDs_;
    }

    public void setNoPartyIDs(String noPartyIDs)
    {
        this.noPartyIDs_ = noPartyIDs;
    }

    public String getPartyID()
    {
        return partyID_;
    }

    public void setPartyID(String partyID)
    {
        this.partyID_ = partyID;
    }

    public String getPartyIDSource()
    {
        return partyIDSource_;
    }

    public void setPartyIDSource(String partyIDSource)
    {
        this.partyIDSource_ = partyIDSource;
    }

    public String getPartyRole()
    {
        return partyRole_;
    }

    public void setPartyRole(String partyRole)
    {
        this.partyRole_ = partyRole;
    }

    public String getAccount()
    {
        return account_;
    }

    public void setAccount(String account)
    {
        this.account_ = account;
    }

    public String getCurrency()
    {
        return currency_;
    }

    public void setCurrency(String currency)
    {
        this.currency_ = currency;
    }

    public String getNoStipulations()
    {
        return noStipulations_;
    }

    public void setNoStipulations(String noStipulations)
    {
        this.noStipulations_ = noStipulations;
    }

    /**
     * Each type and value of a pair is read and written on its own, so a type can be set without
     * its value.
     */
    public String getStipulationType1()
    {
        return stipulationType1_;
    }

    public void setStipulationType1(String stipulationType1)
    {
        this.stipulationType1_ = stipulationType1;
    }

    public String getStipulationValue1()
    {
        return stipulationValue1_;
    }

    public void setStipulationValue1(String stipulationValue1)
    {
        this.stipulationValue1_ = stipulationValue1;
    }

    public String getStipulationType2()
    {
        return stipulationType2_;
    }

    public void setStipulationType2(String stipulationType2)
    {
        this.stipulationType2_ = stipulationType2;
    }

    public String getStipulationValue2()
    {
        return stipulationValue2_;
    }

    public void setStipulationValue2(String stipulationValue2)
    {
        this.stipulationValue2_ = stipulationValue2;
    }

    public String getPriceType()
    {
        return priceType_;
    }

    public void setPriceType(String priceType)
    {
        this.priceType_ = priceType;
    }

    public String getQtyType()
    {
        return qtyType_;
    }

    public void setQtyType(String qtyType)
    {
        this.qtyType_ = qtyType;
    }

    public String getLastParPx()
    {
        return lastParPx_;
    }

    public void setLastParPx(String lastParPx)
    {
        this.lastParPx_ = lastParPx;
    }

    public String getSettlDate()
    {
        return settlDate_;
    }

    public void setSettlDate(String settlDate)
    {
        this.settlDate_ = settlDate;
    }

    public String getAllInPrice()
    {
        return allInPrice_;
    }

    public void setAllInPrice(String allInPrice)
    {
        this.allInPrice_ = allInPrice;
    }

    public String getDelType()
    {
        return delType_;
    }

    public void setDelType(String delType)
    {
        this.delType_ = delType;
    }

    public String getREPOrate()
    {
        return rEPOrate_;
    }

    public void setREPOrate(String rEPOrate)
    {
        this.rEPOrate_ = rEPOrate;
    }

    public String getStartDate()
    {
        return startDate_;
    }

    public void setStartDate(String startDate)
    {
        this.startDate_ = startDate;
    }

    public String getEndDate()
    {
        return endDate_;
    }

    /**
     * Like every setter here, this is a plain assignment: the last call wins and no other field
     * changes.
     */
    public void setEndDate(String endDate)
    {
        this.endDate_ = endDate;
    }
}
