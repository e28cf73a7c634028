/*
 * Defines the nine columns of the entries table as configured column objects, fixes their display
 * order in COLUMNS, and answers questions about a column index by comparing the array entry by
 * reference against the named fields. The side helpers turn an index into a buy or sell side or a
 * quote direction, and getIndex maps a column back to its index. setSize changes the width and
 * gaps of these same column objects in place, so every holder of this instance sees the new
 * layout.
 */
package com.zentavia.dx.client.trader.screen.entries.table;

import com.zentavia.client.business.MarketKnowledge.Side;
import com.zentavia.client.gui.swing.widgets.table.components.ZentaviaTableColumn;
import com.zentavia.comm.client.FontSize;
import com.zentavia.htx.common.dto.QuoteDirection;

public class EntriesColumns {

    /**
     * The two leading columns have empty header text and are neither sortable, selectable nor
     * resizable.
     */
    public ZentaviaTableColumn BENCHMARK = new ZentaviaTableColumn("").notSortable().notSelectable().notResizable().text().centerAlign();    
    public ZentaviaTableColumn VISIBILITY_STATE = new ZentaviaTableColumn("").notSortable().notSelectable().notResizable().text().centerAlign();    
    public ZentaviaTableColumn PRODUCT = new ZentaviaTableColumn("Product").notSortable().text().leftAlign().rightBorder().notSelectable();    

    /**
     * Bid quantity column; it shares the header "Qty" with ASK, so the helpers below tell the two
     * apart by object identity, never by header text.
     */
    public ZentaviaTableColumn BID = new ZentaviaTableColumn("Qty").notSortable().notResizable().text().rightAlign()

    .editable();
    public ZentaviaTableColumn BID_BUTTON = new ZentaviaTableColumn("").notSortable().notSelectable().notResizable().text().centerAlign().button();    
    public ZentaviaTableColumn BID_PRICE = new ZentaviaTableColumn("Bid").notSortable().notResizable().text().rightAlign().editable().rightBorder();
    public ZentaviaTableColumn ASK_PRICE = new ZentaviaTableColumn("Ask").notSortable().notResizable().text().rightAlign().editable();
    public ZentaviaTableColumn ASK_BUTTON = new ZentaviaTableColumn("").notSortable().notSelectable().notResizable().text().centerAlign().button();    
    /**
     * Ask quantity column; it differs from BID only by doNotReduceFont.
     */
    public ZentaviaTableColumn ASK = new ZentaviaTableColumn("Qty").notSortable().notResizable().text().rightAlign()
    .editable()
    .doNotReduceFont()
    ;

    /**
     * Array order gives the table indexes: 0 BENCHMARK, 1 VISIBILITY_STATE, 2 PRODUCT, 3 BID, 4
     * BID_BUTTON, 5 BID_PRICE, 6 ASK_PRICE, 7 ASK_BUTTON, 8 ASK. The array holds the references
     * taken at construction, so assigning a new object to a field later would leave the array, and
     * every helper, on the old one.
     */
    public final ZentaviaTableColumn[] COLUMNS = {BENCHMARK, VISIBILITY_STATE, PRODUCT, BID,BID_BUTTON, BID_PRICE, ASK_PRICE, ASK_BUTTON, ASK};

    /**
     * Every index helper reads COLUMNS[column] directly, so an index outside 0..8 throws
     * ArrayIndexOutOfBoundsException, and -1 from getIndex must not be passed in.
     */
    public boolean isPriceColumn(int column) {
        return COLUMNS[column] == BID_PRICE || COLUMNS[column] == ASK_PRICE;
    }
    
    public boolean isBid(int column) {
        return COLUMNS[column] == BID || COLUMNS[column] == BID_PRICE;
    }
    /**
     * Unlike isBid, the side check also counts the button column, so isBidSide(4) is true while
     * isBid(4) is false.
     */
    boolean isBidSide(int column) {
        return isBid(column) || COLUMNS[column] == BID_BUTTON;
    }
    boolean isAskSide(int column) {
        return isAsk(column) || COLUMNS[column] == ASK_BUTTON;
    }
    public boolean isAsk(int column) {
        return COLUMNS[column] == ASK || COLUMNS[column] == ASK_PRICE;
    }

