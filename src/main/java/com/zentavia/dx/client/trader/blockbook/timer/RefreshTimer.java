/*
 * Counts the seconds since a user's block-book quotes on a product side were last refreshed, and
 * drives the refresh prompt and the timeout from that count. initTimers starts a one-second
 * cadence that toggles a shared flash phase. On each tick it advances, through handleUpdate, the
 * counter stored on each tracked pair's MarketDepth, but only for pairs whose product type has a
 * non-zero delay. Cash products use cashDelay_ and all other types use spreadDelay_. setDelay,
 * updateRefresh and stopTimer reset counters, and the entries_ monitor guards the map.
 */
package com.zentavia.dx.client.trader.blockbook.timer;

import com.zentavia.client.business.MarketKnowledge;
import com.zentavia.client.model.obj.BlockMarket;
import com.zentavia.client.model.obj.MarketDepth;
import com.zentavia.client.model.obj.Quote;
import com.zentavia.dx.client.trader.blockbook.BlockBookModel;
import com.zentavia.util.DateHelper;

import java.util.AbstractMap;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class RefreshTimer {

    // Declaration Section
    // =========================================================================
    protected Logger log_ = LoggerFactory.getLogger(this.getClass());
    private final BlockBookModel model_;

    private ScheduledExecutorService cadence_;

    /**
     * Maps (product id, side) to the market and the millisecond time of its last refresh.
     * updateRefresh compares quote times against that stored time.
     */
    private final Map<AbstractMap.SimpleEntry<Long, MarketKnowledge.Side>,
            AbstractMap.SimpleEntry<BlockMarket, Long>> entries_ = new HashMap<>();

    /**
     * A delay of zero turns counting off for that product type. Both delays stay zero until
     * setDelay is called.
     */
    private int cashDelay_;
    private int spreadDelay_;

    /**
     * Flips on each cadence tick, so flashing cells alternate on and off once per second.
     */
    private boolean flash_;

    // Construction Section
    // =========================================================================
    public RefreshTimer(BlockBookModel model) {
        model_ = model;
    }

    // Method Section
    // =========================================================================

    /* utility methods */
    public void initTimers() {
        cadence_ = Executors.newScheduledThreadPool(1);
        cadence_.scheduleAtFixedRate(() -> {
            flash_ = !flash_;

            synchronized (entries_) {
                for (Map.Entry<AbstractMap.SimpleEntry<Long, MarketKnowledge.Side>, AbstractMap.SimpleEntry<BlockMarket, Long>> entry : entries_.entrySet()) {
                    BlockMarket marketEntry = entry.getValue().getKey();
                    int delay = marketEntry.getProduct().getType().isCash() ? cashDelay_ : spreadDelay_;
                    if (delay == 0) continue;
                    MarketKnowledge.Side side = entry.getKey().getValue();
                    handleUpdate(marketEntry, side);
                }
            }

        }, 1, 1, TimeUnit.SECONDS);
    }

    private void handleUpdate(BlockMarket blockMarket, MarketKnowledge.Side side) {
        int delay = blockMarket.getProduct().getType().isCash() ? cashDelay_ : spreadDelay_;

        MarketDepth depth = side.isBuy() ? blockMarket.getBidDepth() : blockMarket.getOfferDepth();
        long counter = depth.getBlockBookRefreshCounter();
        // The count is stored on the side's MarketDepth rather than in this class. stopTimer,
        // setDelay and updateRefresh reset it to zero.
        depth.setBlockBookRefreshCounter(++counter);

        // delay == 0 is off
        if (delay == 0) return;

        // The counter is incremented before these checks, so the first tick yields 1. With a delay
        // of 120, the refresh event is sent once at 61, the cell flashes on every tick from 61 on,
        // and quoteTimedOut fires once at 120.
        if (counter == delay - 59) {
            model_.sendRefreshEvent(depth);
        }

        if (counter >= delay - 59) {
            blockMarket.setRefreshFlash(flash_);
            model_.flashRefreshCell(blockMarket, side);
        }

        if (counter == delay) {
            model_.quoteTimedOut(depth);
        }
    }

    public void addEntry(final BlockMarket entry, final MarketKnowledge.Side side, final String username) {
        MarketDepth depth = side.isBuy() ? entry.getBidDepth() : entry.getOfferDepth();
        AbstractMap.SimpleEntry<Long, MarketKnowledge.Side> key = new AbstractMap.SimpleEntry<>(entry.getProductId(), side);
        // The stored time is the latest quote time found by getLatestTime, or the current time if
        // the user has no quotes on that side.
        AbstractMap.SimpleEntry<BlockMarket, Long> value = new AbstractMap.SimpleEntry<>(entry, getLatestTime(depth, username));
        // An existing pair keeps its stored time; updateRefresh is what moves it.
        if (!contains(key)) {
            synchronized (entries_) {
                entries_.put(key, value);
            }
        }
    }

    public void stopTimer(final BlockMarket entry, final MarketKnowledge.Side side) {
        AbstractMap.SimpleEntry<Long, MarketKnowledge.Side> key = new AbstractMap.SimpleEntry<>(entry.getProductId(), side);
        synchronized (entries_) {
            entry.setRefreshFlash(false);
            MarketDepth depth = side.isBuy() ? entry.getBidDepth() : entry.getOfferDepth();
            depth.setBlockBookRefreshCounter(0L);
            entries_.remove(key);
        }
    }

    public void close() {
        if (cadence_ != null) cadence_.shutdownNow();
        entries_.clear();
    }

    public void setDelay(int cashDelay, int spreadDelay) {
        // Changes are measured against the old delays, which are replaced only after the loop.
        boolean cashChanged = cashDelay_ != cashDelay;
        boolean spreadChanged = spreadDelay_ != spreadDelay;
        synchronized (entries_) {
            for (Map.Entry<AbstractMap.SimpleEntry<Long, MarketKnowledge.Side>, AbstractMap.SimpleEntry<BlockMarket, Long>> entry : entries_.entrySet()) {
                AbstractMap.SimpleEntry<Long, MarketKnowledge.Side> key = entry.getKey();
                AbstractMap.SimpleEntry<BlockMarket, Long> value = entry.getValue();
                BlockMarket marketEntry = value.getKey();

                // Only entries whose product type had its delay changed start over. Their time
                // becomes now, the counter goes to zero, the flash goes off, and the cell is
                // repainted.
                if ((cashChanged && marketEntry.getProduct().getType().isCash()) ||
                        (spreadChanged && !marketEntry.getProduct().getType().isCash())) {
                    value.setValue(new Date().getTime());
                    MarketKnowledge.Side side = key.getValue();
                    MarketDepth depth = side.isBuy() ? marketEntry.getBidDepth() : marketEntry.getOfferDepth();
                    depth.setBlockBookRefreshCounter(0L);
                    marketEntry.setRefreshFlash(false);
                    entries_.put(entry.getKey(), value);

                    model_.flashRefreshCell(marketEntry, side);
                }
            }
        }
        cashDelay_ = cashDelay;
        spreadDelay_ = spreadDelay;
    }

    public void updateRefresh(final BlockMarket entry, final MarketKnowledge.Side side, final String username) {
        final AbstractMap.SimpleEntry<Long, MarketKnowledge.Side> key = new AbstractMap.SimpleEntry<>(entry.getProductId(), side);
        final MarketDepth depth = side.isBuy() ? entry.getBidDepth() : entry.getOfferDepth();
        long time = getLatestTime(depth, username);
        // A quote time newer than the stored one restarts the count through the two-argument
        // overload. A pair that is not tracked just has its depth counter cleared.
        if (contains(key)) {
            synchronized (entries_) {
                AbstractMap.SimpleEntry<BlockMarket, Long> val = entries_.get(key);
                if (time > val.getValue()) {
                    updateRefresh(entry, side);
                }
            }
        } else {
            depth.setBlockBookRefreshCounter(0L);
        }
    }

    public boolean contains(AbstractMap.SimpleEntry<Long, MarketKnowledge.Side> key) {
        synchronized (entries_) {
            return entries_.containsKey(key);

        }
    }

    /**
     * Returns the time of the last quote iterated. That is its creation time, or its updated time
     * when DateHelper.compare of the two is below 1. With no quotes it returns the current time.
     */
    private long getLatestTime(MarketDepth depth, String username) {
        Date time = new Date();
        for (Quote quote : depth.getMyBBQuotes(username)) {
            time = quote.getTime();
            if (DateHelper.compare(time, quote.getUpdatedTime()) < 1) {
                time = quote.getUpdatedTime();
            }
        }
        return time.getTime();
    }

    /**
     * Restarts the count unconditionally: the counter goes to zero, the flash goes off, and for
     * tracked pairs the stored time becomes now.
     */
    public void updateRefresh(final BlockMarket entry, final MarketKnowledge.Side side) {
        AbstractMap.SimpleEntry<Long, MarketKnowledge.Side> key = new AbstractMap.SimpleEntry<>(entry.getProductId(), side);
        MarketDepth depth = side.isBuy() ? entry.getBidDepth() : entry.getOfferDepth();
        depth.setBlockBookRefreshCounter(0L);
        entry.setRefreshFlash(false);
        if (contains(key)) {
            synchronized (entries_) {
                AbstractMap.SimpleEntry<BlockMarket, Long> val = entries_.get(key);
                val.setValue(new Date().getTime());
            }
        }
    }
}
