// Stand-in for the trading server: markets, books, matching, trades and the auction, in memory.
package stubs.server;

import com.zentavia.comm.dto.dx.PersistenceState;
import com.zentavia.comm.msg.AppObject;
import com.zentavia.htx.common.dto.Auction;
import com.zentavia.htx.common.dto.AuctionMarket;
import com.zentavia.htx.common.dto.AuctionState;
import com.zentavia.htx.common.dto.Audit;
import com.zentavia.htx.common.dto.AuditAction;
import com.zentavia.htx.common.dto.AuditCategory;
import com.zentavia.htx.common.dto.BlockMarket;
import com.zentavia.htx.common.dto.EventAction;
import com.zentavia.htx.common.dto.InfoMessage;
import com.zentavia.htx.common.dto.Market;
import com.zentavia.htx.common.dto.MarketDepth;
import com.zentavia.htx.common.dto.MarketDepths;
import com.zentavia.htx.common.dto.MarketEntry;
import com.zentavia.htx.common.dto.MarketState;
import com.zentavia.htx.common.dto.MarketView;
import com.zentavia.htx.common.dto.MessageType;
import com.zentavia.htx.common.dto.OrderType;
import com.zentavia.htx.common.dto.Product;
import com.zentavia.htx.common.dto.ProductType;
import com.zentavia.htx.common.dto.Quote;
import com.zentavia.htx.common.dto.QuoteApproach;
import com.zentavia.htx.common.dto.QuoteDirection;
import com.zentavia.htx.common.dto.QuoteEvent;
import com.zentavia.htx.common.dto.QuoteKillReason;
import com.zentavia.htx.common.dto.QuoteState;
import com.zentavia.htx.common.dto.QuoteType;
import com.zentavia.htx.common.dto.Trade;
import com.zentavia.htx.common.dto.TradeDetail;
import com.zentavia.htx.common.dto.TradeDirection;
import com.zentavia.htx.common.dto.TradeState;
import com.zentavia.htx.common.dto.TradeType;
import com.zentavia.htx.common.dto.Update;
import com.zentavia.htx.common.dto.UpdateField;
import com.zentavia.htx.common.dto.UserGroup;
import com.zentavia.htx.common.dto.UserGroupType;
import com.zentavia.htx.common.util.HtxBusinessUtil;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * The books of the normal markets, the block book and the auction. Every method runs under this
 * object's lock and pushes what changed through the outbox. Objects handed to the outbox are
 * snapshots (or never change again), because they are encoded later on the connections' threads.
 */
final class Exchange {

	/** Where the exchange pushes app objects. */
	interface Outbox {
		void toUser(String username, AppObject.Type type, Object data);

		void toAll(AppObject.Type type, Object data);
	}

	private static final Logger log_ = LoggerFactory.getLogger(Exchange.class);
	private static final double EPS = 1e-9;

	private enum Kind { MARKET, BLOCK, AUCTION }

	/** A quote the exchange holds, with its visible peak size and its time priority. */
	private static final class Order {
		final Quote quote_;
		final Book book_;
		double peak_;
		long seq_;

		Order(Quote quote, Book book) {
			quote_ = quote;
			book_ = book;
		}

		double remaining() {
			return quote_.getDisplayQty() + quote_.getHiddenQty();
		}

		boolean live() {
			return quote_.getState() == QuoteState.LIVE;
		}

		String owner() {
			return quote_.getTraderUsername();
		}
	}

	/** Both sides of one product in one kind of market. */
	private final class Book {
		final Kind kind_;
		final Product product_;
		final Long blockBookId_;
		final Long auctionId_;
		final Long auctionMarketId_;
		final List<Order> bids_ = new ArrayList<>();
		final List<Order> offers_ = new ArrayList<>();
		/** Flashing trades of the side that was dealt on; in the auction, every trade on both. */
		final List<Trade> bidTrades_ = new ArrayList<>();
		final List<Trade> offerTrades_ = new ArrayList<>();
		Date bidDt_ = nextEventDt();
		Date offerDt_ = bidDt_;

		Book(Kind kind, Product product, Long blockBookId, Long auctionId, Long auctionMarketId) {
			kind_ = kind;
			product_ = product;
			blockBookId_ = blockBookId;
			auctionId_ = auctionId;
			auctionMarketId_ = auctionMarketId;
		}

		List<Order> side(QuoteDirection dir) {
			return dir.isBid() ? bids_ : offers_;
		}

		List<Trade> trades(QuoteDirection dir) {
			return dir.isBid() ? bidTrades_ : offerTrades_;
		}

		void touch(QuoteDirection dir) {
			if (dir.isBid()) {
				bidDt_ = nextEventDt();
			} else {
				offerDt_ = nextEventDt();
			}
		}

		/** Best price first; equal prices keep their time priority. */
		void sort(QuoteDirection dir) {
			Comparator<Order> byPrice = (a, b) -> -compare(a.quote_.getPrice(), b.quote_.getPrice(), dir.isBid());
			side(dir).sort(byPrice.thenComparingLong(o -> o.seq_));
		}

		int compare(Double p1, Double p2, boolean buy) {
			return HtxBusinessUtil.compare(p1, p2, buy, product_.getType(), product_.getUnit().isPrice());
		}

