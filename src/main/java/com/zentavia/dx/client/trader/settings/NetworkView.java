/*
 * Builds a proxy settings page with a connection-type dropdown plus host, port, username and
 * password fields, and copies them to and from the CommonProperty proxy entries. Choosing a type
 * clears all four fields and then shows and enables only those that type uses: none for NONE, host
 * and port for OVERRIDE, all four plus the password visibility toggle for SOCKS, with the port set
 * to 1080. The enabled state set this way is what updateModel checks when deciding which fields to
 * validate and store. registerModel loads the stored values, and reset loads each property's
 * default from its metadata.
 */
package com.zentavia.dx.client.trader.settings;

import com.zentavia.client.framework.mvc.View;
import com.zentavia.client.gui.swing.settings.ChangedSettings;
import com.zentavia.client.gui.swing.settings.ISettingsModel;
import com.zentavia.client.gui.swing.widgets.ZentaviaIntegerField;
import com.zentavia.client.gui.swing.widgets.ZentaviaLabel;
import com.zentavia.client.gui.swing.widgets.ZentaviaPanel;
import com.zentavia.client.gui.swing.widgets.ZentaviaPasswordField;
import com.zentavia.client.gui.swing.widgets.ZentaviaSeparator;
import com.zentavia.client.gui.swing.widgets.ZentaviaTextField;
import com.zentavia.client.gui.swing.widgets.ZentaviaToggle;
import com.zentavia.client.gui.swing.widgets.dropdown.ZentaviaDropdown;
import com.zentavia.client.gui.swing.widgets.dropdown.ZentaviaDropdownLabels;
import com.zentavia.comm.dto.ProxyType;
import com.zentavia.comm.dto.Theme;
import com.zentavia.constants.CommonProperty;

import java.awt.event.ActionListener;
import java.util.Arrays;

@SuppressWarnings("serial")
class NetworkView extends View<SettingsController> {
    private ZentaviaDropdown<String> type_;
    private ZentaviaTextField host_;
    private ZentaviaIntegerField port_;
    private ZentaviaTextField username_;
    private ZentaviaPasswordField password_;
    private ZentaviaToggle visibilityP_;

    private ZentaviaLabel lblHost_;
    private ZentaviaLabel lblPort_;
    private ZentaviaLabel lblUsername_;
    private ZentaviaLabel lblPassword_;

    public enum Id {
        View, Type, Host, Port, Username, Password, Visibility
    }

    NetworkView(SettingsController settings) {
        super(settings);
        layout("wrap 1, ins 0 0 0 0, gapx 0, gapy 0, fill", "[]", "[]24![grow]").background(Theme.Color.SETTINGS_BG)
                .widgetId(Id.View);
        addWidget(new ZentaviaSeparator(0).background(Theme.Color.HR_BG),
                "growx, aligny top, height 1!");
        init();
        repaint();
    }

