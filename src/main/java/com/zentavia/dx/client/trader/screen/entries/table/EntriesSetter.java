/*
 * Turns an edited price or size cell into a quote: the value is checked against the entry's
 * product and, if it passes, sent to the controller on the side chosen by the column.
 */
package com.zentavia.dx.client.trader.screen.entries.table;

import com.zentavia.client.business.MarketKnowledge;
import com.zentavia.client.business.ProductKnowledge;
import com.zentavia.client.gui.swing.widgets.table.components.ZentaviaTableSetter;
import com.zentavia.client.model.obj.MarketEntry;
import com.zentavia.dx.client.trader.screen.entries.EntriesController;

public class EntriesSetter extends ZentaviaTableSetter<MarketEntry> {
	
	private final EntriesController controller_;
	private final EntriesColumns columns_;
	
	public EntriesSetter(EntriesController controller, EntriesColumns columns) {
		controller_ = controller;
		columns_ = columns;
		
	}

	@Override
	public void setValue(MarketEntry entry, Object value, int column) {
		// The side is picked before the column type is known, and any non-bid column counts as
		// Sell.
		MarketKnowledge.Side side = columns_.isBid(column) ? MarketKnowledge.Side.Buy : MarketKnowledge.Side.Sell;
		if (columns_.isPriceColumn(column)) {
			// Validation works on the string form of the value, but the later cast needs the
			// edited value to be a Double.
			String message = ProductKnowledge.validatePriceIncrement(entry.getProduct(), String.valueOf(value));
			if (message != null) {
				controller_.showMessage(message);
				return;
			}
			// The true flag marks a price quote and the size path passes false. A bad price shows
			// a message, while a bad size opens an info dialog instead.
			controller_.postQuote(entry, side, (Double) value, true);
		}
		
		if (columns_.isSizeColumn(column)) {
			
			String result = ProductKnowledge
					.validSize(entry.getProduct(), String.valueOf(value));
			if (result != null) {
				controller_.openInfoDialog(result);
				return;
			}
			controller_.postQuote(entry, side, (Double) value, false);
		}
	}

}
