/*
 * Builds the trader login screen as one column: a title strip with the host dropdown and settings
 * button on top, and below it a login form, a connection-error panel and a network panel that
 * share one cell and are shown one at a time by toggling visibility. Fields start from the
 * controller's settings. login() reuses or hashes the password, checks the auto-login and
 * auto-logout times, sends every value back as a property update and then starts the controller's
 * login sequence. failed(), loggedIn(), loggedOff() and decideFocus() update messages, colors and
 * focus, and the focus and document listeners clear error styling as the user edits.
 */
package com.zentavia.dx.client.trader.login;

import com.zentavia.client.events.ClientRequest;
import com.zentavia.client.framework.mvc.View;
import com.zentavia.client.gui.swing.settings.ChangedSettings;
import com.zentavia.client.gui.swing.settings.ISettingsModel;
import com.zentavia.client.gui.swing.settings.Settings;
import com.zentavia.client.gui.swing.widgets.ZentaviaButton;
import com.zentavia.client.gui.swing.widgets.ZentaviaCheckBox;
import com.zentavia.client.gui.swing.widgets.ZentaviaInfoDialog;
import com.zentavia.client.gui.swing.widgets.ZentaviaLabel;
import com.zentavia.client.gui.swing.widgets.ZentaviaPanel;
import com.zentavia.client.gui.swing.widgets.ZentaviaPasswordField;
import com.zentavia.client.gui.swing.widgets.ZentaviaTextField;
import com.zentavia.client.gui.swing.widgets.dropdown.ZentaviaDropdown;
import com.zentavia.client.gui.swing.widgets.dropdown.ZentaviaDropdownLabels;
import com.zentavia.comm.CommConstants;
import com.zentavia.comm.client.FontSize;
import com.zentavia.comm.dto.Theme;
import com.zentavia.comm.msg.LoginReply;
import com.zentavia.constants.CommonProperty;
import com.zentavia.dx.client.trader.FontSetting;
import com.zentavia.dx.settings.DxProperty;
import com.zentavia.util.CommonUtil;

import java.awt.Component;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowEvent;

import javax.swing.SwingConstants;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

public class LoginView extends View<LoginController> {
	private static final String USERNAME_LABEL_TEXT = "Username";
	private static final String PASSWORD_LABEL_TEXT = "Password";
	private static final String REMEMBER_PASSWORD_LABEL_TEXT = "Remember Password";
	private static final String LOGIN_BUTTON_TEXT = "LOGIN";
	private static final int TEXTFIELD_FONT_SIZE = 7;
	private static final int LABEL_FONT_SIZE = 1;
	/**
	 * A stored password of exactly this many characters is treated as already hashed: the field
	 * shows the placeholder instead, and login() reuses the stored value rather than hashing
	 * again.
	 */
	private static final int ENCRYPTED_PASSWORD_LENGTH = 32;
	/**
	 * Placeholder put into the password field in place of a stored hash; login() and loggedOff()
	 * compare against or restore this exact text, so changing it in one place alone breaks the
	 * reuse of the stored hash.
	 */
	private static final String dummyPassword_ = "phetU4uy";
	private ZentaviaLabel lblVersion_;
	private ZentaviaLabel lblUsername_;
	private ZentaviaTextField username_;
	private ZentaviaLabel lblMessage_;
	private ZentaviaLabel lblPassword_;
	private ZentaviaLabel lblConnError_;
	private ZentaviaPasswordField password_;
	private ZentaviaCheckBox rememberPassword_;
	private ZentaviaCheckBox autoLogin_;
	private ZentaviaTextField loginTime_;
	private ZentaviaCheckBox autoLogout_;
	private ZentaviaTextField logoutTime_;
	private ZentaviaButton login_;
	private ZentaviaDropdown<String> hosts_;
	private ZentaviaPanel pnlTitle_;
	private ZentaviaPanel pnlHosts_;
	private ZentaviaButton close_;
	private ZentaviaButton btnSettings_;
	private ZentaviaPanel pnlLogo_;
	private ZentaviaPanel pnlLogin_;
	private ZentaviaPanel pnlConnection_;
	private ZentaviaPanel pnlNetwork_;
	private FontSize fontSize_;

	/**
	 * Keys attached to widgets through widgetId, one for the view itself and one per control.
	 */
	public enum Id {
		View, Username, Password, RememberPassword, 
		AutoLogin, LoginTime, AutoLogout, LogoutTime, 
		Login, Hosts, Close, Settings, Message
	}

