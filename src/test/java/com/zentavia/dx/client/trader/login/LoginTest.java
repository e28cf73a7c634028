package com.zentavia.dx.client.trader.login;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.TreeMap;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.esotericsoftware.kryo.Kryo;
import com.esotericsoftware.kryo.io.Input;
import com.esotericsoftware.kryo.io.Output;
import com.zentavia.client.gui.swing.widgets.dropdown.ZentaviaDropdown;
import com.zentavia.comm.client.ClientKryoFactory;
import com.zentavia.comm.client.FontSize;
import com.zentavia.constants.CommonProperty;
import com.zentavia.dx.client.trader.TraderClient;
import com.zentavia.dx.settings.DxProperty;

import stubs.server.StandInServer;

/** The login window (A1) over a property file with one unreadable value, a login, and the logout from the header menu back to it (A5); the connection takes only the wire's own classes. */
class LoginTest {

	@TempDir
	static Path home_;
	private static StandInServer server_;
	private static TraderClient client_;

	@BeforeAll
	static void start() throws Exception {
		server_ = StandInServer.start(0, null);
		Files.writeString(home_.resolve("zentaviat2.properties"), "fontSize=huge\nchatExpand=true\n");
		client_ = TraderClient.start(server_, home_);
	}

	@AfterAll
	static void stop() {
		server_.stop();
	}

	@Test
	void logsInAndLogsOutBackToTheLoginWindow() throws Exception {
		ZentaviaDropdown<String> hosts = TraderClient.widget(LoginView.Id.Hosts);
		assertEquals("localhost:" + server_.getPort(), TraderClient.onEdt(hosts::getSelectedItem));

		client_.login("trader1", "trader1");
		assertNull(client_.loginWindow());
		assertEquals("trader1", client_.settings().getStringProperty(CommonProperty.username));
		// the unreadable value is skipped, the readable one is kept
		assertEquals(FontSize.normal, client_.settings().getEnumProperty(DxProperty.fontSize));
		assertEquals(true, client_.settings().getBooleanProperty(DxProperty.chatExpand));

		client_.logout();
		assertNotNull(TraderClient.widget(LoginView.Id.Username));
	}

	@Test
	void aMessageNamingAClassOutsideTheWireListIsRefused() {
		Kryo peer = new Kryo();
		peer.setRegistrationRequired(false);
		Output out = new Output(256);
		peer.writeClassAndObject(out, new TreeMap<String, String>());
		assertThrows(IllegalArgumentException.class, () -> ClientKryoFactory.newKryo().readClassAndObject(new Input(out.toBytes())));
	}
}
