/*
 * Edits the price, quantity and show cells of the order table with a decimal field and cancels the
 * edit after ten seconds without typing. A focus listener selects the fractional digits, sets the
 * background from the selected quote and starts the idle timer. Each document change restarts the
 * timer, and losing focus stops it. Mouse clicks on flashing quotes open a ticket instead of
 * editing. setController must be called before any focus or mouse event reaches the editor,
 * because those handlers dereference the controller.
 */
package com.zentavia.dx.client.trader.order.table;

import com.zentavia.client.business.ProductKnowledge;
import com.zentavia.client.gui.swing.settings.ChangedSettings;
import com.zentavia.client.gui.swing.settings.ISettingsModel;
import com.zentavia.client.gui.swing.widgets.ZentaviaDecimalField;
import com.zentavia.client.gui.swing.widgets.table.ZentaviaTable;
import com.zentavia.client.gui.swing.widgets.table.editor.ZentaviaDecimalEditor;
import com.zentavia.client.model.obj.Quote;
import com.zentavia.comm.client.FontSize;
import com.zentavia.comm.dto.Theme;
import com.zentavia.dx.client.trader.FontSetting;
import com.zentavia.dx.client.trader.order.OrderController;
import com.zentavia.dx.settings.DxProperty;
import com.zentavia.util.DoubleHelper;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseWheelListener;
import java.util.EventObject;

import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.Timer;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

public class OrderEditor extends ZentaviaDecimalEditor {
	/**
	 * Used by the focus and mouse handlers, so it must be set through setController before the
	 * editor is used.
	 */
	private OrderController controller_;

	/**
	 * Set true when the editor component is handed out and cleared on focus gain. Losing focus
	 * cancels the edit only while it is false.
	 */
	private boolean editing_;

	// Cancels editing once the editor has been idle for the timer's delay
	private final ActionListener editorCancelListener = new ActionListener() {
		@Override
		public void actionPerformed(ActionEvent ae) {
			// Acts only if the timer has not been restarted since it fired.
			if (!editorTimer.isRunning()) {
				// Deferred to the event queue, then cancels only if the field still holds focus.
				SwingUtilities.invokeLater(() -> {
					if (getComponent().hasFocus()) {
						cancelCellEditing();
					}
				});
			}
		}
	};

	/**
	 * 10000 ms, i.e. ten seconds of idle time before editing is cancelled.
	 */
	private Timer editorTimer = new Timer(10000, editorCancelListener);

	OrderEditor() {
		listener(new FocusAdapter() {
			@Override
			public void focusGained(FocusEvent e) {
				if (editorTimer.isRunning()) {
					editorTimer.restart();
				} else {
					editorTimer.start();
				}
				editing_ = false;
				// Selects the digits after the decimal point. For "1,234.50" the '.' is at index
				// 5, so characters 6 to 8, "50", are selected. With no '.' the index is -1 + 1 = 0
				// and the whole text is selected.
				int decimalPoint = getComponent().text().indexOf('.') + 1;
				getComponent().rightAlign().select(decimalPoint, getComponent().text().length());

				Quote quote = controller_.getView().getTable().getSelectedItem();
				if (quote != null) {
					// Block-book quotes get a separate editor background from ordinary ones.
					background(quote.getBlockBook()
							? Theme.Color.BLOCK_BOOK_TABLE_BG
							: Theme.Color.TICKET_BACKGROUND);
				}
			}

			@Override
			public void focusLost(FocusEvent e) {
				editorTimer.stop();
				if (!editing_) {
					fireEditingCanceled();
				}
			}
		}).listener((MouseWheelListener) e -> {
			String text = getComponent().text();
			int decimalPoint = text.indexOf('.') + 1;
			getComponent().select(decimalPoint, text.length());
		});

		// One-shot timer: it fires once per idle period instead of repeatedly.
		editorTimer.setRepeats(false);
		// Every edit restarts the countdown, so the ten seconds are measured from the last change.
		getComponent().getDocument().addDocumentListener(new DocumentListener() {
			@Override
			public void insertUpdate(DocumentEvent e) {
				editorTimer.restart();
			}

			@Override
			public void removeUpdate(DocumentEvent e) {
				editorTimer.restart();
			}

			@Override
			public void changedUpdate(DocumentEvent e) {
				editorTimer.restart();
			}
		});
	}

