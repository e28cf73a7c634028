package com.zentavia.dx.client.loader;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;
import java.util.function.Predicate;

import org.junit.jupiter.api.Test;

import com.zentavia.comm.ISessionListener;
import com.zentavia.comm.Session;
import com.zentavia.comm.client.Client;
import com.zentavia.comm.dto.dx.QueryRequest;
import com.zentavia.comm.msg.AppObject;
import com.zentavia.comm.msg.AppType;
import com.zentavia.comm.msg.Message;
import com.zentavia.htx.common.dto.MarketDepth;
import com.zentavia.htx.common.dto.Query;
import com.zentavia.htx.common.dto.QueryReply;
import com.zentavia.htx.common.dto.Quote;
import com.zentavia.htx.common.dto.QuoteDirection;
import com.zentavia.htx.common.dto.QuoteEvent;
import com.zentavia.util.CommonUtil;

import stubs.server.StandInServer;

/** The loader's script mode replays a day's quote from one stand-in server onto another, without a display. */
class QuoteEventLoaderScriptTest {

	private static class Collector implements ISessionListener {
		final List<Object> received_ = new CopyOnWriteArrayList<>();
		@Override public void sessionCreated(Session session) {}
		@Override public void processAppObject(AppObject appObj, Session session) { received_.add(appObj.getData()); }
		@Override public void sessionClosed(Session session) {}

		Object await(Predicate<Object> what) throws InterruptedException {
			long until = System.nanoTime() + TimeUnit.SECONDS.toNanos(10);
			while (System.nanoTime() < until) {
				for (Object o : received_) {
					if (what.test(o)) return o;
				}
				Thread.sleep(50);
			}
			return null;
		}
	}

	private static Session login(Client client, int port, Collector collector) throws Exception {
		return client.authenticate("localhost", port, false, "trader1", CommonUtil.md5("trader1"), "Trader", null,
				collector, false, AppType.Trader);
	}

	@Test
	void scriptModeReplaysTheSourceQuoteOnTheTarget() throws Exception {
		StandInServer source = StandInServer.start(0, null);
		StandInServer target = StandInServer.start(0, null);
		Client poster = new Client();
		Client reader = new Client();
		try {
			Collector posted = new Collector();
			Session session = login(poster, source.getPort(), posted);
			// the server takes quotes once it has pushed the initial data, the book last
			assertNotNull(posted.await(o -> o instanceof List && !((List<?>) o).isEmpty() && ((List<?>) o).get(0) instanceof MarketDepth));
			Quote quote = new Quote();
			quote.setProductId(1L);
			quote.setDir(QuoteDirection.B);
			quote.setPrice(99.5);
			quote.setDisplayQty(5.0);
			quote.setOrigClOrdId("script-1");
			session.send(new Message(Message.Type.APP_OBJ, new AppObject(AppObject.Type.Quote, quote)));
			assertNotNull(posted.await(o -> o instanceof QuoteEvent && ((QuoteEvent) o).getPrice() != null));

			String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
			// script mode runs without a display
			File log = File.createTempFile("loader", ".log");
			log.deleteOnExit();
			Process loader = new ProcessBuilder(System.getProperty("java.home") + File.separator + "bin" + File.separator + "java",
					"-Djava.awt.headless=true", "-cp", System.getProperty("java.class.path"), QuoteEventLoader.class.getName(), "date=" + today,
					"source=localhost:" + source.getPort(), "target=localhost:" + target.getPort())
					.redirectErrorStream(true).redirectOutput(log).start();
			assertTrue(loader.waitFor(90, TimeUnit.SECONDS), "the loader did not finish");
			assertEquals(0, loader.exitValue());
			assertFalse(Files.readString(log.toPath()).contains("HeadlessException"), "script mode built a window");

			Collector read = new Collector();
			Session check = login(reader, target.getPort(), read);
			Query history = new Query();
			history.setRequest(QueryRequest.quoteHistory);
			List<Object> params = new ArrayList<>();
			params.add(new Date());
			history.setParams(params);
			check.send(new Message(Message.Type.APP_OBJ, new AppObject(AppObject.Type.Query, history)));
			QueryReply<?> reply = (QueryReply<?>) read.await(o -> o instanceof QueryReply
					&& ((QueryReply<?>) o).getQuery().getRequest() == QueryRequest.quoteHistory);
			assertNotNull(reply);
			assertTrue(reply.getResult().stream().anyMatch(e -> e instanceof QuoteEvent && Double.valueOf(99.5).equals(((QuoteEvent) e).getPrice())
					&& "trader1".equals(((QuoteEvent) e).getTraderUsername())), reply.getResult().toString());
		} finally {
			poster.close();
			reader.close();
			source.stop();
			target.stop();
		}
	}
}
