/*
 * Checks quitting from the main window's header close label. A No on the confirmation keeps the
 * main window showing; a Yes saves the settings, drops the connection and closes the windows. The
 * main window is first moved to 44,55 so the saved window.Main entry can be checked for that
 * position. A counterparty logged in as trader2 confirms the disconnect by seeing trader1 go
 * offline.
 */
package com.zentavia.dx.client.common.main;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.event.MouseEvent;
import java.nio.file.Path;
import java.util.Properties;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.zentavia.client.events.CommEvent;
import com.zentavia.client.framework.meta.Window;
import com.zentavia.client.gui.swing.widgets.ZentaviaConfirmDialog;
import com.zentavia.client.gui.swing.widgets.ZentaviaLabel;
import com.zentavia.dx.client.trader.Counterparty;
import com.zentavia.dx.client.trader.TraderClient;

import stubs.server.StandInServer;

/** Quit from the main window's header X, with its confirmation: the settings written, the connection closed, the windows gone (A6). */
class QuitTest {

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

	@Test
	void theHeaderXAsksThenWritesTheSettingsDisconnectsAndClosesTheWindows() throws Exception {
		Window main = TraderClient.onEdt(() -> TraderClient.window("Main"));
		TraderClient.onEdt(() -> {
			main.setLocation(44, 55);
			return null;
		});

		clickHeaderX();
		// Here btn0 is the answer that keeps the client running, as the next assertion's message
		// states. flushEdt lets the dialog's handling finish before the window is checked.
		TraderClient.answer(ZentaviaConfirmDialog.class, ZentaviaConfirmDialog.Id.btn0);
		TraderClient.flushEdt();
		assertTrue(TraderClient.onEdt(main::isShowing), "a No keeps the client running");

		// Counts chatter events before trader2 logs in, so the wait below ends on the event its
		// login brings and not on an older one.
		int chatters = client_.count(CommEvent.Action.CHATTER);
		try (Counterparty trader2 = new Counterparty(server_, "trader2")) {
			TraderClient.await("trader2 online", () -> client_.count(CommEvent.Action.CHATTER) > chatters);
			clickHeaderX();
			TraderClient.answer(ZentaviaConfirmDialog.class, ZentaviaConfirmDialog.Id.btn1);
			// Called inside the try, so trader2 is still connected when trader1 leaves.
			trader2.awaitOffline("trader1");
		}
		TraderClient.await("the windows closed", TraderClient::windowsClosed);
		Properties saved = TraderClient.saved();
		// The position set before quitting must come back at the start of the saved property.
		assertTrue(saved.getProperty("window.Main").startsWith("{x: 44, y: 55,"), saved.getProperty("window.Main"));
	}

	/** Releases the mouse on the header X; the confirmation it opens is modal, so this does not wait for it. */
	private static void clickHeaderX() {
		SwingUtilities.invokeLater(() -> {
			Component x = TraderClient.find(ZentaviaLabel.class, l -> "Main Screen Close button".equals(l.getName()));
			// Only a release is dispatched, with button 1 at 5,5 inside the label; no press comes
			// before it.
			x.dispatchEvent(new MouseEvent(x, MouseEvent.MOUSE_RELEASED, System.currentTimeMillis(), 0, 5, 5, 1, false, MouseEvent.BUTTON1));
		});
	}
}
