package com.zentavia.htx.common.dto;

/**
 * State of the link to the futures exchange for a listed product.
 */
public enum MxState {
	/**
	 * Enums serialize by constant name, so renaming either breaks reading values serialized
	 * earlier.
	 */
	Connected, Disconnected
}
