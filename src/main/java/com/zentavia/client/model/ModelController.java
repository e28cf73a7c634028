/*
 * Keeps the client's in-memory trading model in step with the server and tells the rest of the
 * client what changed. Server pushes arrive in onEvent(CommEvent), GUI requests arrive in the two
 * onRequest methods, and lifecycle events arrive in onEvent(ClientEvent). Each is applied to the
 * Model or read from it, and the result goes back out through send as a ModelEvent, ClientEvent,
 * ClientRequest or RequestReply. Many push handlers return false until LoadingMechanism has loaded
 * products, views or auctions; such events are handed to DelayedDelivery and retried. Side work
 * runs on short-lived threads, on two scheduled executors and on the trade, block, price and
 * auction flashers. init must run before any event is handled, and shutdown stops all of this
 * work.
 */
package com.zentavia.client.model;

import com.google.common.collect.Lists;
import com.zentavia.calc.Cpi;
import com.zentavia.calc.CpiManager;
import com.zentavia.calc.HolidayManager;
import com.zentavia.client.ApplicationController;
import com.zentavia.client.SmartDateCache;
import com.zentavia.client.business.MarketKnowledge;
import com.zentavia.client.business.QuoteKnowledge;
import com.zentavia.client.business.TradeKnowledge;
import com.zentavia.client.events.ClientEvent;
import com.zentavia.client.events.ClientRequest;
import com.zentavia.client.events.CommEvent;
import com.zentavia.client.events.ModelEvent;
import com.zentavia.client.events.ModelRequest;
import com.zentavia.client.gui.MyProfile;
import com.zentavia.client.gui.swing.dataHandling.ItemsAction;
import com.zentavia.client.gui.swing.settings.ISettingsModel;
import com.zentavia.client.gui.swing.settings.Settings;
import com.zentavia.client.model.obj.Auction;
import com.zentavia.client.model.obj.AuctionMarket;
import com.zentavia.client.model.obj.Audit;
import com.zentavia.client.model.obj.BlockEvent;
import com.zentavia.client.model.obj.BlockMarket;
import com.zentavia.client.model.obj.CountDownTimer;
import com.zentavia.client.model.obj.Holiday;
import com.zentavia.client.model.obj.Market;
import com.zentavia.client.model.obj.MarketDepth;
import com.zentavia.client.model.obj.MarketDepths;
import com.zentavia.client.model.obj.MarketEntry;
import com.zentavia.client.model.obj.MarketEvent;
import com.zentavia.client.model.obj.MarketSummary;
import com.zentavia.client.model.obj.MarketView;
import com.zentavia.client.model.obj.Product;
import com.zentavia.client.model.obj.Products;
import com.zentavia.client.model.obj.Query;
import com.zentavia.client.model.obj.QueryReply;
import com.zentavia.client.model.obj.Quote;
import com.zentavia.client.model.obj.QuoteEvent;
import com.zentavia.client.model.obj.Security;
import com.zentavia.client.model.obj.Trade;
import com.zentavia.client.model.obj.User;
import com.zentavia.client.model.obj.UserGroup;
import com.zentavia.client.model.util.ModelUtil;
import com.zentavia.client.model.worker.AuctionPriceFlasher;
import com.zentavia.client.model.worker.InstantSingleRunWorker;
import com.zentavia.client.model.worker.PriceFlasher;
import com.zentavia.client.model.worker.TraderQtyFlasher;
import com.zentavia.client.util.AuctionUtil;
import com.zentavia.comm.dto.dx.QueryRequest;
import com.zentavia.comm.msg.RequestReply;
import com.zentavia.constants.CommonProperty;
import com.zentavia.dx.client.names.TraderControllerName;
import com.zentavia.dx.settings.DxProperty;
import com.zentavia.htx.common.DxConstants;
import com.zentavia.htx.common.dto.AuctionFlashing;
import com.zentavia.htx.common.dto.AuctionState;
import com.zentavia.htx.common.dto.MarketPrice;
import com.zentavia.htx.common.dto.MarketState;
import com.zentavia.htx.common.dto.MxPrice;
import com.zentavia.htx.common.dto.QuoteDirection;
import com.zentavia.htx.common.dto.QuoteState;
import com.zentavia.htx.common.util.HtxBusinessUtil;
import com.zentavia.lang.assertion.Assertion;
import com.zentavia.lang.datetime.AdjustedTime;
import com.zentavia.lang.ext.HolidayPair;
import com.zentavia.lang.ext.Pair;
import com.zentavia.util.CommonUtil;
import com.zentavia.util.DateHelper;
import com.zentavia.util.DoubleHelper;
import com.zentavia.util.Milestone;
import com.zentavia.util.NumericUtil;

import java.awt.Point;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

/**
 * Runs as an ApplicationController, so every outgoing message goes through the inherited send and
 * every incoming message reaches one of the public onEvent, onRequest or onRequestReply overloads.
 */
public class ModelController extends ApplicationController {
	/**
	 * Set only by the SHUTTING_DOWN client event. Once it is true, onEvent no longer hands
	 * unprocessed server events to DelayedDelivery.
	 */
	private boolean shutdown_ = false;
	/**
	 * Pending show-quote timers. The queue is concurrent because each updater removes itself from
	 * its own thread while shutdown may be iterating it to stop them.
	 */
	private final Queue<QuoteShowUpdater> showUpdaters_ = new ConcurrentLinkedQueue<>();
	/**
	 * Pending clearing timers, with the same cross-thread add, remove and iterate pattern as
	 * showUpdaters_.
	 */
	private final Queue<QuoteClearingUpdater> clearingUpdaters_ = new ConcurrentLinkedQueue<>();

	private final Model model_;
	/**
	 * The entry most recently selected in the GUI. Only MARKET_ENTRY_SELECTED with a MarketEntry
	 * payload sets it; SELECTED_ENTRY requests return it as it stands, which may be null.
	 */
	private MarketEntry selectedEntry_;
	/**
	 * Leg products currently marked with drawAttention for the selected roll or butterfly.
	 * sendMarketEntries clears their flag before it picks new legs.
	 */
	private final List<Product> selected_ = new ArrayList<Product>();
	private TradeFlasher tf_;
	private BlockFlasher bf_;
	/**
	 * Built in init. It holds the logged-in user and reports whether products, views and auctions
	 * are loaded yet, which many handlers check before touching the model.
	 */
	private LoadingMechanism loading_;

	/**
	 * Runs the auction countdown ticks. init replaces it with a fresh executor, and shutdown shuts
	 * it down.
	 */
	private ScheduledExecutorService exec_   = Executors.newSingleThreadScheduledExecutor();

	/**
	 * Runs the delayed AUCTION_WINDOW_POPUP for traders in the preview phase.
	 */
	private ScheduledExecutorService auctionVisibilityCountodown_   = Executors.newSingleThreadScheduledExecutor();


	/**
	 * The one countdown task currently scheduled. A new countdown cancels this one first, so only
	 * one timer ticks at a time.
	 */
	private ScheduledFuture<?> task_;
	/**
	 * The auction state the running countdown was started for. shouldUpdateAuction compares
	 * against it to detect a state change, and it is null after a terminal state.
	 */
	private AuctionState curAuctionState_;
	/**
	 * Created lazily by the first auction trade that needs flashing. It is shut down and nulled
	 * when the active auction reaches a terminal state.
	 */
	private AuctionPriceFlasher  priceFlasher_;
	/**
	 * Flashes changed prices on regular market entries. It is fed from processComm(MarketDepth,
	 * boolean).
	 */
	private PriceFlasher pf_;

	/**
	 * The Model is built from the same settings model as the base controller, so both read the
	 * same settings source.
	 */
	public ModelController(final ISettingsModel model) {
		super(model);
		model_ = new Model(model);
	}

	/**
	 * Must run before any event is processed, because the flashers and the loading mechanism used
	 * by every handler are created here rather than in the constructor.
	 */
	public void init() {
		tf_ = new TradeFlasher(this);
		loading_ = new LoadingMechanism(model_, this, tf_, settings());
		pf_ = new PriceFlasher(this);
		bf_ = new BlockFlasher(this);

		// Brokers ask for their four stored hot keys, named hot11 to hot14. Each answer comes back
		// through onRequestReply and is registered on the model.
		if (MyProfile.isBroker()) {
			// send a request to the server for the list of hot keys:
			send(new ClientRequest(ClientRequest.Action.READ_PREFERENCES, "hot11"));
			send(new ClientRequest(ClientRequest.Action.READ_PREFERENCES, "hot12"));
			send(new ClientRequest(ClientRequest.Action.READ_PREFERENCES, "hot13"));
			send(new ClientRequest(ClientRequest.Action.READ_PREFERENCES, "hot14"));
		}

		// Fresh executors are created here, so countdown and popup scheduling work on the
		// executors made at init time.
		exec_   = Executors.newSingleThreadScheduledExecutor();
		auctionVisibilityCountodown_   = Executors.newSingleThreadScheduledExecutor();
	}

	/**
	 * Stops every background activity before the model is cleared, so that no timer thread or
	 * flasher touches a cleared model. The updater loops only set flags; a sleeping thread still
	 * wakes and then skips its work.
	 */
	private void shutdown() {
		for (final QuoteClearingUpdater updater : clearingUpdaters_) {
			updater.stop();
		}
		for (final QuoteShowUpdater updater : showUpdaters_) {
			updater.stop();
		}
		if (priceFlasher_ != null) {
			priceFlasher_.shutdown();
		}
		// tf_ and bf_ are dereferenced without checks, so init must have run before any shutdown
		// path is reached.
		tf_.shutdown();
		bf_.close();

		// Interrupts the countdown task if it is running mid-tick.
		if (task_ != null) {
			task_.cancel(true);
		}

		log_.info("shutting down count down timer");
		exec_.shutdown();
		auctionVisibilityCountodown_.shutdown();

		// Cleared after every worker is stopped, and before close() detaches the controller.
		model_.clear();

		close();
	}

	/**
	 * Handles GUI requests that change market views, hot keys or settings. Each branch is matched
	 * on the request action, and an unknown action does nothing.
	 */
	public void onRequest(final ClientRequest cr) {
		// Deleting a view sends both the deleted view and the refreshed name and view lists, so
		// that selectors rebuild from the current model.
		if (cr.getAction() == ClientRequest.Action.DELETE_VIEW) {
			final String name = (String)cr.getData();
			final MarketView mv = model_.deleteMarketView(name);
			send(new ModelEvent(ModelEvent.Action.DELETED_MARKET_VIEW, mv));
			final ModelEvent<?> me = new ModelEvent<>(ModelEvent.Action.MARKET_VIEW_NAMES);
			me.setData(model_.getMarketViewNames());
			me.setData(ModelEvent.Data.MARKET_VIEWS, model_.getMarketViews());
			send(me);
		} else if (cr.getAction() == ClientRequest.Action.RENAME_VIEW) {
			final String oldName = cr.getDataAsStr(ClientRequest.Data.OLD_VALUE);
			final String newName = cr.getDataAsStr(ClientRequest.Data.NEW_VALUE);
			model_.renameMarketView(oldName, newName);
			final ClientEvent ce = new ClientEvent(ClientEvent.Action.RENAMED_VIEW);
			ce.setData(ClientEvent.Data.OLD_VALUE, oldName);
			ce.setData(ClientEvent.Data.NEW_VALUE, newName);
			send(ce);
			final ModelEvent<?> me = new ModelEvent<>(ModelEvent.Action.MARKET_VIEW_NAMES);
			me.setData(model_.getMarketViewNames());
			me.setData(ModelEvent.Data.MARKET_VIEWS, model_.getMarketViews());
			send(me);
		} else if (cr.getAction() == ClientRequest.Action.ADD_ENTRY_TO_VIEW) {
			final MarketEntry entry = (MarketEntry)cr.getData();
			model_.addMarketEntry(entry.getMarketView(), entry);
			send(new ModelEvent(ModelEvent.Action.MARKET_VIEW, entry.getMarketView()));
		} else if (cr.getAction() == ClientRequest.Action.SELECTED_ENTRY) {
			send(new RequestReply(cr, selectedEntry_));
		} else if (cr.getAction() == ClientRequest.Action.HOT_KEY_REMEMBER) {
			final int id = (Integer)cr.getData(ClientRequest.Data.ID);
			final MarketEntry entry = (MarketEntry)cr.getData(ClientRequest.Data.ENTRY);
			model_.remember(id, entry);
		} else if (cr.getAction() == ClientRequest.Action.HOT_KEY_SELECT) {
			final int id = (Integer)cr.getData(ClientRequest.Data.ID);
			final MarketEntry entry = model_.loadHotKey(id);
			if (entry != null) {
				log_.info("selected: " + entry);
				final ClientRequest clientRequest = new ClientRequest(ClientRequest.Action.SELECT_ENTRY, entry);
				clientRequest.setTopic(entry.getMarketName());
				send(clientRequest);
			}
		} else if (cr.getAction() == ClientRequest.Action.COLLECT_SETTINGS) {
			if (loading_.getUser() == null) {
				log_.warn("Tried to collect settings for user that is not set.");
				return;
			}
			// Writes hot keys 11 to 14 back as properties hot11 to hot14, matching the four keys
			// read in init. A missing key is written as an empty string so the stored property is
			// overwritten.
			if (loading_.getUser().isBroker()) {
				for (int i = 11; i < 15; i++) {
					String value = model_.getHotKey(i);
					if (value == null) {
						value = "";
					}
					send(ClientRequest.updateProperty("hot" + i, value));
				}
			}
		} else if (cr.getAction() == ClientRequest.Action.REMOVE_ENTRY_FROM_VIEW) {
			MarketEntry entry = (MarketEntry)cr.getData();
			final MarketView mv = entry.getMarketView();
			// The removed entry's line number is read before removal, because the loop below
			// renumbers the entries that follow it.
			final int index = entry.getLineNumber();
			model_.removeMarketEntry(mv, entry);
			// Each entry after the removed line that findEntry finds by its line number moves up
			// by one, so the view keeps consecutive line numbers.
			for (int i=index+1;i<=mv.size();i++) {
				entry = mv.findEntry(i);
				if (entry != null) {
					entry.setLineNumber(i-1);
				}
			}

			send(new ModelEvent(ModelEvent.Action.MARKET_VIEW, mv));
		} else if (cr.getAction() == ClientRequest.Action.KILL_FUTURES_QUOTES) {
			final Quote quote = (Quote)cr.getData();
			send(new ModelEvent(ModelEvent.Action.KILL_FUTURE_QUOTES_AT_LEVEL, quote));
		} else if (cr.getAction() == ClientRequest.Action.LOGOFF) {
			shutdown();
		} else if (cr.getAction() == ClientRequest.Action.CLEAR_PRICING) {
		}
	}

