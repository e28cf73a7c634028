/*
 * Orders market rows: for the active table by each market's position in a name list set through
 * update, and for the full table by id and then by name.
 */
package com.zentavia.dx.client.trader.markets.table;

import com.zentavia.client.gui.swing.widgets.table.components.ZentaviaTableComparator;
import com.zentavia.client.gui.swing.widgets.table.renderer.ZentaviaTableLabels;
import com.zentavia.client.model.obj.MarketView;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public class MarketsComparator extends ZentaviaTableComparator<MarketView> {
	private List<String> views_ = new ArrayList<String>();

	public MarketsComparator(ZentaviaTableLabels<MarketView> labels, boolean isActive) {
		super(labels, MarketsColumns.COLUMNS);
		
		if(isActive)
			comparators_[0] = comparators_[1] = Comparator.comparingInt(view -> views_.indexOf(view.getName()));
		else
			comparators_[0] = comparators_[1] = (o1, o2) -> {
				if(o1.getId().equals(o2.getId()))
					return o1.getName().compareTo(o2.getName());
				else
					return o1.getId().compareTo(o2.getId());
			};
	}
	
	public void update(List<String> views) {
		views_ = views;
	}
}
