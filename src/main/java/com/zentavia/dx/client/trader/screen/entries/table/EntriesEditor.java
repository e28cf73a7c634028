/*
 * Provides the in-cell decimal editor for the entries table's price and quantity cells.
 * getTableCellEditorComponent fills the field with the user's own quote quantity, a default
 * quantity or the best price, and sets editing_. focusGained then records the editing row and
 * column, reports the entry and side to the controller, marks the side in the labels, starts an
 * inactivity timer and clears editing_. focusLost stops the timer, cancels editing unless editing_
 * was set again, and clears the mark. isCellEditable screens key and mouse triggers, and postQuote
 * sends the field value to the model setter for the recorded cell.
 */
package com.zentavia.dx.client.trader.screen.entries.table;

import com.zentavia.client.business.MarketKnowledge;
import com.zentavia.client.business.MarketKnowledge.Side;
import com.zentavia.client.business.ProductKnowledge;
import com.zentavia.client.business.Util;
import com.zentavia.client.gui.swing.settings.ChangedSettings;
import com.zentavia.client.gui.swing.settings.ISettingsModel;
import com.zentavia.client.gui.swing.widgets.ZentaviaBorder;
import com.zentavia.client.gui.swing.widgets.ZentaviaDecimalField;
import com.zentavia.client.gui.swing.widgets.table.ZentaviaTable;
import com.zentavia.client.gui.swing.widgets.table.ZentaviaTableModel;
import com.zentavia.client.gui.swing.widgets.table.editor.ZentaviaDecimalEditor;
import com.zentavia.client.gui.swing.widgets.table.renderer.ZentaviaTableLabels;
import com.zentavia.client.model.obj.MarketEntry;
import com.zentavia.client.model.obj.Product;
import com.zentavia.client.model.obj.Quote;
import com.zentavia.comm.client.FontSize;
import com.zentavia.dx.client.names.TraderControllerName;
import com.zentavia.dx.client.trader.FontSetting;
import com.zentavia.dx.client.trader.screen.entries.EntriesController;
import com.zentavia.dx.settings.DxProperty;
import com.zentavia.htx.common.dto.QuoteDirection;
import com.zentavia.util.DoubleHelper;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.util.EventObject;
import java.util.List;

import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.Timer;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

public class EntriesEditor extends ZentaviaDecimalEditor {

    private final EntriesController controller_;
    private final ZentaviaTableModel<MarketEntry> tableModel_;
    private final ZentaviaTableLabels<MarketEntry> labels_;
    private final EntriesColumns columns_;
    /**
     * Set true when the editor component is prepared and cleared at the end of focusGained. A
     * later focusLost therefore cancels editing unless the component was prepared again in
     * between.
     */
    private boolean editing_;
    /**
     * Recorded in focusGained. postQuote and cancelCellEditing read them after the table's own
     * editing indexes may have changed.
     */
    private int editingRow_;
    private int editingColumn_;

    /**
     * The timer does not repeat, so isRunning is false when it fires unless a text change or focus
     * gain restarted it. The cancel is deferred to the event queue and skipped if the field has
     * lost focus by then.
     */
    private final ActionListener editorCancelListener = new ActionListener() {
        @Override
        public void actionPerformed(ActionEvent ae) {
            if (!editorTimer.isRunning()) {
                SwingUtilities.invokeLater(() -> {
                    if (getComponent().hasFocus()) {
                        cancelCellEditing();
                    }
                });
            }
         }
    };

    // Cancels editing after ten seconds without input
    private final Timer editorTimer = new Timer(10000, editorCancelListener);