	@Override
	public ZentaviaDecimalField getTableCellEditorComponent(
			JTable table,
			Object value,
			boolean isSelected,
			int row,
			int column) {
		// Marks an edit in progress so the focus loss that comes with opening the editor does not
		// cancel it.
		editing_ = true;
		Quote quote = (Quote) value;

		// The price branch returns early without calling super. It sets table_, the value in the
		// price format, and the font itself, and it clears any limits left over from a quantity
		// edit.
		if (OrderColumns.COLUMNS[column] == OrderColumns.PRICE) {
			getComponent()
					.stepSize(ProductKnowledge.getPriceIncrement(quote.getProduct()).getInc())
					.resetMax()
					.resetMin()
					.format("###,###,###.00###");

			table_ = (ZentaviaTable<?>) table;
			super.setCellEditorValue(DoubleHelper.doubleToString(quote.getPrice(), "###,###,###.00###"));
			setFont(value, column);
			return getComponent();
		} else if (OrderColumns.COLUMNS[column] == OrderColumns.QTY) {
			// Block-book quantities step by 5 and others by 1. The minimum comes from product
			// knowledge.
			getComponent()
					.rightAlign()
					.stepSize(quote.getBlockBook() ? 5.0 : 1.0)
					.minimum(ProductKnowledge.determineMinimumQty(quote.getProduct()))
					.format("###.#");
			getComponent().margin(1,0,0,0);
		} else if (OrderColumns.COLUMNS[column] == OrderColumns.SHOW) {
			// Show may be left blank, unlike quantity.
			getComponent()
					.rightAlign()
					.stepSize(1.0)
					.minimum(ProductKnowledge.determineMinimumQty(quote.getProduct()))
					.canBeEmpty()
					.format("###.#");
			getComponent().margin(1,0,0,0);
		}
		return super.getTableCellEditorComponent(table, value, isSelected, row, column);
	}

	@Override
	public void redraw(ISettingsModel model, ChangedSettings changedSettings) {
		if (changedSettings.contains(DxProperty.fontSize)) {
			FontSize fontSize = (FontSize) model.getEnumProperty(DxProperty.fontSize);
			fontName("Roboto").fontSize(FontSetting.size(fontSize));
		}
		super.redraw(model, changedSettings);
	}

	@Override
	public boolean isCellEditable(EventObject anEvent) {
		// Only mouse events look at the row under the pointer. Other triggers go straight to the
		// base class.
		if (anEvent instanceof MouseEvent) {
			MouseEvent  mouseEvent = (MouseEvent) anEvent;
			Quote quote = controller_.getView().getTable().getValueAt(controller_.getView().getTable().rowAtPoint(mouseEvent.getPoint()));
			// A flashing quote opens a ticket at the click location, and the cell is not edited.
			if (quote.isFlashing()) {
				controller_.openTicket(quote, ((MouseEvent) anEvent).getLocationOnScreen());
				return false;
			} else {
				int column = controller_.getView().getTable().columnAtPoint(((MouseEvent) anEvent).getPoint());
				// The show column of a block-book quote is never editable by mouse.
				if (quote.getBlockBook() && OrderColumns.COLUMNS[column] == OrderColumns.SHOW) {
					return false;
				}
				return super.isCellEditable(anEvent);
			}
		} else {
			return super.isCellEditable(anEvent);
		}
	}

	public void setController(OrderController controller) {
		controller_ = controller;
	}
}
