/*
 * Kinds of SyncRequest, of which there is one.
 */
package com.zentavia.comm.msg;

public enum SyncRequestType {

	ADD_EL_TO_QUOTE;
}
