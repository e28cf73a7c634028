/*
 * Builds three market events from two counterparties and checks how the market events list, opened
 * from the header menu, filters them. trader2 posts a bid and an offer. trader3's offer at the
 * bid's price and size on the same product then makes a trade, the third event. The test selects
 * entries in the type and filter dropdowns and checks the rows shown, that the list model holds
 * only the matching rows, and that the chosen filter is kept in the settings.
 */
package com.zentavia.dx.client.trader.message;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.zentavia.client.gui.swing.widgets.dropdown.ZentaviaDropdown;
import com.zentavia.client.model.obj.MarketMessage;
import com.zentavia.dx.client.trader.Counterparty;
import com.zentavia.dx.client.trader.TraderClient;
import com.zentavia.dx.client.trader.screen.menu.ScreenHeaderMenu;
import com.zentavia.dx.settings.DxProperty;
import com.zentavia.htx.common.dto.QuoteDirection;

import stubs.server.StandInServer;

/** The market events list from the header menu, filtered by type and to trades (G2). */
class MarketEventsTest {

	@TempDir
	static Path home_;
	private static StandInServer server_;
	private static TraderClient client_;
	private static Counterparty trader2_;
	private static Counterparty trader3_;

	@BeforeAll
	static void start() throws Exception {
		server_ = StandInServer.start(0, null);
		client_ = TraderClient.start(server_, home_);
		client_.login("trader1", "trader1");
		trader2_ = new Counterparty(server_, "trader2");
		trader3_ = new Counterparty(server_, "trader3");
	}

	@AfterAll
	static void stop() {
		trader2_.close();
		trader3_.close();
		server_.stop();
	}

	@Test
	void theListShowsQuotesAndTradesFilteredByTypeAndTrades() throws Exception {
		trader2_.quote(1, QuoteDirection.B, 99.8, 5);
		trader2_.quote(8, QuoteDirection.O, 100.7, 2);
		TraderClient.await("two quotes listed", () -> shown().size() == 2);
		// This offer has the same product, price 99.8 and size 5 as trader2's bid, on the other
		// side, so the two cross.
		trader3_.quote(1, QuoteDirection.O, 99.8, 5);
		TraderClient.await("the trade listed", () -> shown().size() == 3);
		// The events are already in the list while the panel is collapsed, so the newest row is
		// not in view.
		assertFalse(TraderClient.onEdt(MarketEventsTest::newestVisible), "the panel starts collapsed");

		TraderClient.headerMenu(ScreenHeaderMenu.Id.MarketEvents);
		TraderClient.await("the events opened", MarketEventsTest::newestVisible);

		filter(MessageView.Id.Types, "Canada");
		assertTrue(TraderClient.onEdt(() -> shown().size() == 2 && shown().stream().allMatch(MarketMessage::isCanada)));
		filter(MessageView.Id.Types, "Credit");
		assertTrue(TraderClient.onEdt(() -> shown().size() == 1 && shown().get(0).isCredit()));
		filter(MessageView.Id.Types, "All");
		filter(MessageView.Id.Filters, "Trades");
		assertTrue(TraderClient.onEdt(() -> shown().size() == 1 && shown().get(0).isTrade()));
		// shown() skips null elements, so this checks the model itself: one row for the one trade.
		assertEquals(1, (int) TraderClient.onEdt(() -> TraderClient.find(MessageList.class, l -> true).getModel().getSize()), "no blank rows for the events left out");
		assertEquals("Trades", client_.settings().getStringProperty(DxProperty.eventTradeDropdown));
		filter(MessageView.Id.Filters, "All");
		assertEquals(3, (int) TraderClient.onEdt(() -> shown().size()));
	}

	private static void filter(MessageView.Id id, String item) throws Exception {
		TraderClient.onEdt(() -> {
			((ZentaviaDropdown<?>) TraderClient.widget(id)).setSelectedItem(item);
			return null;
		});
	}

	/** Whether the panel shows the newest event's row in full. */
	private static boolean newestVisible() {
		MessageList list = TraderClient.find(MessageList.class, l -> true);
		// Row 0 counts as visible only when its whole cell rectangle lies inside the visible area,
		// so a collapsed panel gives false.
		return list.getVisibleRect().contains(list.getCellBounds(0, 0));
	}

	/** The events the list shows. */
	private static List<MarketMessage> shown() {
		MessageList list = TraderClient.find(MessageList.class, l -> true);
		List<MarketMessage> shown = new ArrayList<>();
		// A missing list yields an empty result, and null model elements are left out.
		for (int i = 0; list != null && i < list.getModel().getSize(); i++) {
			if (list.getModel().getElementAt(i) != null) {
				shown.add((MarketMessage) list.getModel().getElementAt(i));
			}
		}
		return shown;
	}
}
