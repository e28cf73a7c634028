/*
 * Parses one fixed-width text record into a timestamp and string fields and exposes each through a
 * getter and setter, with status serving as the CDCCEligibility contract.
 */
package com.zentavia.comm.domain.cdcc;

import com.zentavia.util.DateHelper;

import java.util.Date;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class CuidEligibility implements CDCCEligibility {
	private Logger log_ = LoggerFactory.getLogger(getClass());
	private static final long serialVersionUID = 1L;

	private Date creationTimeStamp_;
	private String cuid_;
	private String clientAccountNumber_;
	private String memberId_;
	private String memberName_;
	private String status_;
	
	public CuidEligibility(String ce) {
		 // Fixed columns: 0-14 timestamp as yyyyMMddHHmmss, 14-18 cuid, 18-59 account number,
		 // 59-63 member id, 63-93 member name, all trimmed except the timestamp.
		 creationTimeStamp_ = DateHelper.stringToDate(ce.substring(0, 14), "yyyyMMddHHmmss");
		 cuid_ = ce.substring(14, 18).trim();
		 clientAccountNumber_ = ce.substring(18, 59).trim();
		 memberId_ = ce.substring(59, 63).trim();
		 memberName_ = ce.substring(63, 93).trim();
		 // Status takes up to eight characters from column 93: a 97-character record gives columns
		 // 93-96, one of exactly 93 gives an empty status, and a shorter one throws
		 // StringIndexOutOfBoundsException.
		 status_ = ce.substring(93, Math.min(101, ce.length())).trim();
	}

	public Date getCreationTimeStamp() {
		return creationTimeStamp_;
	}


	public void setCreationTimeStamp(Date creationTimeStamp) {
		this.creationTimeStamp_ = creationTimeStamp;
	}


	public String getCuid() {
		return cuid_;
	}


	public void setCuid(String cuid) {
		this.cuid_ = cuid;
	}


	public String getClientAccountNumber() {
		return clientAccountNumber_;
	}


	public void setClientAccountNumber(String clientAccountNumber) {
		this.clientAccountNumber_ = clientAccountNumber;
	}


	public String getMemberId() {
		return memberId_;
	}


	public void setMemberId(String memberId) {
		this.memberId_ = memberId;
	}


	public String getMemberName() {
		return memberName_;
	}


	public void setMemberName(String memberName) {
		this.memberName_ = memberName;
	}


	public String getStatus() {
		return status_;
	}


	public void setStatus(String status) {
		this.status_ = status;
	}


	/**
	 * Shows the timestamp, cuid/account, member name with the id in parentheses, and status.
	 */
	@Override public String toString() {
	    StringBuilder sb = new StringBuilder();
	    sb.append("[created:").append(creationTimeStamp_);
	    sb.append("; cuid=").append(cuid_).append("/").append(clientAccountNumber_);
	    sb.append("; member=").append(memberName_).append(" (").append(memberId_);
	    sb.append("); status_=").append(status_);
	    sb.append("]");

	    return sb.toString();
	}

}
