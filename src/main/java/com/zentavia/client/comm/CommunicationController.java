/*
 * Connects the client's internal request and event bus to a network session with the server.
 * Outgoing requests and vitals events are converted with an AutoConverter, wrapped as AppObject
 * messages and sent over the Session. Incoming AppObjects are converted back and republished as
 * CommEvents. The lifecycle is driven by events: init builds the converter, STARTED creates the
 * Client, a LOGIN request authenticates and stores the Session, and LOGGED_IN starts the heartbeat
 * and time drift tasks for some roles. SHUTTING_DOWN or a closed session stops those tasks, and
 * nothing can be sent until login has set the session.
 */
package com.zentavia.client.comm;

import com.zentavia.client.ApplicationController;
import com.zentavia.client.events.ClientEvent;
import com.zentavia.client.events.ClientEventUtil;
import com.zentavia.client.events.ClientRequest;
import com.zentavia.client.events.CommEvent;
import com.zentavia.client.gui.MyProfile;
import com.zentavia.client.gui.swing.settings.ISettingsModel;
import com.zentavia.client.gui.swing.settings.Settings;
import com.zentavia.client.framework.settings.SettingsModel;
import com.zentavia.client.model.obj.Command;
import com.zentavia.comm.CommConstants;
import com.zentavia.comm.ISessionListener;
import com.zentavia.comm.NetworkStatus;
import com.zentavia.comm.Session;
import com.zentavia.comm.client.Client;
import com.zentavia.comm.converter.AutoConverter;
import com.zentavia.comm.dto.ProxyType;
import com.zentavia.comm.dto.dx.CommandName;
import com.zentavia.comm.msg.AppObject;
import com.zentavia.comm.msg.AppType;
import com.zentavia.comm.msg.Message;
import com.zentavia.comm.msg.RequestReply;
import com.zentavia.comm.msg.SystemEvent;
import com.zentavia.constants.CommonProperty;
import com.zentavia.dx.settings.DxProperty;
import com.zentavia.profiling.CommMetrics;
import com.zentavia.profiling.VitalsInfo;
import com.zentavia.util.CommonUtil;
import com.zentavia.util.Milestone;

import java.net.ConnectException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;

public class CommunicationController extends ApplicationController implements ISessionListener, ClientHeartbeatListener {
	/**
	 * Created on the STARTED event. Login, getMetrics and stopClient all dereference it, so
	 * STARTED must come before any of them.
	 */
	private Client client_;

	/**
	 * Null until login succeeds, and sendOutbound silently drops every outgoing object while it is
	 * null. The heartbeat and time drift tasks capture whatever value it holds at LOGGED_IN.
	 */
	private Session session_;

	/**
	 * Built in init. Both outgoing requests and incoming objects pass through it, so init must run
	 * before any traffic.
	 */
	private AutoConverter converter_;

	/**
	 * Only created on LOGGED_IN for trader, broker or admin profiles. Both shutdown paths use its
	 * non-null value as the sign that the background tasks were started.
	 */
	private ClientHeartbeatMechanism heartbeatMechanism_;

	/**
	 * Single-thread scheduler owned by this controller, used only for the periodic time drift
	 * task.
	 */
	private final ScheduledExecutorService timeDriftExecutor_ = Executors.newScheduledThreadPool(1);

	/**
	 * Kept so sessionClosed can cancel the periodic task without shutting down the executor
	 * itself.
	 */
	private ScheduledFuture<?> timeDriftTask_;

	public CommunicationController(ISettingsModel asm) {
		super(asm);
	}

	@Override
	public void init() {
		initAutoConverter();
	}

	private void initAutoConverter() {
		converter_ = new AutoConverter(CommonDTOToClientObj.CLASSES);
	}

