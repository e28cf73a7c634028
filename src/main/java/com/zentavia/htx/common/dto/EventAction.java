/*
 * One constant, U, is the whole value set besides null.
 */
package com.zentavia.htx.common.dto;

public enum EventAction {
	U
}
