/*
 * Base controller that owns a view and its model and talks to the rest of the client by sending
 * ClientRequest messages through the inherited send. init builds the model on the calling thread,
 * then defers building the view, registering this controller, setting the ready flag and calling
 * the ready hook. Settings changes are ignored until that deferred task has run. Opening, closing,
 * packing and property changes go out as requests, while dialogs, focus and raising act directly
 * on the window that contains the view.
 */
package com.zentavia.client.framework.mvc;

import com.zentavia.client.ApplicationController;
import com.zentavia.client.events.ClientRequest;
import com.zentavia.client.framework.interfaces.IViewController;
import com.zentavia.client.framework.meta.Window;
import com.zentavia.client.gui.swing.settings.ChangedSettings;
import com.zentavia.client.gui.swing.settings.ISettingsModel;
import com.zentavia.client.gui.swing.widgets.ZentaviaConfirmDialog;
import com.zentavia.client.gui.swing.widgets.ZentaviaInfoDialog;
import com.zentavia.comm.client.FontSize;
import com.zentavia.comm.dto.Theme;
import com.zentavia.comm.dto.ValueType;
import com.zentavia.dx.settings.DxProperty;
import com.zentavia.util.CommonUtil;

import java.awt.Point;

import javax.swing.SwingUtilities;

public abstract class ViewController<V extends View, M extends Model> extends ApplicationController implements IViewController<V, M> {
    
    public static enum Id {
        Controller
    }
    
    public static final String NAME = "Controller";
    
    /**
     * Static and shared by every controller; while true, getView logs an error and dumps a stack
     * trace when called off the event dispatch thread, but still returns the view.
     */
    public static boolean CHECK_THREADS = true;
    
    private Enum widgetId_;
    private V view_;
    private M model_;
    private final String name_;
    /**
     * Set only inside init's deferred task; propertiesUpdated checks it to skip redraws until the
     * view exists.
     */
    private boolean ready_;
    
    public ViewController(ISettingsModel settingsModel, Enum name) {
        this(settingsModel, name.name());
    }

    /**
     * The superclass constructor runs and the name is stored before the check, so a name such as
     * "My View" throws IllegalArgumentException only after that setup. The Enum overload passes
     * the constant's name, which has no spaces.
     */
    public ViewController(ISettingsModel settingsModel, String name) {
        super(settingsModel);
        widgetId(Id.Controller);
        name_ = name;
        if (name.contains(" ")) {
            throw new IllegalArgumentException("View name |" + name + "|must not contain any spaces");
        }
    }
    
    @Override
    public String getName() {
        return name_;
    }

    @Override
    public void openView() {
        ClientRequest cr = new ClientRequest(ClientRequest.Action.OPEN_VIEW, getName(), false);
        send(cr);
    }
    
    @Override
    public void openView(Point point) {
        ClientRequest cr = new ClientRequest(ClientRequest.Action.OPEN_VIEW, getName(), false);
        cr.setData(ClientRequest.Data.POSITION, point);
        cr.setData(ClientRequest.Data.ALIGNMENT, 0);
        send(cr);
    }
    
    @Override
    public void closeView() {
        ClientRequest cr = new ClientRequest(ClientRequest.Action.CLOSE_VIEW, getName(), false);
        send(cr);
    }
    
    @Override
    public V getView() {
        if (CHECK_THREADS && !SwingUtilities.isEventDispatchThread()) {
            log_.error("Not on event dispatch thread");
            CommonUtil.dumpStackTrace();
        }
        return view_;
    }

    @Override
    public M getModel() {
        return model_;
    }
    
    @Override
    public void init() throws Exception {
        // The model is created first on the caller's thread, so it exists before the deferred view
        // creation and before registration.
        model_ = initModel();
        
        edtLater(() -> {
            // The view is assigned before the registration request is sent, so getView already
            // returns it when that request is handled.
            view_ = initView();
            
            send(new ClientRequest(ClientRequest.Action.REGISTER_VIEW_CONTROLLER, this, false));
            
            // The flag is set before the hook runs, so settings updates that arrive during ready
            // are redrawn rather than dropped.
            ready_ = true;
            
            ready();
        });
    }
    
    /**
     * Hook for subclasses, called once at the end of init's deferred task after the view exists
     * and the controller has been registered.
     */
    protected void ready() { }

    @Override
    public void close() {
        // Model and view are closed in two separate deferred tasks, model first, instead of
        // directly on the calling thread.
        edtLater(() -> {
            getModel().close();
        });

        edtLater(() -> {
            getView().close();
        });
    }
    
    /**
     * Enum keys and String keys go out as different actions; the three-argument String overload
     * also sends a ValueType.
     */
    public void updateProperty(Enum key, Object value) {
        ClientRequest cr = new ClientRequest(ClientRequest.Action.UPDATE_PROPERTY_ENUM);
        cr.setData(ClientRequest.Data.KEY, key);
        cr.setData(ClientRequest.Data.VALUE, value);
        send(cr);
    }
    
    public void updateProperty(String key, Object value) {
        ClientRequest cr = new ClientRequest(ClientRequest.Action.UPDATE_PROPERTY_STR);
        cr.setData(ClientRequest.Data.KEY, key);
        cr.setData(ClientRequest.Data.VALUE, value);
        send(cr);
    }
    
    public void updateProperty(String key, Object value, ValueType type) {
        ClientRequest cr = new ClientRequest(ClientRequest.Action.UPDATE_PROPERTY_STR);
        cr.setData(ClientRequest.Data.KEY, key);
        cr.setData(ClientRequest.Data.VALUE, value);
        cr.setData(ClientRequest.Data.TYPE, type);
        send(cr);
    }
    
