package com.zentavia.client.model.obj;

import com.zentavia.comm.dto.dx.CommandName;

import java.util.ArrayList;
import java.util.List;

/**
 * A named command with its arguments, sent to the server or pushed by it. The meaning of each
 * position in the data list depends on the command name.
 */
public class Command {

	private CommandName name_;
	/**
	 * Argument positions follow the order of addData calls, so that order must match what the
	 * command name expects.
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
		// The list is made on first use, so a command with no arguments keeps a null list.
		if (data_ == null) {
			data_ = new ArrayList<Object>();
		}
		data_.add(data);
	}

	public CommandName getName() {
		return name_;
	}

	public void setName(CommandName name) {
		name_ = name;
	}

	/**
	 * Null until the first argument is added.
	 */
	public List<Object> getData() {
		return data_;
	}

	public void setData(List<Object> data) {
		data_ = data;
	}

	@Override
	public String toString() {
		return "command " + name_ + " " + data_;
	}
}
