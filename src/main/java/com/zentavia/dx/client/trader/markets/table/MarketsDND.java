/*
 * Reorders the active markets table by drag-and-drop, rewriting the marketViewList setting through
 * the controller. imported moves the dropped market's name to the drop row, or to the end when the
 * direction is last, and saves the new list. valid accepts a drop only for a listed market and a
 * row within the list, checked against the copy of the setting that redraw keeps.
 */
package com.zentavia.dx.client.trader.markets.table;

import com.zentavia.client.gui.swing.settings.ChangedSettings;
import com.zentavia.client.gui.swing.settings.ISettingsModel;
import com.zentavia.client.gui.swing.widgets.table.ZentaviaTable;
import com.zentavia.client.gui.swing.widgets.table.dnd.ZentaviaTableDragAndDrop;
import com.zentavia.client.gui.swing.widgets.table.dnd.ZentaviaTableDragObject;
import com.zentavia.client.model.obj.MarketView;
import com.zentavia.dx.client.trader.markets.MarketsController;
import com.zentavia.dx.settings.DxProperty;

import java.util.LinkedList;
import java.util.List;

public class MarketsDND extends ZentaviaTableDragAndDrop<MarketView> {
	private MarketsController controller_;
	private List<String> marketViewList_;
	
	
	public MarketsDND(MarketsController controller) {
		super(2);
		
		controller_ = controller;
	}
	
	@Override
	protected void exported(ZentaviaTable<MarketView> table, ZentaviaTableDragObject<MarketView> t) {		
	}

	@Override
	protected boolean imported(ZentaviaTable<MarketView> table, int column, int row, MarketView view,
			Direction direction) {
		// The edits go to a LinkedList copy, so the setting's own list is unchanged until
		// updateProperty.
		List<String> viewNames = new LinkedList<String>(controller_.settings().getListProperty(DxProperty.marketViewList));
		int index = viewNames.indexOf(view.getName());
		
		if(index >= 0) {
			// The name is removed before it is inserted, so later indexes shift, e.g. [A, B, C]
			// with A dropped at row 2 becomes [B, C] and then [B, C, A].
			String value = viewNames.remove(index);
			
			if(direction.isLast())
				viewNames.add(value);
			else
				viewNames.add(row, value);
			
			controller_.updateProperty(DxProperty.marketViewList,  viewNames);
		}

		// Returns true even when the name is not in the list and nothing is saved.
		return true;
	}

	@Override
	protected boolean valid(ZentaviaTable<MarketView> table, int column, int row, MarketView view, Direction direction) {
		// Every drop is refused until a redraw reports a marketViewList change; row may equal the
		// list size, one past the last index.
		return marketViewList_ != null && marketViewList_.contains(view.getName()) && row < (marketViewList_.size() + 1);
	}


	@Override
	public void redraw(ISettingsModel model, ChangedSettings changedSettings) {
		if(changedSettings.contains(DxProperty.marketViewList)) {
			marketViewList_ = model.getListProperty(DxProperty.marketViewList);
		}
	}

}
