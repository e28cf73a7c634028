package com.zentavia.dx.client.trader.settings;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;
import java.util.concurrent.Callable;

import javax.swing.JLabel;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;
import org.junit.jupiter.api.io.TempDir;

import com.zentavia.client.events.ClientRequest;
import com.zentavia.client.events.CommEvent;
import com.zentavia.client.framework.meta.Window;
import com.zentavia.client.framework.settings.AbstractSettingsView;
import com.zentavia.client.framework.settings.PasswordView;
import com.zentavia.client.gui.swing.widgets.ZentaviaButtonTabPane;
import com.zentavia.client.gui.swing.widgets.ZentaviaButton;
import com.zentavia.client.gui.swing.widgets.ZentaviaCheckBox;
import com.zentavia.client.gui.swing.widgets.ZentaviaConfirmDialog;
import com.zentavia.client.gui.swing.widgets.ZentaviaPasswordField;
import com.zentavia.client.gui.swing.widgets.ZentaviaTextField;
import com.zentavia.client.gui.swing.widgets.dropdown.ZentaviaDropdown;
import com.zentavia.client.model.obj.Update;
import com.zentavia.client.model.obj.User;
import com.zentavia.constants.CommonProperty;
import com.zentavia.dx.client.trader.TraderClient;
import com.zentavia.dx.client.trader.screen.menu.ScreenHeaderMenu;
import com.zentavia.dx.settings.DxProperty;
import com.zentavia.dx.settings.enums.SchemeName;
import com.zentavia.htx.common.dto.UpdateField;
import com.zentavia.util.CommonUtil;

import stubs.server.StandInServer;

