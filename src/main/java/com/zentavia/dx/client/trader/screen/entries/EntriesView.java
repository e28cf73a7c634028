/*
 * Shows market entries in up to eight tables side by side under a market header, and turns mouse
 * clicks and key presses on those tables into controller calls such as posting, killing or trading
 * quotes, opening tickets and toggling market headers. The constructor builds the reusable popups
 * and a one-second resize timer; init must run next, because it creates the eight tables and then
 * calls setLayout, which creates header_ and the panels. The lists tables_, panels_ and
 * separators_ are filled in step, so index i names one table, its panel and its separator in
 * screen order, and cross-table navigation depends on that order. Later, showTables picks how many
 * tables are visible, and redraw applies changed settings to tables and popups.
 */
package com.zentavia.dx.client.trader.screen.entries;

import static java.awt.event.KeyEvent.VK_DECIMAL;
import static java.awt.event.KeyEvent.VK_DOWN;
import static java.awt.event.KeyEvent.VK_ENTER;
import static java.awt.event.KeyEvent.VK_ESCAPE;
import static java.awt.event.KeyEvent.VK_LEFT;
import static java.awt.event.KeyEvent.VK_MINUS;
import static java.awt.event.KeyEvent.VK_NUMPAD0;
import static java.awt.event.KeyEvent.VK_PERIOD;
import static java.awt.event.KeyEvent.VK_RIGHT;
import static java.awt.event.KeyEvent.VK_SUBTRACT;
import static java.awt.event.KeyEvent.VK_TAB;
import static java.awt.event.KeyEvent.VK_UP;

import com.zentavia.client.business.MarketKnowledge;
import com.zentavia.client.business.Util;
import com.zentavia.client.framework.mvc.View;
import com.zentavia.client.gui.laf.ZentaviaScrollBarUI;
import com.zentavia.client.gui.swing.settings.ChangedSettings;
import com.zentavia.client.gui.swing.settings.ISettingsModel;
import com.zentavia.client.gui.swing.widgets.ZentaviaPanel;
import com.zentavia.client.gui.swing.widgets.ZentaviaRedrawable;
import com.zentavia.client.gui.swing.widgets.ZentaviaSeparator;
import com.zentavia.client.gui.swing.widgets.table.ZentaviaListTableModel;
import com.zentavia.client.gui.swing.widgets.table.ZentaviaTable;
import com.zentavia.client.gui.swing.widgets.table.components.ZentaviaTableColumn;
import com.zentavia.client.model.obj.MarketEntry;
import com.zentavia.client.model.obj.MarketView;
import com.zentavia.client.model.obj.Quote;
import com.zentavia.comm.client.FontSize;
import com.zentavia.constants.CommonProperty;
import com.zentavia.dx.client.names.TraderControllerName;
import com.zentavia.dx.client.trader.FontSetting;
import com.zentavia.dx.client.trader.FontSizeDialog;
import com.zentavia.dx.client.trader.screen.EntriesInfoBox;
import com.zentavia.dx.client.trader.screen.ScreenQuickTradeBox;
import com.zentavia.dx.client.trader.screen.entries.table.EntriesCellRenderer;
import com.zentavia.dx.client.trader.screen.entries.table.EntriesColumns;
import com.zentavia.dx.client.trader.screen.entries.table.EntriesLabels;
import com.zentavia.dx.client.trader.screen.entries.table.EntriesTable;
import com.zentavia.dx.client.trader.screen.header.MarketHeader;
import com.zentavia.dx.client.trader.shared.MarketDeterminator;
import com.zentavia.dx.settings.DxProperty;
import com.zentavia.htx.common.dto.QuoteDirection;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.InputEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.InputMap;
import javax.swing.JComponent;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.Timer;
import javax.swing.border.EmptyBorder;

/**
 * The view's own widget id is Id.View. The popups are created with the controller's window and are
 * found through getWidget by their own ids.
 */
public class EntriesView extends View<EntriesController> {
    /**
     * Table1 to Table8 must stay consecutive, because init picks a table's id as Id.values()[i +
     * Table1.ordinal()].
     */
    public enum Id {
        View, Table1, Table2, Table3, Table4, Table5, Table6, Table7, Table8, InfoBox, QuickOrder
    }

    /**
     * These constants are the keys that link each table's InputMap entries to its ActionMap
     * entries in init.
     */
    private enum Actions {
        navigateLeft, navigateRight, navigateUp, navigateDown, postQuote, startEditing, stopNavigation
    }

    protected MarketHeader header_;
    /**
     * A one-shot flag. When it is true, the next redraw skips super.redraw and then resets it to
     * false.
     */
    private boolean changeDefaultSize_ = false;
    private final MarketSorterDialog sorterDialog_;
    private final ScreenQuickTradeBox screenQuickTradeBox_;
    private final EntriesInfoBox entriesInfoBox_;
    private final FontSizeDialog fontSizeDialog_;
    private final List<EntriesTable> tables_;
    private final List<ZentaviaSeparator> separators_;
    protected EntriesColumns columns_;
    private final List<ZentaviaPanel> panels_;
    /**
     * Runs when the debounce timer expires and queues a model reload sized to the controller's
     * current column count. The reload is only queued when the timer is not running, so a resize
     * that has restarted the timer waits for the next expiry.
     */
    private final ActionListener resizeAction = new ActionListener() {
        public void actionPerformed(ActionEvent ae) {
            if (!recalculateTimer.isRunning()) {
                SwingUtilities.invokeLater(() -> getController().getModel().reloadModel(getController().getColumnCount()));
            }
        }
    };
    /**
     * Set to not repeat in the constructor, so a burst of resize events ends in a single reload
     * one second after the last event.
     */
    private final Timer recalculateTimer = new Timer(1000, resizeAction);