    public EntriesEditor(ZentaviaTableModel<MarketEntry> model, ZentaviaTableLabels<MarketEntry> labels, EntriesController controller, ZentaviaTable table, EntriesColumns columns) {
        controller_ = controller;
        tableModel_ = model;
        labels_ = labels;
        table_ = table;
        columns_ = columns;

        // Without this the timer would fire every ten seconds rather than once per idle period.
        editorTimer.setRepeats(false); 

        // Any insert, remove or attribute change to the text restarts the ten-second countdown.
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

        listener(new FocusListener() {
            @Override
            public void focusGained(FocusEvent e) {

                if (editorTimer.isRunning()) {
                    editorTimer.restart();
                } else {
                    editorTimer.start();
                }
                // Any open ticket is closed before the newly focused entry is reported.
                controller_.closeTicket();
                editingRow_ = table_.getEditingRow();
                editingColumn_ = table_.getEditingColumn();
                // Cell values are whole MarketEntry rows, so the same entry comes back whichever
                // column is being edited.
                MarketEntry entry = (MarketEntry)table_.getValueAt(editingRow_, editingColumn_);
                controller_.marketEntrySelected(entry, columns_.getSide(editingColumn_));
                // Only price and quantity columns set an editing side. The row update makes the
                // table repaint so the labels can show that side.
                if (columns_.COLUMNS[editingColumn_] == columns_.BID_PRICE || columns_.COLUMNS[editingColumn_] == columns_.BID) {
                    ((EntriesLabels)labels_).setEditingSide(Side.Buy, entry);
                    tableModel_.fireTableRowsUpdated(editingRow_, editingRow_);
                }
                else if (columns_.COLUMNS[editingColumn_] == columns_.ASK_PRICE || columns_.COLUMNS[editingColumn_] == columns_.ASK) {
                    ((EntriesLabels)labels_).setEditingSide(Side.Sell, entry);
                    tableModel_.fireTableRowsUpdated(editingRow_, editingRow_);
                }             
                editing_ = false;

                if (!getSelectDecimal()) {
                    setSelectDecimal(true);
                }
                // Selecting the cell keeps the selection on the cell being edited, which cell
                // navigation in cancelCellEditing relies on.
                table_.select(editingRow_, editingColumn_);
            }

            @Override
            public void focusLost(FocusEvent e) {
                // Stopping here keeps a pending timeout from cancelling after focus has moved
                // elsewhere.
                editorTimer.stop();
                if (!editing_) {
                    cancelCellEditing();
                }
                ((EntriesLabels)labels_).setEditingSide(null, null);
                // The row count can shrink while editing, and firing an update for a row past the
                // end is skipped.
                if (tableModel_.getRowCount() > editingRow_) {
                    tableModel_.fireTableRowsUpdated(editingRow_, editingRow_);
                }
            }
        })
        .clickCount(1)
        .rightAlign();


        ((ZentaviaDecimalField) editor_).selectDecimals();
        ((ZentaviaDecimalField) editor_).fullBorder(true);
        ((ZentaviaBorder)((ZentaviaDecimalField) editor_).getBorder()).roundedCorners(5);
        
    }

    @Override
    public boolean isCellEditable(EventObject anEvent) {

        if (anEvent instanceof KeyEvent) {
            KeyEvent ke = (KeyEvent) anEvent;
            // Only the keys VK_0 to VK_9 and VK_PERIOD start editing. Other key codes, numeric
            // keypad digits among them, return false.
            if ((ke.getKeyCode() < KeyEvent.VK_0 || ke.getKeyCode() > KeyEvent.VK_9) && ke.getKeyCode() != KeyEvent.VK_PERIOD) {
                return false;
            }
            if (ke.getKeyCode() >= KeyEvent.VK_0 && ke.getKeyCode() <= KeyEvent.VK_9) {
                //keeps trigger field clean
                getComponent().setValue(0.0);
            }
        }

        if (anEvent instanceof MouseEvent) {
            MouseEvent me = (MouseEvent) anEvent;
            // Header rows are never edited by mouse.
            if (EntriesController.isHeader(((EntriesTable) table_).getValueAt(table_.rowAtPoint(me.getPoint()))))
                return false;
            int clickedRow = table_.rowAtPoint(me.getPoint());
            int clickedCol = table_.columnAtPoint(me.getPoint());

         
            // With cell navigation on, a click on a cell other than the selected one only selects
            // it, and a second click on the selected cell starts editing.
            if (controller_.settings().getBooleanProperty(DxProperty.cellNavigation) && 
                (table_.getSelectedRow() != clickedRow || table_.getSelectedColumn() != clickedCol)) {
                return false;
            }

            MarketEntry entry = ((EntriesTable) table_).getValueAt(clickedRow);
            // Whether the entry can be edited depends on the product and on the electronic and
            // tradeRepos settings.
            boolean editable = MarketKnowledge.isEntryEditable(entry.getProduct(), controller_.settings().getBooleanProperty(DxProperty.electronic), controller_.settings().getBooleanProperty(DxProperty.tradeRepos));
            if (!editable) {
                return false;
            }
            // While an entry is flashing, mouse edits are refused.
            if (entry.isFlashing()) {
                return false;
            }
            // A double click opens a ticket for the clicked column's side at the screen position
            // of the click and returns false, so no edit starts in the cell.
            if (me.getClickCount() >= 2) {
                controller_.openTicket(entry, columns_.getSide(table_.columnAtPoint(me.getPoint())), me.getLocationOnScreen());
                return false;
            }
        }
        // Events that pass these checks, and events that are neither key nor mouse events, are
        // decided by the base editor, which is set to a click count of 1.
        return super.isCellEditable(anEvent);
    }

    /**
     * Price columns step by the product's price increment with no bounds and no format. Quantity
     * columns step by 1, or by 5 for basis products, with the product's minimum quantity as the
     * floor. Other columns leave the field as it was.
     */
    private void setValues(int column, MarketEntry entry) {
        if (columns_.isPriceColumn(column)) {
            getComponent().stepSize(ProductKnowledge.getPriceIncrement(entry.getProduct()).getInc())

            .resetMax()
            .resetMin()
            .format(null);
        } else if (columns_.isSizeColumn(column)) {
            double inc = 1.0;
            Product product = entry.getProduct();
            if (product.isBasis()) {
                inc = 5.0;
            }

            getComponent().stepSize(inc)
            .minimum(ProductKnowledge.determineMinimumQty(product));
        }
    }

