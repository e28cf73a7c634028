package com.zentavia.htx.common.dto;

import com.zentavia.util.formatting.TextFormatter;

import java.io.Serializable;
import java.util.Date;

/**
 * Snapshot of one side's trade detail inside a trade event; the quote is kept by id.
 */
public class TradeDetailEvent implements Serializable {
	private static final long serialVersionUID = 1L;

	private Long id_;
	private Long tradeDetailId_;
	private Long externalTradeId_;
	private Date externalTime_;
	private Double commission_;
	private Double netPrice_;
	private Double principal_;
	private Double netProceeds_;
	/** Id of the quote behind this side. */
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
	private Boolean electronic_;
	private Date lastStpTime_;
	private Integer revision_;

	public TradeDetailEvent() {
	}

	@Override
	public String toString() {
		return " " + TextFormatter.strNumberOpt3(netPrice_) + " " + tradeCode_ + " d" + id_;
	}

	public Long getId() {
		return id_;
	}

	public void setId(Long id) {
		id_ = id;
	}

	public Long getTradeDetailId() {
		return tradeDetailId_;
	}

	public void setTradeDetailId(Long tradeDetailId) {
		tradeDetailId_ = tradeDetailId;
	}

	public Long getExternalTradeId() {
		return externalTradeId_;
	}

	public void setExternalTradeId(Long externalTradeId) {
		externalTradeId_ = externalTradeId;
	}

	public Date getExternalTime() {
		return externalTime_;
	}

	public void setExternalTime(Date externalTime) {
		externalTime_ = externalTime;
	}

	public Double getCommission() {
		return commission_;
	}

	public void setCommission(Double commission) {
		commission_ = commission;
	}

	public Double getNetPrice() {
		return netPrice_;
	}

	public void setNetPrice(Double netPrice) {
		netPrice_ = netPrice;
	}

	public Double getPrincipal() {
		return principal_;
	}

	public void setPrincipal(Double principal) {
		principal_ = principal;
	}

	public Double getNetProceeds() {
		return netProceeds_;
	}

	public void setNetProceeds(Double netProceeds) {
		netProceeds_ = netProceeds;
	}

	public Long getQuoteId() {
		return quoteId_;
	}

	public void setQuoteId(Long quoteId) {
		quoteId_ = quoteId;
	}

	public String getTradeCode() {
		return tradeCode_;
	}

	public void setTradeCode(String tradeCode) {
		tradeCode_ = tradeCode;
	}

	public String getParticipantCode() {
		return participantCode_;
	}

	public void setParticipantCode(String participantCode) {
		participantCode_ = participantCode;
	}

	public String getOrganizationCode() {
		return organizationCode_;
	}

	public void setOrganizationCode(String organizationCode) {
		organizationCode_ = organizationCode;
	}

	public String getTraderUsername() {
		return traderUsername_;
	}

	public void setTraderUsername(String traderUsername) {
		traderUsername_ = traderUsername;
	}

	public QuoteDirection getDir() {
		return dir_;
	}

	public void setDir(QuoteDirection dir) {
		dir_ = dir;
	}

	public Date getStpAck() {
		return stpAck_;
	}

	public void setStpAck(Date stpAck) {
		stpAck_ = stpAck;
	}

	public Date getStpAcp() {
		return stpAcp_;
	}

	public void setStpAcp(Date stpAcp) {
		stpAcp_ = stpAcp;
	}

	public boolean getAcpRequired() {
		return acpRequired_;
	}

	public void setAcpRequired(boolean acpRequired) {
		acpRequired_ = acpRequired;
	}

	public String getStpCheck() {
		return stpCheck_;
	}

	public void setStpCheck(String stpCheck) {
		stpCheck_ = stpCheck;
	}

	public Boolean getElectronic() {
		return electronic_;
	}

	public void setElectronic(Boolean electronic) {
		electronic_ = electronic;
	}

	public Date getLastStpTime() {
		return lastStpTime_;
	}

	public void setLastStpTime(Date lastStpTime) {
		lastStpTime_ = lastStpTime;
	}

	public Integer getRevision() {
		return revision_;
	}

	public void setRevision(Integer revision) {
		revision_ = revision;
	}
}