	/**
	 * Answers model queries from the GUI. Most branches reply with a RequestReply tied to the
	 * request, and some send nothing when nothing is found.
	 */
	public void onRequest(final ModelRequest mr) {
		if (mr.getAction() == ModelRequest.Action.MARKET_VIEW) {
			final String marketViewName = (String)mr.getData();
			final MarketView mv = model_.getMarketView(marketViewName);
			final RequestReply reply = new RequestReply(mr, mv);
			send(reply);
		} else if (mr.getAction() == ModelRequest.Action.ANALYZE_PRODUCTS) {
			analyzeProducts();
		} else if (mr.getAction() == ModelRequest.Action.TRADES) {
			final RequestReply reply = new RequestReply(mr, model_.getTrades());
			send(reply);
		} else if (mr.getAction() == ModelRequest.Action.MY_QUOTES) {
			final RequestReply reply = new RequestReply(mr, model_.getMyQuotes());
			send(reply);
		} else if (mr.getAction() == ModelRequest.Action.PRODUCT_BY_CODE) {
			final String securityCode = (String)mr.getData();
			final RequestReply reply = new RequestReply(mr, model_.findProduct(securityCode));
			send(reply);
		} else if (mr.getAction() == ModelRequest.Action.LOAD_QUOTE) {
			final Quote quote = (Quote)mr.getData();
			if (quote == null) {
				log_.warn("Got quote null when LOAD_QUOTE.");
				return;
			}
			final ModelEvent me = new ModelEvent<>(ModelEvent.Action.LOAD_QUOTE, quote);

			if (quote.getBlockBook()) {
				final BlockMarket blockMarket = model_.findBlockMarket(quote.getProductId());
				me.setData(ModelEvent.Data.LOAD_MARKET, blockMarket);
			} else {
				// @TODO this does not seem to be the smartest thing to do??
				final MarketEntry marketEntry = model_.findEntries(quote.getProductId()).get(0);
				// Listeners receive the quote together with the market it belongs to in the same
				// event, under LOAD_MARKET.
				me.setData(ModelEvent.Data.LOAD_MARKET, marketEntry);
			}
			send(me);
		} else if (mr.getAction() == ModelRequest.Action.OPEN_TICKET_IN_ORDER_WINDOW) {
			final Quote quote = (Quote)mr.getData();
			if (quote == null) {
				log_.warn("Got quote null. Can not OPEN_BLOCK_TICKET.");
				return;
			}
			final Point point = (Point)mr.getData(ModelRequest.Data.point);
			if (point == null) {
				log_.warn("Got point null. Can not OPEN_BLOCK_TICKET.");
				return;
			}

			if (quote.getBlockBook()) {
				final BlockMarket entry = model_.findBlockMarket(quote.getProductId());
				final ClientRequest request = new ClientRequest(ClientRequest.Action.OPEN_BLOCK_TICKET, TraderControllerName.BlockTicket.toString(), true);
				request.setData(ClientRequest.Data.ENTRY, entry);

				// While the market is flashing, the side follows the flashing depth: a flashing
				// bid gives Buy, otherwise Sell. When it is not flashing, the side follows the
				// quote direction, so a bid gives Buy.
				request.setData(ClientRequest.Data.SIDE, entry.isFlashing() ?
						entry.getBidDepth().isFlashing() ? MarketKnowledge.Side.Buy
								: MarketKnowledge.Side.Sell			 : quote.getDir().isBid() ?
										MarketKnowledge.Side.Buy : MarketKnowledge.Side.Sell);

				request.setData(ClientRequest.Data.POSITION, point);

				send(request);
			} else {
				// @TODO this does not seem to be the smartest thing to do??
				final MarketEntry entry = model_.findEntries(quote.getProductId()).get(0);
				final ClientRequest request = new ClientRequest(ClientRequest.Action.OPEN_TICKET, TraderControllerName.Ticket.toString(), true);
				request.setData(ClientRequest.Data.ENTRY, entry);

				// Same side rule as the block branch, but read from the entry's getDepthBid.
				request.setData(ClientRequest.Data.SIDE, entry.isFlashing() ?
						entry.getDepthBid().isFlashing() ? MarketKnowledge.Side.Buy
								: MarketKnowledge.Side.Sell			 : quote.getDir().isBid() ?
										MarketKnowledge.Side.Buy : MarketKnowledge.Side.Sell);

				request.setData(ClientRequest.Data.POSITION, point);

				send(request);
			}
		} else if (mr.getAction() == ModelRequest.Action.MARKET_BY_CODE) {
			final String securityCode = (String)mr.getData();
			final Product product = model_.findProduct(securityCode);
			if (product == null) {
				log_.debug("Could not find proudct by security code ["+securityCode+"]");
				return;
			}

			final List<MarketEntry> entries = model_.findEntries(product.getId());

			if (entries.isEmpty()) {
				return;
			}

			final RequestReply reply = new RequestReply(mr, entries.get(0));
			send(reply);
		} else if (mr.getAction() == ModelRequest.Action.BY_TRADE_SELECTED) {
			final long productId = (Long)mr.getData();
			final List<MarketEntry> entries = model_.findEntries(productId);

			if (entries == null || entries.isEmpty()) {
				return;
			}
			final RequestReply reply = new RequestReply(mr, entries.get(0));
			send(reply);
		} else if (mr.getAction() == ModelRequest.Action.ACTIVE_MARKETS) {
			final long productId = (Long)mr.getData();
			send(new RequestReply(mr, model_.findEntries(productId)));
		} else if (mr.getAction() == ModelRequest.Action.GET_PRODUCT_LEGS) {
			final RequestReply reply = new RequestReply(mr, findMarketEntries((Product)mr.getData()));
			send(reply);
		} else if (mr.getAction() == ModelRequest.Action.GET_PRODUCT_PRICES) {
			final RequestReply reply = new RequestReply(mr, getPrices((Product)mr.getData()));
			send(reply);
		} else if (mr.getAction() == ModelRequest.Action.GET_MX_PRICE) {
			final Product product = (Product)mr.getData();
			if (product.isBasis()) {
				final RequestReply reply = new RequestReply(mr, model_.getAnchorPrice(product.getSecurity2()));
				send(reply);
			}
		} else if (mr.getAction() == ModelRequest.Action.GET_BASIS_FAIR_PRICE) {
			final RequestReply reply = new RequestReply(mr, getBasisFairPrice((Product)mr.getData()));
			send(reply);
		} else if (mr.getAction() == ModelRequest.Action.GET_MARKETS_FOR_EXCEL) {
			final List<String> requestedIds = (List<String>)mr.getData();
			if (requestedIds == null || requestedIds.size() == 0) return;
			final List<MarketEntry> foundMarkets = new ArrayList<MarketEntry>();

			for (final String id : requestedIds) {
				// With three parts, the middle part selects repo, code or future lookup; any other
				// middle value is read as the second leg of a roll. With four parts, the third
				// part selects repo, basis or butterfly. Five parts give a box of four codes.
				final String [] codes = id.split(":");
				Product product = null;
				if (codes.length == 2) {
					product = model_.findProductByCusip(codes[0]);
				} else if (codes.length == 3) {
					if (codes[1].equals("REPO")) {
						product = model_.findRepoByCusip(codes[0]);
					} else if (codes[1].equals("CODE")) {
						product = model_.findProductByCode(codes[0]);
					} else if (codes[1].equals("FUT")) {
						product = model_.findFutureByCode(codes[0]);
					} else {
						product = model_.findRollByCode(codes[0], codes[1]);
					}
				} else if (codes.length == 4) {
					if (codes[2].equals("REPO")) {
						product = model_.findProductByCode(codes[0]);
					} else
						if (codes[2].equals("BAS")) {
							product = model_.findBasisByCode(codes[0], codes[1]);
						} else {
							product = model_.findButterflyByCode(codes[0],codes[1],codes[2]);
						}
				} else if (codes.length == 5) {
					product = model_.findBoxByCode(codes[0],codes[1],codes[2],codes[3]);
				}
				// Only the first entry of each product that is found goes into the reply. Keys
				// that resolve to nothing are skipped.
				if (product != null) {
					final List<MarketEntry> entries = model_.findEntries(product.getId());
					if (!entries.isEmpty()) {
						foundMarkets.add(entries.get(0));
					}
				}
			}

			// If no key matched anything, no reply is sent at all.
			if (foundMarkets.size() > 0) {
				final RequestReply reply = new RequestReply(mr, foundMarkets);
				send(reply);
			}
		}
	}

	/**
	 * Handles client lifecycle and GUI selection events.
	 */
	public void onEvent(final ClientEvent ce) {
		if (ce.getAction() == ClientEvent.Action.SHUTTING_DOWN) {
			// The flag is set before shutdown so that no server event that fails from now on is
			// queued for redelivery.
			shutdown_ = true;
			shutdown();
		} else if (ce.getAction() == ClientEvent.Action.CONNECTION_CLOSED) {
			shutdown();
		} else if (ce.getAction() == ClientEvent.Action.LOGGED_IN) {
			tf_.startFlasher();
			bf_.startFlasher();
		} else if (ce.getAction() == ClientEvent.Action.MARKET_ENTRY_SELECTED) {
			if (!(ce.getData() instanceof MarketEntry)) return;

			selectedEntry_ = (MarketEntry)ce.getData();
			if (loading_.getUser().isBroker()) {
				sendMarketEntries();
			}
		}
	}

	/**
	 * Moves the drawAttention highlight to the legs of the selected roll or butterfly. The
	 * previous legs are unmarked, and their entries are included so they redraw without the
	 * highlight.
	 */
	private void sendMarketEntries() {
		if (selectedEntry_ == null) {
			return;
		}

		// Entries of both the old and the new legs go into one list, so a single MARKET_ENTRIES
		// event refreshes them all.
		final List<MarketEntry> entries = new ArrayList<MarketEntry>();
		for (final Product product : selected_) {
			product.setDrawAttention(false);
			entries.addAll(model_.findEntries(product.getId()));
		}
		// Emptied here and refilled below, so selected_ always holds the legs of the current
		// selection only.
		selected_.clear();

		// A roll has two legs and a butterfly has three; other products highlight nothing new. Leg
		// codes not found in the model are skipped.
		if (selectedEntry_.getProduct().isRoll()) {
			final Product product = selectedEntry_.getProduct();
			final Product product1 = model_.findProduct(product.getSecurity1().getCode());
			final Product product2 = model_.findProduct(product.getSecurity2().getCode());
			if (product1 != null) {
				product1.setDrawAttention(true);
				selected_.add(product1);
				entries.addAll(model_.findEntries(product1.getId()));
			}
			if (product2 != null) {
				product2.setDrawAttention(true);
				selected_.add(product2);
				entries.addAll(model_.findEntries(product2.getId()));
			}
		} else if (selectedEntry_.getProduct().isButterfly()) {
			final Product product = selectedEntry_.getProduct();
			final Product product1 = model_.findProduct(product.getSecurity1().getCode());
			final Product product2 = model_.findProduct(product.getSecurity2().getCode());
			final Product product3 = model_.findProduct(product.getSecurity3().getCode());
			if (product1 != null) {
				product1.setDrawAttention(true);
				selected_.add(product1);
				entries.addAll(model_.findEntries(product1.getId()));
			}
			if (product2 != null) {
				product2.setDrawAttention(true);
				selected_.add(product2);
				entries.addAll(model_.findEntries(product2.getId()));
			}
			if (product3 != null) {
				product3.setDrawAttention(true);
				selected_.add(product3);
				entries.addAll(model_.findEntries(product3.getId()));
			}
		}
		// The event is skipped when no leg or previous leg has an entry.
		if (entries.size() > 0) {
			send(new ModelEvent(ModelEvent.Action.MARKET_ENTRIES, entries));
		}
	}