	public LoginView(LoginController controller) {
		super(controller);
		// Row 0 holds the logo strip and row 1 the three stacked panels; with hidemode 3 a hidden
		// component takes no room, so only the visible panel in cell 0 1 shows.
		layout("wrap 1,fill, hidemode 3, ins 0,gap 0", "", "[145!]17[373]");

		// createSettingsAndVersion must run first because initPanelLogo adds btnSettings_ to
		// pnlHosts_ and createBottomRow, called from initPanelLogin, adds lblVersion_.
		createSettingsAndVersion();
		initPanelLogo();
		initPanelLogin();
		initConnectionPanel();
		initNetworkPanel();

		background(Theme.Color.LOGIN_BG);

		addWidget(pnlLogo_, "cell 0 0 , grow");
		addWidget(pnlLogin_, "cell 0 1, grow");
		// Connection and network panels are created hidden, so the login form is what first shows
		// in the shared cell.
		addWidget(pnlConnection_, "cell 0 1, grow");
		addWidget(pnlNetwork_, "cell 0 1, grow");

		widgetId(Id.View);
	}

	private void initNetworkPanel() {
		// Starts hidden; only the settings button shows it, and loginFromNetwork or cancelNetwork
		// hide it again.
		pnlNetwork_ = new NetworkPanel(getController());
		pnlNetwork_.setOpaque(true);
		pnlNetwork_.setVisible(false);
	}

	private void initPanelLogo() {
		pnlTitle_ = new ZentaviaPanel().layout("wrap 2, rtl, ins 6 0 0 0, gap 0, fill").background((Theme.Color) null);
		// Sends WINDOW_CLOSING to the window, so closing runs through the window's normal close
		// handling rather than disposing it here.
		close_ = new ZentaviaButton().name("Login Close Button").image(Theme.Icon.CLOSE)
				.listener((ActionListener) e -> getWindow().dispatchEvent(new WindowEvent(getWindow(), WindowEvent.WINDOW_CLOSING))).undecorated().widgetId(Id.Close);
	
		pnlTitle_.addWidget(close_, "gapx 14");

		// Every dropdown row uses LABEL_FONT_SIZE + 1, that is 2, whatever the item or row index.
		hosts_ = new ZentaviaDropdown<String>(new ZentaviaDropdownLabels<String>() {
			@Override
			public int getFontSize(String object, int row) {
				return LABEL_FONT_SIZE + 1;
			}
		}).fontSize(3).noBorder().background(Theme.Color.LOGIN_BG).widgetId(Id.Hosts);
		// Offers the hosts from Settings.HOSTS and preselects the host currently in effect.
		hosts_.addItems(Settings.HOSTS);
		hosts_.setSelectedItem(Settings.getHost());
		hosts_.foreground(Theme.Color.FOREGROUND);

		// Focusing the dropdown clears any error left from a previous attempt, on the assumption
		// the user may pick another host; losing focus does nothing.
		hosts_.listener(new FocusAdapter() {
			@Override
			public void focusGained(FocusEvent e) {
				changeHost();
			}

			@Override
			public void focusLost(FocusEvent e) {
			}
		});

		pnlLogo_ = new ZentaviaPanel().layout("wrap 2, ins 0, gap 0,fill", "", "6[][][grow]").background((Theme.Color) null);
		pnlLogo_.addWidget(pnlTitle_, "alignx right, growx, span 2");
		
		pnlLogo_.addWidget(new ZentaviaLabel().image(Theme.Icon.TMX_LOGO_LOGIN), "span 2, alignx center, gapy -4");

		pnlHosts_ = new ZentaviaPanel().layout("wrap 2, ins 0, gap 0,fill", "48![160!][]44!").background((Theme.Color) null);
		pnlHosts_.addWidget(hosts_, "alignx left");
		pnlHosts_.addWidget(btnSettings_, "alignx right");
		pnlLogo_.addWidget(pnlHosts_, "grow, span 2");
	}

	/**
	 * Resets both message labels to a single space, restores both field labels to the normal color
	 * and sets the password border back to its normal color.
	 */
	private void changeHost() {
		lblConnError_.text(" ");
		lblMessage_.text(" ");
		lblUsername_.foreground(Theme.Color.INFO_FG);
		lblPassword_.foreground(Theme.Color.INFO_FG);
		password_.borderColor(Theme.Color.PAINTER_BORDER_BACKGROUND);
	}

