package com.zentavia.htx.common.dto;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A named, ordered list of log text records.
 */
public class Log implements Serializable {
	private static final long serialVersionUID = 1L;

	private String name_;
	/**
	 * Kept in insertion order. Starts empty, but setRecords can make it null, which toString
	 * counts as 0.
	 */
	private List<String> records_ = new ArrayList<String>();

	public Log() {
	}

	/**
	 * The name and the record count; the records themselves can be long.
	 */
	@Override
	public String toString() {
		return "log " + name_ + " " + (records_ == null ? 0 : records_.size()) + " records";
	}

	public String getName() {
		return name_;
	}

	public void setName(String name) {
		name_ = name;
	}

	public List<String> getRecords() {
		return records_;
	}

	public void setRecords(List<String> records) {
		records_ = records;
	}
}