    public EntriesView(EntriesController controller) {
        super(controller);

        // Leaves 8 pixels on the left, right and bottom and none on top. getMarketsWidth counts
        // the left and right 8 as its 16-pixel padding.
        border(new EmptyBorder(0, 8, 8, 8));
        widgetId(Id.View);
        // This one column set is shared by every renderer, label set and table that init builds,
        // and by the column checks in the click and key handlers.
        columns_ = getController().getModel().getColumns();

        // The popups are built once and then reused. Each popup method only sets content and
        // position.
        sorterDialog_ = new MarketSorterDialog(getWindow(), getController());
        screenQuickTradeBox_ = new ScreenQuickTradeBox(getWindow(), getController());
        screenQuickTradeBox_.widgetId(Id.QuickOrder);

        entriesInfoBox_ = new EntriesInfoBox(getWindow(), getController());
        entriesInfoBox_.widgetId(Id.InfoBox);

        fontSizeDialog_ = new FontSizeDialog(getWindow(), getController());

        recalculateTimer.setRepeats(false);
        // Capacity 8 matches the fixed eight tables, panels and separators that init and addTables
        // build.
        tables_ = new ArrayList<>(8);
        panels_ = new ArrayList<>(8);
        separators_ = new ArrayList<>(8);

        // Each resize either starts the timer or pushes its expiry a full second later, so the
        // model reloads only after resizing stops.
        listener(new ComponentAdapter() {
            public void componentResized(ComponentEvent e) {
                if (recalculateTimer.isRunning()) {
                     recalculateTimer.restart();
                } else {
                     recalculateTimer.start();
                }
            }
        });

        // popupTradeBox highlights the row it traded from. When the quick trade box loses
        // activation, every table drops its highlight, with row -1 and no side.
        screenQuickTradeBox_.addWindowListener(new WindowAdapter() {
            public void windowDeactivated(WindowEvent e) {
                for (EntriesTable table : tables_) {
                    table.highlightEntry(-1, null);
                }
            }
        });
    }

