package com.zentavia.htx.common.dto;

import com.zentavia.comm.SessionLoggableFilter;
import com.zentavia.comm.dto.dx.CommandName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A named command with its arguments. The session leaves out of its log the commands whose name
 * it filters.
 */
public class Command implements Serializable, SessionLoggableFilter<CommandName> {
	private static final long serialVersionUID = 1L;

	private CommandName name_;
	/**
	 * Null until the first addData or setData, so getData can return null.
	 */
	private List<Object> data_;

	public Command() {
	}

	public Command(CommandName name) {
		name_ = name;
	}

	/**
	 * Appends an argument, null included.
	 */
	public void addData(Object data) {
		// Created on first use, so a command with no arguments carries no list at all.
		if (data_ == null) {
			data_ = new ArrayList<Object>();
		}
		data_.add(data);
	}

	@Override
	public String toString() {
		return "command " + name_ + " " + data_;
	}

	@Override
	public CommandName getEnumFilter() {
		return name_;
	}

	public CommandName getName() {
		return name_;
	}

	public void setName(CommandName name) {
		name_ = name;
	}

	public List<Object> getData() {
		return data_;
	}

	public void setData(List<Object> data) {
		data_ = data;
	}
}
