package com.zentavia.dx.client.trader.blockbook;

import com.zentavia.client.framework.mvc.table.ZentaviaTableView;
import com.zentavia.client.gui.swing.widgets.table.ZentaviaTableModel;
import com.zentavia.client.gui.swing.widgets.table.components.ZentaviaTableColumn;
import com.zentavia.client.gui.swing.widgets.table.components.ZentaviaTableComparator;
import com.zentavia.client.gui.swing.widgets.table.renderer.ZentaviaCellRenderer;
import com.zentavia.client.model.obj.BlockMarket;

/**
 * The block book's table of block markets. BlockBookView builds it (with its editor and font
 * handling) and hands it out through getTable, so the model can resort it when the visible
 * products change.
 */
public class BlockBookTable extends ZentaviaTableView<BlockBookController, BlockMarket> {

	/**
	 * Adds no behaviour of its own; it only fixes the generic view to BlockBookController and
	 * BlockMarket rows and passes every part straight to ZentaviaTableView.
	 */
	public BlockBookTable(ZentaviaTableColumn[] columns, ZentaviaTableModel<BlockMarket> model,
			ZentaviaTableComparator<BlockMarket> comparator, ZentaviaCellRenderer<BlockMarket> renderer,
			BlockBookController controller) {
		super(columns, model, comparator, renderer, controller);
	}
}