    /**
     * Must be called once after construction. It builds the eight tables, shares one click handler
     * among them, binds the keyboard actions, and finally lays out the header and panels.
     */
    public void init(final MarketDeterminator determinator) {

        // Mouse Adapter for ZentaviaTable clicks
        final MouseAdapter adapter = new MouseAdapter() {
            public void mousePressed(MouseEvent e) {

                // The check is for ZentaviaTable, but the cast is to EntriesTable. Only
                // EntriesTables get this adapter in the loop below.
                if (e.getSource() instanceof ZentaviaTable) {
                    EntriesTable table = (EntriesTable) e.getSource();
                    int row = table.rowAtPoint(e.getPoint());
                    int column = table.columnAtPoint(e.getPoint());
                    // columnAtPoint gives -1 for a point outside every column. Such clicks return
                    // here before COLUMNS is indexed.
                    if (column < 0 || column >= columns_.COLUMNS.length) {
                        return;
                     }
                    MarketEntry entry = table.getValueAt(row);

                    // Header rows use the entry columns as market-wide controls. Visibility
                    // toggles collapse, the ask button toggles showing active entries, the ask
                    // column detaches the market, and the ask price opens the product filter.
                    if (EntriesController.isHeader(entry)) {     // process market header rows

                        if (columns_.COLUMNS[column].equals(columns_.VISIBILITY_STATE)) {
                            log_.info("Pressed: Show All Entries " + getController().isCollapsedMarket(entry.getMarketName()));
                            getController().toggleVisibility(entry.getMarketName());

                        } else if (columns_.COLUMNS[column] == columns_.ASK_BUTTON) {
                            log_.info("Pressed: Show Active Entries " + getController().isActiveMarket(entry.getMarketName()));
                            getController().toggleActivity(entry.getMarketName());

                        } else if (columns_.COLUMNS[column].equals(columns_.ASK)) {
                            // Spaces in the market name become underscores before detaching, as in
                            // popupProductFilter. "New York" is passed as "New_York".
                            String name = entry.getMarketName().replace(" ", "_");
                            log_.info("Pressed: Detach " + name);
                            getController().handleAttachDetach(entry.getMarketName().replace(" ", "_"));

                        } else if (columns_.COLUMNS[column].equals(columns_.ASK_PRICE)) {
                            log_.info("Pressed: Product Filter " + sorterDialog_);
                            popupProductFilter(row, table);
                        }

                    } else if (columns_.COLUMNS[column] == columns_.VISIBILITY_STATE) {
                        log_.info("Pressed: Collapse toggle for market entry " + entry);
                        getController().handleMarketVisibilityState(entry);

                    } else if (columns_.COLUMNS[column] == columns_.BID_BUTTON) {
                        // The bid button's rendered label chooses the action. "bid" posts a quote
                        // through the cell editor, "Sell" opens the quick trade box to sell, and
                        // any other non-blank text is read as one of the user's orders to kill. A
                        // blank label does nothing.
                        String text = (String)table.getCellRenderer().getLabels().getValue(entry, column);
                        if (text.equalsIgnoreCase("bid")){                              //post
                            log_.info("User pressed "+text);
                            table.getEditor().postQuote();
                        } else if (text.equalsIgnoreCase("Sell")) {
                            log_.info("User pressed "+text);
                            popupTradeBox(row, MarketKnowledge.Side.Sell, table);
                        } else if (!text.trim().isEmpty()){
                            log_.info("User is killing this order qty: "+text);
                            // The first of the user's own bid quotes is killed. If the user has
                            // none on the bid depth, the controller picks a killable quote from
                            // the bid depth and the settings.
                            List<Quote> myQuotes = entry.getDepth(QuoteDirection.B).getMyQuotes(getController().settings().getMyUsername());
                            Quote quote;
                            if (myQuotes.isEmpty()) {
                                quote = EntriesController.getCanKillQuote(entry.getDepthBid(), getController().settings());
                            } else {
                                quote = myQuotes.get(0);
                            }
                            getController().kill(quote);
                        }
                    } else if (columns_.COLUMNS[column] == columns_.ASK_BUTTON) {
                        String text = (String)table.getCellRenderer().getLabels().getValue(entry, column);
                        if (text.equalsIgnoreCase("ofr")) {                              //post
                            log_.info("User pressed "+text);
                            table.getEditor().postQuote();
                        } else if (text.equalsIgnoreCase("Buy")) {
                            log_.info("User pressed "+text);
                            popupTradeBox(row, MarketKnowledge.Side.Buy, table);
                        } else if (!text.trim().isEmpty()){
                            log_.info("User is killing this order qty: "+text);
                            List<Quote> myQuotes = entry.getDepth(QuoteDirection.O).getMyQuotes(getController().settings().getMyUsername());
                            Quote quote;
                            if (myQuotes.isEmpty()) {
                                quote = EntriesController.getCanKillQuote(entry.getDepthOffer(), getController().settings());
                            } else {
                                quote = myQuotes.get(0);
                            }
                            getController().kill(quote);
                        }
                    } else if (columns_.COLUMNS[column] == columns_.PRODUCT) {
                        // Opens the info box for the clicked product, anchored below that cell.
                        popupProductInfo(table.getValueAt(row), table.getCellRect(row, column, false), table);
                    } else if (columns_.isPriceColumn(column) || columns_.isSizeColumn(column)) {
                        if (entry.isFlashing()) {
                            getController().openTicket(entry, columns_.getSide(column), e.getLocationOnScreen());
                        }
                    }
                }
            }
        };

        // Add separator and table. Add Property Change Listener to notify entry selection
        for ( int i=0; i < 8;i++) {
            // Each table gets its own renderer and labels. getEditingPrice later asks each table's
            // labels in turn for the price being edited.
            EntriesCellRenderer renderer = new EntriesCellRenderer(new EntriesLabels(determinator, getController().settings(), columns_), getController().settings(), columns_, getController());
            final EntriesTable table = new EntriesTable(getController().getModel().getTableModel(i), renderer, getController(), columns_);
            // The cellNavigation setting is applied now, and redraw applies it again whenever it
            // changes.
            table.cellSelection(getController().settings().getBooleanProperty(DxProperty.cellNavigation));
            ((ZentaviaTable) table.listener(adapter)).widgetId(Id.values()[i+Id.Table1.ordinal()]);
            // Swing reports a change of a table's cell editor under this property name. Once
            // editing has ended, the model is told so it can resume its normal updates.
            table.listener((PropertyChangeListener) evt -> {
                //noinspection HardCodedStringLiteral
                if ("tableCellEditor".equals(evt.getPropertyName())) {
                    if (!table.isEditing()) {
                        getController().getModel().editingStopped();
                    }
                }
            });

            // A double click inside an open editor opens a ticket for that entry and side, then
            // cancels the edit. Header rows and editing rows outside the table's range are
            // ignored.
            table.getEditor().listener(new MouseAdapter(){
                @Override
                public void mouseClicked(MouseEvent e){
                    int column = table.getEditingColumn() ,row = table.getEditingRow();

                    if (row >= 0 && row < table.getRowCount()) {
                        MarketEntry entry = table.getValueAt(row);

                        if(EntriesController.isHeader(entry)) {
                            return;
                        }
                        if (e.getClickCount() >= 2) {
                            getController().openTicket(entry, columns_.getSide(column), e.getLocationOnScreen());
                            table.getEditor().cancelCellEditing();
                        }
                    }
                }

            });

            // The inherited bindings are removed, so only the keys bound below act while focus is
            // inside the table.
            InputMap im = table.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
            im.clear();
            // The char cast widens back to int, so getKeyStroke(int, int) is chosen and each value
            // is read as a key code.
            im.put(KeyStroke.getKeyStroke((char) VK_LEFT, 0), Actions.navigateLeft);
            im.put(KeyStroke.getKeyStroke((char) VK_RIGHT, 0), Actions.navigateRight);
            im.put(KeyStroke.getKeyStroke((char) VK_UP, 0), Actions.navigateUp);
            im.put(KeyStroke.getKeyStroke((char) VK_DOWN, 0), Actions.navigateDown);

            // Tab and Shift+Tab move the same way as Right and Left.
            im.put(KeyStroke.getKeyStroke((char) VK_TAB, InputEvent.SHIFT_MASK), Actions.navigateLeft);
            im.put(KeyStroke.getKeyStroke((char) VK_TAB, 0), Actions.navigateRight);

            // '0' + num gives the key codes of the main-row digits 0 to 9, and VK_NUMPAD0 + num
            // gives the keypad digits. Typing a digit starts editing the selected cell.
            for (int num = 0; num <= 9; num++) {
                im.put(KeyStroke.getKeyStroke((char) ('0' +num), 0), Actions.startEditing);
                im.put(KeyStroke.getKeyStroke((char) (VK_NUMPAD0 +num), 0), Actions.startEditing);
            }

            // Period, keypad decimal, minus and keypad subtract also start editing, so a typed
            // price can begin with a sign or a decimal point.
            im.put(KeyStroke.getKeyStroke((char) VK_PERIOD, 0), Actions.startEditing);
            im.put(KeyStroke.getKeyStroke((char) VK_DECIMAL, 0), Actions.startEditing);
            im.put(KeyStroke.getKeyStroke((char) VK_MINUS, 0), Actions.startEditing);
            im.put(KeyStroke.getKeyStroke((char) VK_SUBTRACT, 0), Actions.startEditing);

            // Enter posts a quote for the selected cell. Escape cancels an edit, or clears the
            // selection when no edit is open.
            im.put(KeyStroke.getKeyStroke((char) VK_ENTER, 0), Actions.postQuote);
            im.put(KeyStroke.getKeyStroke((char) VK_ESCAPE, 0), Actions.stopNavigation);


            // The handlers treat the columns as ordered BID, BID_PRICE, ASK_PRICE, ASK. Left steps
            // back one column. From BID it goes to the ASK of the previous table on the same row,
            // clamped to that table's last row, and not onto a header. For example, row 12 in
            // table 2 becomes row 9 in table 1 when table 1 has 10 rows.
            table.getActionMap().put(Actions.navigateLeft, new AbstractAction() {
                public void actionPerformed(ActionEvent e) {
                    EntriesTable currentTable = table;
                    // The table's index in tables_ is its screen position, and the neighbour to
                    // jump to is found from it.
                    int currentIndex = EntriesView.this.tables_.indexOf(currentTable);
                    int currentCol = currentTable.getSelectedColumn();
                    int currentRow = currentTable.getSelectedRow();
                    if (currentCol == -1 || currentRow == -1){
                        return;
                    }
                    // Any open edit is cancelled before moving, so the typed value is dropped and
                    // not carried to the new cell.
                    if (table.isEditing()) {
                        table.getEditor().cancelCellEditing();
                    }
                    if (columns_.COLUMNS[currentCol] == columns_.BID) {
                        if (currentIndex-1 >=0) {
                            currentRow = Math.min(currentRow, (EntriesView.this.tables_.get(currentIndex - 1).getRowCount()) -1);
                            if (!EntriesController.isHeader(EntriesView.this.tables_.get(currentIndex - 1).getValueAt(currentRow))) {
                                EntriesView.this.tables_.get(currentIndex - 1).select(currentRow, ZentaviaTableColumn.getIndex(columns_.COLUMNS, columns_.ASK));
                                EntriesView.this.tables_.get(currentIndex - 1).requestFocusInWindow();
                            }
                        }
                    } else if (columns_.COLUMNS[currentCol]== columns_.BID_PRICE) {
                        currentTable.select(currentRow, ZentaviaTableColumn.getIndex(columns_.COLUMNS, columns_.BID));
                    } else if (columns_.COLUMNS[currentCol]== columns_.ASK_PRICE) {
                        currentTable.select(currentRow, ZentaviaTableColumn.getIndex(columns_.COLUMNS, columns_.BID_PRICE));
                    } else if (columns_.COLUMNS[currentCol]== columns_.ASK) {
                        EntriesView.this.tables_.get(currentIndex).select(currentRow, ZentaviaTableColumn.getIndex(columns_.COLUMNS, columns_.ASK_PRICE));
                    }
                    ((ZentaviaListTableModel)currentTable.getModel()).fireTableRowsUpdated(currentRow, currentRow);
                }
            });
            // Right steps forward through the same four columns. From ASK it crosses into the next
            // table's BID, under the conditions noted below.
            table.getActionMap().put(Actions.navigateRight, new AbstractAction() {
                public void actionPerformed(ActionEvent e) {
                    EntriesTable currentTable = table;
                    int currentIndex = EntriesView.this.tables_.indexOf(currentTable);
                    int currentCol = currentTable.getSelectedColumn();
                    int currentRow = currentTable.getSelectedRow();
                    if (currentCol == -1 || currentRow == -1){
                        return;
                    }
                    if (table.isEditing()) {
                        table.getEditor().cancelCellEditing();
                    }
                    if (columns_.COLUMNS[currentCol] == columns_.BID) {
                        currentTable.select(currentRow, ZentaviaTableColumn.getIndex(columns_.COLUMNS, columns_.BID_PRICE));
                    } else if (columns_.COLUMNS[currentCol]== columns_.BID_PRICE) {
                        currentTable.select(currentRow, ZentaviaTableColumn.getIndex(columns_.COLUMNS, columns_.ASK_PRICE));
                    } else if (columns_.COLUMNS[currentCol] == columns_.ASK_PRICE) {
                        currentTable.select(currentRow, ZentaviaTableColumn.getIndex(columns_.COLUMNS, columns_.ASK));
                    } else if (columns_.COLUMNS[currentCol] == columns_.ASK) {
                        // From Ask it jumps right only into tables within the visible column
                        // count, keeping the same row index, and only if that table has that row.
                        if (currentIndex + 1 < getController().getColumnCount() && currentRow < EntriesView.this.tables_.get(currentIndex + 1).getRowCount() && !EntriesController.isHeader(EntriesView.this.tables_.get(currentIndex + 1).getValueAt(currentRow))) {
                            EntriesView.this.tables_.get(currentIndex + 1).select(currentRow, ZentaviaTableColumn.getIndex(columns_.COLUMNS, columns_.BID));
                            EntriesView.this.tables_.get(currentIndex + 1).requestFocusInWindow();
                        }

                    }
                    ((ZentaviaListTableModel)currentTable.getModel()).fireTableRowsUpdated(currentRow, currentRow);
                }
            });
            // Up moves to the nearest non-header row above. If none is left and a previous table
            // exists, it jumps to the last non-header row of that table in the same column. For
            // example, from row 2 with headers at rows 1 and 0, newRow reaches -1, so focus moves
            // to the previous table.
            table.getActionMap().put(Actions.navigateUp, new AbstractAction() {
                public void actionPerformed(ActionEvent e) {
                    EntriesTable currentTable = table;
                    int currentIndex = EntriesView.this.tables_.indexOf(currentTable);
                    int currentCol = currentTable.getSelectedColumn();
                    int currentRow = currentTable.getSelectedRow();
                    int newRow = currentRow-1;
                    if (currentCol == -1 || currentRow == -1){
                        return;
                    }
                    if (table.isEditing()) {
                        table.getEditor().cancelCellEditing();
                    }
                    // Skips header rows upward until a data row is found or the top is passed.
                    while (newRow>-1 && EntriesController.isHeader(currentTable.getValueAt(newRow))) {newRow--;}
                    if (newRow <= -1 && currentIndex>0) {
                        newRow = EntriesView.this.tables_.get(currentIndex - 1).getRowCount() - 1;
                        while (newRow != -1 && EntriesController.isHeader(EntriesView.this.tables_.get(currentIndex-1).getValueAt(newRow))) {newRow--;}
                        EntriesView.this.tables_.get(currentIndex-1).select(newRow, currentCol);
                        EntriesView.this.tables_.get(currentIndex-1).requestFocusInWindow();
                    }else {
                        // In the first table with nothing above, the selection stays on the
                        // current row.
                        currentTable.select((newRow <= -1 ? currentRow : newRow), currentCol);
                    }
                }
            });
            // Down moves to the next non-header row. Past the bottom it jumps to the first
            // non-header row of the next table, but only if that table is within the controller's
            // column count and has rows. Otherwise the selection stays put.
            table.getActionMap().put(Actions.navigateDown, new AbstractAction() {
                public void actionPerformed(ActionEvent e) {
                    EntriesTable currentTable = table;
                    int currentIndex = EntriesView.this.tables_.indexOf(currentTable);
                    int currentCol = currentTable.getSelectedColumn();
                    int currentRow = currentTable.getSelectedRow();
                    int newRow = currentRow+1;
                    if (currentCol == -1 || currentRow == -1){
                        return;
                    }
                    if (table.isEditing()) {
                        table.getEditor().cancelCellEditing();
                    }

                    while (newRow < currentTable.getRowCount() && EntriesController.isHeader(currentTable.getValueAt(newRow))) {newRow++;}
                    // For example, with 4 visible tables, moving down past the last row of table
                    // index 3 keeps the selection, because 3 is not less than 4 - 1.
                    if (newRow>= currentTable.getRowCount() && currentIndex < getController().getColumnCount() - 1 && EntriesView.this.tables_.get(currentIndex + 1).getRowCount() > 0) {

                        newRow = 0;
                        while (newRow != EntriesView.this.tables_.get(currentIndex+1).getRowCount() && EntriesController.isHeader(EntriesView.this.tables_.get(currentIndex+1).getValueAt(newRow))) {newRow++;}
                        EntriesView.this.tables_.get(currentIndex+1).select(newRow, currentCol);
                        EntriesView.this.tables_.get(currentIndex+1).requestFocusInWindow();
                    } else {
                        currentTable.select((newRow >= currentTable.getRowCount() ? currentRow : newRow), currentCol);
                    }
                }
            });
            // Posts at the best price for the selected column's direction, on the side that column
            // maps to. Nothing happens without a selected entry and column.
            table.getActionMap().put(Actions.postQuote, new AbstractAction() {
                public void actionPerformed(ActionEvent e) {
                    MarketEntry entry = table.getSelectedItem();
                    int col=table.getSelectedColumn();
                    if(entry!=null && col!=-1){
                        getController().postQuote(entry, columns_.getSide(col), Util.getBestPriceDouble(entry, columns_.getDirection(col), true),true);
                    }
                }
            });

            // Opens the editor on the selected cell and selects the text after the decimal point,
            // so the digits typed next replace the fraction. For "99.25" the '.' is at index 2, so
            // characters 3 to 5 ("25") are selected. If there is no '.', indexOf gives -1, the
            // start becomes 0 and the whole text is selected.
            table.getActionMap().put(Actions.startEditing, new AbstractAction() {
                public void actionPerformed(ActionEvent e) {
                    int currentCol = table.getSelectedColumn();
                    int currentRow = table.getSelectedRow();
                    if (currentCol == -1 || currentRow == -1){
                        return;
                    }
                    if (!table.isEditing()) {
                        table.editCellAt(currentRow, currentCol);
                        table.getEditor().setSelectDecimal(false);
                        int decimalPoint = table.getEditor().getComponent().text().indexOf('.') + 1;
                        table.getEditor().getComponent().select(decimalPoint, table.getEditor().getComponent().text().length());
                        table.getEditor().getComponent().requestFocusInWindow();
                    }
                }
            });

            // Pressing Escape twice first closes the editor, then clears the selection.
            table.getActionMap().put(Actions.stopNavigation, new AbstractAction() {
                public void actionPerformed(ActionEvent e) {
                    if (table.isEditing()) {
                        table.getEditor().cancelCellEditing();
                    } else {
                        table.clearSelection();
                    }
                }
            });

            // Separators are added in the same iteration as their table, so separators_.get(i)
            // sits to the right of table i.
            ZentaviaSeparator separator = new ZentaviaSeparator(JSeparator.VERTICAL);
            tables_.add(table);
            separators_.add(separator);
        }
        // Must run after the loop, since addTables reads all eight tables and separators.
        setLayout();
    }

