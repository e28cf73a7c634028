package com.zentavia.constants;

/**
 * Holds all the common properties that can be associated with zentavia
 */
public enum CommonProperty
{
	/**
	 * The constant names themselves serve as the keys, so renaming a constant changes the stored
	 * key.
	 */
	address, 
	username, password, rememberPassword, 
	proxyType, proxyHost, proxyPort, proxyUser, proxyPassword, 
	showConfirmation, 
	numColumns, mainFont, 
		
	enableAudioKill, enableAudioPost, enableAudioTopped, enableAudioTrade,
	
	scheme,

	// Common windows
	position, pref, font, superBroker, viewController, window
}
