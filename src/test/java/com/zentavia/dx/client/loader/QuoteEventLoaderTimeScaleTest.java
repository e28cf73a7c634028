package com.zentavia.dx.client.loader;

import static com.zentavia.dx.client.loader.LoaderWindow.click;
import static com.zentavia.dx.client.loader.LoaderWindow.field;

import java.awt.Frame;
import java.awt.event.WindowEvent;
import java.nio.file.Path;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.zentavia.comm.msg.AppObject;
import com.zentavia.dx.client.loader.loader.LoaderView;
import com.zentavia.dx.client.trader.Counterparty;
import com.zentavia.dx.client.trader.TraderClient;
import com.zentavia.htx.common.dto.QuoteDirection;

import stubs.server.StandInServer;

/** The loader's Time Scale field sets the target server's time scale, and closing the loader sets it back to 1 (L4). */
class QuoteEventLoaderTimeScaleTest {

	@TempDir
	Path home_;

	@Test
	void timeScaleIsSetOnTheTargetAndResetOnClose() throws Exception {
		// what the loader and the stand-in servers log
		List<String> logged = TraderClient.logged("");
		// user.home points at the temp directory so the loader's settings land there; restored in
		// finally.
		String userHome = System.getProperty("user.home");
		System.setProperty("user.home", home_.toString());
		StandInServer source = StandInServer.start(0, null);
		StandInServer target = StandInServer.start(0, null);
		try (Counterparty trader = new Counterparty(source, "trader1")) {
			// a quote on the source, so that the replay connects its trader to the target
			trader.quote(1L, QuoteDirection.B, 99.5, 5.0);
			// Any QuoteEvent echo means the quote is on the source and will be imported.
			trader.await(AppObject.Type.QuoteEvent, event -> true);

			// the loader as its main joins it, with server.host=SOURCE,TARGET
			LoaderView view = LoaderWindow.startAndImport(source, target);
			TraderClient.onEdt(() -> {
				// Typing and OK run on the event thread; onEdt needs a value, hence the null.
				LoaderWindow.type(view, "txtSpeed_", "5");
				((AbstractButton) field(view, "btnOk_")).doClick();
				return null;
			});
			click(view, "btnStart_");
			// Both lines are required: the loader's names the target port, and "Time scale set to"
			// is the server's, so the value was sent and applied.
			String sent = "Time scale of localhost:" + target.getPort() + " set to ";
			TraderClient.await("the target set to 5", () -> logged.contains(sent + "5") && logged.contains("Time scale set to 5"));

			SwingUtilities.invokeAndWait(() -> {
				Frame main = (Frame) SwingUtilities.getAncestorOfClass(Frame.class, view);
				// WINDOW_CLOSING is what a user's close sends; it is the path that resets the
				// scale to 1.
				main.dispatchEvent(new WindowEvent(main, WindowEvent.WINDOW_CLOSING));
			});
			TraderClient.await("the target reset to 1 on close", () -> logged.contains(sent + "1") && logged.contains("Time scale set to 1"));
		} finally {
			source.stop();
			target.stop();
			System.setProperty("user.home", userHome);
		}
	}
}
