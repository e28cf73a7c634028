package com.zentavia.client.model;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.zentavia.client.ApplicationController;
import com.zentavia.client.comm.CommunicationController;
import com.zentavia.client.events.ClientRequest;
import com.zentavia.client.events.ModelRequest;
import com.zentavia.client.framework.settings.SettingsModel;
import com.zentavia.client.gui.DxClientSettings;
import com.zentavia.client.gui.MyProfile;
import com.zentavia.client.gui.swing.settings.ISettingsModel;
import com.zentavia.client.model.obj.MarketEntry;
import com.zentavia.client.model.obj.MarketView;
import com.zentavia.comm.CommConstants;
import com.zentavia.comm.dto.dx.QueryRequest;
import com.zentavia.comm.msg.AppObject;
import com.zentavia.comm.msg.RequestReply;
import com.zentavia.dx.client.trader.main.MainController;
import com.zentavia.dx.client.trader.shared.SubmittedCache;
import com.zentavia.dx.settings.knowledge.SwingTraderSettingsKnowledge;
import com.zentavia.htx.common.dto.MarketDepth;
import com.zentavia.htx.common.dto.PasswordChange;
import com.zentavia.htx.common.dto.Product;
import com.zentavia.htx.common.dto.ProductTradeUnit;
import com.zentavia.htx.common.dto.ProductType;
import com.zentavia.htx.common.dto.Query;
import com.zentavia.htx.common.dto.QueryReply;
import com.zentavia.htx.common.dto.Quote;
import com.zentavia.htx.common.dto.QuoteApproach;
import com.zentavia.htx.common.dto.QuoteDirection;
import com.zentavia.htx.common.dto.QuoteEvent;
import com.zentavia.htx.common.dto.QuoteState;
import com.zentavia.htx.common.dto.Role;
import com.zentavia.htx.common.dto.Security;
import com.zentavia.htx.common.dto.SecurityType;
import com.zentavia.htx.common.dto.User;
import com.zentavia.htx.common.dto.UserRole;
import com.zentavia.service.GenericServiceBus;

/**
 * The model and communication controllers joined on one bus as the trader client joins them; the
 * server's pushed objects go in where a session hands them over, as wire objects.
 */
class ModelControllerTest {

	private static final String ME = "trader1";
	private static final long PRODUCT_ID = 7L;
	private static final String VIEW = "Benchmark";

	@TempDir
	Path dir_;

	private CommunicationController comm_;
	private Probe probe_;

	/** Asks the model for views, as the trader's view controllers do. */
	private static class Probe extends ApplicationController {
		private MarketView view_;

		Probe(ISettingsModel settings) {
			super(settings);
		}

		@Override
		public void init() {
		}

		MarketView marketView(String name) {
			send(new ModelRequest(ModelRequest.Action.MARKET_VIEW, name));
			return view_;
		}

		@Override
		public void onRequestReply(RequestReply reply) {
			view_ = (MarketView) reply.getData();
		}
	}

	@BeforeEach
	void setUp() throws Exception {
		MyProfile.initialize(CommConstants.Domain.Trader);
		SettingsModel<?> settings = new SettingsModel<>(dir_.resolve("trader.properties").toString(),
				new SwingTraderSettingsKnowledge(), ME);
		GenericServiceBus bus = new GenericServiceBus();
		bus.register(new ModelController(settings));
		comm_ = new CommunicationController(settings);
		bus.register(comm_);
		// the trader's main controller, made and registered after the model and communication
		// controllers as the client controller does it; it confirms my quotes to the submitted cache
		DxClientSettings.initSwingProperties(settings);
		bus.register(new MainController(settings));
		probe_ = new Probe(settings);
		bus.register(probe_);
		// the views are built on the event thread; let them finish before the load comes in
		SwingUtilities.invokeAndWait(() -> { });

		// the initial load, in the order the loading mechanism needs it
		push(AppObject.Type.User, user());
		push(AppObject.Type.QueryReply, products());
		push(AppObject.Type.MarketViews, new ArrayList<>(List.of(view())));
		push(AppObject.Type.MarketDepths, new ArrayList<>(List.of(depth(1_000L, quote(301L, 99.50, 10.0, "other1")))));
	}

	@AfterEach
	void tearDown() {
		probe_.send(new ClientRequest(ClientRequest.Action.LOGOFF));
	}

	private void push(AppObject.Type type, Object wire) {
		comm_.processAppObject(new AppObject(type, wire), null);
	}

