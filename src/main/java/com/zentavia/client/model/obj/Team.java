/*
 * Holds a team's id and name as plain settable properties.
 */
package com.zentavia.client.model.obj;

/**
 * The team a user role belongs to.
 */
public class Team {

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
		// Name Rates with id 3 prints "team Rates i3".
		return "team " + name_ + " i" + id_;
	}
}
