package com.zentavia.client.comm;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.zentavia.comm.msg.AppObject;
import com.zentavia.htx.common.dto.InfoMessage;
import com.zentavia.htx.common.dto.MessageType;

import stubs.server.StandInServer;

/** The test client logs in with the testclient.properties of its working folder and logs what the server pushes (T1). */
class TestClientMainTest {

	@TempDir
	Path dir_;

	@Test
	void logsInAndLogsEveryPushedObject() throws Exception {
		// Port 0 lets the server pick a free port, which is read back with getPort for the
		// properties.
		StandInServer server = StandInServer.start(0, null);
		Files.write(dir_.resolve("testclient.properties"),
				List.of("server.host=localhost", "server.port=" + server.getPort(), "username=trader3", "password=trader3"));
		Path log = dir_.resolve("out.log");
		// Same java binary and classpath as the test; headless so no display is needed, and stderr
		// joins stdout in the log file.
		Process client = new ProcessBuilder(System.getProperty("java.home") + File.separator + "bin" + File.separator + "java",
				"-Djava.awt.headless=true", "-cp", System.getProperty("java.class.path"), TestClient.class.getName())
				.directory(dir_.toFile()).redirectErrorStream(true).redirectOutput(log.toFile()).start();
		try {
			// Waiting for this line first means the push below goes to a client already connected
			// and receiving.
			await(log, "TestClient - received AppObject: MarketDepths");
			InfoMessage info = new InfoMessage();
			info.setMessageType(MessageType.Generic);
			info.setMsg("pushed to the test client");
			server.toUser("trader3", AppObject.Type.InfoMessage, info);
			await(log, "TestClient - received AppObject: InfoMessage Generic pushed to the test client");
			String printed = Files.readString(log);
			// Checked once, after both waits.
			assertTrue(printed.contains("TestClient - received AppObject: User"), printed);
		} finally {
			// The client is killed rather than asked to stop, with up to 10 seconds for it to end
			// before the server stops.
			client.destroyForcibly().waitFor(10, TimeUnit.SECONDS);
			server.stop();
		}
	}

	/**
	 * Polls every 50 ms for up to 20 seconds; the log file may not exist yet just after the
	 * launch. On timeout the error carries the log so far.
	 */
	private static void await(Path log, String line) throws Exception {
		long until = System.nanoTime() + TimeUnit.SECONDS.toNanos(20);
		while (!(Files.exists(log) && Files.readString(log).contains(line))) {
			if (System.nanoTime() > until) {
				throw new AssertionError("no \"" + line + "\" in:\n" + (Files.exists(log) ? Files.readString(log) : ""));
			}
			Thread.sleep(50);
		}
	}
}
