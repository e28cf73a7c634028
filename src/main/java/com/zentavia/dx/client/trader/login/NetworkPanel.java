/*
 * Builds the proxy settings form, where the chosen proxy type decides which of the host, port,
 * username and password fields are shown and editable. The constructor creates the widgets, lays
 * them out, hooks the type dropdown to selectionAction, and then loads the saved proxy settings
 * through the controller. Saving checks only the enabled fields and passes the values to the
 * controller's view through loginFromNetwork. Cancelling calls the view's cancelNetwork, and reset
 * reloads each field from the settings defaults.
 */
package com.zentavia.dx.client.trader.login;

import com.zentavia.client.framework.mvc.View;
import com.zentavia.client.gui.swing.widgets.BottomBorder;
import com.zentavia.client.gui.swing.widgets.ZentaviaButton;
import com.zentavia.client.gui.swing.widgets.ZentaviaIntegerField;
import com.zentavia.client.gui.swing.widgets.ZentaviaLabel;
import com.zentavia.client.gui.swing.widgets.ZentaviaPanel;
import com.zentavia.client.gui.swing.widgets.ZentaviaPasswordField;
import com.zentavia.client.gui.swing.widgets.ZentaviaTextField;
import com.zentavia.client.gui.swing.widgets.ZentaviaToggle;
import com.zentavia.client.gui.swing.widgets.dropdown.ZentaviaDropdown;
import com.zentavia.client.gui.swing.widgets.dropdown.ZentaviaDropdownLabels;
import com.zentavia.comm.dto.ProxyType;
import com.zentavia.comm.dto.Theme;
import com.zentavia.constants.CommonProperty;

import java.awt.event.ActionListener;
import java.util.Arrays;

public class NetworkPanel extends View<LoginController> {

	public enum Id {
		View, Type, Host, Port, Username, Password, Visibility;
	}

	private ZentaviaDropdown<String> type_;
	private ZentaviaTextField host_;
	private ZentaviaIntegerField port_;
	private ZentaviaTextField username_;
	private ZentaviaPasswordField password_;
	private ZentaviaToggle visibility_;
	private ZentaviaLabel lblProxyType_;
	private ZentaviaLabel lblHost_;
	private ZentaviaLabel lblPort_;
	private ZentaviaLabel lblUsername_;
	private ZentaviaLabel lblPassword_;

	private int input_width = 168;
	private int input_height = 25;

	NetworkPanel(LoginController loginController) {
		super(loginController);
		// The column spec gives two fixed columns, 180 and 68 wide, so host and port share one
		// row, while other rows span both columns through "span 2".
		layout("wrap 2, ins 0 0 0 0, fill, gapx 0", "52![180!]16![68!]42!", "0![14!]0![34!]24![14!]6![27!]36![14!]6![25!]38![14!]6![27!]38![grow]40!");
		background(Theme.Color.SETTINGS_BG);

		initFields();
		initLayout();
		// initValue runs after initLayout has wired the dropdown listener and made the first
		// selectionAction call, so the saved settings overwrite the cleared defaults.
		initValue();
		widgetId(Id.View);
	}

