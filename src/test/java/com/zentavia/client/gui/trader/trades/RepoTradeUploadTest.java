package com.zentavia.client.gui.trader.trades;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Set;

import javax.swing.JFileChooser;
import javax.swing.JMenuItem;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.zentavia.client.events.ClientRequest;
import com.zentavia.client.events.ModelRequest;
import com.zentavia.client.framework.mvc.table.ZentaviaTableView;
import com.zentavia.client.gui.swing.widgets.ZentaviaToggle;
import com.zentavia.client.model.obj.Command;
import com.zentavia.client.model.obj.Trade;
import com.zentavia.client.model.obj.TradeDetail;
import com.zentavia.comm.dto.dx.CommandName;
import com.zentavia.comm.msg.AppObject;
import com.zentavia.dx.client.trader.Counterparty;
import com.zentavia.dx.client.trader.TraderClient;
import com.zentavia.dx.client.trader.mid.MidView;
import com.zentavia.dx.client.trader.trade.sheet.TradeSheetView;
import com.zentavia.htx.common.dto.MarketDepth;
import com.zentavia.htx.common.dto.QuoteDirection;

import stubs.server.StandInServer;

/** The upload of a repo trade to a FIX .inc file from the trade sheet's right-click menu, by the buyer and by the seller (D4). */
class RepoTradeUploadTest {

	private static final long REPO = 11;

	@TempDir
	static Path home_;
	private static StandInServer server_;
	private static TraderClient client_;

	@BeforeAll
	static void start() throws Exception {
		// trades end their flash after a second, so they can be accepted soon
		server_ = StandInServer.start(0, TraderClient.seed(home_, "flashSeconds = 5", "flashSeconds = 1"));
		client_ = TraderClient.start(server_, home_);
	}

	@AfterAll
	static void stop() {
		server_.stop();
	}

	@Test
	void buyerAndSellerUploadOppositeSidesOfTheirRepoTrade() throws Exception {
		client_.login("trader1", "trader1");
		try (Counterparty trader2 = new Counterparty(server_, "trader2")) {
			client_.quote(client_.product(REPO), QuoteDirection.B, 2.85, 25);
			trader2.await(AppObject.Type.MarketDepth, (MarketDepth d) -> d.getProductId() == REPO && !d.getQuotes().isEmpty());
			trader2.quote(REPO, QuoteDirection.O, 2.85, 25);
			String buyer = upload(home_.resolve("trader1.inc"));

			client_.logout();
			client_.login("trader2", "trader2");
			String seller = upload(home_.resolve("trader2.inc"));

			assertEquals(Set.of("1", "2"), Set.of(side(buyer), side(seller)), buyer + "\n" + seller);
			// each with its trader's own pricing number and id
			assertTrue(buyer.contains("\u00019896=4101\u00019998=7700101\u0001"), buyer);
			assertTrue(seller.contains("\u00019896=4102\u00019998=7700102\u0001"), seller);
			// a trade just made goes as a new report, not as a correction
			assertTrue(buyer.contains("\u0001487=0\u0001150=F\u0001"), buyer);
			assertTrue(seller.contains("\u0001487=0\u0001150=F\u0001"), seller);
		}
	}

	/** Accepts the user's repo trade, uploads it from the sheet's right-click menu into the file and returns its text. */
	private static String upload(Path file) throws Exception {
		TraderClient.await("the repo trade on the sheet, its flash over", () -> {
			Trade trade = repoTrade();
			return trade != null && !trade.getState().isFlashing();
		});
		Trade trade = repoTrade();
		TradeDetail mine = trade.getAggressee() != null ? trade.getAggressee() : trade.getAggressor();
		Command accept = new Command(CommandName.stpAccept);
		accept.addData(trade);
		accept.addData(mine.getDir().isBid());
		client_.request(new ClientRequest(ClientRequest.Action.SERVER_COMMAND, accept));
		TraderClient.await("the trade accepted", () -> {
			Trade t = repoTrade();
			TradeDetail d = t.getAggressee() != null ? t.getAggressee() : t.getAggressor();
			return d.getStpAcp() != null;
		});

		TraderClient.onEdt(() -> {
			ZentaviaTableView<?, Trade> table = TraderClient.widget(TradeSheetView.Id.Table);
			if (!table.isShowing()) {
				// the bottom bar opened, as the right-click needs the sheet on the screen
				((ZentaviaToggle) TraderClient.widget(MidView.Id.ShowHide)).doClick();
			}
			return null;
		});
		TraderClient.await("the sheet on the screen", () -> ((ZentaviaTableView<?, ?>) TraderClient.widget(TradeSheetView.Id.Table)).isShowing());
		TraderClient.onEdt(() -> {
			ZentaviaTableView<?, Trade> table = TraderClient.widget(TradeSheetView.Id.Table);
			int row = table.getObjectRow(repoTrade());
			table.setRowSelectionInterval(row, row);
			var cell = table.getCellRect(row, 1, true);
			table.dispatchEvent(new MouseEvent(table, MouseEvent.MOUSE_PRESSED, System.currentTimeMillis(), InputEvent.BUTTON3_DOWN_MASK,
					cell.x + 2, cell.y + 2, 1, true, MouseEvent.BUTTON3));
			return null;
		});
		TraderClient.await("the upload menu", () -> TraderClient.find(JMenuItem.class, i -> "Upload 1 Trade(s)".equals(i.getText())) != null);
		// later, as the menu item opens the modal file chooser before it returns
		SwingUtilities.invokeLater(() -> TraderClient.find(JMenuItem.class, i -> "Upload 1 Trade(s)".equals(i.getText())).doClick());
		JFileChooser chooser = TraderClient.showing(JFileChooser.class);
		TraderClient.onEdt(() -> {
			chooser.setSelectedFile(file.toFile());
			chooser.approveSelection();
			return null;
		});
		TraderClient.await("the upload file", () -> Files.exists(file));
		return Files.readString(file);
	}

	/** The user's repo trade in the model, as the sheet holds it. */
	@SuppressWarnings("unchecked")
	private static Trade repoTrade() {
		for (Trade trade : (java.util.Collection<Trade>) client_.request(new ModelRequest(ModelRequest.Action.TRADES))) {
			if (trade.getProduct().getId() == REPO) {
				return trade;
			}
		}
		return null;
	}

	/** The FIX side, tag 54. */
	private static String side(String fix) {
		for (String field : fix.split("\u0001")) {
			if (field.startsWith("54=")) {
				return field.substring(3);
			}
		}
		return null;
	}
}
