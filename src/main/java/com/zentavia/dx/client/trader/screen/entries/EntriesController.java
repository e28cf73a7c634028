/*
 * Drives a trader screen that shows market entries grouped into tables, turning user actions into
 * orders, tickets, window requests and stored user settings. Passive and active posts first load
 * the entry and side into the shared MyMarket, then hand price, quantity and product to the
 * Analyzer, then reveal the entry if it was collapsed. Model events are forwarded to the
 * EntriesModel on the Swing event thread through edtLater. Collapsed entries, collapsed views,
 * active views and the per-view table count live in the settings model as list or integer
 * properties that are read, copied, changed and written back. A table count change triggers a
 * redraw that resizes and repacks the window.
 */
package com.zentavia.dx.client.trader.screen.entries;

import com.zentavia.client.business.MarketKnowledge;
import com.zentavia.client.business.ProductKnowledge;
import com.zentavia.client.business.QuoteFilter;
import com.zentavia.client.business.Util;
import com.zentavia.client.events.ClientEvent;
import com.zentavia.client.events.ClientRequest;
import com.zentavia.client.events.ModelEvent;
import com.zentavia.client.framework.meta.ViewInfo;
import com.zentavia.client.framework.mvc.ViewController;
import com.zentavia.client.gui.swing.settings.ChangedSettings;
import com.zentavia.client.gui.swing.settings.ISettingsModel;
import com.zentavia.client.model.obj.BlockMarket;
import com.zentavia.client.model.obj.MarketDepth;
import com.zentavia.client.model.obj.MarketEntry;
import com.zentavia.client.model.obj.MarketView;
import com.zentavia.client.model.obj.Product;
import com.zentavia.client.model.obj.Quote;
import com.zentavia.client.model.obj.UserProperty;
import com.zentavia.comm.client.FontSize;
import com.zentavia.comm.dto.ValueType;
import com.zentavia.dx.client.names.TraderControllerName;
import com.zentavia.dx.client.trader.FontSetting;
import com.zentavia.dx.client.trader.shared.Analyzer;
import com.zentavia.dx.client.trader.shared.MarketDeterminator;
import com.zentavia.dx.client.trader.shared.MyMarket;
import com.zentavia.dx.client.trader.shared.SubmittedCache;
import com.zentavia.dx.client.trader.shared.Submitter;
import com.zentavia.dx.client.trader.shared.Validator;
import com.zentavia.dx.settings.DxProperty;
import com.zentavia.htx.common.dto.QuoteDirection;

import java.awt.Dimension;
import java.awt.Point;
import java.util.ArrayList;
import java.util.List;

import javax.swing.SwingConstants;

/**
 * Besides acting on user input, the controller owns the shared trading helpers built in the
 * constructor and the market view it currently shows.
 */
public class EntriesController extends ViewController<EntriesView, EntriesModel> {

    public static final int MAX_TABLES = 8;
    /**
     * Receives the entry and side of each order before the Analyzer posts it; the same instance is
     * also given to the Analyzer and the determinator.
     */
    protected MyMarket myMarket_;
    protected Analyzer analyzer_;
    /**
     * Supplies the price when the typed price contains an asterisk, and is handed to the view when
     * it is built.
     */
    protected MarketDeterminator determinator_;
    /**
     * Replaced by an incoming MARKET_VIEW event only when the model already holds that view;
     * cleared in close.
     */
    protected MarketView marketView_;

    public EntriesController(ISettingsModel model, MyMarket myMarket, SubmittedCache submittedCache, MarketView marketView, String name) {
        super(model, name);
        myMarket_ = myMarket;
        determinator_ = new MarketDeterminator(myMarket_, settings());
        // The Analyzer posts through a Submitter that wraps this controller, so submissions travel
        // through this controller's send path after the Validator has checked them against the
        // current settings.
        analyzer_ = new Analyzer(myMarket, submittedCache, null, new Submitter(this, new Validator(settings())), settings());
        marketView_ = marketView;
    }

    /**
     * @param marketEntry
     * @param settings
     * @return the top passive quote we can kill, or null if there is none
     */
    public static Quote getCanKillQuote(MarketDepth marketEntry, ISettingsModel settings) {
        // apply filters, get all good quotes sorted properly
        List<Quote> quotes = QuoteFilter.create(marketEntry, settings).passiveOnly().canKillOnly().topQuoteOnly().filterAndDestroy();
        // any?
        if (!quotes.isEmpty())
            // first one
            return quotes.get(0);
        // no, game over
        return null;
    }