	@Override
	public void onRequest(ClientRequest cr) {
		if (cr.getAction() == ClientRequest.Action.LOGIN) {
			// The debug flag arrives as text; Boolean.valueOf gives true only for "true" in any
			// case, and false for null or anything else. The boolean result of login is dropped
			// because failures are reported through events.
			login(cr.getDataAsStr("username"), cr.getDataAsStr("password"), Boolean.valueOf(cr.getDataAsStr("debug")), (AppType) cr.getData("app"));
		} else if (cr.getAction() == ClientRequest.Action.QUOTE) {
			sendOutbound(AppObject.Type.Quote, cr.getData());
		} else if (cr.getAction() == ClientRequest.Action.UPDATE) {
			sendOutbound(AppObject.Type.Update, cr.getData());
		} else if (cr.getAction() == ClientRequest.Action.ADD) {
			sendOutbound(AppObject.Type.Add, cr.getData());
		} else if (cr.getAction() == ClientRequest.Action.SERVER_COMMAND) {
			sendOutbound(AppObject.Type.Command, cr.getData());
		} else if (cr.getAction() == ClientRequest.Action.TRADE) {
			sendOutbound(AppObject.Type.Trade, cr.getData());
		} else if (cr.getAction() == ClientRequest.Action.SWAPTRADE) {
			sendOutbound(AppObject.Type.SwapTrade, cr.getData());
		} else if (cr.getAction() == ClientRequest.Action.DEMAND_LOG) {
			log_.info("Sending requested log");
			sendOutbound(AppObject.Type.Log, cr.getData());
		} else if (cr.getAction() == ClientRequest.Action.QUERY_SERVER) {
			sendOutbound(AppObject.Type.Query, cr.getData());
		} else if (cr.getAction() == ClientRequest.Action.PRODUCT) {
			sendOutbound(AppObject.Type.Product, cr.getData());
		} else if (cr.getAction() == ClientRequest.Action.AUDIT) {
			sendOutbound(AppObject.Type.Audit, cr.getData());
		} else if (cr.getAction() == ClientRequest.Action.MARKET_ENTRY) {
			sendOutbound(AppObject.Type.MarketEntry, cr.getData());
		} else if (cr.getAction() == ClientRequest.Action.BLOCK_MARKET) {
			sendOutbound(AppObject.Type.BlockMarket, cr.getData());
		} else if (cr.getAction() == ClientRequest.Action.DELETE) {
			sendOutbound(AppObject.Type.Delete, cr.getData());
		} else if (cr.getAction() == ClientRequest.Action.COMM_METRICS) {
			// Answered locally from the Client's metrics and sent back on the application bus
			// rather than to the server.
			RequestReply reply = new RequestReply(cr, getMetrics());
			send(reply);
		} else if (cr.getAction() == ClientRequest.Action.COPY) {
			sendOutbound(AppObject.Type.Copy, cr.getData());
		} else if (cr.getAction() == ClientRequest.Action.DEMAND_PROPERTIES) {
			// The properties text goes out as a two-element list, the profile's property filename
			// followed by the compressed text. A null payload returns before anything is built.
			String properties = (String) cr.getData();
			if (properties == null) {
				return;
			}
			List<Object> list = new ArrayList<Object>();
			list.add(MyProfile.myPropertyFilename());
			list.add(CommonUtil.compress(properties));
			sendOutbound(AppObject.Type.Properties, list);
		} else if (cr.getAction() == ClientRequest.Action.MARKET_PRICE) {
			sendOutbound(AppObject.Type.MarketPrice, cr.getData());
		} else if (cr.getAction() == ClientRequest.Action.MX_PRICE) {
			sendOutbound(AppObject.Type.MxPrice, cr.getData());
		} else if (cr.getAction() == ClientRequest.Action.SHUTDOWN) {
			// Only logged here; the actual teardown happens on the SHUTTING_DOWN client event.
			log_.info("Got SHUTDOWN request");
		} else if (cr.getAction() == ClientRequest.Action.MESSAGE) {
			sendOutbound(AppObject.Type.Message, cr.getData());
		}
	}

