/*
 * A serializable pair of a date and a name; toString gives the name, a space, then the date's own
 * text.
 */
package com.zentavia.htx.common.dto;

import java.io.Serializable;
import java.util.Date;

/**
 * A named day on which the market does not settle.
 */
public class Holiday implements Serializable {
	private static final long serialVersionUID = 1L;

	private Date date_;
	private String name_;

	public Holiday() {
	}

	@Override
	public String toString() {
		return name_ + " " + date_;
	}

	public Date getDate() {
		return date_;
	}

	/**
	 * Keeps the given Date reference, so later changes to that Date show here.
	 */
	public void setDate(Date date) {
		date_ = date;
	}

	public String getName() {
		return name_;
	}

	public void setName(String name) {
		name_ = name;
	}
}
