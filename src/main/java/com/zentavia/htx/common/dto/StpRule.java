package com.zentavia.htx.common.dto;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * An STP rule: a user's default name and account plus the numbered expressions that book trades
 * elsewhere.
 */
public class StpRule implements Serializable {
	private static final long serialVersionUID = 1L;

	private Long id_;
	private String username_;
	private String defaultName_;
	private String defaultAccount_;
	private Organization organization_;
	private List<StpExpression> stpExpressions_ = new ArrayList<StpExpression>();
	private Date lastModifiedDt_;
	private String comment_;

	public StpRule() {
	}

	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		sb.append("rule for ").append(username_).append(" defaults (").append(defaultName_).append("/").append(defaultAccount_).append(") [");
		if (stpExpressions_ != null) {
			for (StpExpression exp : stpExpressions_) {
				sb.append(exp).append(" ");
			}
		}
		sb.append("]");
		return sb.toString();
	}

	public Long getId() {
		return id_;
	}

	public void setId(Long id) {
		id_ = id;
	}

	public String getUsername() {
		return username_;
	}

	public void setUsername(String username) {
		username_ = username;
	}

	public String getDefaultName() {
		return defaultName_;
	}

	public void setDefaultName(String defaultName) {
		defaultName_ = defaultName;
	}

	public String getDefaultAccount() {
		return defaultAccount_;
	}

	public void setDefaultAccount(String defaultAccount) {
		defaultAccount_ = defaultAccount;
	}

	public Organization getOrganization() {
		return organization_;
	}

	public void setOrganization(Organization organization) {
		organization_ = organization;
	}

	public List<StpExpression> getStpExpressions() {
		return stpExpressions_;
	}

	public void setStpExpressions(List<StpExpression> stpExpressions) {
		stpExpressions_ = stpExpressions;
	}

	public Date getLastModifiedDt() {
		return lastModifiedDt_;
	}

	public void setLastModifiedDt(Date lastModifiedDt) {
		lastModifiedDt_ = lastModifiedDt;
	}

	public String getComment() {
		return comment_;
	}

	public void setComment(String comment) {
		comment_ = comment;
	}
}