		MarketDepth depth(QuoteDirection dir) {
			MarketDepth depth = new MarketDepth();
			depth.setDir(dir);
			depth.setProductId(product_.getId());
			depth.setEventDt(dir.isBid() ? bidDt_ : offerDt_);
			List<Quote> quotes = new ArrayList<>();
			for (Order order : side(dir)) {
				quotes.add(new Quote(order.quote_));
			}
			depth.setQuotes(quotes);
			List<Trade> trades = new ArrayList<>();
			for (Trade trade : trades(dir)) {
				trades.add(copy(trade, false));
			}
			depth.setTrades(trades);
			Market market = markets_.get(product_.getId());
			depth.setLastPrice(dir.isBid() ? market.getLastPriceBuy() : market.getLastPriceSell());
			depth.setBlockBookId(blockBookId_);
			depth.setAuctionId(auctionId_);
			depth.setAuctionMarketId(auctionMarketId_);
			return depth;
		}
	}

	private final Seed seed_;
	private final Outbox out_;
	private final ScheduledExecutorService timer_ = Executors.newSingleThreadScheduledExecutor(r -> {
		Thread thread = new Thread(r, "exchange-timer");
		thread.setDaemon(true);
		return thread;
	});
	private final Map<Long, Market> markets_ = new LinkedHashMap<>();
	private final Map<Long, Book> marketBooks_ = new LinkedHashMap<>();
	private final Map<Long, Book> blockBooks_ = new LinkedHashMap<>();
	/** Auction books by product id. */
	private final Map<Long, Book> auctionBooks_ = new LinkedHashMap<>();
	private final Map<Long, Order> orders_ = new LinkedHashMap<>();
	private final List<QuoteEvent> quoteEvents_ = new ArrayList<>();
	private final Map<Long, Trade> trades_ = new LinkedHashMap<>();
	private final List<Audit> audits_ = new ArrayList<>();
	private AuctionState auctionState_;
	private long nextQuoteId_ = 1;
	private long nextQuoteEventId_ = 1;
	private long nextTradeId_ = 1;
	private long nextSeq_ = 1;
	private long lastEventMillis_;

	Exchange(Seed seed, Outbox out, Date start) {
		seed_ = seed;
		out_ = out;
		for (Product product : seed.products_.values()) {
			Market market = new Market();
			market.setId(product.getId());
			market.setProduct(product);
			market.setState(MarketState.OPEN);
			market.setClosingPrice(seed.closingPrices_.get(product.getId()));
			markets_.put(product.getId(), market);
			marketBooks_.put(product.getId(), new Book(Kind.MARKET, product, null, null, null));
		}
		for (BlockMarket blockMarket : seed.blockMarkets_.values()) {
			Product product = seed.products_.get(blockMarket.getProductId());
			blockBooks_.put(product.getId(), new Book(Kind.BLOCK, product, blockMarket.getId(), null, null));
		}
		for (Object[] m : seed.auction_.markets_) {
			Product product = seed.products_.get((Long) m[1]);
			auctionBooks_.put(product.getId(), new Book(Kind.AUCTION, product, null, seed.auction_.id_, (Long) m[0]));
		}
		long auditId = 1;
		for (Seed.View view : seed.views_) {
			int line = 0;
			for (Long productId : view.productIds_) {
				Audit audit = new Audit();
				audit.setId(auditId++);
				audit.setDate(start);
				audit.setAction(AuditAction.Add);
				audit.setCategory(AuditCategory.MarketEntry);
				Map<String, Object> data = new HashMap<>();
				data.put("marketViewId", view.id_);
				data.put("marketName", view.name_);
				data.put("lineNumber", line++);
				data.put("productId", productId);
				audit.setData(data);
				audits_.add(audit);
			}
		}
		auctionState_ = auctionStateAt(System.currentTimeMillis());
		timer_.scheduleAtFixedRate(this::tickAuction, 1, 1, TimeUnit.SECONDS);
	}

	// ------------------------------------------------------------------ what clients send

	/** A new quote: checked, stored, matched, and pushed. */
	synchronized void submit(String username, Quote in) {
		Seed.Account account = seed_.account(username);
		Book book = bookFor(in);
		String error = check(in, book);
		if (error != null) {
			reject(username, in, error);
			return;
		}
		Quote quote = new Quote(in);
		Date now = new Date();
		quote.setId(nextQuoteId_++);
		quote.setTraderUsername(username);
		if (quote.getBrokerUsername() == null) {
			quote.setBrokerUsername(username);
		}
		if (quote.getTradeCode() == null) {
			quote.setTradeCode(account.tradeCode());
		}
		if (quote.getApproach() == null) {
			quote.setApproach(QuoteApproach.E);
		}
		if (quote.getType() == null) {
			quote.setType(QuoteType.Q);
		}
		if (quote.getOrderType() == null) {
			quote.setOrderType(OrderType.M);
		}
		double display = value(quote.getDisplayQty());
		double hidden = value(quote.getHiddenQty());
		if (display <= EPS) {
			display = hidden;
			hidden = 0;
		}
		quote.setDisplayQty(display);
		quote.setHiddenQty(hidden);
		quote.setFilledQty(0.0);
		quote.setLastFilledQty(0.0);
		quote.setState(QuoteState.LIVE);
		quote.setBlockBook(book.kind_ == Kind.BLOCK);
		quote.setAuction(book.kind_ == Kind.AUCTION);
		quote.setTime(now);
		quote.setUpdatedTime(now);

		Order order = new Order(quote, book);
		order.peak_ = display;
		order.seq_ = nextSeq_++;
		orders_.put(quote.getId(), order);
		log_.info("{} posts {}", username, quote);

		List<Order> touched = new ArrayList<>();
		List<Trade> trades = match(order, touched);
		if (order.live()) {
			book.side(quote.getDir()).add(order);
			book.sort(quote.getDir());
		}
		book.touch(quote.getDir());
		event(order, username);
		for (Order other : touched) {
			event(other, username);
		}
		publish(book, trades, true, true);
	}

