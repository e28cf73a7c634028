/*
 * Defines the twelve columns of the trade sheet table, each with its header text, value kind,
 * alignment, sort and resize flags and borders. COLUMNS lists them in display order. setSize sets
 * left gap, minimum width and right gap on the same static column objects for the chosen font
 * size, so any table holding these columns sees the new sizes. Each of the seven font size
 * branches sets all twelve columns.
 */
package com.zentavia.dx.client.trader.trade.sheet.table;

import com.zentavia.client.gui.swing.widgets.table.components.ZentaviaTableColumn;
import com.zentavia.comm.client.FontSize;

public class TradeSheetColumns {

    /**
     * TIME is the only column without notSortable, so the trade time is the only sortable column;
     * every column uses doNotReduceFont.
     */
    static final ZentaviaTableColumn TIME = new ZentaviaTableColumn("Trade").notResizable().time().centerAlign().rightBorder().doNotReduceFont();
    static final ZentaviaTableColumn ALIAS = new ZentaviaTableColumn("Product").notSortable().text().leftAlign().rightBorder().doNotReduceFont();
    /**
     * Single-letter headers go with narrow fixed widths, which is why this column and TYPE are not
     * resizable.
     */
    static final ZentaviaTableColumn SEC_TYPE = new ZentaviaTableColumn("T").notSortable().notResizable().text().leftAlign().doNotReduceFont();
    static final ZentaviaTableColumn DIRECTION = new ZentaviaTableColumn("Dir").notSortable().notResizable().text().leftAlign().doNotReduceFont();
    static final ZentaviaTableColumn AMOUNT = new ZentaviaTableColumn("Qty").notSortable().decimal().rightAlign().doNotReduceFont();
    static final ZentaviaTableColumn PRICE = new ZentaviaTableColumn("Price").notSortable().decimal().rightAlign().rightBorder().doNotReduceFont();
    static final ZentaviaTableColumn SPR = new ZentaviaTableColumn("Spr").notSortable().text().rightAlign().rightBorder().doNotReduceFont();
    static final ZentaviaTableColumn USER = new ZentaviaTableColumn("User").notSortable().text().leftAlign().doNotReduceFont();
    static final ZentaviaTableColumn ID = new ZentaviaTableColumn("ID").notSortable().integer().leftAlign().doNotReduceFont();
    static final ZentaviaTableColumn TYPE = new ZentaviaTableColumn("E").notSortable().notResizable().text().centerAlign().doNotReduceFont();
    static final ZentaviaTableColumn STP = new ZentaviaTableColumn("STP").notSortable().notResizable().text().centerAlign().doNotReduceFont();
	/**
	 * ACCEPT has an empty header and a button cell, and unlike the other package-private columns
	 * it is public so code outside this package can refer to it.
	 */
	public static final ZentaviaTableColumn ACCEPT = new ZentaviaTableColumn("").notSortable().notResizable().time().centerAlign().button().doNotReduceFont();
    /**
     * The array order is the left-to-right column order, and an index into it selects a column, so
     * adding or moving a column changes those indexes.
     */
    public static final ZentaviaTableColumn[] COLUMNS = new ZentaviaTableColumn[]{
            TIME, ALIAS, SEC_TYPE, DIRECTION, AMOUNT, PRICE, SPR, USER, ID, TYPE, STP, ACCEPT
    };


    /**
     * values for display sizes
     */

