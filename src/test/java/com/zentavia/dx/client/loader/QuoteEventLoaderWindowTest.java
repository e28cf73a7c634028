package com.zentavia.dx.client.loader;

import static com.zentavia.dx.client.loader.LoaderWindow.click;
import static com.zentavia.dx.client.loader.LoaderWindow.field;
import static com.zentavia.dx.client.loader.LoaderWindow.type;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Frame;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.zentavia.client.gui.swing.widgets.table.ZentaviaTable;
import com.zentavia.comm.msg.AppObject;
import com.zentavia.dx.client.loader.Quote.QuoteView;
import com.zentavia.dx.client.loader.loader.LoaderView;
import com.zentavia.dx.client.loader.loader.Object.EventItem;
import com.zentavia.dx.client.trader.Counterparty;
import com.zentavia.dx.client.trader.TraderClient;
import com.zentavia.htx.common.dto.MarketDepth;
import com.zentavia.htx.common.dto.QuoteDirection;
import com.zentavia.util.DateHelper;

import stubs.server.StandInServer;

/**
 * The loader's window, joined as the program joins it and driven through its buttons, between two
 * stand-in servers given as server.host=SOURCE,TARGET. Runs under a display (Xvfb in CI).
 */
class QuoteEventLoaderWindowTest {

	@TempDir
	Path home_;

	private String userHome_;
	private StandInServer source_;
	private StandInServer target_;
	private final List<Counterparty> traders_ = new ArrayList<>();

	@BeforeEach
	void setUp() throws Exception {
		userHome_ = System.getProperty("user.home");
		// Points user.home at the temp dir, so anything the loader keeps under the home stays out
		// of the real one; the old value is saved just above for tearDown.
		System.setProperty("user.home", home_.toString());
		source_ = StandInServer.start(0, null);
		target_ = StandInServer.start(0, null);
	}

	@AfterEach
	void tearDown() throws Exception {
		SwingUtilities.invokeAndWait(() -> {
			for (Frame frame : Frame.getFrames()) {
				// Disposes only the frames that hold a LoaderView or QuoteView, leaving other
				// frames alone.
				if (TraderClient.find(frame, LoaderView.class, v -> true) != null || TraderClient.find(frame, QuoteView.class, v -> true) != null) frame.dispose();
			}
		});
		// Every counterparty made through login is kept in traders_, so each is closed here even
		// when a test fails part way.
		traders_.forEach(Counterparty::close);
		source_.stop();
		target_.stop();
		System.setProperty("user.home", userHome_);
	}

	private Counterparty login(StandInServer server, String user) throws Exception {
		Counterparty trader = new Counterparty(server, user);
		traders_.add(trader);
		return trader;
	}

	/** A book with a quote at the price, as the server pushes it when the quote comes in. */
	private static boolean sawQuoteAt(Counterparty trader, double price) {
		// Scans everything the counterparty has received, so a book that arrived before the wait
		// began also counts. A book with null quotes is skipped rather than dereferenced.
		return trader.received_.stream().anyMatch(o -> o.getType() == AppObject.Type.MarketDepth && ((MarketDepth) o.getData()).getQuotes() != null
				&& ((MarketDepth) o.getData()).getQuotes().stream().anyMatch(q -> Double.valueOf(price).equals(q.getPrice())));
	}

	@Test
	void newQuoteEventFromTheQuoteWindowIsAddedAndReplayedOnTheTarget() throws Exception {
		Counterparty target = login(target_, "trader2");
		LoaderView view = LoaderWindow.startAndImport(source_, target_);

		click(view, "btnAdd_");
		QuoteView quote = TraderClient.showing(QuoteView.class);
		click(quote, "btnReset_");
		String now = DateHelper.dateToStr(new Date());
		// Each type call sets the text and posts Enter so the field takes its value. The whole
		// batch runs in one event-thread call.
		TraderClient.onEdt(() -> {
			type(quote, "txtQuoteID_", "77");
			type(quote, "txtProductID_", "1");
			type(quote, "txtTraderUsername_", "trader1");
			type(quote, "txtUser_", "trader1");
			type(quote, "txtTime_", now);
			type(quote, "txtUpdateTime_", now);
			type(quote, "txtPrice_", "98.25");
			type(quote, "txtHiddenQty_", "0");
			type(quote, "txtDisplayQty_", "3");
			return null;
		});
		click(quote, "btnOk_");
		ZentaviaTable<EventItem> table = field(view, "table_");
		// Matches on the quote id 77 typed above, so imported rows cannot satisfy the wait.
		TraderClient.await("the new event in the table", () -> rows(table).stream().anyMatch(i -> i.isQuote() && i.getQuoteEvent().getQuoteId() == 77L));

		click(view, "btnStart_");
		TraderClient.await("the new event replayed on the target", () -> sawQuoteAt(target, 98.25));
	}

	@Test
	void resumeAfterPauseKeepsTheOriginalGapOnTheSecondHost() throws Exception {
		Counterparty trader = login(source_, "trader1");
		trader.quote(1L, QuoteDirection.B, 99.5, 5.0);
		// The sleep puts the two quotes 3 s apart on the source; that gap is what the replay must
		// reproduce after the pause.
		Thread.sleep(3000);
		trader.quote(1L, QuoteDirection.B, 99.75, 5.0);
		// Two QuoteEvent echoes mean both quotes reached the source before the loader imports
		// them.
		TraderClient.await("both quotes posted", () -> trader.received_.stream().filter(o -> o.getType() == AppObject.Type.QuoteEvent).count() >= 2);
		// trader2 logs in to the target before the loader starts, so it receives the books that
		// the replay causes.
		Counterparty target = login(target_, "trader2");
		LoaderView view = LoaderWindow.startAndImport(source_, target_);
		ZentaviaTable<EventItem> table = field(view, "table_");
		TraderClient.await("both quotes imported", () -> rows(table).stream().filter(EventItem::isQuote).count() >= 2);

		click(view, "btnStart_");
		TraderClient.await("the first quote replayed on the target", () -> sawQuoteAt(target, 99.5));
		click(view, "btnPause_");
		// a pause takes effect within the replay's 100 ms step; the user resumes some time later
		Thread.sleep(1500);
		long resumed = System.nanoTime();
		click(view, "btnStart_");
		TraderClient.await("the second quote replayed after the pause", () -> sawQuoteAt(target, 99.75));
		// Measured from the resume click to the moment the second book is seen. For example, a
		// second quote 3 s after the first gives a gap of about 3 s, which falls inside the 2 to
		// 10 s window.
		long gap = TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - resumed);
		// 3 s apart on the source: not at once, and not timed from an earlier row
		assertTrue(gap >= 2000 && gap < 10000, "resumed after " + gap + " ms");
	}

	/** The table's rows; on the event thread. */
	private static List<EventItem> rows(ZentaviaTable<EventItem> table) {
		List<EventItem> rows = new ArrayList<>();
		// Rows are read by index from 0 to getRowCount, so the list keeps the table's current
		// order.
		for (int i = 0; i < table.getRowCount(); i++) rows.add(table.getValueAt(i));
		return rows;
	}
}
