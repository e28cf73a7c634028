package com.zentavia.htx.common.dto;

/**
 * Block-book groups that are checked by name; other groups match on the security type's
 * description.
 */
public enum BlockBookGroup {
	/**
	 * Compared by name, so renaming a constant stops that group from matching.
	 */
	Can, CMB, Frn
}