	/** Kill or amend (price, size, show, gtc, no-highlight) one of the user's quotes. */
	synchronized void update(String username, Update update) {
		Quote ref = (Quote) update.getObject();
		Order order = orders_.get(ref.getId());
		if (order == null || !order.live() || !username.equals(order.owner())) {
			info(username, "Quote q" + ref.getId() + " is not one of your live quotes", MessageType.Generic);
			return;
		}
		Book book = order.book_;
		Quote quote = order.quote_;
		QuoteDirection dir = quote.getDir();
		Map<UpdateField, Object> updates = update.getUpdates();
		if (updates.get(UpdateField.state) == QuoteState.KILL) {
			Object reason = updates.get(UpdateField.killReason);
			kill(order, reason instanceof QuoteKillReason ? (QuoteKillReason) reason : QuoteKillReason.KilledByTrader, username);
			publish(book, List.of(), dir.isBid(), !dir.isBid());
			return;
		}
		boolean repriced = false;
		Double price = number(updates.get(UpdateField.price));
		if (price != null && book.compare(price, quote.getPrice(), true) != 0) {
			if (book.product_.getUnit().isPrice() && book.product_.getType() != ProductType.BASIS && price <= 0) {
				info(username, "Price must be positive", messageType(book));
				return;
			}
			quote.setPrice(price);
			order.seq_ = nextSeq_++;
			repriced = true;
		}
		Double total = number(updates.get(UpdateField.totalQty));
		Double show = number(updates.get(UpdateField.displayQty));
		if (total != null || show != null) {
			double before = order.remaining();
			double remaining = total != null ? round(total - quote.getFilledQty()) : before;
			if (remaining <= EPS) {
				kill(order, QuoteKillReason.KilledByTrader, username);
				publish(book, List.of(), dir.isBid(), !dir.isBid());
				return;
			}
			if (show != null) {
				order.peak_ = show > EPS ? show : remaining;
			}
			quote.setDisplayQty(Math.min(order.peak_, remaining));
			quote.setHiddenQty(round(remaining - quote.getDisplayQty()));
			if (remaining > before + EPS) {
				order.seq_ = nextSeq_++;
			}
		}
		if (updates.get(UpdateField.gtc) instanceof Boolean) {
			quote.setOrderType((Boolean) updates.get(UpdateField.gtc) ? OrderType.L : OrderType.M);
		}
		if (updates.get(UpdateField.noHighlight) instanceof Boolean) {
			quote.setNoHighlight((Boolean) updates.get(UpdateField.noHighlight));
		}
		quote.setUpdatedTime(new Date());
		book.side(dir).remove(order);
		List<Order> touched = new ArrayList<>();
		List<Trade> trades = repriced ? match(order, touched) : new ArrayList<>();
		if (order.live()) {
			book.side(dir).add(order);
			book.sort(dir);
		}
		book.touch(dir);
		event(order, username);
		for (Order other : touched) {
			event(other, username);
		}
		publish(book, trades, dir.isBid(), !dir.isBid());
	}

	/** The mid-bar kill: the user's live quotes outside the auction, on one side or both. */
	synchronized void killQuotes(String username, QuoteDirection dir, QuoteKillReason reason, boolean keepGtc) {
		Set<Book> books = new LinkedHashSet<>();
		for (Order order : new ArrayList<>(orders_.values())) {
			if (order.live() && username.equals(order.owner()) && order.book_.kind_ != Kind.AUCTION
					&& (dir == null || order.quote_.getDir() == dir)
					&& !(keepGtc && order.quote_.getOrderType().isGtc())) {
				kill(order, reason, username);
				books.add(order.book_);
			}
		}
		for (Book book : books) {
			publish(book, List.of(), dir == null || dir.isBid(), dir == null || !dir.isBid());
		}
	}

