/*
 * The kinds of change a store operation reports, NONE meaning nothing changed; each is-method
 * tests for one constant.
 */
package com.zentavia.dataHandling;

public enum ZentaviaAction {
	NONE, ADD, UPDATE, DELETE;
	
	public boolean isNone() {
		return this == NONE;
	}

	public boolean isAdd() {
		return this == ADD;
	}

	public boolean isUpdate() {
		return this == UPDATE;
	}

	public boolean isDelete() {
		return this == DELETE;
	}

}
