/*
 * Client-side in-memory cache of market views and their entries, markets, products, block-book
 * entries, trades, the user's own quotes, quote history, auctions and reference prices; server
 * messages update it and the client queries it. Market entries for one product share a single
 * bid/offer depth pair, held through the per-product lists in entries_, so a depth update applied
 * through the first entry reaches every view showing that product. Incoming depths flow through
 * update(MarketDepth, ...) into entry updates, price-change detection against remembered bid and
 * offer prices, and a fair-price threshold check built from the cached cusip and future prices.
 * Products must be loaded before the market views or block-book entries that refer to them, since
 * entries for unknown product ids are skipped; markets may arrive before or after views and are
 * linked either way. Only the show-quote lists are guarded by synchronized blocks.
 */
package com.zentavia.client.model;

import com.google.common.base.Predicate;
import com.google.common.collect.Iterables;
import com.zentavia.calc.Calculation;
import com.zentavia.client.business.QuoteKnowledge;
import com.zentavia.client.events.ModelEvent;
import com.zentavia.client.gui.MyProfile;
import com.zentavia.client.gui.color.UserPropertyUtils;
import com.zentavia.client.gui.security.ProductExpiredUtil;
import com.zentavia.client.gui.swing.dataHandling.ItemsAction;
import com.zentavia.client.gui.swing.settings.ISettingsModel;
import com.zentavia.client.model.obj.Auction;
import com.zentavia.client.model.obj.AuctionMarket;
import com.zentavia.client.model.obj.BlockMarket;
import com.zentavia.client.model.obj.Market;
import com.zentavia.client.model.obj.MarketDepth;
import com.zentavia.client.model.obj.MarketEntry;
import com.zentavia.client.model.obj.MarketView;
import com.zentavia.client.model.obj.Product;
import com.zentavia.client.model.obj.Products;
import com.zentavia.client.model.obj.Quote;
import com.zentavia.client.model.obj.QuoteEvent;
import com.zentavia.client.model.obj.Revenue;
import com.zentavia.client.model.obj.Security;
import com.zentavia.client.model.obj.SwapTrade;
import com.zentavia.client.model.obj.Trade;
import com.zentavia.client.model.obj.User;
import com.zentavia.client.model.obj.UserGroup;
import com.zentavia.client.model.obj.compare.MarketViewComparator;
import com.zentavia.dataHandling.ZentaviaMap;
import com.zentavia.dx.settings.DxProperty;
import com.zentavia.htx.common.dto.AuctionState;
import com.zentavia.htx.common.dto.MarketPrice;
import com.zentavia.htx.common.dto.MxPrice;
import com.zentavia.htx.common.dto.ProductType;
import com.zentavia.htx.common.dto.QuoteDirection;
import com.zentavia.htx.common.dto.QuoteState;
import com.zentavia.htx.common.util.HtxBusinessUtil;
import com.zentavia.lang.assertion.Assertion;
import com.zentavia.lang.ext.Pair;
import com.zentavia.util.DateHelper;
import com.zentavia.util.DoubleHelper;
import com.zentavia.util.NumericUtil;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicLong;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Caches objects for the client.
 */
public class Model {

	/**
	 * Static and atomic, so every Model instance and concurrent caller draws distinct ids;
	 * incrementAndGet means the first id handed out is 10000001.
	 */
	private final static AtomicLong GLOBAL_COUNTER_FOR_MARKET_ENTRY_IDS = new AtomicLong(10000000);

    private final Logger log_ = LoggerFactory.getLogger(getClass());


    /**
     * View names in display order: new views are appended and a rename keeps the old position,
     * unlike the unordered marketViews_ map.
     */
    private final List<String> marketNames_ = new ArrayList<String>();
    private final Map<String, MarketView> marketViews_ = new HashMap<String, MarketView>();

    /**
     * Product id to every market entry showing that product, across all views; the first entry in
     * each list owns the depth objects the later ones share. Keys are never removed, so a list can
     * stay behind empty.
     */
    private final Map<Long, List<MarketEntry>> entries_ = new HashMap<Long, List<MarketEntry>>();
    private final Map<Long, BlockMarket> blockBookEntries_ = new HashMap<Long, BlockMarket>();

    private final Map<Long, Trade> trades_ = new HashMap<Long, Trade>();
    private final Map<Long, Quote> myQuotes_ = new HashMap<Long, Quote>();

    private final Map<Long, Map<Long, QuoteEvent>> quoteHistory_ = new HashMap<Long, Map<Long, QuoteEvent>>();
    /**
     * Last remembered bid price per product, compared against each new depth in updatePrices to
     * decide whether to mark a price change; pricesOffer_ plays the same role for offers.
     */
    private final Map<Long, Double> pricesBid_ = new HashMap<Long, Double>();
    private final Map<Long, Double> pricesOffer_ = new HashMap<Long, Double>();
    private final Products products_ = new Products();
    private final Map<Integer, String> hotKeys_ = new HashMap<Integer, String>();
    private final List<UserGroup> userGroups_ = new ArrayList<UserGroup>();

    private Auction activeAuction_;
    private final Map<Long, Auction> auctions_ = new HashMap<Long, Auction>();

    private final Map<Long, Market> markets_ = new HashMap<Long, Market>();
    private final Map<Long, List<Quote>> showQuotes_ = new HashMap<Long, List<Quote>>();

	/**
	 * Settings source for the current username (quote ownership, depth merges) and for the broker
	 * split size used to pick a split market view.
	 */
	private final ISettingsModel model_;


	
	/**
	 * Cusip-keyed cash prices, read by fair-price and threshold calculations; the anonymous
	 * subclass supplies the cusip as the key, matching the cusip lookups in getPrice and
	 * calculateFairPrice.
	 */
	private final ZentaviaMap<MarketPrice> marketPrices_ = new ZentaviaMap<MarketPrice>(){
		protected String key(MarketPrice marketPrice){
			return marketPrice.getCusip();
		}
	};
	
	/**
	 * Future prices keyed by their short name, which getPrice(symbol, expiry) rebuilds with
	 * MxPrice.getShortName to look them up.
	 */
	private final ZentaviaMap<MxPrice> mxPrices_ = new ZentaviaMap<MxPrice>(){
		protected String key(MxPrice anchor){
			return anchor.getShortName();	
		}
	};


	
    public Model(ISettingsModel model) {
		super();
		model_ = model;
	}
    