    public void toggleVisibility(String entryId) {
        // Works on a copy of the collapsed views list and writes the whole list back, so one call
        // either adds or removes the id and never leaves duplicates from a repeated toggle.
        List<String> hiddenMarketEntries = new ArrayList<>(settings().getListProperty(DxProperty.collapsedViews));
        if (hiddenMarketEntries.contains(entryId)) {
            hiddenMarketEntries.remove(entryId);
        } else {
            hiddenMarketEntries.add(entryId);
        }
        updateProperty(DxProperty.collapsedViews, hiddenMarketEntries);
    }

    public boolean isCollapsedMarket(String entryId) {
        // Reads a copy of the collapsed views list; an id that was never toggled is not collapsed.
        List<String> hiddenMarketEntries = new ArrayList<>(settings().getListProperty(DxProperty.collapsedViews));
        if (hiddenMarketEntries.contains(entryId)) {
            return true;
        }
        return false;
    }

    public void toggleActivity(String name) {
        // Same add-or-remove pattern as toggleVisibility, applied to the active views list keyed
        // by view name.
        List<String> activeViewList = new ArrayList<>(settings().getListProperty(DxProperty.activeViews));
        if (activeViewList.contains(name)) {
            activeViewList.remove(name);
        } else {
            activeViewList.add(name);
        }
        updateProperty(DxProperty.activeViews, activeViewList);
    }

    public boolean isActiveMarket(String name) {
        List<String> activeViewList = new ArrayList<>(settings().getListProperty(DxProperty.activeViews));
        if (activeViewList.contains(name)) {
            return false;
        }
        return true;
    }

    /**
     * if entry is hidden we will reveal it, if we have a quote in it we will
     * never hide it if the quote is still there
     *
     * @param entry
     */
    void handleMarketVisibilityState(MarketEntry entry) {
        // Entry ids are stored as decimal strings, so entry 1234 appears in the list as "1234".
        List<String> hiddenMarketEntries = new ArrayList<>(settings().getListProperty(DxProperty.collapsedEntries));

        // A hidden entry is always revealed, even if the user has a quote in it.
        if (hiddenMarketEntries.contains(Long.toString(entry.getId()))) {
            hiddenMarketEntries.remove(Long.toString(entry.getId()));
        } else {
            // Hiding is refused while the user's own quote sits in the entry; the dialog names the
            // product alias and view, and returning here leaves the stored list unchanged.
            if (entry.containsMyQuote(settings().getMyUsername())) {
                log_.info("Collapse Entry Error Dialog opened");
                openInfoDialog("<html>Cannot hide market entry " + entry.getProduct().getAlias() + " from market view " + entry.getMarketView().getDisplayName() + ".<br/>You currently have an order in that market.</html>");
                return;
            }

            hiddenMarketEntries.add(Long.toString(entry.getId()));
        }

        updateProperty(DxProperty.collapsedEntries, hiddenMarketEntries);
    }

    private void showMarketEntry(MarketEntry marketEntry) {

        // Calls the toggle only when the entry is currently hidden, so this path can only reveal
        // an entry, never hide it or reach the open-order dialog.
        List<String> hiddenMarketEntries = settings().getListProperty(DxProperty.collapsedEntries);
        if (hiddenMarketEntries.contains(Long.toString(marketEntry.getId()))) {
            handleMarketVisibilityState(marketEntry);
        }
    }

    public boolean canPostPassive(MarketEntry entry, MarketKnowledge.Side side) {
        // Combines the entry and side with the user name and the disablePassive, electronic and
        // tradeRepos flags from settings.
        return MarketKnowledge.canPostPassive(entry, side,
                settings().getMyUsername(),
                settings().getBooleanProperty(DxProperty.disablePassive),
                settings().getBooleanProperty(DxProperty.electronic),
                settings().getBooleanProperty(DxProperty.tradeRepos));
    }

