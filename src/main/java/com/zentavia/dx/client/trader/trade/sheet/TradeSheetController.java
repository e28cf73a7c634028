/*
 * Connects the trade sheet table to model events and client requests. Trade changes, deletions,
 * full loads and block-book updates each become a model call queued with edtLater, and the trade
 * sheet export request is forwarded to the view. It also checks whether a trade's id is already in
 * the table, sends an stpAccept command to the server, and flips the bottom bar setting.
 */
package com.zentavia.dx.client.trader.trade.sheet;

import com.zentavia.client.events.ClientRequest;
import com.zentavia.client.events.ModelEvent;
import com.zentavia.client.framework.mvc.table.ListTableController;
import com.zentavia.client.gui.swing.dataHandling.ItemsAction;
import com.zentavia.client.gui.swing.settings.ISettingsModel;
import com.zentavia.client.model.obj.BlockMarket;
import com.zentavia.client.model.obj.Command;
import com.zentavia.client.model.obj.Trade;
import com.zentavia.comm.dto.dx.CommandName;
import com.zentavia.dx.client.names.TraderControllerName;
import com.zentavia.dx.settings.DxProperty;

import java.util.ArrayList;
import java.util.Collection;

public class TradeSheetController extends ListTableController<TradeSheetView, TradeSheetModel>{
    
    
    public TradeSheetController(ISettingsModel settings) {
        super(settings, TraderControllerName.TradeSheet);
    }


    @Override
    protected TradeSheetView initView() {
        return new TradeSheetView(this);
    }


    @Override
    protected TradeSheetModel initModel() {
        var m = new TradeSheetModel(this);
        m.getInfo().show().attach();
        return m;
    }
    
    @Override
    public void onEvent(ModelEvent<?> event) {
       switch (event.getAction()) {
       // The row action comes from the event's TABLE_ACTION data; both it and the trade are read
       // when the queued task runs, not when the event arrives.
       case TRADE: edtLater(() -> getModel().process(new ItemsAction<Trade>((ItemsAction.Action) event.getData(ModelEvent.Data.TABLE_ACTION), (Trade) event.getData()))); break;
       case DELETED_TRADE: edtLater(() -> getModel().process(new ItemsAction<Trade>(ItemsAction.Action.DELETE, (Trade) event.getData()))); break;
       // The loaded collection is copied into a new ArrayList before it is processed.
       case LOADED_TRADES: edtLater(() -> getModel().process(new ItemsAction<Trade>(ItemsAction.Action.LOAD, new ArrayList<>((Collection<? extends Trade>) event.getData())))); break;
       // Unlike the other cases, the entry is read now and captured by the queued task.
       case BLOCK_BOOK: var entry = (BlockMarket) event.getData();
                        edtLater(() -> getModel().updateFlashTrades(entry));
                        break;
       }
    }
    
    @Override
    public void onRequest(ClientRequest request) {
        switch (request.getAction()) {
        case EXPORT_TRADE_SHEET: edtLater(() -> getView().export((String) request.getData())); break;
        }
    }
    

    /**
     * A linear scan over all rows that compares ids with equals; every row's id must be non-null.
     */
    public boolean exists(Trade trade) {
        for(int i = 0; i < getModel().getTableModel().size(); i++) {
            var t = getModel().getTableModel().getValueAt(i);
            if(t.getId().equals(trade.getId())) return true;
        }
        return false;
    } 
    
    void sendStpAccept(Trade trade, boolean buySide) {
        var command = new Command(CommandName.stpAccept);
        command.addData(trade);
        // The command carries the trade first and buySide second.
        command.addData(buySide);
        send(new ClientRequest(ClientRequest.Action.SERVER_COMMAND, command));
    }
    
    public void toggle() {
        // Writes the negation of the current bottomBarOpen value back through updateProperty.
        updateProperty(DxProperty.bottomBarOpen, Boolean.valueOf(!settings().getBooleanProperty(DxProperty.bottomBarOpen)));
    }
}
