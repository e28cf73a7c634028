/*
 * Audit actions, an add or a delete, with a test for add.
 */
package com.zentavia.htx.common.dto;

public enum AuditAction {
	Add, Delete;

	public boolean isAdd() {
		return this == Add;
	}
}
