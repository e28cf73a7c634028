/*
 * Logs trader1 in once and sends synthetic key presses through the keyboard focus manager, as a
 * real key would pass its dispatchers. Both tests share the main window and set their own starting
 * state, since no method order is fixed: one moves it away from the top left, the other stretches
 * it beyond its preferred size. Each effect is polled for, since handling may happen later on the
 * event thread.
 */
package com.zentavia.dx.client.trader;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;

import java.awt.Dimension;
import java.awt.KeyboardFocusManager;
import java.awt.Point;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.nio.file.Path;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.zentavia.client.events.ClientRequest;
import com.zentavia.client.framework.meta.Window;

import stubs.server.StandInServer;

/** The global keys Ctrl+R, Ctrl+F5, Shift+F5 and Ctrl+Backspace (I1). */
class KeyboardListenerTest {

	@TempDir
	static Path home_;
	private static StandInServer server_;
	private static TraderClient client_;
	private static Window main_;

	@BeforeAll
	static void start() throws Exception {
		server_ = StandInServer.start(0, null);
		client_ = TraderClient.start(server_, home_);
		client_.login("trader1", "trader1");
		main_ = TraderClient.onEdt(() -> TraderClient.window("Main"));
	}

	@AfterAll
	static void stop() {
		server_.stop();
	}

	@Test
	void ctrlRPutsTheWindowsBackTopLeft() throws Exception {
		TraderClient.onEdt(() -> {
			// Away from 100,100, so reaching that point proves the key moved it.
			main_.setLocation(300, 250);
			return null;
		});
		press(main_, InputEvent.CTRL_DOWN_MASK, KeyEvent.VK_R);
		TraderClient.await("the main window at 100,100", () -> main_.getLocation().equals(new Point(100, 100)));
	}

	@Test
	void shiftF5PacksTheActiveWindowCtrlF5AllOfThemAndCtrlBackspaceClosesIt() throws Exception {
		client_.request(new ClientRequest(ClientRequest.Action.OPEN_VIEW, "Settings", true));
		// Shift+F5 and Ctrl+Backspace act on the active window, so Settings must be active first.
		TraderClient.await("the settings window active", () -> TraderClient.window("Settings") != null && TraderClient.window("Settings").isActive());
		Window settings = TraderClient.onEdt(() -> TraderClient.window("Settings"));
		// Both windows grow by 60x40 past their packed size, so a pack shows as a change; main's
		// stretched size is kept for comparison.
		Dimension stretched = TraderClient.onEdt(() -> {
			settings.setSize(settings.getWidth() + 60, settings.getHeight() + 40);
			main_.setSize(main_.getWidth() + 60, main_.getHeight() + 40);
			return main_.getSize();
		});
		press(settings, InputEvent.SHIFT_DOWN_MASK, KeyEvent.VK_F5);
		TraderClient.await("the settings window packed", () -> settings.getSize().equals(settings.getPreferredSize()));
		// Main still has its stretched size, so only the active window was packed.
		assertEquals(stretched, TraderClient.onEdt(main_::getSize), "Shift+F5 leaves the other windows");

		press(settings, InputEvent.CTRL_DOWN_MASK, KeyEvent.VK_F5);
		TraderClient.await("the main window packed", () -> main_.getSize().equals(main_.getPreferredSize()));
		// Now main has been packed as well.
		assertNotEquals(stretched, TraderClient.onEdt(main_::getSize));

		press(settings, InputEvent.CTRL_DOWN_MASK, KeyEvent.VK_BACK_SPACE);
		TraderClient.await("the settings window closed", () -> !settings.isShowing());
	}

	/** A key press as the focus manager hands it to its key event dispatchers. */
	private static void press(java.awt.Component source, int modifiers, int key) throws Exception {
		// KEY_PRESSED carries no character, hence CHAR_UNDEFINED.
		TraderClient.onEdt(() -> KeyboardFocusManager.getCurrentKeyboardFocusManager()
				.dispatchEvent(new KeyEvent(source, KeyEvent.KEY_PRESSED, System.currentTimeMillis(), modifiers, key, KeyEvent.CHAR_UNDEFINED)));
	}
}