    private void init() {
        // 168 is the width of the host and port columns in pnlMain, so each field fills its
        // column.
        int width = 168, height = 25;

        // The dropdown holds the description strings in enum order rather than the enum values, so
        // every later check compares descriptions.
        String[] values = new String[ProxyType.values().length];
        for (int i = 0; i < ProxyType.values().length; i++) {
            values[i] = ProxyType.values()[i].getDescription();
        }
        lblHost_ = new ZentaviaLabel().text("Host").fontName("Roboto").fontSize(1).foreground(Theme.Color.SETTINGS_LABEL_FG);
        lblPort_ = new ZentaviaLabel().text("Port").fontName("Roboto").fontSize(1).foreground(Theme.Color.SETTINGS_LABEL_FG);
        lblUsername_ = new ZentaviaLabel().text("Username").fontName("Roboto").fontSize(1).
                foreground(Theme.Color.SETTINGS_LABEL_FG);
        lblPassword_ = new ZentaviaLabel().text("Password").fontName("Roboto").fontSize(1).
                foreground(Theme.Color.SETTINGS_LABEL_FG);
        ZentaviaLabel connection = new ZentaviaLabel().text("Connection").fontName("Roboto").fontSize(1).
                foreground(Theme.Color.SETTINGS_LABEL_FG);
        // Every dropdown row is rendered at font size 2, whatever the item or row.
        type_ = new ZentaviaDropdown<String>(new ZentaviaDropdownLabels<String>() {
            @Override
            public int getFontSize(String object, int row) {
                return 2;
            }
        }).fontSize(6).bold().background(Theme.Color.SETTINGS_BG).foreground(Theme.Color.FOREGROUND).
                label(connection).widgetId(Id.Type);
        type_.addItems(Arrays.asList(values));
        // Starts on the first ProxyType's description; selectionAction at the end of init then
        // matches the fields to it.
        type_.setSelectedIndex(0);
        host_ = new ZentaviaTextField().bold().fontSize(6).size(width, height).fullBorder(false)
                .foreground(Theme.Color.FOREGROUND).background(Theme.Color.SETTINGS_BG).disabledBackground(Theme.Color.SETTINGS_BG).
                label(lblHost_).widgetId(Id.Host);
        port_ = new ZentaviaIntegerField().bold().fontSize(6).size(width, height)
                .foreground(Theme.Color.FOREGROUND).background(Theme.Color.SETTINGS_BG).widgetId(Id.Port);
        port_.fullBorder(false).label(lblPort_).disabledBackground(Theme.Color.SETTINGS_BG);
        username_ = new ZentaviaTextField().bold().fontSize(6).size(width, height).fullBorder(false)
                .foreground(Theme.Color.FOREGROUND).background(Theme.Color.SETTINGS_BG).disabledBackground(Theme.Color.SETTINGS_BG)
                .label(lblUsername_).widgetId(Id.Username);
        password_ = new ZentaviaPasswordField().bold().fontSize(6).size(width, height).fullBorder(false)
                .foreground(Theme.Color.FOREGROUND).background(Theme.Color.SETTINGS_BG).label(lblPassword_).widgetId(Id.Password);
        password_.setEchoChar('\u2022');
        // The toggle is bound to password_; activatePassword shows or hides the toggle together
        // with the field.
        visibilityP_ = new ZentaviaToggle().passwordToggle(password_).widgetId(Id.Visibility);

        // Layout
        ZentaviaPanel pnlMain = new ZentaviaPanel().layout("wrap 3, ins 13 0 0 0, fill, gapx 0", "24![168!]15![168!]15![80!]", "[14!]2![30!]34![14!]2![30!]"
                ).background(Theme.Color.SETTINGS_BG);
        pnlMain.addWidget(connection);
        pnlMain.addWidget(lblHost_);
        pnlMain.addWidget(lblPort_);
        pnlMain.addWidget(type_);
        pnlMain.addWidget(host_);
        pnlMain.addWidget(port_);
        // Empty growing labels fill the first column in the third and fourth rows, so the username
        // and password rows line up under host and port.
        pnlMain.addWidget(new ZentaviaLabel(), "grow");
        pnlMain.addWidget(lblUsername_);
        pnlMain.addWidget(lblPassword_);
        pnlMain.addWidget(new ZentaviaLabel(), "grow");
        pnlMain.addWidget(username_);
        // Password field with its visibility toggle
        ZentaviaPanel pnlPW1 = new ZentaviaPanel().layout("wrap 2, ins 0, gapx 0, fillx", "").background(Theme.Color.SETTINGS_BG);
        pnlPW1.addWidget(password_, "grow");
        pnlPW1.addWidget(visibilityP_, "alignx left");
        pnlMain.addWidget(pnlPW1);
        addWidget(pnlMain, "grow, aligny top");
        type_.listener((ActionListener) e -> selectionAction());
        // Runs once by hand so the first layout matches the initial selection before the user
        // changes anything.
        selectionAction();

    }

