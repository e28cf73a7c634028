/*
 * Pairs a command and a target object with an ordered map from field to new value, plus the user
 * and domain behind the change. The map starts empty and getUpdates returns the live map, so
 * callers add entries to it directly. setUpdates replaces the map and may set null, which toString
 * tolerates.
 */
package com.zentavia.htx.common.dto;

import com.zentavia.comm.CommConstants;
import com.zentavia.comm.dto.dx.UpdateCommand;

import java.io.Serializable;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * An update to a set of fields of an object with new values.
 */
public class Update implements Serializable {
	private static final long serialVersionUID = 1L;

	private UpdateCommand command_;
	private Object object_;
	/**
	 * A LinkedHashMap keeps insertion order, so toString lists the fields in the order they were
	 * put.
	 */
	private Map<UpdateField, Object> updates_ = new LinkedHashMap<UpdateField, Object>();
	private String username_;
	private CommConstants.Domain domain_;

	public Update() {
	}

	@Override
	public String toString() {
		final StringBuilder sb = new StringBuilder();
		if (command_ != null) {
			sb.append(command_).append(" ");
		}
		if (updates_ != null) {
			// Each entry ends with a comma and a space, so A=1 then B=2 give A=1, B=2, before any
			// object part.
			for (Map.Entry<UpdateField, Object> entry : updates_.entrySet()) {
				sb.append(entry.getKey()).append("=").append(entry.getValue()).append(", ");
			}
		}
		// The object part starts with its own space, so after entries there are two spaces before
		// object [.
		if (object_ != null) {
			sb.append(" object [").append(object_).append("]");
		}
		return sb.toString();
	}

	public UpdateCommand getCommand() {
		return command_;
	}

	public void setCommand(UpdateCommand command) {
		command_ = command;
	}

	public Object getObject() {
		return object_;
	}

	public void setObject(Object object) {
		object_ = object;
	}

	public Map<UpdateField, Object> getUpdates() {
		return updates_;
	}

	/**
	 * Replaces the map, which the caller then shares; passing null leaves getUpdates returning
	 * null.
	 */
	public void setUpdates(Map<UpdateField, Object> updates) {
		updates_ = updates;
	}

	public String getUsername() {
		return username_;
	}

	public void setUsername(String username) {
		username_ = username;
	}

	public CommConstants.Domain getDomain() {
		return domain_;
	}

	public void setDomain(CommConstants.Domain domain) {
		domain_ = domain;
	}
}
