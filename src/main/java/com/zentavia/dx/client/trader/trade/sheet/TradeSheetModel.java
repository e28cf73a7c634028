/*
 * Holds the trade sheet rows as a filtered list and reports the row count after every change. The
 * list compares trades by id alone. A trade is admitted when it is a block-book trade, or when it
 * is neither a roll nor a butterfly and is marked for customer display. Block-book updates
 * re-process the matching rows so they refresh.
 */
package com.zentavia.dx.client.trader.trade.sheet;

import com.zentavia.client.events.ClientEvent;
import com.zentavia.client.framework.mvc.table.ListTableModel;
import com.zentavia.client.gui.swing.dataHandling.ItemsAction;
import com.zentavia.client.gui.swing.widgets.table.ZentaviaListTableModel;
import com.zentavia.client.model.obj.BlockMarket;
import com.zentavia.client.model.obj.Trade;
import com.zentavia.dataHandling.ZentaviaList;
import com.zentavia.dx.client.trader.trade.sheet.table.TradeSheetColumns;

public class TradeSheetModel extends ListTableModel<TradeSheetController, Trade> {
    
    TradeSheetModel(TradeSheetController controller) {
        super(controller);
    }

    @Override
    protected ZentaviaListTableModel<Trade> initModel() {
        return new ZentaviaListTableModel<Trade>(TradeSheetColumns.COLUMNS, new ZentaviaList<Trade>() {
            @Override
            public boolean equal(Trade v1, Trade v2) {
                return v1.getId().equals(v2.getId());
            }

            @Override
            public boolean valid(Trade trade) {
                // block book trades are always shown
                if (trade.getBlockBook())
                    return true;
                // Example: a non-block roll trade is rejected here even if it is marked for
                // customer display, but the same trade with the block-book flag passes the check
                // above.
                if (trade.getProduct().isRoll() || trade.getProduct().isButterfly())
                    return false;
                if (!trade.getDisplayCustomer())
                    return false;
                
                return true;
            }
        });
    }
    
    
    void updateFlashTrades(BlockMarket entry) {
        for (var i = 0; i < getTableModel().getRowCount(); i++) {
            var trade = getTableModel().getValueAt(i);

            // Only block-book rows for the entry's product are re-processed, each as an UPDATE of
            // the same trade object.
            if (trade.getProduct().getId() == entry.getProductId() && trade.getBlockBook()) {
                // Each call goes through process, so one TRADE_COUNT event is sent for every
                // matching row.
                process(new ItemsAction<Trade>(ItemsAction.Action.UPDATE, trade));
            }
        }

    }

    
    @Override
    public void process(ItemsAction<Trade> tradeAction) {
        super.process(tradeAction);

        // The count is read from the view's table after the model change, so it reports the rows
        // the view now holds.
        getController().send(new ClientEvent(ClientEvent.Action.TRADE_COUNT, getController().getView().getTable().getRowCount()));
    
    }

}
