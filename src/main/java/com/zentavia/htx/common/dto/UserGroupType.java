/*
 * Kinds of user group; general is the only constant.
 */
package com.zentavia.htx.common.dto;

@SuppressWarnings("serial")
public enum UserGroupType {
	general;
}
