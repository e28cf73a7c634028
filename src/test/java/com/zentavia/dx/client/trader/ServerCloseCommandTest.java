package com.zentavia.dx.client.trader;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.util.Properties;

import javax.swing.JTextArea;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.zentavia.client.events.CommEvent;
import com.zentavia.comm.dto.dx.CommandName;
import com.zentavia.comm.msg.AppObject;
import com.zentavia.htx.common.dto.Command;

import stubs.server.StandInServer;

/** The server's close command (A7): the client tells the user why, keeps its settings and ends. */
class ServerCloseCommandTest {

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
	void closeShowsTheReasonSavesTheSettingsAndDisconnects() throws Exception {
		TraderClient.onEdt(() -> {
			TraderClient.window("Main").setLocation(33, 44);
			return null;
		});
		// The chatter count is taken before trader2 connects, so the wait below ends once
		// trader2's arrival reaches trader1.
		int chatters = client_.count(CommEvent.Action.CHATTER);
		long sent;
		try (Counterparty trader2 = new Counterparty(server_, "trader2")) {
			TraderClient.await("trader2 online", () -> client_.count(CommEvent.Action.CHATTER) > chatters);
			sent = System.nanoTime();
			server_.toUser("trader1", AppObject.Type.Command, new Command(CommandName.close));
			// trader2 seeing trader1 go offline shows that the client dropped its connection after
			// the command.
			trader2.awaitOffline("trader1");
		}
		TraderClient.await("the maintenance message", () -> TraderClient.find(JTextArea.class, t -> t.getText().contains("maintenance request")) != null);
		// The shutdown's 4-second wait runs off the event thread, so the message shows at once.
		long shownAfter = (System.nanoTime() - sent) / 1_000_000;
		// 2500 ms is well under the 4-second shutdown wait, so passing means the message did not
		// wait for it.
		assertTrue(shownAfter < 2500, "message shown after " + shownAfter + " ms");
		Properties saved = TraderClient.saved();
		// The location set to 33, 44 on the event thread has to be what the saved window.Main
		// entry starts with.
		assertTrue(saved.getProperty("window.Main").startsWith("{x: 33, y: 44,"), saved.getProperty("window.Main"));
		assertTrue(TraderClient.windowsClosed());
	}
}
