package com.zentavia.dx.client.trader.shared;

import static com.zentavia.dx.client.trader.TraderClient.COLUMNS;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.util.Arrays;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;
import org.junit.jupiter.api.io.TempDir;

import com.zentavia.client.gui.swing.widgets.ZentaviaInfoDialog;
import com.zentavia.client.gui.swing.widgets.table.components.ZentaviaTableColumn;
import com.zentavia.dx.client.trader.Counterparty;
import com.zentavia.dx.client.trader.TraderClient;
import com.zentavia.dx.client.trader.mid.MidView;
import com.zentavia.dx.client.trader.order.table.OrderColumns;
import com.zentavia.dx.client.trader.order.table.OrderTable;
import com.zentavia.dx.client.trader.screen.entries.table.EntriesTable;
import com.zentavia.htx.common.dto.QuoteDirection;

import stubs.server.StandInServer;

/** The order jobs C1 (post and amend in the screen), C4 (kill one, bids, all) and C5 (amend in the Order view). */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class OrdersTest {

	/**
	 * Static, so one temporary directory serves the whole class as the client's home.
	 */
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
		// The second trader's connection is only used to read what the server publishes for
		// trader1.
		other_ = new Counterparty(server_, "trader2");
	}

	@AfterAll
	static void stop() {
		other_.close();
		server_.stop();
	}

	/** Clicks the screen cell of the product, types the text into the cell's editor and presses Enter. */
	private static void type(String product, ZentaviaTableColumn column, String text) throws Exception {
		// A one-element array lets screenTable hand back the product's row along with the table it
		// returns, since the lambda cannot assign a local variable.
		int[] row = new int[1];
		EntriesTable table = TraderClient.onEdt(() -> TraderClient.screenTable(product, row));
		// The row is read only after onEdt returns, so it is already filled in by then.
		TraderClient.typeInCell(table, row[0], TraderClient.column(column), text);
	}

	@Test
	@Order(1)
	void quotePostedAndAmendedInTheScreenReachesTheServerAndComesBack() throws Exception {
		// Only a price is typed here, yet the server shows size 5.0, so a new quote takes that
		// size without one being entered.
		type("2Y", COLUMNS.BID_PRICE, "99.85");
		TraderClient.await("my bid at the server", () -> other_.published(1, QuoteDirection.B, "trader1").equals("5.0@99.85"));
		// The bid button shows the trader's own size, "5", once the server's answer has come back.
		TraderClient.await("my bid on the screen", () -> "5".equals(TraderClient.screenCell("2Y", COLUMNS.BID_BUTTON)));
		assertEquals("99.85", TraderClient.onEdt(() -> TraderClient.screenCell("2Y", COLUMNS.BID_PRICE)));
		// the server's answer released the quote from the submitted cache
		assertFalse(SubmittedCache.getInstance().containsQuote());

		type("2Y", COLUMNS.BID_PRICE, "99.86");
		TraderClient.await("my amended bid at the server", () -> other_.published(1, QuoteDirection.B, "trader1").equals("5.0@99.86"));
		type("2Y", COLUMNS.BID, "8");
		TraderClient.await("my bigger bid at the server", () -> other_.published(1, QuoteDirection.B, "trader1").equals("8.0@99.86"));

		// a size over the maxSize setting is refused before anything is sent
		type("2Y", COLUMNS.BID, "101");
		// The dialog is answered with OK, and its text must name the limit of 100.
		assertTrue(TraderClient.answer(ZentaviaInfoDialog.class, ZentaviaInfoDialog.Id.btnOk).contains("maximum size of 100"));
		// The server still holds the last accepted amendment.
		assertEquals("8.0@99.86", other_.published(1, QuoteDirection.B, "trader1"));
	}

	@Test
	@Order(2)
	void quoteAmendedInTheOrderViewReachesTheServer() throws Exception {
		TraderClient.press(MidView.Id.ShowHide);
		// The Order view may not exist yet, so orders() is checked for null before its row count,
		// which must be the single bid left by test 1.
		TraderClient.await("my bid in the Order view", () -> orders() != null && orders().getRowCount() == 1);
		OrderTable orders = TraderClient.onEdt(OrdersTest::orders);
		// The price column is located by its position in OrderColumns.COLUMNS, and row 0 is the
		// only row.
		TraderClient.typeInCell(orders, 0, Arrays.asList(OrderColumns.COLUMNS).indexOf(OrderColumns.PRICE), "99.87");
		// The size of 8 set in test 1 carries over.
		TraderClient.await("the amended bid at the server", () -> other_.published(1, QuoteDirection.B, "trader1").equals("8.0@99.87"));
	}

	private static OrderTable orders() {
		// Returns the first OrderTable found, since the predicate accepts any table.
		return TraderClient.find(OrderTable.class, t -> true);
	}

	@Test
	@Order(3)
	void killOneThenTheBidsThenAll() throws Exception {
		// my own quantity on the screen kills that quote
		TraderClient.clickScreen("2Y", COLUMNS.BID_BUTTON, 1);
		// An empty result means the server holds no bid from trader1 on product 1.
		TraderClient.await("the 2Y bid killed", () -> other_.published(1, QuoteDirection.B, "trader1").isEmpty());

		type("3Y", COLUMNS.BID_PRICE, "100.2");
		TraderClient.await("a 3Y bid", () -> other_.published(2, QuoteDirection.B, "trader1").equals("5.0@100.2"));
		type("3Y", COLUMNS.ASK_PRICE, "100.3");
		TraderClient.await("a 3Y offer", () -> other_.published(2, QuoteDirection.O, "trader1").equals("5.0@100.3"));
		TraderClient.press(MidView.Id.KillBids);
		TraderClient.await("the bids killed", () -> other_.published(2, QuoteDirection.B, "trader1").isEmpty());
		assertEquals("5.0@100.3", other_.published(2, QuoteDirection.O, "trader1"));
		TraderClient.press(MidView.Id.KillAll);
		TraderClient.await("all killed", () -> other_.published(2, QuoteDirection.O, "trader1").isEmpty());
	}
}
