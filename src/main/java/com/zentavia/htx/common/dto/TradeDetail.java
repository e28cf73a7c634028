/*
 * Holds one side of a trade as plain fields set through setters. A copy constructor takes every
 * field from another detail in one step. Most numeric fields are boxed and may be null, while
 * acpRequired is a primitive that defaults to false. The copy is shallow: referenced objects are
 * shared by the two details rather than duplicated. toString shows only the id, trade id and acp
 * flag.
 */
package com.zentavia.htx.common.dto;

import java.io.Serializable;
import java.util.Date;

/**
 * One side's detail of a trade: its quote, trader, codes, amounts and straight-through-processing
 * state.
 */
public class TradeDetail implements Serializable {
	/**
	 * Pinned so the serialized form keeps one id across edits of the class.
	 */
	private static final long serialVersionUID = 1L;

	private Long id_;
	/** Id of the trade in an external system. */
	private Long externalTradeId_;
	/**
	 * Dates are kept by reference, so setters and getters hand over the same Date object that this
	 * detail holds.
	 */
	private Date externalTime_;
	private Long tradeId_;
	private Quote quote_;
	private SwapState swapState_;
	private CurrencyType currency_;
	/**
	 * Amounts are boxed and stay null until set, so a caller must check before doing arithmetic on
	 * them.
	 */
	private Double commission_;
	private Double netPrice_;
	private Double principal_;
	private Double netProceeds_;
	private String tradeCode_;
	private QuoteDirection dir_;
	private Date stpAck_;
	private Date stpAcp_;
	/**
	 * Primitive, so it reads false until set and is copied by value in the copy constructor.
	 */
	private boolean acpRequired_;
	private String stpCheck_;
	private String participantCode_;
	private String organizationCode_;
	private String traderUsername_;
	private String account_;
	private Date lastStpTime_;
	/**
	 * Revision and message counters are boxed and stay null until set; unboxing an unset one
	 * throws NullPointerException.
	 */
	private Integer revision_;
	private Integer lastMQRevision_;
	private Integer mqMsgNumber_;
	private Double revenue_;
	private Double brokerRevenue_;
	private String sleevedCodes_;
	private Participant participant_;

	public TradeDetail() {
	}

	/**
	 * Copies the fields of the other detail; the quote and participant are shared. A null detail
	 * gives an empty one.
	 */
	public TradeDetail(TradeDetail other) {
		// Returning early leaves every reference field null and acpRequired false.
		if (other == null) {
			return;
		}
		// Each field is assigned by hand, so a field added to the class must also be copied here,
		// or copies leave it at its default.
		id_ = other.id_;
		externalTradeId_ = other.externalTradeId_;
		// The Date fields are shared with the source in the same way as the quote, so changing a
		// date in place through either detail changes both.
		externalTime_ = other.externalTime_;
		tradeId_ = other.tradeId_;
		quote_ = other.quote_;
		swapState_ = other.swapState_;
		currency_ = other.currency_;
		commission_ = other.commission_;
		netPrice_ = other.netPrice_;
		principal_ = other.principal_;
		netProceeds_ = other.netProceeds_;
		tradeCode_ = other.tradeCode_;
		dir_ = other.dir_;
		stpAck_ = other.stpAck_;
		stpAcp_ = other.stpAcp_;
		acpRequired_ = other.acpRequired_;
		stpCheck_ = other.stpCheck_;
		participantCode_ = other.participantCode_;
		organizationCode_ = other.organizationCode_;
		traderUsername_ = other.traderUsername_;
		account_ = other.account_;
		lastStpTime_ = other.lastStpTime_;
		revision_ = other.revision_;
		lastMQRevision_ = other.lastMQRevision_;
		mqMsgNumber_ = other.mqMsgNumber_;
		revenue_ = other.revenue_;
		brokerRevenue_ = other.brokerRevenue_;
		sleevedCodes_ = other.sleevedCodes_;
		participant_ = other.participant_;
	}

	@Override
	public String toString() {
		// Prints only the id, trade id and acp flag, e.g. {id=5; trId=9; acpR=true;}; amounts,
		// codes, the quote and the participant are left out.
		return "{id=" + id_ + "; trId=" + tradeId_ + "; acpR=" + acpRequired_ + ";}";
	}

	public Long getId() {
		return id_;
	}

	public void setId(Long id) {
		id_ = id;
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

	public Long getTradeId() {
		return tradeId_;
	}

	public void setTradeId(Long tradeId) {
		tradeId_ = tradeId;
	}

	/**
	 * Returns the shared Quote, so a detail and its copy point at the same quote object.
	 */
	public Quote getQuote() {
		return quote_;
	}

	public void setQuote(Quote quote) {
		quote_ = quote;
	}

	public SwapState getSwapState() {
		return swapState_;
	}

	public void setSwapState(SwapState swapState) {
		swapState_ = swapState;
	}

	public CurrencyType getCurrency() {
		return currency_;
	}

	public void setCurrency(CurrencyType currency) {
		currency_ = currency;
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

	public String getTradeCode() {
		return tradeCode_;
	}

	public void setTradeCode(String tradeCode) {
		tradeCode_ = tradeCode;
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

	public String getAccount() {
		return account_;
	}

	public void setAccount(String account) {
		account_ = account;
	}

	public Date getLastStpTime() {
		return lastStpTime_;
	}

	public void setLastStpTime(Date lastStpTime) {
		lastStpTime_ = lastStpTime;
	}

	/**
	 * May return null until a revision has been set.
	 */
	public Integer getRevision() {
		return revision_;
	}

	public void setRevision(Integer revision) {
		revision_ = revision;
	}

	public Integer getLastMQRevision() {
		return lastMQRevision_;
	}

	public void setLastMQRevision(Integer lastMQRevision) {
		lastMQRevision_ = lastMQRevision;
	}

	public Integer getMqMsgNumber() {
		return mqMsgNumber_;
	}

	public void setMqMsgNumber(Integer mqMsgNumber) {
		mqMsgNumber_ = mqMsgNumber;
	}

	public Double getRevenue() {
		return revenue_;
	}

	public void setRevenue(Double revenue) {
		revenue_ = revenue;
	}

	public Double getBrokerRevenue() {
		return brokerRevenue_;
	}

	public void setBrokerRevenue(Double brokerRevenue) {
		brokerRevenue_ = brokerRevenue;
	}

	public String getSleevedCodes() {
		return sleevedCodes_;
	}

	public void setSleevedCodes(String sleevedCodes) {
		sleevedCodes_ = sleevedCodes;
	}

	/**
	 * Returns the shared Participant, so a detail made by the copy constructor points at the same
	 * one.
	 */
	public Participant getParticipant() {
		return participant_;
	}

	public void setParticipant(Participant participant) {
		participant_ = participant;
	}
}