    public void removeProperty(Enum key) {
        ClientRequest cr = new ClientRequest(ClientRequest.Action.REMOVE_PROPERTY_ENUM);
        cr.setData(ClientRequest.Data.KEY, key);
        send(cr);
    }
    
    public void removeProperty(String key) {
        ClientRequest cr = new ClientRequest(ClientRequest.Action.REMOVE_PROPERTY_STR);
        cr.setData(ClientRequest.Data.KEY, key);
        send(cr);
    }
    
    @Override
    protected void propertiesUpdated(ChangedSettings changedSettings) {
        // Before init's deferred task has run, the view is not built yet, so nothing is redrawn.
        if (!ready_) {
            return;
        }
        
        // Redraws in a fixed order: controller, then model, then view. Only the view is checked
        // for null.
        redraw(settings(), changedSettings);
        
        getModel().redraw(settings(), changedSettings);
        if (getView() != null) {
            getView().redraw(settings(), changedSettings);
        }
    }
    
    @Override
    public String toString() {
        // When the widget id is null, this falls back to the text "Controller".
        return widgetId() == null ? "Controller" : widgetId().name();
    }

    @Override
    public void redraw(ISettingsModel model, ChangedSettings changedSettings) { }

    @Override
    public ViewController<V, M> widgetId(Enum widgetId) {
        widgetId_ = widgetId;
        return this;
    }

    @Override
    public Enum widgetId() {
        return widgetId_;
    }
    
    protected abstract V initView();
    
    protected abstract M initModel();
    
    /**
     * Each dialog is owned by the window that contains this view, found through getWindow.
     */
    public void showMessage(String message) {
        new ZentaviaInfoDialog(getWindow(), message).open();
    }
    
    public void showMessage(String message, Theme.Color dialogBg, Theme.Color dialogFg) {
        new ZentaviaInfoDialog(getWindow(), message, null, dialogBg, dialogFg).open();
    }
    
    public void showMessage(String message, String title) {
        new ZentaviaInfoDialog(getWindow(), message, title).open();
    }
    
    /**
     * Uses the default button labels "Cancel" and "Proceed" and returns whatever the dialog's open
     * returns.
     */
    public int showConfirmation(String message) {
        return new ZentaviaConfirmDialog(getWindow(), message, "Cancel", "Proceed").open();
    }
    
    public int showConfirmation(String message, String title) {
        return new ZentaviaConfirmDialog(getWindow(), message, "Cancel", "Proceed", title).open();
    }
    
    public int showConfirmation(String message, String title, String optionNo, String optionYes) {
        return new ZentaviaConfirmDialog(getWindow(), message, optionNo, optionYes, title).open();
    }
    
    public int showConfirmation(String message, String title, String optionNo, String optionYes, Theme.Color dialogBg, Theme.Color dialogFg) {
        return new ZentaviaConfirmDialog(getWindow(), message, optionNo, optionYes, title, dialogBg, dialogFg).open();
    }
    
    public int showConfirmation(String message, String title, String option0, String option1, String option2) {
        return new ZentaviaConfirmDialog(getWindow(), message, option0, option1, option2, title).open();
    }
    
    public int showConfirmation(String message, String title, String optionNo, String optionYes, int buttonWidth) {
        return new ZentaviaConfirmDialog(getWindow(), message, optionNo, optionYes, title, buttonWidth).open();
    }
    
    public void focus() {
        getWindow().requestFocus();
    }

    public Window getWindow() {
        // Returns null when the view is not yet inside a window, and throws ClassCastException if
        // its window is not a framework Window.
        return (Window) SwingUtilities.getWindowAncestor(getView());
    }
    
    public void pack() {
        ClientRequest cr = new ClientRequest(ClientRequest.Action.PACK_WINDOW, getName(), false);
        send(cr);
    }
    
    public void openInfoDialog(String message) {
        ZentaviaInfoDialog dlg = new ZentaviaInfoDialog(getWindow(), message);
        dlg.open();
    }
    
    /**
     * Unlike the other dialog methods, the caller chooses the owner window.
     */
    public int openConfirmDialog(String message, Window window) {
        ZentaviaConfirmDialog dlg = new ZentaviaConfirmDialog(window, message);
        return dlg.open();
    }
    
    public void bringToFront() {
        // focus is switched off while the window is raised and restored afterwards
        getWindow().setFocusable(false);
        getWindow().setFocusableWindowState(false);
        getView().setFocusable(false);

        // Showing the window, bringing it to the front and briefly making it always-on-top raises
        // it above other windows. Clearing always-on-top straight away means it does not stay
        // pinned there.
        getWindow().setVisible(true);
        getWindow().toFront();
        getWindow().setAlwaysOnTop(true);
        getWindow().repaint();
        getWindow().setAlwaysOnTop(false);
        

        getWindow().setFocusable(true);
        getWindow().setFocusableWindowState(true);
        getView().setFocusable(true);
    }
    
    /**
     * The key is the view font-size property plus "." and this controller's name, e.g. for a
     * controller named Orders the suffix is ".Orders". The stored value is compared with the
     * size's description, and only when they differ is the size's enum name written as a String,
     * so an unchanged setting sends no request.
     */
    public void viewFontSize(FontSize fontsize) {
        if (!fontsize.getDescription().equals(settings().getStringProperty(DxProperty.viewFontSize + "." + getName()))) {
            updateProperty(DxProperty.viewFontSize + "." + getName(), fontsize.name(), ValueType.String);
        }
    }

}
