package com.zentavia.dx.client.trader.excelinterface;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.awt.event.MouseEvent;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.jacob.activeX.ActiveXComponent;
import com.jacob.com.ComException;
import com.jacob.com.Variant;
import com.zentavia.client.events.ClientEvent;
import com.zentavia.client.events.ClientRequest;
import com.zentavia.client.events.ModelEvent;
import com.zentavia.client.gui.swing.widgets.ZentaviaButton;
import com.zentavia.client.model.obj.MarketEntry;
import com.zentavia.dx.client.trader.Counterparty;
import com.zentavia.dx.client.trader.TraderClient;
import com.zentavia.dx.settings.DxProperty;
import com.zentavia.htx.common.dto.QuoteDirection;

import stubs.server.StandInServer;

/** Live prices written into the linked Excel sheet follow the market, pause with the header's Excel icon and stop, and a workbook that cannot be opened shows as an error (J1). */
class ExcelPricesTest {

	@TempDir
	static Path home_;
	private static StandInServer server_;
	private static TraderClient client_;
	private static Counterparty trader2_;

	@BeforeAll
	static void start() throws Exception {
		// the sheet's row 2 names the 2Y bond by its cusip; the link was turned on in an earlier run
		Path workbook = Files.write(home_.resolve("prices.csv"), List.of("ID", "ZT0000027:ZENTAVIA"));
		Files.write(home_.resolve("zentaviat2.properties"), List.of("excelActivate=true", "excelFile=" + workbook));
		server_ = StandInServer.start(0, null);
		client_ = TraderClient.start(server_, home_, "allowExcel=true");
		trader2_ = new Counterparty(server_, "trader2");
	}

	@AfterAll
	static void stop() {
		trader2_.close();
		server_.stop();
	}

	@Test
	void pricesFollowTheMarketPauseAndStop() throws Exception {
		client_.login("trader1", "trader1");
		TraderClient.await("the product's alias in the sheet", () -> "2Y".equals(cell("B2")));

		trader2_.quote(1L, QuoteDirection.B, 99.9, 5);
		TraderClient.await("the bid in the sheet", () -> "99.9".equals(cell("E2")));

		clickExcelIcon();
		TraderClient.await("the pause", () -> client_.sawEvent(ClientEvent.Action.EXCEL_PAUSE));
		trader2_.quote(1L, QuoteDirection.B, 99.95, 5);
		// the next push comes after the client has handled this one
		trader2_.quote(2L, QuoteDirection.O, 100.5, 5);
		TraderClient.await("the 3Y offer in the client", () -> client_.count(o -> o instanceof ModelEvent && ((ModelEvent<?>) o).getAction() == ModelEvent.Action.MARKET_ENTRIES
				&& ((List<?>) ((ModelEvent<?>) o).getData()).stream().anyMatch(e -> Double.valueOf(100.5).equals(((MarketEntry) e).getOfferPrice()))) > 0);
		assertEquals("99.9", TraderClient.onEdt(() -> cell("E2")), "a paused sheet took a new price");

		clickExcelIcon();
		TraderClient.await("the sheet caught up after the pause", () -> "99.95".equals(cell("E2")));

		client_.request(ClientRequest.updateProperty(DxProperty.excelActivate, false));
		TraderClient.await("the stop", () -> client_.sawEvent(ClientEvent.Action.EXCEL_STOP));
		assertEquals("", TraderClient.onEdt(() -> cell("E2")), "the stopped sheet kept its prices");
		assertEquals("ZT0000027:ZENTAVIA", TraderClient.onEdt(() -> cell("A2")));

		// a workbook that cannot be opened puts the link in its error state
		int errors = client_.count(ClientEvent.Action.EXCEL_ERROR);
		client_.request(ClientRequest.updateProperty(DxProperty.excelFile, home_.resolve("missing.csv").toString()));
		client_.request(ClientRequest.updateProperty(DxProperty.excelActivate, true));
		TraderClient.await("the error state", () -> client_.count(ClientEvent.Action.EXCEL_ERROR) > errors);
	}

	/** A click on the Excel icon of the main screen's header. */
	private static void clickExcelIcon() throws Exception {
		TraderClient.onEdt(() -> {
			ZentaviaButton icon = TraderClient.find(ZentaviaButton.class, b -> "Excel Button".equals(b.getName()));
			icon.dispatchEvent(new MouseEvent(icon, MouseEvent.MOUSE_CLICKED, System.currentTimeMillis(), 0, 1, 1, 1, false, MouseEvent.BUTTON1));
			return null;
		});
	}

	/** The cell's value in the workbook the Excel stand-in opened, read as the interface reaches it; null before it is open. */
	private static String cell(String address) {
		ActiveXComponent excel = ActiveXComponent.connectToActiveInstance("Excel.Application");
		try {
			return excel == null ? null : excel.invokeGetComponent("Workbooks", new Variant("prices")).invokeGetComponent("Worksheets", new Variant("Sheet1"))
					.invokeGetComponent("Range", new Variant(address)).getProperty("Value").toString();
		} catch (ComException e) {
			return null;
		}
	}
}
