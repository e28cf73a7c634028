/*
 * Runs the trader client's life cycle. init registers the main, model, communication and audio
 * controllers on the service bus, and requests and events then flow through onRequest and the two
 * onEvent overloads. Logging in starts vitals monitoring and an optional daily logout timer. A
 * logoff tears the client down, schedules the auto login and starts it again. The inherited
 * shuttingDown_ flag makes a second shutdown call a no-op until the flag is cleared.
 */
package com.zentavia.dx.client.trader;

import com.zentavia.calc.HolidayManager;
import com.zentavia.client.audio.SwingTraderSound;
import com.zentavia.client.audio.TraderAudioController;
import com.zentavia.client.business.MarketKnowledge;
import com.zentavia.client.comm.CommunicationController;
import com.zentavia.client.events.ClientEvent;
import com.zentavia.client.events.ClientRequest;
import com.zentavia.client.events.CommEvent;
import com.zentavia.client.gui.DxClientSettings;
import com.zentavia.client.gui.MyProfile;
import com.zentavia.client.gui.swing.settings.ChangedSettings;
import com.zentavia.client.gui.swing.settings.ISettingsModel;
import com.zentavia.client.gui.swing.widgets.ZentaviaTextAreaDialog;
import com.zentavia.client.log.ZentaviaErrorHandler;
import com.zentavia.client.model.ModelController;
import com.zentavia.client.model.obj.BlockMarket;
import com.zentavia.client.model.obj.Command;
import com.zentavia.client.model.obj.InfoMessage;
import com.zentavia.client.model.obj.MarketEntry;
import com.zentavia.client.model.obj.Product;
import com.zentavia.comm.dto.Theme;
import com.zentavia.comm.dto.dx.CommandName;
import com.zentavia.dx.client.common.AbstractClientController;
import com.zentavia.dx.client.trader.main.MainController;
import com.zentavia.dx.settings.DxProperty;
import com.zentavia.profiling.MachineStats;
import com.zentavia.util.CommonUtil;
import com.zentavia.util.DateUtil;

import java.awt.KeyboardFocusManager;
import java.util.Calendar;
import java.util.Timer;

public class ClientController extends AbstractClientController {

	/**
	 * Created only by startLoginTimer, which runs on a restarting shutdown; null before that.
	 */
	private Timer loginTimer_;
	/**
	 * Replaced on every LOGGED_IN event and cancelled by shutdown.
	 */
	private Timer logoutTimer_;

	public ClientController(ISettingsModel model) {
		super(model);
	}

	@Override
	public void onRequest(ClientRequest cr) {
		super.onRequest(cr);

		if (cr.getAction() == ClientRequest.Action.SHUTDOWN) {
			Boolean collectSettings = true;
			if (cr.getData() != null) {
				collectSettings = (Boolean)cr.getData();
			}
			MyProfile.getInstance().userLoggedOut();
			shutdown(collectSettings, false);
		} else if (cr.getAction() == ClientRequest.Action.LOGOFF) {
			MyProfile.getInstance().userLoggedOut();
			shutdown(true, true);
		}
	}

	@Override
	public void onEvent(ClientEvent ce) {
		super.onEvent(ce);
		if (ce.getAction() == ClientEvent.Action.LOGGED_IN) {
			log_.info(ZentaviaErrorHandler.getMemoryInformation());
			startLogoutTimer();
			serviceBus_.startMonitoringVitals();
		} else if (ce.getAction() == ClientEvent.Action.MY_QUOTE_TRANSACTED) {
			MarketKnowledge.Side side = (MarketKnowledge.Side) ce.getData(ClientEvent.Data.SIDE);
			MarketEntry entry = (MarketEntry) ce.getData();

			if (settings().getBooleanProperty(DxProperty.displayNotification)) {
				notifyUser(entry.getProduct(), side);
			}

		} else if (ce.getAction() == ClientEvent.Action.MY_BLOCK_QUOTE_TRANSACTED) {
			MarketKnowledge.Side side = (MarketKnowledge.Side) ce.getData(ClientEvent.Data.SIDE);
			BlockMarket entry = (BlockMarket) ce.getData();

			if (settings().getBooleanProperty(DxProperty.displayNotification)) {
				notifyUser(entry.getProduct(), side);
			}

		} else if (ce.getAction() == ClientEvent.Action.MY_AUCTION_QUOTE_TRANSACTED) {
			MarketKnowledge.Side side = (MarketKnowledge.Side) ce.getData(ClientEvent.Data.SIDE);
			Product product = (Product) ce.getData();

			if (settings().getBooleanProperty(DxProperty.displayNotificationAuction)) {
				notifyUser(product, side);
			}
		}
	}

