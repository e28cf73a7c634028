/*
 * Builds the trade-sheet table with a header renderer, one time-then-id comparator used for every
 * column, and a redraw step that resizes the header, rows, font and columns when the font size
 * changes. The table starts sorted on column 0, the time column, in descending order, so later
 * trades come first. The redraw override always passes on to the parent's redraw after its own
 * font handling.
 */
package com.zentavia.dx.client.trader.blockbook.tradesheet;

import com.zentavia.client.framework.mvc.table.ZentaviaTableView;
import com.zentavia.client.framework.mvc.table.TableView;
import com.zentavia.client.gui.swing.settings.ChangedSettings;
import com.zentavia.client.gui.swing.settings.ISettingsModel;
import com.zentavia.client.gui.swing.widgets.table.ZentaviaTable;
import com.zentavia.client.gui.swing.widgets.table.components.ZentaviaTableColumn;
import com.zentavia.client.gui.swing.widgets.table.components.ZentaviaTableComparator;
import com.zentavia.client.gui.swing.widgets.table.renderer.ZentaviaTableHeaderRenderer;
import com.zentavia.client.model.obj.Trade;
import com.zentavia.comm.client.FontSize;
import com.zentavia.comm.dto.Theme;
import com.zentavia.dx.client.trader.FontSetting;
import com.zentavia.dx.settings.DxProperty;
import com.zentavia.util.DateHelper;

import java.awt.Component;
import java.awt.Dimension;
import java.util.Comparator;

import javax.swing.SortOrder;

public class BlockBookTradeSheetView extends TableView<BlockBookTradeSheetController, Trade> {

    protected BlockBookTradeSheetView(BlockBookTradeSheetController controller) {
        super(controller);
        // Sets the background of the area behind the table.
        background(Theme.Color.BLOCK_BOOK_HEADER_BG);
    }

    @Override
    protected ZentaviaTableView<BlockBookTradeSheetController, Trade> initTable() {
        // The header renderer returns the same widget for every column and ignores the item and
        // the sort flag.
        ZentaviaTableHeaderRenderer header = new ZentaviaTableHeaderRenderer(BlockBookTradeSheetColumns.COLUMNS) {
            @Override
            public Component getTableCellRendererComponent(Object item, int column, boolean sortedColumn) {
                return getWidget();
            }
        }.background(Theme.Color.BLOCK_BOOK_TABLE_BG);
        // Orders by trade time and breaks ties by id. For example, two trades with equal times are
        // ordered by comparing their ids, so their relative order stays stable under the
        // descending sort.
        Comparator<Trade> comparator = (t1, t2) -> {
            int result = DateHelper.compare(t1.getTime(), t2.getTime());
            if (result == 0) {
                result = t1.getId().compareTo(t2.getId());
            }
            return result;
        };
        ZentaviaTableView<BlockBookTradeSheetController, Trade> table = (ZentaviaTableView) new ZentaviaTableView<BlockBookTradeSheetController, Trade>(BlockBookTradeSheetColumns.COLUMNS,
                getController().getModel().getTableModel(),
                new ZentaviaTableComparator<Trade>(new BlockBookTradeSheetLabels(getController().settings()), BlockBookTradeSheetColumns.COLUMNS) {
                    @Override
                    public Comparator<Trade> getComparator(int index) {
                        return comparator;
                    }
                }, getController()) {
            @Override
            public void redraw(ISettingsModel settings, ChangedSettings changedSettings) {
                if (changedSettings.contains(DxProperty.fontSize)) {
                    FontSize size = (FontSize) settings.getEnumProperty(DxProperty.fontSize);
                    // The header width reads the column widths as they stand, so it reflects the
                    // new font only if setSize has already run.
                    getTableHeader().setPreferredSize(new Dimension(ZentaviaTableColumn.getWidth(BlockBookTradeSheetColumns.COLUMNS), FontSetting.rowHeight(size)));
                    setRowHeight(FontSetting.rowHeight(size));
                    ((ZentaviaTable) fontName("Roboto").fontSize(FontSetting.sizeEntry(size))).horizontalGrid();
                    // Re-applies the column definitions so that their new widths take effect in
                    // the table.
                    columns(BlockBookTradeSheetColumns.COLUMNS, comparator_);
                }
                // Always called, so changes to settings other than the font are still handled by
                // the parent.
                super.redraw(settings, changedSettings);
            }
        }.sort(0, SortOrder.DESCENDING).header(header);
        // Turns off alternating row colours and the selection colour, so only the flash colours
        // stand apart from the fixed background.
        table.background(Theme.Color.BLOCK_BOOK_TABLE_BG).getCellRenderer().doNotAlternate().noSelectionColor();
        return table;
    }

    /**
     * Nothing is released on close.
     */
    @Override
    public void close() {
    }
}
