/*
 * Defines the three fixed-width, non-resizable columns shared by both markets tables: visibility
 * check, name and drag handle. Their order in COLUMNS fixes the indexes that the labels, renderer
 * and comparator look up.
 */
package com.zentavia.dx.client.trader.markets.table;

import com.zentavia.client.gui.swing.widgets.table.components.ZentaviaTableColumn;

public class MarketsColumns {

	public static final ZentaviaTableColumn VISIBILITY_STATE = new ZentaviaTableColumn("").text().notResizable().width(35)
			.rightAlign().notSortable();
	static final ZentaviaTableColumn NAME = new ZentaviaTableColumn("").text().leftAlign().width(160).notResizable()
			.leftGap(5);
	public static final ZentaviaTableColumn DRAG = new ZentaviaTableColumn("").text().leftAlign().notResizable().width(40)
			.notSortable();
	
	public static final ZentaviaTableColumn[] COLUMNS = { VISIBILITY_STATE, NAME, DRAG };
}
