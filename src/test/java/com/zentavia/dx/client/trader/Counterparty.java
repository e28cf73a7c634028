package com.zentavia.dx.client.trader;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import com.zentavia.comm.ISessionListener;
import com.zentavia.comm.Session;
import com.zentavia.comm.client.Client;
import com.zentavia.comm.msg.AppObject;
import com.zentavia.comm.msg.AppType;
import com.zentavia.comm.msg.Message;
import com.zentavia.htx.common.dto.Chatter;
import com.zentavia.htx.common.dto.MarketDepth;
import com.zentavia.htx.common.dto.MarketDepths;
import com.zentavia.htx.common.dto.Quote;
import com.zentavia.htx.common.dto.QuoteDirection;
import com.zentavia.htx.common.dto.UserStatus;
import com.zentavia.util.CommonUtil;

import stubs.server.StandInServer;

/**
 * Another user on a bare connection of the project's comm client, as the test client logs in:
 * it sends wire objects and keeps every object the server pushes to it.
 */
public final class Counterparty implements ISessionListener, AutoCloseable {

	/**
	 * The comm client's thread appends while tests iterate; copy-on-write iteration works on a
	 * snapshot and cannot throw ConcurrentModificationException.
	 */
	public final List<AppObject> received_ = new CopyOnWriteArrayList<>();
	private final Client client_ = new Client();
	private final Session session_;

	/** Logs in and waits for the initial data: the server takes quotes once it has pushed it, the book last. */
	public Counterparty(StandInServer server, String username) throws Exception {
		// Each user's password is the MD5 of its own username. A null session means the login was
		// refused.
		session_ = client_.authenticate("localhost", server.getPort(), false, username, CommonUtil.md5(username),
				"Trader", null, this, false, AppType.Trader);
		if (session_ == null) {
			throw new IllegalStateException(username + " could not log in: " + client_.getReplyMessage());
		}
		// Quotes sent before this MarketDepths push may be rejected, so the constructor returns
		// only after it.
		await(AppObject.Type.MarketDepths, depths -> true);
	}

	public void send(AppObject.Type type, Object data) {
		session_.send(new Message(Message.Type.APP_OBJ, new AppObject(type, data)));
	}

	/** Posts a quote in the market, as the trader's submitter does. */
	public void quote(long productId, QuoteDirection dir, double price, double displayQty) {
		Quote quote = new Quote();
		quote.setProductId(productId);
		quote.setDir(dir);
		quote.setPrice(price);
		quote.setDisplayQty(displayQty);
		// nanoTime makes each quote's origClOrdId distinct, even for repeated quotes at one price.
		quote.setOrigClOrdId("cp-" + System.nanoTime());
		send(AppObject.Type.Quote, quote);
	}

	/** The sizes and prices of a user's quotes in the last market depth the server pushed for the product's side. */
	public String published(long productId, QuoteDirection dir, String username) {
		return published(AppObject.Type.MarketDepth, productId, dir, username);
	}

	/**
	 * The sizes and prices of a user's quotes in the last depth of the product's side the server pushed as the type: a
	 * MarketDepth, or the MarketDepths of BlockDepths.
	 */
	public String published(AppObject.Type type, long productId, QuoteDirection dir, String username) {
		// received_ is in arrival order, so the last matching depth is the newest.
		MarketDepth last = null;
		for (AppObject o : received_) {
			if (o.getType() == type) {
				// A MarketDepths is unpacked; a single MarketDepth is wrapped so both take the
				// same loop.
				for (MarketDepth depth : o.getData() instanceof MarketDepths ? ((MarketDepths) o.getData()).getDepths() : List.of((MarketDepth) o.getData())) {
					if (depth.getProductId() == productId && depth.getDir() == dir) {
						last = depth;
					}
				}
			}
		}
		return last == null ? "" : last.getQuotes().stream().filter(q -> username.equals(q.getTraderUsername()))
				.map(q -> (q.getDisplayQty() + q.getHiddenQty()) + "@" + q.getPrice()).collect(Collectors.joining(" "));
	}

	/** The first pushed object of the type whose data passes the test, waited for up to 20 seconds. */
	@SuppressWarnings("unchecked")
	public <T> T await(AppObject.Type type, Predicate<T> test) throws InterruptedException {
		// Polls every 50 ms for up to 20 s. Each pass scans from the start, so an object received
		// before the call is found, and the first match is returned, not the newest.
		long until = System.nanoTime() + TimeUnit.SECONDS.toNanos(20);
		while (System.nanoTime() < until) {
			for (AppObject o : received_) {
				// The cast is unchecked: data of another class under this type fails inside the
				// predicate with a ClassCastException.
				if (o.getType() == type && test.test((T) o.getData())) {
					return (T) o.getData();
				}
			}
			Thread.sleep(50);
		}
		throw new AssertionError("no " + type + " as expected among " + received_.size() + " received");
	}

	/** Waits until the server tells this user that the other user went offline. */
	public void awaitOffline(String username) throws InterruptedException {
		// The predicate takes Object and checks the class itself, so other data under Chatter is
		// skipped.
		await(AppObject.Type.Chatter,
				(Object c) -> c instanceof Chatter && ((Chatter) c).getUsername().equals(username) && ((Chatter) c).getStatus() == UserStatus.offline);
	}

	@Override
	public void sessionCreated(Session session) {
	}

	@Override
	public void processAppObject(AppObject appObj, Session session) {
		received_.add(appObj);
	}

	@Override
	public void sessionClosed(Session session) {
	}

	@Override
	public void close() {
		client_.close();
	}
}
