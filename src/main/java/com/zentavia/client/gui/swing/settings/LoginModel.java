/*
 * Holds one login flag, false until setLoggedIn changes it.
 */
package com.zentavia.client.gui.swing.settings;

public class LoginModel
{
	private boolean loggedIn_;

	public LoginModel()
	{
		setLoggedIn( false );
	}

	public boolean isLoggedIn()
	{
		return loggedIn_;
	}
	
	public void setLoggedIn( boolean loggedIn )
	{
		loggedIn_ = loggedIn;
	}
}
