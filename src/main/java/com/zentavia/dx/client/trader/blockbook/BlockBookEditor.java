/*
 * Provides the decimal price editor for block book table cells and cancels an edit after 20
 * seconds without typing or refocusing. A one-shot timer is restarted by every document change and
 * by focus gain. When it fires, it cancels only if the field still has focus. Focus gain records
 * the editing row and column and marks that row's labels as being edited on the buy or sell side.
 * Focus loss clears that mark and repaints the row. The editing_ flag ties the focus listener to
 * getTableCellEditorComponent.
 */
package com.zentavia.dx.client.trader.blockbook;

import com.zentavia.client.business.MarketKnowledge;
import com.zentavia.client.business.MarketKnowledge.Side;
import com.zentavia.client.business.ProductKnowledge;
import com.zentavia.client.business.Util;
import com.zentavia.client.gui.swing.settings.ChangedSettings;
import com.zentavia.client.gui.swing.settings.ISettingsModel;
import com.zentavia.client.gui.swing.widgets.ZentaviaDecimalField;
import com.zentavia.client.gui.swing.widgets.table.ZentaviaTable;
import com.zentavia.client.gui.swing.widgets.table.ZentaviaTableModel;
import com.zentavia.client.gui.swing.widgets.table.editor.ZentaviaDecimalEditor;
import com.zentavia.client.model.obj.BlockMarket;
import com.zentavia.client.model.obj.Quote;
import com.zentavia.comm.client.FontSize;
import com.zentavia.comm.dto.Theme;
import com.zentavia.dx.client.trader.FontSetting;
import com.zentavia.dx.settings.DxProperty;
import com.zentavia.htx.common.dto.QuoteDirection;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.MouseEvent;
import java.util.EventObject;
import java.util.List;

import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.Timer;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * GUI class for the price editor of the block book table cells. The edit is cancelled after a period of inactivity.
 */
public class BlockBookEditor extends ZentaviaDecimalEditor {
	
	private BlockBookController controller_;
	private ZentaviaTableModel<BlockMarket> tableModel_;
	private BlockBookLabels labels_;
	private boolean editing_;
	private int editingRow_;
	private int editingColumn_;
	
	private final ActionListener editorCancelListener = new ActionListener()
	{
		@Override
		public void actionPerformed(ActionEvent ae)
		{
			// A restart after this event was queued leaves the timer running, so the stale expiry
			// is ignored.
			if(!editorTimer.isRunning())
			{
				// Deferring the focus check lets pending focus events settle before the edit is
				// cancelled.
				SwingUtilities.invokeLater(() ->
				{
					if(getComponent().hasFocus())
					{
						cancelCellEditing();
					}
				});
			}
		}
	};
	
	/**
	 * 20000 ms is the 20-second inactivity limit, counted from the last keystroke or focus gain.
	 */
	private Timer editorTimer = new Timer(20000, editorCancelListener);
	
	public BlockBookEditor(ZentaviaTableModel<BlockMarket> model, BlockBookLabels blockBookLabels, BlockBookController aBlockController, ZentaviaTable table) {
		super();
		controller_ = aBlockController;
		tableModel_ = model;
		labels_ = blockBookLabels;
		table_ = table;
		background(Theme.Color.BLOCK_BOOK_TABLE_BG);
		// Non-repeating, so each start or restart yields at most one cancel attempt.
		editorTimer.setRepeats(false);
		// Insert, remove and attribute changes all count as activity and push the deadline back by
		// a full 20 seconds.
		getComponent().getDocument().addDocumentListener(new DocumentListener()
		{
			@Override
            public void insertUpdate(DocumentEvent e)
			{
				editorTimer.restart();
            }
			
			@Override
            public void removeUpdate(DocumentEvent e)
			{
				editorTimer.restart();
            }
			
			@Override
            public void changedUpdate(DocumentEvent e)
			{
				editorTimer.restart();
            }
		});
		
		listener(new FocusListener(){
            @Override
            public void focusGained(FocusEvent e) {
            	if(editorTimer.isRunning())
            		editorTimer.restart();
            	else
            		editorTimer.start();
            	// Any open ticket is closed before the edit proceeds.
            	BlockBookEditor.this.controller_.closeTicket();
            	// The row and column are kept for focusLost and postQuote, which run after the
            	// table's editing state may have changed.
            	editingRow_ = table_.getEditingRow();
            	editingColumn_ = table_.getEditingColumn();
            	BlockMarket entry = (BlockMarket) table_.getValueAt(editingRow_, editingColumn_);		
            	// Only the bid and offer price columns mark labels; any other column leaves them
            	// untouched.
            	if (BlockBookColumns.COLUMNS[editingColumn_] == BlockBookColumns.BID_PRICE) {
            		labels_.setEditing(entry, Side.Buy);
            		tableModel_.fireTableRowsUpdated(editingRow_, editingRow_);
            	} else if (BlockBookColumns.COLUMNS[editingColumn_] == BlockBookColumns.OFFER_PRICE){
            		labels_.setEditing(entry, Side.Sell);
            		tableModel_.fireTableRowsUpdated(editingRow_, editingRow_);
            	}
            	
            	// Cleared on every focus gain, so focusLost cancels unless
            	// getTableCellEditorComponent has run again since then.
            	editing_ = false;
            }

            @Override
            public void focusLost(FocusEvent e) {
            	editorTimer.stop();
            	// Cancelling only when the flag is false keeps a freshly prepared editor from
            	// being dismissed by a transient focus loss.
            	if (!editing_) {
            	    cancelCellEditing();       // dismiss the editor cleanly
            	}

            	// The bounds check guards against rows removed during the edit and against a
            	// negative index when no cell was being edited.
            	if (table.getRowCount() > editingRow_ && editingRow_ >= 0) 
            	{
            		labels_.setEditing(null, null);
            		// The entry is looked up again in the model, and only a row index inside the
            		// model's range is repainted.
            		int modelRow = tableModel_.getRow((BlockMarket) table.getValueAt(editingRow_));
            		if (modelRow < tableModel_.getRowCount() && modelRow >= 0)
            			tableModel_.fireTableRowsUpdated(modelRow, modelRow);
            	}
            }   
		}).clickCount(1).rightAlign();
		((ZentaviaDecimalField) editor_).selectDecimals();    
	}
	
