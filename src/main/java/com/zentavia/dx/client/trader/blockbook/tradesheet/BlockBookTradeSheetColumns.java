/*
 * Defines the five shared columns of the block-book trade sheet and resizes them for each font
 * size. The column objects are static and shared by the model, the label renderer and the view,
 * which all index into COLUMNS. setSize changes gaps and minimum widths on those same objects in
 * place, then recomputes MAX_TABLE_WIDTH from the whole array. Until setSize has run once,
 * MAX_TABLE_WIDTH stays zero and the columns keep whatever sizes they were built with.
 */
package com.zentavia.dx.client.trader.blockbook.tradesheet;

import com.zentavia.client.gui.swing.widgets.table.components.ZentaviaTableColumn;
import com.zentavia.comm.client.FontSize;

public class BlockBookTradeSheetColumns {

    /**
     * Holds zero until setSize first runs; after that it is recomputed from every column in
     * COLUMNS on each size change.
     */
    public static int MAX_TABLE_WIDTH;

    static final ZentaviaTableColumn TIME = new ZentaviaTableColumn("Trade").time().centerAlign().notResizable();
    static final ZentaviaTableColumn ALIAS = new ZentaviaTableColumn("Product").text().leftAlign();
    static final ZentaviaTableColumn DIRECTION = new ZentaviaTableColumn("Dir").text().leftAlign().notResizable();
    static final ZentaviaTableColumn QTY = new ZentaviaTableColumn("Qty").integer().rightAlign().notResizable();
    static final ZentaviaTableColumn PRICE = new ZentaviaTableColumn("Price").text().rightAlign().notResizable();

    /**
     * The order here fixes the column index used everywhere: index 0 is the time column, which the
     * view sorts descending at start, and the label class maps an index back to a column by
     * looking it up in this array.
     */
    public static final ZentaviaTableColumn[] COLUMNS = new ZentaviaTableColumn[] {TIME, ALIAS, DIRECTION, QTY, PRICE};

    /**
     * Sizes are tested from smallest to largest. A size that matches no branch keeps the previous
     * gaps and widths but still recomputes MAX_TABLE_WIDTH. In every branch the quantity column
     * has a larger left gap than the other columns.
     */
    public static void setSize(FontSize size) {
        if (size.isSmallest()) {
            QTY.leftGap(4).minWidth(28).rightGap(2);
            PRICE.leftGap(2).minWidth(48).rightGap(2);
            ALIAS.leftGap(2).minWidth(48).rightGap(2);
            TIME.leftGap(2).minWidth(48).rightGap(2);
            DIRECTION.leftGap(2).minWidth(28).rightGap(4);
        } else if (size.isSmaller()) {
            QTY.leftGap(4).minWidth(32).rightGap(2);
            PRICE.leftGap(2).minWidth(52).rightGap(2);
            ALIAS.leftGap(2).minWidth(84).rightGap(2);
            TIME.leftGap(2).minWidth(52).rightGap(2);
            DIRECTION.leftGap(2).minWidth(32).rightGap(4);
        } else if (size.isSmall()) {
            QTY.leftGap(4).minWidth(36).rightGap(2);
            PRICE.leftGap(2).minWidth(56).rightGap(2);
            // In this branch the product column alone gets a right gap of 20 instead of 2, which
            // adds to the total width.
            ALIAS.leftGap(2).minWidth(125).rightGap(20);
            TIME.leftGap(2).minWidth(56).rightGap(2);
            DIRECTION.leftGap(2).minWidth(36).rightGap(4);
        } else if (size.isNormal()) {
            QTY.leftGap(5).minWidth(40).rightGap(3);
            PRICE.leftGap(3).minWidth(56).rightGap(3);
            ALIAS.leftGap(3).minWidth(156).rightGap(3);
            TIME.leftGap(3).minWidth(56).rightGap(3);
            DIRECTION.leftGap(3).minWidth(40).rightGap(5);
        } else if (size.isLarge()) {
            QTY.leftGap(6).minWidth(50).rightGap(4);
            PRICE.leftGap(4).minWidth(72).rightGap(4);
            ALIAS.leftGap(4).minWidth(166).rightGap(4);
            TIME.leftGap(4).minWidth(72).rightGap(4);
            DIRECTION.leftGap(4).minWidth(50).rightGap(6);
        } else if (size.isLarger()) {
            QTY.leftGap(6).minWidth(52).rightGap(4);
            PRICE.leftGap(4).minWidth(78).rightGap(4);
            ALIAS.leftGap(4).minWidth(177).rightGap(4);
            TIME.leftGap(4).minWidth(78).rightGap(4);
            DIRECTION.leftGap(4).minWidth(52).rightGap(6);
        } else if (size.isLargest()) {
            // Quantity and direction sizes repeat the larger branch; only the price, product and
            // time widths grow.
            QTY.leftGap(6).minWidth(52).rightGap(4);
            PRICE.leftGap(4).minWidth(82).rightGap(4);
            ALIAS.leftGap(4).minWidth(192).rightGap(4);
            TIME.leftGap(4).minWidth(82).rightGap(4);
            DIRECTION.leftGap(4).minWidth(52).rightGap(6);
        }
        // Runs after whichever branch applied, so the total always reflects the columns as they
        // now stand.
        MAX_TABLE_WIDTH = ZentaviaTableColumn.getWidth(COLUMNS);
    }
}