    public static long getNewMarketEntryId() {
        return GLOBAL_COUNTER_FOR_MARKET_ENTRY_IDS.incrementAndGet();
    }

    /**
     * Resets the caches for a fresh load; markets_ and showQuotes_ are not cleared here, so their
     * contents survive the call.
     */
    public void clear() {
        marketNames_.clear();
        marketViews_.clear();
        entries_.clear();
        blockBookEntries_.clear();
        trades_.clear();
        myQuotes_.clear();
        quoteHistory_.clear();
        pricesBid_.clear();
        pricesOffer_.clear();
        products_.clear();
        hotKeys_.clear();
        userGroups_.clear();
        auctions_.clear();
        marketPrices_.clear();
        mxPrices_.clear();

        activeAuction_ = null;
    }

    /**
     * Applies a quote event to the cache of the user's own quotes. It returns null for a null
     * quote, an auction quote or a stale update, and returns the server quote uncached when the
     * server rejected it (quote id -1). Otherwise it returns the cached instance, either newly
     * stored or merged in place.
     */
    Quote updateMyQuote(QuoteEvent quoteEvent) {
        Quote serverQuote = quoteEvent.getQuote(); // depending on server it
                                                        // may be a new object or
                                                        // existing object
        if (serverQuote == null) {
            log_.warn("Received a null quote with quote component");
            return null;
        }
        if (serverQuote.getAuctionId() != null) {
            // this is an auction quote which we do not display
            return null;
        }

        if (quoteEvent.getQuoteId() == -1) {
            // couldn't accept the quote
            log_.info("Quote was not accepted by the server: " + serverQuote.getState());
            return serverQuote;
        }

        Quote quote = myQuotes_.get(quoteEvent.getQuoteId());
        if (quote == null) {
            log_.debug("New quote");
            quote = serverQuote;
            myQuotes_.put(quoteEvent.getQuoteId(), quote);
        } else {
            // updating existing price
            if (serverQuote.getUpdatedTime().before(quote.getUpdatedTime())) {
                log_.info("Should ignore this quote, we already have a later one");
                return null;
            }

            log_.debug("Updating existing quote");
            SmartUpdater.updateQuote(quote, serverQuote);
        }

        return quote;
    }

    void updateMyQuotes(List<Quote> quotes) {
        for (Quote quote : quotes) {
            updateMyQuote(quote);
        }
    }

    /**
     * Bulk-load variant keyed by the quote's own id rather than the event's id; existing quotes
     * are merged in place so that holders of the cached instance see the change.
     */
    private Quote updateMyQuote(Quote quote) {
        if (myQuotes_.containsKey(quote.getId())) {
            // update the cached quote in place
            Quote existingQuote = myQuotes_.get(quote.getId());
            SmartUpdater.updateQuote(existingQuote, quote);
            return existingQuote;
        }

        myQuotes_.put(quote.getId(), quote);
        return quote;
    }
    
    //need this relationship so when the bulk markets are loaded we can update the entries appropriately
    void updateMarkets(List<Market> markets) {
    	for (Market market : markets) {
            updateMarket(market);
        }
    }
     
    /**
     * Markets are keyed by product id; linking afterwards covers views that were loaded before
     * this market arrived.
     */
    void updateMarket(Market market) {
    	
    	markets_.put(market.getProduct().getId(), market);
    	updateMarketInEntry(market);
    	
    }
    /**
     * Walks every entry of every view and fills in the market only where it is still missing, so a
     * market already set on an entry is never replaced.
     */
    private void updateMarketInEntry(Market market){
    	
    	for (Map.Entry<String, MarketView> curEntry: marketViews_.entrySet()){    		 
    		Set<MarketEntry> entries = curEntry.getValue().getEntries();
    		for (MarketEntry entry: entries){
    			if (entry.getProduct().getId() == market.getProduct().getId()){
    				if (entry.getMarket() == null){ //we are here when the market view is loaded before the bulk market
    					entry.setMarket(market);
    				}
    			}
    		}
    		    		    		
    	}

    }

	/**
	 * Collects repo products among the cached markets that the expiry check does not flag, using a
	 * cutoff three months before today, formatted as MM/dd/yy. Products without a market in
	 * markets_ are never returned.
	 */
	public List<Product> getRepoProducts() {
		Date EXPIRE_DATE = DateHelper.addMonths(new Date(), -3);
		String defaultDate = DateHelper.dateToStr(EXPIRE_DATE, "MM/dd/yy");
		return markets_.values().stream().map(Market::getProduct).filter(p -> p.isRepo() && !ProductExpiredUtil.isProductExpired(p, defaultDate))
				.collect(Collectors.toList());
	}

    /**
     * Sums trade count, revenue, target and volume over the list, skipping null fields rather than
     * failing, and writes the totals into the given Revenue with team id 100. Every element must
     * be a Revenue, or the cast throws.
     */
    private void calcTotal(Revenue total, List<?> revenues) {
        int numTrades = 0;
        double totalRevenue = 0;
        double target = 0;
        double volume = 0;

        for (Object obj : revenues) {
            Revenue revenue = (Revenue) obj;
            if (revenue.getNumTrades() != null) {
                numTrades += revenue.getNumTrades().intValue();
            }

            if (revenue.getRevenue() != null) {
                totalRevenue += revenue.getRevenue().doubleValue();
            }
            if (revenue.getTarget() != null) {
                target += revenue.getTarget().doubleValue();
            }
            if (revenue.getVolume() != null) {
                volume += revenue.getVolume().doubleValue();
            }
        }
        total.setNumTrades(numTrades);
        total.setRevenue(totalRevenue);
        total.setTarget(target);
        total.setVolume(volume);
        total.setTeamId(100L);
    }

    String getHotKey(int id) {
        return hotKeys_.get(id);
    }

    /**
     * The hot-key value is "marketName.lineNumber", the format loadHotKey parses back; rebinding
     * an id overwrites its previous value.
     */
    public void remember(int id, MarketEntry entry) {
    	String key = entry.getMarketName() + "." + entry.getLineNumber();
        log_.info("remembering [" + id + "] [" + key + "]");
        registerHotKey(id, key);
    }

    void registerHotKey(int id, String value) {
        hotKeys_.put(id, value);
    }

    MarketEntry loadHotKey(int id) {
        if (!hotKeys_.containsKey(id)) {
            return null;
        }
        String key = hotKeys_.get(id);
        String marketName = key.substring(0, key.lastIndexOf("."));
        String lineNumber = key.substring(key.lastIndexOf(".") + 1);
        MarketView mv = findMarketView(marketName);
        if (mv != null) {
            return mv.findEntry(Integer.parseInt(lineNumber));
        }
        return null;
    }

