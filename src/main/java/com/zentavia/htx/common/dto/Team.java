/*
 * Holds a team's id and name, set through the setters after the no-argument constructor.
 */
package com.zentavia.htx.common.dto;

import java.io.Serializable;

/**
 * The team a user role belongs to.
 */
public class Team implements Serializable {
	private static final long serialVersionUID = 1L;

	private Long id_;
	private String name_;

	public Team() {
	}

	@Override
	public String toString() {
		// Unset fields print as null, so id 3 named Rates gives team Rates i3.
		return "team " + name_ + " i" + id_;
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