    /**
     * Anchors the product filter at the bottom-left corner of the header row's ASK_PRICE cell, in
     * table coordinates. The overload converts that point to the screen.
     */
    private void popupProductFilter(int row, EntriesTable table) {
        int column = ZentaviaTableColumn.getIndex(columns_.COLUMNS, columns_.ASK_PRICE);
        Rectangle rectangle = table.getCellRect(row, column, false);
        MarketEntry entry = table.getValueAt(row);
        popupProductFilter(new Point(rectangle.x, rectangle.y + rectangle.height), entry.getMarketName().replace(" ", "_"), table);
    }

    /**
     * Only moves the dialog when showDialog reports true. With no point, the dialog sits below c
     * by c's height plus 5, shifted 20 pixels left for the two smallest font sizes and 28
     * otherwise. A given point is converted in place from c's coordinates to the screen and
     * shifted 27 pixels left.
     */
    public void popupProductFilter(Point loc, String name, Component c) {
        if (sorterDialog_.showDialog(name)) {
            if (loc == null) {
                Point location = c.getLocationOnScreen();
                FontSize fontSize = getController().getViewFontSize();
                if (fontSize.isSmallest() || fontSize.isSmaller()) {
                    location.translate(-20, c.getHeight() + 5);
                } else {
                    location.translate(-28, c.getHeight() + 5);
                }
                sorterDialog_.setLocation(location);
            } else {
                SwingUtilities.convertPointToScreen(loc, c);
                loc.translate(-27, 0);
                sorterDialog_.setLocation(loc);
            }
        }
    }

