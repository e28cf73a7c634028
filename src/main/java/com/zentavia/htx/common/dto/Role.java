package com.zentavia.htx.common.dto;

import java.io.Serializable;

/**
 * A role a user holds; its name is the domain it grants (Trader, Broker, Admin, ...).
 */
public class Role implements Serializable {
	private static final long serialVersionUID = 1L;

	private Long id_;
	private String name_;

	public Role() {
	}

	/**
	 * The role name, which UserRole and User print.
	 */
	@Override
	public String toString() {
		// String.valueOf gives the text null for an unset name instead of throwing.
		return String.valueOf(name_);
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
}
