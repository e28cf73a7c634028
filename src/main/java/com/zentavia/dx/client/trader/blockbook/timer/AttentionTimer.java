/*
 * Clears a block market's attention state ten seconds after it is added. addEntry schedules a
 * one-shot task, keyed by product id, that calls the model's removeAttention and then drops its
 * own map entry. Adding the same product again cancels the pending task first, so the ten seconds
 * restart from the latest add. initTimers must run before addEntry because the executor is created
 * there.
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

public class AttentionTimer {

    // Declaration Section
    // =========================================================================
    private final BlockBookModel model_;
    /**
     * Holds the pending removal for each product id. It is guarded by its own monitor because the
     * tasks run on pool threads.
     */
    private final Map<Long, ScheduledFuture<Void>> timerMap_ = new HashMap<>();
    private ScheduledExecutorService timers_;

    // Construction Section
    // =========================================================================
    public AttentionTimer(BlockBookModel model) {
        model_ = model;
    }

    // Method Section
    // =========================================================================

    /* utility methods */
    public void initTimers() {
        timers_ = Executors.newScheduledThreadPool(50);
    }

    public void addEntry(final BlockMarket entry) {
        stopTimer(entry);
        final ScheduledFuture<Void> task =
                timers_.schedule(() -> {
                    model_.removeAttention(entry);
                    // cancel(false) does not interrupt, so the running task can remove its own
                    // future from the map and still finish.
                    stopTimer(entry);
                    return null;
                }, 10, TimeUnit.SECONDS);
        synchronized (timerMap_) {
            timerMap_.put(entry.getProductId(), task);
        }
    }

    public boolean containsEntry(final BlockMarket entry) {
        synchronized (timerMap_) {
            return timerMap_.containsKey(entry.getProductId());
        }
    }

    public void stopTimer(final BlockMarket entry) {
        synchronized (timerMap_) {
            if (entry == null || entry.getProductId() == null) {
                return;
            }
            if (timerMap_.containsKey(entry.getProductId()))
                timerMap_.remove(entry.getProductId())
                        .cancel(false);
        }
    }

    public void close() {
        if (timers_ != null) timers_.shutdownNow();
        timerMap_.clear();
    }
}