	/**
	 * Routes each server push to its handler by action. A handler that returns false signals that
	 * the model was not ready, and the event is then delayed and retried.
	 */
	public void onEvent(final CommEvent ce) {

		// Defaults to true, so branches whose handlers return nothing, such as TRADE, PRODUCT,
		// MARKET and MARKET_EVENT, are never delayed.
		boolean processed = true;

		// The user record is accepted only when its username matches the configured one.
		if (ce.getAction() == CommEvent.Action.USER) {
			final User user = (User)ce.getData();
			if (user.getUsername().equals(settings().getStringProperty(CommonProperty.username))) { // double-check
				// The password-change prompt fires only for the first user record received, while
				// loading_ has no user yet, so later updates do not prompt again.
				if (!user.getAskPasswordChange().isNone() && loading_.getUser() == null) {
					send(new ClientEvent(ClientEvent.Action.ASK_FOR_NEW_PASSWORD, user.getAskPasswordChange()));
				}
				loading_.setUser(user);
			}
		} else if (ce.getAction() == CommEvent.Action.MARKET_VIEWS) {
			processed = loading_.loadMarketViews((List<MarketView>)ce.getData());
		} else if (ce.getAction() == CommEvent.Action.MARKET_VIEW) {
			final MarketView mv = (MarketView)ce.getData();
			model_.updateMarketView(mv);
			send(new ModelEvent(ModelEvent.Action.MARKET_VIEW, mv));
		} else if (ce.getAction() == CommEvent.Action.MESSAGE) {
			send(new ModelEvent(ModelEvent.Action.MESSAGE, ce.getData()));
		} else if (ce.getAction() == CommEvent.Action.MARKET_ENTRY) {
			if (ce.getData() instanceof MarketEntry) {
				processed = processComm((MarketEntry)ce.getData());
			} else if (ce.getData() instanceof List) {
				processed = processComm((List<MarketEntry>)ce.getData());
			}
		} else if (ce.getAction() == CommEvent.Action.BLOCK_MARKET) {
			if (ce.getData() instanceof BlockMarket) {
				processed = processBlockBookEntry((BlockMarket)ce.getData());
			} else if (ce.getData() instanceof List) {
				processed = processCommBlockMarkets((List<BlockMarket>)ce.getData());
			}
		} else if (ce.getAction() == CommEvent.Action.MARKET_PRICE) {
			if (ce.getData() instanceof MarketPrice) {
				processed = processComm((MarketPrice)ce.getData());
			} else if (ce.getData() instanceof List) {
				processed = processMarketPrices((List<MarketPrice>)ce.getData());
			}
		} else if (ce.getAction() == CommEvent.Action.MARKET_SUMMARY) {
			processComm((MarketSummary)ce.getData());
		} else if (ce.getAction() == CommEvent.Action.MARKET_DEPTHS) {
			// The market depths are the last load step. When they load, MODEL_LOADED is announced
			// with data true.
			processed = loading_.loadMarketDepths((List<MarketDepth>)ce.getData());
			if (processed) {
				final ClientRequest cr = new ClientRequest(ClientRequest.Action.MODEL_LOADED);
				cr.setData(true);
				send(cr);
			}
		} else if (ce.getAction() == CommEvent.Action.MARKET_DEPTH) {
			processed = processComm((MarketDepth)ce.getData(), true);
		} else if (ce.getAction() == CommEvent.Action.AUCTION_DEPTHS) {
			processed = processComm((MarketDepths)ce.getData());
		} else if (ce.getAction() == CommEvent.Action.BLOCK_DEPTHS) {
			processed = processCommBlockDepths((MarketDepths)ce.getData());
		} else if (ce.getAction() == CommEvent.Action.TRADE) {
			processComm((Trade)ce.getData(), ce);
		} else if (ce.getAction() == CommEvent.Action.QUOTE_EVENT) {
			processed = processComm((QuoteEvent)ce.getData());
		} else if (ce.getAction() == CommEvent.Action.PRODUCT) {
			processComm((Product)ce.getData(), ce);
		} else if (ce.getAction() == CommEvent.Action.QUERY_REPLY) {
			processed = processQueryReply((QueryReply<?>)ce.getData());
		} else if (ce.getAction() == CommEvent.Action.MARKET) {
			processMarket((Market)ce.getData());
		} else if (ce.getAction() == CommEvent.Action.MARKET_EVENT) {
			processMarketEvent((MarketEvent)ce.getData());
		} else if (ce.getAction() == CommEvent.Action.GROUP_CONVERSATION) {
			send(new ModelEvent(ModelEvent.Action.GROUP_CONVERSATION, ce.getData()));
		} else if (ce.getAction() == CommEvent.Action.CLEARING_EVENT) {
			send(new ModelEvent(ModelEvent.Action.CLEARING_EVENT, ce.getData()));
		} else if (ce.getAction() == CommEvent.Action.AUCTION_MARKET) {
			processComm((AuctionMarket)ce.getData());
		} else if (ce.getAction() == CommEvent.Action.AUCTION) {
			processed = processComm((Auction)ce.getData());
		} else if (ce.getAction() == CommEvent.Action.BlOCK_EVENT) {
			processed = processBlockEvents((List<BlockEvent>)ce.getData());
		} else if (ce.getAction() == CommEvent.Action.MX_PRICE) {
			if (ce.getData() instanceof MxPrice) {
				processed = processComm((MxPrice)ce.getData());
			} else if (ce.getData() instanceof List) {
				processed = processMxPrices((List<MxPrice>)ce.getData());
			}
		}

		// When the model was not ready, the same CommEvent object is handed to DelayedDelivery.
		// Some handlers trim lists inside it first, so a retry only covers what failed.
		if (processed == false && shutdown_ == false) {
			log_.info("Going to delay delivery of CommEvent Action={}", ce.getAction());
			DelayedDelivery.delay(this, ce);
		}
	}

	/**
	 * Handles answers to earlier requests; only READ_PREFERENCES answers are used.
	 */
	public void onRequestReply(final RequestReply reply) {
		// The request kind is told by its type string. Only "Client Request" replies can be cast
		// to ClientRequest here.
		if (reply.getRequest().getType().equals("Client Request")) {
			final ClientRequest cr = (ClientRequest)reply.getRequest();
			if (cr.getAction() == ClientRequest.Action.READ_PREFERENCES) {
				final String key = cr.getDataAsStr();
				final String value = (String)reply.getData();
				// A blank or missing preference leaves that hot key unregistered.
				if (key == null || value == null || value.trim().isEmpty()) return;
				// Keys are "hot" followed by the id. For example, "hot12" gives substring "12",
				// which is parsed to id 12.
				final String idStr = key.substring(3);
				final int id = Integer.parseInt(idStr);
				model_.registerHotKey(id, value);
			}
		}
	}
	/**
	 * Merges a server auction-market update into the locally stored auction and publishes a copy
	 * of the result. The event is flagged as no state change because only market data changed.
	 */
	private boolean processComm(final AuctionMarket auctionMarket) {
		if (!loading_.hasLoadedAuctions()) {
			return false;
		}

		// An update for an auction not held locally is ignored, but still returns true.
		final Auction localAuction = model_.getAuction(auctionMarket.getAuctionId());
		if (localAuction != null) {
			final Auction updatedAuc = AuctionManager.mergeAuctionWithServerAuctionMarket(localAuction, auctionMarket);
			final ModelEvent<Object> me = new ModelEvent<>(ModelEvent.Action.AUCTION, new Auction(updatedAuc));
			me.setData(ModelEvent.Data.STATE_CHANGED, false);
			send(me);
		}

		return true;
	}

	/**
	 * Attaches model products to the quotes of non-trade block events, then publishes the whole
	 * list. An empty list is accepted and nothing is sent.
	 */
	private boolean processBlockEvents(final List<BlockEvent> events) {
		if (events.isEmpty()) {
			return true;
		}

		// Trade events keep the product they came with.
		for (final BlockEvent event : events) {
			if (!event.isTrade()) {
				event.getQuote().setProduct(model_.findProductById(event.getQuote().getProductId()));
			}
		}

		send(new ModelEvent(ModelEvent.Action.BLOCK_EVENT, events));
		return true;
	}

	/**
	 * Applies an auction update, keeps the active auction and countdown in step, and for traders
	 * schedules the preview popup. It returns false until auctions are loaded.
	 */
	private boolean processComm(final Auction auction) {
		if (!loading_.hasLoadedAuctions()) {
			return false;
		}

		// the state before the update, which copies the pushed state into the stored auction
		final Auction stored = model_.getAuction(auction.getId());
		// AuctionState is compared by identity below, so holding the stored auction's state from
		// before the update lets a change be detected.
		final AuctionState before = stored == null ? null : stored.getState();
		final Pair<ModelEvent.Action, Object> update = model_.updateAuction(auction);

		// getA tells whether the auction was added, deleted or updated; getB holds the stored
		// auction after an update.
		switch (update.getA()) {
		case ADDED_AUCTION:
		case DELETED_AUCTION:
			log_.debug("ADDED/DELETED Auction. Auction '{}', event '{}'", auction, update.getA());
			// here the auction can not be changed in state but the model_ needs to be updated:
			if (auction.getState().isAnnounced()) {
				// An announced auction that was just added or removed still moves the countdown.
				updateCountDownTimer(auction);
			}
			final ModelEvent<Object> me_delete = new ModelEvent<>(update.getA(), auction);
			send(me_delete);
			break;
		default:
			final Auction updated = (Auction)update.getB();
			log_.debug("Sending Auction. Auction '{}', event '{}'", update.getB(), update.getA());
			// The updated auction becomes the active one when none is active, or when it is
			// announced or shown.
			if (model_.getActiveAuction() == null || updated.getState().isAnnounced()
					|| updated.getState().isShown()) {
				if (model_.getActiveAuction() != updated) {
					model_.setActiveAuction(updated);
				}
			}
			// Listeners get a copy, so changes they make do not reach the stored auction.
			final ModelEvent<Object> me = new ModelEvent<>(ModelEvent.Action.AUCTION, new Auction(updated));
			me.setData(ModelEvent.Data.STATE_CHANGED, before != auction.getState());
			send(me);
			// Terminal states stop auction price flashing and clear the active auction, so the
			// next auction starts fresh.
			if (AuctionManager.inOneOf(updated, AuctionState.Cancelled, AuctionState.Closed, AuctionState.Matched, AuctionState.Finished)) {
				if (priceFlasher_ != null) {
					priceFlasher_.shutdown();
					priceFlasher_ = null;
				}
				model_.setActiveAuction(null);
			}
			// Runs after the active auction may have changed, because shouldUpdateAuction compares
			// against the active auction.
			updateCountDownTimer(updated);
			// Only a preview push that carries no auction markets schedules the popup, so later
			// preview updates with markets do not schedule it again.
			if (loading_.getUser().isTrader() && updated.getState().isPreview()
					&& auction.getAuctionMarkets() == null) {
				final int openDelay = settings().getIntegerProperty(DxProperty.openAuction) ;
				log_.info("Trader ModelController got the Acution PREVIEW. Window delay setting value={}", openDelay);
				if (openDelay > 0) {

					// The popup opens openDelay seconds before the preview ends. For example, a
					// preview interval of 60 and a setting of 15 give a popup 45 seconds from now;
					// a setting of 90 would give -30, which is clamped to 0.
					int delay = updated.getPreviewInterval() - openDelay;
					if (delay < 0) {
						log_.warn("Somehow we have got the NEGATIVE delay for the Auction Window. Defaulting in 0");
						delay = 0;
					}
					log_.info("AUCTION_WINDOW_POPUP event will be send in={} for the Auction={}. Countdown started." , delay, updated);
					final Auction finalAuction = updated;
					// The lambda captures a final copy of the auction, since updated is not
					// effectively final in the switch.
					auctionVisibilityCountodown_.schedule(() -> {
						send(new ModelEvent(ModelEvent.Action.AUCTION_WINDOW_POPUP, finalAuction));
					}, delay, TimeUnit.SECONDS);
				}
			}

		}
		return true;
	}

