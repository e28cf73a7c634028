/*
 * Swing table of market entries that adds idle-timed cell navigation, hover feedback that also
 * lights a companion column, a one-side row highlight and settings-driven font sizing. Each
 * accepted selection change restarts a one-shot 20-second timer. When the timer fires with cell
 * navigation on, the selection is cleared on the event queue unless a cell is being edited. Hover
 * and highlight work the same way: the EntriesCellRenderer is told what to paint, then only the
 * affected cells or rows are fired as updated. The cell editor is built on first request and then
 * shared by every column.
 */
package com.zentavia.dx.client.trader.screen.entries.table;

import com.zentavia.client.business.MarketKnowledge;
import com.zentavia.client.framework.mvc.table.ZentaviaTableView;
import com.zentavia.client.gui.swing.settings.ChangedSettings;
import com.zentavia.client.gui.swing.settings.ISettingsModel;
import com.zentavia.client.gui.swing.widgets.table.ZentaviaListTableModel;
import com.zentavia.client.gui.swing.widgets.table.ZentaviaTable;
import com.zentavia.client.gui.swing.widgets.table.ZentaviaTableModel;
import com.zentavia.client.gui.swing.widgets.table.components.ZentaviaTableColumn;
import com.zentavia.client.gui.swing.widgets.table.editor.ZentaviaCellEditor;
import com.zentavia.client.gui.swing.widgets.table.renderer.ZentaviaCellRenderer;
import com.zentavia.client.model.obj.MarketEntry;
import com.zentavia.comm.client.FontSize;
import com.zentavia.dx.client.names.TraderControllerName;
import com.zentavia.dx.client.trader.FontSetting;
import com.zentavia.dx.client.trader.screen.entries.EntriesController;
import com.zentavia.dx.settings.DxProperty;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ScrollPaneConstants;
import javax.swing.SwingUtilities;
import javax.swing.Timer;
import javax.swing.table.AbstractTableModel;

public class EntriesTable extends ZentaviaTableView<EntriesController, MarketEntry> {

	private EntriesEditor editor_;
	/**
	 * Last row passed to highlightEntry, or -1 for none. It is kept so that clearing the highlight
	 * can repaint the row that was lit.
	 */
	private int highlightRow_ = -1;
	private final EntriesColumns columns_;

	/**
	 * The clear is skipped when cell navigation is off or the timer is running. It is deferred
	 * with invokeLater and checks isEditing again at that point, so an edit that has started keeps
	 * its selection.
	 */
	private final ActionListener navigationCancelListener = new ActionListener() {

		@Override
		public void actionPerformed(ActionEvent ae) {
			if (getController().settings().getBooleanProperty(DxProperty.cellNavigation) && !navigationTimer.isRunning()) {
				SwingUtilities.invokeLater(() -> {
					if (!isEditing()) {
						clearSelection();
					}
				});
			}
		}
	};

	/**
	 * The timer is set to one-shot in the constructor. Because changeSelection restarts it, it
	 * fires 20000 ms after the last accepted selection change.
	 */
	private final Timer navigationTimer = new Timer(20000, navigationCancelListener);

