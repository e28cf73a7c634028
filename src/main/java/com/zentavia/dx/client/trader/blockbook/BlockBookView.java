/*
 * Builds the block-market screen as one column: a header, a filtered table of BlockMarket rows,
 * and a panel titled "Trades" that hosts the trade-sheet controller's table. initTable wires the
 * mouse: a press selects an entry and, on the quantity columns, posts a quote or refreshes a
 * counter; a release on the bid or offer quantity column kills the user's own quote; a double
 * click on the editor opens a ticket. changeState, attach and expand switch between the attached
 * and detached presentation. redraw reacts to changes in font size, block-book groups and expand
 * settings.
 */
package com.zentavia.dx.client.trader.blockbook;

import com.zentavia.client.business.MarketKnowledge.Side;
import com.zentavia.client.framework.meta.ViewInfo;
import com.zentavia.client.framework.mvc.table.ZentaviaTableView;
import com.zentavia.client.framework.mvc.table.TableView;
import com.zentavia.client.gui.swing.settings.ChangedSettings;
import com.zentavia.client.gui.swing.settings.ISettingsModel;
import com.zentavia.client.gui.swing.widgets.ZentaviaBorder;
import com.zentavia.client.gui.swing.widgets.ZentaviaLabel;
import com.zentavia.client.gui.swing.widgets.ZentaviaPanel;
import com.zentavia.client.gui.swing.widgets.table.ZentaviaTable;
import com.zentavia.client.gui.swing.widgets.table.ZentaviaTableModel;
import com.zentavia.client.gui.swing.widgets.table.components.ZentaviaTableColumn;
import com.zentavia.client.gui.swing.widgets.table.components.ZentaviaTableFilter;
import com.zentavia.client.gui.swing.widgets.table.editor.ZentaviaCellEditor;
import com.zentavia.client.gui.swing.widgets.table.renderer.ZentaviaTableHeaderRenderer;
import com.zentavia.client.model.obj.BlockMarket;
import com.zentavia.client.model.obj.MarketDepth;
import com.zentavia.comm.client.FontSize;
import com.zentavia.comm.dto.Theme.Color;
import com.zentavia.dx.client.names.CommonControllerName;
import com.zentavia.dx.client.trader.FontSetting;
import com.zentavia.dx.settings.DxProperty;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import static com.zentavia.client.business.Util.killQuote;
import static com.zentavia.dx.client.trader.blockbook.BlockBookColumns.BID_PRICE;
import static com.zentavia.dx.client.trader.blockbook.BlockBookColumns.BID_QTY;
import static com.zentavia.dx.client.trader.blockbook.BlockBookColumns.COLUMNS;
import static com.zentavia.dx.client.trader.blockbook.BlockBookColumns.OFFER_PRICE;
import static com.zentavia.dx.client.trader.blockbook.BlockBookColumns.OFFER_QTY;

public class BlockBookView extends TableView<BlockBookController, BlockMarket> {
    /**
     * Widget ids given to the whole view and to its table.
     */
    public static enum Id {
        View, Table
    }

    private final BlockBookHeader header_;
    private final ZentaviaPanel tradePanel_;
    /**
     * Created on first demand by either getCellEditor overload of the table, then reused, so every
     * editing request returns the same instance.
     */
    private BlockBookEditor editor_;

    /**
     * The trades panel reuses the trade-sheet table's own scroll pane rather than a copy, and
     * setLayout reads the controller's attached state to pick insets and header height.
     */
    BlockBookView(final BlockBookController controller) {
        super(controller);
        header_ = new BlockBookHeader(getController());
        tradePanel_ = new ZentaviaPanel().layout("wrap 1, fill, ins 0").background(Color.BLOCK_BOOK_HEADER_BG);

        tradePanel_.addWidget(new ZentaviaLabel().text("Trades")
                .foreground(Color.BLOCK_BOOK_HEADER_FG)
                .fontSize(2)
                .fontName("Roboto Bold"), "alignx center");

        tradePanel_.addWidget(getController().getTradeSheetController().getView().getTable().getScrollPane(), "grow");
        background(Color.BLOCK_BOOK_HEADER_BG);
        setLayout();
        widgetId(Id.View);
    }

    /**
     * Only the trades panel and the header are released here; the table and editor are left to the
     * superclass and the table's owner.
     */
    @Override
    public void close() {
        tradePanel_.invalidate();
        header_.close();
        header_.invalidate();
    }

