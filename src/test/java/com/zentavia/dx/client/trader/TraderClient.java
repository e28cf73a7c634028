package com.zentavia.dx.client.trader;

import java.awt.Component;
import java.awt.Container;
import java.awt.GraphicsEnvironment;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.io.IOException;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.List;
import java.util.Properties;
import java.util.concurrent.Callable;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import javax.swing.AbstractButton;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import com.zentavia.client.FontLoader;
import com.zentavia.client.events.ClientEvent;
import com.zentavia.client.events.ClientRequest;
import com.zentavia.client.events.CommEvent;
import com.zentavia.client.events.ModelRequest;
import com.zentavia.client.gui.MyProfile;
import com.zentavia.client.gui.swing.settings.ISettingsModel;
import com.zentavia.client.gui.swing.widgets.ZentaviaAbstractDialog;
import com.zentavia.client.gui.swing.widgets.WidgetProperties;
import com.zentavia.client.gui.swing.widgets.ZentaviaButton;
import com.zentavia.client.gui.swing.widgets.ZentaviaPasswordField;
import com.zentavia.client.gui.swing.widgets.ZentaviaRedrawable;
import com.zentavia.client.gui.swing.widgets.ZentaviaTextField;
import com.zentavia.client.gui.swing.widgets.table.components.ZentaviaTableColumn;
import com.zentavia.client.model.obj.MarketEntry;
import com.zentavia.client.model.obj.Product;
import com.zentavia.comm.msg.Event;
import com.zentavia.comm.msg.Request;
import com.zentavia.comm.msg.RequestReply;
import com.zentavia.dx.client.trader.login.LoginView;
import com.zentavia.dx.client.trader.screen.entries.EntriesView;
import com.zentavia.dx.client.trader.screen.entries.table.EntriesColumns;
import com.zentavia.dx.client.trader.screen.entries.table.EntriesTable;
import com.zentavia.dx.client.trader.screen.menu.ScreenHeaderMenu;
import com.zentavia.dx.client.trader.shared.Creator;
import com.zentavia.dx.client.trader.shared.InputValues;
import com.zentavia.dx.settings.DxProperty;
import com.zentavia.dx.settings.knowledge.SwingTraderSettingsKnowledge;
import com.zentavia.htx.common.dto.QuoteDirection;
import com.zentavia.htx.common.dto.QuoteType;
import com.zentavia.service.AbstractService;
import com.zentavia.service.GenericServiceBus;
import com.zentavia.settings.knowledge.SettingsKnowledge;

import stubs.server.StandInServer;

/**
 * The trader client started as its main starts it, pointed at a stand-in server on a free
 * loopback port, with its settings and logs under a temporary home. A probe registered on the
 * client's bus before the client controller records every event and request and sends requests
 * as a view would. One client a test JVM: the client keeps process-wide state.
 */
public final class TraderClient {

	private static final long WAIT_MILLIS = 20_000;

	/** The screen's columns, as the screen helpers below take them. */
	public static final EntriesColumns COLUMNS = new EntriesColumns();

	private final Probe probe_ = new Probe();
	private ClientController clientController_;

	/** Sees what goes over the bus; a plain service, so a logout does not take it off the bus. */
	public static final class Probe extends AbstractService {
		public final List<Event> events_ = new CopyOnWriteArrayList<>();
		public final List<Request> requests_ = new CopyOnWriteArrayList<>();
		private final AtomicReference<RequestReply> reply_ = new AtomicReference<>();

		@Override
		public void init() {
		}

		@Override
		public void onEvent(Event e) {
			events_.add(e);
		}

		@Override
		public void onRequest(Request r) {
			requests_.add(r);
		}

		@Override
		public void onRequestReply(RequestReply reply) {
			reply_.set(reply);
		}
	}

	/** The stand-in's seed with a line changed, written under the home; its path, for StandInServer.start. */
	public static String seed(Path home, String line, String changed) throws IOException {
		String seed = new String(StandInServer.class.getResourceAsStream("/seed.conf").readAllBytes(), StandardCharsets.UTF_8);
		return Files.writeString(home.resolve("seed.conf"), seed.replace(line, changed)).toString();
	}