	/**
	 * Applies an auction depth update and works out whether my available or traded quantity
	 * changed. Size changes and trader notifications are derived from the before and after totals.
	 */
	private boolean processCommAuction(final MarketDepth md, final boolean sendTradeNotification) {

		if (!loading_.hasLoadedAuctions()) {
			return false;
		}

		log_.debug("Updating MarketDepth (Auction)=" + md);

		MarketDepth depth, depthOther;
		double origSize = 0;
		double newSize = 0;
		double origTradeSize = 0;
		double newTradeSize = 0;

		// Both sides of this auction market are read. The other side is only used for flashing and
		// for the outgoing event.
		depth = model_.getAuctionDepth(md.getAuctionId(), md.getAuctionMarketId(), md.getDir().isBid());
		depthOther = model_.getAuctionDepth(md.getAuctionId(), md.getAuctionMarketId(), !md.getDir().isBid());

		final String myUsername = settings().getMyUsername();

		// My totals are read before the update. A depth not seen before counts as zero.
		if (depth != null) {
			origSize = depth.getTotalAvailableQty(myUsername);
			origTradeSize = depth.getTotalTradedQty(myUsername);
		}

		// The returned depth is the stored one after the update, and it is re-read for the new
		// totals.
		depth = model_.updateAuctionDepth(md);

		if (depth != null) {
			newSize = depth.getTotalAvailableQty(myUsername);
			newTradeSize = depth.getTotalTradedQty(myUsername);
		}
		if (depthOther == null) {
			log_.warn("Depth other was null for " + md);
		}

		// Listeners hear only of real changes in my available size. For example, 5 before and 5
		// after send nothing, and 5 before and 3 after send AUCTION_MARKET_SIZE_CHANGED.
		if (!NumericUtil.equalDecimal(origSize, newSize)) {
			send(new ModelEvent(ModelEvent.Action.AUCTION_MARKET_SIZE_CHANGED));
		}

		if (model_.getActiveAuction() != null) {// @TODO proprer flashing for 'all' option??!?!??
			final QuoteDirection dir = md.myTradedSide(myUsername);
			doTraderEventsOnly(md, dir != null && md.getDir() == dir ? md : depthOther, origTradeSize, newTradeSize, sendTradeNotification);
		}
		log_.debug("Now sending AUCTION_MARKET_DEPTH, so broker/trader can receive it");
		// Both sides are sent under the string keys "depth" and "depthOther", so broker and trader
		// views can redraw the whole auction market.
		final ModelEvent me = new ModelEvent<>(ModelEvent.Action.AUCTION_MARKET_DEPTH);
		me.setData("depth", depth);
		me.setData("depthOther", depthOther);
		send(me);

		return true;
	}

	/**
	 * A summary may name a product that appears in no view. Then the loop does nothing and an
	 * empty MARKET_ENTRIES event is sent.
	 */
	private void processComm(final MarketSummary ms) {
		// ah, bloody complications: we may be getting market summaries for products that are not in the view
		// so have to deal
		final String alias = ms.getAlias();
		if (ms.getProductId() == null) {
			log_.warn("We have received market summary for [" + alias + "] with no product attached");
			return;
		}
		final List<MarketEntry> entries = model_.findEntries(ms.getProductId());

		for (final MarketEntry entry : entries) {
			final MarketSummary existingSummary = entry.getTsxSummary();
			// The stored summary object of each entry is updated in place instead of being
			// replaced.
			SmartUpdater.updateSummary(existingSummary, ms);
		}
		send(new ModelEvent(ModelEvent.Action.MARKET_ENTRIES, entries));
	}

	/**
	 * Applies one pushed market entry to its view, handling removal, update or insertion. It
	 * returns false when the product or view is not known yet, so the entry is retried.
	 */
	private boolean processComm(final MarketEntry entry) {
		Assertion.notNull(entry.getMarketViewId());

		// An entry for a product not yet loaded is delayed rather than shown without its product.
		if (!model_.getProducts().contains(entry.getProductId())) {
			log_.info("Have to wait for "+entry.getProductId());
			return false;
		}

		// The view is located by market name together with the entry's line number.
		final MarketView mv = model_.findMarketView(entry.getMarketName(), entry.getLineNumber());

		if (mv == null) {
			log_.info("Could not find marketView name: " + entry.getMarketName()
			+ " line number " + entry.getLineNumber()
			+ " currently have " + model_.getMarketViews().size() + " market views.");
			return false;
		}

		// The existing entry is looked up by the entry's id. The same view can also be searched by
		// line number elsewhere.
		MarketEntry existingEntry = mv.findEntry(entry.getId().longValue());

		// A deletion for an entry not held locally returns false, so it is retried later.
		if (entry.getState() == MarketState.DELETED) {
			if (existingEntry == null) return false;
			log_.info("SHOULD REMOVE: " + existingEntry);
			model_.removeMarketEntry(mv, existingEntry);
			send(new ModelEvent(ModelEvent.Action.MARKET_VIEW, mv));

			// When a trader may no longer see the product, every custom view holding it is asked,
			// by broadcast request, to remove it too.
			if (loading_.getUser().isTrader() && !model_.isProductShownToClient(loading_.getUser(), existingEntry.getProductId())) {
				// all non-active markets should be disappearing too REMOVE:
				for (final MarketView marketView : model_.getMarketViews()) {
					if (marketView.isCustom()) {
						final MarketEntry inactiveEntry = marketView.findEntryByProduct(existingEntry.getProductId());
						if (inactiveEntry != null) {
							log_.info("REMOVE INACTIVE: " + inactiveEntry);
							final ClientRequest cr = new ClientRequest(ClientRequest.Action.REMOVE_ENTRY_FROM_VIEW, inactiveEntry);
							cr.setBroadcast(true);
							send(cr);
						}
					}
				}
			}

		} else {
			if (existingEntry != null) {
				if (existingEntry.getProduct().getId() != entry.getProductId()) {
					// this could be a weird case when the product is updated
					log_.info("updating product from ["+existingEntry.getProduct()+"] to ["+entry.getProduct()+"]");
					existingEntry.setProduct(entry.getProduct());
				}
				// stamp the market from the model so that GUI can use it to pick up market state, etc
				existingEntry.setMarket(model_.findMarketByProductId(entry.getProductId()));

				// The pushed values are merged onto the existing entry object, so GUI references
				// to that entry stay valid.
				SmartUpdater.update(existingEntry, entry);
				// A moved entry is sent on its own in addition to the view event below.
				if (existingEntry.getLineNumber() != entry.getLineNumber()) {
					existingEntry.setLineNumber(entry.getLineNumber());
					final List<MarketEntry> entries = new ArrayList<MarketEntry>();
					entries.add(existingEntry);
					send(new ModelEvent(ModelEvent.Action.MARKET_ENTRIES, entries));
				}
			} else {
				log_.info("Adding new entry: " + entry + " currently have " + mv.size());

				// A new entry gets its fair price computed before it enters the view, so it shows
				// a fair price from the start.
				if (entry.getMarket() != null && entry.getMarket().getProduct() != null) {
					entry.getMarket().setFairPrice(model_.calculateFairPrice(entry.getMarket().getProduct()));
				}
				model_.addMarketEntry(mv, entry);
				log_.info("After adding, mv [" + mv.getName() + "] has " + mv.size() + " entries");
			}
			// Sent for both updates and inserts, tagged with its source so listeners can tell
			// model-driven view refreshes apart.
			send(new ModelEvent(ModelEvent.Action.MARKET_VIEW, mv, ModelEvent.ActionSource.MODEL_PROCESS_MARKET_ENTRIES));
		}

		return true;
	}

	/**
	 * Adds, updates or deletes a block-book market. A null result from the model means it could
	 * not be applied yet, so false is returned for a retry.
	 */
	private boolean processBlockBookEntry(final BlockMarket entry) {
		final BlockMarket market;
		// A deleted market is removed and then stamped DELETED, so listeners know to drop the row.
		if (entry.getState() != null && entry.getState().isDeleted()) {
			market = model_.removeBlockBookEntry(entry.getProductId());
			if (market == null) return false;
			market.setState(MarketState.DELETED);
		} else {
			market = model_.addBlockBookEntry(entry);
			if (market == null) return false;
		}
		// TABLE_ACTION is set to true so table listeners treat this as a row-level change.
		final ModelEvent<BlockMarket> event = new ModelEvent<>(ModelEvent.Action.BLOCK_BOOK, market);
		event.setData(ModelEvent.Data.TABLE_ACTION, true);
		send(event);
		return true;
	}

	/**
	 * Entries whose own processing returned false are kept in the list and false is returned, so
	 * only those entries are redelivered.
	 */
	private boolean processComm(final List<MarketEntry>  entries) {
		final List<MarketEntry> failedEntries = new ArrayList<MarketEntry>();
		for (final MarketEntry entry : entries) {
			if (!processComm(entry)) {
				failedEntries.add(entry);
			}
		}
		if (!failedEntries.isEmpty()) {
			entries.clear();
			entries.addAll(failedEntries);
			return false;
		}
		return true;
	}

	/**
	 * Stops at the first block market that fails and returns false. Markets before it are already
	 * applied, and a retry processes the whole unchanged list again.
	 */
	private boolean processCommBlockMarkets(final List<BlockMarket> entries) {
		for (final BlockMarket entry : entries) {
			if (!processBlockBookEntry(entry)) return false;
		}
		return true;
	}

	/**
	 * Every block depth is applied even if some fail, and true is always returned, so block depth
	 * batches are never delayed.
	 */
	private boolean processCommBlockDepths(final MarketDepths mds) {
		log_.debug("Processing Block MarketDepths " + mds.getDepths());
		if (mds.getDepths() != null) {
			for (final MarketDepth md : mds.getDepths()) {
				processCommBlockMarket(md);
			}
		}
		return true;
	}

	/**
	 * Applies a batch of auction depths with trade notifications turned off. Only the depths that
	 * fail are kept in the batch for a retry.
	 */
	private boolean processComm(final MarketDepths mds) {
		if (!loading_.hasLoadedAuctions()) {
			return false;
		}


		log_.debug("Processing Auction MarketDepths " + mds.getDepths());
		if (mds.getDepths() == null) {
			log_.warn("Got a weird market depths object");
			return false;
		}

		// Each depth is applied once inside the filter. Those whose processComm returns false are
		// collected in a copied list.
		final List<MarketDepth> failedDepths = Lists.newArrayList(mds.getDepths().stream().filter(each -> !processComm(each, false)).collect(Collectors.toList()));
		if (!failedDepths.isEmpty()) {
			mds.setDepths(failedDepths);
			return false;
		}
		return true;
	}