    @Override
    @SuppressWarnings("EOverriddenMethodCallDuringObjectConstruction")
    protected ZentaviaTableView<BlockBookController, BlockMarket> initTable() {
        final BlockBookLabels labels = new BlockBookLabels(getController().settings());
        // Price columns are centred, and every header cell is painted with the table background so
        // the header blends with the rows.
        final ZentaviaTableHeaderRenderer header = new ZentaviaTableHeaderRenderer(BlockBookColumns.COLUMNS) {
            @Override
            public Component getTableCellRendererComponent(final Object item, final int column, final boolean sortedColumn) {
                if (BlockBookColumns.COLUMNS[column] == BID_PRICE || BlockBookColumns.COLUMNS[column] == OFFER_PRICE)
                    centerAlign();

                background(Color.BLOCK_BOOK_TABLE_BG);

                return getWidget();
            }
        };

        final BlockBookTable table =
                new BlockBookTable(BlockBookColumns.COLUMNS,
                        getController().getModel().getTableModel(), new BlockBookComparator(labels),
                        new BlockBookCellRenderer(labels, BlockBookColumns.COLUMNS, getController()).doNotAlternate(), getController()) {
                    @Override
                    public ZentaviaCellEditor getCellEditor(final int column) {
                        // The editor is built only once a controller exists, so a call made before
                        // that returns null. Both overloads share this field, which lets the mouse
                        // listener added below reach whichever overload the table uses.
                        if (BlockBookView.this.getController() != null && editor_ == null) {
                            editor_ = new BlockBookEditor((ZentaviaTableModel) getModel(), (BlockBookLabels) labels_, BlockBookView.this.getController(), this);
                        }
                        return editor_;
                    }

                    @Override
                    public ZentaviaCellEditor getCellEditor() {
                        if (BlockBookView.this.getController() != null && editor_ == null) {
                            editor_ = new BlockBookEditor((ZentaviaTableModel) getModel(), (BlockBookLabels) labels_, BlockBookView.this.getController(), this);
                        }
                        return editor_;
                    }

                    @Override
                    public void redraw(final ISettingsModel model, final ChangedSettings changed) {
                        // On a font-size change the header is given the same height as a row, and
                        // its width comes from the column definitions. columns is then re-applied
                        // so the column widths follow the new font.
                        if (changed.contains(DxProperty.fontSize)) {
                            final FontSize fontSize = (FontSize) model.getEnumProperty(DxProperty.fontSize);
                            getTableHeader().setPreferredSize(new Dimension(ZentaviaTableColumn.getWidth(COLUMNS), FontSetting.rowHeight(fontSize)));

                            setRowHeight(FontSetting.rowHeight(fontSize));
                            ((ZentaviaTable) fontName("Roboto").fontSize(FontSetting.sizeEntry(fontSize))).horizontalGrid();
                            columns(COLUMNS, comparator_);
                        }
                        // The superclass redraw runs after the local sizing, so it sees the
                        // updated row height and columns.
                        super.redraw(model, changed);
                    }
                };

        editor_.listener(new MouseAdapter() {
            @Override
            public void mouseClicked(final MouseEvent e) {
                // You need these to know what you are clicking on
                final int column = table.getEditingColumn();
                final int row = table.getEditingRow();

                final BlockMarket entry = table.getValueAt(row);

                // Single clicks are ignored here. After a double click the ticket opens for the
                // side that belongs to the clicked column, and editing is cancelled so the editor
                // does not stay active over the cell.
                if (e.getClickCount() >= 2) {
                    getController().openTicket(entry, BlockBookColumns.getSide(column), e.getLocationOnScreen());
                    editor_.cancelCellEditing();
                }
            }
        });

        table.listener(new MouseAdapter() {
            @Override
            public void mousePressed(final MouseEvent e) {
                final int row = getTable().rowAtPoint(e.getPoint());
                final int column = getTable().columnAtPoint(e.getPoint());

                // rowAtPoint and columnAtPoint return -1 outside the grid, so presses on empty
                // space are dropped before any lookup.
                if (row < 0 || row >= getTable().getRowCount()) return;
                if (column < 0 || column >= getTable().getColumnCount()) return;

                final BlockMarket entry = getTable().getValueAt(row);
                if (entry == null) return;

                final Side side = BlockBookColumns.getSide(column);
                // Buy columns use the bid depth and sell columns the offer depth, and that depth
                // feeds the refresh check below.
                final MarketDepth depth = side.isBuy() ? entry.getBidDepth() : entry.getOfferDepth();

                // Only the buy and sell quantity columns act on a press. If the labels would show
                // buttons for this entry and side, the editor posts a quote. Otherwise, if the
                // depth is flashing for refresh, the model's counter for that side is refreshed.
                if (COLUMNS[column] == BlockBookColumns.BUY_QTY ||
                        COLUMNS[column] == BlockBookColumns.SELL_QTY) {

                    if (((BlockBookLabels) table.getCellRenderer().getLabels()).showButtons(entry, side)) {
                        editor_.postQuote();
                    } else if (((BlockBookLabels) table.getCellRenderer().getLabels()).shouldFlashRefresh(depth)) {
                        getController().getModel().refreshCounter(entry, side);
                    }
                }

                // Reached for every press on a valid non-null row, including presses that just
                // posted a quote or refreshed a counter.
                getController().marketEntrySelected(entry, side);
            }

            // A release kills a quote only when the column belongs to the matching side and is its
            // quantity column, and only when the user owns a quote at that depth. For example, a
            // release on BID_QTY with no own bid quote does nothing.
            @Override
            public void mouseReleased(final MouseEvent e) {
                final int row = getTable().rowAtPoint(e.getPoint());
                final int column = getTable().columnAtPoint(e.getPoint());

                if (row < 0 || row >= getTable().getRowCount()) return;
                if (column < 0 || column >= getTable().getColumnCount()) return;

                final BlockMarket market = getTable().getValueAt(row);
                final Side side = BlockBookColumns.getSide(column);
                if (market == null) return;

                String user = getController().settings().getMyUsername();

                if (side.isBuy() && market.getMyQuote(market.getBidDepth(), getController().settings().getMyUsername()) != null && COLUMNS[column].equals(BID_QTY)) {
                    final String result = killQuote(market.getMyQuote(market.getBidDepth(), getController().settings().getMyUsername()), getController(), user);
                    // A non-null result from killQuote is passed to the user as a message; null
                    // shows nothing.
                    if (result != null) getController().showMessage(result);
                } else if (side.isSell() && market.getMyQuote(market.getOfferDepth(), getController().settings().getMyUsername()) != null && COLUMNS[column].equals(OFFER_QTY)) {
                    final String result = killQuote(market.getMyQuote(market.getOfferDepth(), getController().settings().getMyUsername()), getController(), user);
                    if (result != null) getController().showMessage(result);
                }
            }
        }).filter(new ZentaviaTableFilter<BlockMarket>() {
            // A row is listed only if the controller allows it in the block book and its state is
            // open. It must also be sticky, or its product must be marked visible by the model.
            @Override
            public boolean include(final BlockMarket entry) {
                return getController().canBlockBook(entry) && entry.getState().isOpen() &&
                        (entry.getSticky() ||
                                getController().getModel().shouldBeVisible(entry.getProductId()));
            }
        }).header(header).background(Color.BLOCK_BOOK_TABLE_BG).widgetId(Id.Table);

        // Columns start at normal size; a later font-size redraw resizes them to the setting.
        BlockBookColumns.setSize(FontSize.normal);
        table.columns(COLUMNS, table.getComparator());

        return table;
    }

