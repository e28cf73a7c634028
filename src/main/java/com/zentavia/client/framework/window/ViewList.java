/*
 * Holds the views of one column and compares them by name, ignoring case; updateRow and updateCol
 * write the given index into each view's position.
 */
package com.zentavia.client.framework.window;

import com.zentavia.client.framework.controller.IViewController;
import com.zentavia.dataHandling.ZentaviaList;

/**
 * List of {@link IViewController} used by {@link RowColumn}
 */
class ViewList extends ZentaviaList<IViewController> {
	
	void updateRow(int row) {
        for (IViewController view : getList()) {
        	view.getInfo().getPosition().row(row);
        }
    }
	
	void updateCol(int col) {
        for (IViewController view : getList()) {
        	view.getInfo().getPosition().col(col);
        }
    }

	/**
	 * So "Chart" and "chart" count as the same view.
	 */
	@Override
	public boolean equal(IViewController item1, IViewController item2) {
		return item1.getName().equalsIgnoreCase(item2.getName());
	}
}
