/*
 * Turns off a block market's new-price bar flash two seconds after a price arrives, separately for
 * the bid and offer sides. addEntry cancels any pending task for the same product and side. It
 * then schedules a task that clears the bid or offer flash flag and asks the model to repaint the
 * price cell. initTimers creates both the executor and the map, so it must run before addEntry or
 * stopTimer.
 */
package com.zentavia.dx.client.trader.blockbook.timer;

import com.zentavia.client.business.MarketKnowledge;
import com.zentavia.client.model.obj.BlockMarket;
import com.zentavia.dx.client.trader.blockbook.BlockBookModel;

import java.util.AbstractMap;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class NewPriceTimer {

    // Declaration Section
    // =========================================================================
    protected Logger log_ = LoggerFactory.getLogger(this.getClass());
    private final BlockBookModel model_;

    /**
     * Keyed by a (product id, side) pair. SimpleEntry compares both parts with equals, so a
     * freshly built pair finds the stored one.
     */
    private Map<AbstractMap.SimpleEntry<Long, MarketKnowledge.Side>, ScheduledFuture<Void>> timerMap_;
    private ScheduledExecutorService timers_;

    // Construction Section
    // =========================================================================
    public NewPriceTimer(BlockBookModel model) {
        model_ = model;
    }

    // Method Section
    // =========================================================================

    /* utility methods */
    public void initTimers() {
        timers_ = Executors.newScheduledThreadPool(50);
        timerMap_ = new HashMap<>();
    }

    public void addEntry(final BlockMarket entry, final MarketKnowledge.Side side) {
        stopTimer(entry, side);
        final ScheduledFuture<Void> task =
                timers_.schedule(() -> {
                    if (side.isBuy()) {
                        entry.setBidBarFlash(false);
                    } else {
                        entry.setOfferBarFlash(false);
                    }
                    // The task leaves its entry in the map. The next addEntry or stopTimer for
                    // that pair removes it, and cancelling a finished future has no effect.
                    model_.flashPriceCell(entry);
                    return null;
                }, 2, TimeUnit.SECONDS);

        synchronized (timerMap_) {
            timerMap_.put(new AbstractMap.SimpleEntry<>(entry.getProductId(), side), task);
        }
    }

    public void stopTimer(final BlockMarket entry, final MarketKnowledge.Side side) {
        final AbstractMap.SimpleEntry<Long, MarketKnowledge.Side> item =
                new AbstractMap.SimpleEntry<>(entry.getProductId(), side);
        synchronized (timerMap_) {
            if (timerMap_.containsKey(item))
                timerMap_.remove(item)
                        .cancel(false);
        }
    }

    public void close() {
        if (timers_ != null) timers_.shutdownNow();
        // The map is still null if initTimers never ran.
        if (timerMap_ != null) timerMap_.clear();
    }
}