    @Override
    public BlockBookTable getTable() {
        return (BlockBookTable) super.getTable();
    }

    /**
     * When attached, the header height follows the current font's row height; when detached it is
     * fixed at 32. For example, detached gives "cell 0 0 1 1, growx, h 32!".
     */
    private String headerConstrain(boolean attached) {
        int rowHeight = attached ? FontSetting.rowHeight((FontSize) getController().settings().getEnumProperty(DxProperty.fontSize)) : 32;
        return "cell 0 0 1 1, growx, h " + rowHeight + "!";
    }

    /**
     * Toggles between attached and detached. From attached, the controller detaches first and the
     * view then adopts whatever state it reports. From detached, attach(true) runs before
     * detachView is called.
     */
    public void changeState() {
        if (getController().isBlockBookPanelAttached()) {
            getController().detachView();
            attach(getController().isBlockBookPanelAttached());
        } else {
            attach(!getController().isBlockBookPanelAttached());
            getController().detachView();
        }

        // A detached book always shows its table; an attached one follows the blockExpand setting.
        expand(!getController().isBlockBookPanelAttached() ||
                getController().settings().getBooleanProperty(DxProperty.blockExpand));

        // Layout is rebuilt so the insets and header constraint match the new state.
        setLayout();
    }

    void attach(final boolean attach) {
        // The trades panel is shown only when detached.
        tradePanel_.display(!attach);
        header_.attach(attach);
        // The header is removed and re-added because its height constraint depends on the attached
        // flag.
        removeWidget(header_);
        addWidget(header_, headerConstrain(attach));
        // Attached, the header's movable section and the view stop acting as drag and resize
        // handles, and a thin border marks the docked edge. Detached, both are registered again
        // and the border is removed.
        if (attach) {
            getWindow().unRegisterComponent(movableSection());
            getController().getWindow().getResizer().unRegisterComponent(this);
            border(new ZentaviaBorder(0, 0, 0, 1));
        } else {
            getWindow().registerComponent(movableSection());
            getController().getWindow().getResizer().registerComponent(this);
            border(null);
        }
    }

