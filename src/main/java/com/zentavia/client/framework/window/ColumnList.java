/*
 * Holds the columns of one window row and finds them by column index or by the view they contain,
 * returning null when none matches. getAllAfter returns ordered subsets so callers can renumber
 * neighbouring columns.
 */
package com.zentavia.client.framework.window;

import com.zentavia.client.framework.controller.IViewController;
import com.zentavia.dataHandling.ZentaviaList;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * List of {@link RowColumn} used by {@link WindowRow}
 */
public class ColumnList extends ZentaviaList<RowColumn> {

	/**
	 * Keeps only columns whose index is strictly greater than column, sorts them ascending, then
	 * reverses them if asked. For indices 0, 2, 1, 3 with column 1 and reverse set, the result is
	 * [3, 2].
	 */
	List<RowColumn> getAllAfter(int column, boolean reverse) {
		List<RowColumn> temp = new ArrayList<>();
		for (RowColumn col : getList()) {
			if (column < col.getColumn()) {
				temp.add(col);
			}
		}
		Collections.sort(temp, new Comparator<RowColumn>() {
			@Override
			public int compare(RowColumn o1, RowColumn o2) {
				return Integer.compare(o1.getColumn(), o2.getColumn());
			}
		});
		if (reverse) {
			Collections.reverse(temp);
		}
		return temp;
	}

	/**
	 * Updates the row of every view held by the columns in this list
	 * 
	 * @param row to update all controllers to be in
	 */
	void updateRow(int row) {
		for (RowColumn column : getList()) {
	        	column.updateRow(row);
	        }
	}

	public RowColumn getColumn(int column) {
		for (RowColumn rowColumn : getList()) {
			if (column == rowColumn.getColumn()) {
				return rowColumn;
			}
		}
		return null;
	}

	public RowColumn getColumn(IViewController view) {
		for (RowColumn rowColumn : getList()) {
			if (rowColumn.contains(view)) {
				return rowColumn;
			}
		}
		return null;
	}

	public boolean contains(IViewController view) {
		return getColumn(view) != null;
	}

	/**
	 * Two columns count as equal when they share an index, whatever views they hold.
	 */
	@Override
	public boolean equal(RowColumn item1, RowColumn item2) {
		return item1.getColumn() == item2.getColumn();
	}
}
