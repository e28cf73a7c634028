/*
 * Shows one price flash for a market depth: it sends a PRICE_CHANGE event, blocks its thread until
 * a deadline set by resetCounter, then sends the remaining market entries so the view can refresh.
 * The flash length comes from the product's first security through DxConstants.getClearingTime.
 * PriceFlasher keeps one instance per product and side, swapping in new data with update and
 * restarting the deadline with resetCounter before running it again, and flashing_ is true while
 * run is in progress.
 */
package com.zentavia.client.model.worker;

import com.zentavia.client.events.ModelEvent;
import com.zentavia.client.events.ModelEvent.Action;
import com.zentavia.client.events.ModelEvent.ActionSource;
import com.zentavia.client.model.obj.MarketDepth;
import com.zentavia.client.model.obj.MarketEntry;
import com.zentavia.htx.common.DxConstants;
import com.zentavia.service.IMessageDispatcher;

import java.util.Date;
import java.util.List;

class PriceFlashWorker extends WorkerTask {

	/*
	 * Depth object on which we need to update view
	 */
	private MarketDepth				depth_;

	/*
	 * Entries sent to update the view when the flash ends
	 */
	private List<MarketEntry>	entries_;

	/*
	 * Milliseconds for when the flash will end
	 */
	private long							end_;

	private boolean						flashing_;

	/*
	 * Duration of the flash in millis
	 */

	private int								flashingTime_;

	PriceFlashWorker(List<MarketEntry> entries, MarketDepth depth) {

		entries_ = entries;
		depth_ = depth;

		// The duration is taken from the first security's type and its getRrb value, and update
		// does not recompute it.
		flashingTime_ = DxConstants.getClearingTime(depth_.getProduct().getSecurity1().getType(), depth_.getProduct().getSecurity1().getRrb());

		// The deadline counts from construction, not from run, so any delay before the executor
		// starts the task shortens the flash.
		resetCounter();

		flashing_ = false;
	}

	void resetCounter() {
		log_.debug("Flashing time for the Worker={}", flashingTime_);
		end_ = new Date().getTime() + flashingTime_;
	}

	@Override
	public void run(IMessageDispatcher md) {

		flashing_ = true;

		log_.debug(
		        "New price flash starts for product '{}' and side '{}' with price: " + depth_.getPrice(), depth_.getProduct(), depth_.getDir());

		md.send(new ModelEvent(Action.PRICE_CHANGE, depth_));

		long now = new Date().getTime();
		long diff = end_ - now;
		// Recomputes the remaining time after each wake, so an interrupt does not cut the wait
		// short; with end_ at 1300 and now at 1050 it sleeps 250 ms, and if woken at 1200 it
		// sleeps another 100.
		while (diff > 0) {
			try {
				Thread.sleep(diff);
			} catch (InterruptedException e) {
				log_.error("Thread was interrupted", e.getMessage());
			}
			now = new Date().getTime();
			diff = end_ - now;
		}

		log_.debug(
		        "New price flash ends for product '{}' and side '{}' with price: " + depth_.getPrice(), depth_.getProduct(), depth_.getDir());

		// Entries without a market view are dropped in place, changing the list that was given to
		// the constructor or to update.
		entries_.removeIf(entry -> entry.getMarketView() == null);

		/*
		 * Send data to update the view
		 */

		if (entries_.size() != 0) {
			md.send(new ModelEvent(Action.MARKET_ENTRIES, entries_, ActionSource.PRICE_FLASH));
		}

		flashing_ = false;

	}

	public boolean isFlashing() {
		return flashing_;
	}

	public void update(List<MarketEntry> entries, MarketDepth depth) {
		entries_ = entries;
		depth_ = depth;
	}
}
