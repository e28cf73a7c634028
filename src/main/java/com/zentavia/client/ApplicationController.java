/*
 * Abstract service base that routes bus events and requests by their type string to typed
 * overloads, all of which are empty here for subclasses to override. Client events also drive the
 * lifecycle: after the subclass's ClientEvent handler runs, SHUTTING_DOWN closes the service, and
 * PROPERTIES_MODEL_UPDATED passes the changed settings to propertiesUpdated on the Swing event
 * dispatch thread. edtLater and worker let subclasses move work onto the event dispatch thread or
 * a background thread.
 */
package com.zentavia.client;

import com.zentavia.client.events.ClientEvent;
import com.zentavia.client.events.ClientRequest;
import com.zentavia.client.events.CommEvent;
import com.zentavia.client.events.ModelEvent;
import com.zentavia.client.events.ModelRequest;
import com.zentavia.client.gui.swing.settings.ChangedSettings;
import com.zentavia.client.gui.swing.settings.ISettingsModel;
import com.zentavia.comm.msg.Event;
import com.zentavia.comm.msg.Request;
import com.zentavia.comm.msg.SystemEvent;
import com.zentavia.service.AbstractService;
import com.zentavia.service.ServiceBusException;

import javax.swing.SwingUtilities;
import javax.swing.SwingWorker;

/**
 * The Application Glue
 */
public abstract class ApplicationController extends AbstractService {

    /**
     * Never null, because the constructor rejects null.
     */
    private ISettingsModel settingsModel;

    public ApplicationController(ISettingsModel settingsModel) {
        if (settingsModel == null) {
            throw new NullPointerException("Settings model");
        }
        this.settingsModel = settingsModel;
    }

    @Override
    public void onEvent(Event e) {
        if (e.getType() == "Client Event") {
            ClientEvent ce = (ClientEvent) e;
            // The subclass handler runs before the shutdown or settings action below.
            onEvent(ce);

            if (ce.getAction() == ClientEvent.Action.SHUTTING_DOWN) {
                close();
            } else if (ce.getAction() == ClientEvent.Action.PROPERTIES_MODEL_UPDATED) {
                final ChangedSettings changedSettings = (ChangedSettings) e.getData();
                // Runs on the event dispatch thread, either immediately or later, depending on the
                // calling thread.
                edtLater(() -> propertiesUpdated(changedSettings));
            }
        } else if (e.getType() == "Model Event") {
            onEvent((ModelEvent) e);
        } else if (e.getType() == "Communication Event") {
            onEvent((CommEvent) e);
        } else if (e.getType() == "System Event") {
            onEvent((SystemEvent) e);
        } else {
            // Any type not matched above raises ServiceBusException.
            throw new ServiceBusException("Unknown");
        }
    }

    @Override
    public void onRequest(Request r) {
        if (r.getType() == "Client Request") {
            onRequest((ClientRequest) r);
        } else if (r.getType() == "Model Request") {
            onRequest((ModelRequest) r);
        } else {
            // Request types other than the two above raise ServiceBusException.
            throw new ServiceBusException("Unknown");
        }
    }

    /**
     * Hook invoked on the event dispatch thread. It does nothing by default.
     */
    protected void propertiesUpdated(ChangedSettings changedSettings) {
    }

    public void onRequest(ClientRequest r) {
    }

    public void onRequest(ModelRequest r) {
    }

    public void onEvent(ClientEvent e) {
    }

    public void onEvent(ModelEvent<?> e) {
    }

    public void onEvent(CommEvent e) {
    }

    public void onEvent(SystemEvent e) {
    }

    public ISettingsModel settings() {
        return settingsModel;
    }

    public void edtLater(Runnable runnable) {
        if (SwingUtilities.isEventDispatchThread()) {
            // When already on the event dispatch thread, the runnable runs synchronously, so its
            // effects are visible as soon as this returns. Otherwise it is queued.
            runnable.run();
        } else {
            SwingUtilities.invokeLater(runnable);
        }
    }

    protected void worker(final Runnable runnable) {
        new SwingWorker<Void, Void>() {

            @Override
            protected Void doInBackground() {
                // Runs on a SwingWorker background thread. An exception thrown here is held by the
                // SwingWorker and reported only through get(), which this code never calls.
                runnable.run();
                return null;
            }

        }.execute();
    }
}