	/**
	 * Applies one depth update. Auction and block depths go to their own handlers; regular depths
	 * update every entry of the product and drive price flashing, trade flashing and trader
	 * notifications.
	 */
	private boolean processComm(final MarketDepth md, final boolean sendTradeNotification) {
		if (!model_.getProducts().contains(md.getProductId())) {
			log_.info("Have to wait for product p"+md.getProductId());
			return false;
		}

		log_.debug("Got (new) Market Depth=" + md);

		// The auction id is checked before the block id, so a depth carrying both is treated as an
		// auction depth.
		if (md.getAuctionMarketId() != null) {
			return processCommAuction(md, sendTradeNotification);
		}

		if (md.getBlockBookId() != null) {
			return processCommBlockMarket(md);
		}

		// attach product from model so that the trade references are fine in the flashers et al
		md.setProduct(model_.getProducts().findProduct(md.getProductId()));
		for (final Quote quote : md.getQuotes()) {
			quote.setProduct(md.getProduct());
		}
		for (final Trade trade : md.getTrades()) {
			trade.setProduct(md.getProduct());
			trade.getAggresseeQuote().setProduct(md.getProduct());
			trade.getAggressorQuote().setProduct(md.getProduct());
		}

		// Hidden quotes are removed before anything is compared or stored.
		md.filterHidden();

		// Only the first entry's depth is used to check arrival order, because all entries of a
		// product share the depth data.
		final List<MarketEntry> existingEntries = model_.findEntries(md.getProduct().getId());
		if (existingEntries != null && !existingEntries.isEmpty()) {
			final MarketDepth mdExisting = existingEntries.get(0).getDepth(md.getDir());
			// An update older than the stored one is dropped and returns true, so it is never
			// retried.
			if (mdExisting.getEventDt() != null && md.getEventDt().before(mdExisting.getEventDt())) {
				// late for the party!
				log_.info("Received a message that is too late");
				return true;
			}

			// Becomes true when one side goes from having quotes or trades to having none, or the
			// reverse. For example, the last bid being pulled empties the quotes and flips this
			// flag.
			boolean activeStatusChanged = false;

			// This entry list is read before model_.update, so the comparison sees the depth as it
			// was before the update.
			List<MarketEntry> entries = model_.findEntriesToUpdate(md.getProduct().getId());
			if (!entries.isEmpty()) {
				final MarketEntry entry = entries.get(0);
				final MarketDepth existingDepth = entry.getDepth(md.getDir());
				// did we catch a state change (active -> inactive)?
				if ((existingDepth.getQuotes().isEmpty() != md.getQuotes().isEmpty())
						|| (existingDepth.getTrades().isEmpty() != md.getTrades().isEmpty())) {
					activeStatusChanged = true;
				}
			}
			// The list is replaced by the entries that model_.update changed, and these get the
			// flashing and the event below.
			entries = model_.update(md, true, false);

			// Brokers are told when an electronic price got worse.
			if (loading_.getUser().isBroker() && md.getElectronicWorsePrice()) {
				send(new ModelEvent(ModelEvent.Action.PRICE_WORSE, md));
			}

			// isPriceChanged is read from the updated depth of the first entry only.
			final MarketDepth updatedDepth = entries.get(0).getDepth(md.getDir());
			final boolean priceChangedNew = updatedDepth.isPriceChanged();
			if (priceChangedNew) {
				log_.debug("New price for "+entries.size()+" entries");
				if (loading_.getUser().isTrader()) {
					// need to find out if the first bid or offer is mine
					final MarketDepth depthOther = model_.findDepth(md.getProduct().getId(), md.getDir().opposite());
					// On a price change, a trader is told if the best quote on the opposite side
					// is their own electronic quote.
					if (firstQuoteIsMine(depthOther)) {
						send(new ModelEvent(ModelEvent.Action.FIRST_QUOTE_IS_MINE));
					}
				}
				// All updated entries flash together on a price change.
				pf_.flash(entries, updatedDepth);
			}

			// With no trades on this side, any trade flash for the product stops.
			if (md.getTrades().isEmpty()) {
				tf_.stopFlash(md.getDir(), entries.get(0).getProduct(), entries);
			} else {
				// Traders get FLASHING_STARTED only when startFlash reports that a new flash
				// began, so repeated trade updates do not fire it again.
				if (tf_.startFlash(md.getDir(), entries.get(0).getProduct(), entries) && loading_.getUser().isTrader()) {
					// oh, must be a trade:
					final ClientEvent ce = new ClientEvent(ClientEvent.Action.FLASHING_STARTED);
					ce.setData(ClientEvent.Data.TRADE, md.getTrades().get(0));
					ce.setData(ClientEvent.Data.MARKET_ENTRIES, entries);
					send(ce);
				}
				if (loading_.getUser().isTrader()) {
					// Step 1: trade went to Excel
					if (Settings.ALLOW_EXCEL) {
						// Excel gets one summed trade per depth update instead of one row per
						// fill.
						sendTradeToExcel(md);
					}
					// Step 2: my trade
					final Quote myPassive = TradeKnowledge.findMyLastPassiveQuote(md, settings().getMyUsername());
					// The passive-fill notice fires once per quote: the notify flag is cleared
					// after it is sent.
					if (myPassive != null && myPassive.getSendNotify()) {
						final ClientEvent ce = new ClientEvent(ClientEvent.Action.MY_QUOTE_TRANSACTED);
						ce.setData(entries.get(0)); // @TODO product should be enough, no need for the entry
						ce.setData(ClientEvent.Data.SIDE, md.getDir() == QuoteDirection.B ?
								MarketKnowledge.Side.Buy : MarketKnowledge.Side.Sell);
								send(ce);
								myPassive.setSendNotify(false);
					}
				}
			}
			// The event carries ACTIVE_STATUS_CHANGED and the side of the stored depth, so
			// listeners know which side to redraw.
			log_.debug("Received market depth, sending market entries component for "+entries.size()+" entries");
			final ModelEvent<Object> me = new ModelEvent<>(ModelEvent.Action.MARKET_ENTRIES, entries);
			me.setData(ModelEvent.Data.ACTIVE_STATUS_CHANGED, activeStatusChanged);
			me.setData(ModelEvent.Data.SIDE, mdExisting.getDir());
			send(me);

			return true;
		} else {
			log_.info("Received market depth for the product that is not in any of the market views "
					+ md.getProduct() + ", currently have " + model_.getProducts().size() + " "
					+ model_.getNumEntries() + " products and " + model_.getMarketViews().size() + " views");
			return false;
		}
	}

	/**
	 * Trades in the depth must not be empty. Their quantities are summed onto a copy of the first
	 * trade; for example, fills of 5 and 3 give one Excel trade of 8.
	 */
	private void sendTradeToExcel(final MarketDepth md) {
		double totalQty = 0;
		for (final Trade trade : md.getTrades()) {
			totalQty += trade.getQty();
		}
		final Trade excelTrade = new Trade(md.getTrades().get(0));
		excelTrade.setQty(totalQty);
		final ClientEvent ce = new ClientEvent(ClientEvent.Action.EXCEL_TRADE, excelTrade);
		send(ce);
	}

	/**
	 * True only when the best quote of the given depth is electronic and entered under my
	 * username. An empty depth gives false.
	 */
	private boolean firstQuoteIsMine(final MarketDepth depth) {
		if (depth.getQuotes().isEmpty()) return false;

		final Quote quote = depth.getQuotes().get(0);
		return quote != null && quote.isElectronic() && quote.getTraderUsername().equals(settings().getMyUsername());
	}

	/**
	 * Applies a block-book depth. For traders who may use the block book, it also works out the
	 * "market in" and "improved price" flags shown on their side.
	 */
	private boolean processCommBlockMarket(final MarketDepth md) {
		// attach product from model so that the trade references are fine in the flashers et al
		md.setProduct(model_.getProducts().findProduct(md.getProductId()));
		for (final Quote quote : md.getQuotes()) {
			quote.setProduct(md.getProduct());
		}

		// A product with no block market returns false, so it is retried.
		BlockMarket blockMarket = model_.findBlockMarket(md.getProductId());

		if (blockMarket == null) {
			log_.info("Received market depth for the product that is not in any of the market views "
					+ md.getProduct() + ", currently have " + model_.getProducts().size() + " "
					+ model_.getNumEntries() + " products and " + model_.getMarketViews().size() + " views");
			return false;
		}

		// Uses the same arrival-order rule as regular depths: older updates are dropped and return
		// true.
		final MarketDepth mdExisting = blockMarket.getDepth(md.getDir());
		if (mdExisting.getEventDt() != null && md.getEventDt().before(mdExisting.getEventDt())) {
			// late for the party!
			log_.info("Received a message that is too late");
			return true;
		}

		// The best price among other traders' block quotes, taken from before this update. It
		// stays null when there are none.
		Double previousPrice = null;
		Quote myBBQuote = null;
		if (!mdExisting.getOtherBBQuotes(settings().getMyUsername()).isEmpty()) {
			previousPrice = mdExisting.getOtherBBQuotes(settings().getMyUsername()).get(0).getPrice();
		}

		boolean improvedPrice = false;

		if (loading_.getUser().isTrader() && loading_.getUser().canBlockBook(true)) {
			// Trader could see the quotes being improved:
			if (!mdExisting.getMyBBQuotes(settings().getMyUsername()).isEmpty()) {
				myBBQuote = mdExisting.getMyBBQuotes(settings().getMyUsername()).get(0);
			}
			if (previousPrice != null && !md.getOtherBBQuotes(settings().getMyUsername()).isEmpty()) {
				// Improved means the new best price from others beats the previous one in the
				// direction of this side, according to HtxBusinessUtil.compare.
				improvedPrice = (HtxBusinessUtil.compare(md.getOtherBBQuotes(settings().getMyUsername()).get(0).getPrice(), previousPrice,
						md.getDir().isBid(), md.getProduct().getType(), md.getProduct().getUnit().isPrice()) > 0);
			}

			final List<Quote> curOtherQuotes = md.getOtherBBQuotes(settings().getMyUsername());
			// Both flags need me to have a block quote on the opposite side. "Market in" also
			// needs exactly one other quote now and none before; "improved" needs a better price
			// and at least one other quote.
			final List<Quote> myQuotesOnOtherSide = blockMarket.getDepth(md.getDir().opposite()).getMyBBQuotes(loading_.getUser().getUsername());
			// OK, the cases:
			// - we have an existing quote on the other side - then we can see 'MARKET IN' display
			boolean seeBB_MarketIn = (!myQuotesOnOtherSide.isEmpty() && curOtherQuotes.size() == 1
					&& mdExisting.getOtherBBQuotes(settings().getMyUsername()).isEmpty());
			// - we have an existing quote on the other side and an improved price on this side:
			final boolean seeImproved =  improvedPrice && (!myQuotesOnOtherSide.isEmpty() && curOtherQuotes.size() >= 1 );

			// An improved price takes priority, so at most one of the two displays is set.
			if (seeImproved) {
				seeBB_MarketIn = false;
			}
			log_.info("Trader: md.getPrice()="+md.getPrice()+", previousPrice="+previousPrice+", improvedPrice="+improvedPrice+", myQuotesOnOtherSide="+myQuotesOnOtherSide.size()+" seeBBMarketIn="+seeBB_MarketIn+", seeImproved="+seeImproved);
			// The flags are stamped on the stored depth before updateBlockMarket, on the same
			// BlockMarket instance that is sent out below.
			blockMarket.getDepth(md.getDir()).setSeeBBMarketIn(seeBB_MarketIn);
			blockMarket.getDepth(md.getDir()).setSeeImprovedPrice(seeImproved);
			if (seeBB_MarketIn || seeImproved) {
				send(new ModelEvent(ModelEvent.Action.BLOCK_PRICE_IMPROVED));
			}
		}

		// check if anything really changed in the depth and stamp if needed
		// so the flashing knows it does not have to be concerned with an update
		// which is not a price change:
		if (!md.getMyBBQuotes(settings().getMyUsername()).isEmpty()
				&& (mdExisting.getMyBBQuotes(settings().getMyUsername()).isEmpty()
						|| !DoubleHelper.equal(md.getMyBBQuotes(settings().getMyUsername()).get(0).getPrice(),
								mdExisting.getMyBBQuotes(settings().getMyUsername()).get(0).getPrice()))) {
			// looks like my price is new here, mark the depth as a new price:
			blockMarket.getDepth(md.getDir()).markPriceChange();
		}

		// A price change is marked on the stored depth just above. It applies only when my best
		// block price is new or different, so flashing can ignore updates that are not price
		// changes.
		blockMarket = model_.updateBlockMarket(md);

		// The ignored side is cleared on every trader update and set to the opposite side only
		// when my previous best block quote is gone from the new depth.
		if (loading_.getUser().isTrader() && loading_.getUser().canBlockBook(true)) {
			blockMarket.setIgnoreDepth(null);
			if (myBBQuote != null && md.getMyBBQuotes(loading_.getUser().getUsername()).isEmpty()) {
				// previous best was mine, new best's not:
				blockMarket.setIgnoreDepth(md.getDir().opposite());
			}
		}

		// SIDE is taken from the depth that was stored before the update.
		final ModelEvent<MarketDepth>  me = new ModelEvent<>(ModelEvent.Action.BLOCK_BOOK, blockMarket);
		me.setData(ModelEvent.Data.SIDE, mdExisting.getDir());
		send(me);
		return true;
	}

	/**
	 * Copies a pushed market state onto every entry of the product, attaching a model market where
	 * an entry has none, and publishes all those entries.
	 */
	private void processMarketEvent(final MarketEvent marketEvent) {
		log_.info("Updating market");
		final List<MarketEntry> entries = model_.findEntriesToUpdate(marketEvent.getMarket().getProduct().getId());
		for (final MarketEntry entry : entries) {
			if (entry.getMarket() == null) {
				entry.setMarket(model_.findMarketByProductId(entry.getProduct().getId()));
			}
			if (entry.getState() != marketEvent.getState()) {
				entry.setState(marketEvent.getState());
			}
		}
		send(new ModelEvent(ModelEvent.Action.MARKET_ENTRIES, entries));
	}