	private void initPanelLogin() {
		// Read before the form is built and later used by createBottomRow to size the phone number
		// label.
		fontSize_ = (FontSize) getController().settings().getEnumProperty(DxProperty.fontSize);
		pnlLogin_ = new ZentaviaPanel()
				.layout("wrap 2, ins 0, gap 0",
						"48![grow][]48!", "[]0![35!]32[]0![35!]0![]20[]30![]-2[]26![42!]20![20!]22!")
				.background((Theme.Color) null);

		// Shared by both text fields: Escape tells the controller the view was closed, and Enter
		// does what the login button does, deactivating the button before calling login().
		KeyAdapter keyboard = new KeyAdapter() {
			@Override
			public void keyPressed(KeyEvent e) {
				if (e.getKeyCode() == KeyEvent.VK_ESCAPE) {
					getController().closed();
				} else if (e.getKeyCode() == KeyEvent.VK_ENTER) {
					login_.deactivate();
					login();
				}
			}
		};
		
		lblUsername_ = new ZentaviaLabel().text(USERNAME_LABEL_TEXT).fontSize(LABEL_FONT_SIZE).fontName("Roboto").foreground(Theme.Color.INFO_FG);
		username_ = new ZentaviaTextField().fontSize(TEXTFIELD_FONT_SIZE).fontName("Roboto").size(160, 30)
				.text(getController().settings().getStringProperty(CommonProperty.username))
				.fullBorder(false).label(lblUsername_).listener(keyboard).widgetId(Id.Username);

		// The stored password is used only when remember-password is set; otherwise the field
		// starts empty.
		String passwordValue =  getController().settings()
				.getBooleanProperty(CommonProperty.rememberPassword) ? getController().settings()
				.getStringProperty(CommonProperty.password) : "";
		
		lblPassword_ = new ZentaviaLabel().text(PASSWORD_LABEL_TEXT).fontSize(LABEL_FONT_SIZE).fontName("Roboto").foreground(Theme.Color.INFO_FG);
		// A stored hash is never shown; the field gets a placeholder instead
		password_ = new ZentaviaPasswordField().fullBorder(false)
				.text(passwordValue.length() == ENCRYPTED_PASSWORD_LENGTH ? dummyPassword_ : passwordValue)
				.fontSize(TEXTFIELD_FONT_SIZE).label(lblPassword_).listener(keyboard)
				.widgetId(Id.Password);
		// Masks typed characters with a bullet.
		password_.setEchoChar('\u2022');

		rememberPassword_ = new ZentaviaCheckBox().text(REMEMBER_PASSWORD_LABEL_TEXT).fontSize(LABEL_FONT_SIZE + 1).fontName("Roboto").widgetId(Id.RememberPassword);
		rememberPassword_.setSelected(getController().settings().getBooleanProperty(CommonProperty.rememberPassword));
		lblMessage_ = new ZentaviaLabel().text(" ").fontSize(LABEL_FONT_SIZE).foreground(Theme.Color.LABEL_WARNING_FG)
				.horizontalAlignment(SwingConstants.CENTER).widgetId(Id.Message);

		login_ = new ZentaviaButton()
				.name("Login Button").text(LOGIN_BUTTON_TEXT).fontSize(LABEL_FONT_SIZE + 2).bold()
				.background(Theme.Color.BUTTON_BG)
				.foreground(Theme.Color.BUTTON_ON_FG)
				.listener((ActionListener) e -> {
					log_.info("Pressed Login Button");
					login_.deactivate();
					login();
				}).widgetId(Id.Login);
		autoLogin_ = new ZentaviaCheckBox().fontSize(LABEL_FONT_SIZE + 1).fontName("Roboto").widgetId(Id.AutoLogin);
		autoLogout_ = new ZentaviaCheckBox().fontSize(LABEL_FONT_SIZE + 1).fontName("Roboto").widgetId(Id.AutoLogout);
		autoLogin_.setSelected(getController().settings().getBooleanProperty(DxProperty.autoLogin));
		// Selected boxes read "Auto Login at" so the text runs into the visible time field beside
		// them.
		autoLogin_.text(autoLogin_.isSelected() ? "Auto Login at" : "Auto Login ");

		autoLogout_.setSelected(getController().settings().getBooleanProperty(DxProperty.autoLogout));
		autoLogout_.text(autoLogout_.isSelected() ? "Auto Logout at" : "Auto Logout ");

		loginTime_ = new ZentaviaTextField().fullBorder(false).foreground(Theme.Color.FOREGROUND)
				.fontSize(TEXTFIELD_FONT_SIZE).fontName("Roboto").leftAlign().numeric().acceptedCharacter(':').widgetId(Id.LoginTime);

		logoutTime_ = new ZentaviaTextField().fullBorder(false).foreground(Theme.Color.FOREGROUND)
				.fontSize(TEXTFIELD_FONT_SIZE).fontName("Roboto").leftAlign().numeric().acceptedCharacter(':').widgetId(Id.LogoutTime);

		// Visibility rules: auto-login is offered only with remember-password on, its time field
		// only when both are on, and the logout time field only when auto-logout is on;
		// addListeners reapplies the same rules on each click.
		autoLogin_.setVisible(rememberPassword_.isSelected());
		loginTime_.setVisible(rememberPassword_.isSelected() && autoLogin_.isSelected());
		logoutTime_.setVisible(autoLogout_.isSelected());

		// Both time fields are filled even when hidden, so the stored times are sent back
		// unchanged on login.
		loginTime_.text(getController().settings().getStringProperty(DxProperty.loginTime));
		logoutTime_.text(getController().settings().getStringProperty(DxProperty.logoutTime));

		pnlLogin_.addWidget(lblUsername_, "span 2");
		pnlLogin_.addWidget(username_, "grow, w 264!,span 2");
		pnlLogin_.addWidget(lblPassword_, "span 2");
		pnlLogin_.addWidget(password_, "grow, w 264!,span 2");
		pnlLogin_.addWidget(lblMessage_, "span 2");
		pnlLogin_.addWidget(rememberPassword_, "span 2");
		pnlLogin_.addWidget(autoLogin_, " h 35");
		pnlLogin_.addWidget(loginTime_, "alignx right, w 60");
		pnlLogin_.addWidget(autoLogout_, "h 35");
		pnlLogin_.addWidget(logoutTime_, "alignx right, w 60");
		pnlLogin_.addWidget(login_, "grow,span 2");
		pnlLogin_.addWidget(createBottomRow(), "grow, span 2");
		// Registered last because the listeners reference widgets created throughout this method.
		addListeners();
	}