    MarketView findMarketView(String marketName) {
        return marketViews_.get(marketName);
    }

    List<Quote> getMyQuotes() {
        return new ArrayList<Quote>(myQuotes_.values());
    }

    /**
     * Returns a read-only snapshot: later trade updates do not change it, and callers cannot
     * modify the cache through it.
     */
    public Collection<Trade> getTrades() {
        return Collections.unmodifiableCollection(new ArrayList<Trade>(trades_.values()));
    }

    /**
     * Returns true when the view name is new. For a known name the existing view object is kept so
     * that references to it stay valid: its attributes are copied over, its old entries are
     * removed from the per-product lists before its entry set is cleared, and the new entries are
     * added to it. That keeps entries_ from holding entries no longer in any view.
     */
    boolean updateMarketView(MarketView mvNew) {
        String marketName = mvNew.getName();
        boolean newEntry;
        if (!marketViews_.containsKey(marketName)) {
            newEntry = true;

            // it's new
            marketViews_.put(marketName, mvNew);
            marketNames_.add(marketName);
            for (MarketEntry entry : mvNew.getEntries()) {
                addMarketEntry(mvNew, entry);
            }
        } else {
            newEntry = false;
            MarketView mvOld = marketViews_.get(marketName);
            mvOld.setDisplayName(mvNew.getDisplayName());
            mvOld.setDynamicRule(mvNew.getDynamicRule());
            mvOld.setEmoji(mvNew.getEmoji());
            
            for (MarketEntry existingEntry : mvOld.getEntries()) {
                List<MarketEntry> entries = entries_.get(existingEntry.getProduct().getId());
                entries.remove(existingEntry);
            }
            mvOld.clearEntries();
            for (MarketEntry entry : mvNew.getEntries()) {
                addMarketEntry(mvOld, entry);
            }
        }
        return newEntry;
    }

    /**
     * Entries with an unknown product id are dropped without being added to the view, except id
     * -1, which is kept with whatever product the entry already carries. All entries of one
     * product share the first entry's depth objects, so one depth update reaches every view
     * showing that product.
     */
    void addMarketEntry(MarketView mv, MarketEntry entry) {
        log_.debug("Adding market entry {}", entry);
        if (entry.getMarket() == null){  //if the market view is loaded after the bulk products
        	entry.setMarket(findMarketByProductId(entry.getProductId()));
        }
        long productId = entry.getProductId();
        Product existingProduct = products_.findProduct(productId);
        if (existingProduct != null) {
            entry.setProduct(existingProduct);
        } else {
            if (productId != -1L) {
                    log_.info("Could not find product {}", productId);
                    return;
            }
        }

        mv.add(entry);
        if (!entries_.containsKey(productId)) {
            entries_.put(productId, new ArrayList<MarketEntry>());
        }
        List<MarketEntry> entries = entries_.get(productId);
        if (entries.isEmpty()) {
            entry.setDepthBid(new MarketDepth(entry.getProduct(), QuoteDirection.B));
            entry.setDepthOffer(new MarketDepth(entry.getProduct(), QuoteDirection.O));
        } else {
            entry.setDepthBid(entries.get(0).getDepthBid());
            entry.setDepthOffer(entries.get(0).getDepthOffer());
        }
        entries.add(entry);
    }

    /**
     * Returns product id to cached block market for the requested ids that have one; ids without a
     * block market are simply absent from the map.
     */
    Map<Long, BlockMarket> findBBEntries(Set<Long> productIds) {
        Map<Long, BlockMarket> list = new HashMap<>();
        for (BlockMarket entry : blockBookEntries_.values())
            for (Long pid : productIds) {
                if (entry.getProduct().getId() == pid) {
                    list.put(pid, entry);
                    break;
                }
            }
        return list;
    }

    Market findMarketByProductId(Long productId) {
        return markets_.get(productId);
    }

    /**
     * The name is removed from the ordered list even when no view exists under it. Only the view's
     * own entry set is cleared; the per-product lists in entries_ are not touched here.
     */
    MarketView deleteMarketView(String name) {
        marketNames_.remove(name);

        MarketView mv = marketViews_.get(name);
        if (mv == null) {
            log_.info("Trying to delete a null market view. this shouldn't happen.");
            return null;
        }
        if (!mv.getEntries().isEmpty()) {
            mv.getEntries().clear();
        }
        marketViews_.remove(mv.getName());

        return mv;
    }

    /**
     * Example: names [A, B, C] with B renamed to X become [A, X, B, C] after the insert and [A, X,
     * C] after the removal, so X keeps B's position. Entries are renamed too, because hot-key
     * values are built from entry.getMarketName().
     */
    MarketView renameMarketView(String oldName, String newName) {
        MarketView mv = marketViews_.get(oldName);
        mv.setName(newName);
        marketViews_.put(newName, mv);
        marketViews_.remove(oldName);
        marketNames_.add(marketNames_.indexOf(oldName), newName);
        marketNames_.remove(oldName);
        for (MarketEntry entry : mv.getEntries()) {
            entry.setMarketName(newName);
        }
        return mv;
    }

    String[] getMarketViewNames() {
        return marketNames_.toArray(new String[marketNames_.size()]);
    }

    /**
     * The depth objects stay on the remaining entries of the product, so removing the first entry
     * does not detach the shared depth from the others.
     */
    void removeMarketEntry(MarketView mv, MarketEntry entry) {
        List<MarketEntry> entries = entries_.get(entry.getProductId());
        if (entries != null) {
            entries.remove(entry);
        } else {
            /* we are trying to remove a market entry which is not in cached market entries. so should never happen */
            log_.info("FIXME: We are removing a market entry which is not in the cache. Moreover, there is no cache for its product");
        }
        /* depths are updated by the new depth as they arrive all the time so no need to clear them */
        mv.remove(entry);
    }

