/*
 * Sorts order rows in the order table by the time column. Flashing quotes come before non-flashing
 * ones, and within each group the most recently updated quote comes first.
 */
package com.zentavia.dx.client.trader.order.table;

import com.zentavia.client.gui.swing.widgets.table.components.ZentaviaTableColumn;
import com.zentavia.client.gui.swing.widgets.table.components.ZentaviaTableComparator;
import com.zentavia.client.gui.swing.widgets.table.renderer.ZentaviaTableLabels;
import com.zentavia.client.model.obj.Quote;

public class OrderComparator extends ZentaviaTableComparator<Quote> {
	public OrderComparator(ZentaviaTableLabels<Quote> labels) {
		super(labels, OrderColumns.COLUMNS);

		// A negative result puts quote1 first. A flashing quote therefore precedes a non-flashing
		// one even if it is older. Otherwise the reversed compareTo puts the later updated time
		// first.
		comparators_[ZentaviaTableColumn.getIndex(OrderColumns.COLUMNS, OrderColumns.TIME)] = (quote1, quote2) -> {
			boolean flash1 = quote1.isFlashing();
			boolean flash2 = quote2.isFlashing();
			if (flash1 && !flash2) {
				return -1;
			} else if (!flash1 && flash2) {
				return 1;
			} else if (flash1) {
				return quote2.getUpdatedTime().compareTo(quote1.getUpdatedTime());
			} else {
				return quote2.getUpdatedTime().compareTo(quote1.getUpdatedTime());
			}
		};
	}
}