	/**
	 * Applies a trade push and publishes the result as a trade, a deleted trade or a changed trade
	 * date.
	 */
	private void processComm(Trade trade, final CommEvent ce) {
		// Traders keep only today's trades; pushes for other days are dropped.
		if (loading_.getUser().isTrader()) {
			if (!SmartDateCache.isTodaysDate(trade.getTime())) {
				return; 
			}
		}
		// A trade for a product the model lacks adds that product, so later lookups by id succeed.
		Product product = model_.getProducts().findProduct(trade.getProduct().getId());

		// new event trade - is it coming from another dealer?
		if (product == null) {
			product = trade.getProduct();
			log_.info("Received product " + trade.getProduct().getId() + " that was not in the active view, will add it");
			model_.getProducts().add(product);
		}
		trade.setProduct(product);

		final Quote myQuote = TradeKnowledge.findMyQuote(trade, settings().getMyUsername());

		// need to deal with block trades too:
		final BlockMarket entry = model_.findBlockMarket(trade.getProduct().getId());
		// Block flashing and the notice fire only for a trader's own block trade, on the first
		// broadcast, and only if the depth does not already hold that trade.
		if (entry != null && trade.getBlockBook()
				&& loading_.getUser().isTrader()
				&& myQuote != null
				&& !entry.getDepth(myQuote.getDir()).hasTrade(trade)
				&& trade.getFirstBroadcast()) {
			bf_.startFlashing(entry, trade, myQuote.getDir());
			// looks like we have to deal with my block quote going to a trade:
			final ClientEvent ce1 = new ClientEvent(ClientEvent.Action.MY_BLOCK_QUOTE_TRANSACTED);
			ce1.setData(entry);
			ce1.setData(ClientEvent.Data.SIDE, myQuote.getDir() == QuoteDirection.B ?
					MarketKnowledge.Side.Buy : MarketKnowledge.Side.Sell);
					send(ce1);
					myQuote.setSendNotify(false);
		}

		// The stored trade is read before any update, so a change of date can be detected.
		final Trade existing = model_.getTrade(trade.getId());

		// On delete, the event carries the removed trade and the full remaining trade list.
		if (ce.isDelete()) {
			trade = model_.delete(trade.getId());
			final ModelEvent<?> me = new ModelEvent<>(ModelEvent.Action.DELETED_TRADE, trade);
			me.setData(ModelEvent.Data.TRADES, model_.getTrades());
			send(me);
		} else if (loading_.getUser().isBroker() && (existing != null) &&
				!DateHelper.isSameDay(trade.getTime(), existing.getTime())) {
			// user changed the date of the trade. Have to treat it as a delete from
			// the regular trades table view:
			final Trade computedExisting = new Trade(existing);

			// When a broker moves a trade to another day, a copy of the old trade is taken before
			// the update. The event carries that old copy, so views can drop it from the old day,
			// and the updated trade is sent as TRADES.
			final Trade updated = model_.update(trade).getA();

			final ModelEvent<?> me = new ModelEvent<>(ModelEvent.Action.CHANGE_TRADE_DATE, computedExisting);
			me.setData(ModelEvent.Data.TRADES, updated);
			send(me);
		} else {
			// The model reports whether the trade was added or changed; this is passed on as
			// TABLE_ACTION.
			final Pair<Trade, ItemsAction.Action> updatedObject = model_.update(trade);

			final ModelEvent<?> me = new ModelEvent<>(ModelEvent.Action.TRADE, updatedObject.getA());
			me.setData(ModelEvent.Data.TRADES, model_.getTrades());
			me.setData(ModelEvent.Data.TABLE_ACTION, updatedObject.getB());
			send(me);
		}
	}

	/**
	 * Applies a quote event, drives the broker show-quote display and block "market in" flags, and
	 * updates my own quote list with its show and clearing timers.
	 */
	private boolean processComm(final QuoteEvent quoteEvent) {
		// filter quotes for auctions:
		if (quoteEvent.getQuote().getAuctionId() != null) {
			// Quotes belonging to auctions are accepted but ignored.
			return true;
		}
		// No products loaded yet means the event is retried later; a single unknown product only
		// drops the event.
		final Products products = model_.getProducts();
		if (products.size() == 0) {
			return false;
		}
		final Product product = model_.getProducts().findProduct(quoteEvent.getProductId());
		if (product == null) {
			log_.info("Could not find the product with id p" + quoteEvent.getProductId());
			return true;
		}
		quoteEvent.setProduct(product);
		quoteEvent.getQuote().setProduct(product);

		// The event is recorded and its killed-by information filled in before any listener sees
		// it.
		model_.add(quoteEvent);
		model_.fillKilledBy(quoteEvent);

		final Quote quote = quoteEvent.getQuote();

		// Brokers see each new live quote highlighted for about three seconds (see
		// QuoteShowUpdater). Futures and auction quotes are left out.
		if (loading_.getUser().isBroker() && quote.getState() == QuoteState.LIVE
				&& !quote.getProduct().getType().isFutureProduct()
				&& !quote.getAuction()) {
			model_.addShowQuote(quoteEvent.getQuote());
			send(new ModelEvent(ModelEvent.Action.SHOW_QUOTE, quote));
			// insert a job to make the quote disappear shortly
			log_.debug("That was a new quote, subject to show time of 3000 seconds");
			final QuoteShowUpdater updater0 = new QuoteShowUpdater(quote);
			showUpdaters_.add(updater0);
			new Thread(updater0, "show update").start();
		}

		// a special case:
		boolean sendDepth = false;

		// see if have to stamp the 'MarketIn' condition:
		MarketDepth depth = model_.findDepth(product.getId(), quoteEvent.getDir());

		// For block-book quotes the depth is swapped for the block market's depth, so the flags
		// below and the event refer to that depth.
		if (quoteEvent.getQuote().getBlockBook()) {
			final BlockMarket market = model_.findBlockMarket(quote.getProductId());
			if (market != null) {
				depth = market.getDepth(quoteEvent.getDir());
				if (loading_.getUser().isBroker() && quote.getState() == QuoteState.LIVE) {
					// Brokers who may use the block book remotely always see "market in". Local
					// brokers see it when the depth has no price or the new quote is at least as
					// good, and see "improved" only when it is strictly better than an existing
					// quote.
					if (loading_.getUser().canBlockBook(false)) {
						// remote brokers could see Market In always
						depth.setSeeBBMarketIn(true);
					} else {
						// local brokers could see Market In when prices are equal:
						final int compare = HtxBusinessUtil.compare(quote.getPrice(), depth.getPrice(),
								quote.getDir().isBid(), product.getType(), product.getUnit().isPrice());
						final boolean seeImproved = !depth.getQuotes().isEmpty() && compare > 0;
						log_.info("Broker: quote.getPrice()=" + quote.getPrice()+", previousPrice="+depth.getPrice()+", seeImproved="+seeImproved+", seeMarketIn="+(compare>=0));
						depth.setSeeImprovedPrice(seeImproved);
						depth.setSeeBBMarketIn(depth.getPrice() == null || compare >= 0);
					}
				}

				// When a trader's own block quote is killed, "market in" is set and the depth is
				// attached to the MY_QUOTE event below.
				if (loading_.getUser().isTrader() && quote.getState().isKilled()
						&& QuoteKnowledge.isMyQuote(quoteEvent, settings().getMyUsername())) {
					// need to know if the block book quote is killed
					// so that we can send a market in update done at the bottom
					// of this method
					depth.setSeeBBMarketIn(true);
					sendDepth = true;
				}
			}
		}

		// The quote event is sent even when no depth was found; only the DEPTH data is left out.
		final ModelEvent<Object> me = new ModelEvent<>(ModelEvent.Action.QUOTE_EVENT, quoteEvent);

		if (depth == null) {
			log_.warn("Could not find depth for the received quote component " + quoteEvent);
		} else {
			me.setData(ModelEvent.Data.DEPTH, depth);
		}
		send(me);

		// Everything after this line concerns my own quotes only.
		if (!QuoteKnowledge.isMyQuote(quoteEvent, settings().getMyUsername())) {
			// @TODO hmm, support the quote updates from other traders if we load live view
			// within non-daily prices?
			return true;
		}
		// A null result means the quote is not in my quote list, and nothing more is sent.
		final Quote updatedQuote = model_.updateMyQuote(quoteEvent);
		if (updatedQuote == null) {
			log_.info("Could not update the quote from quote component");
			return true;
		}
		final ModelEvent<Object> meMyQuote = new ModelEvent<>(ModelEvent.Action.MY_QUOTE, updatedQuote);
		if (sendDepth) {
			meMyQuote.setData(ModelEvent.Data.DEPTH, depth);
		}
		send(meMyQuote);

		// The show and clearing timers apply only to my live regular quotes. Block, non-live,
		// futures and auction quotes stop here.
		if (updatedQuote.getBlockBook()
				|| updatedQuote.getState() != QuoteState.LIVE
				|| updatedQuote.getProduct().getType().isFutureProduct()
				|| updatedQuote.getAuction()) {
			return true;
		}

		final int clearingTime = DxConstants.getClearingTime(updatedQuote.getProduct().getSecurity1().getType(), updatedQuote.getProduct().getSecurity1().getRrb());

		log_.debug("That was a new quote, subject to clearing time of " + clearingTime + " milliseconds");
		// Each of my new live quotes starts two threads: one to clear the show highlight, one to
		// resend the quote after the clearing delay.
		final QuoteShowUpdater updater0 = new QuoteShowUpdater(updatedQuote);
		showUpdaters_.add(updater0);
		new Thread(updater0, "show update").start();

		final QuoteClearingUpdater updater = new QuoteClearingUpdater(updatedQuote);
		clearingUpdaters_.add(updater);
		new Thread(updater, "clearing update").start();
		return true;
	}

	/**
	 * Clears one quote's show highlight after a fixed delay, unless shutdown stopped it first.
	 */
	private class QuoteShowUpdater implements Runnable {
		private final Quote quote_;
		/**
		 * Volatile so a stop() call from the shutdown thread is seen by the sleeping thread.
		 */
		private volatile boolean stopped_ = false;
		QuoteShowUpdater(final Quote quote) {
			quote_ = quote;
		}

		public void stop() {
			stopped_ = true;
		}

		/**
		 * Sleeps 3100 ms; if not stopped by then, the highlight is cleared on the model and the
		 * entries are refreshed.
		 */
		public void run() {
			CommonUtil.sleep(3100);
			if (!stopped_) {
				clearShowQuote(quote_);
			}
			// Removes itself from the queue whether or not it ran its work, so the queue only
			// holds pending updaters.
			showUpdaters_.remove(this);
		}
	}

	/**
	 * Resends my quote as MY_QUOTE after a fixed delay, so listeners re-read its state once the
	 * clearing period has passed.
	 */
	private class QuoteClearingUpdater implements Runnable {
		private final Quote quote_;
		private volatile boolean stopped_ = false;

		QuoteClearingUpdater(final Quote quote) {
			quote_ = quote;
		}

		public void stop() {
			stopped_ = true;
		}

		/**
		 * Uses a fixed 7300 ms sleep and the same stop and self-removal rules as QuoteShowUpdater.
		 */
		public void run() {
			CommonUtil.sleep(7300);
			if (!stopped_) {
				// seems like we just need to resend the quote:
				send(new ModelEvent(ModelEvent.Action.MY_QUOTE, quote_));
			}
			clearingUpdaters_.remove(this);
		}
	}

	/**
	 * MX prices are always accepted, so the batch never needs a retry.
	 */
	private boolean processMxPrices(final List<MxPrice> prices) {
		for (final MxPrice price : prices) {
			processComm(price);
		}
		return true;
	}

	/**
	 * Records the price and republishes it as it is.
	 */
	private boolean processComm(final MxPrice price) {
		model_.add(price);
		send(new ModelEvent(ModelEvent.Action.MX_PRICE, price));
		return true;
	}

	/**
	 * Applies a product push: delete, add or in-place update. It then refreshes the product's
	 * entries and removes non-electronic products from custom electronic views.
	 */
	private void processComm(final Product product, final CommEvent ce) {
		final Product existingProduct = model_.getProducts().findProduct(product.getId());
		// The delete removes whatever the model holds under the id, and returns before any entry
		// refresh.
		if (ce.isDelete()) {
			log_.info("Deleted product");
			model_.delete(existingProduct);
			send(new ModelEvent(ModelEvent.Action.DELETED_PRODUCT, existingProduct));
			return;
		}
		if (existingProduct == null) {
			log_.info("Received new product: " + product);
			model_.add(product);
			send(new ModelEvent(ModelEvent.Action.ADDED_PRODUCT, product));
		} else {
			log_.info("Received product update: " + product);
			// The update is done in place, so market entries holding this product see the new
			// values without being relinked.
			SmartUpdater.updateProduct(existingProduct, product);
			// Regular products update their three securities. A box is made of two products and is
			// updated through updateBoxProduct.
			if (!product.isBox()) {
				SmartUpdater.updateSecurity(existingProduct.getSecurity1(), product.getSecurity1());
				SmartUpdater.updateSecurity(existingProduct.getSecurity2(), product.getSecurity2());
				SmartUpdater.updateSecurity(existingProduct.getSecurity3(), product.getSecurity3());
			} else {
				SmartUpdater.updateBoxProduct(existingProduct, product);
			}
			log_.info("Updated product: " + existingProduct);
			log_.info("Product coupon: " + existingProduct.getSecurity1().getCoupon());
			send(new ModelEvent(ModelEvent.Action.UPDATED_PRODUCT, existingProduct));
		}

		// Entries are refreshed for new and updated products alike.
		final List<MarketEntry> entries = model_.findEntries(product.getId());
		if (entries != null && !entries.isEmpty()) {

			log_.info("After this product change " + entries.size() + " market entries will be refreshed");
			send(new ModelEvent(ModelEvent.Action.MARKET_ENTRIES, entries, ModelEvent.ActionSource.MODEL_PROCESS_PRODUCT));

			// When a product is no longer electronic, its entries in custom electronic views are
			// removed by broadcast requests, so every client drops them.
			if (!product.getElectronic()) {
				// if any of the entries are represented in the electronic view,
				// make sure they disappear;
				final List<MarketEntry> filtered = entries.stream().filter(entry -> entry.getMarketView().getElectronic()
						&& entry.getMarketView().isCustom()).collect(Collectors.toList());

				for (final MarketEntry entry : filtered) {
					log_.info("REMOVE NON-ELECTRONIC: " + entry);
					final ClientRequest cr = new ClientRequest(ClientRequest.Action.REMOVE_ENTRY_FROM_VIEW, entry);
					cr.setBroadcast(true);
					send(cr);
				}
			}

		}
	}

