package com.zentavia.dx.client.trader.login;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.KeyStore;
import java.util.TreeMap;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLException;
import javax.net.ssl.SSLServerSocket;
import javax.net.ssl.SSLSocket;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.esotericsoftware.kryo.Kryo;
import com.esotericsoftware.kryo.io.Input;
import com.esotericsoftware.kryo.io.Output;
import com.zentavia.client.gui.swing.widgets.dropdown.ZentaviaDropdown;
import com.zentavia.comm.client.Client;
import com.zentavia.comm.client.ClientKryoFactory;
import com.zentavia.comm.client.FontSize;
import com.zentavia.constants.CommonProperty;
import com.zentavia.dx.client.trader.TraderClient;
import com.zentavia.dx.settings.DxProperty;

import stubs.server.StandInServer;

/** The login window (A1) over a property file with one unreadable value, a login, and the logout from the header menu back to it (A5); the connection takes only the wire's own classes and, over TLS, only a server whose certificate is issued for the host it asks for. */
class LoginTest {

	@TempDir
	static Path home_;
	private static StandInServer server_;
	private static TraderClient client_;

	@BeforeAll
	static void start() throws Exception {
		server_ = StandInServer.start(0, null);
		// fontSize=huge is the unreadable value; the test expects FontSize.normal in its place
		// while chatExpand stays true.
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
		// A null login window means the login went through and the window closed.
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
		// With registration off, the peer writes the class by name. TreeMap is not on
		// ClientKryoFactory's list, so the registration-required Kryo throws
		// IllegalArgumentException on reading it.
		Kryo peer = new Kryo();
		peer.setRegistrationRequired(false);
		Output out = new Output(256);
		peer.writeClassAndObject(out, new TreeMap<String, String>());
		assertThrows(IllegalArgumentException.class, () -> ClientKryoFactory.newKryo().readClassAndObject(new Input(out.toBytes())));
	}

	@Test
	void overTlsOnlyTheHostTheCertificateIsIssuedForIsTaken() throws Exception {
		Path store = home_.resolve("localhost.p12");
		// The certificate names localhost only, in both CN and SAN, so a client asking for the IP
		// literal fails the host name check.
		Process keytool = new ProcessBuilder(System.getProperty("java.home") + File.separator + "bin" + File.separator + "keytool",
				"-genkeypair", "-alias", "server", "-keyalg", "RSA", "-dname", "CN=localhost", "-ext", "SAN=dns:localhost",
				"-validity", "2", "-storetype", "PKCS12", "-keystore", store.toString(), "-storepass", "password")
				.inheritIO().start();
		assertEquals(0, keytool.waitFor());
		// the client trusts the JVM's default trust store, here the one certificate
		System.setProperty("javax.net.ssl.trustStore", store.toString());
		System.setProperty("javax.net.ssl.trustStorePassword", "password");
		KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
		keys.init(KeyStore.getInstance(store.toFile(), "password".toCharArray()), "password".toCharArray());
		SSLContext context = SSLContext.getInstance("TLS");
		// The server needs only its key; the null trust managers and random source fall back to
		// the defaults.
		context.init(keys.getKeyManagers(), null, null);
		try (SSLServerSocket server = (SSLServerSocket) context.getServerSocketFactory().createServerSocket(0)) {
			// Bounds the accept, so a client that never connects fails the test instead of hanging
			// it.
			server.setSoTimeout(10_000);
			assertTrue(handshakes(server, "localhost"));
			assertFalse(handshakes(server, "127.0.0.1"));
		}
	}

	private static boolean handshakes(SSLServerSocket server, String host) throws Exception {
		Client client = new Client();
		// The client connects first, and the server side then accepts and drives the handshake. A
		// client that refuses the certificate shows up there as an SSLException.
		client.connect(host, server.getLocalPort(), true, null, null);
		try (SSLSocket socket = (SSLSocket) server.accept()) {
			socket.setSoTimeout(10_000);
			socket.startHandshake();
			return true;
		} catch (SSLException e) {
			return false;
		} finally {
			// Closing in finally frees the connection before the next handshake on the same server
			// socket.
			client.close();
		}
	}
}
