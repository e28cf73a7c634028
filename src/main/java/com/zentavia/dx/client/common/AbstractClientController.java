/*
 * Base controller that handles client requests, client events and server commands delivered
 * through ApplicationController. It tracks the currently selected market entry. It turns server
 * commands and network status into actions: forced shutdown, position reset, log upload or a
 * garbage collection run. Shutdown itself is left to the subclass. shuttingDown_ stops a
 * connection-closed event from starting a second shutdown. start sends the colour and font refresh
 * requests, then the started and login-open events, in that order.
 */
package com.zentavia.dx.client.common;

import com.zentavia.client.ApplicationController;
import com.zentavia.client.events.ClientEvent;
import com.zentavia.client.events.ClientRequest;
import com.zentavia.client.events.ClientRequestUtil;
import com.zentavia.client.events.CommEvent;
import com.zentavia.client.gui.MyProfile;
import com.zentavia.client.gui.swing.settings.ISettingsModel;
import com.zentavia.client.log.ZentaviaErrorHandler;
import com.zentavia.client.model.obj.Command;
import com.zentavia.client.model.obj.MarketEntry;
import com.zentavia.comm.CommConstants;
import com.zentavia.comm.NetworkStatus;
import com.zentavia.comm.dto.dx.CommandName;
import com.zentavia.dx.client.common.main.AbstractMainController;
import com.zentavia.profiling.MachineStats;
import com.zentavia.util.CommonUtil;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;

public abstract class AbstractClientController extends ApplicationController {

	/**
	 * Dereferenced without a null check on SHOW_MESSAGE, so a subclass must set it before such
	 * requests arrive.
	 */
	protected AbstractMainController mainController_;
	protected MarketEntry marketEntry_;
	/**
	 * Only read here; while true, a connection-closed event no longer calls shutdown.
	 */
	protected boolean shuttingDown_;

	protected AbstractClientController(final ISettingsModel settingsModel) {
		super(settingsModel);
	}

	@Override
	public void onRequest(final ClientRequest cr) {
		if (cr.getAction() == ClientRequest.Action.MARKET_VIEW_FOCUS) {

			// Nothing is sent when no entry is selected or the entry has no market name.
			if (marketEntry_ != null && marketEntry_.getMarketName() != null) {
				send(ClientRequestUtil.createShowCursor(marketEntry_.getMarketName()));
			}

		} else if (cr.getAction() == ClientRequest.Action.SHOW_MESSAGE) {
			// The request data is cast to String, so any other payload type throws
			// ClassCastException.
			mainController_.showMessage((String) cr.getData());
		}
	}

	@Override
	public void onEvent(final ClientEvent ce) {
		if (ce.getAction() == ClientEvent.Action.MARKET_ENTRY_SELECTED
				|| ce.getAction() == ClientEvent.Action.MARKET_ENTRY_MOVED) {
			// The old entry is always cleared first. The field changes only when the data is a
			// MarketEntry. With any other payload the same entry is cleared and then flagged
			// selected again, so at most one entry stays selected.
			if (marketEntry_ != null) {
				marketEntry_.setSelected(false);
			}

			if (ce.getData() instanceof MarketEntry) {
				marketEntry_ = (MarketEntry) ce.getData();
			}

			if (marketEntry_ != null) {
				marketEntry_.setSelected(true);
			}
		} else if (ce.getAction() == ClientEvent.Action.CONNECTION_CLOSED && !shuttingDown_) {
			shutdown(CommConstants.CONNECTION_CLOSE_MESSAGE);
		}
	}

	@Override
	public void onEvent(final CommEvent ce) {
		if (ce.getAction() == CommEvent.Action.COMMAND) {

			// COMMAND events must carry a Command; the name decides the action, and names not
			// matched below are ignored.
			Command command = (Command) ce.getData();
			if (command.getName() == CommandName.close) {
				// this will trigger force close on the client
				log_.info("Going to force close the client");
				final String message = "The Zentavia application has received a maintenance request from the server. Please re-launch the application.";
				shutdown(message);
			} else if (command.getName() == CommandName.resetPosition) {
				send(new ClientRequest(ClientRequest.Action.RESET));
			} else if (command.getName() == CommandName.log) {
				// server request to pull the log
				handlePulledLogging(command);
			} else if (command.getName() == CommandName.gc) {
				runGc();
			}
		} else if (ce.getAction() == CommEvent.Action.NETWORK_STATUS) {
			NetworkStatus status = (NetworkStatus) ce.getData();
			// Only STALE triggers shutdown; every other status is ignored.
			if (status == NetworkStatus.STALE) {
				shutdown(CommConstants.NETWORK_STATUS_MESSAGE);
			}
		}
	}

