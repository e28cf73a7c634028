package com.zentavia.dx.client.trader.trade.sheet;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Window;
import java.awt.event.MouseEvent;
import java.nio.file.Files;
import java.nio.file.Path;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import javax.swing.JDialog;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;
import org.junit.jupiter.api.io.TempDir;

import com.zentavia.client.events.ClientRequest;
import com.zentavia.client.framework.mvc.table.ZentaviaTableView;
import com.zentavia.client.model.obj.Command;
import com.zentavia.client.model.obj.Trade;
import com.zentavia.comm.dto.dx.CommandName;
import com.zentavia.comm.msg.AppObject;
import com.zentavia.dx.client.trader.Counterparty;
import com.zentavia.dx.client.trader.TraderClient;
import com.zentavia.dx.client.trader.mid.MidView;
import com.zentavia.dx.client.trader.screen.menu.ScreenHeaderMenu;
import com.zentavia.dx.settings.DxProperty;
import com.zentavia.htx.common.dto.MarketDepth;
import com.zentavia.htx.common.dto.QuoteDirection;
import com.zentavia.htx.common.dto.QuoteEvent;

import stubs.server.StandInServer;

/** The trade sheet (D1), its STP accept (D2) and its export to CSV (D3). */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class TradeSheetTest {

	/**
	 * Column indexes into the sheet's labels; ACCEPT is also used as the table column for the
	 * click rectangle.
	 */
	private static final int DIR = 3, QTY = 4, PRICE = 5, ACCEPT = 11;

	@TempDir
	static Path home_;
	private static StandInServer server_;
	private static TraderClient client_;
	private static Counterparty trader2_;

	@BeforeAll
	static void start() throws Exception {
		// trades end their flash after a second, so they can be accepted soon
		server_ = StandInServer.start(0, TraderClient.seed(home_, "flashSeconds = 5", "flashSeconds = 1"));
		client_ = TraderClient.start(server_, home_);
		client_.login("trader1", "trader1");
		trader2_ = new Counterparty(server_, "trader2");
	}

	@AfterAll
	static void stop() {
		trader2_.close();
		server_.stop();
	}

	@Test
	@Order(1)
	void theRowShowsTheTradersOwnSideAndPriceAndSize() throws Exception {
		TraderClient.press(MidView.Id.ShowHide);
		// The trade table is only checked once it is on screen.
		TraderClient.await("the bottom bar open", () -> table().isShowing());
		// trader1 bids and trader2 sells to it; trader2 bids and trader1 sells to it
		client_.quote(client_.product(1), QuoteDirection.B, 99.9, 5);
		// trader2 waits until product 1's market depth shows a bid, so its offer meets trader1's
		// resting bid.
		trader2_.await(AppObject.Type.MarketDepth, (MarketDepth d) -> d.getProductId() == 1 && d.getDir().isBid() && !d.getQuotes().isEmpty());
		trader2_.quote(1, QuoteDirection.O, 99.9, 5);
		TraderClient.await("the bought trade on the sheet", () -> table().getRowCount() == 1);
		trader2_.quote(2, QuoteDirection.B, 100.2, 3);
		// trader2's bid on product 2 must be known (a QuoteEvent for it has arrived) before
		// trader1 sells into it.
		trader2_.await(AppObject.Type.QuoteEvent, (QuoteEvent e) -> e.getProductId() == 2);
		client_.quote(client_.product(2), QuoteDirection.O, 100.2, 3);
		TraderClient.await("the sold trade on the sheet", () -> table().getRowCount() == 2);

		// For the product 1 trade the client bought, so the sheet shows BUY, size 5 and the price
		// with two decimals, 99.90.
		assertEquals(List.of("BUY", "5", "99.90"), labels(row(1)));
		assertEquals(List.of("SELL", "3", "100.20"), labels(row(2)));
	}

	@Test
	@Order(2)
	void acceptingATradeMarksItAccepted() throws Exception {
		// The Accept column reads "ACCEPT" only once the flash is over.
		TraderClient.await("the flash over", () -> "ACCEPT".equals(value(row(1), ACCEPT)));
		TraderClient.onEdt(() -> {
			ZentaviaTableView<?, Trade> table = table();
			// The table row is found from the Trade object, because row order on the sheet is not
			// assumed.
			int row = table.getObjectRow(row(1));
			table.setRowSelectionInterval(row, row);
			var cell = table.getCellRect(row, ACCEPT, true);
			// A press two pixels inside the Accept cell of the selected row, dispatched on the
			// EDT.
			table.dispatchEvent(new MouseEvent(table, MouseEvent.MOUSE_PRESSED, System.currentTimeMillis(), 0, cell.x + 2, cell.y + 2, 1, false));
			// onEdt needs a result, so null is returned.
			return null;
		});
		// Exactly one stpAccept server command must have been sent.
		TraderClient.await("the stpAccept request", () -> client_.count(o -> o instanceof ClientRequest && ((ClientRequest) o).getAction() == ClientRequest.Action.SERVER_COMMAND
				&& ((Command) ((ClientRequest) o).getData()).getName() == CommandName.stpAccept) == 1);
		TraderClient.await("the accepted trade", () -> "Accepted".equals(value(row(1), ACCEPT)));
	}

	@Test
	@Order(3)
	void exportWritesTheSheetToTheExportFolder() throws Exception {
		Path folder = Files.createDirectories(home_.resolve("exports"));
		// The export folder is set through a client request before the menu item is used.
		client_.request(ClientRequest.updateProperty(DxProperty.exportPath, folder.toString()));
		TraderClient.headerMenu(ScreenHeaderMenu.Id.ExportTradeSheet);
		TraderClient.await("the export confirmation", () -> confirmation() != null);
		TraderClient.onEdt(() -> {
			// The confirmation dialog is closed so it is not left open.
			confirmation().dispose();
			return null;
		});

		// The file name carries today's date as yyyyMMdd.
		Path file = folder.resolve("zentavia_trades_" + new SimpleDateFormat("yyyyMMdd").format(new Date()) + ".csv");
		List<String> lines = Files.readAllLines(file);
		// A header plus one line per trade; on failure the message shows the whole file.
		assertEquals(3, lines.size(), String.join("\n", lines));
		assertEquals("\"Trade\",\"Product\",\"T\",\"Dir\",\"Qty\",\"Price\",\"Spr\",\"User\",\"ID\",\"E\",\"STP\",\"STP Time\","
				+ "\"Coupon\",\"Maturity\",\"Cusip\",\"Settle Date\",\"Start Date\",\"End Date\"", lines.get(0));
		// The later trade, the 3Y sale, comes first in the file, ahead of the earlier 2Y purchase.
		assertTrue(lines.get(1).contains("\"3Y\",\"S\",\"SELL\",\"3\",\"100.20\""), lines.get(1));
		assertTrue(lines.get(2).contains("\"2Y\",\"S\",\"BUY\",\"5\",\"99.90\""), lines.get(2));
	}

	@SuppressWarnings("unchecked")
	private static ZentaviaTableView<?, Trade> table() {
		return (ZentaviaTableView<?, Trade>) TraderClient.<ZentaviaTableView<?, Trade>>widget(TradeSheetView.Id.Table);
	}

	/** The sheet's trade in the product. */
	private static Trade row(long productId) {
		// A linear scan by product id; null when none matches, which value() turns into null so
		// the awaits keep polling.
		ZentaviaTableView<?, Trade> table = table();
		for (int i = 0; i < table.getRowCount(); i++) {
			if (table.getValueAt(i).getProduct().getId() == productId) {
				return table.getValueAt(i);
			}
		}
		return null;
	}

	private static Object value(Trade trade, int column) {
		return trade == null ? null : table().getCellRenderer().getLabels().getValue(trade, column);
	}

	private static List<Object> labels(Trade trade) {
		return List.of(value(trade, DIR), value(trade, QTY), value(trade, PRICE));
	}

	private static JDialog confirmation() {
		// Only a showing JDialog titled "Trade Export" counts.
		for (Window window : Window.getWindows()) {
			if (window instanceof JDialog && window.isShowing() && "Trade Export".equals(((JDialog) window).getTitle())) {
				return (JDialog) window;
			}
		}
		return null;
	}
}