	private void initFields() {
		// Dropdown entries are the ProxyType descriptions in enum order, so the selection is later
		// matched by description text and not by enum constant.
		String[] values = new String[ProxyType.values().length];

		for(int i = 0; i < ProxyType.values().length; i++) {
			values[i] = ProxyType.values()[i].getDescription();
		}

		lblHost_ = new ZentaviaLabel().text("Host").fontName("Roboto").fontSize(1).foreground(Theme.Color.SETTINGS_LABEL_FG);
		lblPort_ = new ZentaviaLabel().text("Port").fontName("Roboto").fontSize(1).foreground(Theme.Color.SETTINGS_LABEL_FG);
		lblUsername_ = new ZentaviaLabel().text("Username").fontName("Roboto").fontSize(1).foreground(Theme.Color.SETTINGS_LABEL_FG);
		lblPassword_ = new ZentaviaLabel().text("Password").fontName("Roboto").fontSize(1).foreground(Theme.Color.SETTINGS_LABEL_FG);
		lblProxyType_ = new ZentaviaLabel().text("Proxy Type").fontName("Roboto").fontSize(1).foreground(Theme.Color.SETTINGS_LABEL_FG);

		// The open list draws each row at font size 2, while the closed dropdown uses size 6.
		type_ = new ZentaviaDropdown<String>(new ZentaviaDropdownLabels<String>() {
			@Override
			public int getFontSize(String object, int row) {
				return 2;
			}
		}).fontSize(6).size(264, 34).border(new BottomBorder()).bold().background(Theme.Color.SETTINGS_BG).foreground(Theme.Color.FOREGROUND)
				.label(lblProxyType_).widgetId(Id.Type);
		type_.addItems(Arrays.asList(values));
		// Index 0 is only a starting selection; initValue replaces it with the saved proxy type.
		type_.setSelectedIndex(0);

		host_ = new ZentaviaTextField().bold().fontSize(6).size(input_width, input_height).fullBorder(false).foreground(Theme.Color.FOREGROUND)
				.background(Theme.Color.SETTINGS_BG).disabledBackground(Theme.Color.SETTINGS_BG).label(lblHost_).widgetId(Id.Host);

		// The casts are needed because the chained setters up to widgetId return a wider type than
		// ZentaviaIntegerField.
		port_ = new ZentaviaIntegerField().bold().fontSize(6).size(60, input_height).foreground(Theme.Color.FOREGROUND)
				.background(Theme.Color.SETTINGS_BG).widgetId(Id.Port).disabledBackground(Theme.Color.SETTINGS_BG);
		port_.fullBorder(false).label(lblPort_);

		username_ = new ZentaviaTextField().bold().fontSize(6).size(input_width, input_height).fullBorder(false).foreground(Theme.Color.FOREGROUND)
				.background(Theme.Color.SETTINGS_BG).disabledBackground(Theme.Color.SETTINGS_BG).label(lblUsername_).widgetId(Id.Username);

		password_ = new ZentaviaPasswordField().bold().fontSize(6).size(input_width, input_height).fullBorder(false).foreground(Theme.Color.FOREGROUND)
				.background(Theme.Color.SETTINGS_BG).label(lblPassword_).widgetId(Id.Password);
		// The toggle below is bound to this field, so it can switch between showing these bullet
		// characters and the plain text.
		password_.setEchoChar('\u2022');

		visibility_ = new ZentaviaToggle().passwordToggle(password_).widgetId(Id.Visibility);
	}

	private void initLayout() {
		ZentaviaPanel pnlButtons;

		add(lblProxyType_, "span 2");
		add(type_, "span 2");
		add(lblHost_);
		add(lblPort_);
		add(host_);
		add(port_);
		add(lblUsername_, "span 2");
		add(username_, "span 2");
		add(lblPassword_, "span 2");
		add(password_, "grow");
		add(visibility_, "alignx left");

		pnlButtons = createPanelButtons();
		add(pnlButtons, "growx, span 2, aligny bottom");
		
		// Every selection change re-runs selectionAction, which clears all four inputs, so
		// switching type discards what was typed.
		type_.listener((ActionListener)e -> {
			selectionAction();
		});
		
		// Called once directly so that visibility and activation match the initial selection
		// before any user action.
		selectionAction();
	}

	private ZentaviaPanel createPanelButtons() {
		ZentaviaButton cancel;
		ZentaviaButton ok;
		ZentaviaPanel pnlButtons;

		cancel = new ZentaviaButton().name("Network Setting Cancel Button").text("CANCEL").fontName("Roboto").fontSize(4).sizeExact(80, 32).background(Theme.Color.BUTTON_BG).foreground(Theme.Color.BUTTON_ON_FG);
		ok = new ZentaviaButton().name("Network Setting Save Button").text("SAVE").fontName("Roboto").fontSize(4).sizeExact(80, 32).background(Theme.Color.BUTTON_BG).foreground(Theme.Color.BUTTON_ON_FG);

		pnlButtons = new ZentaviaPanel().layout("wrap 2, fill, ins 0", "[grow]16![80!]32!", "[]0!").background(Theme.Color.SETTINGS_BG);
		pnlButtons.add(cancel, "growx, alignx right, aligny bottom");
		pnlButtons.add(ok, "alignx right, aligny bottom");

		ok.listener((ActionListener)e -> {
			updateModel();
		});

		cancel.listener((ActionListener)e -> {
			// Cancel saves nothing and leaves the typed values in the fields; it only tells the
			// view to cancel.
			getController().getView().cancelNetwork();
		});

		return pnlButtons;
	}

