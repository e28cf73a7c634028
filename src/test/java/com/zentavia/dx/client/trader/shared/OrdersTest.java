package com.zentavia.dx.client.trader.shared;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.Rectangle;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.stream.Collectors;

import javax.swing.JTable;
import javax.swing.JTextField;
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
import com.zentavia.client.gui.swing.widgets.ZentaviaRedrawable;
import com.zentavia.client.gui.swing.widgets.ZentaviaToggle;
import com.zentavia.client.gui.swing.widgets.table.components.ZentaviaTableColumn;
import com.zentavia.comm.msg.AppObject;
import com.zentavia.dx.client.trader.Counterparty;
import com.zentavia.dx.client.trader.TraderClient;
import com.zentavia.dx.client.trader.mid.MidView;
import com.zentavia.dx.client.trader.order.table.OrderColumns;
import com.zentavia.dx.client.trader.order.table.OrderTable;
import com.zentavia.dx.client.trader.screen.entries.EntriesView;
import com.zentavia.dx.client.trader.screen.entries.table.EntriesColumns;
import com.zentavia.dx.client.trader.screen.entries.table.EntriesTable;
import com.zentavia.htx.common.dto.MarketDepth;
import com.zentavia.htx.common.dto.QuoteDirection;

import stubs.server.StandInServer;

