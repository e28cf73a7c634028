/*
 * Toggles a flash on and off every 500 ms for a growing set of product ids by sending alternating
 * AUCTION_MARKET_PRICE_FLASH_OFF and ON events through the dispatcher. Ids added from other
 * threads go into a blocking queue and are moved into the set on the scheduler thread at each
 * tick, so other threads never add to the set directly. run must be called before any ticks begin,
 * and shutdown stops the scheduler and sends a final ON event for the set.
 */
package com.zentavia.client.model.worker;

import com.zentavia.client.events.ModelEvent;
import com.zentavia.client.events.ModelEvent.Action;
import com.zentavia.service.IMessageDispatcher;

import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class AuctionPriceFlasher extends WorkerTask {

    private static final Logger log_ = LoggerFactory.getLogger(AuctionPriceFlasher.class);
    
    private static final int INTERVAL_BETWEEN = 500;

    private ScheduledExecutorService exec_;

    private Set<Long> productSet_;

    private IMessageDispatcher md_;

    private Action action_;

    /**
     * Hand-off point for ids added by addProductToFlash; it is created with no set capacity.
     */
    private BlockingQueue<Long> queue_ = new LinkedBlockingDeque<>();

    public AuctionPriceFlasher(Long initialProduct) {
        productSet_ = new HashSet<>();
        productSet_.add(initialProduct);
        exec_ = Executors.newSingleThreadScheduledExecutor();
    }

    @Override
    public void run(IMessageDispatcher md) {

        md_ = md;
        // Starting at OFF means the first tick, fired with no delay, sends OFF and flips the
        // state, so ticks at 0, 500 and 1000 ms send OFF, ON, OFF.
        action_ = Action.AUCTION_MARKET_PRICE_FLASH_OFF;

        exec_.scheduleAtFixedRate(new Runnable() {
            public void run() {

                // Moves any queued ids into the set; the set ignores duplicates, but drainTo still
                // counts them in the logged number.
                int drained = queue_.drainTo(productSet_);

                if (drained > 0) {
                    log_.debug("Additional " + drained + " products were added to the flashing queue.");
                }

                Action action =
                    action_ == Action.AUCTION_MARKET_PRICE_FLASH_OFF ? Action.AUCTION_MARKET_PRICE_FLASH_ON : Action.AUCTION_MARKET_PRICE_FLASH_OFF;

                md_.send(new ModelEvent(action_, productSet_));
                action_ = action;
                log_.debug("Send " + action_ + " Set=" + productSet_);

            }
        }, 0l, INTERVAL_BETWEEN, TimeUnit.MILLISECONDS);
    }

    /**
     * Queues an id to join the flashing set at the next tick; if the put is interrupted, the id is
     * dropped and the error logged.
     */
    public void addProductToFlash(long id) {
        try {
            queue_.put(id);
        } catch (InterruptedException e) {
            log_.error("Addint to the internal queue was interrupted.", e);
        }
    }

    public void shutdown() {

        exec_.shutdownNow();

        // Sends one last event only for a non-empty set; md_ is still null if run was never
        // called.
        if (md_ != null && productSet_ != null && productSet_.size() > 0) {
            md_.send(new ModelEvent(Action.AUCTION_MARKET_PRICE_FLASH_ON, productSet_));
        }

        // A fresh empty set is installed, while ids still waiting in the queue stay there.
        productSet_ = new HashSet<>();

        log_.info(
            "After shutdown: " + exec_.isShutdown() + ", " + exec_.isTerminated() + ", productSet_=" + productSet_.size() + ", queue_=" + queue_.size());
    }

}