	public EntriesTable(ZentaviaTableModel<MarketEntry> model, ZentaviaCellRenderer<MarketEntry> renderer, EntriesController controller, EntriesColumns columns) {
		super(columns.COLUMNS, model, renderer, controller);
		navigationTimer.setRepeats(false);
		columns(columns.COLUMNS, getComparator());
		getScrollPane().conceal().setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED);
		// Rows are made one pixel shorter than the height the base view sets.
		rowHeight(getRowHeight() - 1);
		columns_ = columns;
	}

	@Override
	public ZentaviaCellEditor getCellEditor(int column) {
		// Built once, on the first call made while a controller exists, and then returned for
		// every column. Before that point the method returns null.
		if (getController() != null && editor_ == null) {
			editor_ = new EntriesEditor((ZentaviaTableModel<MarketEntry>) getModel(), labels_, getController(), this, getController().getModel().getColumns());
		}
		return editor_;
	}
	
	@Override
	public void changeSelection(int rowIndex, int columnIndex, boolean toggle, boolean extend) {
		// Selection moves only when all three hold: the column index is non-negative, the column
		// is selectable, and cell navigation is on. Otherwise the request is dropped, so the
		// current selection stays.
		if (columnIndex >= 0 && ((ZentaviaTableModel<?>) getModel()).getColumn(columnIndex).isSelectable() && getController().settings().getBooleanProperty(DxProperty.cellNavigation)) {
			super.changeSelection(rowIndex, columnIndex, toggle, extend);
			navigationTimer.restart();
		}
	}
	
	@Override
	public void cellHover(int previousRow, int previousColumn, int currentRow, int currentColumn) {
		// Re-entering the same cell would only repaint what is already drawn.
		if (previousRow == currentRow && previousColumn == currentColumn) {
			return;
		}
		// set current cell border color
		((EntriesCellRenderer)getCellRenderer()).setSelectedCell(currentRow, currentColumn);

		// unset previous cell border color
		if (previousRow >= 0 && previousRow < getModel().getRowCount() && previousColumn >= 0 && previousColumn < getModel().getColumnCount()) {
			((ZentaviaListTableModel<?>)getModel()).fireTableCellUpdated(previousRow, previousColumn);
			// Columns are compared by reference. Leaving the product cell clears the hover mark on
			// the visibility-state cell of that row. Clearing runs before the current cell is set,
			// so moving within one side (for example from bid price to bid size in row 3) ends
			// with the bid button of row 3 hovered, not cleared.
			if (columns_.COLUMNS[previousColumn] == columns_.PRODUCT) {
				int column = ZentaviaTableColumn.getIndex(columns_.COLUMNS, columns_.VISIBILITY_STATE);
				((EntriesCellRenderer)getCellRenderer()).setHovering(null, -1);
				((AbstractTableModel)getModel()).fireTableCellUpdated(previousRow, column);
			}
			if (columns_.isBidSide(previousColumn)) {
				int column = ZentaviaTableColumn.getIndex(columns_.COLUMNS, columns_.BID_BUTTON);
				((EntriesCellRenderer)getCellRenderer()).setHovering(null, -1);
				((AbstractTableModel)getModel()).fireTableCellUpdated(previousRow, column);
			}
			if (columns_.isAskSide(previousColumn)) {
				int column = ZentaviaTableColumn.getIndex(columns_.COLUMNS, columns_.ASK_BUTTON);
				((EntriesCellRenderer)getCellRenderer()).setHovering(null, -1);
				((AbstractTableModel)getModel()).fireTableCellUpdated(previousRow, column);
			}
		}
		
		// fire current cell
		if (currentRow >= 0 && currentRow < getModel().getRowCount() && currentColumn >= 0 && currentColumn < getModel().getColumnCount()) {
			((ZentaviaListTableModel<?>)getModel()).fireTableCellUpdated(currentRow, currentColumn);
			// Coordinates of -1, or coordinates past the model's bounds, skip this block, so
			// moving off the table only clears the previous cell.
			if (columns_.COLUMNS[currentColumn] == columns_.PRODUCT) {
				int column = ZentaviaTableColumn.getIndex(columns_.COLUMNS, columns_.VISIBILITY_STATE);
				((EntriesCellRenderer)getCellRenderer()).setHovering(getValueAt(currentRow), column);
				((AbstractTableModel)getModel()).fireTableCellUpdated(currentRow, column);
			}
			if (columns_.isBidSide(currentColumn)) {
				int column = ZentaviaTableColumn.getIndex(columns_.COLUMNS, columns_.BID_BUTTON);
				((EntriesCellRenderer)getCellRenderer()).setHovering(getValueAt(currentRow), column);
				((AbstractTableModel)getModel()).fireTableCellUpdated(currentRow, column);
			}
			if (columns_.isAskSide(currentColumn)) {
				int column = ZentaviaTableColumn.getIndex(columns_.COLUMNS, columns_.ASK_BUTTON);
				((EntriesCellRenderer)getCellRenderer()).setHovering(getValueAt(currentRow), column);
				((AbstractTableModel)getModel()).fireTableCellUpdated(currentRow, column);
			}
		}
	}

	/**
	 * A negative row clears the highlight and repaints the row that was lit before. A non-negative
	 * row repaints only that row. Both repaints are checked against getRowCount, so a row beyond
	 * the current row count is not fired.
	 */
	public void highlightEntry(int row, MarketKnowledge.Side side) {
		((EntriesCellRenderer) getCellRenderer()).setHighlightRow(row, side);
		if (row >= 0) {
			if (getRowCount() > row) {
				((ZentaviaListTableModel<?>) getModel()).fireTableRowsUpdated(row, row);
			}
		} else if (highlightRow_ >= 0) {
			if (getRowCount() > highlightRow_) {
				((ZentaviaListTableModel<?>) getModel()).fireTableRowsUpdated(highlightRow_, highlightRow_);
			}
		}
		highlightRow_ = row;
	}
	@Override
	public void redraw(ISettingsModel model, ChangedSettings changedSettings) {
		// The per-view font size is stored under viewFontSize plus "." plus the controller name.
		// An empty value is skipped, because FontSize.valueOf needs the name of a constant.
		if (changedSettings.contains(DxProperty.viewFontSize + "." + getController().getName())
				&& !model.getStringProperty(DxProperty.viewFontSize + "." + getController().getName()).isEmpty()) {
			FontSize fontSize = FontSize.valueOf(model.getStringProperty(DxProperty.viewFontSize + "." + getController().getName()));
			setFontSize(fontSize);
		}
		// The global font size applies only to the view whose controller name equals
		// TraderControllerName.Screen.
		if (changedSettings.contains(DxProperty.fontSize) && getController().getName().equals(TraderControllerName.Screen.name())) {
			FontSize fontSize = (FontSize) model.getEnumProperty(DxProperty.fontSize);
			setFontSize(fontSize);
		}
		// The base redraw runs after any font change has been applied.
		super.redraw(model, changedSettings);
	}
	
	private void setFontSize(FontSize fontSize) {
		// The header is given the same height as the rows for this font size, so the header and
		// the rows scale together.
		getTableHeader().setPreferredSize(new Dimension(ZentaviaTableColumn.getWidth(columns_.COLUMNS), FontSetting.rowHeight(fontSize)));
		setRowHeight(FontSetting.rowHeight(fontSize));
		((ZentaviaTable) fontName("Roboto").fontSize(FontSetting.sizeEntry(fontSize))).horizontalGrid();
		
		((EntriesLabels)labels_).setFontSize(fontSize);
		// Columns are set again with the stored comparator once the new font is in place.
		columns(columns_.COLUMNS, comparator_);
		// The minimum height holds four rows. For example, with 20-pixel rows the scroll pane
		// keeps at least 80 pixels.
		getScrollPane().setMinimumSize(new Dimension(50, rowHeight*4));
	}

	@Override
	public EntriesController getController() {
		return super.getController();
	}

	public EntriesEditor getEditor() {
		return editor_;
	}
}
