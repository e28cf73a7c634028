/*
 * Defines the conversation table's two columns, name and icon; an element's position in COLUMNS is
 * the column index used by the renderer, labels and comparator.
 */
package com.zentavia.dx.client.common.chat;

import com.zentavia.client.gui.swing.widgets.table.components.ZentaviaTableColumn;

public class ConversationColumns {

	public static final ZentaviaTableColumn NAME = new ZentaviaTableColumn("").text().width(155).leftAlign().leftGap(14);
	public static final ZentaviaTableColumn ICON = new ZentaviaTableColumn("").text().notResizable().width(26).rightGap(1);

	public static ZentaviaTableColumn[] COLUMNS = { NAME, ICON };

}