    /**
     * number is either a price or a quantity, chosen by isPrice; the other value is filled in from
     * the user's existing quotes, defaults or the view's price editor, and a null entry or number
     * does nothing.
     */
    public void postQuote(MarketEntry entry, MarketKnowledge.Side side, Double number, boolean isPrice) {
        if (entry != null && number != null) {

            // do it if we can
            if (!canPostPassive(entry, side)) {
                // tell them
                showMessage("You are not configured for passive orders");
            } else {

                // load this guy
                myMarket_.loadEntry(entry, side);

                // Both values must be set before postPassiveShort, so each branch below fills in
                // the one not given.
                Double price;
                Double quantity;

                if (isPrice) {
                    price = number;

                    // Buy uses the B depth and sell the O depth; the first of the user's plain
                    // quotes there (orders excluded) supplies the quantity, so repricing keeps the
                    // size already shown.
                    List<Quote> myQuotes = Util.getAllPlainQuotesNoOrders(entry.getDepth(side.isBuy() ? QuoteDirection.B : QuoteDirection.O).getMyQuotes(settings().getMyUsername()));
                    if (!myQuotes.isEmpty()) {
                        quantity = myQuotes.get(0).getAvailableQty();
                    } else {
                        // With no own quote, the product default is used unless a per-product
                        // setting (the defaultQty property name, a dot and the product id) holds a
                        // value, which then wins.
                        quantity = ProductKnowledge.determineDefaultQty(entry.getProduct());
                        Double dQty = settings().getDoubleProperty(DxProperty.defaultQty.name() + "." + entry.getProduct().getId());
                        if (dQty != null) {
                            quantity = dQty;
                        }
                    }
                } else {
                    quantity = number;
                    // In quantity mode the price comes from the view's price editor for that side;
                    // an empty or missing price opens a dialog and posts nothing.
                    String sprice = getView().getEditingPrice(side);
                    if (sprice == null || sprice.isEmpty()) {
                        openInfoDialog("Please enter price");
                        return;
                    }
                    // A plain number such as "101.5" is parsed to 101.5; any text containing an
                    // asterisk takes the determinator's price instead.
                    price = !sprice.contains("*") ? Double.valueOf(sprice) : determinator_.price();
                }

                // post it now - got quantity, price, and we have enough for market and product
                analyzer_.postPassiveShort(side, quantity, price, entry.getProduct());
                // get it showing now
                showMarketEntry(entry);
            }
        }
    }

    /**
     * post an active order at selected price, quantity, market, product
     *
     * @param quantity
     * @param price
     */
    public void postActiveOrder(MarketEntry entry, MarketKnowledge.Side side, Double quantity, Double price) {
        // Unlike postQuote, no null or passive-permission checks run here; the entry is loaded
        // into myMarket_ before the Analyzer posts, as in the passive path.
        Product product = entry.getProduct();
        log_.info("Post active order " + entry + " " + side + ", qty=" + quantity + ", price=" + price + ", product=" + entry.getProduct() + ", analyzer_=" + analyzer_);
        myMarket_.loadEntry(entry, side);
        analyzer_.postActiveOrderShort(side, quantity, price, product);
        // get it showing now
        showMarketEntry(entry);
    }

    /**
     * @param entry
     * @param side - bid or offer
     * @param location - where to put ticket
     */
    public void openTicket(MarketEntry entry, MarketKnowledge.Side side, Point location) {
        // Built as a request for the Ticket controller, carrying entry, side and screen position
        // so the ticket opens at the click point.
        ClientRequest request = new ClientRequest(ClientRequest.Action.OPEN_TICKET, TraderControllerName.Ticket.toString(), true);
        request.setData(ClientRequest.Data.ENTRY, entry);
        request.setData(ClientRequest.Data.SIDE, side);
        request.setData(ClientRequest.Data.POSITION, location);

        send(request);

        // Opening a ticket also reveals the entry if it was collapsed.
        showMarketEntry(entry);
    }

    /**
     * send notification we selected a new market entry from our mouse - you can
     * create a ticket
     *
     * @param entry
     * @param side
     */
    public void marketEntrySelected(MarketEntry entry, MarketKnowledge.Side side) {
        // no header
        if (isHeader(entry)) {
            // Null entries and rows with a negative line number count as headers and are never
            // announced as selections.
            log_.info("Header entry {} was selected", entry);
            return;
        }

        log_.info("Selecting {}", entry);

        // The entry is the event's main data and the side is attached separately for screens that
        // listen for selections.
        ClientEvent ce = new ClientEvent(ClientEvent.Action.MARKET_ENTRY_SELECTED);
        ce.setData(entry);
        ce.setData(ClientEvent.Data.SIDE, side);
        // this goes to other screens
        send(ce);
    }

    /**
     * Every MARKET_ENTRY_SELECTED event received here clears this view's table selection, queued
     * on the Swing thread.
     */
    @Override
    public void onEvent(ClientEvent ce) {

        // we just selected a guy
        if (ce.getAction() == ClientEvent.Action.MARKET_ENTRY_SELECTED) {
            // unselect what we have selected earlier
            edtLater(() -> getView().clearTable());
        }
    }

    /**
     * kill the given quote
     *
     * @param quote
     */
    public void kill(Quote quote) {
        // Delegates to Util with this controller and the current user name.
        Util.killQuote(quote, this, settings().getMyUsername());
    }

