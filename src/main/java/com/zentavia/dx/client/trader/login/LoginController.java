/*
 * Runs the login screen. Client events open, update or close the view, and each view change is
 * queued on the EDT. It sends login and proxy-property requests. The model's logged-in flag
 * decides whether closing the view only closes it or shuts the application down. An optional
 * properties file is loaded at construction.
 */
package com.zentavia.dx.client.trader.login;

import com.zentavia.client.events.ClientEvent;
import com.zentavia.client.events.ClientRequest;
import com.zentavia.client.framework.mvc.ViewController;
import com.zentavia.client.gui.swing.settings.ISettingsModel;
import com.zentavia.client.gui.swing.settings.Settings;
import com.zentavia.comm.msg.AppType;
import com.zentavia.comm.msg.LoginReply;
import com.zentavia.comm.util.IOUtils;
import com.zentavia.constants.CommonProperty;
import com.zentavia.dx.client.names.CommonControllerName;

import javax.swing.SwingWorker;

public class LoginController extends ViewController<LoginView, LoginModel> {

    public LoginController(ISettingsModel model) {
        super(model, CommonControllerName.Login);

        // Load the password file, if one was given.
        loadSettings();
    }


    @Override
    protected LoginView initView() {
        return new LoginView(this);
    }


    /*
    * Abstract implemented methods.
    * */
    @Override
    protected LoginModel initModel() {
        return new LoginModel(this);
    }


    @Override
    public void onEvent(ClientEvent e) {
        if (e.getAction() == ClientEvent.Action.LOGIN_OPEN) {
            // The view is opened and focused only if one exists when the queued task runs.
            edtLater(() -> {
                if (getView() != null) {
                    openView();
                    getView().decideFocus();
                }
            });

        } else if (e.getAction() == ClientEvent.Action.LOGGED_IN) {
            // The flag is set before the queued closeView runs. That makes closeView send
            // CLOSE_VIEW instead of calling closed(), which would request shutdown.
            getModel().setLoggedIn(true);
            edtLater(() -> {
                getView().loggedIn();
                closeView();
                close();
            });
        } else if (e.getAction() == ClientEvent.Action.LOGIN_FAILED) {
            // The event data must be a LoginReply. Any other type throws ClassCastException here,
            // before anything is queued.
            LoginReply loginReply = (LoginReply)e.getData();
            edtLater(() -> {
                getView().failed(loginReply);
            });
        }
    }


    @Override
    public void onRequest(ClientRequest cr) {
        // The base class handles the request first. After that, only LOGOFF also updates the view.
        super.onRequest(cr);

        if (cr.getAction() == ClientRequest.Action.LOGOFF) {
            edtLater(() -> {
                getView().loggedOff();
            });
        }
    }


    /**
     * Requests shutdown of the application.
     */
    public void closed() {
        send(new ClientRequest(ClientRequest.Action.SHUTDOWN, false));
    }


    /*
    * Sends the login request from a background thread.
    * */
    void loginSequence(String username, String password) {
        // The requests are sent on a SwingWorker background thread, so the caller, normally the
        // EDT, is not blocked.
        new SwingWorker<Void,Void>() {
            @Override
            protected Void doInBackground() {

                // The MODEL_LOADED request with data false is sent on this thread before the LOGIN
                // request.
                ClientRequest cr = new ClientRequest(ClientRequest.Action.MODEL_LOADED);
                cr.setData(false);
                send(cr);

                /*
                * Send the login request.
                * */
                ClientRequest ce = new ClientRequest(ClientRequest.Action.LOGIN);
                ce.setData("username", username);
                ce.setData("password", password);
                // The app type depends on Settings.ALLOW_EXCEL: ExcelTrader when it is true,
                // otherwise Trader.
                if (Settings.ALLOW_EXCEL) {
                    ce.setData("app", AppType.ExcelTrader);
                } else {
                    ce.setData("app", AppType.Trader);
                }
                send(ce);
                return null;
            }
        }.execute();

    }


    void updateModelFromNetwork(String proxyType, String proxyHost, String proxyPort,
                                String proxyUser, String proxyPassword) {
        // A non-null password is logged as "****", and a null one as null.
        log_.debug("Passed: proxyType=" + proxyType  + ", proxyHost=" + proxyHost + ", proxyPort=" + proxyPort +
                    ", proxyUser=" + proxyUser + ", proxyPassword=" + (proxyPassword != null ? "****" : null));
        // The port is parsed before anything is sent. A blank port is sent as null. A non-numeric
        // port is logged and no property is sent.
        Integer port = null;
        if (proxyPort != null && !proxyPort.trim().isEmpty()) {
            try {
                // For example, " 8080 " is trimmed and sent as 8080, while "80a" causes a return
                // before any of the five updates are sent.
                port = Integer.valueOf(proxyPort.trim());
            } catch (NumberFormatException e) {
                log_.warn("Invalid proxy port: {}", proxyPort);
                return;
            }
        }
        // The five properties are sent one by one in this order. Only the port is trimmed; the
        // other strings go out exactly as passed.
        send(ClientRequest.updateProperty(CommonProperty.proxyType, proxyType));
        send(ClientRequest.updateProperty(CommonProperty.proxyHost, proxyHost));
        send(ClientRequest.updateProperty(CommonProperty.proxyPort, port));
        send(ClientRequest.updateProperty(CommonProperty.proxyUser, proxyUser));
        send(ClientRequest.updateProperty(CommonProperty.proxyPassword, proxyPassword));
    }


    private void loadSettings() {
        // Load the properties file named by the passwordFile system property, if set.
        String passwordFile = System.getProperty("passwordFile");

        // If the system property is absent, nothing is loaded. If loading fails, a warning is
        // logged and construction continues.
        if (passwordFile != null) {
            try {
                IOUtils.loadProperties(passwordFile);
            } catch (Exception e) {
                log_.warn("Couldn't load the password file: {}", e);
            }
        }
    }


    @Override
    public void closeView() {
        // Once logged in, only this controller's view is closed. Before login, closing the login
        // window shuts down the whole application.
        if (getModel().isLoggedIn()) {
            send(new ClientRequest(ClientRequest.Action.CLOSE_VIEW, getName(), false));
        } else {
            // Shutdown the application.
            closed();
        }
    }
}
