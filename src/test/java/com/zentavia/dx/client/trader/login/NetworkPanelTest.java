/*
 * Checks that proxy settings entered through the login window's gear are stored in the client's
 * settings and govern the connection. A SOCKS5 proxy pointing at a local port with nothing
 * listening must make the login fail, leaving the login window up with a Connection refused label
 * and a LOGIN_FAILED event. After Try Again, switching the type to None must let the same
 * credentials log in. saveProxy drives the panel on the event thread as a user would, then presses
 * its save button.
 */
package com.zentavia.dx.client.trader.login;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.event.MouseEvent;
import java.net.ServerSocket;
import java.nio.file.Path;

import javax.swing.JLabel;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.zentavia.client.events.ClientEvent;
import com.zentavia.client.gui.swing.widgets.ZentaviaPasswordField;
import com.zentavia.client.gui.swing.widgets.ZentaviaTextField;
import com.zentavia.client.gui.swing.widgets.dropdown.ZentaviaDropdown;
import com.zentavia.constants.CommonProperty;
import com.zentavia.dx.client.trader.TraderClient;

import stubs.server.StandInServer;

/** Proxy settings from the gear on the login window, saved and used for the connection (A3). */
class NetworkPanelTest {

	@TempDir
	static Path home_;
	private static StandInServer server_;
	private static TraderClient client_;

	@BeforeAll
	static void start() throws Exception {
		server_ = StandInServer.start(0, null);
		client_ = TraderClient.start(server_, home_);
	}

	@AfterAll
	static void stop() {
		server_.stop();
	}

	@Test
	void aSocksProxyOnAClosedPortRefusesTheLoginAndNoneConnects() throws Exception {
		// Binding a ServerSocket to port 0 gets a free port from the system; the try closes it at
		// once, so nothing listens there when the proxy is used.
		int closedPort;
		try (ServerSocket socket = new ServerSocket(0)) {
			closedPort = socket.getLocalPort();
		}
		saveProxy("SOCKS5", "localhost", closedPort);
		assertEquals("SOCKS5", client_.settings().getStringProperty(CommonProperty.proxyType));
		assertEquals("localhost", client_.settings().getStringProperty(CommonProperty.proxyHost));
		assertEquals(closedPort, client_.settings().getIntegerProperty(CommonProperty.proxyPort));

		client_.typeLogin("trader1", "trader1");
		TraderClient.await("the refusal shown", () -> TraderClient.find(JLabel.class, l -> l.getText().startsWith("Connection refused")) != null);
		assertTrue(client_.sawEvent(ClientEvent.Action.LOGIN_FAILED));
		// The failed attempt leaves the login window open, which the Try Again press below relies
		// on.
		assertNotNull(client_.loginWindow());

		TraderClient.press("Login Try Again Button");
		// With host null the address fields are not touched, so only the type changes from the
		// first save.
		saveProxy("None", null, null);
		assertEquals("None", client_.settings().getStringProperty(CommonProperty.proxyType));
		client_.login("trader1", "trader1");
		assertNull(client_.loginWindow());
	}

	/** Opens the proxy panel with the gear, fills it in as the user does and saves it. */
	private static void saveProxy(String type, String host, Integer port) throws Exception {
		TraderClient.onEdt(() -> {
			Component gear = (Component) TraderClient.widget(LoginView.Id.Settings);
			// A press at (5, 5) inside the gear opens the proxy panel, whose widgets are looked up
			// right after within the same event-thread task.
			gear.dispatchEvent(new MouseEvent(gear, MouseEvent.MOUSE_PRESSED, System.currentTimeMillis(), 0, 5, 5, 1, false, MouseEvent.BUTTON1));
			ZentaviaDropdown<String> types = TraderClient.widget(NetworkPanel.Id.Type);
			types.setSelectedItem(type);
			// port is only turned into text when a host is given, so a null port never reaches
			// String.valueOf here.
			if (host != null) {
				((ZentaviaTextField) TraderClient.widget(NetworkPanel.Id.Host)).text(host);
				((ZentaviaTextField) TraderClient.widget(NetworkPanel.Id.Port)).text(String.valueOf(port));
				((ZentaviaTextField) TraderClient.widget(NetworkPanel.Id.Username)).text("proxyuser");
				((ZentaviaPasswordField) TraderClient.widget(NetworkPanel.Id.Password)).text("proxypass");
			}
			return null;
		});
		TraderClient.press("Network Setting Save Button");
	}
}
