package com.zentavia.dx.client.loader;

import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.lang.reflect.Field;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;
import java.util.function.Supplier;

import javax.swing.AbstractButton;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.zentavia.client.framework.settings.SettingsModel;
import com.zentavia.client.gui.MyProfile;
import com.zentavia.client.gui.swing.settings.Settings;
import com.zentavia.client.gui.swing.widgets.table.ZentaviaTable;
import com.zentavia.comm.CommConstants;
import com.zentavia.comm.ISessionListener;
import com.zentavia.comm.Session;
import com.zentavia.comm.client.Client;
import com.zentavia.comm.msg.AppObject;
import com.zentavia.comm.msg.AppType;
import com.zentavia.comm.msg.Message;
import com.zentavia.dx.client.loader.Quote.QuoteView;
import com.zentavia.dx.client.loader.loader.LoaderController;
import com.zentavia.dx.client.loader.loader.LoaderView;
import com.zentavia.dx.client.loader.loader.Object.EventItem;
import com.zentavia.dx.client.loader.settings.DxQuoteEventLoaderSettingsKnowledge;
import com.zentavia.htx.common.dto.MarketDepth;
import com.zentavia.htx.common.dto.Quote;
import com.zentavia.htx.common.dto.QuoteDirection;
import com.zentavia.htx.common.dto.QuoteEvent;
import com.zentavia.service.GenericServiceBus;
import com.zentavia.util.CommonUtil;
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
	private final List<Client> clients_ = new ArrayList<>();

	/** What a trader logged in to a server is pushed, as it arrives. */
	private static class Watcher implements ISessionListener {
		final List<Object> received_ = new CopyOnWriteArrayList<>();
		@Override public void sessionCreated(Session session) {}
		@Override public void processAppObject(AppObject appObj, Session session) { received_.add(appObj.getData()); }
		@Override public void sessionClosed(Session session) {}

		/** A book with a quote at the price, as the server pushes it when the quote comes in. */
		boolean sawQuoteAt(double price) {
			return received_.stream().anyMatch(o -> o instanceof MarketDepth && ((MarketDepth) o).getQuotes() != null
					&& ((MarketDepth) o).getQuotes().stream().anyMatch(q -> Double.valueOf(price).equals(q.getPrice())));
		}
	}

	@BeforeEach
	void setUp() throws Exception {
		userHome_ = System.getProperty("user.home");
		System.setProperty("user.home", home_.toString());
		source_ = StandInServer.start(0, null);
		target_ = StandInServer.start(0, null);
	}

	@AfterEach
	void tearDown() throws Exception {
		SwingUtilities.invokeAndWait(() -> {
			for (Frame frame : Frame.getFrames()) {
				if (find(frame, LoaderView.class) != null || find(frame, QuoteView.class) != null) frame.dispose();
			}
		});
		clients_.forEach(Client::close);
		source_.stop();
		target_.stop();
		System.setProperty("user.home", userHome_);
	}

	private Session login(StandInServer server, String user, Watcher watcher) throws Exception {
		Client client = new Client();
		clients_.add(client);
		Session session = client.authenticate("localhost", server.getPort(), false, user, CommonUtil.md5(user), "Trader", null,
				watcher, false, AppType.Trader);
		// the server takes quotes once it has pushed the initial data, the book last
		await(() -> watcher.received_.stream().anyMatch(o -> o instanceof List && !((List<?>) o).isEmpty()
				&& ((List<?>) o).get(0) instanceof MarketDepth) ? true : null);
		return session;
	}

	private static void post(Session session, double price) {
		Quote quote = new Quote();
		quote.setProductId(1L);
		quote.setDir(QuoteDirection.B);
		quote.setPrice(price);
		quote.setDisplayQty(5.0);
		quote.setOrigClOrdId("window-" + price);
		session.send(new Message(Message.Type.APP_OBJ, new AppObject(AppObject.Type.Quote, quote)));
	}

	/** Starts the loader as its main does with server.host=SOURCE,TARGET, and imports today from the source. */
	private LoaderView startAndImport() throws Exception {
		MyProfile.initialize(CommConstants.Domain.Broker);
		Settings.setTestServerHosts(new ArrayList<>(List.of("localhost:" + source_.getPort(), "localhost:" + target_.getPort())));
		ClientController controller = new ClientController(
				new SettingsModel<>(MyProfile.myPropertyFilename(), new DxQuoteEventLoaderSettingsKnowledge()));
		new GenericServiceBus().register(controller);
		controller.start();
		LoaderView view = await(() -> showing(LoaderView.class));
		click(view, "btnImport_");
		// the users, and so the domain each trader logs in to the target with, come with the source's push
		LoaderController loader = field(view, "controller_");
		await(() -> loader.getModel().getUserRole("trader1") == CommConstants.Domain.Trader ? true : null);
		return view;
	}

	@Test
	void newQuoteEventFromTheQuoteWindowIsAddedAndReplayedOnTheTarget() throws Exception {
		Watcher target = new Watcher();
		login(target_, "trader2", target);
		LoaderView view = startAndImport();

		click(view, "btnAdd_");
		QuoteView quote = await(() -> showing(QuoteView.class));
		click(quote, "btnReset_");
		String now = DateHelper.dateToStr(new Date());
		SwingUtilities.invokeAndWait(() -> {
			type(quote, "txtQuoteID_", "77");
			type(quote, "txtProductID_", "1");
			type(quote, "txtTraderUsername_", "trader1");
			type(quote, "txtUser_", "trader1");
			type(quote, "txtTime_", now);
			type(quote, "txtUpdateTime_", now);
			type(quote, "txtPrice_", "98.25");
			type(quote, "txtHiddenQty_", "0");
			type(quote, "txtDisplayQty_", "3");
		});
		click(quote, "btnOk_");
		ZentaviaTable<EventItem> table = field(view, "table_");
		assertNotNull(await(() -> rows(table).stream().filter(i -> i.isQuote() && i.getQuoteEvent().getQuoteId() == 77L).findFirst().orElse(null)),
				"the new event is not in the table");

		click(view, "btnStart_");
		assertNotNull(await(() -> target.sawQuoteAt(98.25) ? true : null), "the new event was not replayed on the target");
	}

	@Test
	void resumeAfterPauseKeepsTheOriginalGapOnTheSecondHost() throws Exception {
		Watcher posted = new Watcher();
		Session trader = login(source_, "trader1", posted);
		post(trader, 99.5);
		Thread.sleep(1500);
		post(trader, 99.75);
		assertNotNull(await(() -> posted.received_.stream().filter(QuoteEvent.class::isInstance).count() >= 2 ? true : null));
		Watcher target = new Watcher();
		login(target_, "trader2", target);
		LoaderView view = startAndImport();
		ZentaviaTable<EventItem> table = field(view, "table_");
		await(() -> rows(table).stream().filter(EventItem::isQuote).count() >= 2 ? true : null);

		click(view, "btnStart_");
		assertNotNull(await(() -> target.sawQuoteAt(99.5) ? true : null), "the first quote was not replayed on the target");
		click(view, "btnPause_");
		// a pause takes effect within the replay's 100 ms step; the user resumes some time later
		Thread.sleep(500);
		long resumed = System.nanoTime();
		click(view, "btnStart_");
		assertNotNull(await(() -> target.sawQuoteAt(99.75) ? true : null), "the second quote was not replayed after the pause");
		long gap = TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - resumed);
		// 1.5 s apart on the source: not at once, and not timed from an earlier row
		assertTrue(gap >= 1200 && gap < 4000, "resumed after " + gap + " ms");
	}

	// ------------------------------------------------------------------ the window, as a user sees it

	private static <T> T await(Supplier<T> what) throws InterruptedException {
		long until = System.currentTimeMillis() + 15_000;
		while (System.currentTimeMillis() < until) {
			T found = what.get();
			if (found != null) return found;
			Thread.sleep(10);
		}
		return null;
	}

	private static <T> T showing(Class<T> type) {
		Object[] found = new Object[1];
		try {
			SwingUtilities.invokeAndWait(() -> {
				for (Frame frame : Frame.getFrames()) {
					if (frame.isShowing() && found[0] == null) found[0] = find(frame, type);
				}
			});
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
		return type.cast(found[0]);
	}

	private static <T> T find(Container parent, Class<T> type) {
		for (Component c : parent.getComponents()) {
			if (type.isInstance(c)) return type.cast(c);
			if (c instanceof Container) {
				T found = find((Container) c, type);
				if (found != null) return found;
			}
		}
		return null;
	}

	@SuppressWarnings("unchecked")
	private static <T> T field(Object owner, String name) {
		try {
			Field field = owner.getClass().getDeclaredField(name);
			field.setAccessible(true);
			return (T) field.get(owner);
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
	}

	private static void click(Object owner, String button) throws Exception {
		SwingUtilities.invokeAndWait(() -> ((AbstractButton) field(owner, button)).doClick());
	}

	/** Types the text and presses Enter, which the number fields take their value on. */
	private static void type(Object owner, String name, String text) {
		JTextField field = field(owner, name);
		field.setText(text);
		field.postActionEvent();
	}

	private static List<EventItem> rows(ZentaviaTable<EventItem> table) {
		List<EventItem> rows = new ArrayList<>();
		try {
			SwingUtilities.invokeAndWait(() -> {
				for (int i = 0; i < table.getRowCount(); i++) rows.add(table.getValueAt(i));
			});
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
		return rows;
	}
}
