/*
 * Connects the block-book table to model, client and comm events, and sends client requests for
 * tickets and view changes. BLOCK_BOOK model events are deferred through edtLater and applied to
 * the model as delete or update actions. Login starts the model's timers, and losing block-book
 * permission closes the view. postQuote first loads the entry or the user's existing quote into
 * the shared MyBlockMarket, then posts a short passive quote through BlockAnalyzer. canBlockBook
 * matches a product's first security against the configured block-book groups.
 */
package com.zentavia.dx.client.trader.blockbook;

import com.zentavia.client.business.MarketKnowledge;
import com.zentavia.client.business.ProductKnowledge;
import com.zentavia.client.business.Util;
import com.zentavia.client.events.ClientEvent;
import com.zentavia.client.events.ClientRequest;
import com.zentavia.client.events.CommEvent;
import com.zentavia.client.events.ModelEvent;
import com.zentavia.client.framework.meta.ViewInfo;
import com.zentavia.client.framework.meta.WindowInfo;
import com.zentavia.client.framework.mvc.table.ListTableController;
import com.zentavia.client.framework.settings.SettingsModel;
import com.zentavia.client.gui.laf.ZentaviaScrollBarUI;
import com.zentavia.client.gui.swing.dataHandling.ItemsAction;
import com.zentavia.client.gui.swing.settings.ChangedSettings;
import com.zentavia.client.gui.swing.settings.ISettingsModel;
import com.zentavia.client.model.obj.BlockMarket;
import com.zentavia.client.model.obj.MarketDepth;
import com.zentavia.client.model.obj.Product;
import com.zentavia.client.model.obj.Quote;
import com.zentavia.client.model.obj.Security;
import com.zentavia.client.model.obj.User;
import com.zentavia.comm.client.FontSize;
import com.zentavia.constants.CommonProperty;
import com.zentavia.dx.client.names.CommonControllerName;
import com.zentavia.dx.client.names.TraderControllerName;
import com.zentavia.dx.client.trader.blockbook.tradesheet.BlockBookTradeSheetController;
import com.zentavia.dx.client.trader.shared.BlockAnalyzer;
import com.zentavia.dx.client.trader.shared.BlockSubmitter;
import com.zentavia.dx.client.trader.shared.BlockValidator;
import com.zentavia.dx.client.trader.shared.MyBlockMarket;
import com.zentavia.dx.client.trader.shared.SubmittedCache;
import com.zentavia.dx.settings.DxProperty;
import com.zentavia.htx.common.dto.BlockBookGroup;
import com.zentavia.htx.common.dto.QuoteDirection;

import java.awt.Dimension;
import java.awt.Point;
import java.util.ArrayList;
import java.util.List;

public class BlockBookController extends ListTableController<BlockBookView, BlockBookModel>
{
    /**
     * Kept only so package code can reach it through getTradeSheetController.
     */
    private BlockBookTradeSheetController blockBookTradeSheetController_;
    /**
     * Built once in the constructor, with a BlockSubmitter and BlockValidator over this
     * controller's settings. postQuote uses it to post.
     */
    private BlockAnalyzer analyzer_;
    private MyBlockMarket myMarket_;

    public BlockBookController(ISettingsModel settingsModel, BlockBookTradeSheetController blockBookTradeSheetController, MyBlockMarket myMarket, SubmittedCache cache)
    {
        super(settingsModel, CommonControllerName.BlockBook);
        this.myMarket_ = myMarket;
        this.blockBookTradeSheetController_ = blockBookTradeSheetController;
        // The analyzer receives the same MyBlockMarket instance that postQuote loads before
        // posting.
        analyzer_ = new BlockAnalyzer(myMarket, cache, null, new BlockSubmitter(this, new BlockValidator(settings())), settings());
    }

    @Override
    protected BlockBookView initView()
    {
        return new BlockBookView(this);
    }

    @Override
    protected BlockBookModel initModel()
    {
        BlockBookModel model = new BlockBookModel(this);
        // The model's info starts shown and attached, and ready() reads this attached state when
        // it attaches the view.
        model.getInfo().show().attach();
        return model;
    }