    /**
     * Block-book entries follow the same product rules as market entries: unknown ids other than
     * -1 are rejected with null. The first entry for a product gets a fresh bid/offer depth pair
     * tagged with its block-book id and seeded with the market's last buy or sell price; later
     * entries are merged into the cached one. The cached instance is returned, not the argument.
     */
    BlockMarket addBlockBookEntry(BlockMarket entry) {
        long productId = entry.getProductId();
        Product existingProduct = products_.findProduct(productId);
        Market market = markets_.get(productId);
        if (existingProduct != null) {
            entry.setProduct(existingProduct);
        } else {
            if (productId != -1L) {
                    log_.info("Could not find product {}", productId);
                    return null;
            }
        }
        if (blockBookEntries_.get(productId) == null) {
            MarketDepth depthB = new MarketDepth(entry.getProduct(), QuoteDirection.B);
            depthB.setBlockBookId(entry.getId());
            depthB.setLastPrice((market != null) ? market.getLastPriceBuy() : null);
            entry.setBidDepth(depthB);

            MarketDepth depthO = new MarketDepth(entry.getProduct(), QuoteDirection.O);
            depthO.setBlockBookId(entry.getId());
            depthO.setLastPrice((market != null) ? market.getLastPriceSell() : null);
            entry.setOfferDepth(depthO);
            blockBookEntries_.put(entry.getProductId(), entry);

        } else {
            SmartUpdater.update(blockBookEntries_.get(productId), entry);
        }
        return findBlockMarket(productId);
    }

    BlockMarket removeBlockBookEntry(Long productId) {
       return blockBookEntries_.remove(productId);
    }

    public MarketView getMarketView(String name) {
        return marketViews_.get(name);
    }

    public Trade delete(Long tradeId) {
        return trades_.remove(tradeId);
    }

    /**
     * Quote history is grouped by product and keyed by event id, so reloading an event with the
     * same id replaces the earlier one.
     */
    public void load(List<QuoteEvent> quoteEvents) {
        for (QuoteEvent qe : quoteEvents) {
			addHistory(qe);
        }
    }

    private void addHistory(QuoteEvent qe) {
        // auction quotes are not kept in the history
        if (qe.getQuote() != null && qe.getQuote().getAuctionId() != null)
            return;

        long productId = qe.getProductId();

        log_.debug("Adding history for product [" + productId + "] " + qe);

        Map<Long, QuoteEvent> quoteEvents = quoteHistory_.get(productId);
        if (quoteEvents == null) {
            log_.debug("First product");
            quoteEvents = new HashMap<Long, QuoteEvent>();
            quoteHistory_.put(productId, quoteEvents);
        }
        quoteEvents.put(qe.getId(), qe);
    }

    public void add(QuoteEvent quoteEvent) {

        // auction quotes are not kept in the history
        if (quoteEvent.getQuote() != null && quoteEvent.getQuote().getAuctionId() != null)
            return;

        addHistory(quoteEvent);
    }

    void loadTrades(List<Trade> trades) {
        log_.debug("Adding " + trades.size() + " trades");

        for (Trade trade : trades) {
            update(trade);
        }
    }

    /**
     * Returns the trade the UI should show, with ADD or UPDATE. A new trade is stored as given.
     * For a known id the existing instance is kept and the incoming data merged into it, using the
     * swap merge when the incoming trade's product is a swap, which requires both trades to be
     * SwapTrade instances.
     */
    public Pair<Trade, ItemsAction.Action> update(Trade trade) {
        Assertion.notNull(trade);
        Assertion.notNull(trade.getId());

        Trade existing = trades_.get(trade.getId());

        if (existing == null) {
            log_.debug("Adding with trade [" + trade + "]");
            trades_.put(trade.getId(), trade);

            // Linking after the put means a related trade that arrives later can still find this
            // one in trades_.
            trade = setExpandedInfo(trade);

            return new Pair<Trade, ItemsAction.Action>(trade, ItemsAction.Action.ADD);

        } else {
            log_.debug("Updating with trade [" + trade + "]");


            trade = setExpandedInfo(trade);

            if (trade.getProduct().isSwap()){
            	SmartUpdater.updateSwapTrade((SwapTrade)existing, (SwapTrade)trade);
            } else {
            	SmartUpdater.updateTrade(existing, trade);
            }          
            return new Pair<Trade, ItemsAction.Action>(existing, ItemsAction.Action.UPDATE);
        }
    }

    /**
     * Links only to trades already cached: a sibling link is set on both trades, a parent link
     * only on this trade. If the related trade arrives later, the link is made only when that
     * later trade names this one.
     */
    private Trade setExpandedInfo(Trade trade) {
        if (trade.getExpandedSiblingId() != null) {
            // Set up the sibling link
            Trade sibling = trades_.get(trade.getExpandedSiblingId());
            if (sibling != null) {
                sibling.setSibling(trade);
                trade.setSibling(sibling);
            }
        }
        if (trade.getExpandedTradeId() != null) {
            // Set up the parent link
            Trade expanded = trades_.get(trade.getExpandedTradeId());
            if (expanded != null) {
                trade.setParent(expanded);
            }
        }
        return trade;
    }

    public void update(List<Product> products) {
        for (Product product : products) {
            products_.add(product);
        }
    }

    public void add(Product product) {
        products_.add(product);
    }

    public void delete(Product product) {
        products_.remove(product);
    }

    public Products getProducts() {
        return products_;
    }

    /**
     * Counts products that have an entry list, including lists emptied by removals, since keys are
     * never removed from entries_.
     */
    int getNumEntries() {
        return entries_.size();
    }

    // No flash is set on start-up
    public List<MarketEntry> update(MarketDepth md, boolean flashPrice, boolean startUp) {

        boolean setFlash = false;

        // For traders, entries flash only when the depth contains one of the user's own quotes and
        // the update is not part of start-up.
        if (MyProfile.isTrader()) {
            setFlash = UserPropertyUtils.tradeContainsMyQuote(md, model_.getMyUsername());
            setFlash = setFlash && !startUp;
        }

        // The list is copied so the returned value does not change when entries are added or
        // removed later. Its first element holds the depth pair that all entries of the product
        // share.
        List<MarketEntry> entries = new ArrayList<MarketEntry>(findEntriesToUpdate(md.getProduct().getId()));
        
        // ------------- determine if the worse price can be saved
        if (MyProfile.isBroker()) {
        	// Read before the entries are updated below, so the old depth still holds the previous
        	// values that the worse-price merge compares against.
        	MarketDepth oldDepth = entries.get(0).getDepth(md.getDir());

            SmartUpdater.updateElectronicWorsePrice(oldDepth, md);
        }
        //----------
        
        for (MarketEntry entry : entries) {
            entry.update(md, model_.getMyUsername());
            // Each entry gets its own copy of the product's show-quote list, so later add/remove
            // calls do not alter lists already handed out.
            entry.setShowQuotes(getProductShowQuotes(entry.getProduct().getId()));
            if (setFlash) {
                entry.setFlashTime(new Date());
            }
        }
        // Price-change detection and the threshold check use the first entry's depth, which is the
        // shared depth object every entry was just updated with.
        updatePrices(entries.get(0).getDepth(md.getDir()), flashPrice);


        checkThreshold(entries.get(0).getMarket(), entries.get(0).getDepth(md.getDir()));

        // A block market for the same product keeps its last price in step with the regular depth.
        BlockMarket entry = findBlockMarket(md.getProductId());
        if (entry != null) {
            entry.getDepth(md.getDir()).setLastPrice(md.getLastPrice());
        }

        return entries;
    }

