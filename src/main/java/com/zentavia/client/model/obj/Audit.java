package com.zentavia.client.model.obj;

import com.zentavia.htx.common.dto.AuditAction;
import com.zentavia.htx.common.dto.AuditCategory;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * A server audit record: what was done (action) to what kind of object (category) and when, with
 * the audited object's fields by name in data (for a market entry, "productId" and so on).
 */
public class Audit {

	private long id_;
	private Date date_;
	private AuditAction action_;
	private AuditCategory category_;
	/**
	 * Starts as an empty map, but setData can make it null. getString allows for that.
	 */
	private Map<String, Object> data_ = new HashMap<String, Object>();

	@Override
	public String toString() {
		return "Audit " + id_ + " " + category_ + " " + action_ + " " + date_ + " " + data_;
	}

	/**
	 * The named field as text, or null when the record does not hold it.
	 */
	public String getString(String key) {
		Object value = data_ == null ? null : data_.get(key);
		// Values that are not text are turned into text, for example a stored Long 42 under
		// "productId" gives "42".
		return value == null ? null : value.toString();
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
