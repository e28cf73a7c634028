package com.zentavia.dx.client.loader.loader;

import com.zentavia.client.events.ClientEvent;
import com.zentavia.client.events.ClientRequest;
import com.zentavia.client.framework.mvc.ViewController;
import com.zentavia.client.gui.MyProfile;
import com.zentavia.client.gui.swing.dataHandling.ItemsAction;
import com.zentavia.client.gui.swing.settings.ISettingsModel;
import com.zentavia.client.gui.swing.settings.Settings;
import com.zentavia.client.model.obj.Audit;
import com.zentavia.client.model.obj.Product;
import com.zentavia.client.model.obj.Query;
import com.zentavia.client.model.obj.QueryReply;
import com.zentavia.client.model.obj.Quote;
import com.zentavia.client.model.obj.QuoteEvent;
import com.zentavia.client.model.obj.Update;
import com.zentavia.client.model.obj.User;
import com.zentavia.comm.dto.dx.QueryRequest;
import com.zentavia.comm.msg.AppObject;
import com.zentavia.dx.client.loader.QuoteEventLoader;
import com.zentavia.dx.client.loader.client.BaseClient;
import com.zentavia.dx.client.loader.loader.Object.EventItem;
import com.zentavia.htx.common.dto.AuditAction;
import com.zentavia.htx.common.dto.QuoteState;
import com.zentavia.htx.common.dto.UpdateField;
import com.zentavia.util.DateUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

/**
 * Loads a day's quote events and market audits from the source server and replays a range of them
 * onto the target server, each quote through a connection of its own trader. The replay keeps the
 * original gaps between events, shortened by the time scale. With a "date" argument the same runs
 * without a window and the program ends when the replay is done.
 */
@SuppressWarnings("serial")
public class LoaderController extends ViewController<LoaderView, LoaderModel> {

    /** The longest a replayed update waits for the target to give the new quote its id. */
    private static final long QUOTE_ID_WAIT_MS = 3000;
    /** The longest the script waits for the source server's replies. */
    private static final long LOAD_WAIT_SECONDS = 30;
    /** The longest a new connection waits for the data the server sends after a login. */
    private static final long READY_WAIT_MS = 5000;

    /** Connecting, querying and replaying run here, one after the other, off the event thread. */
    private final ExecutorService worker_ = Executors.newSingleThreadExecutor(r -> {
        Thread thread = new Thread(r, "loader");
        // a script keeps the program alive until it ends it with its status
        thread.setDaemon(!QuoteEventLoader.script_);
        return thread;
    });

    private volatile String sourceServer_;
    private volatile String targetServer_;
    /**
     * Divides the real gaps between events; every place here that sets it keeps it at 1 or more.
     */
    private volatile int timeScale_ = 1;
    /**
     * Cleared to pause; replay checks it before each event and during each wait.
     */
    private volatile boolean running_ = false;
    private volatile boolean usersLoaded_ = false;

    /** Users that have a connection to the target, in the order they were connected. */
    private final Set<String> targetUsers_ = Collections.synchronizedSet(new LinkedHashSet<String>());
    /** The last source event replayed for each source quote id. */
    private final Map<String, QuoteEvent> replayed_ = Collections.synchronizedMap(new HashMap<String, QuoteEvent>());
    /** Connections that have had the data the server sends after a login; it takes quotes after that. */
    private final Set<BaseClient> ready_ = Collections.synchronizedSet(new HashSet<BaseClient>());

    /**
     * Both lists are guarded by this controller's lock, which load and loaded hold.
     */
    private final List<EventItem> quoteEvents_ = new ArrayList<EventItem>();
    private final List<EventItem> auditEvents_ = new ArrayList<EventItem>();
    /**
     * Counted down once per reply; load renews it with a count of 2. It starts at 0, so waiting
     * before any load returns at once.
     */
    private volatile CountDownLatch loading_ = new CountDownLatch(0);

    public LoaderController(ISettingsModel settingsModel) {
        super(settingsModel, "Loader");
        List<String> hosts = Settings.getTestServerHosts();
        if (hosts != null && !hosts.isEmpty()) {
            // server.host=SOURCE,TARGET: the target starts on the second host given, if there is one
            sourceServer_ = hosts.get(0);
            // With a single host, source and target are the same server.
            targetServer_ = hosts.get(hosts.size() > 1 ? 1 : 0);
        }
    }

