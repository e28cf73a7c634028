package com.zentavia.comm.dto.dx;

/**
 * What the server did with an object it sends: created it, merged changes into it, or deleted it.
 */
public enum PersistenceState {
	/**
	 * One of these goes with each object the server sends.
	 */
	NEW, MERGED, DELETED
}
