package com.zentavia.dx.client.loader;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JTextField;

import com.zentavia.client.framework.settings.SettingsModel;
import com.zentavia.client.gui.MyProfile;
import com.zentavia.client.gui.swing.settings.Settings;
import com.zentavia.comm.CommConstants;
import com.zentavia.dx.client.loader.loader.LoaderController;
import com.zentavia.dx.client.loader.loader.LoaderView;
import com.zentavia.dx.client.loader.settings.DxQuoteEventLoaderSettingsKnowledge;
import com.zentavia.dx.client.trader.TraderClient;
import com.zentavia.service.GenericServiceBus;

import stubs.server.StandInServer;

/** The loader's window, joined as its main joins it between two stand-in servers, and driven through its fields and buttons. */
final class LoaderWindow {

	private LoaderWindow() {
	}

	/** Starts the loader as its main does with server.host=SOURCE,TARGET, and imports today from the source. */
	static LoaderView startAndImport(StandInServer source, StandInServer target) throws Exception {
		// The profile is set before the settings model reads its property file name.
		MyProfile.initialize(CommConstants.Domain.Broker);
		// The first host is the source, the second the target.
		Settings.setTestServerHosts(new ArrayList<>(List.of("localhost:" + source.getPort(), "localhost:" + target.getPort())));
		ClientController controller = new ClientController(
				new SettingsModel<>(MyProfile.myPropertyFilename(), new DxQuoteEventLoaderSettingsKnowledge()));
		// Registered on the bus before start.
		new GenericServiceBus().register(controller);
		controller.start();
		LoaderView view = TraderClient.showing(LoaderView.class);
		// Imports today from the source.
		click(view, "btnImport_");
		// the users, and so the domain each trader logs in to the target with, come with the source's push
		LoaderController loader = field(view, "controller_");
		TraderClient.await("the source's users", () -> loader.getModel().getUserRole("trader1") == CommConstants.Domain.Trader);
		return view;
	}

	/** A field of the view, as its widgets and controller are kept. */
	@SuppressWarnings("unchecked")
	static <T> T field(Object owner, String name) {
		try {
			// getDeclaredField finds only fields declared in the owner's own class, not inherited
			// ones.
			Field field = owner.getClass().getDeclaredField(name);
			// The view keeps its widgets and controller in private fields.
			field.setAccessible(true);
			return (T) field.get(owner);
		} catch (ReflectiveOperationException e) {
			// A missing field or a failed read turns into an unchecked failure.
			throw new IllegalStateException(e);
		}
	}

	/** Presses the view's button, on the event thread. */
	static void click(Object owner, String button) throws Exception {
		TraderClient.onEdt(() -> {
			((AbstractButton) field(owner, button)).doClick();
			return null;
		});
	}

	/** Types the text and presses Enter, which the number fields take their value on; on the event thread. */
	static void type(Object owner, String name, String text) {
		JTextField field = field(owner, name);
		field.setText(text);
		// Fires the field's action listeners as Enter would.
		field.postActionEvent();
	}
}