    public static void setSize(FontSize fontSize) {

        // The branches test from the smallest size upward and stop at the first match; if no
        // branch matches, the columns keep whatever gaps and widths they already had.
        if (fontSize.isSmallest()) {
            TIME.leftGap(2).minWidth(38).rightGap(2);
            ALIAS.leftGap(1).minWidth(68).rightGap(1);
            SEC_TYPE.leftGap(4).minWidth(10).rightGap(0);
            DIRECTION.leftGap(4).minWidth(26).rightGap(0);
            AMOUNT.leftGap(0).minWidth(26).rightGap(4);
            PRICE.leftGap(0).minWidth(46).rightGap(3);
            SPR.leftGap(0).minWidth(28).rightGap(3);
            USER.leftGap(4).minWidth(44).rightGap(0);
            ID.leftGap(4).minWidth(44).rightGap(0);
            TYPE.leftGap(0).minWidth(12).rightGap(0);
            STP.leftGap(4).minWidth(20).rightGap(4);
            // ACCEPT's right gap of 4 against a left gap of 2 shifts the button slightly left at
            // this size.
            ACCEPT.leftGap(2).minWidth(38).rightGap(4);



        } else if (fontSize.isSmaller()) {
            TIME.leftGap(2).minWidth(40).rightGap(2);
            ALIAS.leftGap(1).minWidth(80).rightGap(1);
            SEC_TYPE.leftGap(4).minWidth(12).rightGap(0);
            DIRECTION.leftGap(4).minWidth(28).rightGap(0);
            AMOUNT.leftGap(0).minWidth(30).rightGap(4);
            PRICE.leftGap(0).minWidth(50).rightGap(3);
            SPR.leftGap(0).minWidth(32).rightGap(3);
            USER.leftGap(4).minWidth(48).rightGap(0);
            ID.leftGap(4).minWidth(48).rightGap(0);
            TYPE.leftGap(0).minWidth(16).rightGap(0);
            // STP at this size has unequal gaps of 3 and 2, unlike the 4 and 4 used at the two
            // neighbouring sizes.
            STP.leftGap(3).minWidth(24).rightGap(2);
            ACCEPT.leftGap(1).minWidth(42).rightGap(4);


        } else if (fontSize.isSmall()) {
            TIME.leftGap(4).minWidth(48).rightGap(4);
            ALIAS.leftGap(2).minWidth(88).rightGap(1);
            SEC_TYPE.leftGap(4).minWidth(16).rightGap(0);
            DIRECTION.leftGap(4).minWidth(34).rightGap(0);
            AMOUNT.leftGap(0).minWidth(34).rightGap(4);
            PRICE.leftGap(0).minWidth(54).rightGap(3);
            SPR.leftGap(0).minWidth(36).rightGap(3);
            USER.leftGap(4).minWidth(52).rightGap(0);
            ID.leftGap(4).minWidth(52).rightGap(0);
            TYPE.leftGap(0).minWidth(20).rightGap(0);
            STP.leftGap(4).minWidth(28).rightGap(4);
            ACCEPT.leftGap(4).minWidth(42).rightGap(4);


        } else if (fontSize.isNormal()) {
            TIME.leftGap(8).minWidth(54).rightGap(3);
            ALIAS.leftGap(4).minWidth(96).rightGap(3);
            // SEC_TYPE jumps from 16 to 31 here, while AMOUNT, PRICE and SPR keep the same widths
            // as the size below.
            SEC_TYPE.leftGap(4).minWidth(31).rightGap(0);
            DIRECTION.leftGap(4).minWidth(38).rightGap(0);
            AMOUNT.leftGap(0).minWidth(34).rightGap(4);
            PRICE.leftGap(0).minWidth(54).rightGap(3);
            SPR.leftGap(0).minWidth(36).rightGap(3);
            USER.leftGap(6).minWidth(60).rightGap(0);
            ID.leftGap(6).minWidth(64).rightGap(0);
            TYPE.leftGap(0).minWidth(20).rightGap(0);
            STP.leftGap(0).minWidth(34).rightGap(0);
            ACCEPT.leftGap(7).minWidth(44).rightGap(7);


        } else if (fontSize.isLarge()) {
            // TIME loses its right gap at this size, then has 4 on each side at the two larger
            // sizes.
            TIME.leftGap(8).minWidth(69).rightGap(0);
            ALIAS.leftGap(4).minWidth(120).rightGap(3);
            SEC_TYPE.leftGap(4).minWidth(31).rightGap(0);
            DIRECTION.leftGap(8).minWidth(48).rightGap(0);
            // AMOUNT widens from 34 to 44 and PRICE from 54 to 70 here, the biggest step for the
            // numeric columns.
            AMOUNT.leftGap(0).minWidth(44).rightGap(4);
            PRICE.leftGap(0).minWidth(70).rightGap(3);
            SPR.leftGap(0).minWidth(52).rightGap(3);
            USER.leftGap(4).minWidth(66).rightGap(0);
            ID.leftGap(4).minWidth(66).rightGap(0);
            TYPE.leftGap(0).minWidth(20).rightGap(0);
            STP.leftGap(0).minWidth(36).rightGap(0);
            ACCEPT.leftGap(9).minWidth(52).rightGap(9);


        } else if (fontSize.isLarger()) {
            TIME.leftGap(4).minWidth(75).rightGap(4);
            ALIAS.leftGap(4).minWidth(125).rightGap(3);
            SEC_TYPE.leftGap(4).minWidth(35).rightGap(0);
            DIRECTION.leftGap(8).minWidth(50).rightGap(0);
            AMOUNT.leftGap(0).minWidth(48).rightGap(4);
            PRICE.leftGap(0).minWidth(75).rightGap(3);
            SPR.leftGap(0).minWidth(53).rightGap(3);
            USER.leftGap(4).minWidth(70).rightGap(0);
            ID.leftGap(4).minWidth(70).rightGap(0);
            TYPE.leftGap(0).minWidth(23).rightGap(0);
            STP.leftGap(0).minWidth(40).rightGap(0);
            ACCEPT.leftGap(9).minWidth(57).rightGap(9);


        } else if (fontSize.isLargest()) {
            // At the largest size ALIAS reaches 140, double its 68 at the smallest size, and
            // ACCEPT reaches 61.
            TIME.leftGap(4).minWidth(80).rightGap(4);
            ALIAS.leftGap(4).minWidth(140).rightGap(3);
            SEC_TYPE.leftGap(4).minWidth(40).rightGap(0);
            DIRECTION.leftGap(8).minWidth(52).rightGap(0);
            AMOUNT.leftGap(0).minWidth(52).rightGap(4);
            PRICE.leftGap(0).minWidth(79).rightGap(3);
            SPR.leftGap(0).minWidth(56).rightGap(3);
            USER.leftGap(4).minWidth(75).rightGap(0);
            // ID is one unit narrower than USER at this size, while the two share a width at every
            // other size except normal.
            ID.leftGap(4).minWidth(74).rightGap(0);
            TYPE.leftGap(0).minWidth(27).rightGap(0);
            STP.leftGap(0).minWidth(44).rightGap(0);
            ACCEPT.leftGap(9).minWidth(61).rightGap(9);

        }
    }
}