	/** Stamps the user's acceptance and STP check on its side of the trade and pushes the trade to both sides. */
	synchronized void stpAccept(String username, Trade ref, Boolean buySide) {
		Trade trade = ref == null ? null : trades_.get(ref.getId());
		if (trade == null) {
			info(username, "Unknown trade " + (ref == null ? null : ref.getId()), MessageType.Generic);
			return;
		}
		TradeDetail detail = null;
		for (TradeDetail d : List.of(trade.getAggressee(), trade.getAggressor())) {
			if (username.equals(d.getTraderUsername()) && (detail == null || d.getDir().isBid() == Boolean.TRUE.equals(buySide))) {
				detail = d;
			}
		}
		if (detail == null) {
			info(username, "Trade t" + trade.getId() + " is not yours to accept", MessageType.Generic);
			return;
		}
		// acknowledged as the trade last changed (it went live), accepted after that and checked
		if (detail.getStpAck() == null) {
			detail.setStpAck(trade.getLastUpdated());
		}
		detail.setStpAcp(new Date(Math.max(System.currentTimeMillis(), detail.getStpAck().getTime() + 1)));
		detail.setStpCheck("accepted by " + username);
		trade.setLastUpdated(detail.getStpAcp());
		log_.info("{} accepted trade t{}", username, trade.getId());
		pushTrade(trade, false);
	}

	// ------------------------------------------------------------------ what clients read

	synchronized List<Product> products() {
		return new ArrayList<>(seed_.products_.values());
	}

	synchronized List<Market> markets() {
		List<Market> list = new ArrayList<>();
		for (Market market : markets_.values()) {
			list.add(copy(market));
		}
		return list;
	}

	/** One line per product, with the market of the product. */
	synchronized List<MarketView> marketViews() {
		List<MarketView> views = new ArrayList<>();
		for (Seed.View v : seed_.views_) {
			MarketView view = view(v);
			Set<MarketEntry> entries = new HashSet<>();
			int line = 0;
			for (Long productId : v.productIds_) {
				MarketEntry entry = new MarketEntry();
				entry.setId(v.id_ * 1000 + line);
				entry.setProductId(productId);
				entry.setState(MarketState.OPEN);
				entry.setLineNumber(line++);
				entry.setMarketName(v.name_);
				entry.setMarketViewId(v.id_);
				entry.setInputtable(true);
				entry.setMarket(copy(markets_.get(productId)));
				entries.add(entry);
			}
			view.setEntries(entries);
			views.add(view);
		}
		return views;
	}

	synchronized List<UserGroup> userGroups() {
		List<UserGroup> groups = new ArrayList<>();
		for (Seed.Group g : seed_.groups_) {
			UserGroup group = new UserGroup();
			group.setId(g.id_);
			group.setName(g.name_);
			group.setType(UserGroupType.general);
			Set<MarketView> views = new HashSet<>();
			for (Seed.View v : seed_.views_) {
				if (g.viewIds_.contains(v.id_)) {
					MarketView view = view(v);
					view.setEntries(new HashSet<>());
					views.add(view);
				}
			}
			group.setGroupMarkets(views);
			groups.add(group);
		}
		return groups;
	}

	/** Both sides of every product, empty ones included. */
	synchronized List<MarketDepth> marketDepths() {
		List<MarketDepth> depths = new ArrayList<>();
		for (Book book : marketBooks_.values()) {
			depths.add(book.depth(QuoteDirection.B));
			depths.add(book.depth(QuoteDirection.O));
		}
		return depths;
	}

	synchronized MarketDepths blockDepths() {
		return depths(blockBooks_.values(), true);
	}

	synchronized MarketDepths auctionDepths() {
		return depths(auctionBooks_.values(), false);
	}

	synchronized List<BlockMarket> blockMarkets() {
		List<BlockMarket> list = new ArrayList<>();
		for (BlockMarket market : seed_.blockMarkets_.values()) {
			BlockMarket copy = new BlockMarket();
			copy.setId(market.getId());
			copy.setProductId(market.getProductId());
			copy.setState(market.getState());
			copy.setMinQty(market.getMinQty());
			copy.setIncrement(market.getIncrement());
			copy.setSticky(market.getSticky());
			list.add(copy);
		}
		return list;
	}

	synchronized List<Auction> auctions() {
		List<Auction> list = new ArrayList<>();
		list.add(auction(PersistenceState.NEW));
		return list;
	}

	/** The user's quotes of that day. */
	synchronized List<Quote> customerQuotes(String username, Date day) {
		List<Quote> list = new ArrayList<>();
		for (Order order : orders_.values()) {
			if (order.owner().equals(username) && sameDay(order.quote_.getTime(), day)) {
				list.add(new Quote(order.quote_));
			}
		}
		return list;
	}

	/** The day's trades, of one user or (null) of everyone; own side: only that user's detail. */
	synchronized List<Trade> trades(String username, Date day, boolean ownSide) {
		List<Trade> list = new ArrayList<>();
		for (Trade trade : trades_.values()) {
			if (sameDay(trade.getTime(), day) && (username == null || username.equals(trade.getAggressor().getTraderUsername())
					|| username.equals(trade.getAggressee().getTraderUsername()))) {
				list.add(ownSide ? own(trade, username) : copy(trade, false));
			}
		}
		return list;
	}

	/** The day's quote events, of one user or (null) of everyone; block book ones or the others. */
	synchronized List<QuoteEvent> quoteHistory(String username, Date day, boolean blockBook) {
		List<QuoteEvent> list = new ArrayList<>();
		for (QuoteEvent event : quoteEvents_) {
			if (sameDay(event.getUpdatedTime(), day) && event.isBlockBook() == blockBook
					&& (username == null || username.equals(event.getTraderUsername()))) {
				list.add(event);
			}
		}
		return list;
	}