	/**
	 * Three fixed-width columns: version label, phone icon button and the phone number label.
	 */
	private ZentaviaPanel createBottomRow() {
		ZentaviaPanel pnlSettings = new ZentaviaPanel()
				.layout("wrap 3, insets 0, gap 0, fillx", "[148!]0![30!]0![85!]0!", "[16]")
				.background((Theme.Color) null);
		pnlSettings.addWidget(lblVersion_, "grow, alignx left");
		pnlSettings.addWidget(new ZentaviaButton().name("Login Phone Button").image(Theme.Icon.PHONE).rightAlign(),
				"grow, alignx right");
		pnlSettings.addWidget(new ZentaviaLabel().fontSize(FontSetting.sizeLabel(fontSize_)).text(" 555-010-0199")
				.leftAlign(), "grow, alignx right");
		return pnlSettings;
	}

	private void createSettingsAndVersion() {
		// Hides the host row, the connection panel and the login form and shows the network panel
		// in their place.
		btnSettings_ = new ZentaviaButton().name("Login Setting Button").image(Theme.Icon.SETTINGS).undecorated().widgetId(Id.Settings)
				.listener(new MouseAdapter() {
					@Override
					public void mousePressed(MouseEvent e) {
						pnlHosts_.setVisible(false);
						pnlConnection_.setVisible(false);
						pnlLogin_.setVisible(false);
						pnlNetwork_.setVisible(true);
					}
				});
		// Text is "V. " plus the version number, with "E" appended when Settings.ALLOW_EXCEL is
		// set; a version of 3.2 gives "V. 3.2E".
		lblVersion_ = new ZentaviaLabel().text("V. " + CommConstants.getVersionNumber() + (Settings.ALLOW_EXCEL ? "E" : "")).fontSize(FontSetting.sizeLabel(fontSize_)).foreground(Theme.Color.FOREGROUND);
	}

