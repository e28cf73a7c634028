/*
 * Runs trader1's trading jobs against trader2 in a fixed order, each test relying on what the
 * earlier ones left on the screen and at the server. The quick trade lifts trader2's 5Y offer of 4
 * in full; the info box test then reads that trade as the last one, and the mid bar counts it as
 * the first. The ticket test posts and amends a 7Y bid, then buys trader2's 7Y offer, taking the
 * count to two. Trades are confirmed from trader2's side through trade(), which looks for a Trade
 * on the given product.
 */
package com.zentavia.dx.client.trader.screen;

import static com.zentavia.dx.client.trader.TraderClient.COLUMNS;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.event.KeyEvent;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.stream.Collectors;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;
import org.junit.jupiter.api.io.TempDir;

import com.zentavia.client.gui.swing.widgets.ZentaviaButton;
import com.zentavia.client.gui.swing.widgets.ZentaviaInfoDialog;
import com.zentavia.client.gui.swing.widgets.ZentaviaLabel;
import com.zentavia.client.gui.swing.widgets.ZentaviaTextField;
import com.zentavia.comm.dto.Colors;
import com.zentavia.comm.dto.Theme;
import com.zentavia.comm.msg.AppObject;
import com.zentavia.dx.client.trader.Counterparty;
import com.zentavia.dx.client.trader.TraderClient;
import com.zentavia.dx.client.trader.mid.FlashingView;
import com.zentavia.dx.client.trader.mid.MidView;
import com.zentavia.dx.client.trader.ticket.normal.TicketView;
import com.zentavia.dx.settings.DxProperty;
import com.zentavia.htx.common.dto.QuoteDirection;
import com.zentavia.htx.common.dto.Trade;

import stubs.server.StandInServer;