    /**
     * Merges the incoming depth into the cached block market's bid or offer depth, chosen by
     * direction, and returns that block market.
     */
    public BlockMarket updateBlockMarket(MarketDepth md) {
        BlockMarket entry = findBlockMarket(md.getProductId());
        SmartUpdater.update(md.getDir().isBid() ? entry.getBidDepth() : entry.getOfferDepth(), md, model_.getMyUsername());
        return entry;
    }

    /**
     * Returns the live list from entries_, not a copy, so callers see and affect the cache;
     * findEntries is the copying variant.
     */
    List<MarketEntry> findEntriesToUpdate(long productId) {
        if (entries_.containsKey(productId)) {
            return entries_.get(productId);
        }
        return new ArrayList<MarketEntry>();
    }

    /**
     * One cusip can map to several products, so the result joins the entry lists of all of them.
     */
    List<MarketEntry> findEntriesToUpdate(String cusip) {
        List<MarketEntry> entries = new ArrayList<MarketEntry>();
        for (Long productId : products_.findProductsByCusip(cusip)) {
            if (entries_.containsKey(productId)) {
                entries.addAll(entries_.get(productId));
            }
        }
        return entries;
    }

    /**
     * Always returns a fresh list, so callers may modify it; addShowQuote and removeShowQuote rely
     * on this to build a new list and then store it.
     */
    List<Quote> getProductShowQuotes(Long productId) {
        List<Quote> list = showQuotes_.get(productId);
        if (list == null) {
            return new ArrayList<Quote>();
        } else {
            return new ArrayList<Quote>(list);
        }
    }

    /**
     * Future products are skipped entirely. The first depth seen for a product and side marks a
     * change only when it has a price and flashing is requested. Later depths mark a change when
     * the price moves by more than equalDecimal allows, or appears or disappears, and they set the
     * worse-price flag when both prices are positive and compare lower.
     */
    private void updatePrices(MarketDepth md, boolean flashPrice) {

        if (md.getProduct().getType().isFutureProduct()) {
            return;
        }

        Map<Long, Double> prices = md.getDir().isBid() ? pricesBid_ : pricesOffer_;

        if (!prices.containsKey(md.getProduct().getId())) {
            if (md.getPrice() != null && flashPrice) {
                log_.debug("Price change: " + md.getPrice() + " " + md.getProduct());
                md.markPriceChange();
            }
        } else {

            Double newPrice = md.getPrice();
            Double oldPrice = prices.get(md.getProduct().getId());

            // Set whether a worse price was given up
            md.setIsWorsePrice(
                newPrice != null
                && oldPrice != null
                && newPrice > 0
                && oldPrice > 0
                && HtxBusinessUtil.compare(newPrice, oldPrice, md.getDir().isBid(), md.getProduct().getType(), md.getProduct().getUnit().isPrice()) < 0
                );

            if (newPrice != null && oldPrice != null && !NumericUtil.equalDecimal(newPrice, oldPrice)) {
                log_.debug("Price change: new [" + newPrice + "] old [" + oldPrice + "] " + md.getProduct());
                md.markPriceChange();

            } else if ((newPrice != null && oldPrice == null) || (newPrice == null && oldPrice != null)) {
                log_.debug("Price change: new [" + newPrice + "] old [" + oldPrice + "] " + md.getProduct());
                md.markPriceChange();
            }
        }

        // a depth with trades resets the remembered price
        if (md.getTrades().isEmpty()) {
            prices.put(md.getProduct().getId(), md.getPrice());
        } else {
            prices.put(md.getProduct().getId(), null);
        }

    }

    List<MarketEntry> findEntries(long productId) {
        if (entries_.containsKey(productId)) {
            return new ArrayList<MarketEntry>(entries_.get(productId));
        }
        return new ArrayList<MarketEntry>();
    }

    BlockMarket findBlockMarket(long productId) {
        return blockBookEntries_.get(productId);
    }

    Product findProduct(String securityCode) {
        return products_.findProductByCode(securityCode);
    }

    Product findRollByCode(String code1, String code2) {
        return products_.findRollByCode(code1, code2);
    }

    Product findBasisByCode(String code1, String code2) {
        return products_.findBasisByCode(code1, code2);
    }

    Product findBoxByCode(String code1, String code2, String code3, String code4) {
        return products_.findBoxByCode(code1, code2, code3, code4);
    }

    Product findButterflyByCode(String code1, String code2, String code3) {
        return products_.findButterflyByCode(code1, code2, code3);
    }

    Product findProductByCusip(String cusip) {
        return products_.findProductByCusip(cusip);
    }

    Product findProductByCode(String code) {
        return products_.findProductByCode(code);
    }

    Product findFutureByCode(String code) {
        return products_.findFutureByCode(code);
    }

    Product findRepoByCusip(String cusip) {
        return products_.findRepoByCusip(cusip);
    }

    Product findProductById(Long productId) {
        return products_.findProduct(productId);
    }

    MarketView findMarketView(String marketName, int lineNumber) {
        int numMatchingMarkets = 0;
        for (String existingMarketName : marketViews_.keySet()) {
            if (existingMarketName.equals(marketName)) {
                numMatchingMarkets++;
            } else {
                int index = existingMarketName.indexOf("-");
                String mvName = index > 0 ? existingMarketName.substring(0, index) : existingMarketName;
                if (mvName.equals(marketName)) {
                    numMatchingMarkets++;
                }
            }
        }

        if (numMatchingMarkets == 1) {
            return findMarketView(marketName);
        }

        int index = determineMarketIndex(lineNumber);

        return findMarketView(marketName + "-" + (index + 1));
    }

    /**
     * Appends without checking for duplicates; clear() empties the list.
     */
    void loadUserGroups(List<UserGroup> userGroups) {
        log_.debug("Adding " + userGroups.size() + " userGroups");

        for (UserGroup userGroup : userGroups) {
            userGroups_.add(userGroup);
        }
    }