    public void openWindow(String title) {
        // Both the open-view request and the events request are queued on the Swing thread rather
        // than sent straight away.
        edtLater(() -> {
            send(new ClientRequest(ClientRequest.Action.OPEN_VIEW, title, true));
        });
    }

    public void openEvents() {
        edtLater(() -> {
            send(new ClientEvent(ClientEvent.Action.OPEN_EVENTS));
        });
    }

    private void closeWindow(String title) {
        // Removes the named view controller, which is how handleAttachDetach undoes a detached
        // window.
        send(new ClientRequest(ClientRequest.Action.REMOVE_VIEW_CONTROLLER, title, true));
    }

    @Override
    protected EntriesView initView() {
        EntriesView view = new EntriesView(this);
        // The view needs the determinator at init, so it is created after the determinator set up
        // in the constructor.
        view.init(determinator_);
        return view;
    }

    @Override
    protected EntriesModel initModel() {
        // The model starts from the market view given to the constructor or the one last stored
        // from an event.
        return new EntriesModel(this, marketView_);
    }

    /**
     * Each action is handled on the Swing thread; MY_QUOTE events with no quote are dropped before
     * anything is queued.
     */
    @Override
    public void onEvent(ModelEvent<?> me) {
        if (me.getAction() == ModelEvent.Action.MARKET_ENTRIES) {
            edtLater(() -> getModel().process((List) me.getData()));
        } else if (me.getAction() == ModelEvent.Action.MY_QUOTE) {
            Quote quote = (Quote) me.getData();
            if (quote == null) {
                return;
            }
            edtLater(() -> getModel().process(quote));
        } else if (me.getAction() == ModelEvent.Action.MARKET_VIEW) {
            MarketView mv = (MarketView) me.getData();
            // The field only follows views the model already holds, but updateMarket is queued for
            // every incoming view.
            if (getModel().containsView(mv)) {
                marketView_ = mv;
            }
            edtLater(() -> getModel().updateMarket(mv));
        }
        // Checked in a separate if, yet since the action can match only one value, at most one
        // branch runs per event.
        if (me.getAction() == ModelEvent.Action.BLOCK_BOOK) {
            edtLater(() -> {
                BlockMarket entry = (BlockMarket) me.getData();
                getModel().addBlockMarket(entry);

            });
        }
    }

    @Override
    protected void ready() {
        // Collects every key this screen draws from and hands them to propertiesUpdated in one
        // batch, so the view starts from the stored values.
        ChangedSettings refresh = new ChangedSettings();
        refresh.put(new UserProperty().key(DxProperty.collapsedEntries));
        refresh.put(new UserProperty().key(DxProperty.collapsedViews));
        refresh.put(new UserProperty().key(DxProperty.activeViews));

        // key for last price based on view only
        refresh.put(new UserProperty().key(DxProperty.viewLastPrice));

        // need this to refresh the screen highlight
        refresh.put(new UserProperty().key(DxProperty.highlight));
        refresh.put(new UserProperty().key(DxProperty.highlight2));
        refresh.put(new UserProperty().key(DxProperty.highlight3));

        // the main screen uses the global font size plus the auction view font size, other views their own
        if (getName().equals(TraderControllerName.Screen.name())) {
            refresh.put(new UserProperty().key(DxProperty.fontSize));
            refresh.put(new UserProperty().key(DxProperty.viewFontSize + "." + TraderControllerName.Auction.name()));
        } else {
            refresh.put(new UserProperty().key(DxProperty.viewFontSize + "." + getName()));
        }

        // Registering the table count key lets redraw repack the window with the stored column
        // count.
        refresh.put(new UserProperty().key(DxProperty.tableCount + "." + getName()));
        propertiesUpdated(refresh);
    }

    public void tableCount(int numTables) {
        // Writes only on an actual change, which avoids a settings update and redraw loop. If no
        // value is stored, the count is always written.
        Integer stored = settings().getIntegerProperty(DxProperty.tableCount + "." + getName());
        // Example: stored 3 and numTables 3 writes nothing; stored 3 and numTables 4 writes 4,
        // which reaches redraw and repacks.
        if (stored == null || numTables != stored) {
            updateProperty(DxProperty.tableCount + "." + getName(), numTables, ValueType.Integer);
        }
    }

    @Override
    public void redraw(ISettingsModel model, ChangedSettings changedSettings) {
        // Only a change to this view's own table count repacks, and only once a window exists.
        if (getWindow() != null && changedSettings.contains(DxProperty.tableCount + "." + getName())) {
            packWindow();
        }
    }

