/*
 * Keeps block markets flashing for thirty seconds after they are added. initTimers starts a
 * one-second cadence that calls the model's flashPriceCell for every tracked entry. addEntry
 * registers an entry together with a one-shot task that flashes it once more after thirty seconds
 * and then untracks it through stopTimer. Both maps hold the same product ids and are guarded by
 * the entries_ monitor. initTimers must run before addEntry.
 */
package com.zentavia.dx.client.trader.blockbook.timer;

import com.zentavia.client.model.obj.BlockMarket;
import com.zentavia.dx.client.trader.blockbook.BlockBookModel;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class InterestTimer {

    // Declaration Section
    // =========================================================================
    protected Logger log_ = LoggerFactory.getLogger(this.getClass());
    private final BlockBookModel model_;

    private final Map<Long, ScheduledFuture<Void>> timerMap_ = new HashMap<>();
    private ScheduledExecutorService timers_;

    private ScheduledExecutorService cadence_;
    /**
     * Holds the entries the cadence flashes each second, keyed by product id like timerMap_.
     */
    private final Map<Long, BlockMarket> entries_ = new HashMap<>();

    // Construction Section
    // =========================================================================
    public InterestTimer(BlockBookModel model) {
        model_ = model;
    }

    // Method Section
    // =========================================================================

    /* utility methods */
    public void initTimers() {
        timers_ = Executors.newScheduledThreadPool(50);

        cadence_ = Executors.newScheduledThreadPool(1);
        cadence_.scheduleAtFixedRate(() -> {

            synchronized (entries_) {
                // The pass holds the lock, so addEntry and stopTimer wait until a full pass is
                // done.
                for (BlockMarket entry : entries_.values()) {
                    model_.flashPriceCell(entry);
                }
            }

        }, 1, 1, TimeUnit.SECONDS);
    }

    public void addEntry(final BlockMarket entry) {
        synchronized (entries_) {
            // A product that is already tracked is left alone, so adding it again does not restart
            // its thirty seconds.
            if (timerMap_.containsKey(entry.getProductId())) return;
            final ScheduledFuture<Void> task =
                    timers_.schedule(() -> {
                        model_.flashPriceCell(entry);
                        stopTimer(entry);
                        return null;
                    }, 30, TimeUnit.SECONDS);
            timerMap_.put(entry.getProductId(), task);
            entries_.put(entry.getProductId(), entry);
        }
    }

    public void stopTimer(final BlockMarket entry) {
        synchronized (entries_) {
            // Only products with a pending timer are removed from both maps, and the check keeps
            // remove from returning null.
            if (timerMap_.containsKey(entry.getProductId())) {
                entries_.remove(entry.getProductId());
                timerMap_.remove(entry.getProductId())
                        .cancel(false);
            }
        }
    }

    public void close() {
        if (timers_ != null) timers_.shutdownNow();
        timerMap_.clear();

        if (cadence_ != null) cadence_.shutdownNow();
        entries_.clear();
    }
}