	synchronized List<Audit> audits(Date day) {
		List<Audit> list = new ArrayList<>();
		for (Audit audit : audits_) {
			if (sameDay(audit.getDate(), day)) {
				list.add(audit);
			}
		}
		return list;
	}

	void close() {
		timer_.shutdownNow();
	}

	/** Runs the task under the exchange lock, so no push comes between its reads. */
	synchronized void locked(Runnable task) {
		task.run();
	}

	// ------------------------------------------------------------------ matching

	private Book bookFor(Quote quote) {
		if (quote.getAuctionId() != null) {
			return auctionBooks_.get(quote.getProductId());
		}
		return quote.getBlockBook() ? blockBooks_.get(quote.getProductId()) : marketBooks_.get(quote.getProductId());
	}

	private String check(Quote quote, Book book) {
		Product product = seed_.products_.get(quote.getProductId());
		if (product == null) {
			return "Unknown product p" + quote.getProductId();
		}
		if (!product.getActive()) {
			return product.getAlias() + " is not active";
		}
		if (markets_.get(product.getId()).getState() != MarketState.OPEN) {
			return "The " + product.getAlias() + " market is not open";
		}
		if (quote.getDir() == null) {
			return "The quote has no side";
		}
		if (quote.getPrice() == null) {
			return "The quote has no price";
		}
		if (product.getUnit().isPrice() && product.getType() != ProductType.BASIS && quote.getPrice() <= 0) {
			return "Price must be positive";
		}
		double qty = value(quote.getDisplayQty()) + value(quote.getHiddenQty());
		if (qty <= EPS) {
			return "Quantity must be positive";
		}
		if (quote.getAuctionId() != null) {
			if (quote.getAuctionId() != seed_.auction_.id_ || auctionState_ != AuctionState.Open) {
				return "Auction " + quote.getAuctionId() + " is not open";
			}
			if (book == null) {
				return product.getAlias() + " is not in the auction";
			}
			return null;
		}
		if (quote.getBlockBook()) {
			if (book == null) {
				return product.getAlias() + " has no block book market";
			}
			Double minQty = seed_.blockMarkets_.get(product.getId()).getMinQty();
			if (minQty != null && qty < minQty - EPS) {
				return "The block book minimum for " + product.getAlias() + " is " + minQty;
			}
			return null;
		}
		if (product.getMinimumQty() != null && qty < product.getMinimumQty() - EPS) {
			return "The minimum quantity for " + product.getAlias() + " is " + product.getMinimumQty();
		}
		return null;
	}

	private void reject(String username, Quote in, String error) {
		log_.info("Rejected from {}: {} ({})", username, in, error);
		Date now = new Date();
		Quote quote = new Quote(in);
		quote.setId(-1);
		quote.setTraderUsername(username);
		quote.setState(QuoteState.KILL);
		quote.setTime(now);
		quote.setUpdatedTime(now);
		if (quote.getApproach() == null) {
			quote.setApproach(QuoteApproach.E);
		}
		if (quote.getHiddenQty() == null) {
			quote.setHiddenQty(0.0);
		}
		QuoteEvent event = quoteEvent(quote, -1L, username);
		event.setMessage(error);
		out_.toUser(username, AppObject.Type.QuoteEvent, event);
		MessageType type = in.getAuctionId() != null ? MessageType.Auction : in.getBlockBook() ? MessageType.BlockBook : MessageType.Generic;
		info(username, error, type);
	}

	/** Deals the order against the opposite side, best price first, at the resting price. */
	private List<Trade> match(Order in, List<Order> touched) {
		Book book = in.book_;
		QuoteDirection dir = in.quote_.getDir();
		List<Trade> trades = new ArrayList<>();
		for (Order resting : new ArrayList<>(book.side(dir.opposite()))) {
			if (in.remaining() <= EPS) {
				break;
			}
			// the opposite side is sorted, so the first price that does not cross ends the deal
			if (book.compare(in.quote_.getPrice(), resting.quote_.getPrice(), dir.isBid()) < 0) {
				break;
			}
			// nobody deals with himself
			if (resting.owner().equals(in.owner())) {
				continue;
			}
			double qty = Math.min(in.remaining(), resting.remaining());
			double price = resting.quote_.getPrice();
			fill(in, qty);
			fill(resting, qty);
			if (!resting.live()) {
				book.side(dir.opposite()).remove(resting);
			}
			touched.add(resting);
			trades.add(trade(book, in, resting, qty, price));
		}
		return trades;
	}

	/** Takes the quantity from the shown size first and shows the next peak from the hidden size. */
	private void fill(Order order, double qty) {
		Quote quote = order.quote_;
		double display = quote.getDisplayQty();
		double hidden = quote.getHiddenQty();
		double fromDisplay = Math.min(qty, display);
		display = round(display - fromDisplay);
		hidden = round(hidden - (qty - fromDisplay));
		if (display <= EPS && hidden > EPS) {
			display = Math.min(order.peak_, hidden);
			hidden = round(hidden - display);
		}
		quote.setDisplayQty(display);
		quote.setHiddenQty(hidden);
		quote.setFilledQty(round(quote.getFilledQty() + qty));
		quote.setLastFilledQty(qty);
		quote.setUpdatedTime(new Date());
		if (order.remaining() <= EPS) {
			quote.setState(QuoteState.FILL);
		}
	}

