/*
 * Holds the market entry and side that the controller selects for the ticket. It also holds a
 * market determinator built once from the controller's shared block market; closing clears only
 * the selection.
 */
package com.zentavia.dx.client.trader.ticket.bp;

import com.zentavia.client.business.MarketKnowledge.Side;
import com.zentavia.client.framework.mvc.Model;
import com.zentavia.client.model.obj.BlockMarket;
import com.zentavia.dx.client.trader.shared.BlockMarketDeterminator;

public class BlockTicketModel extends Model<BlockTicketController>
{   private BlockMarket                  entry_;
    private Side                         side_;

    private BlockMarketDeterminator      marketDeterminator_;

    BlockTicketModel(BlockTicketController controller)
    {   super(controller);

        // This relies on the controller's market having been set in its constructor before
        // initModel runs, or the determinator receives null.
        this.marketDeterminator_ = new BlockMarketDeterminator(controller.getMyMarket());
    }

    @Override
    public void close()
    {   entry_ = null;

        side_ = null;
    }

    public Side getSide()
    {   return side_;
    }

    public void setSide(Side side)
    {   this.side_ = side;
    }

    public BlockMarket getEntry()
    {   return entry_;
    }

    public void setEntry(BlockMarket entry)
    {   this.entry_ = entry;
    }

    public BlockMarketDeterminator getMarketDeterminator()
    {   return marketDeterminator_;
    }
}