/** The order jobs C1 (post and amend in the screen), C4 (kill one, bids, all) and C5 (amend in the Order view). */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class OrdersTest {

	private static final EntriesColumns COLUMNS = new EntriesColumns();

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
		other_.await(AppObject.Type.MarketDepths, depths -> true);
	}

	@AfterAll
	static void stop() {
		other_.close();
		server_.stop();
	}

	/** The screen's table showing the product, and its row; on the event thread. */
	private static EntriesTable screenTable(String product, int[] row) {
		for (EntriesView.Id id : Arrays.copyOfRange(EntriesView.Id.values(), 1, 4)) {
			EntriesTable table = TraderClient.widget(id);
			for (int r = 0; r < table.getRowCount(); r++) {
				if (product.equals(cell(table, r, COLUMNS.PRODUCT))) {
					row[0] = r;
					return table;
				}
			}
		}
		return null;
	}

	private static String cell(EntriesTable table, int row, ZentaviaTableColumn column) {
		return String.valueOf(table.getCellRenderer().getLabels().getValue(table.getValueAt(row), Arrays.asList(COLUMNS.COLUMNS).indexOf(column)));
	}

	private static String screenCell(String product, ZentaviaTableColumn column) {
		int[] row = new int[1];
		EntriesTable table = screenTable(product, row);
		return cell(table, row[0], column);
	}

	/** Press, release and click on a cell, later on the event thread as a dialog may open. */
	private static void click(JTable table, int row, int column) throws Exception {
		SwingUtilities.invokeLater(() -> {
			Rectangle cell = table.getCellRect(row, column, true);
			for (int id : new int[] {MouseEvent.MOUSE_PRESSED, MouseEvent.MOUSE_RELEASED, MouseEvent.MOUSE_CLICKED}) {
				table.dispatchEvent(new MouseEvent(table, id, System.currentTimeMillis(), 0, cell.x + cell.width / 2, cell.y + cell.height / 2, 1,
						false, MouseEvent.BUTTON1));
			}
		});
		TraderClient.flushEdt();
	}

	/** Clicks the product's screen cell, as a user clicks its button. */
	private static void click(String product, ZentaviaTableColumn column) throws Exception {
		int[] row = new int[1];
		EntriesTable table = TraderClient.onEdt(() -> screenTable(product, row));
		click(table, row[0], Arrays.asList(COLUMNS.COLUMNS).indexOf(column));
	}

	/** Clicks the screen cell of the product, types the text into the cell's editor and presses Enter. */
	private static void type(String product, ZentaviaTableColumn column, String text) throws Exception {
		int[] row = new int[1];
		EntriesTable table = TraderClient.onEdt(() -> screenTable(product, row));
		click(table, row[0], Arrays.asList(COLUMNS.COLUMNS).indexOf(column));
		TraderClient.await("the cell editor", () -> table.isEditing() && table.getEditorComponent().hasFocus());
		TraderClient.onEdt(() -> {
			((JTextField) table.getEditorComponent()).setText(text);
			return null;
		});
		enter(table.getEditorComponent(), table);
	}

	/** Enter pressed in the field; its release goes to the table, where the focus goes once the edit ends. */
	private static void enter(Component field, JTable table) throws Exception {
		SwingUtilities.invokeLater(() -> {
			field.dispatchEvent(new KeyEvent(field, KeyEvent.KEY_PRESSED, System.currentTimeMillis(), 0, KeyEvent.VK_ENTER, '\n'));
			table.dispatchEvent(new KeyEvent(table, KeyEvent.KEY_RELEASED, System.currentTimeMillis(), 0, KeyEvent.VK_ENTER, '\n'));
		});
		TraderClient.flushEdt();
	}

	/** The prices of a user's quotes in the last depth the server published for the product's side. */
	private static String published(long productId, QuoteDirection dir, String username) {
		MarketDepth last = null;
		for (AppObject o : other_.received_) {
			if (o.getType() == AppObject.Type.MarketDepth && ((MarketDepth) o.getData()).getProductId() == productId
					&& ((MarketDepth) o.getData()).getDir() == dir) {
				last = (MarketDepth) o.getData();
			}
		}
		return last == null ? "" : last.getQuotes().stream().filter(q -> username.equals(q.getTraderUsername()))
				.map(q -> (q.getDisplayQty() + q.getHiddenQty()) + "@" + q.getPrice()).collect(Collectors.joining(" "));
	}

	@Test
	@Order(1)
	void quotePostedAndAmendedInTheScreenReachesTheServerAndComesBack() throws Exception {
		type("2Y", COLUMNS.BID_PRICE, "99.85");
		TraderClient.await("my bid at the server", () -> published(1, QuoteDirection.B, "trader1").equals("5.0@99.85"));
		TraderClient.await("my bid on the screen", () -> "5".equals(screenCell("2Y", COLUMNS.BID_BUTTON)));
		assertEquals("99.85", TraderClient.onEdt(() -> screenCell("2Y", COLUMNS.BID_PRICE)));
		// the server's answer released the quote from the submitted cache
		assertFalse(SubmittedCache.getInstance().containsQuote());

		type("2Y", COLUMNS.BID_PRICE, "99.86");
		TraderClient.await("my amended bid at the server", () -> published(1, QuoteDirection.B, "trader1").equals("5.0@99.86"));
		type("2Y", COLUMNS.BID, "8");
		TraderClient.await("my bigger bid at the server", () -> published(1, QuoteDirection.B, "trader1").equals("8.0@99.86"));

		// a size over the maxSize setting is refused before anything is sent
		type("2Y", COLUMNS.BID, "101");
		TraderClient.await("the refusal", () -> TraderClient.find(ZentaviaInfoDialog.class, d -> true) != null);
		assertTrue(TraderClient.onEdt(() -> {
			ZentaviaInfoDialog dialog = TraderClient.find(ZentaviaInfoDialog.class, d -> true);
			((ZentaviaButton) ZentaviaRedrawable.getWidget(ZentaviaInfoDialog.Id.btnOk, dialog)).doClick();
			return dialog.getMessage();
		}).contains("maximum size of 100"));
		assertEquals("8.0@99.86", published(1, QuoteDirection.B, "trader1"));
	}

	@Test
	@Order(2)
	void quoteAmendedInTheOrderViewReachesTheServer() throws Exception {
		TraderClient.onEdt(() -> {
			((ZentaviaToggle) TraderClient.widget(MidView.Id.ShowHide)).doClick();
			return null;
		});
		TraderClient.await("my bid in the Order view", () -> orders() != null && orders().getRowCount() == 1);
		OrderTable orders = TraderClient.onEdt(OrdersTest::orders);
		click(orders, 0, Arrays.asList(OrderColumns.COLUMNS).indexOf(OrderColumns.PRICE));
		TraderClient.await("the price editor", () -> orders.isEditing() && orders.getEditorComponent().hasFocus());
		TraderClient.onEdt(() -> {
			((JTextField) orders.getEditorComponent()).setText("99.87");
			return null;
		});
		enter(orders.getEditorComponent(), orders);
		TraderClient.await("the amended bid at the server", () -> published(1, QuoteDirection.B, "trader1").equals("8.0@99.87"));
	}

	private static OrderTable orders() {
		return TraderClient.find(OrderTable.class, t -> true);
	}

	@Test
	@Order(3)
	void killOneThenTheBidsThenAll() throws Exception {
		// my own quantity on the screen kills that quote
		click("2Y", COLUMNS.BID_BUTTON);
		TraderClient.await("the 2Y bid killed", () -> published(1, QuoteDirection.B, "trader1").isEmpty());

		type("3Y", COLUMNS.BID_PRICE, "100.2");
		TraderClient.await("a 3Y bid", () -> published(2, QuoteDirection.B, "trader1").equals("5.0@100.2"));
		type("3Y", COLUMNS.ASK_PRICE, "100.3");
		TraderClient.await("a 3Y offer", () -> published(2, QuoteDirection.O, "trader1").equals("5.0@100.3"));
		TraderClient.onEdt(() -> {
			((ZentaviaButton) TraderClient.widget(MidView.Id.KillBids)).doClick();
			return null;
		});
		TraderClient.await("the bids killed", () -> published(2, QuoteDirection.B, "trader1").isEmpty());
		assertEquals("5.0@100.3", published(2, QuoteDirection.O, "trader1"));
		TraderClient.onEdt(() -> {
			((ZentaviaButton) TraderClient.widget(MidView.Id.KillAll)).doClick();
			return null;
		});
		TraderClient.await("all killed", () -> published(2, QuoteDirection.O, "trader1").isEmpty());
	}
}