	/**
	 * Clears the four inputs on every call, then sets visibility and activation from the selected
	 * description: NONE hides everything, OVERRIDE shows only host and port, and SOCKS shows all
	 * four. Any other description clears the fields but leaves visibility unchanged.
	 */
	private void selectionAction() {
		host_.setText("");
		port_.setText("");
		username_.setText("");
		password_.setText("");

		if(type_.getSelectedItem().equals(ProxyType.NONE.getDescription())) {
			host_.setVisible(false);
			port_.setVisible(false);
			username_.setVisible(false);
			password_.setVisible(false);
			lblHost_.setVisible(false);
			lblPort_.setVisible(false);
			lblUsername_.setVisible(false);
			lblPassword_.setVisible(false);

			host_.deactivate();
			port_.deactivate();
			username_.deactivate();
			activatePassword(false);

		} else if(type_.getSelectedItem().equals(ProxyType.OVERRIDE.getDescription())) {
			username_.setVisible(false);
			password_.setVisible(false);
			lblUsername_.setVisible(false);
			lblPassword_.setVisible(false);

			host_.setVisible(true);
			port_.setVisible(true);
			lblHost_.setVisible(true);
			lblPort_.setVisible(true);

			host_.activate();
			port_.activate();
			username_.deactivate();
			activatePassword(false);

		} else if(type_.getSelectedItem().equals(ProxyType.SOCKS.getDescription())) {
			host_.setVisible(true);
			port_.setVisible(true);
			username_.setVisible(true);
			password_.setVisible(true);
			lblHost_.setVisible(true);
			lblPort_.setVisible(true);
			lblUsername_.setVisible(true);
			lblPassword_.setVisible(true);

			host_.activate();
			port_.activate();
			username_.activate();
			activatePassword(true);
			// The port is filled after the clearing above, so SOCKS starts with 1080, while
			// OVERRIDE starts with an empty port.
			port_.setText("1080");
		}
	}

	/**
	 * Keeps the eye toggle in step with the password field, so the toggle is hidden and disabled
	 * whenever the password is.
	 */
	private void activatePassword(boolean active) {
		if(active) {
			password_.activate();
			visibility_.setVisible(true);
			visibility_.setEnabled(true);
		} else {
			password_.deactivate();
			visibility_.setVisible(false);
			visibility_.setEnabled(false);
		}
	}

	public void initValue() {
		// The type is set before the other fields. If setting it fires the dropdown listener,
		// selectionAction clears the fields first, and the saved values written next are kept.
		type_.setSelectedItem(getController().settings().getStringProperty(CommonProperty.proxyType));
		host_.setText(getController().settings().getStringProperty(CommonProperty.proxyHost));
		Integer proxyPort = getController().settings().getIntegerProperty(CommonProperty.proxyPort);
		// A missing saved port shows an empty field instead of the text "null".
		port_.setText(proxyPort != null ? String.valueOf(proxyPort) : "");
		username_.setText(getController().settings().getStringProperty(CommonProperty.proxyUser));
		password_.setText(getController().settings().getStringProperty(CommonProperty.proxyPassword));
	}

	/**
	 * Each input is read and checked only while it is enabled. The first failed check opens an
	 * info dialog and returns, so loginFromNetwork is never called with a partial set of values.
	 */
	public void updateModel() {
		String proxyType = type_.getSelectedItem();
		String host = null;
		String port = null;
		String username = null;
		String password = null;

		if(host_.isEnabled()) {
			host = host_.getText();
	 		if(host.isEmpty()) {
	 			getController().openInfoDialog("Host cannot be empty");
	 			return;
	 		}
		}

		if(port_.isEnabled()) {
			// The untrimmed text is passed on. For example, " 8080 " passes the trimmed check and
			// is sent as " 8080 ".
			port = port_.getText();
			if(port.isEmpty()) {
				getController().openInfoDialog("Port cannot be empty");
				return;
			} else {
				try {
					// Only a whole number, spaces around it allowed, is taken as a port.
					Integer.valueOf(port.trim());
				} catch(Exception e) {
					getController().openInfoDialog("Port can only be integer");
					port_.requestFocusInWindow();
					return;
				}
			}

		}

		if(username_.isEnabled()) {
			username = username_.getText();
			if(username.isEmpty()) {
				getController().openInfoDialog("Username cannot be empty");
				return;
			}
		}

		if(password_.isEnabled()) {
			// Emptiness is checked on the char array before any String is made from it.
			if(password_.getPassword().length == 0) {
				getController().openInfoDialog("Password cannot be empty");
				return;
			}
			password = new String(password_.getPassword());
		}

		// For NONE, all four values are forced to null, even if some field was enabled and read
		// above.
		if(ProxyType.valueFromDescription(proxyType) == ProxyType.NONE) {
			host = null;
			port = null;
			username = null;
			password = null;
		}

		getController().getView().loginFromNetwork(proxyType, host, port, username, password);
	}

	public void reset() {
		// Each field takes the default value from its settings metadata, not the saved value that
		// initValue uses.
		type_.setSelectedItem(getController().settings().getMeta(CommonProperty.proxyType).getDefaultValue());
		host_.setText(getController().settings().getMeta(CommonProperty.proxyHost).getDefaultValue());
		port_.setText(getController().settings().getMeta(CommonProperty.proxyPort).getDefaultValue());
		username_.setText(getController().settings().getMeta(CommonProperty.proxyUser).getDefaultValue());
		password_.setText(getController().settings().getMeta(CommonProperty.proxyPassword).getDefaultValue());
	}

	@Override
	public void close() {
	}

}
