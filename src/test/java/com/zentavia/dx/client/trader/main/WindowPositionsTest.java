/*
 * Starts the client twice on the same home directory to check that a detached view's window bounds
 * survive a restart. The first run logs in, turns off the close confirmation, detaches the market
 * events view, moves and resizes it, waits until the window's info reflects the new bounds, then
 * closes the main window. The second run logs in and expects the window back at the same rectangle
 * with the main window showing.
 */
package com.zentavia.dx.client.trader.main;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Rectangle;
import java.awt.event.WindowEvent;
import java.nio.file.Path;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.zentavia.client.events.ClientRequest;
import com.zentavia.dx.client.trader.TraderClient;
import com.zentavia.dx.settings.DxProperty;

import stubs.server.StandInServer;

/** Window positions and view states kept across runs in the same home (I3). */
class WindowPositionsTest {

	/**
	 * Shared by both runs; the second start reads what the first one wrote here.
	 */
	@TempDir
	static Path home_;
	private static StandInServer server_;

	@BeforeAll
	static void start() throws Exception {
		server_ = StandInServer.start(0, null);
	}

	@AfterAll
	static void stop() {
		server_.stop();
	}

	@Test
	void aDetachedViewComesBackWhereItWasAfterARestart() throws Exception {
		TraderClient first = TraderClient.start(server_, home_);
		first.login("trader1", "trader1");
		// Turned off so that closing the main window ends the first run without a confirmation
		// step.
		first.request(ClientRequest.updateProperty(DxProperty.confirmOnClose, false));
		TraderClient.press("Market Events attach");
		TraderClient.await("the market events window detached", () -> TraderClient.window("Message") != null);
		Rectangle placed = new Rectangle(210, 230, 420, 300);
		TraderClient.onEdt(() -> {
			TraderClient.window("Message").setBounds(placed);
			return null;
		});
		// Waits for the info string to match the rectangle set above, so the close does not come
		// before the new bounds are taken.
		TraderClient.await("the move and resize seen", () -> TraderClient.window("Message").getInfo().getValue().equals("{x: 210, y: 230, width: 420, height: 300}"));
		TraderClient.onEdt(() -> {
			TraderClient.window("Main").dispatchEvent(new WindowEvent(TraderClient.window("Main"), WindowEvent.WINDOW_CLOSING));
			return null;
		});
		// The first run counts as ended once no main window is found.
		TraderClient.await("the first run ended", () -> TraderClient.window("Main") == null);

		TraderClient second = TraderClient.start(server_, home_);
		second.login("trader1", "trader1");
		TraderClient.await("the market events window detached again", () -> TraderClient.window("Message") != null);
		assertEquals(placed, TraderClient.onEdt(() -> TraderClient.window("Message").getBounds()));
		assertTrue(TraderClient.onEdt(() -> TraderClient.window("Main").isShowing()));
	}
}