    /**
     * Any open ticket is closed first. The box is then made as wide as the table and 66 pixels
     * tall, and placed at the table's left edge just below the clicked row. Only the y and height
     * of the button cell are used. The row stays highlighted with the side until the box
     * deactivates.
     */
    private void popupTradeBox(int row, MarketKnowledge.Side side, EntriesTable table) {
        int column = ZentaviaTableColumn.getIndex(columns_.COLUMNS, side.isBuy() ? columns_.ASK_BUTTON : columns_.BID_BUTTON);
        Rectangle rectangle = table.getCellRect(row, column, false);
        MarketEntry entry = table.getValueAt(row);

        getController().closeTicket();
        screenQuickTradeBox_.setPreferredSize(new Dimension(table.getWidth(), 66));
        if (screenQuickTradeBox_.showDialog(entry, side)) {
            Point loc = new Point(0, rectangle.y + rectangle.height);
            SwingUtilities.convertPointToScreen(loc, table);
            screenQuickTradeBox_.setLocation(loc);
            table.highlightEntry(row, side);
        }
    }

    /**
     * The dialog is shown before it is placed, below c by c's height plus 5, and 30 or 40 pixels
     * left depending on whether the font is one of the two smallest.
     */
    public void popupFontSize(Component c) {
        fontSizeDialog_.showDialog();
        Point location = c.getLocationOnScreen();
        FontSize fontSize = getController().getViewFontSize();
        if (fontSize.isSmallest() || fontSize.isSmaller()) {
            location.translate(-30, c.getHeight() + 5);
        } else {
            location.translate(-40, c.getHeight() + 5);
        }
        fontSizeDialog_.setLocation(location);
    }
    /**
    * Builds the market header and lays out the table panels below it.
    */
    protected void setLayout() {
        header_ = new MarketHeader(getController());
        // 16 cells per row matches the eight panel-and-separator pairs from addTables, so all
        // tables sit in one row below the header, which spans 16.
        layout("wrap 16, gap 0, ins 0, hidemode 3, fill", "", "8![]0![grow, push]");
        addWidget(header_, "growx, span 16");
        addTables();
    }