	/**
	 * Builds a report from a header, the crash report and the property file, compresses it and
	 * sends it as DEMAND_LOG. On any exception it still sends a compressed failure message, so the
	 * server gets a reply either way.
	 */
	private void handlePulledLogging(final Command command) {
		try {
			StringBuilder sb = pulledLogHeader(command);

			String exception = loadExceptionFile();
			// A report equal to "Error" is replaced by a notice line instead of being appended.
			if (exception.equals("Error")) {
				sb.append("------- NO ACCESS TO MAKE REPORTS -------\n");
			} else {
				sb.append(exception);
			}

			// include the property file as well
			{
				loadPropertyFile(sb);
			}

			log_.info("The log is prepared and we are going to be sending it after we compress it");
			send(new ClientRequest(ClientRequest.Action.DEMAND_LOG, CommonUtil.compress(sb.toString())));

		} catch (final Exception e) {
			log_.info("Pulling log has failed with message |{}|", e.getMessage());
			send(new ClientRequest(ClientRequest.Action.DEMAND_LOG,
					CommonUtil.compress("Failed pulling log with exception |" + e.getMessage() + "|")));
		}
	}

	/**
	 * Logs machine statistics before and after System.gc so the two readings can be compared;
	 * System.gc only asks the JVM to collect.
	 */
	private void runGc() {
		log_.info("Data before running gc");
		MachineStats.readData();

		System.gc();

		log_.info("Data after running gc");
		MachineStats.readData();
	}

	private StringBuilder pulledLogHeader(final Command command) {
		StringBuilder sb = new StringBuilder("#pulled#\n");
		// Example: data [a, "x7"] gives "#pulled#\n#x7#\n#<domain>#" followed by system info. Only
		// the second item is used. Null data or fewer than two items gives "#unknown#" with no
		// domain line.
		if (command.getData() != null && command.getData().size() >= 2) {
			sb.append("#").append(command.getData().get(1)).append("#\n");
			sb.append("#").append(MyProfile.getInstance().getDomain()).append("#");
		} else {
			sb.append("#").append("unknown").append("#");
		}
		sb.append(ZentaviaErrorHandler.getSystemInfo(CommConstants.getVersionNumber()));
		return sb;
	}

	private String loadExceptionFile() {
		return ZentaviaErrorHandler.getHandler().createReport();
	}
	
	/**
	 * Appends the property file between marker lines. On a read error it logs and leaves whatever
	 * was already appended, possibly an opening marker without its closing one.
	 */
	private void loadPropertyFile(final StringBuilder sb) {
		try {
			File propFile = new File(MyProfile.myPropertyFilename());
			BufferedReader br = new BufferedReader(new FileReader(propFile));
			sb.append("vvvvvvvvvvvvvvvvvvvvvvvvvvv PROPERTIES vvvvvvvvvvvvvvvvvvvvvvvvvvvv\n");
			String thisLine;
			while ((thisLine = br.readLine()) != null) {
				sb.append(thisLine).append("\n");
			}
			br.close();
			sb.append("\n^^^^^^^^^^^^^^^^^^^^^^^^^^^ PROPERTIES ^^^^^^^^^^^^^^^^^^^^^^^^^^^^\n");
		} catch (Exception ioe) {
			log_.error("Got IOException when trying to read properties file.", ioe);
		}
	}
	
	/**
	 * Subclass-defined shutdown that shows or uses the given message; called for server close,
	 * stale network and closed connection.
	 */
	protected abstract void shutdown(final String message);

	public void start() {
		try {
			send(new ClientRequest(ClientRequest.Action.REFRESH_COLORS));
			send(new ClientRequest(ClientRequest.Action.REFRESH_FONTS));
			send(new ClientEvent(ClientEvent.Action.STARTED));
			send(new ClientEvent(ClientEvent.Action.LOGIN_OPEN));
		} catch (Exception e) {
			log_.error("Client got exception.", e);
			// Any failure while sending the startup messages ends the process with exit status 0.
			System.exit(0);
		}
	}
}
