/*
 * Makes block-market rows and their new trades blink. startFlashing puts a trade at the head of a
 * direction's depth and registers the market, and a single scheduled task toggles a shared flash
 * flag every 500 ms and pushes it to every registered market and its trades. A ten-second timer
 * per trade then calls stopFlashing. All three paths lock on timerMap_, and each change is
 * announced as a BLOCK_BOOK model event through the dispatcher.
 */
package com.zentavia.client.model;

import com.zentavia.client.events.ModelEvent;
import com.zentavia.client.model.obj.BlockMarket;
import com.zentavia.client.model.obj.Trade;
import com.zentavia.dataHandling.ZentaviaList;
import com.zentavia.htx.common.dto.QuoteDirection;
import com.zentavia.lang.assertion.Assertion;
import com.zentavia.service.IMessageDispatcher;

import java.util.AbstractMap;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class BlockFlasher
{
  private Logger log_ = LoggerFactory.getLogger(getClass());
  
  private IMessageDispatcher md_;
  private boolean flash_;
  private ScheduledExecutorService flasher_;
  private ScheduledExecutorService timers_;
  // List of blockMarkets that are currently flashing
  private final ZentaviaList<AbstractMap.SimpleEntry<BlockMarket, QuoteDirection>> timerMap_;

  public BlockFlasher(IMessageDispatcher md)
  {
    md_ = md;
    Assertion.notNull(md_);
    // This pool of 50 threads only runs the ten-second stop timers, separate from the single
    // toggle thread.
    timers_ = Executors.newScheduledThreadPool(50);
    timerMap_ = new ZentaviaList<AbstractMap.SimpleEntry<BlockMarket, QuoteDirection>>() {

                      @Override
                      public boolean equal(AbstractMap.SimpleEntry<BlockMarket, QuoteDirection> item1, AbstractMap.SimpleEntry<BlockMarket, QuoteDirection> item2)
                      {
                        // Entries match by product id and quote direction, so stopFlashing can
                        // find a registration using a freshly built pair.
                        return item1.getKey().getProductId().equals(item2.getKey().getProductId()) &&   
                               item1.getValue() == item2.getValue();
                      }
                      
                    };
  }
  
  public void startFlasher()
  {
    // This must be called for the blinking to run; until then registered markets only hold the
    // flag value current at registration. A 500 ms rate gives one on/off cycle per second.
    flasher_ = Executors.newScheduledThreadPool(1);
    flasher_.scheduleAtFixedRate(() -> {
      flash_ = !flash_;
      synchronized (timerMap_)
      {
        timerMap_.getList().forEach(item -> {
          BlockMarket entry = item.getKey();
          entry.setFlash(flash_);
          for (Trade trade : entry.getDepth(item.getValue()).getTrades())
          {
            trade.setFlash(flash_);
          }
          md_.send(new ModelEvent(ModelEvent.Action.BLOCK_BOOK, entry));
        });
      }
    }, 0, 500, TimeUnit.MILLISECONDS);
  }
  
  public void startFlashing(BlockMarket entry, Trade trade, QuoteDirection direction)
  {
    synchronized (timerMap_)
    {
      // The new trade goes to the head of the depth list so it shows first; under the lock, as
      // the flasher walks the same list.
      entry.getDepth(direction).getTrades().add(0, trade);
      trade.setFlashing(true);

      timers_.schedule(() -> {
        stopFlashing(entry, direction, trade);
        return null;
      }, 10, TimeUnit.SECONDS);
      
      log_.info("Starting flash: " + entry.getProduct());
      timerMap_.add(new AbstractMap.SimpleEntry(entry, direction));
      // The current phase is set at once so a newly registered market blinks in step with the
      // others.
      entry.setFlash(flash_);
    }

    md_.send(new ModelEvent(ModelEvent.Action.BLOCK_BOOK, entry));
  }

  public void stopFlashing(BlockMarket entry, QuoteDirection dir, Trade trade)
  {
    synchronized (timerMap_)
    {
      entry.getDepth(dir).getTrades().remove(trade);
      trade.setFlashing(false);
      trade.setFlash(false);

      AbstractMap.SimpleEntry<BlockMarket, QuoteDirection> item = new AbstractMap.SimpleEntry<>(entry, dir);
      if (timerMap_.contains(item))
      {
        log_.info("Stopping flash: " + entry.getProduct());

        // The registration and the flag are cleared only once the depth no longer reports
        // flashing; otherwise the market keeps blinking.
        if (!entry.getDepth(dir).isFlashing())
        {
          timerMap_.remove(item);
          entry.setFlash(false);
          md_.send(new ModelEvent(ModelEvent.Action.BLOCK_BOOK, entry));
        }
      }
    }
  }
  
  public void close()
  {
    if (flasher_ != null)
    {
      flasher_.shutdownNow();
      flasher_ = null;
    }
    // Pending stop timers are cancelled and all registrations dropped.
    timers_.shutdownNow();
    timerMap_.clear();
  }
}