	private static User user() {
		Role role = new Role();
		role.setName(CommConstants.Domain.Trader.toString());
		UserRole userRole = new UserRole();
		userRole.setRole(role);
		userRole.setUserProfiles(new HashSet<>());
		Set<UserRole> roles = new HashSet<>();
		roles.add(userRole);
		User user = new User();
		user.setId(1L);
		user.setUsername(ME);
		user.setAskPasswordChange(PasswordChange.None);
		user.setUserRoles(roles);
		return user;
	}

	private static QueryReply<Product> products() {
		Security security = new Security();
		security.setCode("CAN5");
		security.setCusip("135087A1");
		security.setType(SecurityType.S);
		security.setCoupon(3.25);
		security.setMaturity(new Date(1_900_000_000_000L));
		Product product = new Product();
		product.setId(PRODUCT_ID);
		product.setAlias("CAN 5Y");
		product.setType(ProductType.BOND);
		product.setUnit(ProductTradeUnit.P);
		product.setMinimumQty(1.0);
		product.setSecurities(new ArrayList<>(List.of(security)));
		Query query = new Query();
		query.setRequest(QueryRequest.products);
		QueryReply<Product> reply = new QueryReply<>();
		reply.setQuery(query);
		reply.setResult(new ArrayList<>(List.of(product)));
		return reply;
	}

	private static com.zentavia.htx.common.dto.MarketView view() {
		com.zentavia.htx.common.dto.MarketEntry entry = new com.zentavia.htx.common.dto.MarketEntry();
		entry.setId(11L);
		entry.setProductId(PRODUCT_ID);
		entry.setLineNumber(0);
		entry.setMarketName(VIEW);
		entry.setMarketViewId(1L);
		com.zentavia.htx.common.dto.MarketView view = new com.zentavia.htx.common.dto.MarketView();
		view.setId(1L);
		view.setName(VIEW);
		view.setEntries(new HashSet<>(List.of(entry)));
		return view;
	}

	private static Quote quote(long id, double price, double qty, String trader) {
		Quote quote = new Quote();
		quote.setId(id);
		quote.setProductId(PRODUCT_ID);
		quote.setDir(QuoteDirection.B);
		quote.setPrice(price);
		quote.setDisplayQty(qty);
		quote.setTraderUsername(trader);
		quote.setApproach(QuoteApproach.E);
		quote.setTime(new Date(1_000L));
		quote.setUpdatedTime(new Date(1_000L));
		return quote;
	}

	private static MarketDepth depth(long eventMillis, Quote... quotes) {
		MarketDepth depth = new MarketDepth();
		depth.setProductId(PRODUCT_ID);
		depth.setDir(QuoteDirection.B);
		depth.setEventDt(new Date(eventMillis));
		depth.setQuotes(new ArrayList<>(List.of(quotes)));
		return depth;
	}

	@Test
	void pushedDepthShowsItsBestQuoteInTheViewEntry() {
		push(AppObject.Type.MarketDepth, depth(2_000L, quote(302L, 99.75, 25.0, "other2"), quote(301L, 99.50, 10.0, "other1")));

		MarketView view = probe_.marketView(VIEW);
		assertNotNull(view);
		MarketEntry entry = view.findEntryByProduct(PRODUCT_ID);
		assertNotNull(entry);
		com.zentavia.client.model.obj.MarketDepth bid = entry.getDepth(QuoteDirection.B);
		assertEquals(99.75, bid.getPrice());
		assertEquals(25.0, bid.getQuotes().get(0).getDisplayQty());
		assertEquals(2, bid.getQuotes().size());
	}

	@Test
	void quoteEventForMyQuoteReleasesTheSubmittedCache() {
		com.zentavia.client.model.obj.Quote inFlight = new com.zentavia.client.model.obj.Quote(-1L, null, QuoteDirection.B, 5.0);
		inFlight.setOrigClOrdId("C-77");
		SubmittedCache.getInstance().register(inFlight);
		assertTrue(SubmittedCache.getInstance().containsQuote());

		Quote quote = quote(501L, 99.80, 5.0, ME);
		quote.setState(QuoteState.LIVE);
		quote.setOrigClOrdId("C-77");
		QuoteEvent event = new QuoteEvent();
		event.setId(900L);
		event.setQuoteId(501L);
		event.setProductId(PRODUCT_ID);
		event.setDir(QuoteDirection.B);
		event.setPrice(99.80);
		event.setDisplayQty(5.0);
		event.setTraderUsername(ME);
		event.setApproach(QuoteApproach.E);
		event.setState(QuoteState.LIVE);
		event.setTime(new Date(3_000L));
		event.setUpdatedTime(new Date(3_000L));
		event.setQuote(quote);
		push(AppObject.Type.QuoteEvent, event);

		assertFalse(SubmittedCache.getInstance().containsQuote());
	}
}
