package com.zentavia.dx.client.trader.login;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.event.KeyEvent;
import java.nio.file.Path;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.zentavia.client.gui.swing.widgets.ZentaviaButton;
import com.zentavia.client.gui.swing.widgets.ZentaviaLabel;
import com.zentavia.client.gui.swing.widgets.ZentaviaPasswordField;
import com.zentavia.client.gui.swing.widgets.ZentaviaTextField;
import com.zentavia.comm.dto.Theme;
import com.zentavia.dx.client.trader.TraderClient;

import stubs.server.StandInServer;

/** A wrong password and a user without the Trader role are refused on the login window, then the good password logs in with Enter (A2). */
class LoginRefusedTest {

	@TempDir
	static Path home_;
	private static StandInServer server_;
	private static TraderClient client_;

	@BeforeAll
	static void start() throws Exception {
		server_ = StandInServer.start(0, null);
		// The client gets the class's temporary directory as its home, so each run of the class
		// starts from an empty home.
		client_ = TraderClient.start(server_, home_);
	}

	@AfterAll
	static void stop() {
		server_.stop();
	}

	@Test
	void refusesAWrongPasswordAndAUserWithoutTheRoleThenLogsInWithEnter() throws Exception {
		client_.typeLogin("trader1", "wrong");
		ZentaviaLabel message = TraderClient.widget(LoginView.Id.Message);
		// The refusal is detected by the message text mentioning Password; the colour checks below
		// run only after it appears.
		TraderClient.await("the refusal on the form", () -> message.getText().contains("Password"));
		TraderClient.onEdt(() -> {
			assertEquals(Theme.Color.ERROR, message.foreground());
			assertEquals(Theme.Color.ERROR, label("Username").foreground());
			assertEquals(Theme.Color.ERROR, label("Password").foreground());
			assertTrue(((ZentaviaButton) TraderClient.widget(LoginView.Id.Login)).isEnabled(), "LOGIN stays active");
			return null;
		});

		client_.typeLogin("sourceuser", "sourceuser");
		TraderClient.await("the permission panel", () -> TraderClient.find(ZentaviaLabel.class, l -> l.getText().contains("does not have permission")) != null);
		assertFalse(TraderClient.onEdt(() -> ((ZentaviaButton) TraderClient.widget(LoginView.Id.Login)).isShowing()), "the login form is replaced");
		TraderClient.press("Login Try Again Button");

		// Counts model loads before the good login, so the wait below needs a new load rather than
		// an earlier one.
		int loaded = client_.count(TraderClient::modelLoaded);
		TraderClient.onEdt(() -> {
			((ZentaviaTextField) TraderClient.widget(LoginView.Id.Username)).text("trader1");
			ZentaviaPasswordField password = TraderClient.widget(LoginView.Id.Password);
			password.text("trader1");
			// Only a key press is sent, with no release or typed event; the login is expected to
			// start from the Enter press alone.
			password.dispatchEvent(new KeyEvent(password, KeyEvent.KEY_PRESSED, System.currentTimeMillis(), 0, KeyEvent.VK_ENTER, '\n'));
			return null;
		});
		TraderClient.await("the model loaded after the good login", () -> client_.count(TraderClient::modelLoaded) > loaded);
		assertNull(client_.loginWindow());
	}

	/**
	 * Finds, inside the login view, the label whose text equals the given one exactly, such as
	 * Username or Password.
	 */
	private static ZentaviaLabel label(String text) {
		return TraderClient.find((LoginView) TraderClient.widget(LoginView.Id.View), ZentaviaLabel.class, l -> text.equals(l.getText()));
	}
}
