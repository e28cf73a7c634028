package com.zentavia.dx.client.trader.blockbook;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.event.MouseEvent;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.stream.Stream;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;
import org.junit.jupiter.api.io.TempDir;

import com.zentavia.client.events.ClientRequest;
import com.zentavia.client.gui.swing.widgets.ZentaviaButton;
import com.zentavia.client.gui.swing.widgets.ZentaviaConfirmDialog;
import com.zentavia.client.gui.swing.widgets.ZentaviaInfoDialog;
import com.zentavia.client.gui.swing.widgets.ZentaviaTextField;
import com.zentavia.client.gui.swing.widgets.table.components.ZentaviaTableColumn;
import com.zentavia.client.model.BlockFlasher;
import com.zentavia.client.model.obj.BlockMarket;
import com.zentavia.client.model.obj.MarketDepth;
import com.zentavia.client.model.obj.Trade;
import com.zentavia.comm.msg.AppObject;
import com.zentavia.comm.msg.Event;
import com.zentavia.comm.msg.Request;
import com.zentavia.comm.msg.RequestReply;
import com.zentavia.dx.client.trader.Counterparty;
import com.zentavia.dx.client.trader.TraderClient;
import com.zentavia.dx.client.trader.ticket.bp.BlockTicketView;
import com.zentavia.dx.settings.DxProperty;
import com.zentavia.htx.common.dto.Quote;
import com.zentavia.htx.common.dto.QuoteDirection;
import com.zentavia.service.IMessageDispatcher;

import stubs.server.StandInServer;