	private Trade trade(Book book, Order aggressor, Order aggressee, double qty, double price) {
		Date now = new Date();
		Trade trade = new Trade();
		trade.setId(nextTradeId_++);
		trade.setState(book.kind_ == Kind.MARKET ? TradeState.FLASHING : TradeState.LIVE);
		trade.setQty(qty);
		trade.setPrice(price);
		trade.setProduct(book.product_);
		trade.setTime(now);
		trade.setLastUpdated(now);
		trade.setSettleDt(settleDate());
		trade.setDir(aggressor.quote_.getDir().isBid() ? TradeDirection.U : TradeDirection.D);
		trade.setTradeType(TradeType.Blind);
		// both sides are the seed's traders, who are customers
		trade.setDisplayCustomer(true);
		trade.setBlockBook(book.kind_ == Kind.BLOCK);
		trade.setAuctionId(book.auctionId_);
		Long collateral = seed_.collaterals_.get(book.product_.getId());
		if (collateral != null) {
			// a repo opens at the price of its collateral: its last trade, else its close
			Market market = markets_.get(collateral);
			trade.setOpenPrice(market.getLastTradePrice() != null ? market.getLastTradePrice() : market.getClosingPrice());
		}
		trade.setAggressor(detail(trade, aggressor, 1));
		trade.setAggressee(detail(trade, aggressee, 2));
		trades_.put(trade.getId(), trade);
		log_.info("Trade {}", trade);
		return trade;
	}

	private TradeDetail detail(Trade trade, Order order, int n) {
		Seed.Account account = seed_.account(order.owner());
		TradeDetail detail = new TradeDetail();
		detail.setId(trade.getId() * 2 + n - 2);
		detail.setTradeId(trade.getId());
		detail.setQuote(new Quote(order.quote_));
		detail.setTradeCode(order.quote_.getTradeCode());
		detail.setDir(order.quote_.getDir());
		detail.setTraderUsername(order.owner());
		detail.setRevision(0);
		detail.setCommission(0.0);
		if (account != null && account.participant_ != null) {
			detail.setCommission(seed_.commissions_.get(account.participant_.getId()));
			detail.setParticipant(account.participant_);
			detail.setParticipantCode(account.participant_.getCode());
			detail.setOrganizationCode(account.participant_.getCode());
			detail.setAcpRequired(seed_.acceptanceParticipants_.contains(account.participant_.getId()));
		}
		return detail;
	}

	private void kill(Order order, QuoteKillReason reason, String byUser) {
		Quote quote = order.quote_;
		order.book_.side(quote.getDir()).remove(order);
		order.book_.touch(quote.getDir());
		quote.setState(QuoteState.KILL);
		quote.setKillReason(reason);
		quote.setKilledBy(byUser);
		quote.setUpdatedTime(new Date());
		log_.info("{} killed {}", byUser, quote);
		event(order, byUser);
	}

	/** Records the order's new state and tells its owner. */
	private void event(Order order, String byUser) {
		QuoteEvent event = quoteEvent(new Quote(order.quote_), nextQuoteEventId_++, byUser);
		quoteEvents_.add(event);
		out_.toUser(order.owner(), AppObject.Type.QuoteEvent, event);
	}

	private QuoteEvent quoteEvent(Quote quote, long id, String byUser) {
		QuoteEvent event = new QuoteEvent();
		event.setId(id);
		event.setQuoteId(quote.getId());
		event.setProductId(quote.getProductId());
		event.setProduct(seed_.products_.get(quote.getProductId()));
		event.setPrice(quote.getPrice());
		event.setYield(quote.getYield());
		event.setDisplayQty(value(quote.getDisplayQty()));
		event.setHiddenQty(value(quote.getHiddenQty()));
		event.setFilledQty(value(quote.getFilledQty()));
		event.setLastFilledQty(value(quote.getLastFilledQty()));
		event.setTraderUsername(quote.getTraderUsername());
		event.setBrokerUsername(quote.getBrokerUsername());
		event.setApproach(quote.getApproach());
		event.setTradeCode(quote.getTradeCode());
		event.setDir(quote.getDir());
		event.setType(quote.getType());
		event.setState(quote.getState());
		event.setOrderType(quote.getOrderType());
		event.setOffscreen(quote.getOffscreen());
		event.setNoHighlight(quote.getNoHighlight());
		event.setAllOrNone(quote.getAllOrNone());
		event.setStopFlashing(quote.getStopFlashing());
		event.setEitherOr(quote.getEitherOr());
		event.setFok(quote.getFok());
		event.setFas(quote.getFas());
		event.setLots(quote.getLots());
		event.setTime(quote.getTime());
		event.setUpdatedTime(quote.getUpdatedTime());
		event.setUser(byUser);
		event.setAction(EventAction.U);
		event.setClOrdId(quote.getOrigClOrdId());
		event.setKillReason(quote.getKillReason());
		event.setReposted(quote.getReposted());
		event.setBlockBook(quote.getBlockBook());
		event.setQuote(quote);
		return event;
	}

