package com.zentavia.dx.settings.enums;

/**
 * Colour schemes of the trader; stored in lower case under the scheme setting.
 */
public enum SchemeName {
	/**
	 * The lower-case constant names match the stored scheme values.
	 */
	dark, white, discreet
}
