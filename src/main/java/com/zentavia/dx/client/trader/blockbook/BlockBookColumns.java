/*
 * Defines the block book table's seven columns as shared static instances, kept in the
 * left-to-right order that index-based lookups here and in the cell renderer depend on. getSide
 * maps a column index to a trading side. setSize applies per-font-size gaps and minimum widths to
 * every column, then recomputes the total table width. Because the column objects are changed in
 * place, a size change reaches every table that uses these shared instances.
 */
package com.zentavia.dx.client.trader.blockbook;

import com.zentavia.client.business.MarketKnowledge;
import com.zentavia.client.gui.swing.widgets.table.components.ZentaviaTableColumn;
import com.zentavia.comm.client.FontSize;

public class BlockBookColumns {
	/**
	 * Zero until setSize has run; it is recalculated from the current column widths at the end of
	 * every setSize call, even when no size branch matched.
	 */
	public static int MAX_TABLE_WIDTH;

	public static final ZentaviaTableColumn BID_QTY = new ZentaviaTableColumn("Qty").integer().centerAlign().notSortable().notResizable().button();
	public static final ZentaviaTableColumn BUY_QTY = new ZentaviaTableColumn("Bgt").integer().centerAlign().notSortable().notResizable().button();
	public static final ZentaviaTableColumn BID_PRICE = new ZentaviaTableColumn("Bid").decimal().rightAlign().notSortable().editable().notResizable();
	public static final ZentaviaTableColumn ALIAS = new ZentaviaTableColumn("Product").text().centerAlign().leftBorder().rightBorder();
	public static final ZentaviaTableColumn OFFER_PRICE = new ZentaviaTableColumn("Offer").decimal().rightAlign().notSortable().editable().notResizable();
	public static final ZentaviaTableColumn SELL_QTY = new ZentaviaTableColumn("Sld").integer().centerAlign().notSortable().notResizable().button();
	public static final ZentaviaTableColumn OFFER_QTY = new ZentaviaTableColumn("Qty").integer().centerAlign().notSortable().notResizable().rightBorder().button();

	/**
	 * Array position is the column index used by getSide and the renderer: 0 bid quantity, 1
	 * bought, 2 bid price, 3 product, 4 offer price, 5 sold, 6 offer quantity; reordering it
	 * changes both mappings.
	 */
	public static final ZentaviaTableColumn[] COLUMNS = {BID_QTY, BUY_QTY, BID_PRICE, ALIAS,
	                                                    OFFER_PRICE, SELL_QTY, OFFER_QTY};


	/**
	 * The index must be within 0..6 or the array access throws. BUY_QTY and ALIAS reach the final
	 * fallback and so report Buy, for example getSide(1) and getSide(3) both return Buy, while
	 * SELL_QTY is listed explicitly as Sell.
	 */
	public static MarketKnowledge.Side getSide(int col) {
		ZentaviaTableColumn tableCol = COLUMNS[col];
		if(tableCol == BlockBookColumns.BID_PRICE || tableCol == BlockBookColumns.BID_QTY) {
			return MarketKnowledge.Side.Buy;
		}
		if(tableCol == BlockBookColumns.OFFER_PRICE || tableCol == BlockBookColumns.OFFER_QTY || tableCol == BlockBookColumns.SELL_QTY) {
			return MarketKnowledge.Side.Sell;
		}
		return MarketKnowledge.Side.Buy;
	}