/** The trading jobs against a counterparty: C2 quick trade, B10 mid bar, B9 product info box, C3 trade ticket. */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class TradesTest {

	/**
	 * Product ids of the 5Y and 7Y entries; 3 also appears as the suffix of the 5Y default-size
	 * key in the info box test.
	 */
	private static final long FIVE_YEAR = 3L;
	private static final long SEVEN_YEAR = 4L;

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
	 * Reads from trader2's connection, so a trade counts once the counterparty has been sent it.
	 */
	private static Trade trade(long productId) throws InterruptedException {
		return other_.await(AppObject.Type.Trade, (Trade t) -> t.getProduct().getId() == productId);
	}

	@Test
	@Order(1)
	void quickTradeLiftsAnOfferAndTheMidBarCountsIt() throws Exception {
		other_.quote(FIVE_YEAR, QuoteDirection.O, 101.1, 4);
		TraderClient.await("the offer's BUY on the screen", () -> "BUY".equals(TraderClient.screenCell("5Y", COLUMNS.ASK_BUTTON)));
		// One click on the BUY cell opens the quick trade box, which the next line expects to be
		// showing.
		TraderClient.clickScreen("5Y", COLUMNS.ASK_BUTTON, 1);
		ScreenQuickTradeBox box = TraderClient.showing(ScreenQuickTradeBox.class);
		// the product's default size, 10, 25 and all that is offered
		assertEquals("5 10 25 4", TraderClient.onEdt(() -> Arrays.stream(new Enum<?>[] {ScreenQuickTradeBox.Id.Default, ScreenQuickTradeBox.Id.Ten,
				ScreenQuickTradeBox.Id.TwentyFive, ScreenQuickTradeBox.Id.Total}).map(id -> ((ZentaviaButton) box.getWidget(id)).getText())
				.collect(Collectors.joining(" "))));
		// Total trades the whole 4 offered, which the trade checked next must show.
		TraderClient.press(ScreenQuickTradeBox.Id.Total);

		Trade trade = trade(FIVE_YEAR);
		assertEquals(4.0, trade.getQty());
		assertEquals(101.1, trade.getPrice());

		// the mid bar counts the trade and blinks the market while it works up
		TraderClient.await("the trade count", () -> "1 trades".equals(((ZentaviaLabel) TraderClient.widget(MidView.Id.TradeCount)).getText()));
		FlashingView flashing = TraderClient.showing(FlashingView.class);
		ZentaviaLabel market = TraderClient.onEdt(() -> TraderClient.find(flashing, ZentaviaLabel.class, l -> "5Y".equals(l.getText())));
		// The 5Y label in the flashing view counts as blinking once its background is the
		// flashing-on colour.
		TraderClient.await("5Y blinking", () -> Colors.get(Theme.Color.FLASHING_ON_BACKGROUND).equals(market.getBackground()));
	}

	/** Clicks the product until its info box shows: the box does not reopen within half a second of closing. */
	private static EntriesInfoBox infoBox(String product) throws Exception {
		// Up to 40 clicks 100 ms apart, about four seconds, stopping as soon as a box is found.
		for (int i = 0; i < 40 && TraderClient.onEdt(() -> TraderClient.find(EntriesInfoBox.class, b -> true)) == null; i++) {
			TraderClient.clickScreen(product, COLUMNS.PRODUCT, 1);
			Thread.sleep(100);
		}
		return TraderClient.showing(EntriesInfoBox.class);
	}

	/** Types the default size into the info box and presses Enter. */
	private static void defaultSize(EntriesInfoBox box, String size) throws Exception {
		ZentaviaTextField field = TraderClient.onEdt(() -> box.getWidget(EntriesInfoBox.Id.Qty));
		// Queued with invokeLater and not run through onEdt; a rejected size brings up an info
		// dialog, which the caller answers afterwards.
		SwingUtilities.invokeLater(() -> {
			field.setText(size);
			// The field gets the new text first, then Enter as a press followed by a release.
			for (int id : new int[] {KeyEvent.KEY_PRESSED, KeyEvent.KEY_RELEASED}) {
				field.dispatchEvent(new KeyEvent(field, id, System.currentTimeMillis(), 0, KeyEvent.VK_ENTER, '\n'));
			}
		});
		TraderClient.flushEdt();
	}

	@Test
	@Order(2)
	void infoBoxShowsTheLastTradeAndKeepsADefaultSizeInItsBounds() throws Exception {
		EntriesInfoBox box = infoBox("5Y");
		// 101.10 is the 101.1 traded by the first test, and 5 is the 5Y default size the quick
		// trade box offered.
		assertEquals("101.10", TraderClient.onEdt(() -> ((ZentaviaLabel) box.getWidget(EntriesInfoBox.Id.LastPrice)).getText()));
		assertTrue(TraderClient.onEdt(() -> ((ZentaviaLabel) box.getWidget(EntriesInfoBox.Id.LastTime)).getText()).startsWith("Trade "));
		assertEquals("5", TraderClient.onEdt(() -> ((ZentaviaTextField) box.getWidget(EntriesInfoBox.Id.Qty)).getText()));

		defaultSize(box, "60");
		// 60 is above the limit of 50 and 0 below the product's minimum of 1; each dialog is
		// answered with OK.
		assertEquals("Default size cannot be greater than 50", TraderClient.answer(ZentaviaInfoDialog.class, ZentaviaInfoDialog.Id.btnOk));
		// The box is looked up again through infoBox for each entry instead of reusing box.
		defaultSize(infoBox("5Y"), "0");
		assertEquals("Default size cannot be less than 1, the minimum for this product", TraderClient.answer(ZentaviaInfoDialog.class, ZentaviaInfoDialog.Id.btnOk));
		// Neither rejected size is stored under the key for product 3, the 5Y id.
		assertNull(client_.settings().getDoubleProperty(DxProperty.defaultQty + ".3"));

		defaultSize(infoBox("5Y"), "7");
		// 7 lies within 1 to 50, so it is kept; it is stored as a Double, hence the comparison
		// with Double.valueOf(7).
		TraderClient.await("the default size kept", () -> Double.valueOf(7).equals(client_.settings().getDoubleProperty(DxProperty.defaultQty + ".3")));
	}

	/** Fills the ticket's price and size and presses one of its buttons. */
	private static void ticket(String price, String size, TicketView.Id button) throws Exception {
		TraderClient.onEdt(() -> {
			((ZentaviaTextField) TraderClient.widget(TicketView.Id.Price)).setText(price);
			((ZentaviaTextField) TraderClient.widget(TicketView.Id.Qty)).setText(size);
			return null;
		});
		// The button is pressed only once it is enabled after the fields are filled.
		TraderClient.await(button + " enabled", () -> ((ZentaviaButton) TraderClient.widget(button)).isEnabled());
		TraderClient.press(button);
	}

	@Test
	@Order(3)
	void ticketPostsAmendsAndTrades() throws Exception {
		// A double click on the 7Y bid price opens the ticket on that product.
		TraderClient.clickScreen("7Y", COLUMNS.BID_PRICE, 2);
		TicketView ticket = TraderClient.showing(TicketView.class);
		assertEquals("7Y", TraderClient.onEdt(() -> ((ZentaviaLabel) ticket.getWidget(TicketView.Id.Alias)).getText()));

		ticket("100.4", "3", TicketView.Id.Bid);
		TraderClient.await("my ticket bid at the server", () -> other_.published(SEVEN_YEAR, QuoteDirection.B, "trader1").equals("3.0@100.4"));
		// Same size at 100.45; the wait expects the server to show the new price in place of the
		// old one.
		ticket("100.45", "3", TicketView.Id.Bid);
		TraderClient.await("my amended bid at the server", () -> other_.published(SEVEN_YEAR, QuoteDirection.B, "trader1").equals("3.0@100.45"));

		// a counterparty's offer, lifted from the ticket opened on the offer
		other_.quote(SEVEN_YEAR, QuoteDirection.O, 100.5, 2);
		TraderClient.await("the counterparty's offer on the screen", () -> "100.50".equals(TraderClient.screenCell("7Y", COLUMNS.ASK_PRICE)));
		// A double click on the ask price opens the ticket on the offer, which is ready once its
		// Buy button shows.
		TraderClient.clickScreen("7Y", COLUMNS.ASK_PRICE, 2);
		TraderClient.await("the ticket on the offer", () -> ((Component) TraderClient.widget(TicketView.Id.Buy)).isShowing());
		// Buys 2 at 100.5, the size and price of trader2's offer.
		ticket("100.5", "2", TicketView.Id.Buy);
		Trade trade = trade(SEVEN_YEAR);
		assertEquals(2.0, trade.getQty());
		assertEquals(100.5, trade.getPrice());
		// Two trades in all: the 5Y one from the first test and this one.
		TraderClient.await("my second trade", () -> "2 trades".equals(((ZentaviaLabel) TraderClient.widget(MidView.Id.TradeCount)).getText()));
	}
}
