/*
 * Runs the market view jobs in a fixed order on one logged-in client, each test starting from the
 * screen the earlier ones left. Views are added from the available markets window, reordered by a
 * real mouse drag with Robot, detached and attached back, split over two table columns, sorted,
 * collapsed and limited to active entries. After each step the test checks both the rows shown and
 * the list or value stored in the client's settings. Rows are read as the product column of each
 * showing EntriesTable of a controller, table after table, so a view's header row appears as its
 * name in capitals ahead of its entries.
 */
package com.zentavia.dx.client.trader.screen.entries;

import static com.zentavia.dx.client.trader.TraderClient.COLUMNS;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Robot;
import java.awt.Window;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;
import org.junit.jupiter.api.io.TempDir;

import com.zentavia.client.events.ModelRequest;
import com.zentavia.client.gui.swing.widgets.ZentaviaInfoDialog;
import com.zentavia.client.gui.swing.widgets.ZentaviaLabel;
import com.zentavia.client.gui.swing.widgets.ZentaviaRedrawable;
import com.zentavia.client.gui.swing.widgets.table.ZentaviaTable;
import com.zentavia.client.gui.swing.widgets.table.components.ZentaviaTableColumn;
import com.zentavia.client.gui.swing.widgets.table.widget.TableWidget;
import com.zentavia.client.model.obj.MarketView;
import com.zentavia.comm.client.FontSize;
import com.zentavia.dx.client.trader.FontSetting;
import com.zentavia.dx.client.trader.FontSizeDialog;
import com.zentavia.dx.client.trader.TraderClient;
import com.zentavia.dx.client.trader.markets.MarketsView;
import com.zentavia.dx.client.trader.screen.entries.table.EntriesTable;
import com.zentavia.dx.client.trader.screen.header.MarketHeader;
import com.zentavia.dx.client.trader.screen.menu.DetachedHeaderMenu;
import com.zentavia.dx.settings.DxProperty;
import com.zentavia.htx.common.dto.QuoteDirection;

import stubs.server.StandInServer;

