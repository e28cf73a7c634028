package com.zentavia.comm.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.zentavia.comm.ISessionListener;
import com.zentavia.comm.Session;
import com.zentavia.comm.msg.AppObject;
import com.zentavia.comm.msg.AppType;
import com.zentavia.htx.common.dto.User;
import com.zentavia.util.CommonUtil;

import stubs.server.StandInServer;

/** The client's login against the stand-in server on a free loopback port. */
class ClientLoginTest {

	private static StandInServer server_;

	@BeforeAll
	static void startServer() throws Exception {
		server_ = StandInServer.start(0, null);
	}

	@AfterAll
	static void stopServer() {
		server_.stop();
	}

	private static class Collector implements ISessionListener {
		final List<AppObject> received_ = new CopyOnWriteArrayList<>();
		@Override public void sessionCreated(Session session) {}
		@Override public void processAppObject(AppObject appObj, Session session) { received_.add(appObj); }
		@Override public void sessionClosed(Session session) {}

		boolean has(AppObject.Type type) {
			return received_.stream().anyMatch(o -> o.getType() == type);
		}
	}

	@Test
	void goodPasswordGivesASessionAndTheInitialPush() throws Exception {
		Collector collector = new Collector();
		Client client = new Client();
		try {
			Session session = client.authenticate("localhost", server_.getPort(), false, "trader1",
					CommonUtil.md5("trader1"), "Trader", null, collector, false, AppType.Trader);
			assertNotNull(session);
			assertEquals("trader1", session.getUsername());
			long until = System.nanoTime() + TimeUnit.SECONDS.toNanos(10);
			while (!(collector.has(AppObject.Type.User) && collector.has(AppObject.Type.MarketDepths)) && System.nanoTime() < until) {
				Thread.sleep(50);
			}
			AppObject user = collector.received_.stream().filter(o -> o.getType() == AppObject.Type.User).findFirst().orElseThrow();
			assertEquals("trader1", ((User) user.getData()).getUsername());
			assertTrue(collector.has(AppObject.Type.MarketDepths), collector.received_.toString());
		} finally {
			client.close();
		}
	}

	@Test
	void wrongPasswordGivesNoSession() throws Exception {
		Client client = new Client();
		try {
			assertNull(client.authenticate("localhost", server_.getPort(), false, "trader1",
					CommonUtil.md5("wrong"), "Trader", null, new Collector(), false, AppType.Trader));
			assertNotNull(client.getReplyMessage());
		} finally {
			client.close();
		}
	}
}
