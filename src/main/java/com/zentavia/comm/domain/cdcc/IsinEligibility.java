/*
 * Parses one fixed-width text record describing a security into dates, strings and a coupon rate,
 * and exposes each field through a getter and setter; status fulfils the CDCCEligibility contract.
 * The record must be at least 104 characters, since every fixed slice ends by column 104 and only
 * the comment runs to the end.
 */
package com.zentavia.comm.domain.cdcc;

import com.zentavia.util.DateHelper;

import java.util.Date;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class IsinEligibility implements CDCCEligibility {
	private Logger log_ = LoggerFactory.getLogger(getClass());
	private static final long serialVersionUID = 1L;

	private Date creationTimeStamp_;
	private String productType_;
	private String productTypeDescription_;
	private String isin_;
	private String issuer_;
	private Date issueDate_;
	private Date maturityDate_;
	private Double couponRate_;
	private String status_;
	private String comment_;
	
	public IsinEligibility(String ie) {
		 creationTimeStamp_ = DateHelper.stringToDate(ie.substring(0, 14), "yyyyMMddHHmmss");
		 // Product type is the single character at column 14 and, like the twelve-character isin
		 // at 30-42, is kept untrimmed.
		 productType_ = ie.substring(14, 15);
		 productTypeDescription_ = ie.substring(15, 30).trim();
		 isin_ = ie.substring(30, 42);
		 issuer_ = ie.substring(42, 72).trim();
		 // Issue and maturity dates are eight-digit yyyyMMdd fields at 72-80 and 80-88; the
		 // creation timestamp above uses the longer yyyyMMddHHmmss form.
		 issueDate_ = DateHelper.stringToDate(ie.substring(72, 80), "yyyyMMdd");
		 maturityDate_ = DateHelper.stringToDate(ie.substring(80, 88), "yyyyMMdd");
		 // Columns 88-96 are parsed as a decimal, so a value such as 0004.500 becomes 4.5;
		 // surrounding blanks are tolerated but an all-blank field throws NumberFormatException.
		 couponRate_ = Double.parseDouble(ie.substring(88, 96));
	     // Status is columns 96-104; the comment is everything after, which is empty for a
	     // 104-character record.
	     status_ = ie.substring(96,104).trim();
	     comment_ = ie.substring(104).trim();
	}

	public Date getCreationTimeStamp() {
		return creationTimeStamp_;
	}


	public void setCreationTimeStamp(Date creationTimeStamp) {
		this.creationTimeStamp_ = creationTimeStamp;
	}


	public String getProductType() {
		return productType_;
	}


	public void setProductType(String productType) {
		this.productType_ = productType;
	}


	public String getProductTypeDescription() {
		return productTypeDescription_;
	}


	public void setProductTypeDescription(String productTypeDescription) {
		this.productTypeDescription_ = productTypeDescription;
	}


	public String getIsin() {
		return isin_;
	}


	public void setIsin(String isin) {
		this.isin_ = isin;
	}


	public String getIssuer() {
		return issuer_;
	}


	public void setIssuer(String issuer) {
		this.issuer_ = issuer;
	}


	public Date getIssueDate() {
		return issueDate_;
	}


	public void setIssueDate(Date issueDate) {
		this.issueDate_ = issueDate;
	}


	public Date getMaturityDate() {
		return maturityDate_;
	}


	public void setMaturityDate(Date maturityDate) {
		this.maturityDate_ = maturityDate;
	}


	public Double getCouponRate() {
		return couponRate_;
	}


	public void setCouponRate(Double couponRate) {
		this.couponRate_ = couponRate;
	}


	public String getStatus() {
		return status_;
	}


	public void setStatus(String status) {
		this.status_ = status;
	}


	public String getComment() {
		return comment_;
	}


	public void setComment(String comment) {
		this.comment_ = comment;
	}


	@Override public String toString() {
	    StringBuilder sb = new StringBuilder();
	    sb.append("[created:").append(creationTimeStamp_);
	    sb.append("; product=").append(productTypeDescription_).append("[").append(productType_).append("|").append(isin_).append("|").append(issuer_).append("]");
	    sb.append("; issued=").append(issueDate_);
	    sb.append("; maturity=").append(maturityDate_);
	    // Status and comment are appended with no separator between them.
	    sb.append("; status_=").append(status_).append(comment_);
	    sb.append("]");

	    return sb.toString();
	}

}