    /**
     * Each table's scroll pane is wrapped in its own panel, followed by a 1-pixel-wide separator.
     * The listeners added here keep at most one table selected and at most one table editing.
     */
    protected void addTables() {
        for(int i=0; i<8; i++) {
            ZentaviaPanel panel = new ZentaviaPanel().layout("wrap 1, hidemode 3, ins 0, gap 0, fill");
            panel.addWidget(tables_.get(i).getScrollPane(), "grow, pushy");
            panels_.add(panel);
            addWidget(panel, "grow");
            addWidget(separators_.get(i), "growy, width 1!");
            int finalI = i;
            tables_.get(i).getSelectionModel().addListSelectionListener(e -> {
                // Interim selection events during a drag are ignored. Only the settled selection
                // reaches the controller.
                if (!e.getValueIsAdjusting()) {
                    if(tables_.get(finalI).getSelectedItem()!=null){
                        // The controller gets the selected entry and the side of the selected
                        // column. Then every other table that still has a selection is cleared.
                        getController().marketEntrySelected( tables_.get(finalI).getSelectedItem(),columns_.getSide(tables_.get(finalI).getSelectedColumn()) );
                        for(int i1 =0;i1<tables_.size();i1++){
                            if(i1!= finalI &&tables_.get(i1).getSelectedItem()!=null ){
                                tables_.get(i1).clearSelection();
                            }
                        }
                    }
                }
            });
            // When this table's cell editor changes, any editor open in another table is
            // cancelled.
            tables_.get(i).addPropertyChangeListener(evt -> {
                if ((evt.getPropertyName()).equals("tableCellEditor")) {
                    for(int i1 =0;i1<tables_.size();i1++){
                        if(i1!= finalI &&tables_.get(i1).getCellEditor()!=null){
                            tables_.get(i1).getCellEditor().cancelCellEditing();
                        }
                    }
                }
            });
        }
    }