	@Override
	public boolean isCellEditable(EventObject anEvent) {
		// Only mouse events are checked against the product rules, using the row under the
		// pointer; other events go straight to the superclass.
		if (anEvent instanceof MouseEvent)
		{
			BlockMarket entry = (BlockMarket) table_.getValueAt(table_.rowAtPoint(((MouseEvent) anEvent).getPoint()));
			boolean editable = MarketKnowledge.isEntryEditable(entry.getProduct(), controller_.settings().getBooleanProperty(DxProperty.electronic), controller_.settings().getBooleanProperty(DxProperty.tradeRepos));
			if (!editable)
				return false;
		}
		
		return super.isCellEditable(anEvent);
	}
	
	private Side getSide(BlockMarket entry, int column) {
		// Quotes the user owns are looked up on the bid depth first, and the offer depth only when
		// none are found there.
		List<Quote> myQuotes = entry.getBidDepth().getMyQuotes(controller_.settings().getMyUsername());
		if(myQuotes.isEmpty())
			myQuotes = entry.getOfferDepth().getMyQuotes(controller_.settings().getMyUsername());
		// The first quote's direction decides the side; with no own quotes, the side comes from
		// the column.
		if (!myQuotes.isEmpty())
			return myQuotes.get(0).getDir().isBid() ? Side.Buy : Side.Sell;
		else
			return BlockBookColumns.getSide(column);
	}
	
	// Prepares the editor for the clicked cell; prefilled with the best price when the cell shows a label
	@Override
	public ZentaviaDecimalField getTableCellEditorComponent(JTable table, Object value, boolean isSelected,
			int row, int column) {
		BlockMarket entry = (BlockMarket) value;
		
		// A null value gets the component back without step size, format or prefill being applied.
		if (value == null)
			return getComponent();
		
		Object labelValue = ((ZentaviaTable) table).getCellRenderer().getLabels().getValue(value, column);
		// The step size is the product's price increment and previous limits are cleared. The
		// pattern groups thousands and keeps two to five decimals, so 1234.5 is shown as 1,234.50.
		getComponent().stepSize(ProductKnowledge.getPriceIncrement(entry.getProduct()).getInc()).resetMax().resetMin()
				.format("###,###,###.00###");
		
		// A String label means the cell shows text rather than a price, so the field is prefilled
		// with the best price for that side: B for the bid column, O otherwise.
		if (labelValue instanceof String)
		{
			QuoteDirection direction = (BlockBookColumns.COLUMNS[column] == BlockBookColumns.BID_PRICE) ? QuoteDirection.B : QuoteDirection.O;
			String bbPrice = Util.getBestPriceBB((BlockMarket) value, direction, controller_.settings().getMyUsername());
			getComponent().text(bbPrice);
			getComponent().margin(1, 0, 0, 0);
		}
		editing_ = true;
		return getComponent();
		
	}
	
	@Override
	public void redraw(ISettingsModel model, ChangedSettings changedSettings) {
     	// Only a font size change updates the font; every other setting goes straight to the
     	// superclass.
     	if (changedSettings.contains(DxProperty.fontSize)) {
     		FontSize fontSize = (FontSize) model.getEnumProperty(DxProperty.fontSize);
     		fontName("Roboto").fontSize(FontSetting.size(fontSize));
    	}
		
		super.redraw(model, changedSettings);
	}
	
	public void close() {
	}
	
	public void postQuote() {
		// The typed text is written back into the component before the value is read, then stored
		// through the model setter for the row and column saved at focus gain.
		getComponent().text(text());
		tableModel_.getSetter().setValue((BlockMarket) table_.getValueAt(editingRow_), 
												getCellEditorValue(), editingColumn_);
		
	}
}