	/** Starts the client with the server's address and any further key=value arguments. */
	public static TraderClient start(StandInServer server, Path home, String... args) throws Exception {
		System.setProperty("user.home", home.toString());
		System.setProperty("com.sun.speech.freetts.voice.defaultAudioPlayer", "com.sun.speech.freetts.audio.NullAudioPlayer");
		String[] all = new String[args.length + 2];
		all[0] = "domain=Trader";
		all[1] = "server.host=localhost:" + server.getPort();
		System.arraycopy(args, 0, all, 2, args.length);
		TraderClient client = new TraderClient();
		// the steps of Application.main, with the bus kept for the probe
		System.setProperty("awt.useSystemAAFontSettings", "on");
		System.setProperty("swing.aatext", "true");
		FontLoader.loadFonts();
		WidgetProperties.DRAW_BUTTON_BORDER = false;
		new Application() {
			{
				init(all);
				start(new SwingTraderSettingsKnowledge());
			}

			@Override
			protected void loadComponents(GenericServiceBus bus, SettingsKnowledge knowledge) throws Exception {
				bus.register(client.probe_);
				super.loadComponents(bus, knowledge);
			}
		};
		client.await("the login window", () -> client.loginWindow() != null);
		return client;
	}

	public Probe probe() {
		return probe_;
	}

	public ISettingsModel settings() {
		return clientController().settings();
	}

	/** The client controller Application registered first on the bus. */
	public ClientController clientController() {
		if (clientController_ == null) {
			clientController_ = probe_.events_.stream().map(Event::getSource).filter(ClientController.class::isInstance)
					.map(ClientController.class::cast).findFirst().orElseThrow();
		}
		return clientController_;
	}

	/** Types the user name and password into the login window and presses LOGIN. */
	public void typeLogin(String username, String password) throws Exception {
		onEdt(() -> {
			ZentaviaTextField user = widget(LoginView.Id.Username);
			ZentaviaPasswordField pass = widget(LoginView.Id.Password);
			user.text(username);
			pass.text(password);
			find(ZentaviaButton.class, b -> "Login Button".equals(b.getName())).doClick();
			return null;
		});
	}

	/** Logs in and waits until the model has loaded the server's initial push. */
	public void login(String username, String password) throws Exception {
		int loaded = count(TraderClient::modelLoaded);
		typeLogin(username, password);
		await(username + " logged in and the model loaded", () -> count(TraderClient::modelLoaded) > loaded);
		flushEdt();
	}

	/** Logs out from the main screen's header menu, without the confirmation on close, and waits for the login window. */
	public void logout() throws Exception {
		request(ClientRequest.updateProperty(DxProperty.confirmOnClose, false));
		headerMenu(ScreenHeaderMenu.Id.Logout);
		await("the login window after the logout", () -> loginWindow() != null);
	}

	/** Opens the main screen's header menu and presses the item; later on the event thread, as it may open a modal dialog. */
	public static void headerMenu(Enum<?> item) throws Exception {
		press("Main Screen Menu Button");
		await("the header menu", () -> widget(item) != null);
		SwingUtilities.invokeLater(() -> ((ZentaviaButton) widget(item)).doClick());
		flushEdt();
	}

	/** Whether the request tells that the model has loaded the server's initial push. */
	public static boolean modelLoaded(Object o) {
		return is(ClientRequest.Action.MODEL_LOADED).test(o) && Boolean.TRUE.equals(((ClientRequest) o).getData());
	}

	/** Whether what went over the bus is a ClientEvent, ClientRequest or CommEvent with the action. */
	public static Predicate<Object> is(Enum<?> action) {
		return o -> o instanceof ClientEvent && ((ClientEvent) o).getAction() == action || o instanceof ClientRequest && ((ClientRequest) o).getAction() == action
				|| o instanceof CommEvent && ((CommEvent) o).getAction() == action;
	}

	public int count(Predicate<Object> test) {
		return (int) (probe_.events_.stream().filter(test).count() + probe_.requests_.stream().filter(test).count());
	}

	/** How many events and requests went over the bus with the action, as {@link #is(Enum)} tells. */
	public int count(Enum<?> action) {
		return count(is(action));
	}

	public boolean sawEvent(ClientEvent.Action action) {
		return probe_.events_.stream().anyMatch(is(action));
	}

	/** Sends a request on the bus as a view does; the reply, if any, is returned. */
	public Object request(Request request) {
		probe_.reply_.set(null);
		probe_.send(request);
		RequestReply reply = probe_.reply_.get();
		return reply == null ? null : reply.getData();
	}

	/** The product of the model's market in the product id. */
	@SuppressWarnings("unchecked")
	public Product product(long productId) {
		return ((List<MarketEntry>) request(new ModelRequest(ModelRequest.Action.ACTIVE_MARKETS, productId))).get(0).getProduct();
	}

