/*
 * Starts the Swing trader client. main sets rendering options and loads fonts before any window
 * exists, then hands the trader settings catalogue to the inherited start. loadComponents builds
 * the ClientController and registers it on the service bus before starting it.
 */
package com.zentavia.dx.client.trader;

import com.zentavia.client.FontLoader;
import com.zentavia.client.framework.settings.SettingsModel;
import com.zentavia.client.gui.MyProfile;
import com.zentavia.client.gui.swing.widgets.WidgetProperties;
import com.zentavia.dx.client.common.AbstractApplication;
import com.zentavia.dx.settings.knowledge.SwingTraderSettingsKnowledge;
import com.zentavia.service.GenericServiceBus;
import com.zentavia.settings.knowledge.SettingsKnowledge;

public class Application extends AbstractApplication {

	public static void main(String[] args) {
		// Anti-aliasing properties only take effect if they are set before Swing initialises its
		// toolkit.
		System.setProperty("awt.useSystemAAFontSettings", "on"); //$NON-NLS-1$ //$NON-NLS-2$
		System.setProperty("swing.aatext", "true"); //$NON-NLS-1$ //$NON-NLS-2$
		FontLoader.loadFonts();
		// This static flag is set before any widget is built, so every trader button is drawn
		// without a border.
		WidgetProperties.DRAW_BUTTON_BORDER = false;
		Application application = new Application();
		application.init(args);
		application.start(new SwingTraderSettingsKnowledge());
	}

	@Override
	protected void loadComponents(GenericServiceBus controller, SettingsKnowledge settingsKnowledge) throws Exception {
		// The settings model is backed by the user's profile property file and by the catalogue
		// that start received.
		ClientController clientController = new ClientController(new SettingsModel<>(MyProfile.myPropertyFilename(), settingsKnowledge));
		controller.register(clientController);
		clientController.start();
	}
}
