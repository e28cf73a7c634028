package com.zentavia.dx.client.loader;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.Test;

import com.zentavia.comm.dto.dx.QueryRequest;
import com.zentavia.comm.msg.AppObject;
import com.zentavia.dx.client.trader.Counterparty;
import com.zentavia.htx.common.dto.Query;
import com.zentavia.htx.common.dto.QueryReply;
import com.zentavia.htx.common.dto.QuoteDirection;
import com.zentavia.htx.common.dto.QuoteEvent;

import stubs.server.StandInServer;

/** The loader's script mode replays a day's quote from one stand-in server onto another, without a display. */
class QuoteEventLoaderScriptTest {

	@Test
	void scriptModeReplaysTheSourceQuoteOnTheTarget() throws Exception {
		StandInServer source = StandInServer.start(0, null);
		StandInServer target = StandInServer.start(0, null);
		try (Counterparty poster = new Counterparty(source, "trader1")) {
			poster.quote(1L, QuoteDirection.B, 99.5, 5.0);
			// Waits for the server's QuoteEvent with a price, so the quote is on the source before
			// the loader reads it.
			poster.await(AppObject.Type.QuoteEvent, (QuoteEvent e) -> e.getPrice() != null);

			String log = script(source.getPort(), target.getPort(), 0);
			// java.awt.headless=true makes any attempt to build a window throw HeadlessException,
			// so the absence of that name in the log shows that no window was built.
			assertFalse(log.contains("HeadlessException"), "script mode built a window");

			try (Counterparty reader = new Counterparty(target, "trader1")) {
				Query history = new Query();
				history.setRequest(QueryRequest.quoteHistory);
				List<Object> params = new ArrayList<>();
				params.add(new Date());
				history.setParams(params);
				reader.send(AppObject.Type.Query, history);
				// The filter skips any other reply, so only the quote history answer is checked.
				QueryReply<?> reply = reader.await(AppObject.Type.QueryReply, (QueryReply<?> r) -> r.getQuery().getRequest() == QueryRequest.quoteHistory);
				assertTrue(reply.getResult().stream().anyMatch(e -> e instanceof QuoteEvent && Double.valueOf(99.5).equals(((QuoteEvent) e).getPrice())
						&& "trader1".equals(((QuoteEvent) e).getTraderUsername())), reply.getResult() + "\n" + log);
			}
		} finally {
			source.stop();
			target.stop();
		}
	}

	@Test
	void scriptModeEndsWithAFailureWhenTheSourceIsDown() throws Exception {
		int closed;
		// Binding port 0 yields a free port; closing the socket leaves that port with no listener,
		// so the loader's connection fails.
		try (ServerSocket socket = new ServerSocket(0)) {
			closed = socket.getLocalPort();
		}
		assertTrue(script(closed, closed, 1).contains("No connection to the source server localhost:" + closed));
	}

	/** Runs the loader's script for today between the ports, without a display; its log, once it ended with the status. */
	private static String script(int source, int target, int status) throws Exception {
		String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
		File log = File.createTempFile("loader", ".log");
		log.deleteOnExit();
		// Uses the running JVM's java binary and class path. Output and errors both go to the temp
		// log, which is read back after the loader exits.
		Process loader = new ProcessBuilder(System.getProperty("java.home") + File.separator + "bin" + File.separator + "java",
				"-Djava.awt.headless=true", "-cp", System.getProperty("java.class.path"), QuoteEventLoader.class.getName(), "date=" + today,
				"source=localhost:" + source, "target=localhost:" + target)
				.redirectErrorStream(true).redirectOutput(log).start();
		// Fails if the loader is still running after 90 s. The exit status check below passes the
		// log text as its message.
		assertTrue(loader.waitFor(90, TimeUnit.SECONDS), "the loader did not finish");
		String text = Files.readString(log.toPath());
		assertEquals(status, loader.exitValue(), text);
		return text;
	}
}