    private void setDetachedViewMinSize(int x) {
        if (isDetachedView()) {
            // The minimum height is the fixed detached height plus four table rows; with a 20
            // pixel row height that adds 80 pixels, and the width is the one packWindow just
            // computed.
            int height = FontSetting.DETACHED_WINDOW_HEIGHT;
            int rowHeight = getView().getRowHeight();
            height += rowHeight * 4;
            getWindow().setMinimumSize(new Dimension(x, height));
        }

    }

    void packWindow() {
        // Width follows the number of table columns, defaulting to 2, while the current window
        // height is kept.
        int width = getView().getMarketsWidth(getColumnCount());
        int height = getWindow().getHeight();
        getWindow().setPreferredSize(new Dimension(width, height));
        // The width is also stored in the window info alongside the preferred size, before the
        // window is packed.
        getWindow().getInfo().width(width);
        setDetachedViewMinSize(width);
        getWindow().pack();
    }

    public void closeTicket() {
        send(new ClientRequest(ClientRequest.Action.CLOSE_VIEW, TraderControllerName.Ticket.name(), false));
    }

    public void handleAttachDetach(String name2) {
        // A detached view is closed by removing its controller; otherwise it is opened as a
        // window.
        if (isDetached(name2)) {
            closeWindow(name2);
        } else {
            openWindow(name2);
        }
    }

    public static boolean isHeader(MarketEntry entry) {
        if (entry == null) {
            return true;
        }
        // ignore any guys with negative lines
        return entry.getLineNumber() < 0;
    }

    /**
     * Reads the stored view info for the name; an empty or blank value means the view is not
     * detached, otherwise the parsed info's visibility decides.
     */
    public boolean isDetached(String name2) {
        // the stored value can be empty
        UserProperty property = settings().getProperty(ViewInfo.KEY + name2);
        if (property.getValue() == null || property.getValue().trim().isEmpty()) {
            return false;
        }
        ViewInfo info = ViewInfo.fromValue(property.toString());
        return info.isVisible();
    }

    boolean isDetachedView() {
        // A view counts as detached when its market view name appears in the marketViewList
        // setting; with no market view it never does.
        if (marketView_ != null) {
            List<String> openWindows = new ArrayList<>(settings().getListProperty(DxProperty.marketViewList));
            return openWindows.contains(marketView_.getName());
        }
        return false;
    }

    /**
     * we changed default size
     *
     * @param key
     * @param value
     * @param defaultSet - true if we restored to defaults
     */
    public void fromProductInfoBox(String key, Object value, boolean defaultSet) {

        // The view is flagged before the setting changes, for restore and override alike.
        getView().setChangeDefaultSize(true);
        if (defaultSet) {
            // Restoring defaults deletes the key so the default value applies again; any other
            // change is stored as a Double.
            removeProperty(key);
        } else {
            updateProperty(key, value, ValueType.Double);
        }
    }

    public int getColumnCount() {
        // With no stored count the screen shows two tables.
        Integer tableCount = settings().getIntegerProperty(DxProperty.tableCount + "." + getName());

        if (tableCount == null) {
            tableCount = 2;
        }

        return tableCount;
    }

    @Override
    public void close() {
        // After the base close, the controller also unregisters from the service bus and drops its
        // market view.
        super.close();
        if (serviceBus_ == null)
            throw new IllegalStateException("GenericServiceBus in AbstractService is null");
        serviceBus_.unregister(this);

        marketView_ = null;
    }

    public void toggleWindow(String controllerName, Point location) {
        // Opens the named controller at the given point, aligned to its south-east.
        ClientRequest request = new ClientRequest(ClientRequest.Action.OPEN_VIEW, controllerName, true);
        request.setData(ClientRequest.Data.POSITION, location);
        request.setData(ClientRequest.Data.ALIGNMENT, SwingConstants.SOUTH_EAST);
        send(request);
    }

    public FontSize getViewFontSize() {
        String viewSize = settings().getStringProperty(DxProperty.viewFontSize + "." + getName());

        // The main Screen always uses the global font size, matching the keys it registers in
        // ready; other views use their own size unless it is empty.
        if (viewSize.isEmpty() || getName().equals(TraderControllerName.Screen.name())) {
            return (FontSize) settings().getEnumProperty(DxProperty.fontSize);
        } else {
            return FontSize.valueOf(viewSize);
        }
    }

    public String getMarketDisplayName() {

        return marketView_.getDisplayName();
    }
}