    @Override
    protected LoaderView initView() {
        // script mode runs without a display and builds no window
        return QuoteEventLoader.script_ ? null : new LoaderView(this);
    }

    @Override
    protected LoaderModel initModel() {
        LoaderModel model = new LoaderModel(this);
        // the view sits, shown, inside the main window
        model.getInfo().show().attach();
        return model;
    }

    @Override
    public void init() throws Exception {
        super.init();
        if (QuoteEventLoader.script_) {
            // On the worker, so init returns before the script's long waits begin.
            worker_.submit(this::runScript);
        }
    }

    @Override
    public void onEvent(ClientEvent ce) {
        if (ce.getAction() == ClientEvent.Action.MY_QUOTE_TRANSACTED && ce.getData() instanceof QuoteEvent) {
            // Handed to edtLater, the way this controller makes its other model and view changes.
            edtLater(() -> quoteEdited((QuoteEvent) ce.getData()));
        }
    }

    // ------------------------------------------------------------------ called by the view

    public void changeSourceServer(String server) {
        // The same server again keeps the existing connection.
        if (server == null || server.equals(sourceServer_)) {
            return;
        }
        sourceServer_ = server;
        // Removal and reconnect run in the worker's order, so a load queued later uses the new
        // source.
        worker_.submit(() -> {
            getModel().removeSourceClient();
            connectSource();
        });
    }

    public void changeTargetServer(String server) {
        if (server == null || server.equals(targetServer_)) {
            return;
        }
        // Cleared before the disconnect is queued: the worker runs one task at a time, so the
        // disconnect runs only after the current replay has seen this and returned.
        running_ = false;
        targetServer_ = server;
        worker_.submit(this::disconnectTarget);
    }

    /**
     * Asks the source server for the quote events and market audits of the day; the table shows
     * them as the replies arrive.
     */
    public void queryEvents(Date date) {
        if (date == null) {
            log_.warn("No date to load events for");
            return;
        }
        // On the worker, so it runs after any replay already queued.
        worker_.submit(() -> load(date));
    }

    /**
     * Replays the rows from the selected one (or the first) to the first end point onto the target.
     */
    public void executeQuoteEvents(String target) {
        if (running_) {
            log_.info("Already replaying");
            return;
        }
        // The same target keeps its connections; a new one has the old connections dropped before
        // this replay connects.
        changeTargetServer(target);
        // The rows are taken here, on the caller's thread, before the worker runs.
        List<EventItem> items = getView().getEvents();
        // Set before submitting, so a second call is refused even before the worker starts.
        running_ = true;
        worker_.submit(() -> replay(items));
    }

    /** Pauses the replay after the event it is on. */
    public void stopExecute() {
        running_ = false;
    }

    /** Stops the replay and forgets what was replayed, so the next start begins afresh. */
    public void restartExecute() {
        // The flag drops first so the replay stops; the clearing is queued behind it.
        running_ = false;
        worker_.submit(() -> {
            getModel().clearQuotes();
            replayed_.clear();
        });
    }

    /** Opens the quote window, which shows the selected quote event or takes a new one. */
    public void editQuote() {
        send(new ClientRequest(ClientRequest.Action.OPEN_VIEW, "Quote", false));
    }

    public String getTargetServer() {
        return targetServer_;
    }

    public void sendQuoteSelected(QuoteEvent quoteEvent) {
        send(new ClientEvent(ClientEvent.Action.MARKET_ENTRY_SELECTED, quoteEvent));
    }

    /**
     * Sets the target server's time scale (through any connection to it; kept for the next replay
     * when there is none) and the pace of the replay.
     */
    public void setServerTimeScale(int scale) {
        // 0 or less becomes 1, which also keeps the division in replay off zero.
        timeScale_ = Math.max(1, scale);
        BaseClient client = anyTargetClient();
        // false from sendTimeScale, meaning no session, is treated like having no connection.
        if (client != null && client.sendTimeScale(timeScale_)) {
            log_.info("Time scale of {} set to {}", client.getAddress(), timeScale_);
        } else {
            log_.info("Time scale {} kept for the next replay", timeScale_);
        }
    }

