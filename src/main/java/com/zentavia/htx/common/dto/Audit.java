package com.zentavia.htx.common.dto;

import java.io.Serializable;
import java.util.Date;
import java.util.Map;

/**
 * A server audit record: an action on an object of some category at a date, with the object's
 * fields by name in data (for a market entry, "productId" and so on).
 */
public class Audit implements Serializable {
	/**
	 * Changing this value makes audits serialized under the old value fail to deserialize.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Primitive, so an unset id reads as 0 rather than null.
	 */
	private long id_;
	private Date date_;
	private AuditAction action_;
	private AuditCategory category_;
	/**
	 * Keys are field names of the audited object. Null until set, and toString then prints null.
	 */
	private Map<String, Object> data_;

	public Audit() {
	}

	@Override
	public String toString() {
		return "Audit " + id_ + " " + category_ + " " + action_ + " " + date_ + " " + data_;
	}

	public long getId() {
		return id_;
	}

	public void setId(long id) {
		id_ = id;
	}

	public Date getDate() {
		return date_;
	}

	public void setDate(Date date) {
		date_ = date;
	}

	public AuditAction getAction() {
		return action_;
	}

	public void setAction(AuditAction action) {
		action_ = action;
	}

	public AuditCategory getCategory() {
		return category_;
	}

	public void setCategory(AuditCategory category) {
		category_ = category;
	}

	public Map<String, Object> getData() {
		return data_;
	}

	public void setData(Map<String, Object> data) {
		data_ = data;
	}
}
