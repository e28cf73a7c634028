/*
 * Hides an empty, open block market from the block book two minutes after it is added. addEntry
 * first cancels any pending task for the product. It then schedules a new task only when the
 * entry's state is open and the entry is empty. That task cancels any cell edit on the view's
 * table, removes the product's block-book visibility from the model, and drops its own map entry.
 * initTimers must run before a task can be scheduled.
 */
package com.zentavia.dx.client.trader.blockbook.timer;

import com.zentavia.client.model.obj.BlockMarket;
import com.zentavia.dx.client.trader.blockbook.BlockBookController;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import javax.swing.SwingUtilities;
import javax.swing.table.TableCellEditor;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class TimeoutTimer {

    // Declaration Section
    // =========================================================================
    private final Map<Long, ScheduledFuture<Void>> timerMap_ = new HashMap<>();
    private final BlockBookController controller_;
    private final ReadWriteLock lock_ = new ReentrantReadWriteLock();
    protected Logger log_ = LoggerFactory.getLogger(this.getClass());
    private ScheduledExecutorService timers_;

    // Construction Section
    // =========================================================================
    public TimeoutTimer(BlockBookController controller) {
        controller_ = controller;
    }

    // Method Section
    // =========================================================================

    /* utility methods */
    public void initTimers() {
        timers_ = Executors.newScheduledThreadPool(50);
    }

    public void addEntry(final BlockMarket entry) {
        stopTimer(entry);
        // Cancelling comes first, so an entry that is no longer open or empty loses any earlier
        // countdown without getting a new one.
        if (!entry.getState().isOpen()) return;
        if (entry.isEmpty()) {
            final ScheduledFuture<Void> task =
                    timers_.schedule(() -> {
                        // invokeAndWait runs the edit cancel on the Swing event thread and blocks
                        // until it finishes, so the edit is gone before the row's visibility
                        // changes. A checked exception from it fails the future, and the removal
                        // is skipped.
                        SwingUtilities.invokeAndWait(() -> {
                            TableCellEditor editor = controller_.getView().getTable().getCellEditor();
                            if (editor != null) editor.cancelCellEditing();
                        });
                        lock_.writeLock().lock();
                        try {
                            controller_.getModel().removeBlockBookVisibility(entry.getProductId());
                        } finally {
                            lock_.writeLock().unlock();
                        }
                        // cancel(false) does not interrupt this running task, so it finishes after
                        // removing its own map entry.
                        stopTimer(entry);
                        return null;
                    }, 2, TimeUnit.MINUTES);
            synchronized (timerMap_) {
                timerMap_.put(entry.getProductId(), task);

            }
        }
    }

    public void stopTimer(final BlockMarket entry) {
        synchronized (timerMap_) {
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