/** The market view jobs B2-B8: choose, reorder, detach and attach, columns, sort, collapse and active-only, font size. */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class MarketViewsTest {

	@TempDir
	static Path home_;
	private static StandInServer server_;
	private static TraderClient client_;

	@BeforeAll
	static void start() throws Exception {
		server_ = StandInServer.start(0, null);
		client_ = TraderClient.start(server_, home_);
		client_.login("trader1", "trader1");
	}

	@AfterAll
	static void stop() {
		server_.stop();
	}

	/** The showing tables of a view's screen, in order; on the event thread. */
	private static List<EntriesTable> tables(String controller) {
		List<EntriesTable> tables = new ArrayList<>();
		for (Window window : Window.getWindows()) {
			// The ids at indexes 1 to 8 of EntriesView.Id, eight in all with the first left out,
			// are tried in each showing window.
			for (EntriesView.Id id : Arrays.copyOfRange(EntriesView.Id.values(), 1, 9)) {
				EntriesTable table = window.isShowing() ? ZentaviaRedrawable.getWidget(id, window) : null;
				// Only tables that are showing and belong to the named controller, such as Screen
				// or Benchmark, are kept.
				if (table != null && table.isShowing() && controller.equals(table.getController().getName())) {
					tables.add(table);
				}
			}
		}
		return tables;
	}

	/** The product column of every row the view shows, table after table; on the event thread. */
	private static String rows(String controller) {
		List<String> rows = new ArrayList<>();
		for (EntriesTable table : tables(controller)) {
			for (int row = 0; row < table.getRowCount(); row++) {
				rows.add(TraderClient.cell(table, row, COLUMNS.PRODUCT));
			}
		}
		// Joined with single spaces, so the detached Benchmark view reads 2Y 3Y 5Y 7Y 10Y 30Y
		// 2s5s, and the screen puts each view's header name before its rows.
		return String.join(" ", rows);
	}

	/** A table of the markets window while it shows; the available one keeps the table's own id. */
	@SuppressWarnings("unchecked")
	private static ZentaviaTable<MarketView> markets(Enum<?> id) {
		MarketsView view = TraderClient.find(MarketsView.class, v -> true);
		// Null while the markets window is not showing; the table is picked by its widget id,
		// TableWidget.Id.Table for the available list or MarketsView.Id.ActiveTable for the chosen
		// one.
		return view == null ? null : TraderClient.find(view, ZentaviaTable.class, t -> t.widgetId() == id);
	}

	private static int row(ZentaviaTable<MarketView> table, String name) {
		for (int row = 0; row < table.getRowCount(); row++) {
			if (name.equals(table.getValueAt(row).getName())) {
				return row;
			}
		}
		// -1 when no row has the name.
		return -1;
	}

	private static Point centre(ZentaviaTable<?> table, int row) {
		Rectangle cell = table.getCellRect(row, 1, true);
		// Midpoint of column 1's cell in the row, turned into screen coordinates for Robot; a cell
		// at x 0, y 40, 100 wide and 20 high gives (50, 50) before conversion.
		Point point = new Point(cell.x + cell.width / 2, cell.y + cell.height / 2);
		SwingUtilities.convertPointToScreen(point, table);
		return point;
	}

	/** The row on the screen whose product column reads the text (a view's header reads its name), and its table. */
	private static int screenRow(EntriesTable[] table, String view) {
		for (EntriesTable t : tables("Screen")) {
			for (int row = 0; row < t.getRowCount(); row++) {
				if (view.equals(TraderClient.cell(t, row, COLUMNS.PRODUCT))) {
					table[0] = t;
					return row;
				}
			}
		}
		// When nothing matches, -1 comes back and table[0] is left as the caller set it.
		return -1;
	}

	/** Clicks a cell of a row on the screen, as a user clicks its icon. */
	private static void click(String product, ZentaviaTableColumn column) throws Exception {
		EntriesTable[] table = new EntriesTable[1];
		int row = TraderClient.onEdt(() -> screenRow(table, product));
		// The row is found on the event thread, then the click goes through TraderClient.click
		// with the column mapped by TraderClient.column.
		TraderClient.click(table[0], row, TraderClient.column(column), 1);
	}

	/** Clicks the view's sorter arrow until the sorter shows, as it does not open again within half a second of closing. */
	private static MarketSorterDialog sorter(String view) throws Exception {
		// Up to 100 tries 200 ms apart, about twenty seconds, each clicking the header's ask price
		// cell, where the sorter arrow is.
		for (int tries = 0; tries < 100; tries++) {
			click(view, COLUMNS.ASK_PRICE);
			MarketSorterDialog sorter = TraderClient.onEdt(() -> TraderClient.find(MarketSorterDialog.class, d -> true));
			if (sorter != null) {
				return sorter;
			}
			Thread.sleep(200);
		}
		// Fails the test when no sorter appeared in all the tries.
		throw new AssertionError("the sorter did not show");
	}

	/** Sends a mouse release to a label of a window, as its listener takes the click. */
	private static void release(Component label) throws Exception {
		TraderClient.onEdt(() -> {
			label.dispatchEvent(new MouseEvent(label, MouseEvent.MOUSE_RELEASED, System.currentTimeMillis(), 0, 2, 2, 1, false, MouseEvent.BUTTON1));
			return null;
		});
	}

	@Test
	@Order(1)
	void availableMarketsPutAViewOnTheScreen() throws Exception {
		TraderClient.press("Available Markets Button");
		TraderClient.await("the markets window", () -> markets(TableWidget.Id.Table) != null);
		ZentaviaTable<MarketView> available = TraderClient.onEdt(() -> markets(TableWidget.Id.Table));
		// A click on the Provincials row of the available list adds that view; the row index is
		// read on the event thread first.
		TraderClient.click(available, TraderClient.onEdt(() -> row(available, "Provincials")), 1, 1);

		// The wait is on the stored view list reaching two names, then the exact order is checked:
		// the new view goes after Benchmark.
		TraderClient.await("both views in the list", () -> client_.settings().getListProperty(DxProperty.marketViewList).size() == 2);
		assertEquals(List.of("Benchmark", "Provincials"), client_.settings().getListProperty(DxProperty.marketViewList));
		TraderClient.await("the Provincials rows on the screen", () -> rows("Screen").contains("PROVINCIALS ONT 33 Q 35 BC 34"));
		// The whole screen: Benchmark's header and its seven entries, then Provincials' header and
		// its rows.
		assertEquals("BENCHMARK 2Y 3Y 5Y 7Y 10Y 30Y 2s5s PROVINCIALS ONT 33 Q 35 BC 34", TraderClient.onEdt(() -> rows("Screen")));
	}

	@Test
	@Order(2)
	void dragAndDropReordersTheViews() throws Exception {
		// The markets window is still open from the first test; its chosen list must hold both
		// views before the drag.
		TraderClient.await("the chosen views", () -> markets(MarketsView.Id.ActiveTable) != null && markets(MarketsView.Id.ActiveTable).getRowCount() == 2);
		ZentaviaTable<MarketView> active = TraderClient.onEdt(() -> markets(MarketsView.Id.ActiveTable));
		Point from = TraderClient.onEdt(() -> centre(active, row(active, "Provincials")));
		Point to = TraderClient.onEdt(() -> centre(active, row(active, "Benchmark")));
		Robot robot = new Robot();
		robot.setAutoDelay(40);
		robot.mouseMove(from.x, from.y);
		robot.mousePress(InputEvent.BUTTON1_DOWN_MASK);
		// Moves up 3 pixels at a time from the Provincials row to 8 pixels past the Benchmark
		// row's centre; with from.y 300 and to.y 280 the last move is to 273. Provincials lies
		// below Benchmark after the first test, so the drag runs upward.
		for (int y = from.y; y >= to.y - 8; y -= 3) {
			robot.mouseMove(from.x, y);
		}
		robot.mouseRelease(InputEvent.BUTTON1_DOWN_MASK);

		// The drag counts as done once Provincials is first in the stored list; the screen then
		// has to follow in the same order.
		TraderClient.await("the new order", () -> client_.settings().getListProperty(DxProperty.marketViewList).get(0).equals("Provincials"));
		assertEquals(List.of("Provincials", "Benchmark"), client_.settings().getListProperty(DxProperty.marketViewList));
		TraderClient.await("the screen in the new order", () -> rows("Screen").startsWith("PROVINCIALS ONT 33 Q 35 BC 34 BENCHMARK"));
	}

	@Test
	@Order(3)
	void detachedViewTakesItsOwnFontSizeAndAttachesBack() throws Exception {
		// A click on the Benchmark header's ask cell detaches the view into its own window, whose
		// rows no longer carry the header.
		click("BENCHMARK", COLUMNS.ASK);
		TraderClient.await("the detached Benchmark window", () -> rows("Benchmark").equals("2Y 3Y 5Y 7Y 10Y 30Y 2s5s"));
		TraderClient.await("the screen without Benchmark", () -> rows("Screen").equals("PROVINCIALS ONT 33 Q 35 BC 34"));
		// The detached window is the one holding the Benchmark table; it is used to find that
		// view's header widgets.
		Window detached = TraderClient.onEdt(() -> SwingUtilities.getWindowAncestor(tables("Benchmark").get(0)));

		// the Aa icon of the detached view, then Large in its font size menu
		release(TraderClient.onEdt(() -> ZentaviaRedrawable.getWidget(MarketHeader.Id.FonSize, detached)));
		FontSizeDialog menu = TraderClient.showing(FontSizeDialog.class);
		release(TraderClient.onEdt(() -> TraderClient.find(menu, ZentaviaLabel.class, l -> "Large".equals(l.getText()))));
		// The detached view's row height switches to the large size while the screen stays at
		// normal, and the size is stored under a key ending in the view's name.
		TraderClient.await("large rows in the detached view", () -> tables("Benchmark").get(0).getRowHeight() == FontSetting.rowHeight(FontSize.large));
		assertEquals("large", client_.settings().getStringProperty(DxProperty.viewFontSize + ".Benchmark"));
		assertEquals(FontSetting.rowHeight(FontSize.normal), (int) TraderClient.onEdt(() -> tables("Screen").get(0).getRowHeight()));

		// Close on the detached header brings Benchmark back after Provincials, and no Benchmark
		// table remains.
		release(TraderClient.onEdt(() -> ZentaviaRedrawable.getWidget(MarketHeader.Id.Close, detached)));
		TraderClient.await("Benchmark back on the screen", () -> rows("Screen").equals("PROVINCIALS ONT 33 Q 35 BC 34 BENCHMARK 2Y 3Y 5Y 7Y 10Y 30Y 2s5s"));
		assertEquals(0, (int) TraderClient.onEdt(() -> tables("Benchmark").size()));
	}

	@Test
	@Order(4)
	void headerMenuSetsTheNumberOfColumns() throws Exception {
		// ColumnButton1 gives two tables; the row order read across them is unchanged.
		TraderClient.headerMenu(DetachedHeaderMenu.Id.ColumnButton1);
		TraderClient.await("two tables on the screen", () -> tables("Screen").size() == 2);
		assertEquals(2, client_.settings().getIntegerProperty(DxProperty.tableCount + ".Screen"));
		assertEquals("PROVINCIALS ONT 33 Q 35 BC 34 BENCHMARK 2Y 3Y 5Y 7Y 10Y 30Y 2s5s", TraderClient.onEdt(() -> rows("Screen")));
	}

	@Test
	@Order(5)
	void sorterSortsAViewByMaturityThenByType() throws Exception {
		MarketSorterDialog sorter = sorter("BENCHMARK");
		// Maturity puts 2s5s right after 2Y, and the view's name is stored in the maturity sort
		// list.
		release(TraderClient.onEdt(() -> ZentaviaRedrawable.getWidget(MarketSorterDialog.Id.Maturity, sorter)));
		TraderClient.await("Benchmark by maturity", () -> rows("Screen").endsWith("BENCHMARK 2Y 2s5s 3Y 5Y 7Y 10Y 30Y"));
		assertEquals(List.of("Benchmark"), client_.settings().getListProperty(DxProperty.marketSortMaturity));

		sorter("BENCHMARK");
		release(TraderClient.onEdt(() -> ZentaviaRedrawable.getWidget(MarketSorterDialog.Id.Type, sorter)));
		TraderClient.await("Benchmark by type", () -> rows("Screen").endsWith("BENCHMARK 2Y 3Y 5Y 7Y 10Y 30Y 2s5s"));
		// Sorting by type moves the view's name from the maturity list to the type list.
		assertEquals(List.of("Benchmark"), client_.settings().getListProperty(DxProperty.marketSortType));
		assertEquals(List.of(), client_.settings().getListProperty(DxProperty.marketSortMaturity));
		// After the sort by type, the header's ask price cell, where the sorter arrow is clicked,
		// reads T.
		assertEquals("T", TraderClient.onEdt(() -> {
			EntriesTable[] table = new EntriesTable[1];
			int row = screenRow(table, "BENCHMARK");
			return TraderClient.cell(table[0], row, COLUMNS.ASK_PRICE);
		}));
	}

	@Test
	@Order(6)
	void entriesCollapseWithTheirViewAndActiveOnlyKeepsQuotedOnes() throws Exception {
		// my bid in 5Y, as the submitter sends it
		MarketView view = (MarketView) client_.request(new ModelRequest(ModelRequest.Action.MARKET_VIEW, "Benchmark"));
		// Product 3 is the 5Y entry, the one the check below reads; the bid is for 5 at 101.0.
		client_.quote(view.findEntryByProduct(3L).getProduct(), QuoteDirection.B, 101.0, 5.0);
		TraderClient.await("my bid on the screen", () -> {
			EntriesTable[] table = new EntriesTable[1];
			int row = screenRow(table, "5Y");
			return "5".equals(TraderClient.cell(table[0], row, COLUMNS.BID_BUTTON));
		});

		// an entry with my quote is not hidden
		click("5Y", COLUMNS.VISIBILITY_STATE);
		// The entry holding trader1's bid refuses to be hidden, with the reason given in the
		// dialog.
		assertTrue(TraderClient.answer(ZentaviaInfoDialog.class, ZentaviaInfoDialog.Id.btnOk).contains("Cannot hide market entry 5Y from market view Benchmark"));
		click("30Y", COLUMNS.VISIBILITY_STATE);
		TraderClient.await("30Y marked", () -> client_.settings().getListProperty(DxProperty.collapsedEntries).size() == 1);
		// For 30Y, product 6, the stored list holds the entry's id, not the product's.
		assertEquals(List.of(String.valueOf(view.findEntryByProduct(6L).getId())), client_.settings().getListProperty(DxProperty.collapsedEntries));

		click("BENCHMARK", COLUMNS.VISIBILITY_STATE);
		// Collapsing the view leaves out only the marked 30Y; the other entries stay, in the type
		// order from the previous test.
		TraderClient.await("Benchmark collapsed", () -> rows("Screen").endsWith("BENCHMARK 2Y 3Y 5Y 7Y 10Y 2s5s"));
		click("BENCHMARK", COLUMNS.ASK_BUTTON);
		// Active only leaves the 5Y entry, the one with a quote, and stores the view's name in
		// activeViews.
		TraderClient.await("Benchmark active only", () -> rows("Screen").endsWith("BENCHMARK 5Y"));
		assertEquals(List.of("Benchmark"), client_.settings().getListProperty(DxProperty.activeViews));
		assertEquals("PROVINCIALS ONT 33 Q 35 BC 34 BENCHMARK 5Y", TraderClient.onEdt(() -> rows("Screen")));
	}
}