    // ------------------------------------------------------------------ what the servers send

    /**
     * Called on the connection's thread for every object a server sends.
     */
    @SuppressWarnings("unchecked")
    public void received(BaseClient client, AppObject.Type type, Object data) {
        if (type == AppObject.Type.QueryReply && data instanceof QueryReply) {
            QueryReply<Object> reply = (QueryReply<Object>) data;
            QueryRequest request = reply.getQuery() == null ? null : reply.getQuery().getRequest();
            // A null result counts as empty, so the reply still counts down the latch.
            List<Object> result = reply.getResult() == null ? new ArrayList<Object>() : reply.getResult();
            if (request == QueryRequest.quoteHistory || request == QueryRequest.audits) {
                loaded(request, result);
            } else if (request == QueryRequest.products && !getModel().getProductsLoaded()) {
                getModel().loadProducts((List<Product>) (List<?>) result);
            } else if (request == QueryRequest.conversations) {
                // The users arrive with the conversations reply; the flag lets runScript go on.
                getModel().loadUers((List<User>) (List<?>) result);
                usersLoaded_ = true;
            }
        } else if (type == AppObject.Type.User && data instanceof User) {
            List<User> users = new ArrayList<User>();
            users.add((User) data);
            getModel().loadUers(users);
        } else if (type == AppObject.Type.MarketDepths) {
            // the book comes last of what a login brings
            synchronized (ready_) {
                ready_.add(client);
                // Wakes connectTargetUsers, which waits on this set.
                ready_.notifyAll();
            }
        } else if (type == AppObject.Type.QuoteEvent && data instanceof QuoteEvent) {
            targetQuoteEvent(client, (QuoteEvent) data);
        } else if (type == AppObject.Type.InfoMessage) {
            log_.info("{}: {}", client, data);
        }
    }

    /** The target's answer to a replayed quote: the quote takes the target's id and state. */
    private void targetQuoteEvent(BaseClient client, QuoteEvent event) {
        // Matched on the source quote id that post stored the quote under.
        String key = event.getClOrdId();
        Quote quote = key == null ? null : getModel().getQuote(key);
        if (quote == null) {
            return;
        }
        synchronized (quote) {
            // A negative event id is taken as the target refusing the quote.
            if (event.getId() != null && event.getId() < 0) {
                log_.warn("{} rejected source quote {}: {}", client, key, event.getMessage());
                quote.setState(QuoteState.KILL);
            } else {
                quote.setId(event.getQuoteId());
                quote.setState(event.getState());
                quote.setPrice(event.getPrice());
                quote.setDisplayQty(event.getDisplayQty());
                quote.setHiddenQty(event.getHiddenQty());
                quote.setFilledQty(event.getFilledQty());
            }
            // Wakes waitForId. After a refusal the id stays 0, so that wait still runs to its
            // limit.
            quote.notifyAll();
        }
    }

    /**
     * Synchronized: the two replies must not interleave with each other or with load clearing the
     * lists.
     */
    private synchronized void loaded(QueryRequest request, List<Object> result) {
        List<EventItem> items = EventItem.Convert(result);
        if (items == null) {
            items = new ArrayList<EventItem>();
        }
        // Each reply replaces only its own list, so the table is rebuilt from both whichever reply
        // comes first.
        if (request == QueryRequest.quoteHistory) {
            quoteEvents_.clear();
            quoteEvents_.addAll(items);
        } else {
            auditEvents_.clear();
            auditEvents_.addAll(items);
        }
        List<EventItem> events = new ArrayList<EventItem>(quoteEvents_);
        events.addAll(auditEvents_);
        // List.sort is stable, so a quote event and an audit with the same time keep the quote
        // first.
        events.sort((a, b) -> DateUtil.compare(a.getTime(), b.getTime()));
        getModel().setEvents(events);
        log_.info("Loaded {} {} from {}", items.size(), request, sourceServer_);
        if (!QuoteEventLoader.script_) {
            // A copy, so the view does not share the list the model holds.
            edtLater(() -> getModel().process(new ItemsAction<EventItem>(ItemsAction.Action.RELOAD, new ArrayList<EventItem>(events))));
        }
        // Counted down even for an empty reply; two replies release runScript.
        loading_.countDown();
    }

