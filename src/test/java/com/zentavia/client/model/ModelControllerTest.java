package com.zentavia.client.model;

import static com.zentavia.dx.client.trader.TraderClient.COLUMNS;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.zentavia.client.events.ModelRequest;
import com.zentavia.client.model.obj.MarketEntry;
import com.zentavia.client.model.obj.MarketView;
import com.zentavia.dx.client.trader.Counterparty;
import com.zentavia.dx.client.trader.TraderClient;
import com.zentavia.htx.common.dto.QuoteDirection;

import stubs.server.StandInServer;

/** B1: the server's markets reach the view entries and the screen, with the trader's own quote marked as its own. */
class ModelControllerTest {

	private static final long FIVE_YEAR = 3L;

	@TempDir
	static Path home_;
	private static StandInServer server_;
	private static TraderClient client_;
	private static Counterparty other_;

	@BeforeAll
	static void start() throws Exception {
		server_ = StandInServer.start(0, null);
		client_ = TraderClient.start(server_, home_);
		client_.login("trader1", "trader1");
		other_ = new Counterparty(server_, "trader2");
	}

	@AfterAll
	static void stop() {
		other_.close();
		server_.stop();
	}

	/**
	 * Asks the model for the view on every call, so each poll in the test reads the entry for
	 * product 3 as the model holds it at that moment.
	 */
	private static MarketEntry entry() {
		MarketView view = (MarketView) client_.request(new ModelRequest(ModelRequest.Action.MARKET_VIEW, "Benchmark"));
		return view.findEntryByProduct(FIVE_YEAR);
	}

	@Test
	void quotesReachTheViewEntryAndMyOwnIsMarked() throws Exception {
		other_.quote(FIVE_YEAR, QuoteDirection.B, 101.0, 4);
		// A null price means that side has no quote yet, so this loop ends once the counterparty's
		// bid has reached the entry.
		TraderClient.await("the counterparty's bid", () -> entry().getDepthBid().getPrice() != null);

		// my offer, sent as the submitter sends it
		client_.quote(entry().getProduct(), QuoteDirection.O, 101.1, 3.0);
		TraderClient.await("my offer", () -> entry().getDepthOffer().getPrice() != null);

		MarketEntry entry = entry();
		assertEquals(101.0, entry.getDepthBid().getPrice());
		assertEquals(4.0, entry.getDepthBid().getBestPriceQty());
		assertEquals(101.1, entry.getDepthOffer().getPrice());
		// getMyQuotes selects by username: the bid belongs to trader2, so trader1 owns none of it,
		// while the offer holds exactly trader1's one quote.
		assertTrue(entry.getDepthBid().getMyQuotes("trader1").isEmpty());
		assertEquals(1, entry.getDepthOffer().getMyQuotes("trader1").size());

		TraderClient.await("the screen row", () -> !TraderClient.screenCell("5Y", COLUMNS.ASK_PRICE).isEmpty());
		// Screen cells are read on the event thread. The expected text joins the bid price, bid
		// quantity and ask price with spaces, so the bid of 101.0 must be shown with two decimals
		// as 101.00.
		assertEquals("101.00 4 101.10", TraderClient.onEdt(() -> TraderClient.screenCell("5Y", COLUMNS.BID_PRICE) + " " + TraderClient.screenCell("5Y", COLUMNS.BID)
				+ " " + TraderClient.screenCell("5Y", COLUMNS.ASK_PRICE)));
		// my quantity stands on the offer's button; the counterparty's bid offers a SELL instead
		assertEquals("3", TraderClient.onEdt(() -> TraderClient.screenCell("5Y", COLUMNS.ASK_BUTTON)));
		assertEquals("SELL", TraderClient.onEdt(() -> TraderClient.screenCell("5Y", COLUMNS.BID_BUTTON)));
	}
}
