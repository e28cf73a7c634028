package com.zentavia.dx.client.main;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.zentavia.client.events.ClientEvent;
import com.zentavia.client.events.ClientRequest;
import com.zentavia.client.events.CommEvent;
import com.zentavia.client.gui.swing.widgets.ZentaviaButton;
import com.zentavia.client.gui.swing.widgets.ZentaviaLabel;
import com.zentavia.client.gui.swing.widgets.ZentaviaPasswordField;
import com.zentavia.client.model.obj.Update;
import com.zentavia.dx.client.common.main.ChangePasswordPanel;
import com.zentavia.dx.client.trader.Counterparty;
import com.zentavia.dx.client.trader.TraderClient;
import com.zentavia.htx.common.dto.UpdateField;
import com.zentavia.util.CommonUtil;

import stubs.server.StandInServer;

/** The password change the server asks for at login: a mismatch is refused, the new password is sent and logs in next time (A8). */
class ForcedPasswordChangeTest {

	/**
	 * Static, because the client started in start() takes this folder as its user.home and keeps
	 * it for the whole class.
	 */
	@TempDir
	static Path home_;
	private static StandInServer server_;
	private static TraderClient client_;

	@BeforeAll
	static void start() throws Exception {
		// The client is pointed at whatever port getPort reports, so any free port will do.
		server_ = StandInServer.start(0, null);
		client_ = TraderClient.start(server_, home_);
	}

	@AfterAll
	static void stop() {
		server_.stop();
	}

	@Test
	void theDialogAtLoginRefusesAMismatchAndSendsTheNewPassword() throws Exception {
		// Password equal to the user name, as Counterparty also logs in; login returns once the
		// model has loaded.
		client_.login("trader4", "trader4");
		TraderClient.await("the password dialog", ForcedPasswordChangeTest::dialogShowing);
		// Read on the event thread, as every widget check here is.
		assertFalse(TraderClient.onEdt(() -> ((ZentaviaButton) TraderClient.widget(ChangePasswordPanel.Id.Cancel)).isEnabled()), "no way out but a new password");

		save("newpass123", "newpass124");
		TraderClient.await("the mismatch shown", () -> TraderClient.find(ZentaviaLabel.class, l -> "Passwords do not match".equals(l.getText())) != null);
		assertTrue(TraderClient.onEdt(ForcedPasswordChangeTest::dialogShowing));
		// A mismatch must be caught in the panel, before any UPDATE request reaches the bus.
		assertEquals(0, client_.count(ClientRequest.Action.UPDATE), "nothing sent");

		save("newpass123", "newpass123");
		TraderClient.await("the dialog closed", () -> !dialogShowing());
		// Exactly one UPDATE, so the refused attempt above added none.
		assertEquals(1, client_.count(ClientRequest.Action.UPDATE));
		// The Update carries the MD5 of the new password, not its plain text; it is the first
		// UPDATE the probe recorded.
		assertEquals(CommonUtil.md5("newpass123"), ((Update) client_.probe().requests_.stream().filter(TraderClient.is(ClientRequest.Action.UPDATE))
				.findFirst().orElseThrow().getData()).getUpdates().get(UpdateField.password));

		// A second USER comm event after login shows the server has applied the change.
		TraderClient.await("the user pushed back", () -> client_.count(CommEvent.Action.USER) > 1);
		// Counterparty logs in with md5 of the user name, the old password, and throws
		// IllegalStateException when authentication returns no session.
		assertThrows(IllegalStateException.class, () -> new Counterparty(server_, "trader4"), "the old password is refused");
		client_.request(new ClientRequest(ClientRequest.Action.LOGOFF));
		TraderClient.await("the login window", () -> client_.loginWindow() != null);
		// Taken before the second login, so only an ask from that login could raise the count.
		int asked = client_.count(ClientEvent.Action.ASK_FOR_NEW_PASSWORD);
		client_.login("trader4", "newpass123");
		assertEquals(asked, client_.count(ClientEvent.Action.ASK_FOR_NEW_PASSWORD), "not asked again");
	}

	private static boolean dialogShowing() {
		// find visits showing components only, so a hidden or disposed dialog counts as closed.
		return TraderClient.find(ChangePasswordDialog.class, d -> true) != null;
	}

	/**
	 * All three steps run in one event-thread task, so both fields hold their text before Save is
	 * clicked.
	 */
	private static void save(String fresh, String confirm) throws Exception {
		TraderClient.onEdt(() -> {
			((ZentaviaPasswordField) TraderClient.widget(ChangePasswordPanel.Id.NewPassword)).text(fresh);
			((ZentaviaPasswordField) TraderClient.widget(ChangePasswordPanel.Id.ConfirmPassword)).text(confirm);
			((ZentaviaButton) TraderClient.widget(ChangePasswordPanel.Id.Save)).doClick();
			return null;
		});
	}
}
