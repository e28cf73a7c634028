/*
 * Declares the five loader table columns. The order of COLUMNS defines the column indices that the
 * labels and comparator look up through COLUMNS[column].
 */
package com.zentavia.dx.client.loader.loader.table;

import com.zentavia.client.gui.swing.widgets.table.components.ZentaviaTableColumn;

public class QuoteEventTableColumns {
    /**
     * The two narrow unnamed columns carry no text; they show only the colors set by
     * QuoteEventTableLabels.getBackground.
     */
    public static final ZentaviaTableColumn ENDPOINT =  new ZentaviaTableColumn("")
            .text().width(20).notSortable().notResizable();
    public static final ZentaviaTableColumn STATUS =  new ZentaviaTableColumn("")
            .text().width(20).notSortable().notResizable();
    public static final ZentaviaTableColumn TIME = new ZentaviaTableColumn("Time")
            .text().width(150).searchable();
    public static final ZentaviaTableColumn USER = new ZentaviaTableColumn("Action")
            .text().width(100).notSortable().searchable();
    public static final ZentaviaTableColumn QUOTE = new ZentaviaTableColumn("Info")
            .text().width(800).notSortable().searchable();
    public static final ZentaviaTableColumn COLUMNS[] = { ENDPOINT, STATUS, TIME, USER, QUOTE };
}
