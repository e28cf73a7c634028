/*
 * Holds a view's current ViewPosition and its ViewPreferences defaults; reset copies column, row,
 * window and visibility from preferences into the position, and getValue gives the position string
 * that WindowModel stores.
 */
package com.zentavia.client.framework.controller;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ViewInfo
{
	protected Logger log_ = LoggerFactory.getLogger(getClass());
	private ViewPosition position_ = new ViewPosition();
	private ViewPreferences preferences_;
	
	public ViewInfo(String name)
	{
		preferences_ = new ViewPreferences(name);
	}
	
	public ViewPosition getPosition(){ return position_; }
	public String getValue() { return position_.getValue();}

	@Override
	public String toString()
	{
		// Only the position is printed; preferences are left out.
		String value = "";
		
		value += "{";
		value += "position: " + getPosition() + "";
		value += "}";
		
		return value;		
	}
	
	public ViewPreferences getPreferences(){ return preferences_; }

	public void reset()
	{
		getPosition().col(getPreferences().col()).row(getPreferences().row()).window(getPreferences().getWindow()).visible(getPreferences().isVisible());
	}
}