	@Override
	public void onEvent(ClientEvent ce) {
		if (ce.getAction() == ClientEvent.Action.STARTED) {
			initClient();
		} else if (ce.getAction() == ClientEvent.Action.LOGGED_IN) {
			// Heartbeat and time drift only run for these roles. For others heartbeatMechanism_
			// stays null, and both shutdown paths then skip stopping the heartbeat and the
			// time drift.
			if (MyProfile.isTrader() || MyProfile.isBroker() || MyProfile.isAdmin()) {
				heartbeatMechanism_ = new ClientHeartbeatMechanism(session_, this);
				heartbeatMechanism_.start();
				// The first run comes after 5 units and then every 5 units of
				// CommConstants.TIMEDRIFT_UNIT, always against the session captured at this
				// moment.
				timeDriftTask_ = timeDriftExecutor_.scheduleAtFixedRate(new TimeDriftMechanism(session_), 5, 5, CommConstants.TIMEDRIFT_UNIT);
			}
		} else if (ce.getAction() == ClientEvent.Action.SHUTTING_DOWN) {
			log_.info("Communication layer is shutting down");
			if (heartbeatMechanism_ != null) {
				heartbeatMechanism_.shutdown();
				// By default a ScheduledExecutorService shutdown also cancels pending periodic
				// runs, so the time drift task stops here. The executor cannot be reused after
				// this.
				timeDriftExecutor_.shutdown();
			}
			// stopClient is handed to edtLater instead of running inline, so the Client close is
			// not tied to the order of close() below.
			edtLater(() -> {
				stopClient();
			});
			close();
		}
	}

	@Override
	public void onEvent(SystemEvent se) {
		if (se.getAction() == SystemEvent.Action.VITALS) {
			VitalsInfo vitalsData = (VitalsInfo) se.getData();
			sendOutbound(AppObject.Type.VitalsData, vitalsData);
		}
	}

	/**
	 * Failures are logged and not rethrown, so client_ can stay null. A later login then fails
	 * through its generic catch and still reports a login-failed event.
	 */
	private void initClient() {
		try {
			client_ = new Client();
			client_.setBuild(183);
			client_.setVersion(CommConstants.getVersionNumber());
		} catch (Exception e) {
			log_.error("Problem initializing client comm", e);
		}
	}

	/**
	 * Expects STARTED to have created client_.
	 */
	private void stopClient() {
		client_.close();
	}

