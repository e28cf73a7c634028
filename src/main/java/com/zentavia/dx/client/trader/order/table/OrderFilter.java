/*
 * Decides which quotes the order table shows. Auction quotes are never shown. Quotes the model
 * exempts from filtering are always shown. While the filter is active, killed quotes are hidden
 * and filled quotes stay visible only while flashing.
 */
package com.zentavia.dx.client.trader.order.table;

import com.zentavia.client.gui.swing.widgets.table.components.ZentaviaTableFilter;
import com.zentavia.client.model.obj.Quote;
import com.zentavia.dx.client.trader.order.OrderModel;
import com.zentavia.htx.common.dto.QuoteState;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class OrderFilter extends ZentaviaTableFilter<Quote> {

	private boolean active_ = true;

	private Logger log_ = LoggerFactory.getLogger(getClass());

	private OrderModel model_;

	public OrderFilter(OrderModel model) {
		model_ = model;
	}

	@Override
	public boolean include(Quote quote) {
		// Checked before the no-filter exemption, so auction quotes stay hidden even when exempt.
		if (quote.getAuctionId() != null) {
			return false;
		}
		if (model_.isNoFilter(quote)) {
			return true;
		}

		// When inactive, every non-auction quote passes.
		if (active_) {
			if (quote.getState() == QuoteState.KILL) {
				return false;
			} else if (quote.getState() == QuoteState.FILL) {
				return quote.isFlashing();
			}
		}
		return true;
	}

	public void setActive(boolean active) {
		active_ = active;
	}
}