	public static void setSize(FontSize size) {
		if (size.isSmallest()) {
			// Gaps and minimum widths are chained onto the shared column objects; in every branch
			// the bid and offer sides get identical values, so the table stays symmetric around
			// the product column.
			BID_QTY.leftGap(1).minWidth(17).rightGap(1);
			BUY_QTY.leftGap(1).minWidth(17).rightGap(1);
			BID_PRICE.leftGap(1).minWidth(47).rightGap(2);
			ALIAS.leftGap(1).minWidth(74).rightGap(1);
			OFFER_PRICE.leftGap(1).minWidth(47).rightGap(2);
			SELL_QTY.leftGap(1).minWidth(17).rightGap(1);
			OFFER_QTY.leftGap(1).minWidth(17).rightGap(1);
		} else if (size.isSmaller()) {
			BID_QTY.leftGap(1).minWidth(19).rightGap(1);
			BUY_QTY.leftGap(1).minWidth(19).rightGap(1);
			BID_PRICE.leftGap(1).minWidth(51).rightGap(2);
			ALIAS.leftGap(1).minWidth(82).rightGap(1);
			OFFER_PRICE.leftGap(1).minWidth(51).rightGap(2);
			SELL_QTY.leftGap(1).minWidth(19).rightGap(1);
			OFFER_QTY.leftGap(1).minWidth(19).rightGap(1);
		} else if (size.isSmall()) {
			BID_QTY.leftGap(3).minWidth(23).rightGap(3);
			BUY_QTY.leftGap(3).minWidth(23).rightGap(3);
			BID_PRICE.leftGap(1).minWidth(55).rightGap(3);
			ALIAS.leftGap(1).minWidth(97).rightGap(1);
			OFFER_PRICE.leftGap(1).minWidth(55).rightGap(3);
			SELL_QTY.leftGap(3).minWidth(23).rightGap(3);
			OFFER_QTY.leftGap(3).minWidth(23).rightGap(3);
		} else if (size.isNormal()) {
			BID_QTY.leftGap(3).minWidth(28).rightGap(3);
			BUY_QTY.leftGap(3).minWidth(28).rightGap(3);
			BID_PRICE.leftGap(1).minWidth(64).rightGap(3);
			ALIAS.leftGap(1).minWidth(108).rightGap(1);
			OFFER_PRICE.leftGap(1).minWidth(64).rightGap(3);
			SELL_QTY.leftGap(3).minWidth(28).rightGap(3);
			OFFER_QTY.leftGap(3).minWidth(28).rightGap(3);
		} else if (size.isLarge()) {
			// The three largest sizes share quantity columns of minimum width 36 with gaps of 2
			// and differ only in the price and product widths.
			BID_QTY.leftGap(2).minWidth(36).rightGap(2);
			BUY_QTY.leftGap(2).minWidth(36).rightGap(2);
			BID_PRICE.leftGap(1).minWidth(73).rightGap(3);
			ALIAS.leftGap(1).minWidth(138).rightGap(1);
			OFFER_PRICE.leftGap(1).minWidth(73).rightGap(3);
			SELL_QTY.leftGap(2).minWidth(36).rightGap(2);
			OFFER_QTY.leftGap(2).minWidth(36).rightGap(2);
		} else if (size.isLarger()) {
			BID_QTY.leftGap(2).minWidth(36).rightGap(2);
			BUY_QTY.leftGap(2).minWidth(36).rightGap(2);
			BID_PRICE.leftGap(1).minWidth(79).rightGap(3);
			ALIAS.leftGap(1).minWidth(153).rightGap(1);
			OFFER_PRICE.leftGap(1).minWidth(79).rightGap(3);
			SELL_QTY.leftGap(2).minWidth(36).rightGap(2);
			OFFER_QTY.leftGap(2).minWidth(36).rightGap(2);
		} else if(size.isLargest()) {
			BID_QTY.leftGap(2).minWidth(36).rightGap(2);
			BUY_QTY.leftGap(2).minWidth(36).rightGap(2);
			BID_PRICE.leftGap(1).minWidth(84).rightGap(3);
			ALIAS.leftGap(1).minWidth(166).rightGap(1);
			OFFER_PRICE.leftGap(1).minWidth(84).rightGap(3);
			SELL_QTY.leftGap(2).minWidth(36).rightGap(2);
			OFFER_QTY.leftGap(2).minWidth(36).rightGap(2);
		}
		MAX_TABLE_WIDTH = ZentaviaTableColumn.getWidth(COLUMNS);
	}
}
