/*
 * Entry point for the quote event loader. main chooses a mode from the arguments: with a date it
 * sets the static script_ flag and script parameters and appends fixed settings arguments,
 * otherwise it requires a server host list and stores it in Settings. It then initialises the
 * application and starts it with the loader's settings knowledge. ClientController.init reads
 * script_, and main sets that flag before init(args) runs.
 */
package com.zentavia.dx.client.loader;

import com.zentavia.client.framework.settings.SettingsModel;
import com.zentavia.client.gui.MyProfile;
import com.zentavia.client.gui.swing.settings.Settings;
import com.zentavia.dx.client.common.AbstractApplication;
import com.zentavia.dx.client.loader.settings.DxQuoteEventLoaderSettingsKnowledge;
import com.zentavia.service.GenericServiceBus;
import com.zentavia.settings.knowledge.SettingsKnowledge;
import com.zentavia.util.start.ArgumentReader;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class QuoteEventLoader extends AbstractApplication {

	/**
	 * Read by ClientController.init to skip the automatic login step.
	 */
	public static boolean script_ = false;
	public static String DATE_;
	public static String START_;
	public static String END_;
	public static String SOURCE_ = "localhost";
	public static String TARGET_ = "localhost";
	public static int SCALE_ = 1;

	public QuoteEventLoader() {
		// do nothing
	}

	public static void main(String[] args) {

		QuoteEventLoader quoteEventLoader = new QuoteEventLoader();
		ArgumentReader argReader = new ArgumentReader(args);

		if (argReader.getParamCount("date") > 0) {
			script_ = true;
			DATE_ = argReader.getParam("date");

			// The extra arguments go only into the args passed to init; argReader was built from
			// the original array and does not see them.
			ArrayList<String> arglist = new ArrayList<String>(Arrays.asList(args));
			arglist.add("userType=loadtester");
			arglist.add("propSuffix=load");
			arglist.add("server.host=localhost");
			args = arglist.toArray(new String[0]);

			if (argReader.getParamCount("source") > 0)
				SOURCE_ = argReader.getParam("source");

			if (argReader.getParamCount("target") > 0)
				TARGET_ = argReader.getParam("target");

			// A scale that is not an integer throws NumberFormatException and stops startup.
			if (argReader.getParamCount("scale") > 0)
				SCALE_ = Integer.parseInt(argReader.getParam("scale"));

			if (argReader.getParamCount("start") > 0)
				START_ = argReader.getParam("start");

			if (argReader.getParamCount("end") > 0)
				END_ = argReader.getParam("end");

		} else {

			List<String> testServerHosts = argReader.getParamList("server.host");
			if (testServerHosts == null || testServerHosts.isEmpty())
				throw new RuntimeException(
						"You should specify at least one testServerHost through testServerHosts parameter");

			// Only the first server.host value is used, and it is split on commas, so
			// server.host=a,b yields hosts a and b.
			String[] hosts = testServerHosts.get(0).split(",");
			List<String> hostList = new ArrayList<String>();
			Collections.addAll(hostList, hosts);
			Settings.setTestServerHosts(hostList);

		}

		quoteEventLoader.init(args);
		quoteEventLoader.start(new DxQuoteEventLoaderSettingsKnowledge());
	}

	@Override
	protected void loadComponents(GenericServiceBus controller, SettingsKnowledge settingsKnowledge) throws Exception {
		//create and start app specific main controller
		ClientController clientController = new ClientController(
				new SettingsModel<>(MyProfile.myPropertyFilename(), settingsKnowledge));
		// The controller is registered before start(), which sends the STARTED event.
		controller.register(clientController);
		clientController.start();
	}
}
