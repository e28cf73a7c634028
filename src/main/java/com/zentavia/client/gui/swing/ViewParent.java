/*
 * Contract for a window-like view parent: querying and setting visibility, updating its position
 * or placing it from a WindowPosition, and the attach, layout, focus, pack, toggle and dispose
 * actions.
 */
package com.zentavia.client.gui.swing;

import com.zentavia.client.gui.prefs.WindowPosition;

public interface ViewParent {

	// Retrieve/load/set.
	public boolean isVisible();

	public void setVisible(boolean visible);
	
	// Notifications.

	public void updatePosition();
	
	// Actions.
	public void attach();
	
	public void dispose();
	
	public void layout();
	
	public void focus();

	public void pack();

	public void toggleVisibility();

	public void setPosition(WindowPosition windowPosition);
	
}