	/**
	 * Market prices are always accepted, so the batch never needs a retry.
	 */
	private boolean processMarketPrices(final List<MarketPrice> prices) {
		for (final MarketPrice price : prices) {
			processComm(price);
		}
		return true;
	}

	private boolean processComm(final MarketPrice price) {
		// The model returns the entries touched by this price; they are copied into a list for the
		// MARKET_ENTRIES event.
		final List<MarketEntry> marketEntries = new ArrayList<MarketEntry>(model_.add(price));
		send(new ModelEvent(ModelEvent.Action.MARKET_ENTRIES, marketEntries));
		send(new ModelEvent(ModelEvent.Action.MARKET_PRICE, price));
		return true;
	}

	/**
	 * Handles query results from loading and history requests. Only the products, activeMarkets,
	 * blockMarkets and auction loads can return false and cause a retry.
	 */
	@SuppressWarnings("unchecked")
	private boolean processQueryReply(final QueryReply<?> queryReply) {
		boolean processed = true;
		final Query query = queryReply.getQuery();

		if (query.getRequest() == QueryRequest.products) {
			final List<?> params = query.getParams();
			// A products query without parameters passes true to loadProducts; one with parameters
			// passes false.
			processed = loading_.loadProducts((List<Product>)queryReply.getResult(), params == null);
		}
		// This chain starts a new if, so a products reply also runs through the checks below, none
		// of which match it.
		if (query.getRequest() == QueryRequest.activeMarkets) {
			processed = loading_.loadMarkets((List<Market>)queryReply.getResult());
			final List<Product> repos = model_.getRepoProducts();
			// Repo products are sent right after the active markets load.
			final ModelEvent<Product> event = new ModelEvent<>(ModelEvent.Action.REPOS, repos);
			send(event);
		} else if (query.getRequest() == QueryRequest.quoteHistory) {
			final List<QuoteEvent> quoteEvents = (List<QuoteEvent>)queryReply.getResult();
			// product on the QuoteEvent recepient could be the same different object by ID, but
			// initialized differently. Here we just link to one of the existing products
			for (final QuoteEvent qe : quoteEvents) {
				// Each history event is linked to the model's product instance, and products not
				// yet known are added.
				Product product = model_.getProducts().findProduct(qe.getProductId());
				if (product == null) {
					product = qe.getProduct();
					log_.info("Received product " + qe.getProductId() + " that was not in the active view, will add it");
					model_.getProducts().add(product);
				}
				qe.setProduct(product);
			}

			model_.load(quoteEvents);
			final ModelEvent<?> me = new ModelEvent<>(ModelEvent.Action.LOADED_QUOTE_EVENTS, quoteEvents);
			// The first query parameter is the history date and travels with the event.
			me.setData(ModelEvent.Data.DATE, query.getParams().get(0));
			send(me);
		} else if (query.getRequest() == QueryRequest.bbquoteHistory) {
			final List<QuoteEvent> quoteEvents = (List<QuoteEvent>)queryReply.getResult();

			// product on the QuoteEvent recepient could be the same different object by ID, but
			// initialized differently. Here we just link to one of the existing products
			for (final QuoteEvent qe : quoteEvents) {
				// Block-book history is marked as block book before it is stored.
				qe.setBlockBook(true);
				Product product = model_.getProducts().findProduct(qe.getProductId());
				if (product == null) {
					product = qe.getProduct();
					log_.info("Received product " + qe.getProductId() + " that was not in the active view, will add it");
					model_.getProducts().add(product);
				}
				qe.setProduct(product);
			}

			model_.load(quoteEvents);
			final ModelEvent<?> me = new ModelEvent<>(ModelEvent.Action.LOADED_QUOTE_EVENTS, quoteEvents);
			me.setData(ModelEvent.Data.DATE, query.getParams().get(0));
			send(me);
		} else if (query.getRequest() == QueryRequest.customerQuotes) {
			// Only a customerQuotes query with exactly two parameters is used; any other reply is
			// ignored and counts as processed.
			if (query.getParams().size() != 2)
				return true;
			// Quotes whose product is unknown are still stored, just without a product.
			final List<Quote> quotes = (List<Quote>)queryReply.getResult();
			for (final Quote q : quotes) {
				final Product p = model_.getProducts().findProduct(q.getProductId());
				if (p != null) {
					q.setProduct(p);
				} else {
					log_.info("Prodcut does not exist for productID=" + q.getProductId());
				}
			}
			// The event carries the whole current list of my quotes, not just this reply.
			model_.updateMyQuotes(quotes);

			final ModelEvent<?> me = new ModelEvent<>(ModelEvent.Action.LOADED_MY_QUOTES, model_.getMyQuotes());
			send(me);
		} else if (query.getRequest() == QueryRequest.trades) {
			final List<Trade> trades = (List<Trade>)queryReply.getResult();
			// linking products in here:
			for (final Trade trade : trades) {
				Product product = model_.getProducts().findProduct(trade.getProduct().getId());
				if (product == null) {
					product = trade.getProduct();
					log_.info("Received product " + trade.getProduct().getId() + " that was not in the active view, will add it");
					model_.getProducts().add(product);
				}
				trade.setProduct(product);
			}
			// Today's trades are linked to model products and then announced with the current
			// date.
			model_.loadTrades(trades);
			final ModelEvent<?> me = new ModelEvent<>(ModelEvent.Action.LOADED_TRADES, model_.getTrades());
			me.setData(ModelEvent.Data.DATE, new Date());
			send(me);
		} else if (query.getRequest() == QueryRequest.tradesForDate) {
			// there is no such thing as linking the product! ha
			final List<Trade> trades = (List<Trade>)queryReply.getResult();
			model_.loadTrades(trades);
			final ModelEvent<?> me = new ModelEvent<>(ModelEvent.Action.LOADED_TRADES, trades);
			me.setData(ModelEvent.Data.DATE, query.getParams().get(0));
			send(me);
		} else if (query.getRequest() == QueryRequest.cpi) {
			// A failed CPI load is only logged and still counts as processed.
			try {
				final List<Cpi> result = (List<Cpi>)queryReply.getResult();
				for (final Cpi cpi : result) {
					CpiManager.add(cpi);
				}
			} catch (final Exception e) {
				log_.warn("problem dealing with cpi query reply: " + e);
			}
		} else if (query.getRequest() == QueryRequest.userGroups) {
			// User groups are stored, then announced with the current date.
			final List<UserGroup> userGroup = (List<UserGroup>)queryReply.getResult();
			log_.debug("Have GOT the userGroups="+userGroup);
			model_.loadUserGroups(userGroup);
			final ModelEvent<?> me = new ModelEvent<>(ModelEvent.Action.LOAD_USERGROUPS, userGroup);
			me.setData(ModelEvent.Data.DATE, new Date());
			send(me);
		} else if (query.getRequest() == QueryRequest.blockMarkets) {
			// Block markets loaded by query follow the same stop-on-first-failure rule as pushed
			// ones.
			final List<BlockMarket> markets = (List<BlockMarket>)queryReply.getResult();
			processed = processCommBlockMarkets(markets);
		} else if (query.getRequest() == QueryRequest.auctionsForBroker
				|| query.getRequest() == QueryRequest.auctionsForTrader) {
			// Traders without the canAuction setting skip auction loading entirely.
			if (loading_.getUser().isTrader() && !settings().getBooleanProperty(DxProperty.canAuction)) return true; // skip loading auctions if not allowed
			final Collection<Auction> auctions = (Collection<Auction>)queryReply.getResult();
			processed = loading_.loadAuctions(auctions);
			// Brokers always get the full auction list. Traders get it only if they may take part
			// in the current auction.
			if (processed && !auctions.isEmpty()) {
				if (loading_.getUser().isBroker()) {
					sendLoadedAuctions();
				}
				// One current auction is chosen from the loaded ones and becomes or updates the
				// active auction.
				final Auction auction = ModelUtil.determineCurrentAuction(auctions);

				if (auction != null) {
					if (loading_.getUser().isTrader()) {
						// This return skips the active-auction setup and the login milestone for
						// traders who may not take part.
						if (!AuctionUtil.canParticipate(auction, settings())) return true; //skip loading: user not allowed to view auctions
						sendLoadedAuctions(); // trader has freedom to pick an auction
					}

					if (model_.getActiveAuction() == null) {
						model_.setActiveAuction(auction);
					} else {
						SmartUpdater.updateAuction(model_.getActiveAuction(), auction);
					}
					// The countdown is started for the active auction, which may be the stored
					// instance updated in place.
					updateCountDownTimer(model_.getActiveAuction());
				}
				// Login is only counted as finished once a non-empty auction list has loaded.
				Milestone.end("Client Login");
			}
		} else if (query.getRequest() == QueryRequest.holidays) {
			final List<Holiday> holidays = (List<Holiday>)queryReply.getResult();
			log_.debug("Got the list of Holidays={}", holidays);
			// Holidays are turned into name and date pairs for the shared HolidayManager.
			final List<HolidayPair> holidayPairs = new ArrayList<>();
			for (final Holiday holiday : holidays) {
				holidayPairs.add(new HolidayPair(holiday.getName(), holiday.getDate()));
			}
			HolidayManager.loadHolidays(holidayPairs);
		} else if (query.getRequest() == QueryRequest.audits) {
			// Audits are not stored in the model; they are only relayed.
			final List<Audit> audits = (List<Audit>)queryReply.getResult();
			final ModelEvent<?> me = new ModelEvent<>(ModelEvent.Action.AUDIT,audits);
			send(me);
		}
		return processed;
	}

	/**
	 * A copy of the model's auctions is sent with the current date.
	 */
	private void sendLoadedAuctions() {
		final ModelEvent<?> me = new ModelEvent<>(ModelEvent.Action.LOADED_AUCTIONS, new ArrayList<Auction>(model_.getAuctions()));
		me.setData(ModelEvent.Data.DATE, new Date());
		send(me);
	}

	/**
	 * Removes one quote's show highlight and gives the product's entries their remaining show
	 * quotes.
	 */
	private void clearShowQuote(final Quote quote) {
		log_.debug("Show clear show to quote " + quote);
		// Entries are looked up before the quote is removed; the remaining show quotes are read
		// after.
		final List<MarketEntry> entries = model_.findEntriesToUpdate(quote.getProduct().getId());
		model_.removeShowQuote(quote);
		final List<Quote> showQuotes = model_.getProductShowQuotes(quote.getProduct().getId());

		// Only entries of this exact product get the new list.
		for (final MarketEntry entry : entries) {
			if (entry.getProduct().getId() == quote.getProduct().getId()) {
				entry.setShowQuotes(showQuotes);
			}
		}
		send(new ModelEvent(ModelEvent.Action.MARKET_ENTRIES, entries, ModelEvent.ActionSource.CLEAR_SHOW_QUOTE));
	}

	/**
	 * Starts, restarts or stops the one-second countdown ticker for an auction. Ticks are only
	 * scheduled while the auction is announced, in preview or open.
	 */
	private void updateCountDownTimer(final Auction auction) {
		// Profiles that cannot use auctions, and traders who may not take part in this auction,
		// get no countdown.
		if (!MyProfile.getInstance().canAuction()) {
			return;
		}
		if (loading_.getUser().isTrader() && !AuctionUtil.canParticipate(auction, settings())) return; //skip: user does not view auctions
		// A restart cancels the old ticker first, so two tickers never send COUNT_DOWN_TIMER at
		// the same time.
		if (shouldUpdateAuction(auction)) {
			if (task_ != null) {
				task_.cancel(true);
			}
			// A terminal state resets curAuctionState_, so the next auction always counts as a
			// change.
			if (AuctionManager.inOneOf(auction, AuctionState.Cancelled, AuctionState.Closed, AuctionState.Matched, AuctionState.Finished)) {
				curAuctionState_ = null;
			} else {
				curAuctionState_ = auction.getState();
			}
			if (AuctionManager.inOneOf(auction, AuctionState.Announced, AuctionState.Preview, AuctionState.Open)) {
				//fire exactly after second's completion -> facilitates the indication
				final long now = System.currentTimeMillis();
				// The first tick is aligned to the next whole second. For example, if now ends in
				// 250 ms, the first run is after 750 ms, then every 1000 ms.
				final long localDelta = 1000 - (now % 1000L);
				task_ = exec_.scheduleAtFixedRate(new Runnable() {
					// Seconds left. It is computed on the first tick and then decremented once per
					// tick, instead of being read from the clock each time.
					Long curTime_;

					@Override
					public void run() {
						if (curTime_ == null) {
							Date startTime = auction.getStartTime();
							// The start time's seconds are set to 1 to match the aligned first
							// tick. AdjustedTime.delta is subtracted from the difference in
							// milliseconds before dividing by 1000.
							startTime = DateHelper.setTime(startTime, DateHelper.getHour(startTime), DateHelper.getMinute(startTime), 1);//[second]:1 due to localDelta
							curTime_ = (startTime.getTime() - System.currentTimeMillis() - AdjustedTime.delta()) / 1000;
							// An open auction counts down to its end, so its duration in minutes
							// is added. For example, 0 seconds to start with a duration of 5 gives
							// 300.
							if (auction.getState() == AuctionState.Open) {
								curTime_ += auction.getDuration() * 60;//[minutes]
							}
							curTime_ = Math.abs(curTime_);
						}
						// A tick is sent only while time is left and the auction, which is read
						// live on each tick, is still announced, in preview or open.
						if (curTime_ >= 0 && AuctionManager.inOneOf(auction,
								AuctionState.Announced, AuctionState.Preview, AuctionState.Open)) {
							final CountDownTimer timer = new CountDownTimer();
							timer.setAuction(auction);
							// The light toggles each second: on for even counts, off for odd ones.
							timer.setLighton(curTime_ % 2 == 0);
							// More than an hour left sends a null time, so only the light blinks.
							// For example, 3601 gives null and 3600 gives 3600.
							timer.setTimeLeft(curTime_ > 3600 ? null : curTime_);
							send(new ModelEvent(ModelEvent.Action.COUNT_DOWN_TIMER, timer));
						}
						curTime_--;
					}
				}, localDelta, 1000, TimeUnit.MILLISECONDS);
			}
		}
	}