    /**
     * Returns 0 when there are no views or none has an id.
     */
    long maxMarketViewId() {
        long max = 0;
        for (MarketView mv : marketViews_.values()) {
            if (mv.getId() != null && mv.getId() > max) {
                max = mv.getId();
            }
        }
        return max;
    }

    /**
     * Returns the live values of the auction map, so later updates show through it.
     */
    public Collection<Auction> getAuctions() {
        return auctions_.values();
    }


    /**
     * Merges a known auction with the server copy and returns either DELETED_AUCTION with null or
     * AUCTION with the merged instance, depending on the server's object state. An unknown auction
     * is stored after any missing depths are created, and ADDED_AUCTION with null is returned. The
     * same result is returned when an auction without markets is skipped, so callers cannot tell
     * the two cases apart from the result.
     */
    Pair<ModelEvent.Action, Object> updateAuction(Auction fromServer) {
        Auction localAuction = getAuction(fromServer.getId());
        if (localAuction != null) {
            localAuction = AuctionManager.mergeAuctionWithServerAuction(localAuction, fromServer);
            for (AuctionMarket market : localAuction.getAuctionMarkets()) {
                if (market.getBidDepth() == null) {
                    log_.warn("Auction bid depth is null " + market);
                }
                if (market.getOfferDepth() == null) {
                    log_.warn("Auction offer depth is null " + market);
                }
            }

            switch (fromServer.getObjectState()) {
                case DELETED:
                    auctions_.remove(fromServer.getId());
                    log_.info("Deleted AUCTION '{}'", fromServer);
                    return new Pair<ModelEvent.Action, Object>(ModelEvent.Action.DELETED_AUCTION, null);
                default:
                    auctions_.put(localAuction.getId(), localAuction);
                    log_.debug("Merged AUCTION '{}'", localAuction);
                    return new Pair<ModelEvent.Action, Object>(ModelEvent.Action.AUCTION, localAuction);
            }
        } else {
            if (fromServer.getAuctionMarkets() == null && fromServer.getState() != AuctionState.Announced
                    && fromServer.getState() != AuctionState.Preview && fromServer.getState() != AuctionState.Open) {
            	// an auction without markets that is not announced, in preview or open is not added
            	return new Pair<ModelEvent.Action, Object>(ModelEvent.Action.ADDED_AUCTION, null);
            }
            // Auction markets may still be null here for announced, preview or open auctions; an
            // empty list is stored so that later merges can iterate it and add markets to it.
            if (fromServer.getAuctionMarkets() == null) {
                fromServer.setAuctionMarkets(new ArrayList<AuctionMarket>());
            }
            // Auction markets may arrive without depths; creating empty ones lets later depth
            // updates merge into them.
            for (AuctionMarket auctionMarket : fromServer.getAuctionMarkets()) {
                if (auctionMarket.getBidDepth() == null) {
                    auctionMarket.setBidDepth(new MarketDepth(auctionMarket.getProduct(), QuoteDirection.B));
                }
                if (auctionMarket.getOfferDepth() == null) {
                    auctionMarket.setOfferDepth(new MarketDepth(auctionMarket.getProduct(), QuoteDirection.O));
                }
            }

            for (AuctionMarket market : fromServer.getAuctionMarkets()) {
                if (market.getBidDepth() == null) {
                    log_.warn("Auction 2 bid depth is null " + market);
                }
                if (market.getOfferDepth() == null) {
                    log_.warn("Auction 2 offer depth is null " + market);
                }
            }
            auctions_.put(fromServer.getId(), fromServer);

            log_.debug("Adding new AUCTION '{}' to the list", fromServer);
            return new Pair<ModelEvent.Action, Object>(ModelEvent.Action.ADDED_AUCTION, null);
        }
    }

    boolean containsRecentMV() {
        return marketViews_.get("Recent") != null;
    }

    /**
     * True when any non-custom view that the user can see, given the user groups, contains the
     * product; custom views never count.
     */
    boolean isProductShownToClient(User user, long productId) {
        for (MarketView marketView : getMarketViews()) {
            if (UserPropertyUtils.containsMarketView(user, marketView, getUserGroups()) && !marketView.isCustom() && marketView.containsProduct(productId)) {
                return true;
            }
        }

        return false;
    }

    /**
     * @return a list of MarketView instances.
     */
    List<MarketView> getMarketViews() {

        // Sorted copy, so callers can iterate without affecting the map and get the comparator's
        // order rather than hash order.
        List<MarketView> views = new ArrayList<MarketView>(marketViews_.values());
        Collections.sort(views, new MarketViewComparator());
        return views;

    }

    public List<UserGroup> getUserGroups() {
        return userGroups_;
    }

    /**
     * Returns the shared depth held by the product's first entry, or null when the product has no
     * entries.
     */
    MarketDepth findDepth(long productId, QuoteDirection dir) {
        if (entries_.containsKey(productId)) {
            List<MarketEntry> entries = entries_.get(productId);
            if (entries.isEmpty()) {
                return null;
            }
            MarketEntry firstEntry = entries.get(0);
            return dir.isBid() ? firstEntry.getDepthBid() : firstEntry.getDepthOffer();
        }

        return null;
    }

    /**
     * @return the existing depth if this is an update to an existing depth,
     * otherwise the depth that was passed in will be returned; null if no
     * auction or auction market is found
     */
    MarketDepth updateAuctionDepth(MarketDepth depth) {
        // An incoming depth with no cached counterpart becomes the cached depth itself; otherwise
        // it is merged into the existing object, so holders of that object see the update.
        MarketDepth existingDepth = getAuctionDepth(depth.getAuctionId(), depth.getAuctionMarketId(), depth.getDir().isBid());
        if (existingDepth == null) {
            existingDepth = depth;

        } else {
            SmartUpdater.update(existingDepth, depth, model_.getMyUsername());
        }

        Auction localAuction = getAuction(existingDepth.getAuctionId());
        if (localAuction == null) {
            log_.warn("No auction found for auctionId {}", existingDepth.getAuctionId());
            return null;
        }
        // The auction market is matched by the depth's product id, not by its auction market id,
        // before the depth is attached on the matching side.
        AuctionMarket auctionMarket = Iterables.find(localAuction.getAuctionMarkets(), new Predicate<AuctionMarket>() {

            @Override
            public boolean apply(AuctionMarket input) {
                return input.getProduct().getId() == depth.getProductId();
            }

        });
        if (auctionMarket == null) {
            log_.warn("No auction market found for product {}", depth.getProductId());
            return null;
        }
        if (depth.getDir() == QuoteDirection.B) {
            auctionMarket.setBidDepth(existingDepth);
        } else {
            auctionMarket.setOfferDepth(existingDepth);
        }
        return existingDepth;
    }

