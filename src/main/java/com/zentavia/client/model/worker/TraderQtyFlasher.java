/*
 * Blinks a trader quantity for one market depth by sending AUCTION_MARKET_FLASH_ON, toggling the
 * state twice at one-second gaps, then sending a closing OFF. With TIMES_TO_FLASH at 2 the events
 * are ON, OFF, ON, OFF over about two seconds, all on the calling thread.
 */
package com.zentavia.client.model.worker;

import com.zentavia.client.events.ModelEvent;
import com.zentavia.client.events.ModelEvent.Action;
import com.zentavia.client.model.obj.MarketDepth;
import com.zentavia.service.IMessageDispatcher;

public class TraderQtyFlasher extends WorkerTask {

    private static final int TIMES_TO_FLASH = 2; 
    private static final  int INTERVAL_BETWEEN = 1000;
    
    private MarketDepth marketDepth_;

    public TraderQtyFlasher(MarketDepth marketDepth) {
        marketDepth_ = marketDepth;
    }

    @Override
    public void run(IMessageDispatcher md) {

        log_.debug("== Entering run ==");
        
        Action action = Action.AUCTION_MARKET_FLASH_ON;
        md.send(new ModelEvent(action, marketDepth_));
        log_.debug("Send " + action + " depth=" + marketDepth_);

        // An interrupted sleep is logged and the loop goes on, so that toggle simply comes early.
        for( int i=0; i<TIMES_TO_FLASH; ++i ) {
            try {
                Thread.sleep(INTERVAL_BETWEEN);
            } catch (InterruptedException e) {
                log_.error("Flasher taks was interrupted.", e);
            }
            
            action = ( action == Action.AUCTION_MARKET_FLASH_ON )  ? Action.AUCTION_MARKET_FLASH_OFF : Action.AUCTION_MARKET_FLASH_ON;
            md.send(new ModelEvent(action, marketDepth_));
            log_.debug("Send " + action + " depth=" + marketDepth_);
        }

        // Ends on OFF whatever state the loop left, so with an odd TIMES_TO_FLASH the last OFF is
        // sent twice.
        md.send(new ModelEvent(Action.AUCTION_MARKET_FLASH_OFF, marketDepth_));
        log_.debug("== Leaving run ==");
    }

}