	/**
	 * Reads the proxy settings, sets JVM-wide proxy system properties when a proxy is chosen,
	 * optionally tries an SSL gateway first, and otherwise connects to the host from Settings.
	 * Every failure sends a login-failed event and returns false. Success stores the username in
	 * the settings model and broadcasts a login-successful event.
	 */
	private boolean login(String username, String password, boolean debug, AppType app) {
		Milestone.start("Client Login");
		try {
			boolean useSSL = false;
			String proxyType = settings().getStringProperty(CommonProperty.proxyType);
			String proxyHost = settings().getStringProperty(CommonProperty.proxyHost);
			Integer proxyPort = settings().getIntegerProperty(CommonProperty.proxyPort);
			String proxyUsername = settings().getStringProperty(CommonProperty.proxyUser);
			String proxyPassword = settings().getStringProperty(CommonProperty.proxyPassword);
			boolean trySslFirst = false;
			// The flag is parsed only when its stored value is non-empty; an empty value leaves it
			// false.
			if (!(settings().getProperty(DxProperty.trySslFirst).getValue()).isEmpty())
				trySslFirst = settings().getBooleanProperty(DxProperty.trySslFirst);

			// Strips any parenthesised suffix before the NONE check. For example, "ABC(x)" gives
			// pos 3 and "ABC", and a value without "(" is kept whole.
			int pos = proxyType.indexOf("(");
			String tmpProxyType = (pos < 0) ? proxyType : proxyType.substring(0, pos);
			log_.info("trySslFirst:" + trySslFirst + " " + proxyType + " " + proxyHost + ":" + proxyPort + ", " + proxyUsername + ", tmpProxyType=" + tmpProxyType);
			// Any type whose text does not start with NONE's description counts as a proxy and
			// then requires both host and port.
			if (!tmpProxyType.startsWith(ProxyType.NONE.getDescription())) {
				if (proxyHost == null || proxyHost.isEmpty() || proxyPort == null) {
					send(ClientEventUtil.createLoginFailed("Host and Port cannot be blank."));
					return false;
				}
				// These are process-wide system properties, so they stay set after this login and
				// affect other sockets opened by the JVM.
				System.setProperty("java.net.useSystemProxies", "true");

				if (proxyType.startsWith(ProxyType.SOCKS.getDescription())) {
					System.setProperty("socks.useProxy", "true");
					// The username and password are applied only when both are non-empty.
					if (!proxyUsername.isEmpty() && !proxyPassword.isEmpty()) {
						System.setProperty("java.net.socks.username", proxyUsername);
						System.setProperty("java.net.socks.password", proxyPassword);
					}
					// The same host and port are written under two property spellings.
					System.setProperty("socksProxyHost", proxyHost); //NOSONAR
					System.setProperty("socksProxyPort", "" + proxyPort); //NOSONAR

					System.setProperty("socks.proxyHost", proxyHost);
					System.setProperty("socks.proxyPort", "" + proxyPort);

				} else if (proxyType.startsWith(ProxyType.OVERRIDE.getDescription())) {
					@SuppressWarnings("unused")
					String host = proxyHost;
					@SuppressWarnings("unused")
					Integer integer = proxyPort;
				}
			}
			// An exception from the SSL attempt is only logged, leaving session_ null, so the
			// plain path below still runs.
			if (trySslFirst) {
				log_.info("trySslFirst is true, so trying SSL first");
				try {
					session_ = client_.authenticate("secure-gateway.example", 49300, true, username, password, MyProfile.getInstance().getDomain().name(), proxyType, this, debug, app);
				} catch (Exception e) {
					log_.warn("Got ConnectException while trying to connect via SSL", e);
				}
				if (session_ == null)
					log_.error("trySslFirst was true, but we weren't able to connect using SSL");
			}
			// Also reached directly when trySslFirst is false. The client is closed before the
			// second authenticate call.
			if (session_ == null) {
				client_.close();
				// Host setting is "host", "host:port" or "scheme:host:port"
				String[] parts = Settings.getHost().split(":");
				String host;
				Integer port;
				// For example, "h" gives h:49200 over tcp, "h:5000" gives h:5000 over tcp, and
				// "ssl:h:5000" enables SSL only when the first part is exactly "ssl". Four or more
				// parts log a warning and return false without sending a login-failed event. A
				// non-numeric port throws NumberFormatException, which is reported through the
				// generic catch.
				switch (parts.length) {
					case 1:
						host = parts[0];
						port = 49200;
						break;
					case 2:
						host = parts[0];
						port = Integer.parseInt(parts[1]);
						break;
					case 3:
						useSSL = parts[0].equals("ssl");
						host = parts[1];
						port = Integer.parseInt(parts[2]);
						break;
					default:
						log_.warn("Can't parse Settings.getHost(): it returned " + parts.length + " parts for '" + Settings.getHost() + "'");
						return false;
				}
				// Records the resolved address, for example "tcp:h:49200".
				Settings.setAddress((useSSL ? "ssl:" : "tcp:") + host + ":" + port);
				session_ = client_.authenticate(host, port, useSSL, username, password, MyProfile.getInstance().getDomain().name(), proxyType, this, debug, app);
			}
			// A null session means authentication was rejected. The server's reply text is used
			// when the client has one, otherwise a fixed message.
			if (session_ == null) {
				String message = client_.getReplyMessage();
				if (message == null) {
					message = "Authentication failed";
				}
				send(ClientEventUtil.createLoginFailed(message));
				client_.close();
				return false;
			}

			log_.debug("Authenticated...");
		} catch (ConnectException ce) {
			log_.warn("Failed to connect to [" + Settings.getHost() + "]");
			send(ClientEventUtil.createLoginFailed(ce.getMessage()));
			return false;
		} catch (Exception e) {
			log_.error("Failed to authenticate user [" + username + "] " + e.getMessage(), e);
			send(ClientEventUtil.createLoginFailed("Failed to authenticate user " + username));
			return false;
		}
		// Only reached after a non-null session was obtained.
		ClientEvent ce = ClientEventUtil.createLoginSuccessful(username);
		if (settings() instanceof SettingsModel) {
			((SettingsModel)settings()).setMyUsername(username);
		} else {
			((com.zentavia.client.framework.settings.SettingsModel)settings()).setMyUsername(username);
		}
		// Marked as a broadcast before it is sent.
		ce.setBroadcast(true);
		send(ce);
		return true;
	}

