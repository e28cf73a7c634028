package com.zentavia.htx.common.dto;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;

/**
 * JMS object describing the TradeCaptureReport message.
 */
public class TradeCaptureReport implements Serializable {
    
	private static final long serialVersionUID = 1L;
	
    private String senderId_;
    /**
     * String ids here keep the report's text form rather than converting to numbers.
     */
    private String tradeRequestId_;      // Unique identifier for this request. Char(20).
    private String tradeRequestType_;    // Specifies the nature of the TradeCaptureReportRequest?
    private String symbol_;              // Ticker symbol. Common "human understood" representation of the 
                                         // security. SecurityID (48) value can be specified if no symbol 
                                         // exists (e.g. non-exchange traded Fixed Income Securities).
    private String symbolSfx_;
    private String securityId_;          // (length 6) Security identifier value of SecurityIDSource type
                                         // (22) - e.g. CUSIP ("459200BP9") or ISIN ("US459200BP90")
    private String securityIdSource_;    // (length 1) Identifies class or source of the SecurityID (48) value.
                                         // Required if SecurityID (48) is specified. See “SecurityIDSource(22)” 
                                         // field details for valid values.
    private int noDates_;                // Indicates total number of transaction dates returned in the message.
    /**
     * The list and its count noDates_ are set separately; nothing here keeps them in step.
     */
    private ArrayList<TrdCapDtGrp> trdCapDtGrp_;
    private String tradeReportId_;       // Unique identifier for a Trade Capture Report. Char(20).
    private String tradeReportRefId_;    // Reference identifier used with TradeReportTransType (487) = Cancel 
                                         // to cancel the original trade identified by TradeReportID(571).
    private boolean previouslyReported_; // Y=Traded previously and reported to Nasdaq this day
    /**
     * Quantity and price are kept as text, unlike the Double fields on Trade.
     */
    private String lastQty_;             // Specifies the number of shares/bonds on this trade.
    private String lastPx_;              // (Price) Specifies the price of the security.
    /**
     * Stored as a Date, so the text format described below applies only to the message, not to
     * this field.
     */
    private Date tradeDate_;             // Indicates date of trade referenced in this message in 
                                         // YYYYMMDD format. Assumed = today if NULL.
    private String transactTime_;        // (length 21) Time of execution/order creation 
                                         // (expressed in UTC/"Zulu" time) in YYYYMMDDHHMMSS.sss format.
    private int noUnderlyings_;          // Required if SecurityType (167). Specifies the number of 
                                         // repeating "UnderlyingConstituent" groups
    private ArrayList<UnderlyingInstrument> underlyings_;
    private String requestResult_;       // Indicates result of trade capture request. 
                                         // NoDates is 2 for list, NoSides is 0 for list.
    private String requestStatus_;       // Indicates status of trade capture request. 
                                         // NoDates is 2 for list, NoSides is 0 for list.
    private String timeBracket_;       // Retro and past trades
    private String execType_;
    private int noSides_;
    /**
     * noSides_ is set independently of this list's length.
     */
    private ArrayList<TrdCapRptSideGrp> trdCapRptSideGrps_;
    
    /**
     * acked_ and ackTime_ are independent fields; setting one does not set the other.
     */
    private boolean acked_;          // true if user acked the trade
    private Date ackTime_;           // time at which we acked the trade
    private String participantCode_;
   
