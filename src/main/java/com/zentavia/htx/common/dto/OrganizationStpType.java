package com.zentavia.htx.common.dto;

/**
 * What an organization's straight-through-processing rules map a trade by: the account, or the
 * trader's username.
 */
public enum OrganizationStpType {
	/**
	 * Enums serialize by constant name, so renaming a constant breaks reading values serialized
	 * earlier.
	 */
	ACCOUNT, USERNAME
}
