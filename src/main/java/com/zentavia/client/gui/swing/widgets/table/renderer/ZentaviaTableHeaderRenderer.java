package com.zentavia.client.gui.swing.widgets.table.renderer;

import com.zentavia.client.gui.swing.widgets.ZentaviaLabel;
import com.zentavia.client.gui.swing.widgets.table.components.ZentaviaTableColumn;
import com.zentavia.comm.dto.Colors;
import com.zentavia.comm.dto.Theme;

import java.awt.Component;
import java.util.List;

import javax.swing.JTable;
import javax.swing.RowSorter;
import javax.swing.SortOrder;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.MatteBorder;
import javax.swing.table.TableCellRenderer;

/**
 * Table header renderer: one label, set up for each header cell with the column title, the
 * column's alignment and gaps and the grid lines. Subclasses choose the component per column by
 * overriding getTableCellRendererComponent(Object, int, boolean), which also tells whether the
 * table is sorted on that column.
 */
public class ZentaviaTableHeaderRenderer extends ZentaviaLabel implements TableCellRenderer {
	public enum Id {
		Header
	}

	protected ZentaviaTableColumn[] columns_;
	private boolean grid_ = true;

	public ZentaviaTableHeaderRenderer() {
		this(null);
	}

	public ZentaviaTableHeaderRenderer(ZentaviaTableColumn[] columns) {
		columns_ = columns;
		widgetId(Id.Header).background(Theme.Color.TABLE_HEADER_BACKGROUND).foreground(Theme.Color.TABLE_HEADER_FOREGROUND)
				.nonLoggable();
	}

	public void columns(ZentaviaTableColumn[] columns) {
		columns_ = columns;
	}

	/**
	 * No grid lines between the header cells.
	 */
	public void noGrid() {
		grid_ = false;
	}

	@Override
	public ZentaviaTableHeaderRenderer background(Theme.Color... colors) {
		super.background(colors);
		return this;
	}

	@Override
	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus,
			int row, int column) {
		boolean sorted = isSorted(table, column);
		// columns_ may be null or shorter than the table's column count. Such columns get centred
		// text and 4-pixel gaps left and right.
		ZentaviaTableColumn info = columns_ != null && column >= 0 && column < columns_.length ? columns_[column] : null;

		text(value == null ? "" : value.toString());
		horizontalAlignment(info == null ? CENTER : info.alignment());

		EmptyBorder gaps = info == null ? new EmptyBorder(0, 4, 0, 4)
				: new EmptyBorder(info.topGap(), info.leftGap(), info.bottomGap(), info.rightGap());
		if (grid_)
			border(new CompoundBorder(new MatteBorder(0, 0, 1, 1, Colors.get(Theme.Color.TABLE_HEADER_BORDER)), gaps));
		else
			border(gaps);

		return getTableCellRendererComponent(value, column, sorted);
	}

	/**
	 * The component for one header cell, called after the label has been set up for it.
	 *
	 * @param value        - header value, the column title
	 * @param column       - column index in the view
	 * @param sortedColumn - whether the table is sorted on this column
	 *
	 * @return the component to paint, by default the label
	 */
	public Component getTableCellRendererComponent(Object value, int column, boolean sortedColumn) {
		return getWidget();
	}

	/**
	 * True when the table's primary sort key is this column.
	 */
	private static boolean isSorted(JTable table, int column) {
		// A header can be rendered without a table or without a row sorter; it then shows as
		// unsorted.
		if (table == null || table.getRowSorter() == null || column < 0)
			return false;
		List<? extends RowSorter.SortKey> keys = table.getRowSorter().getSortKeys();
		// Only the primary key counts. A first key that is UNSORTED means the column is not
		// sorted.
		return !keys.isEmpty() && keys.get(0).getSortOrder() != SortOrder.UNSORTED
				&& keys.get(0).getColumn() == table.convertColumnIndexToModel(column);
	}
}