    public String getTradeRequestId() {
		return tradeRequestId_;
	}
	public void setTradeRequestId(String tradeRequestId_) {
		this.tradeRequestId_ = tradeRequestId_;
	}
	public String getTradeRequestType() {
		return tradeRequestType_;
	}
	public void setTradeRequestType(String tradeRequestType_) {
		this.tradeRequestType_ = tradeRequestType_;
	}
	public String getSymbol() {
		return symbol_;
	}
	public void setSymbol(String symbol_) {
		this.symbol_ = symbol_;
	}
	public String getSecurityId() {
		return securityId_;
	}
	public void setSecurityId(String securityId_) {
		this.securityId_ = securityId_;
	}
	public String getTradeReportId() {
		return tradeReportId_;
	}
	public void setTradeReportId(String tradeReportId_) {
		this.tradeReportId_ = tradeReportId_;
	}
	public boolean getPreviouslyReported() {
		return previouslyReported_;
	}
	public void setPreviouslyReported(boolean previouslyReported_) {
		this.previouslyReported_ = previouslyReported_;
	}
	public String getLastQty() {
		return lastQty_;
	}
	public void setLastQty(String lastQty_) {
		this.lastQty_ = lastQty_;
	}
	public String getLastPx() {
		return lastPx_;
	}
	public void setLastPx(String lastPx_) {
		this.lastPx_ = lastPx_;
	}
	public Date getTradeDate() {
		return tradeDate_;
	}
	public void setTradeDate(Date tradeDate_) {
		this.tradeDate_ = tradeDate_;
	}
	public String getTransactTime() {
		return transactTime_;
	}
	public void setTransactTime(String transactTime_) {
		this.transactTime_ = transactTime_;
	}
	public String getSenderId() {
		return senderId_;
	}
	public void setSenderId(String senderId_) {
		this.senderId_ = senderId_;
	}
	public String getSecurityIdSource() {
		return securityIdSource_;
	}
	public void setSecurityIdSource(String securityIdSource_) {
		this.securityIdSource_ = securityIdSource_;
	}
	public int getNoDates() {
		return noDates_;
	}
	public void setNoDates(int noDates_) {
		this.noDates_ = noDates_;
	}
	/**
	 * Returns the stored list itself, so callers that modify it change this report.
	 */
	public ArrayList<TrdCapDtGrp> getTrdCapDtGrp() {
		return trdCapDtGrp_;
	}
	public void setTrdCapDtGrp(ArrayList<TrdCapDtGrp> trdCapDtGrp_) {
		this.trdCapDtGrp_ = trdCapDtGrp_;
	}
	/**
	 * @return the requestResult_
	 */
	public String getRequestResult() {
		return requestResult_;
	}
	/**
	 * @param requestResult_ the requestResult_ to set
	 */
	public void setRequestResult(String requestResult_) {
		this.requestResult_ = requestResult_;
	}
	/**
	 * @return the requestStatus_
	 */
	public String getRequestStatus() {
		return requestStatus_;
	}
	/**
	 * @param requestStatus_ the requestStatus_ to set
	 */
	public void setRequestStatus(String requestStatus_) {
		this.requestStatus_ = requestStatus_;
	}
	/**
	 * @return the timeBracket_
	 */
	public String getTimeBracket() {
		return timeBracket_;
	}
	/**
	 * @param timeBracket_ the timeBracket_ to set
	 */
	public void setTimeBracket(String timeBracket_) {
		this.timeBracket_ = timeBracket_;
	}
	/**
	 * @return the execType_
	 */
	public String getExecType() {
		return execType_;
	}
	/**
	 * @param execType_ the execType_ to set
	 */
	public void setExecType(String execType_) {
		this.execType_ = execType_;
	}
	/**
	 * @return the tradeReportRefId_
	 */
	public String getTradeReportRefId() {
		return tradeReportRefId_;
	}
	/**
	 * @param tradeReportRefId_ the tradeReportRefId_ to set
	 */
	public void setTradeReportRefId(String tradeReportRefId_) {
		this.tradeReportRefId_ = tradeReportRefId_;
	}
	/**
	 * @return the noSides_
	 */
	public int getNoSides() {
		return noSides_;
	}
	/**
	 * @param noSides_ the noSides_ to set
	 */
	public void setNoSides(int noSides_) {
		this.noSides_ = noSides_;
	}
	public int getNoUnderlyings() {
		return noUnderlyings_;
	}
	public void setNoUnderlyings(int noUnderlyings_) {
		this.noUnderlyings_ = noUnderlyings_;
	}
	/**
	 * Returns the stored list; changes made by the caller are visible in this report.
	 */
	public ArrayList<UnderlyingInstrument> getUnderlyings() {
		return underlyings_;
	}
	public void setUnderlyings(ArrayList<UnderlyingInstrument> underlyings_) {
		this.underlyings_ = underlyings_;
	}
	/**
	 * Returns the stored list itself rather than a copy.
	 */
	public ArrayList<TrdCapRptSideGrp> getTrdCapRptSideGrps() {
		return trdCapRptSideGrps_;
	}
	public void setTrdCapRptSideGrps(ArrayList<TrdCapRptSideGrp> trdCapRptSideGrps_) {
		this.trdCapRptSideGrps_ = trdCapRptSideGrps_;
	}
	public boolean getAcked() {
		return acked_;
	}
	public void setAcked(boolean acked_) {
		this.acked_ = acked_;
	}
	public String getSymbolSfx() {
		return symbolSfx_;
	}
	public void setSymbolSfx(String symbolSfx_) {
		this.symbolSfx_ = symbolSfx_;
	}
	
	public Date getAckTime() {
		return ackTime_;
	}
	public void setAckTime(Date ackTime_) {
		this.ackTime_ = ackTime_;
	}
    /**
     * @return participantCode (29)
     */
	public String getParticipantCode() {
		return participantCode_;
	}
    /**
     * @param participantCode Sender of the request
     */
	public void setParticipantCode(String participantCode) {
		this.participantCode_ = participantCode;
	}
	
	
 }
