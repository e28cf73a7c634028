/*
 * Holds a participant's id, code and name as plain settable properties.
 */
package com.zentavia.client.model.obj;

/**
 * A trading participant, the firm a trader trades for.
 */
public class Participant {

	private Long id_;
	private String code_;
	private String name_;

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

	@Override
	public String toString() {
		// Each field is printed as is, so unset fields print as null; code P1, name North, id 7
		// gives "P1 North i7".
		return code_ + " " + name_ + " i" + id_;
	}
}