/** The block book E1 (post, refresh, kill, a trade's sound and blinking) and the block ticket C6 opened from it (below the block minimum refused). */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class BlockBookTest {

	private static final long THIRTY_YEAR = 6L;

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

	private static BlockBookTable book() {
		return TraderClient.find(BlockBookTable.class, t -> true);
	}

	private static int column(ZentaviaTableColumn column) {
		return Arrays.asList(BlockBookColumns.COLUMNS).indexOf(column);
	}

	/** The text the block book shows in a cell of the product's row; on the event thread. */
	private static String cell(String product, ZentaviaTableColumn column) {
		BlockBookTable book = book();
		for (int row = 0; row < book.getRowCount(); row++) {
			if (product.equals(book.getCellRenderer().getLabels().getValue(book.getValueAt(row), column(BlockBookColumns.ALIAS)))) {
				return String.valueOf(book.getCellRenderer().getLabels().getValue(book.getValueAt(row), column(column)));
			}
		}
		return null;
	}

	@Test
	@Order(1)
	void quotePostedRefreshedAndKilledInTheBlockBook() throws Exception {
		// a refresh time of a minute puts the refresh warning a second after posting
		client_.request(ClientRequest.updateProperty(DxProperty.bbCashQuoteRefreshTime, 60));
		TraderClient.press("Blockbook expand");
		TraderClient.await("the block book with the sticky 30Y", () -> book() != null && "30Y".equals(cell("30Y", BlockBookColumns.ALIAS)));

		// a price typed into the bid cell posts the block minimum
		BlockBookTable book = TraderClient.onEdt(BlockBookTest::book);
		TraderClient.typeInCell(book, 0, column(BlockBookColumns.BID_PRICE), "86.1");
		assertEquals("Bid 10 at 86.10?", TraderClient.answer(ZentaviaConfirmDialog.class, ZentaviaConfirmDialog.Id.btn1));
		TraderClient.await("my block bid at the server", () -> other_.published(AppObject.Type.BlockDepths, THIRTY_YEAR, QuoteDirection.B, "trader1").equals("10.0@86.1"));
		TraderClient.await("my block bid in the book", () -> "10".equals(cell("30Y", BlockBookColumns.BID_QTY)));

		// the bought column counts down to the refresh; pressing it starts the count again
		TraderClient.await("the refresh count down", () -> "58".equals(cell("30Y", BlockBookColumns.BUY_QTY)));
		TraderClient.mouse(book, book, 0, column(BlockBookColumns.BUY_QTY), 1, MouseEvent.MOUSE_PRESSED);
		TraderClient.await("the refreshed count", () -> "59".equals(cell("30Y", BlockBookColumns.BUY_QTY)));

		TraderClient.mouse(book, book, 0, column(BlockBookColumns.BID_QTY), 1, MouseEvent.MOUSE_RELEASED);
		TraderClient.await("my block bid killed", () -> other_.published(AppObject.Type.BlockDepths, THIRTY_YEAR, QuoteDirection.B, "trader1").isEmpty());
	}

	@Test
	@Order(2)
	void blockTicketRefusesLessThanTheBlockMinimum() throws Exception {
		// a double click on the offer cell: the first click starts the edit, the second reaches its editor
		BlockBookTable book = TraderClient.onEdt(BlockBookTest::book);
		TraderClient.click(book, 0, column(BlockBookColumns.OFFER_PRICE), 1);
		TraderClient.await("the price editor", book::isEditing);
		TraderClient.mouse(book.getEditorComponent(), book, 0, column(BlockBookColumns.OFFER_PRICE), 2, MouseEvent.MOUSE_PRESSED,
				MouseEvent.MOUSE_RELEASED, MouseEvent.MOUSE_CLICKED);
		TraderClient.showing(BlockTicketView.class);

		offer("86.2", "5");
		assertEquals("Quantity cannot be less than allowed minimum of 10", TraderClient.answer(ZentaviaInfoDialog.class, ZentaviaInfoDialog.Id.btnOk));
		offer("86.2", "15");
		assertEquals("Offer 15 at 86.20?", TraderClient.answer(ZentaviaConfirmDialog.class, ZentaviaConfirmDialog.Id.btn1));
		TraderClient.await("my block offer at the server", () -> other_.published(AppObject.Type.BlockDepths, THIRTY_YEAR, QuoteDirection.O, "trader1").equals("15.0@86.2"));
		TraderClient.await("the ticket closed", () -> TraderClient.find(BlockTicketView.class, v -> true) == null);
	}

	@Test
	@Order(3)
	void aBlockTradePlaysTheSoundSetsBlockTradeFile() throws Exception {
		// the seed's sound set is 1; without a sound device the player names the file it could not play
		Logger.getLogger("com.zentavia.client.audio.AudioPlayer").setLevel(Level.FINE);
		List<String> played = TraderClient.logged("Playing sound ");
		List<String> unplayed = TraderClient.logged("No audio line to play ");
		// trader2 hits my block offer of 15 at 86.20
		Quote hit = new Quote();
		hit.setProductId(THIRTY_YEAR);
		hit.setDir(QuoteDirection.B);
		hit.setPrice(86.2);
		hit.setDisplayQty(15.0);
		hit.setBlockBook(true);
		hit.setOrigClOrdId("cp-" + System.nanoTime());
		other_.send(AppObject.Type.Quote, hit);
		TraderClient.await("the block trade sound", () -> Stream.concat(played.stream(), unplayed.stream()).anyMatch(m -> m.contains("lock")));
		assertEquals(List.of("trader/6 BlockBook Trade - Wood_Notification15.wav"),
				Stream.concat(played.stream(), unplayed.stream()).filter(m -> m.contains("lock")).map(m -> m.replaceAll(".*(trader/[^:]*).*", "$1")).distinct().toList());
	}

	@Test
	@Order(4)
	void aTradeThatStartsFlashingWhileTheFlasherTicksKeepsTheBlinking() throws Exception {
		BlockMarket market = new BlockMarket();
		market.setProductId(THIRTY_YEAR);
		market.setBidDepth(new MarketDepth(null, QuoteDirection.B));
		CountDownLatch inTick = new CountDownLatch(1);
		CountDownLatch added = new CountDownLatch(1);
		CountDownLatch ticks = new CountDownLatch(2);
		// the first trade holds the flasher's first tick until the second trade is added
		Trade first = new Trade() {
			@Override
			public void setFlash(boolean flash) {
				ticks.countDown();
				if (ticks.getCount() == 1) {
					inTick.countDown();
					try {
						added.await(1, TimeUnit.SECONDS);
					} catch (InterruptedException e) {
						Thread.currentThread().interrupt();
					}
				}
			}
		};
		BlockFlasher flasher = new BlockFlasher(new IMessageDispatcher() {
			public void send(Request request) {
			}

			public void send(Event event) {
			}

			public void send(RequestReply reply) {
			}
		});
		try {
			flasher.startFlashing(market, first, QuoteDirection.B);
			flasher.startFlasher();
			assertTrue(inTick.await(5, TimeUnit.SECONDS));
			new Thread(() -> flasher.startFlashing(market, new Trade(), QuoteDirection.B)).start();
			Thread.sleep(200);
			added.countDown();
			// the next tick comes half a second later, long before the trade stops flashing
			assertTrue(ticks.await(2, TimeUnit.SECONDS), "the flasher stopped");
		} finally {
			flasher.close();
		}
	}

	/** Fills the block ticket and presses OFFER, later on the event thread as a dialog opens. */
	private static void offer(String price, String size) throws Exception {
		SwingUtilities.invokeLater(() -> {
			((ZentaviaTextField) TraderClient.widget(BlockTicketView.Id.Price)).setText(price);
			((ZentaviaTextField) TraderClient.widget(BlockTicketView.Id.Qty)).setText(size);
			((ZentaviaButton) TraderClient.widget(BlockTicketView.Id.Offer)).doClick();
		});
		TraderClient.flushEdt();
	}
}
