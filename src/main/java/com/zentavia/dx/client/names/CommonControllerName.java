/*
 * Names the controllers shared by the client applications.
 */
package com.zentavia.dx.client.names;

public enum CommonControllerName {

	Main
	, Login
	, Settings
	, Chat
	, BlockBook
	;

}