	/**
	 * Pushes the trades to both sides, the changed depths to everyone and, for the normal market,
	 * the new last price; flashing trades stop flashing after the seed's flash time.
	 */
	private void publish(Book book, List<Trade> trades, boolean bid, boolean offer) {
		for (Trade trade : trades) {
			if (book.kind_ == Kind.AUCTION) {
				book.bidTrades_.add(trade);
				book.offerTrades_.add(trade);
			} else if (book.kind_ == Kind.MARKET) {
				book.trades(trade.getAggressee().getDir()).add(trade);
				timer_.schedule(() -> endFlash(book, trade), seed_.flashSeconds_, TimeUnit.SECONDS);
			}
			pushTrade(trade, book.kind_ == Kind.BLOCK);
		}
		if (!trades.isEmpty()) {
			book.touch(QuoteDirection.B);
			book.touch(QuoteDirection.O);
			bid = true;
			offer = true;
		}
		List<MarketDepth> depths = new ArrayList<>();
		if (bid) {
			depths.add(book.depth(QuoteDirection.B));
		}
		if (offer) {
			depths.add(book.depth(QuoteDirection.O));
		}
		if (book.kind_ == Kind.MARKET) {
			for (MarketDepth depth : depths) {
				out_.toAll(AppObject.Type.MarketDepth, depth);
			}
		} else {
			MarketDepths list = new MarketDepths();
			list.setDepths(depths);
			list.setBlockBook(book.kind_ == Kind.BLOCK);
			out_.toAll(book.kind_ == Kind.BLOCK ? AppObject.Type.BlockDepths : AppObject.Type.AuctionDepths, list);
		}
		if (book.kind_ == Kind.MARKET && !trades.isEmpty()) {
			Trade last = trades.get(trades.size() - 1);
			Market market = markets_.get(book.product_.getId());
			market.setLastTradePrice(last.getPrice());
			market.setLastTradeTime(last.getTime());
			market.setLastTradeDir(last.getDir());
			if (last.getAggressee().getDir().isBid()) {
				market.setLastPriceBuy(last.getPrice());
				market.setLastBuyTime(last.getTime());
			} else {
				market.setLastPriceSell(last.getPrice());
				market.setLastSellTime(last.getTime());
			}
			out_.toAll(AppObject.Type.Market, copy(market));
		}
	}

	private synchronized void endFlash(Book book, Trade trade) {
		QuoteDirection dir = trade.getAggressee().getDir();
		if (!book.trades(dir).remove(trade)) {
			return;
		}
		trade.setState(TradeState.LIVE);
		trade.setLastUpdated(new Date());
		pushTrade(trade, false);
		// once the work-up is over, the rest of an order stands in the market as a quote
		if (book.bidTrades_.isEmpty() && book.offerTrades_.isEmpty()) {
			for (Order order : orders_.values()) {
				if (order.book_ == book && order.live() && order.quote_.getType() == QuoteType.O) {
					order.quote_.setType(QuoteType.Q);
					order.quote_.setUpdatedTime(new Date());
					event(order, order.owner());
				}
			}
		}
		// both sides: the traded one drops the trade, the other holds the aggressor's rest
		book.touch(QuoteDirection.B);
		book.touch(QuoteDirection.O);
		out_.toAll(AppObject.Type.MarketDepth, book.depth(QuoteDirection.B));
		out_.toAll(AppObject.Type.MarketDepth, book.depth(QuoteDirection.O));
	}

	private void pushTrade(Trade trade, boolean firstBroadcast) {
		String aggressor = trade.getAggressor().getTraderUsername();
		String aggressee = trade.getAggressee().getTraderUsername();
		out_.toUser(aggressor, AppObject.Type.Trade, copy(trade, firstBroadcast));
		if (!aggressee.equals(aggressor)) {
			out_.toUser(aggressee, AppObject.Type.Trade, copy(trade, firstBroadcast));
		}
	}

	private void info(String username, String text, MessageType type) {
		InfoMessage message = new InfoMessage();
		message.setMessageType(type);
		message.setMsg(text);
		out_.toUser(username, AppObject.Type.InfoMessage, message);
	}

	private static MessageType messageType(Book book) {
		return book.kind_ == Kind.BLOCK ? MessageType.BlockBook : book.kind_ == Kind.AUCTION ? MessageType.Auction : MessageType.Generic;
	}

	// ------------------------------------------------------------------ the auction

	private AuctionState auctionStateAt(long now) {
		Seed.AuctionDef def = seed_.auction_;
		long start = def.start_.getTime();
		if (now < start - def.previewSeconds_ * 1000L) {
			return AuctionState.Announced;
		} else if (now < start) {
			return AuctionState.Preview;
		} else if (now < start + def.durationMinutes_ * 60_000L) {
			return AuctionState.Open;
		}
		return AuctionState.Closed;
	}

	private synchronized void tickAuction() {
		try {
			AuctionState state = auctionStateAt(System.currentTimeMillis());
			if (state == auctionState_) {
				return;
			}
			log_.info("Auction {} is now {}", seed_.auction_.id_, state);
			auctionState_ = state;
			if (state == AuctionState.Closed) {
				for (Order order : new ArrayList<>(orders_.values())) {
					if (order.live() && order.book_.kind_ == Kind.AUCTION) {
						kill(order, null, "server");
					}
				}
				// the closing depths go before the Closed state, which leaves the order buttons off
				out_.toAll(AppObject.Type.AuctionDepths, depths(auctionBooks_.values(), false));
			}
			// a state change comes without markets: they came with the announcement and the depths
			Auction auction = auction(PersistenceState.MERGED);
			auction.setAuctionMarkets(null);
			out_.toAll(AppObject.Type.Auction, auction);
		} catch (RuntimeException e) {
			log_.error("Auction clock failed", e);
		}
	}