    // ------------------------------------------------------------------ work off the event thread

    private BaseClient connectSource() {
        BaseClient client = getModel().getSourceClient();
        if (client != null) {
            return client;
        }
        // BaseClient reads the host from the shared Settings when it is made; the lock keeps
        // another connect from changing the address between the set and that read.
        synchronized (MyProfile.getInstance()) {
            Settings.setAddress(sourceServer_);
            getModel().connectSourceClient();
        }
        return getModel().getSourceClient();
    }

    /** Asks the source for the day's events; false when there is no connection to it. */
    private boolean load(Date date) {
        BaseClient source = connectSource();
        if (source == null || !source.isConnected()) {
            log_.error("No connection to the source server {}", sourceServer_);
            return false;
        }
        // The lists are cleared and the latch renewed before the queries go out, so no reply lands
        // in old lists or counts down an old latch.
        synchronized (this) {
            quoteEvents_.clear();
            auditEvents_.clear();
            loading_ = new CountDownLatch(2);
        }
        // Sent without waiting; the replies come to received on the connection's thread.
        source.send(AppObject.Type.Query, new Query(QueryRequest.quoteHistory, date));
        source.send(AppObject.Type.Query, new Query(QueryRequest.audits, date));
        return true;
    }

    private void disconnectTarget() {
        // Iterates a copy; going through the synchronized set directly would need its lock.
        for (String username : new ArrayList<String>(targetUsers_)) {
            getModel().removeClient(username);
        }
        targetUsers_.clear();
        // A reconnect must get its initial data again before it counts as ready.
        ready_.clear();
        getModel().clearQuotes();
        replayed_.clear();
    }

    private BaseClient anyTargetClient() {
        for (String username : new ArrayList<String>(targetUsers_)) {
            BaseClient client = getModel().findClient(username);
            if (client != null && client.isConnected()) {
                return client;
            }
        }
        return null;
    }

    /** One connection to the target for each trader of the quote events. */
    private void connectTargetUsers(List<EventItem> items) {
        // One connection per trader, made in the order of each trader's first quote event.
        Set<String> users = new LinkedHashSet<String>();
        for (EventItem item : items) {
            if (item.isQuote() && item.getQuoteEvent().getTraderUsername() != null) {
                users.add(item.getQuoteEvent().getTraderUsername());
            }
        }
        for (String username : users) {
            BaseClient client = getModel().findClient(username);
            // A dead connection is removed before addClient is asked for one.
            if (client != null && !client.isConnected()) {
                getModel().removeClient(username);
            }
            synchronized (MyProfile.getInstance()) {
                Settings.setAddress(targetServer_);
                getModel().addClient(username);
            }
            // Only users with a live connection are recorded.
            if (getModel().findClient(username) != null && getModel().findClient(username).isConnected()) {
                targetUsers_.add(username);
            }
        }
        // the target ignores quotes of a connection that has not had its initial data yet
        long end = System.currentTimeMillis() + READY_WAIT_MS;
        // One deadline for all: together the connections wait at most READY_WAIT_MS (5 s), not 5 s
        // each.
        for (String username : users) {
            BaseClient client = getModel().findClient(username);
            if (client == null) {
                continue;
            }
            synchronized (ready_) {
                long left;
                // A connection still not ready at the deadline is used anyway; nothing fails.
                while (!ready_.contains(client) && (left = end - System.currentTimeMillis()) > 0) {
                    try {
                        ready_.wait(left);
                    } catch (InterruptedException e) {
                        Thread.currentThread().interrupt();
                        // The interrupt is kept, so the sleeps in replay end at once.
                        return;
                    }
                }
            }
        }
    }