    /**
     * Uses the same size and anchoring as the quick trade box. When showDialog returns false, the
     * table's selection is cleared.
     */
    private void popupProductInfo(MarketEntry entry, Rectangle rectangle, ZentaviaTable table) {
        entriesInfoBox_.setPreferredSize(new Dimension(table.getWidth(), 66));
        if (entriesInfoBox_.showDialog(entry)) {
            Point loc = new Point(0, rectangle.y + rectangle.height);
            SwingUtilities.convertPointToScreen(loc, table);
            entriesInfoBox_.setLocation(loc);
        } else {
            table.clearSelection();
        }
    }

    /**
     * The timer is stopped so no model reload is queued after closing. header_ exists only after
     * init has run.
     */
    public void close() {
        recalculateTimer.stop();
        sorterDialog_.dispose();
        screenQuickTradeBox_.dispose();
        entriesInfoBox_.dispose();
        header_.close();
    }

    /**
     * The first numOfTables tables are shown, and the rest are hidden. All shown panels take the
     * total column width, plus 8 for the last one, and panel 0's current height. Only the last
     * shown table always has a vertical scroll bar, and its separator is hidden. With 3 tables,
     * indexes 0 to 2 show, index 2 is 8 pixels wider, and indexes 3 to 7 are hidden.
     */
    protected void showTables(int numOfTables){
        int tableWidth = ZentaviaTableColumn.getWidth(columns_.COLUMNS);
        int pnlHeight = panels_.get(0).getHeight();
        for(int i = 0; i < numOfTables; i++){
            if (i < numOfTables - 1)
                panels_.get(i).setPreferredSize(new Dimension(tableWidth, pnlHeight));
            else
                panels_.get(i).setPreferredSize(new Dimension(tableWidth+8, pnlHeight));
            tables_.get(i).getScrollPane().display();
            tables_.get(i).getScrollPane().setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_NEVER);
            separators_.get(i).display();
            panels_.get(i).display();
        }

        if(numOfTables >0) {
            separators_.get(numOfTables - 1).conceal();
            tables_.get(numOfTables - 1).getScrollPane().setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
        }

