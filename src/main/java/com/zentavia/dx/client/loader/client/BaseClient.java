package com.zentavia.dx.client.loader.client;

import com.zentavia.client.comm.CommonDTOToClientObj;
import com.zentavia.client.framework.settings.SettingsModel;
import com.zentavia.client.gui.MyProfile;
import com.zentavia.client.gui.swing.settings.Settings;
import com.zentavia.comm.CommConstants;
import com.zentavia.comm.ISessionListener;
import com.zentavia.comm.Session;
import com.zentavia.comm.client.Client;
import com.zentavia.comm.converter.AutoConverter;
import com.zentavia.comm.msg.AppObject;
import com.zentavia.comm.msg.AppType;
import com.zentavia.comm.msg.Message;
import com.zentavia.constants.CommonProperty;
import com.zentavia.dx.client.loader.loader.LoaderController;
import com.zentavia.util.CommonUtil;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * One connection of the loader to a server, logged in as one user: sends client objects as app
 * objects and hands what the server sends back, converted to client objects, to the controller.
 * The server address and the domain are the ones set (Settings host, MyProfile domain) when the
 * client is made.
 */
public class BaseClient implements ISessionListener {
	private static final Logger log_ = LoggerFactory.getLogger(BaseClient.class);

	/** Length of an md5 hex digest, the form a stored password takes. */
	private static final int HASHED_PASSWORD_LENGTH = 32;

	/**
	 * Built from the same class table ClientKryoFactory registers, so both convert and send the
	 * same classes.
	 */
	private final AutoConverter converter_ = new AutoConverter(CommonDTOToClientObj.CLASSES);

	private final String username_;
	private final LoaderController controller_;
	private final SettingsModel settings_;
	private final AppType app_;
	private final String domain_;
	private final String address_;

	private Client client_;
	private volatile Session session_;

	public BaseClient(String username, LoaderController controller, SettingsModel settings, AppType app) {
		username_ = username;
		controller_ = controller;
		settings_ = settings;
		app_ = app;
		// Host and domain are read once here; a later change to Settings or MyProfile does not
		// reach this client.
		domain_ = MyProfile.getInstance().getDomain().name();
		address_ = Settings.getHost();
	}

	/**
	 * Connects and logs in; throws when the server cannot be reached or refuses the login.
	 */
	public void connect() throws Exception {
		// A second call while connected keeps the first session and does nothing.
		if (isConnected()) {
			return;
		}
		// "host", "host:port", "tcp:host:port" or "ssl:host:port"
		String[] parts = address_ == null ? new String[0] : address_.split(":");
		String host;
		int port = 49200;
		boolean useSSL = false;
		// Example: "ssl:srv:49300" gives host srv, port 49300 and SSL; "srv" gives port 49200
		// without SSL. A null address gives no parts and is refused; four or more parts are
		// refused too.
		if (parts.length == 1) {
			host = parts[0];
		} else if (parts.length == 2) {
			host = parts[0];
			// A port that is not a number throws NumberFormatException out of connect.
			port = Integer.parseInt(parts[1]);
		} else if (parts.length == 3) {
			// Any first part other than "ssl", "tcp" included, means a plain connection.
			useSSL = parts[0].equals("ssl");
			host = parts[1];
			port = Integer.parseInt(parts[2]);
		} else {
			throw new IllegalArgumentException("Cannot parse server address '" + address_ + "'");
		}

		client_ = new Client();
		client_.setName(username_);
		client_.setVersion(CommConstants.getVersionNumber());
		Session session = client_.authenticate(username_, host, port, useSSL, username_, password(), domain_, null, this, false, app_);
		// A refused login gives no session; the client is closed, so isConnected stays false.
		if (session == null) {
			String message = client_.getReplyMessage();
			client_.close();
			throw new Exception("Login of " + username_ + " as " + domain_ + " to " + address_ + " failed: "
					+ (message == null ? "Authentication failed" : message));
		}
		session_ = session;
		log_.info("{} connected to {} as {}", username_, address_, domain_);
	}

	/**
	 * The md5 stored in the user's settings; without one, the md5 of the username, the password the
	 * test users of a replay target are given.
	 */
	private String password() {
		String stored = settings_ == null ? null : settings_.getStringProperty(CommonProperty.password);
		// Only a 32-character value counts as an md5; anything else falls back to the md5 of the
		// username.
		if (stored != null && stored.length() == HASHED_PASSWORD_LENGTH) {
			return stored;
		}
		return CommonUtil.md5(username_);
	}

	public void disconnect() {
		if (client_ != null) {
			client_.close();
		}
		// Cleared even when there is no client, so isConnected is false at once.
		session_ = null;
	}

	public boolean isConnected() {
		// All three are checked: a closed client can still hold its session until sessionClosed
		// runs.
		return session_ != null && client_ != null && !client_.isClosed();
	}

	/**
	 * Converts the client object to its wire object and sends it; false when not connected.
	 */
	public boolean send(AppObject.Type type, Object object) {
		// Read once: sessionClosed can clear the field between the check and the send.
		Session session = session_;
		// A null object also gives false and is logged as not connected.
		if (session == null || object == null) {
			log_.warn("{} cannot send {} {}: not connected", username_, type, object);
			return false;
		}
		return session.send(new Message(Message.Type.APP_OBJ, new AppObject(type, converter_.convert(object))));
	}

	/**
	 * Sets how much faster than real time the server runs.
	 */
	public boolean sendTimeScale(int scale) {
		Session session = session_;
		if (session == null) {
			return false;
		}
		// The scale is sent as given; LoaderController keeps it at 1 or more.
		return session.send(new Message(Message.Type.TIME_SCALE, scale));
	}

	public String getUsername() {
		return username_;
	}

	public String getAddress() {
		return address_;
	}

	@Override
	public void sessionCreated(Session session) {
		// the session is the one the login returns
	}

	@Override
	public void processAppObject(AppObject appObj, Session session) {
		// Runs on the connection's thread; the controller gets the client object, not the wire
		// one.
		Object data = converter_.convert(appObj.getData());
		controller_.received(this, appObj.getType(), data);
	}

	@Override
	public void sessionClosed(Session session) {
		log_.info("Connection of {} to {} closed", username_, address_);
		// Only the session is dropped; the next connect builds a new Client.
		session_ = null;
	}

	@Override
	public String toString() {
		return username_ + "@" + address_;
	}
}