    private void replay(List<EventItem> items) {
        try {
            connectTargetUsers(items);
            // After connecting, since setting the scale needs a live target connection.
            setServerTimeScale(timeScale_);
            int done = 0;
            Date previous = null;
            for (EventItem item : items) {
                if (!running_) {
                    log_.info("Replay paused after {} events", done);
                    return;
                }
                if (item.isExecuted()) {
                    // a row replayed before a pause keeps the timing of the rows after it
                    previous = item.getTime();
                    continue;
                }
                if (previous != null && item.getTime() != null) {
                    // Example: events at 10:00:00 and 10:00:30 at scale 10 wait 30 000 / 10 = 3
                    // 000 ms. An event earlier than the one before gives a negative wait, which
                    // returns at once.
                    waitFor((item.getTime().getTime() - previous.getTime()) / timeScale_);
                    if (!running_) {
                        log_.info("Replay paused after {} events", done);
                        return;
                    }
                }
                // An event without a time leaves previous null, so the next event runs without
                // waiting.
                previous = item.getTime();
                execute(item);
                done++;
                if (QuoteEventLoader.script_) {
                    // Script mode has no view, so the row is marked here.
                    item.setExecuted(true);
                } else {
                    edtLater(() -> {
                        getView().selectQuoteEvent(item);
                        getView().updateQuoteEvent(item);
                    });
                }
            }
            log_.info("Replayed {} events onto {}", done, targetServer_);
        } catch (Exception e) {
            log_.error("Replay failed", e);
        } finally {
            running_ = false;
        }
    }

    /** Sleeps in short steps so a pause takes effect at once. */
    private void waitFor(long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        long left;
        // Stops early once running_ is false, leaving the rest of the wait unused.
        while (running_ && (left = end - System.currentTimeMillis()) > 0) {
            Thread.sleep(Math.min(left, 100));
        }
    }

    private void execute(EventItem item) throws InterruptedException {
        if (item.isMarketEntry()) {
            Audit audit = item.getMarketEntry();
            String productId = audit.getString("productId");
            // Only market-entry audits that name a product change the set of products.
            if (productId == null || audit.getCategory() == null || !audit.getCategory().isMarketEntry()) {
                return;
            }
            Product product = new Product();
            // A productId that is not a number throws and ends the whole replay.
            product.setId(Long.parseLong(productId));
            if (audit.getAction() == AuditAction.Delete) {
                getModel().removeProduct(product);
            } else if (audit.getAction() == AuditAction.Add && !getModel().hasProduct(product.getId())) {
                getModel().addProduct(product);
            }
            return;
        }
        QuoteEvent event = item.getQuoteEvent();
        if (event == null || event.getQuoteId() == null) {
            return;
        }
        // Until products are loaded, every product passes.
        if (getModel().getProductsLoaded() && !getModel().hasProduct(event.getProductId())) {
            log_.info("Skipped event {}: product {} is not in the markets", event.getId(), event.getProductId());
            return;
        }
        BaseClient client = getModel().findClient(event.getTraderUsername());
        if (client == null || !client.isConnected()) {
            log_.warn("Skipped event {}: no connection for {}", event.getId(), event.getTraderUsername());
            return;
        }
        // Quotes are kept under the source quote id as a string.
        String key = String.valueOf(event.getQuoteId());
        Quote quote = getModel().getQuote(key);
        QuoteEvent last = replayed_.get(key);
        QuoteState state = event.getState();

        if (quote == null) {
            // A quote first seen already dead is never posted.
            if (state == null || state.isKilled()) {
                return;
            }
            post(client, key, event);
        } else if (state != null && state.isKilled()) {
            // Only the first kill is sent; later kill events for the same quote are dropped.
            if (last == null || !last.getState().isKilled()) {
                // Waits up to QUOTE_ID_WAIT_MS (3 s) for the target's id; without one the update
                // is sent with the quote as it stands.
                Update update = new Update(waitForId(quote));
                update.update(UpdateField.state, QuoteState.KILL);
                if (event.getKillReason() != null) {
                    update.update(UpdateField.killReason, event.getKillReason());
                }
                client.send(AppObject.Type.Update, update);
            }
        } else if (last != null && client.getUsername().equals(event.getUser())) {
            // the trader's own amend; fills made by others happen again on the target by themselves
            Update update = new Update(waitForId(quote));
            if (!equal(event.getPrice(), last.getPrice())) {
                update.update(UpdateField.price, event.getPrice());
            }
            // The two sizes go together: a change in either sends both.
            if (!equal(event.getTotalQty(), last.getTotalQty()) || !equal(event.getDisplayQty(), last.getDisplayQty())) {
                update.update(UpdateField.totalQty, event.getTotalQty());
                update.update(UpdateField.displayQty, event.getDisplayQty());
            }
            if (event.getNoHighlight() != last.getNoHighlight()) {
                update.update(UpdateField.noHighlight, event.getNoHighlight());
            }
            if (!update.isEmpty()) {
                client.send(AppObject.Type.Update, update);
            }
        }
        // Recorded even when nothing was sent, so the next amend is compared with this event.
        replayed_.put(key, event);
    }