	/** Sends a quote of the logged-in user in the product, as the trader's submitter does. */
	public void quote(Product product, QuoteDirection dir, double price, double size) {
		InputValues values = new InputValues();
		values.setProduct(product);
		values.setDir(dir);
		values.setType(QuoteType.Q);
		values.setPrice(price);
		values.setSize(size);
		request(new ClientRequest(ClientRequest.Action.QUOTE, Creator.createQuote(values, null, settings().getMyUsername(), false)));
	}

	public Window loginWindow() {
		ZentaviaRedrawable<?> view = widget(LoginView.Id.View);
		return view instanceof Component && ((Component) view).isShowing() ? SwingUtilities.getWindowAncestor((Component) view) : null;
	}

	/** The showing window of the view with the name, such as Main or Settings. */
	public static com.zentavia.client.framework.meta.Window window(String name) {
		return find(com.zentavia.client.framework.meta.Window.class, w -> w.getInfo().getName().equals(name));
	}

	/** Whether no window of the client is left displayable, as after it ended. */
	public static boolean windowsClosed() {
		return Arrays.stream(Window.getWindows()).noneMatch(w -> w instanceof com.zentavia.client.framework.meta.Window && w.isDisplayable());
	}

	/** Whether the window stands in the middle of the screen. */
	public static boolean centred(Window window) {
		Point centre = GraphicsEnvironment.getLocalGraphicsEnvironment().getCenterPoint();
		Rectangle bounds = window.getBounds();
		return Math.abs(bounds.getCenterX() - centre.x) <= 1 && Math.abs(bounds.getCenterY() - centre.y) <= 1;
	}

	/** The settings the client wrote to its properties file in the home. */
	public static Properties saved() throws IOException {
		Properties saved = new Properties();
		try (Reader reader = Files.newBufferedReader(Path.of(MyProfile.myPropertyFilename()))) {
			saved.load(reader);
		}
		return saved;
	}

	/** The first widget with the id in any open window. */
	public static <R extends ZentaviaRedrawable<?>> R widget(Enum<?> id) {
		for (Window window : Window.getWindows()) {
			if (window.isDisplayable()) {
				R widget = ZentaviaRedrawable.getWidget(id, window);
				if (widget != null) {
					return widget;
				}
			}
		}
		return null;
	}

