package com.zentavia.dx.client.loader;

import static org.junit.jupiter.api.Assertions.assertNotNull;

import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.event.WindowEvent;
import java.lang.reflect.Field;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Supplier;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import javax.swing.AbstractButton;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.zentavia.client.framework.settings.SettingsModel;
import com.zentavia.client.gui.MyProfile;
import com.zentavia.client.gui.swing.settings.Settings;
import com.zentavia.comm.CommConstants;
import com.zentavia.comm.ISessionListener;
import com.zentavia.comm.Session;
import com.zentavia.comm.client.Client;
import com.zentavia.comm.msg.AppObject;
import com.zentavia.comm.msg.AppType;
import com.zentavia.comm.msg.Message;
import com.zentavia.dx.client.loader.loader.LoaderController;
import com.zentavia.dx.client.loader.loader.LoaderView;
import com.zentavia.dx.client.loader.settings.DxQuoteEventLoaderSettingsKnowledge;
import com.zentavia.htx.common.dto.MarketDepth;
import com.zentavia.htx.common.dto.Quote;
import com.zentavia.htx.common.dto.QuoteDirection;
import com.zentavia.htx.common.dto.QuoteEvent;
import com.zentavia.service.GenericServiceBus;
import com.zentavia.util.CommonUtil;

import stubs.server.StandInServer;

/** The loader's Time Scale field sets the target server's time scale, and closing the loader sets it back to 1 (L4). */
class QuoteEventLoaderTimeScaleTest {

	@TempDir
	Path home_;

	/** What the loader and the stand-in servers log. */
	private final List<String> logged_ = new CopyOnWriteArrayList<>();
	private final Logger[] loggers_ = { Logger.getLogger(LoaderController.class.getName()), Logger.getLogger(StandInServer.class.getName()) };

	@Test
	void timeScaleIsSetOnTheTargetAndResetOnClose() throws Exception {
		Handler handler = new Handler() {
			@Override public void publish(LogRecord record) { logged_.add(record.getMessage()); }
			@Override public void flush() {}
			@Override public void close() {}
		};
		for (Logger logger : loggers_) logger.addHandler(handler);
		String userHome = System.getProperty("user.home");
		System.setProperty("user.home", home_.toString());
		StandInServer source = StandInServer.start(0, null);
		StandInServer target = StandInServer.start(0, null);
		Client trader = new Client();
		try {
			// a quote on the source, so that the replay connects its trader to the target
			List<Object> pushed = new CopyOnWriteArrayList<>();
			Session session = trader.authenticate("localhost", source.getPort(), false, "trader1", CommonUtil.md5("trader1"), "Trader", null,
					new ISessionListener() {
						@Override public void sessionCreated(Session s) {}
						@Override public void processAppObject(AppObject o, Session s) { pushed.add(o.getData()); }
						@Override public void sessionClosed(Session s) {}
					}, false, AppType.Trader);
			await(() -> pushed.stream().anyMatch(o -> o instanceof List && !((List<?>) o).isEmpty() && ((List<?>) o).get(0) instanceof MarketDepth) ? true : null);
			Quote quote = new Quote();
			quote.setProductId(1L);
			quote.setDir(QuoteDirection.B);
			quote.setPrice(99.5);
			quote.setDisplayQty(5.0);
			quote.setOrigClOrdId("scale-1");
			session.send(new Message(Message.Type.APP_OBJ, new AppObject(AppObject.Type.Quote, quote)));
			assertNotNull(await(() -> pushed.stream().anyMatch(QuoteEvent.class::isInstance) ? true : null));

			// the loader as its main joins it, with server.host=SOURCE,TARGET
			MyProfile.initialize(CommConstants.Domain.Broker);
			Settings.setTestServerHosts(new ArrayList<>(List.of("localhost:" + source.getPort(), "localhost:" + target.getPort())));
			ClientController controller = new ClientController(
					new SettingsModel<>(MyProfile.myPropertyFilename(), new DxQuoteEventLoaderSettingsKnowledge()));
			new GenericServiceBus().register(controller);
			controller.start();
			LoaderView view = await(() -> showing(LoaderView.class));
			click(view, "btnImport_");
			LoaderController loader = field(view, "controller_");
			await(() -> loader.getModel().getUserRole("trader1") == CommConstants.Domain.Trader ? true : null);

			SwingUtilities.invokeAndWait(() -> {
				JTextField scale = field(view, "txtSpeed_");
				scale.setText("5");
				scale.postActionEvent();
				((AbstractButton) field(view, "btnOk_")).doClick();
			});
			click(view, "btnStart_");
			String sent = "Time scale of localhost:" + target.getPort() + " set to ";
			assertNotNull(await(() -> logged_.contains(sent + "5") && logged_.contains("Time scale set to 5") ? true : null),
					"the target was not set to 5: " + logged_);

			SwingUtilities.invokeAndWait(() -> {
				Frame main = (Frame) SwingUtilities.getAncestorOfClass(Frame.class, view);
				main.dispatchEvent(new WindowEvent(main, WindowEvent.WINDOW_CLOSING));
			});
			assertNotNull(await(() -> logged_.contains(sent + "1") && logged_.contains("Time scale set to 1") ? true : null),
					"the target was not reset to 1 on close: " + logged_);
		} finally {
			for (Logger logger : loggers_) logger.removeHandler(handler);
			trader.close();
			source.stop();
			target.stop();
			System.setProperty("user.home", userHome);
		}
	}

	private static <T> T await(Supplier<T> what) throws InterruptedException {
		long until = System.currentTimeMillis() + 15_000;
		while (System.currentTimeMillis() < until) {
			T found = what.get();
			if (found != null) return found;
			Thread.sleep(20);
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
}
