/*
 * Process-wide static configuration: host lists, debug and Excel flags, time zone, property suffix
 * and the current Environment, which defaults to DEV. Some fields are public statics; others are
 * private statics behind getters and setters.
 */
package com.zentavia.client.gui.swing.settings;

import java.util.ArrayList;
import java.util.List;

public class Settings
{
	public static List<String> HOSTS = new ArrayList<String>();
	
	public static String PROP_SUFFIX = "";
	public static boolean DEBUG = false;
	public static String TIMEZONEID = null;
	
	public static Environment ENV = Environment.DEV;
	
	public static boolean ALLOW_EXCEL = false;
	
	private static String host_ = null;
	private static String testHostSelection_ = null;
	private static List<String> testServerHosts_ = null;
	
	public static String getHost()
	{
		return host_;
	}
	
	/**
	 * Sets the value that getHost returns; it is null until this is called.
	 */
	public static void setAddress(String host)
	{
		host_ = host;
	}

	public static String getTestHostSelection()
	{
		return testHostSelection_;
	}
	
	public static void setTestHostSelection(String testHostSelection)
	{
		testHostSelection_ = testHostSelection;
	}
	
	public static List<String> getTestServerHosts()
	{
		// Returns the stored list reference itself, which is null until set.
		return testServerHosts_;
	}

	public static void setTestServerHosts(List<String> testServerHosts)
	{
		testServerHosts_ = testServerHosts;
	}

	// ////////////////////////////////////////////////////////////////////
	// Helper Methods
	// ////////////////////////////////////////////////////////////////////

	// Prefixes the title with the environment unless running in production
	public static String appendEnvironment(String title)
	{
		// Any environment other than PRD prefixes the title, so DEV turns "Client" into "DEV
		// Client"; PRD returns it unchanged.
		if(ENV != Environment.PRD)
		{
			title = ENV + " " + title;
		}
		
		return title;
	}
}
