/*
 * Keeps the sheet's trades in a list table model that matches rows by trade id and accepts only
 * trades that belong on the sheet. The controller feeds it list actions, and updateFlashTrades
 * sends an update for each row whose product matches a block-market entry.
 */
package com.zentavia.dx.client.trader.blockbook.tradesheet;

import com.zentavia.client.framework.mvc.table.ListTableModel;
import com.zentavia.client.gui.swing.dataHandling.ItemsAction;
import com.zentavia.client.gui.swing.widgets.table.ZentaviaListTableModel;
import com.zentavia.client.model.obj.BlockMarket;
import com.zentavia.client.model.obj.Trade;
import com.zentavia.dataHandling.ZentaviaList;

public class BlockBookTradeSheetModel extends ListTableModel<BlockBookTradeSheetController, Trade> {

    protected BlockBookTradeSheetModel(BlockBookTradeSheetController controller) {
        super(controller);
    }

    @Override
    protected ZentaviaListTableModel<Trade> initModel() {
        return new ZentaviaListTableModel<>(BlockBookTradeSheetColumns.COLUMNS, new ZentaviaList<Trade>() {
            @Override
            public boolean equal(Trade e1, Trade e2) {
                // Rows match by id alone, so a later action for the same id refers to the existing
                // row.
                return e1.getId().equals(e2.getId());
            }

            @Override
            public boolean valid(Trade t) {
                // Only block-book trades are accepted, and a cash product only when its
                // display-customer flag is set.
                if (!t.getBlockBook()) return false;
                if (t.getProduct().isCash() && !t.getDisplayCustomer()) return false;
                return true;
            }
        });
    }

    /**
     * Scans every current row, so cost grows with row count, and each row of the entry's product
     * goes back through process as an UPDATE. A null product id on the entry would throw when it
     * is unboxed.
     */
    void updateFlashTrades(BlockMarket entry){
        for (int i = 0; i < getTableModel().getRowCount(); i++) {
            Trade trade = getTableModel().getValueAt(i);
            if (trade.getProduct().getId() == entry.getProductId().longValue()) {
                process(new ItemsAction<>(ItemsAction.Action.UPDATE, trade));
            }
        }
    }
}