    /**
     * Only indexes 3 (BID) and 8 (ASK) count as size columns.
     */
    public boolean isSizeColumn(int column) {
        return COLUMNS[column] == BID || COLUMNS[column] == ASK;
    }

    /**
     * Only the four price and quantity columns are matched. Every other column, the ask button
     * included, falls through to Buy, so getSide(7) returns Buy even though isAskSide(7) is true.
     */
    public Side getSide(int col) {
        ZentaviaTableColumn tableCol = COLUMNS[col];
        if (tableCol == BID_PRICE || tableCol == BID) {
            return Side.Buy;
        } else if (tableCol == ASK_PRICE || tableCol == ASK) {
           return Side.Sell;
        }
        return Side.Buy;
     }
    
    /**
     * Built on getSide, so getDirection(5) gives B, getDirection(6) gives O, and any unmatched
     * column gives B.
     */
    public QuoteDirection getDirection(int col) {
        return getSide(col) == Side.Buy ? QuoteDirection.B : QuoteDirection.O;
    }

    /**
     * Compares with equals rather than by reference and returns the first match, or -1 when the
     * column is not in the array.
     */
    public int getIndex(ZentaviaTableColumn column) {
        for (int i = 0; i < COLUMNS.length; i++) {
            if (COLUMNS[i].equals(column)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Tests the size predicates from smallest to largest and applies only the first that matches.
     * If none matches, every column keeps its earlier widths and gaps. BENCHMARK only ever gets a
     * minimum width, and its gaps are never touched here.
     */
    public void setSize(FontSize size) {
        if (size.isSmallest()) {
            BENCHMARK.minWidth(4);
            VISIBILITY_STATE.leftGap(0).minWidth(19)
                .rightGap(1);

            PRODUCT.leftGap(1).minWidth(68)
                .rightGap(1);

            // At the smallest size the bid quantity column is 16 wide with a gap of 2 on each
            // side.
            BID.leftGap(2).minWidth(16)
            .rightGap(2);
            BID_BUTTON.leftGap(2).minWidth(18)
            .rightGap(2).topGap(1).bottomGap(0);
            BID_PRICE.leftGap(0).minWidth(40)
                .rightGap(2);

            ASK_PRICE.leftGap(0).minWidth(40)
                .rightGap(2);
            ASK_BUTTON.leftGap(2).minWidth(20)
            .rightGap(2).topGap(1).bottomGap(0);
            ASK.leftGap(1).minWidth(16)
                .rightGap(2);
        } else if (size.isSmaller()) {
            BENCHMARK.minWidth(5);
            VISIBILITY_STATE.leftGap(0).minWidth(19)
                .rightGap(1);
            PRODUCT.leftGap(1).minWidth(80)
                .rightGap(1);

            BID.leftGap(2).minWidth(18)
                .rightGap(2);
            BID_BUTTON.leftGap(2).minWidth(20)
                .rightGap(2).topGap(1).bottomGap(0);
            BID_PRICE.leftGap(0).minWidth(45)
                .rightGap(2);

            ASK_PRICE.leftGap(0).minWidth(45)
                .rightGap(2);
            ASK_BUTTON.leftGap(2).minWidth(20)
                .rightGap(2).topGap(1).bottomGap(0);
            ASK.leftGap(1).minWidth(18)
                .rightGap(1);
        } else if (size.isSmall()) {
            BENCHMARK.minWidth(6);
            VISIBILITY_STATE.leftGap(0).minWidth(19)
            .rightGap(1);
            PRODUCT.leftGap(1).minWidth(91)
            .rightGap(1);

            BID.leftGap(2).minWidth(22)
                .rightGap(4);
            BID_BUTTON.leftGap(4).minWidth(22)
            .rightGap(4).topGap(1).bottomGap(0);
            
            BID_PRICE.leftGap(0).minWidth(48)
                .rightGap(3);

            ASK_PRICE.leftGap(0).minWidth(48)
                .rightGap(4);
            ASK_BUTTON.leftGap(4).minWidth(22)
            .rightGap(4).topGap(1).bottomGap(0);
            ASK.leftGap(1).minWidth(23)
                .rightGap(2);
        } else if (size.isNormal()) {
            // From the normal size up, VISIBILITY_STATE and PRODUCT lose their left or right
            // padding, and ASK gets a right gap of 9 instead of 1 or 2.
            BENCHMARK.minWidth(6);
            VISIBILITY_STATE.leftGap(0).minWidth(22)
                .rightGap(0);
            PRODUCT.leftGap(0).minWidth(98)
                .rightGap(1);

            BID.leftGap(2).minWidth(27)
                .rightGap(4);
            BID_BUTTON.leftGap(2).minWidth(28)
            .rightGap(3).topGap(1).bottomGap(2);
            BID_PRICE.leftGap(0).minWidth(54)
                .rightGap(3);

            ASK_PRICE.leftGap(0).minWidth(54)
                .rightGap(4);
            ASK_BUTTON.leftGap(2).minWidth(28)
            .rightGap(3).topGap(1).bottomGap(2);
            ASK.leftGap(1).minWidth(28)
                .rightGap(9);
        } else if (size.isLarge()) {
            BENCHMARK.minWidth(6);
            VISIBILITY_STATE.leftGap(0).minWidth(22)
            .rightGap(0);
            PRODUCT.leftGap(0).minWidth(130)
            .rightGap(1);

            // From the large size up, BID has no left gap and both buttons get top and bottom gaps
            // of 2.
            BID.leftGap(0).minWidth(34)
                .rightGap(4);
            BID_BUTTON.leftGap(1).minWidth(36)
                .rightGap(2).topGap(2).bottomGap(2);
            BID_PRICE.leftGap(0).minWidth(64)
                .rightGap(3);

            ASK_PRICE.leftGap(0).minWidth(64)
                .rightGap(4);
            ASK_BUTTON.leftGap(1).minWidth(36)
                .rightGap(1).topGap(2).bottomGap(2);
            ASK.leftGap(1).minWidth(33)
                .rightGap(9);
        } else if (size.isLarger()) {
            BENCHMARK.minWidth(8);
            VISIBILITY_STATE.leftGap(0).minWidth(26)
                .rightGap(0);
            PRODUCT.leftGap(0).minWidth(145)
                .rightGap(0);

            BID.leftGap(0).minWidth(34)
                .rightGap(4);
            BID_BUTTON.leftGap(1).minWidth(42)
                .rightGap(2).topGap(2).bottomGap(2);
            BID_PRICE.leftGap(0).minWidth(70)
                .rightGap(3);

            ASK_PRICE.leftGap(0).minWidth(70)
                .rightGap(4);
            ASK_BUTTON.leftGap(1).minWidth(42)
                .rightGap(1).topGap(2).bottomGap(2);

            ASK.leftGap(1).minWidth(34)
                .rightGap(9);
        } else if (size.isLargest()) {
            BENCHMARK.minWidth(10);
            VISIBILITY_STATE.leftGap(0).minWidth(30)
                .rightGap(0);
            PRODUCT.leftGap(0).minWidth(156)
                .rightGap(0);

            // In the larger and largest sizes BID and ASK stay at a minimum width of 34, and only
            // the other columns grow.
            BID.leftGap(0).minWidth(34)
                .rightGap(4);
            BID_BUTTON.leftGap(1).minWidth(46)
                .rightGap(2).topGap(2).bottomGap(2);
            BID_PRICE.leftGap(0).minWidth(74)
                .rightGap(3);

            ASK_PRICE.leftGap(0).minWidth(74)
                .rightGap(4);
            ASK_BUTTON.leftGap(1).minWidth(46)
                .rightGap(1).topGap(2).bottomGap(2);
            ASK.leftGap(1).minWidth(34)
                .rightGap(9);
        }

    }
}