    @Override
    public void onEvent(final ModelEvent<?> me)
    {
        // Only BLOCK_BOOK actions are handled, and the cast to BlockMarket relies on that action
        // carrying a market entry.
        if (me.getAction() == ModelEvent.Action.BLOCK_BOOK)
            edtLater(() ->
                    {
                        BlockMarket entry = (BlockMarket) me.getData();

                        //clear all timers in case this is a sym-drop or entry goes suspended
                        if (entry.getState().isDeleted())
                        {
                            getModel().stopTimers(entry);
                            getModel().process(new ItemsAction<>(ItemsAction.Action.DELETE, entry));
                        }
                        else if (entry.getState().isSuspended())
                        {
                            getModel().stopTimers(entry);
                            getModel().process(new ItemsAction<>(ItemsAction.Action.UPDATE, entry));
                        }
                        else
                            getModel().process(new ItemsAction<>(ItemsAction.Action.UPDATE, entry));

                        // The table re-sorts only when the event carries a TABLE_ACTION value, so
                        // plain updates leave row order alone.
                        if (me.getData(ModelEvent.Data.TABLE_ACTION) != null)
                            getView().getTable().resort();
                    }
            );
    }

    @Override
    public void onEvent(ClientEvent e)
    {
        // The superclass handles the event first. For visibility events the data must be a Long.
        super.onEvent(e);

        if (e.getAction() == ClientEvent.Action.BLOCK_BOOK_VISIBILITY)
            getModel().addBlockBookVisibility((Long) e.getData());
        else if (e.getAction() == ClientEvent.Action.LOGGED_IN)
        {
            // All five model timers are initialised on login.
            getModel().getTimeoutTimer().initTimers();
            getModel().getAttentionTimer().initTimers();
            getModel().getInterestTimer().initTimers();
            getModel().getNewPriceTimer().initTimers();
            getModel().getRefreshTimer().initTimers();
        }
    }

    @Override
    public void onEvent(CommEvent ce)
    {
        if (ce.getAction() == CommEvent.Action.USER)
        {
            edtLater(() ->
                    {
                        User user = (User) ce.getData();
                        // Updates for any user other than the logged-in username are ignored.
                        if (!user.getUsername().equals(settings().getStringProperty(CommonProperty.username)))
                            return;

                        if (!user.canBlockBook(true))
                        {
                            // An attached view has its state changed before the view is closed.
                            boolean bbAttached = getModel().getInfo().getState().isAttached();
                            if (bbAttached)
                                getView().changeState();

                            closeView();
                        }
                    }
            );
        }
    }

    @Override
    protected void ready()
    {
        getView().attach(getModel().getInfo().getState().isAttached());
    }

    public void openTicket(BlockMarket entry, MarketKnowledge.Side side, Point point)
    {
        // The ticket request goes to the BlockTicket controller and carries the entry, side,
        // screen point and a block-book flag.
        ClientRequest request = new ClientRequest(ClientRequest.Action.OPEN_BLOCK_TICKET, TraderControllerName.BlockTicket.toString(), true);
        request.setData(ClientRequest.Data.ENTRY, entry);
        request.setData(ClientRequest.Data.SIDE, side);
        request.setData(ClientRequest.Data.POSITION, point);
        request.setData(ClientRequest.Data.BLOCK_BOOK, true);
        send(request);
    }

    BlockBookTradeSheetController getTradeSheetController()
    {
        return blockBookTradeSheetController_;
    }

    boolean isBlockBookPanelAttached()
    {
        // A missing or blank stored value counts as attached. Otherwise the stored ViewInfo value
        // decides.
        String value = settings().getStringProperty(ViewInfo.key(CommonControllerName.BlockBook.name()));
        if (value == null || value.trim().isEmpty())
            return true; //default

        return ViewInfo.fromValue(value).getState().isAttached();
    }

    void detachView()
    {
        send(new ClientRequest(ClientRequest.Action.CHANGE_VIEW_STATE, getName()));
    }

    public void closeTicket()
    {
        // This targets the Ticket controller, not BlockTicket.
        send(new ClientRequest(ClientRequest.Action.CLOSE_VIEW, TraderControllerName.Ticket.name(), false));
    }

