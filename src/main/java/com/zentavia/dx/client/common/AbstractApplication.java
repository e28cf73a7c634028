/*
 * Bootstraps the Swing client in two phases. init parses the command-line arguments and sets
 * process-wide defaults: the DateHelper time zone, the uncaught exception handler and a US English
 * locale. It then configures logging and the Metal look and feel and copies the parsed values into
 * the static Settings fields. start ends the timing milestone opened in init and hands a new
 * GenericServiceBus to the subclass's loadComponents. init must therefore run before start. Each
 * phase catches and logs its own exceptions, so a failure skips the rest of that phase without
 * stopping the program.
 */
package com.zentavia.dx.client.common;

import com.zentavia.client.ApplicationArgReader;
import com.zentavia.client.ApplicationArgs;
import com.zentavia.client.gui.MyProfile;
import com.zentavia.client.gui.swing.settings.Settings;
import com.zentavia.client.log.ClientLogUtil;
import com.zentavia.client.log.ZentaviaErrorHandler;
import com.zentavia.comm.CommConstants;
import com.zentavia.config.ConfigContext;
import com.zentavia.service.GenericServiceBus;
import com.zentavia.settings.knowledge.SettingsKnowledge;
import com.zentavia.util.DateHelper;
import com.zentavia.util.Milestone;

import java.awt.Toolkit;
import java.beans.PropertyChangeListener;
import java.util.Locale;

import javax.swing.UIManager;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public abstract class AbstractApplication {
	
	private final static Logger log_ = LoggerFactory.getLogger(AbstractApplication.class);
	/**
	 * Milestone key shared by init and start; both use the same constant so the start and end
	 * calls pair up.
	 */
	private final static String CONTEXT = "Client " + CommConstants.getVersionNumber();

	protected void init(final String[] args) {
		DateHelper.TIME_ZONE = "Canada/Eastern";
		Thread.setDefaultUncaughtExceptionHandler(ZentaviaErrorHandler.getHandler());
		Locale.setDefault(new Locale("en", "US"));
		// Arguments are parsed before logging is set up because the environment they carry selects
		// the ConfigContext used for logging.
		ApplicationArgs applicationArg = ApplicationArgReader.parseApplicationArgs(args);
		ClientLogUtil.initWithConfigContext(ConfigContext.client(applicationArg.getEnvironment()));

		try {
			UIManager.setLookAndFeel("javax.swing.plaf.metal.MetalLookAndFeel");

			String aaFontSetting = "awt.useSystemAAFontSettings";
			log_.info("Value for " + aaFontSetting + " is " + System.getProperty(aaFontSetting));

			String aaListenerToIgnore = "awt.font.desktophints";
			Toolkit tk = Toolkit.getDefaultToolkit();
			// Detaches every listener registered on the default Toolkit for the desktop font hints
			// property, so those listeners no longer receive changes to it.
			for (final PropertyChangeListener propertyChangeListener : tk.getPropertyChangeListeners(aaListenerToIgnore)) {
				tk.removePropertyChangeListener(aaListenerToIgnore, propertyChangeListener);
			}

			// Logs the antialiasing property again whenever the look and feel or UI is replaced
			// later, recording which source made the change.
			UIManager.addPropertyChangeListener(evt -> {
				if (evt.getPropertyName().equals("lookAndFeel") || evt.getPropertyName().equals("UI")) {
					String aaFont = "awt.useSystemAAFontSettings";
					log_.info("Value for " + aaFont + " is " + System.getProperty(aaFont));
					log_.warn(evt.getSource() + " changed LAF value from " + evt.getOldValue() + " to "
							+ evt.getNewValue());
				}
			});
		} catch (Exception e) {
			// If any step in this block throws, the steps after it are skipped, including the
			// listener setup, and the client keeps its default look and feel.
			log_.error("We were not able to set custom LAF", e);
		}

		ConfigContext.client(applicationArg.getEnvironment())
				.lightDump(LoggerFactory.getLogger(AbstractApplication.class));

		try {
			// Opens the milestone that start closes.
			Milestone.start(CONTEXT);

			MyProfile.initialize(applicationArg.getDomain());

			// Boolean.parseBoolean yields false for null or any text other than "true" in any
			// case.
			Settings.DEBUG = Boolean.parseBoolean(applicationArg.getDebug());
			Settings.ENV = applicationArg.getEnv();
			Settings.PROP_SUFFIX = applicationArg.getPropSuffix();
			Settings.HOSTS = applicationArg.getHosts();
			// The first host becomes the initial address; if reading it throws, ALLOW_EXCEL is
			// left unset and the error is only logged.
			Settings.setAddress(Settings.HOSTS.get(0));
			Settings.ALLOW_EXCEL = applicationArg.isAllowExcel();

		} catch (Exception e) {
			log_.error("Exception at the init time.", e);
		}
	}

	protected void start(final SettingsKnowledge settingsKnowledge) {
		try {
			Milestone.end(CONTEXT);

			GenericServiceBus controller = new GenericServiceBus();
			// Any exception from the subclass's loadComponents is caught and logged here, not
			// propagated.
			loadComponents(controller, settingsKnowledge);

		} catch (Exception e) {
			log_.error("We have got an exception at the start.", e);
		}
	}

	/**
	 * Subclass hook that wires the application's components onto the service bus; it is called
	 * once per start.
	 */
	protected abstract void loadComponents(final GenericServiceBus controller, final SettingsKnowledge settingsKnowledge) throws Exception;

}
