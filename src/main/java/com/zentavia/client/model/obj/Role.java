package com.zentavia.client.model.obj;

/**
 * A role a user holds; its name is the domain it grants (Trader, Broker, Admin, ...).
 */
public class Role {

	private Long id_;
	private String name_;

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

	@Override
	public String toString() {
		// String.valueOf turns a null name into the text null instead of throwing.
		return String.valueOf(name_);
	}
}
