/*
 * Shows the order table in a padded panel and wires its mouse behaviour. initTable sizes the
 * columns from the font setting and builds an OrderTable over the model's table model; its
 * comparator and renderer share one OrderLabels. It then sorts by time, ascending. A release on
 * the kill cell of a cleared quote kills it, a release on the kill header toggles the filter, and
 * a double click in the editor opens a ticket. redraw reapplies font-dependent sizes when the font
 * setting changes.
 */
package com.zentavia.dx.client.trader.order;

import com.zentavia.client.business.QuoteKnowledge;
import com.zentavia.client.framework.mvc.table.ZentaviaTableView;
import com.zentavia.client.framework.mvc.table.TableView;
import com.zentavia.client.gui.swing.settings.ChangedSettings;
import com.zentavia.client.gui.swing.settings.ISettingsModel;
import com.zentavia.client.gui.swing.widgets.table.ZentaviaTable;
import com.zentavia.client.gui.swing.widgets.table.components.ZentaviaTableColumn;
import com.zentavia.client.model.obj.Quote;
import com.zentavia.comm.client.FontSize;
import com.zentavia.dx.client.trader.FontSetting;
import com.zentavia.dx.client.trader.order.table.OrderCellRenderer;
import com.zentavia.dx.client.trader.order.table.OrderColumns;
import com.zentavia.dx.client.trader.order.table.OrderComparator;
import com.zentavia.dx.client.trader.order.table.OrderFilter;
import com.zentavia.dx.client.trader.order.table.OrderHeader;
import com.zentavia.dx.client.trader.order.table.OrderLabels;
import com.zentavia.dx.client.trader.order.table.OrderTable;
import com.zentavia.dx.settings.DxProperty;

import java.awt.Dimension;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.SortOrder;
import javax.swing.border.EmptyBorder;
import javax.swing.table.JTableHeader;

public class OrderView extends TableView<OrderController, Quote> {
	private OrderFilter filter_;
	private OrderHeader header_;
	
	public enum Id {View, Table};
	
	/**
	 * Starts true, and each release on the kill header flips it.
	 */
	private boolean active_ = true;	// For clear/hide filter
	
	OrderView(OrderController c) {
		super(c);
		
		border(new EmptyBorder(0, 8, 8, 8));
		init();
	}
	

	@SuppressWarnings("unchecked")
	@Override
	protected ZentaviaTableView<OrderController, Quote> initTable() {
		// Column sizes are set from the font before the table is built from OrderColumns.COLUMNS.
		OrderColumns.setSize(((FontSize) getController().settings().getEnumProperty(DxProperty.fontSize)));
		filter_ = new OrderFilter(getController().getModel());
		header_ = new OrderHeader();
		OrderLabels bookLabels = new OrderLabels();
		OrderTable table = new OrderTable(OrderColumns.COLUMNS, getController().getModel().getTableModel(), new OrderComparator(bookLabels), new OrderCellRenderer(bookLabels), getController());
		table.getEditor().setController(getController());
		table.filter(filter_).noGrid().header(header_).horizontalGrid()
			.listener(new MouseAdapter() {				
				@Override
				public void mouseReleased(MouseEvent e) {
					ZentaviaTableView<OrderController, Quote> table = (ZentaviaTableView<OrderController, Quote>) e.getSource();
					int col = table.columnAtPoint(e.getPoint());
					int row = table.rowAtPoint(e.getPoint());
					// A point outside any row or column gives -1 and is ignored.
					if (row < 0 || col < 0) {
						return;
					}			
					Quote q = table.getValueAt(row);					
					// The column must be KILL and hasCleared must accept the quote; killQuote then
					// also requires canBeKilled.
					if (OrderColumns.COLUMNS[col] == OrderColumns.KILL && QuoteKnowledge.hasCleared(q)) {
						log_.info("Pressed kill: " + q);
						killQuote(q);						
					}
				}
			}).widgetId(Id.Table);
		table.setRowSelectionAllowed(false);
		table.getTableHeader().addMouseListener(new MouseAdapter() {
			@Override
			public void mouseReleased(MouseEvent e) {		
					JTableHeader header = (JTableHeader) e.getSource();		
					int index = header.columnAtPoint(e.getPoint());						
					// The index is -1 off any column, and only the KILL header toggles active_.
					if (index >= 0 && OrderColumns.COLUMNS[index] == OrderColumns.KILL) {
						setActive(!active_);
					}
			}
		});
		table.getEditor().listener(new MouseAdapter() { 
			@Override
			public void mouseClicked(MouseEvent e) { 
				// The row comes from the editing row, so this acts on the cell being edited. Two
				// or more clicks open the ticket at the screen point and then stop editing.
				Quote q = table.getValueAt(table.getEditingRow());		
				if (e.getClickCount() >= 2) {		
					getController().openTicket(q, e.getLocationOnScreen());
					table.getEditor().cancelCellEditing();					
				}				
			}
		});
		// The initial sort is on the TIME column's index, ascending.
		table.sort(ZentaviaTableColumn.getIndex(OrderColumns.COLUMNS, OrderColumns.TIME), SortOrder.ASCENDING);
		return table;
	}
	
	private void init() {		
		layout("wrap 1, fill, hidemode 3, ins 0, gap 0", "[]", "0![grow]0!").widgetId(Id.View);		
		// The scroll pane is fixed at 192 pixels high.
		addWidget(getTable().getScrollPane().noBorder(), "span 1, grow, h 192!");		
	}	
	
	@Override
	public void close() {
		
	}	
	
	private void updateTable() {
		getTable().resort();
	}
	
	private void killQuote(Quote q) {
		if (q == null) {
			return;
		}
		if (QuoteKnowledge.canBeKilled(q)) {
			getController().killQuote(q);
		}		
	}
	
	@Override
	public void redraw(ISettingsModel sm, ChangedSettings cs) {
		// Only a change in font size redoes the column sizes, header size, row height and table
		// font. The header height and the row height both come from FontSetting.rowHeight.
		if (cs.contains(DxProperty.fontSize)) {
			FontSize fontSize = ((FontSize)sm.getEnumProperty(DxProperty.fontSize));		
			
			OrderColumns.setSize(fontSize);
			getTable().columns(OrderColumns.COLUMNS);
			final int rowHeight = FontSetting.rowHeight(fontSize);
			getTable().getTableHeader().setPreferredSize(new Dimension(ZentaviaTableColumn.getWidth(OrderColumns.COLUMNS), rowHeight));
			getTable().setRowHeight(rowHeight);
			getTable().fontSize(FontSetting.sizeTable(fontSize));
		}
		// The base redraw runs after the font-dependent sizes are in place.
		super.redraw(sm, cs);
	}
	
	public void setActive(boolean active) {
		active_ = active;	
		filter_.setActive(active_);	// Show hidden quotes		
		header_.setIcon(active_);	// Change clear header icon								
		// The header is repainted so the new icon shows, then the table resorts under the new
		// filter state.
		getTable().getTableHeader().repaint();
		updateTable();
	}
}
