package com.zentavia.client.gui.swing.widgets;

import com.zentavia.comm.dto.Theme;

/**
 * Header panel of a ZentaviaTabs tab. The tab that is selected shows its border in the focus
 * colour; the others keep the colour their border was given.
 */
public class ZentaviaTabPanel extends ZentaviaPanel {

	/** Border colour of a tab that is not selected, taken from the border on first use. */
	private Theme.Color unselectedBorder_;

	public void setSelected(boolean selected) {
		if (getBorder() instanceof ZentaviaBorder) {
			ZentaviaBorder border = (ZentaviaBorder) getBorder();
			// The colour is read once, before any selection replaces it. Later calls would read
			// FOCUS back from a selected tab.
			if (unselectedBorder_ == null)
				unselectedBorder_ = border.background_;
			border.background(selected ? Theme.Color.FOCUS : unselectedBorder_);
		}
		repaint();
	}
}
