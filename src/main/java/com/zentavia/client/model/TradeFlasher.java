/*
 * Drives a blinking flag on groups of market entries. A single scheduled thread flips a shared
 * on/off state every 500 ms, applies it to every registered entry that is attached to a market
 * view, and sends one MARKET_ENTRIES event per tick. startFlash and stopFlash register and
 * unregister entry lists under a key made of direction name plus product id. They share the
 * instance monitor with the tick's copy of the map. startFlasher must run before any ticking
 * happens, and shutdown stops the thread.
 */
package com.zentavia.client.model;

import com.zentavia.client.events.ModelEvent;
import com.zentavia.client.model.obj.MarketEntry;
import com.zentavia.client.model.obj.Product;
import com.zentavia.htx.common.dto.QuoteDirection;
import com.zentavia.lang.assertion.Assertion;
import com.zentavia.service.IMessageDispatcher;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

class TradeFlasher {
	private Logger log_ = LoggerFactory.getLogger(this.getClass());

	private IMessageDispatcher md_;
	/**
	 * Atomic because the scheduler thread toggles it outside the monitor while startFlash reads it
	 * under the monitor.
	 */
	private AtomicBoolean flash_;
	private ScheduledExecutorService flasher_;
	/**
	 * Keyed by direction name concatenated with product id, so bid and offer of one product flash
	 * independently.
	 */
	private Map<String, List<MarketEntry>> flashMap_;

	TradeFlasher(IMessageDispatcher md){
		md_ = md;
		Assertion.notNull(md_);
		flash_ = new AtomicBoolean();
		flashMap_ = new HashMap<>();
	}

	public void startFlasher() {
		flasher_ = Executors.newScheduledThreadPool(1);
		// Runs immediately, then every 500 ms, alternating the state each tick.
		flasher_.scheduleAtFixedRate(() -> {
			flash_.set(!flash_.get());
			//Collect all the flashing MarketView to send update in one event
			List<MarketEntry> flashingList = new ArrayList<>();
			// The map is copied under the monitor so startFlash and stopFlash cannot change it
			// mid-iteration. Setting flags and sending happen outside the lock.
			synchronized (this) {
				for(List<MarketEntry> entries: flashMap_.values()){
					flashingList.addAll(entries);
				}
			}

			//Remove ME for MV which is not displayed on screen
			flashingList.removeIf(entry -> entry.getMarketView() == null);

			for(MarketEntry entry: flashingList){
				entry.setFlash(flash_.get());
			}

			if(!flashingList.isEmpty())
				md_.send(new ModelEvent(ModelEvent.Action.MARKET_ENTRIES, flashingList ));
		},0L, 500L, TimeUnit.MILLISECONDS);
	}

	synchronized boolean startFlash(QuoteDirection dir, Product product, List<MarketEntry> entries) {
		// A second start for the same direction and product keeps the first list and returns
		// false.
		if(!flashMap_.containsKey(dir.name() + product.getId())) {
			log_.info("Starting flash: " + product);
			flashMap_.put(dir.name() + product.getId(), entries);

			//Do one update here, so we won't have a flash stuck from near last update at 500ms ago
			for(MarketEntry entry: entries) {
				entry.setFlash(flash_.get());
			}

			md_.send(new ModelEvent(ModelEvent.Action.MARKET_ENTRIES, entries));
			return true;
		}else {
			return false;
		}
	}

	/**
	 * The entries passed in are the ones reset to false, which need not be the list stored by
	 * startFlash. Nothing happens if the key is not registered.
	 */
	synchronized void stopFlash(QuoteDirection dir, Product product, List<MarketEntry> entries) {
		if(flashMap_.containsKey(dir.name() + product.getId())) {
			flashMap_.remove(dir.name() + product.getId());
			log_.info("Stopping flash: " + product);
			for(MarketEntry entry: entries) {
				entry.setFlash(false);
			}
			md_.send(new ModelEvent(ModelEvent.Action.MARKET_ENTRIES, entries));

			// A separate event tells listeners that flashing for this product has ended.
			md_.send(new ModelEvent(ModelEvent.Action.TRADE_FLASH_STOP, product));
		}
	}

	public synchronized void shutdown() {
		if(flasher_ != null) {
			flasher_.shutdownNow();
			// Clearing the reference makes a repeated shutdown a no-op.
			flasher_ = null;
		}
	}
}
