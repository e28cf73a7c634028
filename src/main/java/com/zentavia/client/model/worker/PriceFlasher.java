/*
 * Starts or restarts a price flash per product and quote side, keeping one PriceFlashWorker for
 * each pair in separate maps for bids and offers. Each call picks the map from the depth's
 * direction, keys it by the first entry's product id, and runs the worker on a newly created
 * single-use InstantSingleRunWorker.
 */
package com.zentavia.client.model.worker;

import com.zentavia.client.model.obj.MarketDepth;
import com.zentavia.client.model.obj.MarketEntry;
import com.zentavia.htx.common.dto.QuoteDirection;
import com.zentavia.service.IMessageDispatcher;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class PriceFlasher {
    private Logger                         log_ = LoggerFactory.getLogger(this.getClass());
    /**
     * Keyed by product id; this class never removes workers, so a product's worker is reused for
     * every later flash on that side.
     */
    private Map<Long, PriceFlashWorker>    flashingBids_;
    private Map<Long, PriceFlashWorker>    flashingOffers_;
    private IMessageDispatcher             md_;

    public PriceFlasher(IMessageDispatcher md) {
        flashingBids_ = new HashMap<>();
        flashingOffers_ = new HashMap<>();
        md_ = md;
    }

    public void flash(List<MarketEntry> entries, MarketDepth depth) {
        if (entries != null && !entries.isEmpty()) {
            Long id = entries.get(0).getProduct().getId();
            Map<Long, PriceFlashWorker> flasher;
            // Any direction other than B, including null, goes to the offers map.
            if (depth.getDir() == QuoteDirection.B) {
                flasher = flashingBids_;
            } else {
                flasher = flashingOffers_;
            }

            // Locking the chosen map keeps the check and the put together, so two calls for the
            // same product and side cannot create two workers; bids and offers lock independently.
            synchronized (flasher) {
                if( flasher.containsKey(id) ) {
                    PriceFlashWorker worker = flasher.get(id);
                    // The existing worker gets the new data and a fresh deadline, then runs again
                    // on a new thread.
                    worker.update(entries, depth);
                    worker.resetCounter();
                    new InstantSingleRunWorker(md_).submitTask(worker);
                } else {
                    flasher.put(id, new PriceFlashWorker(entries, depth));
                    new InstantSingleRunWorker(md_).submitTask(flasher.get(id));
                }
            }
        } else {
            log_.warn("We are trying to flash market entry that is null");
        }
    }
}