    public void postQuote(BlockMarket entry, MarketKnowledge.Side side, Double value)
    {
        // A null entry or price makes this a no-op.
        if (entry == null || value == null)
            return;

        //retrieve this user's quotes for the entry
        MarketDepth depth = entry.getDepth(side.isBuy() ? QuoteDirection.B : QuoteDirection.O);
        Double qty;

        // The block-book quotes picked here decide what is loaded. The size below comes from a
        // separate list: the user's quotes filtered to plain quotes without orders.
        List<Quote> userQuotes = depth.getMyBBQuotes(settings().getMyUsername());

        if (userQuotes.isEmpty())
            //create a short path for new orders - load entry
            myMarket_.loadEntry(entry, side);
        else
            //load the first of the user's quotes
            myMarket_.loadQuote(userQuotes.get(0), entry, side);

        List<Quote> quotes = Util.getAllPlainQuotesNoOrders(entry.getDepth(side.isBuy() ? QuoteDirection.B : QuoteDirection.O).getMyQuotes(settings().getMyUsername()));

        // The first such plain quote supplies its available quantity. With none, ProductKnowledge
        // supplies a default block-book size.
        if (!quotes.isEmpty())
            qty = quotes.get(0).getAvailableQty();
        else
            //determine quote size
            qty = ProductKnowledge.determineBlockBookQty(entry);

        //post on ticket
        analyzer_.postPassiveShort(side, qty, value, entry.getProduct());
    }

    public void marketEntrySelected(BlockMarket entry, MarketKnowledge.Side side)
    {
        // Broadcasts the selection with the entry as main data and the side as extra data.
        this.log_.info("Selecting {}", entry);
        ClientEvent ce = new ClientEvent(ClientEvent.Action.MARKET_ENTRY_SELECTED);
        ce.setData(entry);
        ce.setData(ClientEvent.Data.SIDE, side);
        send(ce);
    }

    @Override
    public void redraw(ISettingsModel model, ChangedSettings changedSettings)
    {
        // Nothing happens until a window exists, and only a font-size change has an effect here.
        if (getWindow() == null)
            return;

        if (changedSettings.contains(DxProperty.fontSize))
        {
            FontSize fontSize = (FontSize) model.getEnumProperty(DxProperty.fontSize);
            // The column widths are updated before packing, so packWindow computes width from the
            // new MAX_TABLE_WIDTH.
            BlockBookColumns.setSize(fontSize);
            packWindow();
        }
    }

    private void packWindow()
    {
        // Only a detached window is resized. Width is the table width plus two scroll-bar widths,
        // 16 of padding and 4 of shadow. For example, if MAX_TABLE_WIDTH were 800 and
        // REGULAR_WIDTH 12, the width would be 800+24+16+4=844. The height is kept, the new width
        // is stored in settings, and the view's minimum size becomes 839 by 200.
        if (!getModel().getInfo().getState().isAttached())
        {
            int scrollBarWidth = 2 * ZentaviaScrollBarUI.REGULAR_WIDTH;
            int padding = 16;
            int shadow = 4;
            int width = BlockBookColumns.MAX_TABLE_WIDTH + scrollBarWidth + padding + shadow;

            int height = getWindow().getHeight();

            getWindow().setPreferredSize(new Dimension(width, height));
            getWindow().getInfo().width(width);
            ((SettingsModel) settings()).setProperty(WindowInfo.key(CommonControllerName.BlockBook.name()), getWindow().getInfo().getValue());

            getView().setMinimumSize(new Dimension(width - 5, 200));
            getWindow().pack();
        }
    }

    void expand(boolean expand)
    {
        updateProperty(DxProperty.blockExpand, expand);
    }

    public boolean canBlockBook(BlockMarket marketEntry)
    {
        // Passes a copy of the settings list, so the static check never works on the stored list
        // itself.
        return canBlockBook(marketEntry.getProduct(), new ArrayList<String>(settings().getListProperty(DxProperty.blockBookGroups)));
    }

    /**
     * Returns false for a null or empty group list. The checks run in order: Canada type, then CMB
     * flag, then FRN flag. So a security matching an earlier check is decided only by that check's
     * group. Otherwise a group passes when its name appears, ignoring case, in the security type's
     * description. The first security must be non-null.
     */
    public static boolean canBlockBook(Product product, List<String> blockBookGroups)
    {
        if (blockBookGroups == null || blockBookGroups.isEmpty())
            return false;

        Security security = product.getSecurity1();

        if (security.getType().isCanada())
        {
            if (blockBookGroups.contains(BlockBookGroup.Can.name()))
                return true;
            else
                return false;
        }

        if (security.getCmb())
        {
            if (blockBookGroups.contains(BlockBookGroup.CMB.name()))
                return true;
            else
                return false;
        }

        if (security.getFrn())
        {
            if (blockBookGroups.contains(BlockBookGroup.Frn.name()))
                return true;
            else
                return false;
        }

        for (String bbGroup : blockBookGroups)
            if (security.getType().getDescription().toUpperCase().contains(bbGroup.toUpperCase()))
                return true;

        return false;
    }
}
