package com.zentavia.client.model.obj;

import com.zentavia.htx.common.dto.OrganizationStpType;

/**
 * An organization; its STP type says whether its books are named by account or by username.
 */
public class Organization {

	private Long id_;
	private String code_;
	private String name_;
	private OrganizationStpType type_;

	public Long getId() {
		return id_;
	}

	public void setId(Long id) {
		id_ = id;
	}

	public String getCode() {
		return code_;
	}

	public void setCode(String code) {
		code_ = code;
	}

	public String getName() {
		return name_;
	}

	public void setName(String name) {
		name_ = name;
	}

	public OrganizationStpType getType() {
		return type_;
	}

	public void setType(OrganizationStpType type) {
		type_ = type;
	}

	@Override
	public String toString() {
		// Null fields print as the word null. The result is code, name and STP type separated by
		// spaces.
		return code_ + " " + name_ + " " + type_;
	}
}