	private void addListeners() {
		// Focusing the username clears password error styling and the message; leaving it restores
		// the username label color.
		username_.listener(new FocusAdapter() {
			@Override
			public void focusGained(FocusEvent e) {
				changingUsername();
			}

			@Override
			public void focusLost(FocusEvent e) {
				lblUsername_.foreground(Theme.Color.INFO_FG);
			}
		});
		// Any edit, whether insert, remove or attribute change, clears the error styling, so an
		// error vanishes as soon as the user types.
		username_.getDocument().addDocumentListener(new DocumentListener() {

			@Override
			public void changedUpdate(DocumentEvent e) {
				textChanging();
			}

			@Override
			public void removeUpdate(DocumentEvent e) {
				textChanging();
			}

			@Override
			public void insertUpdate(DocumentEvent e) {
				textChanging();
			}

			void textChanging() {
				changingUsername();
			}
		});
		// Mirrors the username listeners: focusing or editing the password clears username error
		// styling and the message.
		password_.listener(new FocusAdapter() {
			@Override
			public void focusGained(FocusEvent e) {
				changingPassword();
			}

			@Override
			public void focusLost(FocusEvent e) {
				lblPassword_.foreground(Theme.Color.INFO_FG);
			}
		});
		password_.getDocument().addDocumentListener(new DocumentListener() {

			@Override
			public void changedUpdate(DocumentEvent e) {
				textChanging();
			}

			@Override
			public void removeUpdate(DocumentEvent e) {
				textChanging();
			}

			@Override
			public void insertUpdate(DocumentEvent e) {
				textChanging();
			}

			void textChanging() {
				changingPassword();
			}
		});

		rememberPassword_.listener(new FocusAdapter() {
			public void focusGained(FocusEvent e) {
				// Trimmed text is empty both for "" and for the " " placeholder, so the border is
				// reset only when no real message is showing.
				if (lblMessage_.getText().trim().equals(""))
					password_.borderColor(Theme.Color.PAINTER_BORDER_BACKGROUND);
			}

			public void focusLost(FocusEvent e) {
			};
		});

		// Toggling remember-password shows or hides rows, so the window is packed to fit its new
		// preferred size.
		rememberPassword_.listener((ActionListener) e -> {
			autoLogin_.setVisible(rememberPassword_.isSelected());
			loginTime_.setVisible(rememberPassword_.isSelected() && autoLogin_.isSelected());
			getWindow().pack();
		});
		
		// Recomputes the label text and time field visibility, then revalidates the layout.
		autoLogin_.listener((ActionListener) e -> {
			autoLogin_.text(autoLogin_.isSelected() ? "Auto Login at" : "Auto Login");
			loginTime_.setVisible(autoLogin_.isSelected() && rememberPassword_.isSelected());
			revalidate();			
		});
		
		autoLogout_.listener((ActionListener) e -> {
			autoLogout_.text(autoLogout_.isSelected() ? "Auto Logout at" : "Auto Logout");
			logoutTime_.setVisible(autoLogout_.isSelected());
			revalidate();
		});
	}

	private void initConnectionPanel() {
		// Shown by failed() for errors that are not about credentials; its labels sit centered in
		// one column.
		pnlConnection_ = new ZentaviaPanel().layout("wrap 1, fill", "",
				"57![]39[]9[]5[]53[]43!").background(Theme.Color.CONNECTIVITY_ERROR_BG);
		pnlConnection_.setOpaque(true);
		pnlConnection_.setVisible(false);
		lblConnError_ = new ZentaviaLabel().text("There is a connection problem").fontSize(LABEL_FONT_SIZE + 2)
				.foreground(Theme.Color.CONNECTIVITY_ERROR_FG);
		pnlConnection_.addWidget(lblConnError_, "alignx center");
		pnlConnection_.addWidget(new ZentaviaLabel().text("Please Contact support").fontSize(LABEL_FONT_SIZE + 2)
				.foreground(Theme.Color.CONNECTIVITY_ERROR_FG), "alignx center");
		pnlConnection_.addWidget(new ZentaviaLabel().text("+1 555 010-0199").fontSize(LABEL_FONT_SIZE + 24)
				.foreground(Theme.Color.CONNECTIVITY_ERROR_FG), "alignx center");
		pnlConnection_.addWidget(new ZentaviaLabel().text("info@support.example").fontSize(LABEL_FONT_SIZE + 4)
				.foreground(Theme.Color.CONNECTIVITY_ERROR_FG), "alignx center");
		// Returns to the login form and host row and hides both other panels.
		pnlConnection_.addWidget(new ZentaviaButton().name("Login Try Again Button").text("TRY AGAIN")
				.fontSize(LABEL_FONT_SIZE + 2).foreground(Theme.Color.CONNECTIVITY_ERROR_FG)
				.background(Theme.Color.BUTTON_BG).listener((ActionListener) e -> {
					pnlConnection_.setVisible(false);
					pnlHosts_.setVisible(true);
					pnlLogin_.setVisible(true);
					pnlNetwork_.setVisible(false);
				}), "alignx center, w 150!, h 36!");
	}

