package com.zentavia.client.model.obj;

/**
 * Holds no state of its own; it only scopes the nested Type enum.
 */
public class PoolInfo {

	/**
	 * Same constants as comm.dto.PoolInfo.Type, which the converter maps by name.
	 */
	public enum Type {
		SYNCHRONOUS,
		LINKED,
		SCHEDULED,
		OTHER
	}
}