	/**
	 * Because of this early return, an auction fill is shown only when both displayNotification
	 * and displayNotificationAuction are on. For a buy on alias ABC, the text reads "Your BID for
	 * product [ABC]", a line break, then "has been transacted upon."
	 */
	private void notifyUser(Product product, MarketKnowledge.Side side) {
		if (!settings().getBooleanProperty(DxProperty.displayNotification)) {
			return;
		}
		edtLater(() -> {
			StringBuilder msg = new StringBuilder();
			msg.append("<html>Your ");
			msg.append(side.isBuy() ? "BID" : "OFFER").append(" for product [");
			msg.append(product.getAlias()).append("]<br>");
			msg.append("has been transacted upon.</html>");
			send(new ClientEvent(ClientEvent.Action.NOTIFICATION, msg.toString()));
		});
	}

	@Override
	public void onEvent(CommEvent ce) {
		super.onEvent(ce);

		// Block book messages get block book colours and generic messages the default style; any
		// other message type is dropped.
		if (ce.getAction() == CommEvent.Action.INFO_MESSAGE) {
			InfoMessage msg = (InfoMessage)ce.getData();
			edtLater(() -> {
				if (msg.getMessageType().isBlockBook()) {
					mainController_.showMessage(msg.getMsg(), Theme.Color.BLOCK_BOOK_TABLE_BG, Theme.Color.BLOCK_BOOK_TABLE_FG);
				} else if (msg.getMessageType().isGeneric()) {
					mainController_.showMessage(msg.getMsg());
				}
			});
		}

		if (ce.getAction() == CommEvent.Action.COMMAND) {
			Command command = (Command)ce.getData();
			if (command.getName() == CommandName.properties) {
				// The first data element holds compressed property text, which is applied before
				// shutting down without collecting settings. With null or empty data the client
				// instead collects its settings and requests properties, without shutting down.
				if (command.getData() != null && command.getData().size() > 0) {
					String properties = CommonUtil.decompress((byte[]) command.getData().get(0));
					send(new ClientRequest(ClientRequest.Action.APPLY_CUSTOM_PROPERTIES, properties));
					shutdown(false, false);
				} else {
					send(new ClientRequest(ClientRequest.Action.COLLECT_SETTINGS, true));
					send(new ClientRequest(ClientRequest.Action.DEMAND_PROPERTIES));
				}
			} else if (command.getName() == CommandName.reset) {
				log_.info("Should be resetting preferences");
				send(new ClientRequest(ClientRequest.Action.CLEAR_PROPERTIES));
				shutdown(false, false);
			}
		}
	}

	/**
	 * Stops vitals monitoring, cancels both timers, optionally collects settings, broadcasts
	 * SHUTTING_DOWN and drops the current market entry. Without a restart it only waits four
	 * seconds and logs.
	 */
	private void shutdown(boolean collectSettings, boolean willRestartLater) {
		log_.info("collectSettings=" + collectSettings + ", shuttingDown_=" + shuttingDown_ + ", willRestartLater=" + willRestartLater);

		if (shuttingDown_) {
			return;
		}
		serviceBus_.stopMonitoringVitals();

		shuttingDown_ = true;
		if (loginTimer_ != null) {
			log_.info("Cancelled login timer");
			loginTimer_.cancel();
		}
		if (logoutTimer_ != null) {
			log_.info("Cancelled logout timer");
			logoutTimer_.cancel();
		}
		// The login timer is created after the cancels above, so the new timer is not cancelled
		// straight away.
		if (willRestartLater) {
			startLoginTimer();
		}

		if (collectSettings) {
			send(new ClientRequest(ClientRequest.Action.COLLECT_SETTINGS));
		}

		send(new ClientEvent(ClientEvent.Action.SHUTTING_DOWN));

		marketEntry_ = null;

		if (!willRestartLater) {
			CommonUtil.sleep(4 * 1000);
			log_.info("System will exit");
		} else {
			log_.info("Going to restart");
			try {
				// The flag is cleared before start so that a later shutdown is not ignored. The
				// main controller is not re-registered.
				shuttingDown_ = false;
				initNonSwingControllers();
				start();
			} catch (Exception e) {
				log_.error("Failed to restart", e);
			}
		}
	}

	@Override
	protected void shutdown(String msg) {
		final ZentaviaTextAreaDialog dialog = new ZentaviaTextAreaDialog(null, msg);
		dialog.setModal(false);
		edtLater(new Runnable() {
			@Override
			public void run() {
				worker(() ->  ClientController.this.shutdown(true, false));
				dialog.open();
			}
			// Gives the queued task a readable name when it is printed.
			public String toString() {
				return "Open dialog";
			}
		});
	}