	private Auction auction(PersistenceState objectState) {
		Seed.AuctionDef def = seed_.auction_;
		Auction auction = new Auction();
		auction.setId(def.id_);
		auction.setTitle(def.title_);
		auction.setState(auctionState_);
		auction.setStartTime(def.start_);
		auction.setDuration(def.durationMinutes_);
		auction.setFlashPrices(def.flash_);
		auction.setPreviewInterval(def.previewSeconds_);
		auction.setPreviewPrices(true);
		auction.setAuctionGroup(def.group_);
		auction.setObjectState(objectState);
		List<AuctionMarket> markets = new ArrayList<>();
		for (Object[] m : def.markets_) {
			AuctionMarket market = new AuctionMarket();
			market.setId((Long) m[0]);
			market.setAuctionId(def.id_);
			market.setProduct(seed_.products_.get((Long) m[1]));
			market.setPrice((Double) m[2]);
			market.setSize((Double) m[3]);
			market.setState(auctionState_);
			market.setObjectState(objectState);
			markets.add(market);
		}
		auction.setAuctionMarkets(markets);
		return auction;
	}

	// ------------------------------------------------------------------ helpers

	private MarketDepths depths(Iterable<Book> books, boolean blockBook) {
		List<MarketDepth> depths = new ArrayList<>();
		for (Book book : books) {
			depths.add(book.depth(QuoteDirection.B));
			depths.add(book.depth(QuoteDirection.O));
		}
		MarketDepths list = new MarketDepths();
		list.setDepths(depths);
		list.setBlockBook(blockBook);
		return list;
	}

	private static MarketView view(Seed.View v) {
		MarketView view = new MarketView();
		view.setId(v.id_);
		view.setName(v.name_);
		view.setDisplayName(v.name_);
		view.setElectronic(v.electronic_);
		return view;
	}

	/** Event times only ever rise, so clients never take a new depth for a late one. */
	private synchronized Date nextEventDt() {
		long now = Math.max(System.currentTimeMillis(), lastEventMillis_ + 1);
		lastEventMillis_ = now;
		return new Date(now);
	}

	private static Market copy(Market market) {
		Market copy = new Market();
		copy.setId(market.getId());
		copy.setProduct(market.getProduct());
		copy.setState(market.getState());
		copy.setMxState(market.getMxState());
		copy.setMinPrice(market.getMinPrice());
		copy.setMaxPrice(market.getMaxPrice());
		copy.setLastTradePrice(market.getLastTradePrice());
		copy.setLastTradeTime(market.getLastTradeTime());
		copy.setLastTradeDir(market.getLastTradeDir());
		copy.setClosingPrice(market.getClosingPrice());
		copy.setLastPriceBuy(market.getLastPriceBuy());
		copy.setLastPriceSell(market.getLastPriceSell());
		copy.setLastBuyTime(market.getLastBuyTime());
		copy.setLastSellTime(market.getLastSellTime());
		return copy;
	}

	/** The copy constructor leaves out a few fields; they are put back here. */
	private static Trade copy(Trade trade, boolean firstBroadcast) {
		Trade copy = new Trade(trade);
		copy.setTradeType(trade.getTradeType());
		copy.setRepoType(trade.getRepoType());
		copy.setLastTradeEventId(trade.getLastTradeEventId());
		copy.setFirstBroadcast(firstBroadcast);
		return copy;
	}

	/** A trader's copy of a trade: its own detail, the other side's left out. */
	static Trade own(Trade trade, String username) {
		Trade copy = copy(trade, trade.getFirstBroadcast());
		if (!username.equals(copy.getAggressor().getTraderUsername())) {
			copy.setAggressor(null);
		}
		if (!username.equals(copy.getAggressee().getTraderUsername())) {
			copy.setAggressee(null);
		}
		return copy;
	}

	private Date settleDate() {
		LocalDate date = LocalDate.now();
		for (int days = 0; days < 2; ) {
			date = date.plusDays(1);
			if (date.getDayOfWeek() != DayOfWeek.SATURDAY && date.getDayOfWeek() != DayOfWeek.SUNDAY) {
				days++;
			}
		}
		return Date.from(date.atStartOfDay(ZoneId.systemDefault()).toInstant());
	}

	private static boolean sameDay(Date date, Date day) {
		if (day == null) {
			return true;
		}
		if (date == null) {
			return false;
		}
		ZoneId zone = ZoneId.systemDefault();
		return date.toInstant().atZone(zone).toLocalDate().equals(day.toInstant().atZone(zone).toLocalDate());
	}

	private static double value(Double d) {
		return d == null ? 0.0 : d;
	}

	private static Double number(Object o) {
		return o instanceof Number ? ((Number) o).doubleValue() : null;
	}

	private static double round(double d) {
		return Math.round(d * 1e6) / 1e6;
	}
}
