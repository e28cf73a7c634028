package com.zentavia.dx.client.trader.auction;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Container;
import java.nio.file.Path;
import java.util.Date;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;
import org.junit.jupiter.api.io.TempDir;

import com.zentavia.client.events.ClientRequest;
import com.zentavia.client.framework.meta.Window;
import com.zentavia.client.gui.swing.widgets.ZentaviaButton;
import com.zentavia.client.gui.swing.widgets.ZentaviaLabel;
import com.zentavia.comm.dto.dx.PersistenceState;
import com.zentavia.comm.msg.AppObject;
import com.zentavia.dx.client.names.TraderControllerName;
import com.zentavia.dx.client.trader.TraderClient;
import com.zentavia.dx.settings.DxProperty;
import com.zentavia.htx.common.dto.Auction;
import com.zentavia.htx.common.dto.AuctionFlashing;
import com.zentavia.htx.common.dto.AuctionGroup;
import com.zentavia.htx.common.dto.AuctionState;

import stubs.server.StandInServer;

/** An auction's states as the server pushes them: the notice and its countdown (F1), the window and an order (F2), the chimes (K1). */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class AuctionStatesTest {

	/** The seed's auction opens its window 30 seconds (openAuction) before the end of this preview. */
	private static final int PREVIEW_SECONDS = 32;

	@TempDir
	static Path home_;
	private static StandInServer server_;
	private static TraderClient client_;
	private static final Logger audio_ = Logger.getLogger("com.zentavia.client.audio.TraderAudioController");
	private static List<String> chimes_;

	@BeforeAll
	static void start() throws Exception {
		// the stand-in's auction is open all along, so it takes orders; the states the trader sees are pushed below
		server_ = StandInServer.start(0, TraderClient.seed(home_, "startsIn = 5 minutes", "startsIn = -1 minute"));
		client_ = TraderClient.start(server_, home_);
		client_.login("trader1", "trader1");
		client_.request(ClientRequest.updateProperty(DxProperty.confirmAuction, false));
		audio_.setLevel(Level.FINE);
		chimes_ = TraderClient.logged("auction state is");
	}

	@AfterAll
	static void stop() {
		server_.stop();
	}

	@Test
	@Order(1)
	void theWindowOpensByItselfInThePreview() throws Exception {
		push(AuctionState.Announced, new Date(System.currentTimeMillis() + 600_000));
		TraderClient.await("the announcement", () -> notice().startsWith("    Canada reopening auction starts in "));
		assertFalse(auctionWindow().isShowing());

		// on a whole minute, as auctions start: the client counts down to the start's minute, 10 to 70 seconds from now
		push(AuctionState.Preview, new Date((System.currentTimeMillis() + 70_000) / 60_000 * 60_000));
		TraderClient.await("the preview", () -> notice().startsWith("    Starts in "));
		assertFalse(auctionWindow().isShowing());
		TraderClient.await("the auction window", () -> auctionWindow().isShowing());
		// before the start: the notice still counts down to it
		assertTrue(TraderClient.onEdt(() -> notice().startsWith("    Starts in ")), TraderClient.onEdt(AuctionStatesTest::notice));
	}

	@Test
	@Order(2)
	void anOpenAuctionTakesAnOrderAndTheCloseTurnsTheButtonsOff() throws Exception {
		push(AuctionState.Open, new Date());
		// the same state again, as a refresh: no second chime
		push(AuctionState.Open, new Date());
		TraderClient.await("the open auction", () -> notice().matches("  \\d\\d:\\d\\d"));
		TraderClient.await("the order buttons", () -> button("Bid", "10Y") != null && button("Offer", "10Y") != null);

		TraderClient.onEdt(() -> {
			button("Bid", "10Y").doClick();
			return null;
		});
		// the bid in the book leaves only the bid side to add to
		TraderClient.await("the bid taken", () -> button("Offer", "10Y") == null);

		push(AuctionState.Closed, new Date());
		TraderClient.await("the notice cleared", () -> notice().isBlank());
		TraderClient.await("the buttons off", () -> button("Bid", "10Y") == null && button("Bid", "30Y") == null && button("Offer", "30Y") == null);
	}

	@Test
	@Order(3)
	void eachStateChangeChimesOnce() throws Exception {
		// the pushes are handled in turn, so a chime of the repeated Open would come before the Closed one
		TraderClient.await("the closing chime", () -> chimes_.size() >= 4);
		assertEquals(List.of("auction state is Announced; sound=chime1.wav", "auction state is Preview; sound=null",
				"auction state is Open; sound=chime2.wav", "auction state is Closed; sound=chime3.wav"), chimes_);
	}

	@Test
	@Order(4)
	void anAuctionTomorrowShowsItsStartTimeNotTodaysCountdown() throws Exception {
		push(AuctionState.Announced, new Date(System.currentTimeMillis() + 24 * 3_600_000 + 600_000));
		TraderClient.await("the start time", () -> notice().startsWith("    Canada reopening auction starts at "));
	}

	/** Pushes the state change as the server does, without markets. */
	private static void push(AuctionState state, Date start) {
		Auction auction = new Auction();
		auction.setId(1L);
		auction.setTitle("Canada reopening");
		auction.setState(state);
		auction.setStartTime(start);
		auction.setDuration(10L);
		auction.setFlashPrices(AuctionFlashing.Enable);
		auction.setPreviewInterval(PREVIEW_SECONDS);
		auction.setPreviewPrices(true);
		auction.setAuctionGroup(new AuctionGroup("Canada"));
		auction.setObjectState(PersistenceState.MERGED);
		server_.toAll(AppObject.Type.Auction, auction);
	}

	/** The notice's state text and countdown on the main screen. */
	private static String notice() {
		Container panel = TraderClient.find(ZentaviaButton.class, b -> "Auction Button".equals(b.getName())).getParent();
		return ((ZentaviaLabel) panel.getComponent(0)).getText() + ((ZentaviaLabel) panel.getComponent(1)).getText();
	}

	private static Window auctionWindow() {
		for (java.awt.Window window : java.awt.Window.getWindows()) {
			if (window instanceof Window && TraderControllerName.Auction.name().equals(((Window) window).getInfo().getName())) {
				return (Window) window;
			}
		}
		return null;
	}

	private static ZentaviaButton button(String side, String product) {
		return TraderClient.find(ZentaviaButton.class, b -> ("Auction " + side + " Button for " + product).equals(b.getName()));
	}
}