	/**
	 * Called from init and again on every restart.
	 */
	private void initNonSwingControllers() throws Exception {
		serviceBus_.register(new ModelController(settings()));
		serviceBus_.register(new CommunicationController(settings()));
		serviceBus_.register(new TraderAudioController(settings(), new SwingTraderSound()));
	}

	@Override
	public void init() throws Exception {
		shuttingDown_ = false;
		
		KeyboardFocusManager manager = KeyboardFocusManager.getCurrentKeyboardFocusManager();
		manager.addKeyEventDispatcher(new KeyboardListener(this));

		DxClientSettings.initSwingProperties(settings());

		mainController_ = new MainController(settings());

		initNonSwingControllers();
		serviceBus_.register(mainController_);
	}

	/**
	 * loginTime is read as hour:minute: "07:30" gives index 2, hour 7 and minute 30, set on
	 * today's date with seconds zeroed. A value without a colon makes substring throw. A time
	 * already past, or a non-business day, moves the login to the next business day.
	 */
	private void startLoginTimer() {
		if (!settings().getBooleanProperty(DxProperty.autoLogin)) {
			return;
		}
		log_.info("Starting login timer");

		Calendar loginDateTime = Calendar.getInstance();
		String loginTime = settings().getStringProperty(DxProperty.loginTime);
		int index = loginTime.indexOf(":");
		String hour = loginTime.substring(0,index);
		String minute = loginTime.substring(index + 1);

		loginDateTime.set(Calendar.HOUR_OF_DAY, Integer.parseInt(hour));
		loginDateTime.set(Calendar.MINUTE, Integer.parseInt(minute));
		loginDateTime.set(Calendar.SECOND, 0);
		loginDateTime.set(Calendar.MILLISECOND, 0);

		if (!HolidayManager.isBusinessDay(loginDateTime.getTime()) || (Calendar.getInstance().after(loginDateTime))) {
			loginDateTime = HolidayManager.nextBusinessDay(loginDateTime, 1, HolidayManager.Dir.FORWARD);
			log_.info("Forwarding auto login to the next business day");
		}
		log_.info("Scheduled auto login at {}", DateUtil.strISODateTime(loginDateTime.getTime()));
		// A cancelled Timer rejects new tasks, so each scheduling cancels and purges the old one
		// and creates a fresh Timer.
		if (loginTimer_ != null) {
			loginTimer_.cancel();
			loginTimer_.purge();
		}
		loginTimer_ = new Timer();
		loginTimer_.schedule(new AutoLoginClientTimer(this), loginDateTime.getTime());
	}

	/**
	 * Parses logoutTime the same way as loginTime. A time already past moves one calendar day
	 * ahead with no holiday check, so a 17:00 logout set at 18:15 fires at 17:00 tomorrow.
	 */
	private void startLogoutTimer() {
		if (!settings().getBooleanProperty(DxProperty.autoLogout)) {
			return;
		}
		log_.info("Starting logout timer");

		Calendar logoutDateTime = Calendar.getInstance();
		String logoutTime = settings().getStringProperty(DxProperty.logoutTime);
		int index = logoutTime.indexOf(":");
		String hour = logoutTime.substring(0,index);
		String minute = logoutTime.substring(index + 1);

		logoutDateTime.set(Calendar.HOUR_OF_DAY, Integer.parseInt(hour));
		logoutDateTime.set(Calendar.MINUTE, Integer.parseInt(minute));
		logoutDateTime.set(Calendar.SECOND, 0);
		logoutDateTime.set(Calendar.MILLISECOND, 0);

		if (Calendar.getInstance().after(logoutDateTime)) {
			logoutDateTime.add(Calendar.DATE, 1);
			log_.info("Forwarding auto logout to the next business day");
		}
		log_.info("Scheduled auto logout at {}", DateUtil.strISODateTime(logoutDateTime.getTime()));
		if (logoutTimer_ != null) {
			logoutTimer_.cancel();
			logoutTimer_.purge();
		}
		logoutTimer_ = new Timer();
		logoutTimer_.schedule(new AutoLogoutClientTimer(this), logoutDateTime.getTime());
	}

	@Override
	protected void propertiesUpdated(ChangedSettings changedSettings) {
		if (changedSettings.contains(DxProperty.OSInfo)) {
			MachineStats.GATHER_OS_INFO = settings().getBooleanProperty(DxProperty.OSInfo);
		}
	}
}