    @Override
    public ZentaviaDecimalField getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) {
       // With no value the shared field is returned unconfigured, and editing_ is not set.
       if (value == null) {
            return getComponent();
        }
        // The field is seeded only when the renderer's label for this cell is a String.
        Object labelValue = (((ZentaviaTable) table).getCellRenderer()).getLabels().getValue(value, column);
        setValues(column, (MarketEntry) value);
        if (labelValue instanceof String) {
            if ((columns_.isSizeColumn(column))) {
                getComponent().format("###.#");
                QuoteDirection direction = columns_.COLUMNS[column] == columns_.BID ? QuoteDirection.B : QuoteDirection.O;;
                // The first of the user's own plain quotes on that side supplies the quantity.
                // With none, the per-product setting is used, then the product default.
                List<Quote> quotes = Util.getAllPlainQuotesNoOrders(((MarketEntry)value).getDepth(direction).getMyQuotes(controller_.settings().getMyUsername()));
                if (!quotes.isEmpty()) {
                    getComponent().text(DoubleHelper.doubleToString(quotes.get(0).getAvailableQty().doubleValue(), "###.#"));
                } else {
                    // For a product with id 42 the key is defaultQty.42.
                    Double qty = controller_.settings().getDoubleProperty(DxProperty.defaultQty.name() + "." + ((MarketEntry)value).getProduct().getId());
                    if (qty == null) {
                        qty = ProductKnowledge.determineDefaultQty(((MarketEntry)value).getProduct());
                    }
                    getComponent().text(qty);
                }
            } else if (columns_.isPriceColumn(column)) {
                QuoteDirection direction = columns_.COLUMNS[column] == columns_.BID_PRICE ? QuoteDirection.B : QuoteDirection.O;;
                // The label text is written first and then replaced, so the field ends up showing
                // the best price for the column's direction.
                getComponent().format("###,###,###.00###").text((String) labelValue);
                getComponent().text(Util.getBestPrice((MarketEntry)value, direction, true));
            }
            // The field is shared across cells, so each prepare sets the margins again. Only ASK
            // at a font size above small gets 3 as its last margin, and every other case gets all
            // zeros.
            if (columns_.COLUMNS[column] == columns_.ASK && !isSmallFont()){
                getComponent().margin(0, 0, 0, 3);
            } else {
                getComponent().margin(0, 0, 0, 0);
            }
        }
        editing_ = true;
        return getComponent();
    }

    private boolean isSmallFont() {
        FontSize fontSize = controller_.getViewFontSize();
        // Small means the small, smaller or smallest size.
        return fontSize.isSmall() || fontSize.isSmaller() || fontSize.isSmallest();
    }

    @Override
    public void redraw(ISettingsModel model, ChangedSettings changedSettings) {
        // The per-view size is stored under viewFontSize.<controller name>, and an empty value is
        // ignored.
        if (changedSettings.contains(DxProperty.viewFontSize + "." + controller_.getName()) && 
            !model.getStringProperty(DxProperty.viewFontSize + "." + controller_.getName()).isEmpty()) {
            FontSize fontSize = FontSize.valueOf(model.getStringProperty(DxProperty.viewFontSize + "." + controller_.getName()));
            setFontSize(fontSize);
        }
        // The global font size applies only to the controller named Screen. If both keys changed,
        // this one is applied last and wins.
        if (changedSettings.contains(DxProperty.fontSize) && controller_.getName().equals(TraderControllerName.Screen.name())) {
            FontSize fontSize = (FontSize)model.getEnumProperty(DxProperty.fontSize);
            setFontSize(fontSize);
        }
        super.redraw(model, changedSettings);
    }

    private void setFontSize(FontSize fontSize) {
        fontName("Roboto").fontSize(FontSetting.size(fontSize));
    }

    @Override
    public void cancelCellEditing() {
        // The selection is read before the base cancel runs. With cell navigation on, that same
        // cell is selected again, and when no row or column is selected (-1) the recorded editing
        // cell is used instead.
        int col = table_.getSelectedColumn();
        int row = table_.getSelectedRow();
        super.cancelCellEditing();
        if (controller_.settings().getBooleanProperty(DxProperty.cellNavigation)) {
            table_.select(row != -1 ? row : editingRow_, col != -1 ? col : editingColumn_);
        }
    }

    /**
     * Writes the field's own text back before reading its value, then passes the entry at the
     * recorded row, that value and the recorded column to the model's setter. The row and column
     * must already have been recorded by focusGained.
     */
    public void postQuote() {
        getComponent().text(text());
        tableModel_.getSetter().setValue((MarketEntry)table_.getValueAt(editingRow_), getCellEditorValue(), editingColumn_);
    }
}