    /**
     * @return may return a null depth
     */
    MarketDepth getAuctionDepth(long auctionId, long auctionMarketId, boolean bidSide) {
        // Null is returned in two cases, an unknown auction or an unknown auction market, each
        // logged with its own message.
        if (!auctions_.containsKey(auctionId)) {
            log_.warn("getAuctionDepth: NO AUCTION for -> auctionId=" + auctionId + ", auctionMarketId=" + auctionMarketId + ", bidSide=" + bidSide);
            return null;
        }
        AuctionMarket auctionMarket = getAuction(auctionId).findAuctionMarket(auctionMarketId);
        if (auctionMarket == null) {
            log_.warn("getAuctionDepth: AUCTION was there but NO AUCTION_MARKET for -> auctionId=" + auctionId + ", auctionMarketId=" + auctionMarketId + ", bidSide="
                    + bidSide);
            return null;
        }

        return bidSide ? auctionMarket.getBidDepth() : auctionMarket.getOfferDepth();
    }

    Auction getActiveAuction() {
        return activeAuction_;
    }

    void setActiveAuction(Auction auc) {
        activeAuction_ = auc;
    }

    /**
     * Only kill events on the user's own quotes are handled. The killer is recorded both on the
     * event's quote and on the cached quote so that either view of the quote shows it.
     */
    void fillKilledBy(QuoteEvent quoteEvent) {
        if (quoteEvent.getState() == QuoteState.KILL && QuoteKnowledge.isMyQuote(quoteEvent, model_.getMyUsername())) {

            // Get the quoteId, try to get it from the quote, but the quote will
            // be null if an ack
            long quoteId = quoteEvent.getQuote() != null ? quoteEvent.getQuote().getId() : quoteEvent.getQuoteId().longValue();

            // Set it on the quote if not null
            if (quoteEvent.getQuote() != null) {
                quoteEvent.getQuote().setKilledBy(quoteEvent.getUser());
            }

            // Set it on the state cache
            if (myQuotes_.containsKey(quoteId)) {
                myQuotes_.get(quoteId).setKilledBy(quoteEvent.getUser());
            }
        }
    }

    void addShowQuote(Quote q) {
        // The lock covers the read, copy and write, so concurrent add and remove calls for a
        // product cannot lose each other's changes.
        synchronized (showQuotes_) {
            List<Quote> quotes = getProductShowQuotes(q.getProduct().getId());
            quotes.add(q);
            showQuotes_.put(q.getProduct().getId(), quotes);
            log_.debug("Added productId=" + q.getProduct().getId() + ", quote=" + q + ", size=" + quotes.size());
        }
    }

    /**
     * Removes every show quote with a matching id from a fresh copy and stores the result, leaving
     * lists already handed to entries unchanged.
     */
    void removeShowQuote(Quote q) {
        synchronized (showQuotes_) {
            List<Quote> quotes = getProductShowQuotes(q.getProduct().getId());
            log_.debug("Check productId=" + q.getProduct().getId() + ", quote=" + q + ", size=" + quotes.size());

            // copy list to avoid concurrent editing
            List<Quote> newList = new ArrayList<Quote>(quotes);
            for (Quote curQuote : newList) {
                log_.debug("compare curQuote=" + curQuote + ", quote=" + q);
                if (curQuote.getId() == q.getId()) {
                    quotes.remove(curQuote);
                    log_.debug("removed " + curQuote);
                }
            }
            showQuotes_.put(q.getProduct().getId(), quotes);
        }
    }

	public Auction getAuction(long id) {
		return auctions_.get(id);
	}
	
	/**
	 * Stores the new cash price and returns the entries of products with this cusip whose
	 * threshold state flipped, so the caller knows which rows to refresh.
	 */
	public Set<MarketEntry> add(MarketPrice price){
		marketPrices_.add(price);
		
		return checkThreshold( price.getCusip()); // return the modified entry.
	}
	/**
	 * For each product with the cusip, only the first entry's market and shared depths are
	 * checked. The non-short-circuit | runs both sides, so both bid and offer flags are refreshed.
	 * When either side flips, every entry of that product is returned.
	 */
	private Set<MarketEntry> checkThreshold(String cusip){
	
		Set<MarketEntry> marketEntryList = new HashSet<MarketEntry>();
		
		if (products_ != null && entries_ != null && products_.getProducts(cusip) != null){
			
			for (Long productId: products_.getProducts(cusip)){ // there could be multiple.
				List<MarketEntry> entries = entries_.get(productId);
				 
		        if (entries != null && !entries.isEmpty()){
		        
		        	MarketEntry entry = entries.get(0);
		        
		        	if ( checkThreshold(entry.getMarket(), entry.getDepthBid()) |  checkThreshold(entry.getMarket(), entry.getDepthOffer()) ){ //both sides of the market need to be checked
		        	
		        		marketEntryList.addAll( entries); // add all the entry; since we are raising alert for individual bid and ask.
		        	 
		        	}		
		        }	
			}
			return marketEntryList;
		}  
		return new HashSet<MarketEntry>();
	}
	
