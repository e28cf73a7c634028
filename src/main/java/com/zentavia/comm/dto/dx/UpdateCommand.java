package com.zentavia.comm.dto.dx;

/**
 * What an update applies to, where the updated object alone does not say.
 */
public enum UpdateCommand {
	/**
	 * Marks an update as one applied to a user.
	 */
	userUpdate
}
