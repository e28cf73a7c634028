/*
 * Holds JSON text in a serializable wrapper with a getter and setter.
 */
package com.zentavia.htx.common.dto;

import java.io.Serializable;

/**
 * A JSON document carried as its text.
 */
public class JSONObject implements Serializable {
	private static final long serialVersionUID = 1L;

	private String json_;

	public String getJson() {
		return json_;
	}

	public void setJson(String json) {
		json_ = json;
	}

	@Override
	public String toString() {
		// With no text set, prints an empty object {} instead of null.
		return json_ == null ? "{}" : json_;
	}
}
