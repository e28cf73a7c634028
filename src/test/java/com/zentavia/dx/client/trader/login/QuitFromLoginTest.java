package com.zentavia.dx.client.trader.login;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.event.KeyEvent;
import java.nio.file.Files;
import java.nio.file.Path;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.zentavia.client.gui.MyProfile;
import com.zentavia.dx.client.trader.TraderClient;

import stubs.server.StandInServer;

/** Esc on the login window quits: the settings written and the windows gone (A6). */
class QuitFromLoginTest {

	@TempDir
	static Path home_;
	private static StandInServer server_;

	@BeforeAll
	static void start() throws Exception {
		server_ = StandInServer.start(0, null);
		// No handle to the client is kept; the quit by Esc ends it.
		TraderClient.start(server_, home_);
	}

	@AfterAll
	static void stop() {
		server_.stop();
	}

	@Test
	void escOnTheLoginWindowWritesTheSettingsAndClosesTheWindows() throws Exception {
		Path file = Path.of(MyProfile.myPropertyFilename());
		// The settings file must not exist yet, so its presence afterwards shows the quit wrote
		// it.
		assertTrue(Files.notExists(file));
		// the quit holds the event thread for a while after the windows close, so this does not wait for it
		SwingUtilities.invokeLater(() -> {
			Component username = (Component) TraderClient.widget(LoginView.Id.Username);
			// Esc goes to the username field, which has focus in a fresh login window.
			username.dispatchEvent(new KeyEvent(username, KeyEvent.KEY_PRESSED, System.currentTimeMillis(), 0, KeyEvent.VK_ESCAPE, KeyEvent.CHAR_UNDEFINED));
		});
		TraderClient.await("the windows closed", TraderClient::windowsClosed);
		// An entry for the login view shows the window state was written along with the settings.
		assertTrue(Files.readString(file).contains("viewController.Login="));
	}
}