	/**
	 * Leaves the loggable flag unset, so the AppObject keeps its default.
	 */
	private void sendOutbound(AppObject.Type type, Object obj) {
		sendOutbound(type, obj, null);
	}

	/**
	 * Reads straight from the Client, so it needs STARTED to have run.
	 */
	public CommMetrics getMetrics() {
		return client_.getMetrics();
	}

	/**
	 * The null checks come before conversion, so the converter never sees a null payload and
	 * nothing is built without a session. A null loggable leaves the AppObject default in place.
	 */
	private void sendOutbound(AppObject.Type type, Object obj, Boolean loggable) {
		if (obj == null) {
			return;
		}
		if (session_ == null) {
			return;
		}
		Object convertedObj = converter_.convert(obj);
		AppObject appObj = new AppObject(type, convertedObj);
		if (loggable != null)
			appObj.setLoggable(loggable);
		Message msg = new Message(Message.Type.APP_OBJ, appObj);
		session_.send(msg);
	}

	@Override
	public void sessionCreated(Session s) {
		throw new UnsupportedOperationException("sessionCreated is not supported here");
	}

	@Override
	public void processAppObject(AppObject dto, Session session) {
		Object convertedObj = null;
		CommEvent.Action action = null;
		if (dto.getType() == AppObject.Type.MarketView) {
			convertedObj = converter_.convert(dto.getData());
			action = CommEvent.Action.MARKET_VIEW;
		} else if (dto.getType() == AppObject.Type.MarketViews) {
			convertedObj = converter_.convert(dto.getData());
			action = CommEvent.Action.MARKET_VIEWS;
		} else if (dto.getType() == AppObject.Type.MarketEntry) {
			convertedObj = converter_.convert(dto.getData());
			action = CommEvent.Action.MARKET_ENTRY;
		} else if (dto.getType() == AppObject.Type.BlockMarket) {
			convertedObj = converter_.convert(dto.getData());
			action = CommEvent.Action.BLOCK_MARKET;
		} else if (dto.getType() == AppObject.Type.MarketDepth) {
			convertedObj = converter_.convert(dto.getData());
			action = CommEvent.Action.MARKET_DEPTH;
		} else if (dto.getType() == AppObject.Type.AuctionDepths) {
			convertedObj = converter_.convert(dto.getData());
			action = CommEvent.Action.AUCTION_DEPTHS;
		} else if (dto.getType() == AppObject.Type.BlockDepths) {
			convertedObj = converter_.convert(dto.getData());
			action = CommEvent.Action.BLOCK_DEPTHS;
		} else if (dto.getType() == AppObject.Type.MarketDepths) {
			convertedObj = converter_.convert(dto.getData());
			action = CommEvent.Action.MARKET_DEPTHS;
		} else if (dto.getType() == AppObject.Type.Trade || dto.getType() == AppObject.Type.SwapTrade) {
			convertedObj = converter_.convert(dto.getData());
			action = CommEvent.Action.TRADE;
		} else if (dto.getType() == AppObject.Type.MarketEvent) {
			convertedObj = converter_.convert(dto.getData());
			action = CommEvent.Action.MARKET_EVENT;
		} else if (dto.getType() == AppObject.Type.LoginEvent) {
			convertedObj = converter_.convert(dto.getData());
			action = CommEvent.Action.LOGIN_EVENT;
		} else if (dto.getType() == AppObject.Type.Product) {
			convertedObj = converter_.convert(dto.getData());
			action = CommEvent.Action.PRODUCT;
		} else if (dto.getType() == AppObject.Type.Audit) {
			convertedObj = converter_.convert(dto.getData());
			action = CommEvent.Action.AUDIT;
		} else if (dto.getType() == AppObject.Type.Quote) {
			convertedObj = converter_.convert(dto.getData());
			action = CommEvent.Action.QUOTE;
		} else if (dto.getType() == AppObject.Type.QuoteEvent) {
			convertedObj = converter_.convert(dto.getData());
			action = CommEvent.Action.QUOTE_EVENT;
		} else if (dto.getType() == AppObject.Type.TradeEvent) {
			convertedObj = converter_.convert(dto.getData());
			action = CommEvent.Action.TRADE_EVENT;
		} else if (dto.getType() == AppObject.Type.ClearingEvent) {
			convertedObj = converter_.convert(dto.getData());
			action = CommEvent.Action.CLEARING_EVENT;
		} else if (dto.getType() == AppObject.Type.Clearing) {
			convertedObj = converter_.convert(dto.getData());
			action = CommEvent.Action.CLEARING;
		} else if (dto.getType() == AppObject.Type.QueryReply) {
			convertedObj = converter_.convert(dto.getData());
			action = CommEvent.Action.QUERY_REPLY;
		} else if (dto.getType() == AppObject.Type.InfoMessage) {
			convertedObj = converter_.convert(dto.getData());
			action = CommEvent.Action.INFO_MESSAGE;
		} else if (dto.getType() == AppObject.Type.Market) {
			convertedObj = converter_.convert(dto.getData());
			action = CommEvent.Action.MARKET;
		} else if (dto.getType() == AppObject.Type.Command) {
			convertedObj = converter_.convert(dto.getData());
			action = CommEvent.Action.COMMAND;
			// For a logHeartBeat command, element 1 of the command data is read as a Boolean and
			// applied to session_ before the event is published.
			Command command = (Command) convertedObj;
			if (command.getName() == CommandName.logHeartBeat) {
				session_.setLoggingHeartBeat((Boolean) command.getData().get(1));
			}
		} else if (dto.getType() == AppObject.Type.MarketSummary) {
			convertedObj = converter_.convert(dto.getData());
			action = CommEvent.Action.MARKET_SUMMARY;
		} else if (dto.getType() == AppObject.Type.Stats) {
			convertedObj = converter_.convert(dto.getData());
			action = CommEvent.Action.STATS;
		} else if (dto.getType() == AppObject.Type.Pools) {
			convertedObj = converter_.convert(dto.getData());
			action = CommEvent.Action.POOLS;
		} else if (dto.getType() == AppObject.Type.MemoryInfo) {
			convertedObj = converter_.convert(dto.getData());
			action = CommEvent.Action.MEMORY_INFO;
		} else if (dto.getType() == AppObject.Type.User) {
			convertedObj = converter_.convert(dto.getData());
			action = CommEvent.Action.USER;
		} else if (dto.getType() == AppObject.Type.UserGroup) {
			convertedObj = converter_.convert(dto.getData());
			action = CommEvent.Action.USERGROUP;
		} else if (dto.getType() == AppObject.Type.Contact) {
			convertedObj = converter_.convert(dto.getData());
			action = CommEvent.Action.CONTACT;
		} else if (dto.getType() == AppObject.Type.Coverage) {
			convertedObj = converter_.convert(dto.getData());
			action = CommEvent.Action.COVERAGE;
		} else if (dto.getType() == AppObject.Type.StpRule) {
			convertedObj = converter_.convert(dto.getData());
			action = CommEvent.Action.STP_RULE;
		} else if (dto.getType() == AppObject.Type.ProductAccess) {
			convertedObj = converter_.convert(dto.getData());
			action = CommEvent.Action.PRODUCT_ACCESS;
		} else if (dto.getType() == AppObject.Type.FuturesInfo) {
			convertedObj = converter_.convert(dto.getData());
			action = CommEvent.Action.FUTURES_INFO;
		} else if (dto.getType() == AppObject.Type.ServerEvent) {
			convertedObj = converter_.convert(dto.getData());
			action = CommEvent.Action.SERVER_EVENT;
		} else if (dto.getType() == AppObject.Type.ComponentInfo) {
			convertedObj = converter_.convert(dto.getData());
			action = CommEvent.Action.COMPONENT_INFO;
		} else if (dto.getType() == AppObject.Type.Auction) {
			convertedObj = converter_.convert(dto.getData());
			action = CommEvent.Action.AUCTION;
		} else if (dto.getType() == AppObject.Type.AuctionMarket) {
			convertedObj = converter_.convert(dto.getData());
			action = CommEvent.Action.AUCTION_MARKET;
		} else if (dto.getType() == AppObject.Type.Organization) {
			convertedObj = converter_.convert(dto.getData());
			action = CommEvent.Action.ORGANIZATION;
		} else if (dto.getType() == AppObject.Type.Participant) {
			convertedObj = converter_.convert(dto.getData());
			action = CommEvent.Action.PARTICIPANT;
		} else if (dto.getType() == AppObject.Type.MarketPrice) {
			convertedObj = converter_.convert(dto.getData());
			action = CommEvent.Action.MARKET_PRICE;
		} else if (dto.getType() == AppObject.Type.MxPrice) {
			convertedObj = converter_.convert(dto.getData());
			action = CommEvent.Action.MX_PRICE;
		} else if (dto.getType() == AppObject.Type.VitalsData) {
			convertedObj = converter_.convert(dto.getData());
			action = CommEvent.Action.VITALS_DATA;
		} else if (dto.getType() == AppObject.Type.SystemProperty) {
			convertedObj = converter_.convert(dto.getData());
			action = CommEvent.Action.SYSTEM_PROPERTY;
		} else if (dto.getType() == AppObject.Type.DiscountCode) {
			convertedObj = converter_.convert(dto.getData());
			action = CommEvent.Action.DISCOUNT_CODE;
		} else if (dto.getType() == AppObject.Type.CanDeal) {
			convertedObj = converter_.convert(dto.getData());
			action = CommEvent.Action.CANDEAL_INFO;
		} else if (dto.getType() == AppObject.Type.Message) {
			convertedObj = converter_.convert(dto.getData());
			action = CommEvent.Action.MESSAGE;
		} else if (dto.getType() == AppObject.Type.DatabaseInfo) {
			convertedObj = converter_.convert(dto.getData());
			action = CommEvent.Action.DATABASE_INFO;
		} else if (dto.getType() == AppObject.Type.Chatter) {
			convertedObj = converter_.convert(dto.getData());
			action = CommEvent.Action.CHATTER;
		}
		if (action != null) {
			CommEvent ce = new CommEvent(action);
			ce.setData(convertedObj);
			// A Delete action on the incoming object is carried over as a delete flag on the
			// republished event.
			if (dto.getAction() == AppObject.Action.Delete) {
				ce.setDelete(true);
			}
			send(ce);
		}
	}

	@Override
	public void sessionClosed(Session s) {
		boolean authenticated = (client_ != null) && client_.isAuthenticated();
		log_.info("Session closed authenticated={}", authenticated);
		if (!authenticated) {
			return;
		}
		if (heartbeatMechanism_ != null) {
			heartbeatMechanism_.shutdown();
			if (timeDriftTask_ != null) {
				timeDriftTask_.cancel(false);
			}
		}
		send(new ClientEvent(ClientEvent.Action.CONNECTION_CLOSED));
	}

	@Override
	public void onClientHeartbeatEvent(NetworkStatus status) {
		CommEvent ce = new CommEvent(CommEvent.Action.NETWORK_STATUS);
		ce.setData(status);
		send(ce);
	}
}
