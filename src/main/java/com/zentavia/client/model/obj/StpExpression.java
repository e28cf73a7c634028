package com.zentavia.client.model.obj;

/**
 * One numbered line of an STP rule: the username and account a matching trade is booked to.
 */
public class StpExpression {

	private Long id_;
	/**
	 * Primitive, so an unset rule number reads as 0.
	 */
	private int ruleNumber_;
	private String targetUsername_;
	private String targetAccount_;

	public Long getId() {
		return id_;
	}

	public void setId(Long id) {
		id_ = id;
	}

	public int getRuleNumber() {
		return ruleNumber_;
	}

	public void setRuleNumber(int ruleNumber) {
		ruleNumber_ = ruleNumber;
	}

	public String getTargetUsername() {
		return targetUsername_;
	}

	public void setTargetUsername(String targetUsername) {
		targetUsername_ = targetUsername;
	}

	public String getTargetAccount() {
		return targetAccount_;
	}

	public void setTargetAccount(String targetAccount) {
		targetAccount_ = targetAccount;
	}

	@Override
	public String toString() {
		// Prints as #number username/account; an unset account shows as null, as in #2 desk1/null.
		return "#" + ruleNumber_ + " " + targetUsername_ + "/" + targetAccount_;
	}
}
