/*
 * Turns incoming model events into list actions on the trade-sheet model and reapplies column
 * sizes when the font changes. Each model change is wrapped in edtLater, so the table model is
 * changed in that deferred call rather than directly on the caller's thread. The view and model
 * are created through the two init hooks. Event data is cast according to the event's action, so
 * each action must carry the matching payload type.
 */
package com.zentavia.dx.client.trader.blockbook.tradesheet;

import com.zentavia.client.events.ModelEvent;
import com.zentavia.client.framework.mvc.table.ListTableController;
import com.zentavia.client.gui.swing.dataHandling.ItemsAction;
import com.zentavia.client.gui.swing.settings.ChangedSettings;
import com.zentavia.client.gui.swing.settings.ISettingsModel;
import com.zentavia.client.model.obj.BlockMarket;
import com.zentavia.client.model.obj.Trade;
import com.zentavia.comm.client.FontSize;
import com.zentavia.dx.client.names.TraderControllerName;
import com.zentavia.dx.settings.DxProperty;

import java.util.ArrayList;
import java.util.Collection;

public class BlockBookTradeSheetController extends ListTableController<BlockBookTradeSheetView, BlockBookTradeSheetModel> {

    public BlockBookTradeSheetController(ISettingsModel settingsModel) {
        super(settingsModel, TraderControllerName.BlockBookTradeSheet);
    }

    @Override
    protected BlockBookTradeSheetView initView() {
        return new BlockBookTradeSheetView(this);
    }

    @Override
    protected BlockBookTradeSheetModel initModel() {
        return new BlockBookTradeSheetModel(this);
    }

    @Override
    public void onEvent(ModelEvent<?> me) {
        if (me.getAction() == ModelEvent.Action.TRADE) {
            // Trade events carry their own table action under TABLE_ACTION, and the trade itself
            // is the event's main data.
            edtLater(() -> getModel().process(new ItemsAction<>((ItemsAction.Action) me.getData(ModelEvent.Data.TABLE_ACTION), (Trade) me.getData())));
        } else if (me.getAction() == ModelEvent.Action.DELETED_TRADE) {
            edtLater(() -> getModel().process(new ItemsAction<>(ItemsAction.Action.DELETE, (Trade) me.getData())));
        } else if (me.getAction() == ModelEvent.Action.LOADED_TRADES) {
            // The loaded collection is copied into a new list before deferral, so the deferred
            // load works on the contents as they were when the event arrived.
            edtLater(() -> getModel().process(new ItemsAction<>(ItemsAction.Action.LOAD, new ArrayList<>((Collection) me.getData()))));
        } else if (me.getAction() == ModelEvent.Action.BLOCK_BOOK ) {
            // Block-book events add no rows; they re-issue an update for each listed trade of the
            // entry's product.
            BlockMarket entry = (BlockMarket) me.getData();
            edtLater(() -> getModel().updateFlashTrades(entry));
        }
    }

    @Override
    public void redraw(ISettingsModel settings, ChangedSettings changedSettings) {
        // With no window there is nothing to resize. Because the columns are static, setSize here
        // changes widths for every user of this column set.
        if (getWindow() != null) {
            if (changedSettings.contains(DxProperty.fontSize)) {
                BlockBookTradeSheetColumns.setSize ((FontSize) settings.getEnumProperty(DxProperty.fontSize));
            }
        }
    }
}
