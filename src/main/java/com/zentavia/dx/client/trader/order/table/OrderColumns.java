/*
 * Defines the nine columns of the order table as shared static objects and tunes their gaps and
 * minimum widths to the selected font size. The renderer, editor, comparator and header all turn a
 * column index into a column through COLUMNS and compare the result by identity with these
 * constants. Calling setSize changes these objects in place, so the new widths reach every user of
 * COLUMNS without being passed around.
 */
package com.zentavia.dx.client.trader.order.table;

import com.zentavia.client.gui.swing.widgets.table.components.ZentaviaTableColumn;
import com.zentavia.comm.client.FontSize;

public class OrderColumns {
	public static final ZentaviaTableColumn TIME    = new ZentaviaTableColumn("Order").notSortable().notResizable().time().centerAlign().rightBorder().doNotReduceFont();
	public static final ZentaviaTableColumn PRODUCT = new ZentaviaTableColumn("Product").notSortable().text().leftAlign().rightBorder().doNotReduceFont();
	static final ZentaviaTableColumn DIR            = new ZentaviaTableColumn("Dir").notSortable().notResizable().text().leftAlign().doNotReduceFont();
	public static final ZentaviaTableColumn QTY     = new ZentaviaTableColumn("Qty").notSortable().decimal().rightAlign().editable().doNotReduceFont();
	public static final ZentaviaTableColumn SHOW    = new ZentaviaTableColumn("Show").notSortable().decimal().rightAlign().editable().doNotReduceFont();
	public static final ZentaviaTableColumn PRICE   = new ZentaviaTableColumn("Price").notSortable().decimal().rightAlign().editable().doNotReduceFont();
	public static final ZentaviaTableColumn FILL    = new ZentaviaTableColumn("Fill").notSortable().decimal().rightAlign().doNotReduceFont();
	static final ZentaviaTableColumn INFO           = new ZentaviaTableColumn("Status").notSortable().notResizable().text().leftAlign().doNotReduceFont();
	public static final ZentaviaTableColumn KILL    = new ZentaviaTableColumn("Kill").notSortable().text().centerAlign().doNotReduceFont();

	/**
	 * The position of each entry here is the column index used everywhere else, so reordering this
	 * array reorders the table and changes which column each index refers to.
	 */
	public static final ZentaviaTableColumn[] COLUMNS = { TIME, PRODUCT, DIR, QTY, SHOW, PRICE, FILL, INFO, KILL };

	/**
	 * Tests the size predicates in order and applies only the first one that matches. If none
	 * matches, the previous gaps and widths stay as they were. For example, the minimum widths add
	 * up to 312 at the smallest size, 442 at normal and 627 at the largest.
	 */
	public static void setSize(FontSize size) {
		// Smallest tier: tightest widths. The three quantity-style columns (QTY, SHOW, FILL) share
		// one width in this tier and in each tier below.
		if (size.isSmallest()) {
			TIME.leftGap(1).minWidth(38).rightGap(1);
			PRODUCT.leftGap(1).minWidth(68).rightGap(1);
			DIR.leftGap(1).minWidth(28).rightGap(0);
			QTY.leftGap(0).minWidth(26).rightGap(2);
			SHOW.leftGap(0).minWidth(26).rightGap(1);
			PRICE.leftGap(0).minWidth(46).rightGap(1);
			FILL.leftGap(0).minWidth(26).rightGap(1);
			INFO.leftGap(2).minWidth(36).rightGap(0);
			KILL.leftGap(0).minWidth(18).rightGap(2);
		} else if (size.isSmaller()) {
			TIME.leftGap(1).minWidth(40).rightGap(1);
			PRODUCT.leftGap(1).minWidth(80).rightGap(1);
			DIR.leftGap(1).minWidth(32).rightGap(0);
			QTY.leftGap(0).minWidth(30).rightGap(1);
			SHOW.leftGap(0).minWidth(30).rightGap(1);
			PRICE.leftGap(0).minWidth(50).rightGap(1);
			FILL.leftGap(0).minWidth(30).rightGap(1);
			INFO.leftGap(2).minWidth(40).rightGap(0);
			KILL.leftGap(0).minWidth(22).rightGap(2);
		} else if (size.isSmall()) {
			TIME.leftGap(4).minWidth(48).rightGap(4);
			PRODUCT.leftGap(2).minWidth(88).rightGap(1);
			DIR.leftGap(4).minWidth(36).rightGap(0);
			QTY.leftGap(0).minWidth(34).rightGap(4);
			SHOW.leftGap(0).minWidth(34).rightGap(4);
			PRICE.leftGap(0).minWidth(54).rightGap(4);
			FILL.leftGap(0).minWidth(34).rightGap(4);
			INFO.leftGap(4).minWidth(44).rightGap(0);
			KILL.leftGap(0).minWidth(26).rightGap(14);
		} else if (size.isNormal()) {
			TIME.leftGap(8).minWidth(54).rightGap(3);
			PRODUCT.leftGap(4).minWidth(96).rightGap(3);
			DIR.leftGap(4).minWidth(34).rightGap(4);
			QTY.leftGap(0).minWidth(40).rightGap(4);
			SHOW.leftGap(0).minWidth(40).rightGap(4);
			PRICE.leftGap(0).minWidth(56).rightGap(4);
			FILL.leftGap(0).minWidth(40).rightGap(4);
			INFO.leftGap(4).minWidth(52).rightGap(0);
			KILL.leftGap(0).minWidth(30).rightGap(10);
		} else if (size.isLarge()) {
			TIME.leftGap(8).minWidth(69).rightGap(0);
			PRODUCT.leftGap(4).minWidth(121).rightGap(3);
			DIR.leftGap(2).minWidth(46).rightGap(0);
			QTY.leftGap(0).minWidth(44).rightGap(4);
			SHOW.leftGap(0).minWidth(44).rightGap(4);
			PRICE.leftGap(0).minWidth(70).rightGap(4);
			FILL.leftGap(0).minWidth(44).rightGap(4);
			INFO.leftGap(6).minWidth(66).rightGap(0);
			KILL.leftGap(0).minWidth(44).rightGap(9);
		} else if (size.isLarger()) {
			TIME.leftGap(4).minWidth(73).rightGap(4);
			PRODUCT.leftGap(4).minWidth(126).rightGap(3);
			DIR.leftGap(2).minWidth(48).rightGap(0);
			QTY.leftGap(0).minWidth(48).rightGap(4);
			SHOW.leftGap(0).minWidth(48).rightGap(4);
			PRICE.leftGap(0).minWidth(74).rightGap(4);
			FILL.leftGap(0).minWidth(48).rightGap(4);
			INFO.leftGap(3).minWidth(70).rightGap(0);
			KILL.leftGap(0).minWidth(48).rightGap(9);
		} else if (size.isLargest()) {
			TIME.leftGap(2).minWidth(77).rightGap(2);
			PRODUCT.leftGap(2).minWidth(140).rightGap(2);
			DIR.leftGap(2).minWidth(50).rightGap(0);
			QTY.leftGap(0).minWidth(52).rightGap(4);
			SHOW.leftGap(0).minWidth(52).rightGap(4);
			PRICE.leftGap(0).minWidth(78).rightGap(4);
			FILL.leftGap(0).minWidth(52).rightGap(4);
			INFO.leftGap(3).minWidth(74).rightGap(0);
			KILL.leftGap(0).minWidth(52).rightGap(9);
		}
	}
}