        for(int i = numOfTables; i < tables_.size(); i++){
            tables_.get(i).getScrollPane().conceal();
            panels_.get(i).conceal();
            // Runs only when at least one table is hidden. It gives the last shown scroll pane a
            // 2-pixel right inset, and setting it again on later passes has the same effect.
            tables_.get(numOfTables-1).getScrollPane().setBorder(new EmptyBorder(0,0,0,2));
            separators_.get(i).conceal();
        }
    }

    /**
     * Returns panel 0's height for any index, the same height showTables gives every shown panel.
     */
    protected int getTableHeight(int table) {
        return panels_.get(0).getHeight();
    }

    /**
     * Both the editor and the selection are cleared in every table, including hidden ones.
     */
    public void clearTable() {
        for (EntriesTable table : tables_) {
            if (table.getCellEditor() != null) {
                table.getCellEditor().cancelCellEditing();
            }
            table.clearSelection();
        }
    }

    /**
     * The per-view font key is the viewFontSize property name, a dot and the controller name. An
     * empty value means no override for this view. A change to the global font size on the Screen
     * controller removes that override and applies the global size.
     */
    public void redraw(ISettingsModel model, ChangedSettings changedSettings) {
        if (changedSettings.contains(DxProperty.viewFontSize+"." + getController().getName()) &&
            !model.getStringProperty(DxProperty.viewFontSize+"." + getController().getName()).isEmpty()) {
            FontSize fontSize = FontSize.valueOf(model.getStringProperty(DxProperty.viewFontSize+"." + getController().getName()));
            setFont(fontSize);
            fontSizeDialog_.redraw(model, changedSettings);
        }
        if (changedSettings.contains(DxProperty.fontSize) && getController().getName().equals(TraderControllerName.Screen.name())){
            getController().removeProperty(DxProperty.viewFontSize+"." + getController().getName());
            FontSize fontSize = (FontSize) model.getEnumProperty(DxProperty.fontSize);
            setFont(fontSize);
        }

        // Reapplies the cellNavigation choice that init set on each table.
        if (changedSettings.contains(DxProperty.cellNavigation)) {
            for (EntriesTable entriesTable : tables_) {
                entriesTable.cellSelection(getController().settings().getBooleanProperty(DxProperty.cellNavigation));
            }
        }

        if (changedSettings.contains(CommonProperty.scheme)) {
            getController().getWindow().redrawBorderBg();
            fontSizeDialog_.redraw(model, changedSettings);
        }

        // These settings change how cells look, so every table is repainted to redraw its cells
        // through the renderer.
        if (changedSettings.contains(DxProperty.disablePassive) ||
           changedSettings.contains(DxProperty.electronic) ||
           changedSettings.contains(DxProperty.tradeRepos)||
           changedSettings.contains(DxProperty.ignoreNoHighlight) ||
           changedSettings.contains(DxProperty.highlight)) {
            for (EntriesTable table : tables_) {
                table.repaint();
            }
        }

        // The info box also redraws on an excelActivate change, even when no general redraw is
        // required.
        if (changedSettings.requiresRedraw() || changedSettings.contains(DxProperty.excelActivate)){
           entriesInfoBox_.redraw(model, changedSettings);
       }
       if (changedSettings.requiresRedraw()){
           screenQuickTradeBox_.redraw(model, changedSettings);
           sorterDialog_.redraw(model, changedSettings);
       }
       // A caller can skip the base redraw once by setting changeDefaultSize_. It is cleared right
       // after, so the next redraw runs normally.
       if (!changeDefaultSize_) {
           super.redraw(model, changedSettings);
       }
       changeDefaultSize_ = false;
    }

    /**
     * Column sizes are updated first, so that packing the window, done only once it exists, uses
     * the new widths. The sorter, trade box and info box are then resized to match.
     */
    protected void setFont(FontSize fontSize) {
        columns_.setSize(fontSize);
        if (getController().getWindow() != null) {
            getController().packWindow();
        }
        sorterDialog_.refresh(fontSize);
        sorterDialog_.pack();
        screenQuickTradeBox_.redraw(fontSize);
        entriesInfoBox_.setFontSize(fontSize);
    }

    /**
     * True while the quick trade box is visible.
     */
    public boolean isQuickBuySellActive(){
        return screenQuickTradeBox_.isVisible();
    }

    @Override
    public Component[] getMovableSection() {
        return header_.getMovableSection();
    }

    /**
     * Arms the one-shot skip of the base redraw in the next redraw call.
     */
    void setChangeDefaultSize(boolean changeDefaultSize) {
        changeDefaultSize_ = changeDefaultSize;
    }

    @Override
    public <R extends ZentaviaRedrawable> R getWidget(Enum widgetId) {
        if (screenQuickTradeBox_.widgetId() == widgetId) return (R) screenQuickTradeBox_;
        R widget = screenQuickTradeBox_.getWidget(widgetId);
        if (widget != null) return widget;
       if (entriesInfoBox_.widgetId() == widgetId) return (R) entriesInfoBox_;
       widget = entriesInfoBox_.getWidget(widgetId);
       if (widget != null) return widget;
       return super.getWidget(widgetId);
    }

    /**
     * Returns the first price that any table's labels report as being edited for the side, or null
     * if no table reports one.
     */
    String getEditingPrice(MarketKnowledge.Side side) {
       for (EntriesTable table : tables_) {
            EntriesLabels labels = (EntriesLabels) table.getCellRenderer().getLabels();
            String price = labels.getEditingPrice(side);
            if (price != null) {
               return price;
            }
       }
       return null;
    }

    /**
     * Starts from the global font size and uses the per-view size instead when the same key redraw
     * reads is not empty.
     */
    int getRowHeight() {
       FontSize fontSize = (FontSize) getController().settings().getEnumProperty(DxProperty.fontSize);
        String size = getController().settings().getStringProperty(DxProperty.viewFontSize + "." + getController().getName());
        if (!size.isEmpty()) {
            fontSize = FontSize.valueOf(size);
        }
        return getRowHeight(fontSize);
    }

    public static int getRowHeight(FontSize size) {
        return FontSetting.rowHeight(size);
    }

    /**
     * For 3 tables with total column width W, the result is 3W + 2 one-pixel separators + twice
     * the scroll bar width + 16 + 4. The 16 equals the view's 8-pixel left and right border.
     */
    public int getMarketsWidth(int tableCount){
        int tablesWidth = tableCount * ZentaviaTableColumn.getWidth(columns_.COLUMNS);
        int scrollBarWidth = 2 * ZentaviaScrollBarUI.REGULAR_WIDTH;
        int separators = tableCount - 1;
        int padding = 16;
        int shadow = 4;
        return tablesWidth + separators + scrollBarWidth + padding + shadow;
    }

    /**
     * True as soon as any one of the eight tables has an open editor.
     */
    boolean isEditing() {
        for (EntriesTable table : tables_) {
            if (table.isEditing()) return true;
        }
        return false;
    }

    /**
     * Returns the live list that addTables fills, not a copy.
     */
    public List<ZentaviaPanel> getPanels() {
        return panels_;
    }

    /**
     * The header always refreshes. The window title follows the view's display name only for a
     * detached view.
     */
    public void updateMarketView(MarketView view) {
        header_.updateMarketView();
        if (getController().isDetachedView())
            getWindow().setTitle(view.getDisplayName());
    }
}