    /** Posts the quote as it first stood, its whole size, keyed by the source quote id. */
    private void post(BaseClient client, String key, QuoteEvent event) {
        Quote quote = new Quote();
        quote.setProduct(event.getProduct());
        quote.setProductId(event.getProductId());
        quote.setDir(event.getDir());
        quote.setPrice(event.getPrice());
        quote.setYield(event.getYield());
        // Fills already shown on the source are added back so the target starts at full size: 3
        // displayed and 2 filled post 5, with 0 filled.
        quote.setDisplayQty(value(event.getDisplayQty()) + value(event.getFilledQty()));
        quote.setHiddenQty(value(event.getHiddenQty()));
        quote.setFilledQty(0.0);
        quote.setType(event.getType());
        quote.setOrderType(event.getOrderType());
        quote.setApproach(event.getApproach());
        quote.setTradeCode(event.getTradeCode());
        quote.setBrokerUsername(event.getBrokerUsername());
        quote.setTraderUsername(event.getTraderUsername());
        quote.setOffscreen(event.getOffscreen());
        quote.setNoHighlight(event.getNoHighlight());
        quote.setAllOrNone(event.getAllOrNone());
        quote.setStopFlashing(event.getStopFlashing());
        quote.setEitherOr(event.getEitherOr());
        quote.setFok(event.getFok());
        quote.setFas(event.getFas());
        quote.setLots(event.getLots());
        quote.setTradeTimeOnly(event.getTradeTimeOnly_());
        // The source quote id goes with the quote.
        quote.setOrigClOrdId(key);
        // Stored before sending, so an answer arriving at once finds the quote.
        getModel().addQuote(key, quote);
        client.send(AppObject.Type.Quote, quote);
    }

    /** The quote, once the target has answered with its id (or the wait ran out). */
    private Quote waitForId(Quote quote) throws InterruptedException {
        synchronized (quote) {
            long end = System.currentTimeMillis() + QUOTE_ID_WAIT_MS;
            long left;
            // An id of 0 means no answer yet; a refusal leaves it at 0 as well.
            while (quote.getId() == 0 && (left = end - System.currentTimeMillis()) > 0) {
                quote.wait(left);
            }
        }
        return quote;
    }

    private static double value(Double d) {
        return d == null ? 0.0 : d;
    }

    private static boolean equal(Double a, Double b) {
        // Null reads as 0, so null and 0.0 are equal; a difference under 1e-9 counts as unchanged.
        return Math.abs(value(a) - value(b)) < 1e-9;
    }

    // ------------------------------------------------------------------ the quote window

    /** An event edited in the quote window replaces its row; a new one is added. */
    private void quoteEdited(QuoteEvent quoteEvent) {
        List<EventItem> events = getModel().getEvents();
        for (EventItem item : events) {
            // Identity, not equals: the window edits the very event object the row holds.
            if (item.getQuoteEvent() == quoteEvent) {
                getModel().process(new ItemsAction<EventItem>(ItemsAction.Action.UPDATE, item));
                return;
            }
        }
        EventItem item = new EventItem(quoteEvent);
        events.add(item);
        // Sorted into place by time, so a replay takes it in order.
        events.sort((a, b) -> DateUtil.compare(a.getTime(), b.getTime()));
        getModel().process(new ItemsAction<EventItem>(ItemsAction.Action.ADD, item));
    }

    // ------------------------------------------------------------------ script mode