	/**
	 * True when no auction is active. Otherwise it is true for another auction that is announced,
	 * in preview or open, or for the active auction when its state differs from the one the
	 * countdown was started for.
	 */
	private boolean shouldUpdateAuction(final Auction auction) {
		// no active auction yet, so any auction updates the clock:
		if (model_.getActiveAuction() == null) {
			return true;
		}
		return (auction.getId() != model_.getActiveAuction().getId() // another auction that is running
				&& AuctionManager.inOneOf(auction, AuctionState.Announced, AuctionState.Preview, AuctionState.Open))
				|| (auction.getId() == model_.getActiveAuction().getId()
				&& auction.getState() != curAuctionState_);//state changed?
	}

	/**
	 * Applies a pushed market to the model and to every entry of its product, and publishes only
	 * the entries that actually changed.
	 */
	private void processMarket(final Market market) {
		final List<MarketEntry> entries;

		model_.updateMarket(market);
		entries = model_.findEntriesToUpdate(market.getProduct().getId());

		final List<MarketEntry> updatedEntries = new LinkedList<MarketEntry>();

		for (final MarketEntry entry : entries) {
			// The pushed market object replaces the entry's own market for entries of this exact
			// product.
			if (market.getProduct().getId() == entry.getProduct().getId()) {
				// this is such a stupid issue - market and entry.market are different objects
				entry.setMarket(market);
			}
			boolean updated = false;
			if (entry.getState() != market.getState()) {
				entry.setState(market.getState());
				updated = true;
			}
			// Futures also carry an MX state and price limits. The limits are compared to 3
			// decimal places, so 99.1234 and 99.1231 count as equal.
			if (entry.getProduct().isFutureProduct()) {
				if (entry.getMxState() != market.getMxState()) {
					entry.setMxState(market.getMxState());
					updated = true;
				}
				if (NumericUtil.compareDecimal(entry.getMinPrice(), market.getMinPrice(), 3) != 0) {
					entry.setMinPrice(market.getMinPrice());
					updated = true;
				}
				if (NumericUtil.compareDecimal(entry.getMaxPrice(), market.getMaxPrice(), 3) != 0) {
					entry.setMaxPrice(market.getMaxPrice());
					updated = true;
				}
			}
			if (updated) {
				updatedEntries.add(entry);
			}
		}
		// The event is sent even when no entry changed, with an empty list.
		send(new ModelEvent(ModelEvent.Action.MARKET_ENTRIES, updatedEntries));
	}

	/**
	 * A single auction price flasher runs on its own worker. Later products are added to it
	 * instead of starting another one.
	 */
	private void initPriceFlasher(final MarketDepth md) {
		priceFlasher_ = new AuctionPriceFlasher(md.getProductId());
		new InstantSingleRunWorker(this).submitTask(priceFlasher_);
	}

	private void flashingAuction(final MarketDepth md) {
		if (priceFlasher_ == null) {
			initPriceFlasher(md);
		} else {
			priceFlasher_.addProductToFlash(md.getProductId());
		}
	}
	/**
	 * Collects the bid and offer depths of the active auction that hold trades. With no active
	 * auction the list is empty.
	 */
	private List<MarketDepth> getFlashingAuctionDepths() {
		final List<MarketDepth> list = new ArrayList<>();
		if (model_.getActiveAuction() == null) {
			return list;
		}
		for (final AuctionMarket market : model_.getActiveAuction().getAuctionMarkets()) {
			if (market.getBidDepth() == null) {
				log_.warn(market + " bid depth is null");
			}
			if (market.getOfferDepth() == null) {
				log_.warn(market + " offer depth is null");
			}
			if (market.getBidDepth().getTrades() == null) {
				log_.warn(market + " bid depth trades is null");
			}
			if (market.getOfferDepth().getTrades() == null) {
				log_.warn(market + " offer depth trades is null");
			}
			if (!market.getBidDepth().getTrades().isEmpty()) {
				list.add(market.getBidDepth());
			}
			if (!market.getOfferDepth().getTrades().isEmpty()) {
				list.add(market.getOfferDepth());
			}
		}
		return list;
	}

	/**
	 * Trader-side effects of an auction depth update: trade notice, my side's quantity flash and
	 * price flashing by the auction's flash mode.
	 */
	private void doTraderEventsOnly(final MarketDepth md, final MarketDepth mySideDepth, final double origTradeSize, final double newTradeSize, final  boolean sendTradeNotification) {
		if (!loading_.getUser().isTrader()) {
			return;// only send positive messages that have data to trader:
		}

		log_.debug("We will need to take care of proper auction trade notification here");
		// The notice and the quantity flash are only considered when one of my quotes traded in
		// this update.
		final Quote myQuote = TradeKnowledge.findMyAuctionTradeQuote(md, settings().getStringProperty(CommonProperty.username));
		if (myQuote != null) {
			final boolean displayNotificationAuction = settings().getBooleanProperty(DxProperty.displayNotificationAuction);
			// Traded quantities are compared to 4 decimal places, so only a real fill triggers the
			// notice, and only when notifications are turned on and the caller asked for them.
			if (sendTradeNotification && displayNotificationAuction && !NumericUtil.equalDecimal(origTradeSize, newTradeSize, 4)) {
				// have to notify about the trade comes here:
				log_.info("Send MY_AUCTION_QUOTE_TRANSACTED, so trader can see trade notification window");
				final ClientEvent ce = new ClientEvent(ClientEvent.Action.MY_AUCTION_QUOTE_TRANSACTED);
				ce.setData(model_.findProductById(myQuote.getProductId())); // i'm OK with relaying the product here
				ce.setData(ClientEvent.Data.SIDE, myQuote.getDir() == QuoteDirection.B ?
						MarketKnowledge.Side.Buy : MarketKnowledge.Side.Sell);
				send(ce);
			}
			if (sendTradeNotification && !NumericUtil.equalDecimal(origTradeSize, newTradeSize, 4)) {
				// last piece, let's do the flashing here:
				log_.info("Looks like we are having Trade, flashing mySideDepth:", mySideDepth);

				// My side's quantity flashes once per fill, on its own worker, whether or not the
				// notice is shown.
				new InstantSingleRunWorker(this).submitTask(new TraderQtyFlasher(mySideDepth));
				log_.debug("DelayedSingleRunWorker with TraderQtyFlasher and ZERO DELAY settings SET UP.");
			}
		}

		// In Enable mode any depth with trades flashes. In Participation mode with participation
		// flashing turned on, every traded depth of the auction flashes as well as this one.
		if (model_.getActiveAuction().getFlashPrices() == AuctionFlashing.Enable && md.getTrades().size() > 0) {
			//regardless of who's depth flashing
			flashingAuction(md);//start flashing if it was not yet started for this trader

		} else if (model_.getActiveAuction().getFlashPrices() == AuctionFlashing.Participation
				&& MyProfile.getInstance().getStartParticipationFlashing()) {
			final List<MarketDepth> depths = getFlashingAuctionDepths();
			if (depths != null) {
				for (final MarketDepth curDepth : depths) {
					flashingAuction(curDepth);//start flashing if it was not yet started for this trader
				}
			}
			if (md.getTrades().size() > 0) {
				flashingAuction(md);//start flashing if it was not yet started for this trader
			}
		}
	}

	/**
	 * Returns the first market entry of each leg, in leg order. A leg without a product or entry
	 * adds null, and product types not listed give an empty list.
	 */
	private List<MarketEntry> findMarketEntries(final Product product) {
		final List<MarketEntry> list = new ArrayList<MarketEntry>();
		if (product.isCash()) {
			list.add(findLegMarketEntry(product.getSecurity1()));
		} else if (product.isRoll()) {
			list.add(findLegMarketEntry(product.getSecurity1()));
			list.add(findLegMarketEntry(product.getSecurity2()));
		} else if (product.isButterfly()) {
			list.add(findLegMarketEntry(product.getSecurity1()));
			list.add(findLegMarketEntry(product.getSecurity2()));
			list.add(findLegMarketEntry(product.getSecurity3()));
		} else if (product.isBox()) {
			// A box's four legs are the two securities of each of its two products.
			list.add(findLegMarketEntry(product.getProduct1().getSecurity1()));
			list.add(findLegMarketEntry(product.getProduct1().getSecurity2()));
			list.add(findLegMarketEntry(product.getProduct2().getSecurity1()));
			list.add(findLegMarketEntry(product.getProduct2().getSecurity2()));
		}
		return list;
	}

	/**
	 * Returns null for non-basis products instead of asking the model.
	 */
	public Double getBasisFairPrice(final Product basis) {
		if (!basis.isBasis()) return null;
		return model_.getBasisFairPrice(basis);
	}

	/**
	 * Collects the known market price of each leg by CUSIP, in leg order. Legs without a price are
	 * skipped, so the list can be shorter than the number of legs.
	 */
	public List<MarketPrice> getPrices(final Product product) {
		final List<MarketPrice> list = new ArrayList<MarketPrice>();
		if (product.isCash()) {
			addPrice(list, product.getSecurity1().getCusip());
		} else if (product.isRoll()) {
			addPrice(list, product.getSecurity1().getCusip());
			addPrice(list, product.getSecurity2().getCusip());
		} else if (product.isButterfly()) {
			addPrice(list, product.getSecurity1().getCusip());
			addPrice(list, product.getSecurity2().getCusip());
			addPrice(list, product.getSecurity3().getCusip());
		} else if (product.isBox()) {
			addPrice(list, product.getProduct1().getSecurity1().getCusip());
			addPrice(list, product.getProduct1().getSecurity2().getCusip());
			addPrice(list, product.getProduct2().getSecurity1().getCusip());
			addPrice(list, product.getProduct2().getSecurity2().getCusip());
		}
		return list;
	}
	private void addPrice(final List<MarketPrice> list, final String cusip) {
		if (model_.getPrice(cusip) != null) {
			list.add(model_.getPrice(cusip));
		}
	}
	/**
	 * Maps a leg security to the first entry of the product with the same code. It returns null if
	 * the code or the entries are unknown.
	 */
	private MarketEntry findLegMarketEntry(final Security legSecurity) {
		final Product legProduct1 = model_.findProduct(legSecurity.getCode());
		if (legProduct1 == null) {
			return null;
		}
		final List<MarketEntry> foundList1 = model_.findEntries(legProduct1.getId());
		if (!foundList1.isEmpty()) {
			return foundList1.get(0);
		}
		return null;
	}

	/**
	 * Checks that both legs of every roll resolve to known products, and republishes the products
	 * when any leg is missing.
	 */
	private void analyzeProducts() {
		log_.info("Analyzing products");
		boolean reportUpdate = false;
		for (final Product product : model_.getProducts().asList()) {
			String message = null;
			// Every product's message is reset to null on each run, rolls or not.
			product.setMessage(null); // reset
			if (product.isRoll()) {
				final Product product1 = model_.findProduct(product.getSecurity1().getCode());
				final Product product2 = model_.findProduct(product.getSecurity2().getCode());
				log_.info("["+product+"] --> ["+product1+"] ["+product2+"]");
				message = null;
				// Only the first missing leg is reported; product1 is checked before product2.
				if (product1 == null) {
					message = "Unkown product [" + product.getSecurity1().getCode() + "]";
				} else if (product2 == null) {
					message = "Unkown product [" + product.getSecurity2().getCode() + "]";
				}

				if (message != null) {
					log_.info(message);
					reportUpdate = true;
				}
			}
		}

		// Products are only republished when at least one roll has a missing leg.
		if (reportUpdate) {
			send(new ModelEvent(ModelEvent.Action.LOAD_PRODUCTS, model_.getProducts()));
		}
	}
}