    /**
     * Applies the selected type. A selection matching none of the three descriptions only clears
     * the fields and leaves visibility and enabled state as they were.
     */
    private void selectionAction() {
        host_.setText("");
        port_.setText("");
        username_.setText("");
        password_.setText("");
        if (type_.getSelectedItem().equals(ProxyType.NONE.getDescription())) {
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
        } else if (type_.getSelectedItem().equals(ProxyType.OVERRIDE.getDescription())) {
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
        } else if (type_.getSelectedItem().equals(ProxyType.SOCKS.getDescription())) {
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
            // Set after the clearing above, so only SOCKS starts with a port; NONE and OVERRIDE
            // leave it empty.
            port_.setText("1080");
        }
    }

    /**
     * Keeps the password field and its visibility toggle in step: both enabled and shown, or both
     * disabled and hidden.
     */
    private void activatePassword(boolean active) {
        if (active) {
            password_.activate();
            visibilityP_.setVisible(true);
            visibilityP_.setEnabled(true);
        } else {
            password_.deactivate();
            visibilityP_.setVisible(false);
            visibilityP_.setEnabled(false);
        }
    }

    public void registerModel() {
        // The type is set before the field values; selectionAction clears all four fields, so
        // filling them first would lose them if that change runs it.
        type_.setSelectedItem(getController().getModel().getStringProperty(CommonProperty.proxyType));
        host_.setText(getController().getModel().getStringProperty(CommonProperty.proxyHost));
        Integer proxyPort = getController().getModel().getIntegerProperty(CommonProperty.proxyPort);
        // A missing port becomes empty text rather than the string "null".
        port_.setText(proxyPort != null ? String.valueOf(proxyPort) : "");
        username_.setText(getController().getModel().getStringProperty(CommonProperty.proxyUser));
        password_.setText(getController().getModel().getStringProperty(CommonProperty.proxyPassword));

    }

    /**
     * The type is always written first. The enabled fields are then checked in order host, port,
     * username, password, and the first empty one shows a dialog and stops. Example: SOCKS with a
     * host but no port stores the type and host, shows "Port cannot be empty", and leaves username
     * and password unwritten. Disabled fields are skipped, so their stored values stay as they
     * were.
     */
    public void updateModel() {
        getController().setProperty(CommonProperty.proxyType, type_.getSelectedItem());
        if (host_.isEnabled()) {
            if (host_.getText().isEmpty()) {
                getController().openInfoDialog("Host cannot be empty");
                return;
            } else {
                getController().setProperty(CommonProperty.proxyHost, host_.getText());
            }
        }
        if (port_.isEnabled()) {
            if (port_.getText().isEmpty()) {
                getController().openInfoDialog("Port cannot be empty");
                return;
            } else {
                // The port is stored as the field text; the controller receives a String here.
                getController().setProperty(CommonProperty.proxyPort, port_.getText());
            }
        }
        if (username_.isEnabled()) {
            if (username_.getText().isEmpty()) {
                getController().openInfoDialog("Username cannot be empty");
                return;
            } else {
                getController().setProperty(CommonProperty.proxyUser, username_.getText());
            }
        }
        if (password_.isEnabled()) {
            if (password_.getPassword().length == 0) {
                getController().openInfoDialog("Password cannot be empty");
                return;
            } else {
                // The password is taken as a char array and turned into a String only to store it.
                getController().setProperty(CommonProperty.proxyPassword, new String(password_.getPassword()));
            }
        }
    }

    /**
     * Defaults come from each property's metadata and are set as text; the type is set first for
     * the same reason as in registerModel.
     */
    public void reset() {
        type_.setSelectedItem(getController().getModel().getMeta(CommonProperty.proxyType).getDefaultValue());
        host_.setText(getController().getModel().getMeta(CommonProperty.proxyHost).getDefaultValue());
        port_.setText(getController().getModel().getMeta(CommonProperty.proxyPort).getDefaultValue());
        username_.setText(getController().getModel().getMeta(CommonProperty.proxyUser).getDefaultValue());
        password_.setText(getController().getModel().getMeta(CommonProperty.proxyPassword).getDefaultValue());
    }

    @Override
    public void redraw(ISettingsModel model, ChangedSettings changedSettings) {
        super.redraw(model, changedSettings);
    }

    @Override
    public void close() {

    }

}
