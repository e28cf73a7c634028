/*
 * A serializable bean holding a rule's id, name and icon, plus four DynamicRuleState values in the
 * fields canada, repo, provi and cmb. Each getter returns its field as set, and each setter stores
 * its argument without checks, so any field may be null.
 */
package com.zentavia.htx.common.dto;

import java.io.Serializable;

/**
 * Dynamic market view rule with its state for each category.
 */
public class DynamicRule implements Serializable {
	private static final long serialVersionUID = 1L;

	private Long id_;
	private String name_;
	private DynamicRuleState canada_;
	private DynamicRuleState repo_;
	private DynamicRuleState provi_;
	private DynamicRuleState cmb_;
	private String icon_;

	public DynamicRule() {
	}

	@Override
	public String toString() {
		// Leaves the icon out, and an unset field prints as null; e.g. id 7 named X with nothing
		// else set gives rule X i7 canada=null repo=null provi=null cmb=null.
		return "rule " + name_ + " i" + id_ + " canada=" + canada_ + " repo=" + repo_ + " provi=" + provi_ + " cmb=" + cmb_;
	}

	public Long getId() {
		return id_;
	}

	public void setId(Long id) {
		id_ = id;
	}

	public String getName() {
		return name_;
	}

	public void setName(String name) {
		name_ = name;
	}

	public DynamicRuleState getCanada() {
		return canada_;
	}

	public void setCanada(DynamicRuleState canada) {
		canada_ = canada;
	}

	public DynamicRuleState getRepo() {
		return repo_;
	}

	public void setRepo(DynamicRuleState repo) {
		repo_ = repo;
	}

	public DynamicRuleState getProvi() {
		return provi_;
	}

	public void setProvi(DynamicRuleState provi) {
		provi_ = provi;
	}

	public DynamicRuleState getCmb() {
		return cmb_;
	}

	public void setCmb(DynamicRuleState cmb) {
		cmb_ = cmb;
	}

	public String getIcon() {
		return icon_;
	}

	public void setIcon(String icon) {
		icon_ = icon;
	}
}
