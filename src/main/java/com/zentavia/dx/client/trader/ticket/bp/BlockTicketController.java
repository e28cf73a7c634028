/*
 * Opens a block ticket for a chosen market entry and side. It loads either the trader's own first
 * quote at that depth or the bare entry into the shared block market, then asks for the view to be
 * shown. initView builds the analyzer around the same input reader it hands to the view, so
 * getAnalyzer returns null until the view has been created. The model records the selected entry
 * and side. postPassive hands posting to the analyzer and closes the ticket once a post succeeds.
 */
package com.zentavia.dx.client.trader.ticket.bp;

import com.zentavia.client.business.MarketKnowledge.Side;
import com.zentavia.client.events.ClientRequest;
import com.zentavia.client.events.ClientRequest.Action;
import com.zentavia.client.events.ClientRequest.Data;
import com.zentavia.client.framework.mvc.ViewController;
import com.zentavia.client.gui.swing.settings.ISettingsModel;
import com.zentavia.client.model.obj.BlockMarket;
import com.zentavia.client.model.obj.MarketDepth;
import com.zentavia.client.model.obj.Quote;
import com.zentavia.dx.client.names.TraderControllerName;
import com.zentavia.dx.client.trader.shared.BlockAnalyzer;
import com.zentavia.dx.client.trader.shared.BlockSubmitter;
import com.zentavia.dx.client.trader.shared.BlockValidator;
import com.zentavia.dx.client.trader.shared.InputFieldReader;
import com.zentavia.dx.client.trader.shared.MyBlockMarket;
import com.zentavia.dx.client.trader.shared.SubmittedCache;

import java.awt.Point;
import java.util.List;

import static com.zentavia.htx.common.dto.QuoteDirection.B;
import static com.zentavia.htx.common.dto.QuoteDirection.O;

public class BlockTicketController extends ViewController<BlockTicketView, BlockTicketModel>
{   static long            DOUBLE_CLICK_THRESHOLD = 500l;

    private BlockAnalyzer  analyzer_;
    private MyBlockMarket  myMarket_;
    private SubmittedCache cache_;

    public BlockTicketController(ISettingsModel settings, MyBlockMarket myMarket, SubmittedCache cache)
    {   super(settings, TraderControllerName.BlockTicket);

        this.myMarket_ = myMarket; this.cache_ = cache;
    }

    @Override
    protected BlockTicketView initView()
    {   final InputFieldReader reader = new InputFieldReader();

        // The reader is shared with the view built on the next line, so the analyzer reads the
        // same input fields the user edits.
        this.analyzer_ = new BlockAnalyzer(myMarket_, cache_, reader, new BlockSubmitter(this, new BlockValidator(settings())), settings());

        return new BlockTicketView(this, reader);
    }

    @Override
    protected BlockTicketModel initModel()
    {   return new BlockTicketModel(this);
    }

    @Override
    public void onRequest(ClientRequest cr)
    {   if(cr.getAction() == Action.OPEN_BLOCK_TICKET)
        {   BlockMarket entry = (BlockMarket) cr.getData(Data.ENTRY);
            Side side = (Side) cr.getData(Data.SIDE);
            Point location = (Point) cr.getData(Data.POSITION);
            Boolean toggle = (Boolean) cr.getData(Data.TOGGLE_VISIBILITY);

            // Requests lacking an entry, a product or a side are dropped silently, and no ticket
            // opens.
            if(entry == null || entry.getProduct() == null || side == null)
                return;

            // The work is deferred through edtLater, so the visibility check sees the window as it
            // is when the task runs, not when the request arrived.
            edtLater(() ->
            {   // a toggle request leaves an already visible ticket untouched
                if(toggle != null && getWindow() != null && getWindow().isVisible())
                {   return;
                }
                else
                {   selectEntry(entry, side);

                    // The selection is stored before the view is requested, so the ticket's data
                    // is ready when it opens at the requested position with alignment 0.
                    ClientRequest openBlockTicket = new ClientRequest(Action.OPEN_VIEW, getName(), true);

                    openBlockTicket.setData(Data.POSITION, location);
                    openBlockTicket.setData(Data.ALIGNMENT, 0);

                    send(openBlockTicket);
                    getView().focusSize();
                }
            });
        }
    }

    void selectEntry(BlockMarket entry, Side side)
    {   MarketDepth depth = entry.getDepth(side.isBuy() ? B : O);
        List<Quote> my = depth.getMyBBQuotes(settings().getMyUsername());

        // If the trader already has quotes at this depth, the first one seeds the ticket;
        // otherwise the ticket starts from the entry alone.
        if(!my.isEmpty()) myMarket_.loadQuote(my.get(0), entry, side);
        else              myMarket_.loadEntry(entry, side);

        getModel().setEntry(entry); getModel().setSide(side);

        edtLater(() -> getView().onSelecting(entry));
    }

    void postPassive(Side side)
    {   boolean posted = getAnalyzer().postPassive(side);

        // Focus returns to the size field whether or not the post succeeded, so a rejected post
        // leaves the ticket open for correction.
        getView().focusSize();

        if(posted)
            closeView();
    }

    BlockAnalyzer getAnalyzer()
    {   return analyzer_;
    }

    MyBlockMarket getMyMarket()
    {   return myMarket_;
    }

    @Override
    public void close()
    {   super.close();
    }
}
