/*
 * Holds two table models with the same market columns, one for available market views and one for
 * active ones. The controller adds views to either table as they arrive, and updateLists moves
 * rows between the two so that the active table matches a list of names.
 * isShownInAnotherActiveView searches only the active table, and close clears both.
 */
package com.zentavia.dx.client.trader.markets;

import com.zentavia.client.framework.mvc.Model;
import com.zentavia.client.gui.swing.dataHandling.ItemsAction;
import com.zentavia.client.gui.swing.widgets.table.ZentaviaListTableModel;
import com.zentavia.client.model.obj.MarketEntry;
import com.zentavia.client.model.obj.MarketView;
import com.zentavia.dx.client.trader.markets.table.MarketsColumns;
import com.zentavia.dx.settings.DxProperty;

import java.util.List;

public class MarketsModel extends Model<MarketsController> {
	private ZentaviaListTableModel<MarketView> tableModel_;
	private ZentaviaListTableModel<MarketView> activeTableModel_;

	MarketsModel(MarketsController controller) {
		super(controller);
		tableModel_ = new ZentaviaListTableModel<>(MarketsColumns.COLUMNS);
		activeTableModel_ = new ZentaviaListTableModel<>(MarketsColumns.COLUMNS);
	}

	/**
	 * Adding uses an UPDATE action on the available table, the same action addActiveMarket uses on
	 * the active table.
	 */
	void addMarket(MarketView marketView) {
		tableModel_.process(new ItemsAction<>(ItemsAction.Action.UPDATE, marketView));
	}

	void removeMarket(MarketView marketView) {
		tableModel_.process(new ItemsAction<>(ItemsAction.Action.DELETE, marketView));
	}

	void addActiveMarket(MarketView marketView) {
		activeTableModel_.process(new ItemsAction<>(ItemsAction.Action.UPDATE, marketView));
	}

	void removeActiveMarket(MarketView marketView) {
		activeTableModel_.process(new ItemsAction<>(ItemsAction.Action.DELETE, marketView));
	}

	/**
	 * The active table is trimmed first, so a view moved out of it is not moved back by the second
	 * loop, since its name is not in the list. For names [A] with A and B active, B moves to the
	 * available table and A stays.
	 */
	void updateLists(List<String> names) {
		// The loop index steps back after a row is deleted, so the row shifted into the same
		// index is checked on this pass.
		for (int i = 0; i < activeTableModel_.getRowCount(); i++) {
			MarketView view = activeTableModel_.getValueAt(i);
			if (!names.contains(view.getName())) {
				removeActiveMarket(view);
				addMarket(view);
				i--;
			}
		}

		// Uses the same step-back as the loop above, here moving listed available views into the
		// active table.
		for (int i = 0; i < tableModel_.getRowCount(); i++) {
			MarketView view = tableModel_.getValueAt(i);
			if (names.contains(view.getName())) {
				removeMarket(view);
				addActiveMarket(view);
				i--;
			}
		}
	}

	boolean isShownInAnotherActiveView(MarketEntry myEntry) {
		//looks for another non-collapsed entry of the same product in the active views
		for (int i = 0; i < activeTableModel_.size(); i++) {
			MarketView view = activeTableModel_.getValueAt(i);
			for (MarketEntry entry : view.getEntries()) {
				// An entry counts when it has the same product, is not myEntry itself by id, and
				// is not listed in the collapsed entries setting.
				if (entry.getProduct().getId() == myEntry.getProduct().getId() &&
						!myEntry.getId().equals(entry.getId()) &&
						!getController().settings().getListProperty(DxProperty.collapsedEntries).contains(Long.toString(entry.getId()))) {
					return true;
				}
			}
		}
		return false;
	}

	public ZentaviaListTableModel<MarketView> getTableModel() {
		return tableModel_;
	}

	public ZentaviaListTableModel<MarketView> getActiveTableModel() {
		return activeTableModel_;
	}

	@Override
	public void close() {
		// Both tables are cleared on close.
		tableModel_.process(new ItemsAction<>(ItemsAction.Action.CLEAR));
		activeTableModel_.process(new ItemsAction<>(ItemsAction.Action.CLEAR));
	}
}