	/** The first showing component of the type that passes the test, in any window. */
	public static <T extends Component> T find(Class<T> type, Predicate<T> test) {
		for (Window window : Window.getWindows()) {
			T found = find(window, type, test);
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	public static <T extends Component> T find(Component root, Class<T> type, Predicate<T> test) {
		if (!root.isShowing()) {
			return null;
		}
		if (type.isInstance(root) && test.test(type.cast(root))) {
			return type.cast(root);
		}
		if (root instanceof Container) {
			for (Component child : ((Container) root).getComponents()) {
				T found = find(child, type, test);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	/** The showing component of the type, once one shows. */
	public static <T extends Component> T showing(Class<T> type) throws Exception {
		await("a showing " + type.getSimpleName(), () -> find(type, c -> true) != null);
		return onEdt(() -> find(type, c -> true));
	}

	/** Presses the button with the id in any open window, on the event thread. */
	public static void press(Enum<?> id) throws Exception {
		onEdt(() -> {
			((AbstractButton) widget(id)).doClick();
			return null;
		});
	}

	/** Presses the showing button with the name, on the event thread. */
	public static void press(String name) throws Exception {
		onEdt(() -> {
			find(AbstractButton.class, b -> name.equals(b.getName())).doClick();
			return null;
		});
	}

	/** The message of the dialog of the type that opened, answered with its button. */
	public static <D extends ZentaviaAbstractDialog> String answer(Class<D> type, Enum<?> button) throws Exception {
		D dialog = showing(type);
		return onEdt(() -> {
			((AbstractButton) ZentaviaRedrawable.getWidget(button, dialog)).doClick();
			return dialog.getMessage();
		});
	}

	public static <T> T onEdt(Callable<T> task) throws Exception {
		AtomicReference<T> result = new AtomicReference<>();
		AtomicReference<Exception> failure = new AtomicReference<>();
		SwingUtilities.invokeAndWait(() -> {
			try {
				result.set(task.call());
			} catch (Exception e) {
				failure.set(e);
			}
		});
		if (failure.get() != null) {
			throw failure.get();
		}
		return result.get();
	}

	public static void flushEdt() throws Exception {
		onEdt(() -> null);
	}

	/** The screen's table showing the product, its row in row[0]; on the event thread. */
	public static EntriesTable screenTable(String product, int[] row) {
		for (EntriesView.Id id : Arrays.copyOfRange(EntriesView.Id.values(), 1, 4)) {
			EntriesTable table = widget(id);
			for (int r = 0; r < table.getRowCount(); r++) {
				if (product.equals(cell(table, r, COLUMNS.PRODUCT))) {
					row[0] = r;
					return table;
				}
			}
		}
		return null;
	}

	/** The text a screen table shows in a cell; on the event thread. */
	public static String cell(EntriesTable table, int row, ZentaviaTableColumn column) {
		return String.valueOf(table.getCellRenderer().getLabels().getValue(table.getValueAt(row), column(column)));
	}

	/** The text the screen shows in a cell of the product's row; on the event thread. */
	public static String screenCell(String product, ZentaviaTableColumn column) {
		int[] row = new int[1];
		EntriesTable table = screenTable(product, row);
		return cell(table, row[0], column);
	}

	/** The index of one of the screen's columns. */
	public static int column(ZentaviaTableColumn column) {
		return Arrays.asList(COLUMNS.COLUMNS).indexOf(column);
	}

	/** Mouse events on a cell of the table, sent to the target (the table or its editor); later on the event thread, as a dialog may open. */
	public static void mouse(Component target, JTable table, int row, int column, int clicks, int... ids) throws Exception {
		SwingUtilities.invokeLater(() -> {
			Rectangle cell = table.getCellRect(row, column, true);
			for (int id : ids) {
				target.dispatchEvent(new MouseEvent(target, id, System.currentTimeMillis(), 0, cell.x + cell.width / 2, cell.y + cell.height / 2,
						clicks, false, MouseEvent.BUTTON1));
			}
		});
		flushEdt();
	}

	/** A press, release and click on a cell of the table, as the mouse gives them; later on the event thread, as a dialog may open. */
	public static void click(JTable table, int row, int column, int clicks) throws Exception {
		mouse(table, table, row, column, clicks, MouseEvent.MOUSE_PRESSED, MouseEvent.MOUSE_RELEASED, MouseEvent.MOUSE_CLICKED);
	}

	/** A press, release and click on the product's cell in the screen, as a user clicks it. */
	public static void clickScreen(String product, ZentaviaTableColumn column, int clicks) throws Exception {
		int[] row = new int[1];
		EntriesTable table = onEdt(() -> screenTable(product, row));
		click(table, row[0], column(column), clicks);
	}

	/**
	 * Clicks the cell of the table, types the text into the cell's editor and presses Enter; the release of Enter goes to the
	 * table, where the focus goes once the edit ends.
	 */
	public static void typeInCell(JTable table, int row, int column, String text) throws Exception {
		click(table, row, column, 1);
		await("the cell editor", () -> table.isEditing() && table.getEditorComponent().hasFocus());
		SwingUtilities.invokeLater(() -> {
			Component field = table.getEditorComponent();
			((JTextField) field).setText(text);
			field.dispatchEvent(new KeyEvent(field, KeyEvent.KEY_PRESSED, System.currentTimeMillis(), 0, KeyEvent.VK_ENTER, '\n'));
			table.dispatchEvent(new KeyEvent(table, KeyEvent.KEY_RELEASED, System.currentTimeMillis(), 0, KeyEvent.VK_ENTER, '\n'));
		});
		flushEdt();
	}

	/** The messages that start with the prefix, logged from now on anywhere in this JVM; a handler on the root logger adds them. */
	public static List<String> logged(String prefix) {
		List<String> messages = new CopyOnWriteArrayList<>();
		Logger.getLogger("").addHandler(new Handler() {
			@Override
			public void publish(LogRecord record) {
				if (record.getMessage() != null && record.getMessage().startsWith(prefix)) {
					messages.add(record.getMessage());
				}
			}

			@Override
			public void flush() {
			}

			@Override
			public void close() {
			}
		});
		return messages;
	}

	/**
	 * Waits until the condition holds, checked on the event thread; fails after 20 seconds. A condition that throws a
	 * RuntimeException, as on a component that is not there yet, does not hold yet; the last one goes with the failure.
	 */
	public static void await(String what, BooleanSupplier condition) throws Exception {
		long until = System.nanoTime() + TimeUnit.MILLISECONDS.toNanos(WAIT_MILLIS);
		RuntimeException last = null;
		while (true) {
			try {
				if (onEdt(condition::getAsBoolean)) {
					return;
				}
			} catch (RuntimeException e) {
				last = e;
			}
			if (System.nanoTime() > until) {
				throw new AssertionError("timed out waiting for " + what, last);
			}
			Thread.sleep(50);
		}
	}
}
