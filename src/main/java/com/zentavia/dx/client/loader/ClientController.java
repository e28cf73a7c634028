/*
 * Boots the loader's client side: init reads application settings, applies the default colour
 * scheme, sets the server address and registers a MainController on the service bus. The static
 * QuoteEventLoader.script_ flag, set by main before startup, decides whether the main model is
 * marked logged in. Comm, client and model events are ignored, and only a SHUTDOWN request is
 * acted on.
 */
package com.zentavia.dx.client.loader;

import com.zentavia.client.ApplicationController;
import com.zentavia.client.appearance.HTXBrokerDark;
import com.zentavia.client.events.ClientEvent;
import com.zentavia.client.events.ClientRequest;
import com.zentavia.client.events.CommEvent;
import com.zentavia.client.events.ModelEvent;
import com.zentavia.client.gui.DxClientSettings;
import com.zentavia.client.gui.swing.settings.ISettingsModel;
import com.zentavia.client.gui.swing.settings.Settings;
import com.zentavia.comm.dto.Colors;
import com.zentavia.dx.client.loader.main.MainController;

public class ClientController extends ApplicationController {

    public ClientController(ISettingsModel settingsModel) {
        super(settingsModel);
    }

    @Override
    public void init() throws Exception {

        log_.info("init LoadTesterController");

        //collect application specific settings
        DxClientSettings.initProperties(settings());

        //apply default skin at startup
        Colors.apply(new HTXBrokerDark());

        //set the server
        Settings.setAddress("localhost:49200");

        //create and register main controller
        MainController mainController = new MainController(settings());
        serviceBus_.register(mainController);

        // In scripted mode, where a date argument was given, the loggedIn call is skipped;
        // otherwise it is queued through edtLater rather than run inside init.
        if (!QuoteEventLoader.script_ == true) {
            edtLater( () -> {
                mainController.getModel().loggedIn();
            });
        }


    }

    @Override
    public void onEvent(CommEvent ce) {
        //do nothing
    }

    @Override
    public void onEvent(ClientEvent ce) {
        //do nothing
    }
    
    @Override
    public void onEvent(ModelEvent<?> me) {
        // do nothing
    }

    @Override
    public void onRequest(ClientRequest cr) {
        if (cr.getAction() == ClientRequest.Action.SHUTDOWN)
            shutdown();
    }
    
    public void start() {
        log_.info("start Debugger");
        send(new ClientEvent(ClientEvent.Action.STARTED));
    }

    /**
     * Sends a request to collect settings, then announces that the client is shutting down.
     */
    private void shutdown() {

        //..save porthole settings
        send(new ClientRequest(ClientRequest.Action.COLLECT_SETTINGS));

        // SHUTTING_DOWN goes out only after the settings collection request has been sent.
        send(new ClientEvent(ClientEvent.Action.SHUTTING_DOWN));
    }
}