    private void expand(boolean expand) {
        FontSize fontSize = (FontSize) getController().settings().getEnumProperty(DxProperty.fontSize);
        Dimension designedSize = FontSetting.blockBookWindowSize(fontSize);

        // Only a detached window is resized, and only when its width differs from the designed
        // size for the current font, which avoids repacking on every call.
        if (!getController().isBlockBookPanelAttached() && getWindow().getWidth() != designedSize.getWidth()) {
            getWindow().setPreferredSize(designedSize);
            getWindow().pack();
        }

        // Only the table's scroll pane is hidden; the header and trades panel stay.
        getTable().getScrollPane().display(expand);
    }

    private Component[] movableSection() {
        return header_.getMovableSection();
    }

    @Override
    public void redraw(final ISettingsModel model, final ChangedSettings changed) {
        // The superclass redraw runs first, then local layout changes are applied on top of it.
        super.redraw(model, changed);

        if (changed.contains(DxProperty.fontSize)) {
            final FontSize fontSize = (FontSize) model.getEnumProperty(DxProperty.fontSize);
            getTable().rowHeight(FontSetting.rowHeight(fontSize));
            ((ZentaviaTableHeaderRenderer) getTable().getTableHeader().getDefaultRenderer()).font("Roboto", FontSetting.size(fontSize));


            int rowHeight = FontSetting.rowHeight(fontSize);
            getTable().rowHeight(rowHeight);

            // The header is re-added so its height constraint is recomputed for the new font while
            // attached.
            removeWidget(header_);
            getTable().repaint();

            addWidget(header_, headerConstrain(getController().isBlockBookPanelAttached()));
        }
        // Group changes re-sort the rows. A non-empty group list opens the view and toggles its
        // state when the stored view entry is null, or is non-blank and marks the view not
        // visible; a blank entry does neither. An empty list toggles first if the stored entry
        // says attached, then closes the view.
        if (changed.contains(DxProperty.blockBookGroups)) {
            getTable().resort();

            if (!model.getListProperty(DxProperty.blockBookGroups).isEmpty()) {
                String stringProperty = model.getStringProperty(ViewInfo.key(CommonControllerName.BlockBook.name()));
                if (stringProperty == null || (!stringProperty.trim().isEmpty() && ViewInfo.fromValue(stringProperty).isVisible() == false)) {
                    getController().openView();
                    changeState();
                }

            } else {
                if (isBlockBookPanelAttached()) changeState();
                getController().closeView();
            }
        }

        // Detached views are always expanded, so blockExpand is applied only while attached.
        if (changed.contains(DxProperty.blockExpand) && getController().isBlockBookPanelAttached()) {
            expand(model.getBooleanProperty(DxProperty.blockExpand));
        }
    }

    /**
     * Reads the attached flag from the stored view setting rather than from the controller; a null
     * or blank value counts as not attached.
     */
    private boolean isBlockBookPanelAttached() {
        String stringProperty = getController().settings().getStringProperty(ViewInfo.key(CommonControllerName.BlockBook.name()));

        if (stringProperty == null || stringProperty.trim().isEmpty()) return false;
        else return ViewInfo.fromValue(stringProperty).getState().isAttached();
    }

    private void setLayout() {
        final boolean bbAttached = getController().isBlockBookPanelAttached();

        // Single column with no gaps; insets are 0 when attached and 8 on every side when
        // detached.
        layout("wrap 1, gap 0, fill, hidemode 3, ins  " + (bbAttached ? "0" : "8 8 8 8"));
        // Rows are fixed by cell: header in row 0, table in row 1, trades panel in row 2.
        addWidget(header_, headerConstrain(getController().isBlockBookPanelAttached()));
        addWidget(getTable().getScrollPane(), "grow, push, cell 0 1 1 1");
        addWidget(tradePanel_, "grow, cell 0 2 1 1, gapy 2");
    }
}