    /**
     * Loads the day from the source, replays the events between start and end onto the target at
     * the given scale, and ends the program.
     */
    private void runScript() {
        // Every early return and failure exits with 1; only a full run sets 0.
        int status = 1;
        try {
            sourceServer_ = QuoteEventLoader.SOURCE_;
            targetServer_ = QuoteEventLoader.TARGET_;
            timeScale_ = Math.max(1, QuoteEventLoader.SCALE_);
            // Lenient, unlike timeOf: an out-of-range field rolls over instead of failing.
            Date day = new SimpleDateFormat("yyyy-MM-dd").parse(QuoteEventLoader.DATE_);
            Date start = QuoteEventLoader.START_ == null ? null : timeOf(day, QuoteEventLoader.START_);
            Date end = QuoteEventLoader.END_ == null ? null : timeOf(day, QuoteEventLoader.END_);
            log_.info("Replaying {} from {} onto {}, scale {}, from {} to {}", QuoteEventLoader.DATE_, sourceServer_,
                    targetServer_, timeScale_, start, end);

            if (!load(day)) {
                return;
            }
            // 30 s for both replies together; running out ends the script with status 1.
            if (!loading_.await(LOAD_WAIT_SECONDS, TimeUnit.SECONDS)) {
                log_.error("The source server {} did not answer in {} s", sourceServer_, LOAD_WAIT_SECONDS);
                return;
            }
            // the users (and so the domain each one logs in with) come with the source's first push
            long until = System.currentTimeMillis() + LOAD_WAIT_SECONDS * 1000;
            // A second wait of up to 30 s for the users; the replay goes on without them when it
            // runs out.
            while (!usersLoaded_ && System.currentTimeMillis() < until) {
                Thread.sleep(100);
            }

            List<EventItem> items = new ArrayList<EventItem>();
            for (EventItem item : getModel().getEvents()) {
                Date time = item.getTime();
                // Both bounds are inclusive; an event without a time is always kept.
                if (time != null && (start != null && time.before(start) || end != null && time.after(end))) {
                    continue;
                }
                items.add(item);
            }
            log_.info("{} of {} events to replay", items.size(), getModel().getEvents().size());
            running_ = true;
            // Called directly, not submitted, so the wait below follows the whole replay.
            replay(items);
            // closing before the target has answered the posted quotes would lose the last of them
            for (String key : new ArrayList<String>(replayed_.keySet())) {
                // Each quote waits up to 3 s in turn, so n unanswered quotes delay the exit by up
                // to 3n s.
                waitForId(getModel().getQuote(key));
            }
            status = 0;
        } catch (Exception e) {
            log_.error("Script failed", e);
        } finally {
            // Runs on every path, so the connections close before the exit.
            getModel().close();
            log_.info("Script done");
            // Needed because in script mode the worker thread is not a daemon and would keep the
            // program alive.
            System.exit(status);
        }
    }

    /** "HH:mm", "HH:mm:ss" or "HH:mm:ss.SSS" on the day, or a whole "yyyy-MM-dd HH:mm:ss". */
    private static Date timeOf(Date day, String text) throws ParseException {
        // parse ignores text after a match, so the longer forms come first; with HH:mm first,
        // "10:30:45" would read as 10:30.
        String[] patterns = { "yyyy-MM-dd HH:mm:ss", "HH:mm:ss.SSS", "HH:mm:ss", "HH:mm" };
        for (String pattern : patterns) {
            SimpleDateFormat format = new SimpleDateFormat(pattern);
            // Strict: "25:00" fails instead of rolling into the next day.
            format.setLenient(false);
            try {
                Date parsed = format.parse(text);
                if (pattern.startsWith("yyyy")) {
                    return parsed;
                }
                Calendar time = Calendar.getInstance();
                time.setTime(parsed);
                // The date part comes from day and the time fields from the parsed value, both in
                // the default time zone.
                Calendar result = Calendar.getInstance();
                result.setTime(day);
                result.set(Calendar.HOUR_OF_DAY, time.get(Calendar.HOUR_OF_DAY));
                result.set(Calendar.MINUTE, time.get(Calendar.MINUTE));
                result.set(Calendar.SECOND, time.get(Calendar.SECOND));
                result.set(Calendar.MILLISECOND, time.get(Calendar.MILLISECOND));
                return result.getTime();
            } catch (ParseException e) {
                // try the next form
            }
        }
        throw new ParseException("Cannot read the time '" + text + "'", 0);
    }
}
