/*
 * TimerTask that sends a LOGIN request using the username and password stored in the controller's
 * settings. It is scheduled by ClientController when an auto login is due.
 */
package com.zentavia.dx.client.trader;

import com.zentavia.client.events.ClientRequest;
import com.zentavia.client.gui.swing.settings.Settings;
import com.zentavia.comm.msg.AppType;
import com.zentavia.constants.CommonProperty;

import java.util.TimerTask;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

class AutoLoginClientTimer extends TimerTask {

	private final Logger log_ = LoggerFactory.getLogger(getClass());

	private final ClientController controller_;

	AutoLoginClientTimer(ClientController controller) {
		controller_ = controller;
	}

	@Override
	public void run() {
		// Any failure is caught and logged, because an exception escaping run would kill the
		// java.util.Timer thread.
		try {
			log_.info("Executing auto login");
			ClientRequest cr = new ClientRequest(ClientRequest.Action.LOGIN);
			cr.setData("username", controller_.settings().getStringProperty(CommonProperty.username));
			cr.setData("password", controller_.settings().getStringProperty(CommonProperty.password));
			// The login names the Excel trader application when Excel is allowed, and the plain
			// trader application otherwise.
			if (Settings.ALLOW_EXCEL) {
				cr.setData("app", AppType.ExcelTrader);
			} else {
				cr.setData("app", AppType.Trader);
			}
			// The debug flag travels as the text "true" or "false" rather than as a Boolean.
			cr.setData("debug", Boolean.toString(Settings.DEBUG));
			controller_.send(cr);
		}
		catch (Exception e) {
			log_.error("Problem executing auto login ", e);
		}
	}

}
