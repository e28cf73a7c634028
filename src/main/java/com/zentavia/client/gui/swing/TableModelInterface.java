/*
 * Read-only table access: a row count, plus a lookup of values by a single index or by row and
 * column.
 */
package com.zentavia.client.gui.swing;

public interface TableModelInterface {

	public int size();
	
	public Object getValueAt(int index);
	
	public Object getValueAt(int row, int column);
	
}
