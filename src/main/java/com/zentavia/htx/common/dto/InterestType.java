package com.zentavia.htx.common.dto;

/**
 * Day count used for accrued interest.
 */
public enum InterestType {
	/**
	 * Enums serialize by constant name, so renaming either constant breaks reading values
	 * serialized earlier.
	 */
	DC_ACT_365, DC_30_360
}
