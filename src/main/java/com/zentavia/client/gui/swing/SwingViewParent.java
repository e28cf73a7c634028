/*
 * A ViewParent that also exposes its SwingView through getView.
 */
package com.zentavia.client.gui.swing;

import com.zentavia.client.gui.SwingView;

public interface SwingViewParent extends ViewParent {

	// Retrieve/load/set.
	public SwingView getView();
	
}