/** The settings tabs from the header menu: one change in each is stored and read back after a new login (H1-H8, A8 from Settings). */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class SettingsTabsTest {

	/**
	 * Static, so one temporary home serves every test; the Excel test creates its workbook inside
	 * it.
	 */
	@TempDir
	static Path home_;
	/**
	 * Started once in start() and shared by all tests, which see each other's stored settings.
	 */
	private static StandInServer server_;
	private static TraderClient client_;
	/**
	 * Not final: the password test replaces it, and readBack and later logins read it from here.
	 */
	private static String password_ = "trader1";

	@BeforeAll
	static void start() throws Exception {
		server_ = StandInServer.start(0, null);
		client_ = TraderClient.start(server_, home_, "allowExcel=true");
		client_.login("trader1", password_);
	}

	@AfterAll
	static void stop() {
		server_.stop();
	}

	@Test
	@Order(1)
	void appearanceColourSchemeIsKeptInTheFile() throws Exception {
		// The lambda runs on the event thread inside change, before Save is pressed in the same
		// task.
		change("GENERAL", () -> ((ZentaviaDropdown<SchemeName>) TraderClient.widget(AppearanceView.Id.ColorScheme)).setSelectedItem(SchemeName.dark));
		// The colour scheme is checked in the saved properties, not in a server push.
		assertEquals("dark", TraderClient.saved().getProperty(CommonProperty.scheme.name()));
		readBack("GENERAL", () -> ((ZentaviaDropdown<?>) TraderClient.widget(AppearanceView.Id.ColorScheme)).getSelectedItem() == SchemeName.dark);
	}

	@Test
	@Order(2)
	void marketOrderConfirmationIsKeptByTheServer() throws Exception {
		// doClick toggles the box, so expecting true below assumes it starts unchecked for this
		// user.
		change("MARKET", () -> ((ZentaviaCheckBox) TraderClient.widget(MarketView.Id.PromptOrderConfirm)).doClick());
		pushedBack(DxProperty.confirmOrder, "true");
		readBack("MARKET", () -> ((ZentaviaCheckBox) TraderClient.widget(MarketView.Id.PromptOrderConfirm)).isSelected());
	}

	@Test
	@Order(3)
	void auctionOrderConfirmationIsKeptByTheServer() throws Exception {
		change("AUCTION", () -> ((ZentaviaCheckBox) TraderClient.widget(AuctionView.Id.PromptOrderConfirm)).doClick());
		// Here the toggle is expected to give false, so this box starts checked.
		pushedBack(DxProperty.confirmAuction, "false");
		readBack("AUCTION", () -> !((ZentaviaCheckBox) TraderClient.widget(AuctionView.Id.PromptOrderConfirm)).isSelected());
	}

	@Test
	@Order(4)
	void blockBookKeepAliveTimeIsKeptByTheServer() throws Exception {
		change("BLOCK BOOK", () -> ((ZentaviaDropdown<String>) TraderClient.widget(BlockBookView.Id.cashTimeValue)).setSelectedItem("5 Minutes"));
		// The dropdown shows minutes but the pushed value is in seconds: 5 minutes × 60 = 300.
		pushedBack(DxProperty.bbCashQuoteRefreshTime, "300");
		readBack("BLOCK BOOK", () -> "5 Minutes".equals(((ZentaviaDropdown<?>) TraderClient.widget(BlockBookView.Id.cashTimeValue)).getSelectedItem()));
	}

	@Test
	@Order(5)
	void audioTradeSoundIsKeptByTheServer() throws Exception {
		change("AUDIO", () -> ((ZentaviaCheckBox) TraderClient.widget(AudioView.Id.Trade)).doClick());
		pushedBack(CommonProperty.enableAudioTrade, "false");
		readBack("AUDIO", () -> !((ZentaviaCheckBox) TraderClient.widget(AudioView.Id.Trade)).isSelected());
	}

	@Test
	@Order(6)
	void passwordChangeRefusesAMismatchAndSendsTheNewPassword() throws Exception {
		// Baseline count of UPDATE requests, so the mismatch step can prove nothing new was sent.
		int updates = client_.count(ClientRequest.Action.UPDATE);
		change("PASSWORD", () -> type(password_, "newpass123", "newpass124"));
		TraderClient.await("the mismatch shown", () -> TraderClient.find(JLabel.class, l -> l.getText().startsWith("New passwords do not match")) != null);
		// The mismatch must leave the UPDATE count unchanged.
		assertEquals(updates, client_.count(ClientRequest.Action.UPDATE), "nothing sent");

		// Retyping and Save run in one event-thread task, so no other event runs between them.
		TraderClient.onEdt(() -> {
			type(password_, "newpass123", "newpass123");
			((ZentaviaButton) TraderClient.widget(AbstractSettingsView.Id.Save)).doClick();
			return null;
		});
		// The server gets the MD5 of the new password, not the text, so the match compares
		// digests.
		TraderClient.await("the new md5 sent", () -> client_.probe().requests_.stream().filter(TraderClient.is(ClientRequest.Action.UPDATE))
				.anyMatch(r -> CommonUtil.md5("newpass123").equals(((Update) r.getData()).getUpdates().get(UpdateField.password))));

		// Updated before logging off so this login and every later readBack use the new password.
		password_ = "newpass123";
		client_.request(new ClientRequest(ClientRequest.Action.LOGOFF));
		TraderClient.await("the login window", () -> client_.loginWindow() != null);
		client_.login("trader1", password_);
	}

	@Test
	@Order(7)
	void excelLinkToAWorkbookIsKeptInTheFile() throws Exception {
		// Creates an empty file so the path typed into the tab names a file that exists.
		Path workbook = Files.createFile(home_.resolve("prices.xlsx"));
		change("EXCEL", () -> {
			// Takes the first checkbox and first text field inside the Excel view, so it relies on
			// those being the activation box and the workbook path.
			ExcelView excel = TraderClient.find(ExcelView.class, v -> true);
			TraderClient.find(excel, ZentaviaCheckBox.class, c -> true).doClick();
			TraderClient.find(excel, ZentaviaTextField.class, f -> true).text(workbook.toString());
		});
		Properties saved = TraderClient.saved();
		assertEquals("true", saved.getProperty(DxProperty.excelActivate.name()));
		assertEquals(workbook.toString(), saved.getProperty(DxProperty.excelFile.name()));
		readBack("EXCEL", () -> {
			ExcelView excel = TraderClient.find(ExcelView.class, v -> true);
			return TraderClient.find(excel, ZentaviaCheckBox.class, c -> true).isSelected()
					&& workbook.toString().equals(TraderClient.find(excel, ZentaviaTextField.class, f -> true).getText());
		});
	}

	@Test
	@Order(8)
	void resetPutsTheWindowsBack() throws Exception {
		Window main = TraderClient.onEdt(() -> TraderClient.window("Main"));
		TraderClient.onEdt(() -> {
			// Moves the main window off centre so the reset has something visible to undo.
			main.setLocation(7, 9);
			return null;
		});
		open("RESET");
		// invokeLater rather than onEdt, so the test thread is not held while the confirm dialog
		// is up and can answer it on the next line.
		SwingUtilities.invokeLater(() -> TraderClient.find(ZentaviaButton.class, b -> "Settings Reset All Button".equals(b.getName())).doClick());
		TraderClient.answer(ZentaviaConfirmDialog.class, ZentaviaConfirmDialog.Id.btn1);
		// The reset counts as done only once the main window is centred again.
		TraderClient.await("the main window centred", () -> TraderClient.centred(main));
	}

	@Test
	@Order(9)
	void theBlockBookTabTakenOutAndPutBackKeepsEachHeaderOnItsTab() throws Exception {
		// as the Settings view does when the block book groups are emptied and filled again
		open("PASSWORD");
		// The pane and the removed tab's component are kept so the same component can be put back.
		ZentaviaButtonTabPane tabs = TraderClient.onEdt(() -> TraderClient.find(ZentaviaButtonTabPane.class, p -> true));
		Component blockBook = TraderClient.onEdt(() -> tabs.getComponentAt(tabs.indexOfTab("BLOCK BOOK")));
		TraderClient.onEdt(() -> {
			tabs.removeTab("BLOCK BOOK");
			return null;
		});
		open("AUDIO");
		// Once BLOCK BOOK is gone, opening AUDIO must still select the tab by its name.
		assertEquals("AUDIO", TraderClient.onEdt(tabs::getSelectedName));
		TraderClient.onEdt(() -> {
			// Reinserted at index 3, which pushes AUDIO from 3 to 4.
			tabs.addSettingsTab("BLOCK BOOK", blockBook, 3);
			return null;
		});
		// Both the titles and, on the next line, the components must follow the insert, so each
		// header stays with its own view.
		assertEquals(List.of("BLOCK BOOK", "AUDIO"), TraderClient.onEdt(() -> List.of(tabs.getTabTitleAt(3), tabs.getTabTitleAt(4))));
		assertTrue(TraderClient.onEdt(() -> tabs.getComponentAt(3) == blockBook && tabs.getComponentAt(4) instanceof AudioView));
		// Cancel closes the dialog without saving.
		TraderClient.press(AbstractSettingsView.Id.Cancel);
	}

	/** Opens Settings from the header menu on the tab. */
	private static void open(String tab) throws Exception {
		TraderClient.headerMenu(ScreenHeaderMenu.Id.Settings);
		// Tab buttons are told apart from other buttons with the same text by skipping names that
		// start with Settings, such as the reset-all button.
		TraderClient.await("the " + tab + " tab", () -> TraderClient.find(ZentaviaButton.class, b -> tab.equals(b.getText()) && !b.getName().startsWith("Settings")) != null);
		TraderClient.onEdt(() -> {
			// The click runs on the event thread; the await above only proves the button exists.
			TraderClient.find(ZentaviaButton.class, b -> tab.equals(b.getText()) && !b.getName().startsWith("Settings")).doClick();
			return null;
		});
	}

	/** Makes the change in the tab and presses SAVE. */
	private static void change(String tab, Runnable change) throws Exception {
		open(tab);
		TraderClient.onEdt(() -> {
			change.run();
			((ZentaviaButton) TraderClient.widget(AbstractSettingsView.Id.Save)).doClick();
			return null;
		});
		// Lets events queued by the save run before the caller checks what was stored.
		TraderClient.flushEdt();
	}

	/** Logs out and in again, then checks the tab shows the stored value. */
	private static void readBack(String tab, Callable<Boolean> shown) throws Exception {
		// Logging in is only done after the login window appears, so the old session is fully
		// closed.
		client_.request(new ClientRequest(ClientRequest.Action.LOGOFF));
		TraderClient.await("the login window", () -> client_.loginWindow() != null);
		client_.login("trader1", password_);
		open(tab);
		// The check reads widgets, so it runs on the event thread.
		assertTrue(TraderClient.onEdt(shown), "the " + tab + " tab shows the stored value after a new login");
		// Cancel leaves without saving so the next test opens Settings fresh.
		TraderClient.press(AbstractSettingsView.Id.Cancel);
	}

	/** Waits for the stand-in to push the user back with the property stored in its Trader role. */
	private static void pushedBack(Enum<?> key, String value) throws Exception {
		// Scans every USER event received so far, not only new ones, and matches the profile key
		// by the enum's name.
		TraderClient.await(key + "=" + value + " pushed back", () -> client_.probe().events_.stream()
				.filter(TraderClient.is(CommEvent.Action.USER))
				.map(e -> ((User) e.getData()).findRole("Trader").getUserProfiles())
				.anyMatch(properties -> properties.stream().anyMatch(p -> p.getKey().equals(key.name()) && value.equals(p.getValue()))));
	}

	private static void type(String current, String fresh, String confirm) {
		// all walks the tree parent-first, in child order, so the fields come out as current, new
		// and confirm.
		List<ZentaviaPasswordField> fields = all(TraderClient.find(PasswordView.class, v -> true), ZentaviaPasswordField.class);
		fields.get(0).text(current);
		fields.get(1).text(fresh);
		fields.get(2).text(confirm);
	}

	/**
	 * Recursive depth-first search that includes root itself when it matches; a non-container leaf
	 * ends the recursion.
	 */
	private static <T extends Component> List<T> all(Component root, Class<T> type) {
		List<T> found = new ArrayList<>();
		if (type.isInstance(root)) {
			found.add(type.cast(root));
		}
		if (root instanceof Container) {
			for (Component child : ((Container) root).getComponents()) {
				found.addAll(all(child, type));
			}
		}
		return found;
	}
}