	/**
	 * Called on username focus and on every username edit; resets the password border, password
	 * label color and message.
	 */
	private void changingUsername() {
		password_.borderColor(Theme.Color.PAINTER_BORDER_BACKGROUND);
		lblPassword_.foreground(Theme.Color.INFO_FG);
		lblMessage_.text(" ");
	}

	/**
	 * Counterpart of changingUsername, resetting the username label color instead of the password
	 * one.
	 */
	private void changingPassword() {
		password_.borderColor(Theme.Color.PAINTER_BORDER_BACKGROUND);
		lblUsername_.foreground(Theme.Color.INFO_FG);
		lblMessage_.text(" ");
	}

	/**
	 * Accepts H:MM or HH:MM with an hour below 24 and exactly two minute digits: "9:05" passes,
	 * "9:5" fails on minute length, "24:00" fails on the hour, "12:30:00" fails on part count, and
	 * "12:" fails because split drops the trailing empty part.
	 */
	private boolean validTime(ZentaviaTextField txtField) {
		String[] strs = txtField.text().split(":");
		if (strs.length != 2)
			return false;
		if (strs[0].isEmpty() || strs[1].isEmpty())
			return false;
		if (strs[1].length() != 2)
			return false;
		if (Integer.valueOf(strs[0]) >= 24 || Integer.valueOf(strs[1]) >= 60)
			return false;
		return true;
	}

	/**
	 * On bad input shows a dialog naming the field, refocuses it and re-enables the login button
	 * that the caller deactivated, then reports false so login() stops.
	 */
	private boolean validateTime(ZentaviaTextField txtField, String title) {
		if (!validTime(txtField)) {
			String message = "Please enter " + title + " time in 24-hour format \"HH:MM\"";
			new ZentaviaInfoDialog(getWindow(), message).open();
			txtField.requestFocus();
			login_.setEnabled(true);
			return false;
		}
		return true;
	}

	private void login() {
		lblMessage_.text("");
		String address = hosts_.getSelectedItem();
		// The dropdown choice is handed to Settings, and the host read back from Settings is what
		// gets saved, not the raw selection.
		Settings.setAddress(address);
		address = Settings.getHost();

		String password = "";
		// If hashing throws, the exception message is shown and password stays empty, but the
		// method goes on.
		try {
			// Reuse the stored hash while the placeholder is untouched, otherwise hash what was typed
			String passwordValue = getController().settings().getStringProperty(CommonProperty.password);
			password = passwordValue != null && passwordValue.length() == ENCRYPTED_PASSWORD_LENGTH && password_.text().equals(dummyPassword_) ? passwordValue
					: CommonUtil.md5(password_.text());
		} catch (Exception e) {
			lblMessage_.text(e.getMessage());
		}

		// Time checks run before any property is sent, so an invalid time leaves every stored
		// setting unchanged.
		if (autoLogin_.isSelected() && !validateTime(loginTime_, "login"))
			return;

		if (autoLogout_.isSelected() && !validateTime(logoutTime_, "logout"))
			return;
		
		// Settings are sent before the login sequence starts; the password is stored only when
		// remember-password is checked, and otherwise an empty string overwrites any stored one.
		getController().send(ClientRequest.updateProperty(CommonProperty.address, address));
		getController().send(ClientRequest.updateProperty(CommonProperty.username, username_.text()));
		getController().send(ClientRequest.updateProperty(CommonProperty.password, rememberPassword_.isSelected() ? password : ""));
		getController().send(ClientRequest.updateProperty(CommonProperty.rememberPassword, rememberPassword_.isSelected()));
		getController().send(ClientRequest.updateProperty(DxProperty.loginTime, loginTime_.text()));
		getController().send(ClientRequest.updateProperty(DxProperty.autoLogin, autoLogin_.isSelected()));
		getController().send(ClientRequest.updateProperty(DxProperty.logoutTime, logoutTime_.text()));
		getController().send(ClientRequest.updateProperty(DxProperty.autoLogout, autoLogout_.isSelected()));
		getController().loginSequence(username_.text(), password);
	}