	/**
	 * After storing the future price, each basis product whose future short name matches gets a
	 * recomputed fair price on its market; basis products without a cached market are skipped.
	 */
	public void add(MxPrice price){
		mxPrices_.add(price);
		/* looks up the affected basis and adjust fair price  */
		
		for (Product product: products_.asList() ){
			
			if (product.isBasis()){
				// convert the short name as per MXPrice
				String productShortName = MxPrice.getShortName(product.getSecurity2().getSymbol().name(), product.getSecurity2().getMaturity());
				
				if (productShortName.equals(price.getShortName())){
					Double spread = calculateFairPrice(product);
					Market market = markets_.get(product.getId());
					if (market != null){
						market.setFairPrice(spread);
					}	
				} 
				
			}
		}

	}
	
	
	/**
	 * Returns null for missing inputs and for product types other than cash, roll, box and basis.
	 * Cash uses the mid price rounded to 3 places, a box takes the difference of its two roll fair
	 * prices rounded to 4, and a basis subtracts anchor times conversion factor from the mid
	 * price: mid 100.25, anchor 110.0 and factor 0.9 give 100.25 - 99.0 = 1.25.
	 */
	public Double calculateFairPrice(Product product){
		Double fairPrice = null;
		
		if (product.getType().isCash()) {
			MarketPrice price = marketPrices_.get(product.getSecurity1().getCusip() );
			if (price == null){
				return null;
			}
			fairPrice = DoubleHelper.round(price.getRoundedMidPrice(), 3);
		} else if (product.getType().isRoll()) {
			fairPrice = calculateRollFairPrice(product);
		} else if (product.getType().isBox()) {
			Double rollFairPrice1 = calculateRollFairPrice(product.getProduct1());
			Double rollFairPrice2 = calculateRollFairPrice(product.getProduct2());
			if (rollFairPrice1 == null || rollFairPrice2 == null) { return null; }
			
			fairPrice = DoubleHelper.round(rollFairPrice1 - rollFairPrice2,4);
			
		} else if (product.getType().isBasis()) {
			MarketPrice marketPrice = marketPrices_.get(product.getSecurity1().getCusip() );
			if ( marketPrice == null || marketPrice.getMidPrice() == null) { return null; }
			
			MxPrice mxPrice = getPrice(product.getSecurity2().getSymbol().name(), product.getSecurity2().getMaturity());    
			if (mxPrice == null || mxPrice.getAnchor() == null) { return null;}
			
			fairPrice = marketPrice.getMidPrice().doubleValue() - mxPrice.getAnchor() * product.getConversionFactor(); 
		} 

        return fairPrice;
	}

	/**
	 * Needs cached cash prices for both securities; either one missing gives null.
	 */
	private Double calculateRollFairPrice(Product product) { 
		MarketPrice price1 = marketPrices_.get(product.getSecurity1().getCusip() );
		MarketPrice price2 = marketPrices_.get(product.getSecurity2().getCusip() );
		
		if (price1 == null || price2 == null) {
			return null;
		}

		return Calculation.calculateFairPrice(price1,price2);
	}

	/** Helper method: To round the fair prices of markets for threshold checking below. */
	private Double getRoundedFairPrice(Market market) {					
		// Bonds more than 365 days from maturity are rounded on a 0.005 step, everything else on
		// 0.001, before the threshold comparison.
		if (market.getFairPrice() == null) {
			return null;
		}
		
		if (market.getProduct().getType() == ProductType.BOND && DateHelper.diffDays(new Date(), market.getProduct().getSecurity1().getMaturity()) > 365) {
			//round to the nearest 0.005
			return DoubleHelper.round(market.getFairPrice(), 4, 0.005);
		} else {
			 return DoubleHelper.round(market.getFairPrice(), 4, 0.001);
		}
	}

	/**
	 * Recomputes the market's fair price, then returns true only when the depth's within-threshold
	 * flag flips. A missing fair price or a missing depth price clears the flag. The benchmark is
	 * fair price plus threshold, with the sign reversed for offers and for cash: a cash bid with
	 * fair 99.500 and threshold 0.010 gives 99.490, a non-cash bid 99.510. Any compare result
	 * other than -1 counts as within. A product without a configured threshold always gives false.
	 */
	boolean checkThreshold(Market market, MarketDepth md) {
		if (market == null || md == null) {
			return false;		
		}
		
		/* Update fair price */
		Market setMarket = market;
		setMarket.setFairPrice(calculateFairPrice(market.getProduct()));
		
		Double fairPrice = getRoundedFairPrice(market);
		Double price = md.getPrice();
		
		Double threshold = MarketPriceMatrix.getThreshold(market.getProduct());
		if (threshold == null) {
			return false;
		}
		
		if (fairPrice == null){
			if (md.isWithinThreshold()) {
				md.setWithinThreshold(false);
				return true;
			}
		} else if (price != null) {
			int isCash = market.getProduct().getType().isCash() ? -1 : 1;
			int isBid = md.getDir().isBid() ? 1 : -1;
			
			double priceBenchmark = DoubleHelper.round(fairPrice + threshold*isBid*isCash, 3);
			int comparePrice = HtxBusinessUtil.compare(price, priceBenchmark , md.getDir().isBid(), market.getProduct().getType(), market.getProduct().getType().isCash());
			
			if (comparePrice != -1 && !md.isWithinThreshold()) {
				md.setWithinThreshold(true);
				return true;
			} else if (comparePrice == -1 && md.isWithinThreshold()) {
				md.setWithinThreshold(false);
				return true;
			}

		} else if (md.isWithinThreshold()) {
			md.setWithinThreshold(false);
			return true;
		}

		return false;
	}
	
	public MarketPrice getPrice(String cusip){
		return marketPrices_.get(cusip);
	}
		
	public MxPrice getPrice(String symbol, Date expiry){
		return mxPrices_.get(MxPrice.getShortName(symbol, expiry));
	}

    /**
     * Looks up the future price by the security's alias, which must match the short-name key used
     * by mxPrices_; null when no price is cached.
     */
    public Double getAnchorPrice(Security future) {
        MxPrice price = mxPrices_.get(future.getAlias());
        if (price == null) {
            return null;
        }
        return mxPrices_.get(future.getAlias()).getAnchor();
    }


    /**
     * Unlike calculateFairPrice, this uses the future's trade price and a conversion factor
     * computed from the bond's coupon and maturity and the future's maturity and symbol. Null
     * unless both prices and the mid price are present.
     */
    public Double getBasisFairPrice(Product basis) {
        MxPrice futurePrice = this.getPrice(basis.getSecurity2().getSymbol().name(), basis.getSecurity2().getMaturity());
        MarketPrice marketPrice = this.getPrice(basis.getSecurity1().getCusip());

        if (futurePrice != null && marketPrice != null && marketPrice.getMidPrice() != null) {
            double conversionFactor = Calculation.calculateConversionFactor(basis.getSecurity1().getCoupon(), basis.getSecurity1().getMaturity(),
                    basis.getSecurity2().getMaturity(), basis.getSecurity2().getSymbol());
            double fvPrice = marketPrice.getMidPrice().doubleValue();
            return fvPrice - futurePrice.getTrade() * conversionFactor;
        }
        return null;
    }


    private int determineMarketIndex(int lineNumber) {
        return lineNumber / model_.getIntegerProperty(DxProperty.brokerSplitSize);
    }

    public Trade getTrade(Long id) {
         return trades_.get(id);
    }
}
