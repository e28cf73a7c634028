/*
 * Checks that a flashing trade is spoken only when the logged-in trader uses phonetics. The client
 * first logs in as trader1 and sees a trade flash on product 1 with nothing spoken. It then logs
 * out, logs in as trader2, and a trade is made on product 2. The log lines collected with the
 * "Saying: " prefix since start must then hold exactly that one line.
 */
package com.zentavia.client.speech;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.zentavia.client.events.ClientEvent;
import com.zentavia.comm.msg.AppObject;
import com.zentavia.dx.client.trader.Counterparty;
import com.zentavia.dx.client.trader.TraderClient;
import com.zentavia.htx.common.dto.MarketDepth;
import com.zentavia.htx.common.dto.QuoteDirection;

import stubs.server.StandInServer;

/** A flashing trade is spoken to a phonetics user and not to another (K2). */
class SpokenTradesTest {

	@TempDir
	static Path home_;
	private static StandInServer server_;
	private static TraderClient client_;
	private static List<String> said_;

	@BeforeAll
	static void start() throws Exception {
		server_ = StandInServer.start(0, null);
		client_ = TraderClient.start(server_, home_);
		// Collection starts before the first login, so anything trader1's trade causes to be said
		// would also land in said_.
		said_ = TraderClient.logged("Saying: ");
	}

	@AfterAll
	static void stop() {
		server_.stop();
	}

	@Test
	void aFlashingTradeIsSpokenOnlyToAPhoneticsUser() throws Exception {
		try (Counterparty buyer = new Counterparty(server_, "trader3"); Counterparty seller = new Counterparty(server_, "trader4")) {
			// trader1 has no phonetics: its trade flashes unspoken
			client_.login("trader1", "trader1");
			trade(buyer, seller, 1, 99.9);
			// Waiting for the flash before logging out makes sure trader1's trade was fully
			// handled, so the empty list seen later covers it too.
			TraderClient.await("the 2Y trade flashing", () -> client_.sawEvent(ClientEvent.Action.FLASHING_STARTED));

			client_.logout();

			// trader2 has: its trade is spoken
			client_.login("trader2", "trader2");
			trade(buyer, seller, 2, 100.2);
			TraderClient.await("the trade spoken", () -> !said_.isEmpty());
			// Comparing against a list of exactly one line also shows that the first trade added
			// nothing.
			assertEquals(List.of("Saying: 3Y down. Buying"), said_);
		}
	}

	/** The seller hits the buyer's bid in the product. */
	private static void trade(Counterparty buyer, Counterparty seller, long productId, double price) throws Exception {
		buyer.quote(productId, QuoteDirection.B, price, 5);
		// The seller waits for a non-empty book for the product before offering, so the buyer's
		// bid is already standing when the offer at the same price arrives.
		seller.await(AppObject.Type.MarketDepth, (MarketDepth d) -> d.getProductId() == productId && !d.getQuotes().isEmpty());
		seller.quote(productId, QuoteDirection.O, price, 2);
	}
}