	/**
	 * Logs the proxy details with the password masked, passes them to the controller, then returns
	 * from the network panel to the login form.
	 */
	void loginFromNetwork(String proxyType, String proxyHost, String proxyPort, String proxyUser,
			String proxyPassword) {
		log_.debug("Passed: proxyType=" + proxyType + ", proxyHost=" + proxyHost + ", proxyPort=" + proxyPort
				+ ", proxyUser=" + proxyUser + ", proxyPassword=****");

		getController().updateModelFromNetwork(proxyType, proxyHost, proxyPort, proxyUser, proxyPassword);

		pnlHosts_.setVisible(true);
		pnlLogin_.setVisible(true);
		pnlConnection_.setVisible(false);
		pnlNetwork_.setVisible(false);
	}

	/**
	 * Leaves the network panel without passing anything to the controller, restoring the login
	 * form and host row.
	 */
	public void cancelNetwork() {
		pnlConnection_.setVisible(false);
		pnlHosts_.setVisible(true);
		pnlLogin_.setVisible(true);
		pnlNetwork_.setVisible(false);
	}

	/**
	 * Replies mentioning "Password", "already" or "SSL" are shown inline with both fields and
	 * labels in the error color; any other reply replaces the form with the connection panel. The
	 * exact permission message is split into two centered lines with an HTML table, and both paths
	 * reactivate the login button.
	 */
	public void failed(LoginReply loginReply) {
		if ((loginReply.getMsg().contains("Password") || loginReply.getMsg().contains("already")
				|| loginReply.getMsg().contains("SSL"))) {
			lblMessage_.foreground(Theme.Color.ERROR);
			lblPassword_.foreground(Theme.Color.ERROR);
			lblUsername_.foreground(Theme.Color.ERROR);
			username_.borderColor(Theme.Color.ERROR);
			password_.borderColor(Theme.Color.ERROR);
			lblMessage_.text(loginReply.getMsg());
		} else {
			if (loginReply.getMsg().equals("Your account does not have permission to run this application"))
				lblConnError_.text(
						"<html><table><tr><td>Your account does not have permission</td></tr><tr><td align=center>to run this application</td></tr></html>");
			else
				lblConnError_.text(loginReply.getMsg());
			pnlLogin_.setVisible(false);
			pnlConnection_.setVisible(true);
		}

		login_.activate();
		log_.warn("Login Failed " + loginReply.getMsg());
	}

	/**
	 * Shows this text in the form's message label.
	 */
	public void loggedIn() {
		lblMessage_.text("User already logged in");
	}

	/**
	 * Re-enables login and refills the password field: empty without remember-password, otherwise
	 * the placeholder, so the next login() can reuse the stored hash if it still has the expected
	 * length.
	 */
	void loggedOff() {
		login_.activate();
		lblMessage_.text("");
		if (!getController().settings().getBooleanProperty(CommonProperty.rememberPassword)) {
			password_.text("");
		} else {
			password_.text(dummyPassword_);
		}
	}

	/**
	 * Focuses the first empty field, username before password, or the login button when both are
	 * filled.
	 */
	void decideFocus() {
		if (username_.isEmpty())
			username_.requestFocus();
		else if (password_.isEmpty())
			password_.requestFocus();
		else
			login_.requestFocus();
	}

	/**
	 * The title strip is the area used to move the window.
	 */
	@Override
	public Component[] getMovableSection() {
		return new Component[] { pnlTitle_ };
	}

	@Override
	public void close() {
	}

	@Override
	public String getTitle() {
		return "Trading Desk";
	}

	/**
	 * The window border background is redrawn only when the scheme property is among the changed
	 * settings.
	 */
	@Override
	public void redraw(ISettingsModel model, ChangedSettings changedSettings) {
		super.redraw(model, changedSettings);
		if (changedSettings.contains(CommonProperty.scheme))
			getWindow().redrawBorderBg();
	}
}
