/*
 * Keeps a registry of view controllers and one window per controller, both keyed by controller
 * name, and decides where each view appears: in its own window when its state is detached, or
 * docked into the main view when it is in the non-market list. Each show and hide writes the view
 * and window state into settings and broadcasts any properties that changed. Before login only
 * Login and Settings can be opened by name, and loggedIn reopens every view whose saved info is
 * visible. The name lists are not filled here, so a subclass must set them before add or show is
 * used.
 */
package com.zentavia.dx.client.common.main;

import com.zentavia.client.events.ClientEvent;
import com.zentavia.client.framework.interfaces.IViewController;
import com.zentavia.client.framework.meta.ViewInfo;
import com.zentavia.client.framework.meta.Window;
import com.zentavia.client.framework.meta.WindowInfo;
import com.zentavia.client.framework.mvc.Model;
import com.zentavia.client.framework.settings.SettingsModel;
import com.zentavia.client.gui.swing.settings.ChangedSettings;
import com.zentavia.dataHandling.ZentaviaMap;
import com.zentavia.dx.client.names.CommonControllerName;

import java.awt.Container;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GraphicsDevice;
import java.awt.GraphicsEnvironment;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.List;

import javax.swing.FocusManager;
import javax.swing.SwingConstants;

@SuppressWarnings({ "rawtypes", "serial" })
public abstract class AbstractMainModel<C extends AbstractMainController>
extends Model<C> {
    
    // Keyed by the name each controller reports; the same name is used to find its window in
    // windows_.
    protected final ZentaviaMap<IViewController> controllers_ = new ZentaviaMap<IViewController>() {
        @Override
        protected String key(IViewController item) {
            return item.getName();
        }
    };
    // makeWindow creates and looks up windows by controller name, so a window's info name is
    // expected to match it.
    protected final ZentaviaMap<Window> windows_ = new ZentaviaMap<Window>() {
        @Override
        protected String key(Window item) {
            return item.getInfo().getName();
        }
    };

    protected String mainTitle_;
    // Name lists that pick behaviour: static views ignore state flips, non-resizable windows take
    // their size from packing, non-market views dock into the main view, and close-on-start views
    // are hidden when registered.
    protected List<String> staticControllers;
    protected List<String> dynamicNonMarketControllers;
    protected List<String> nonResizableControllers;
    protected List<String> nonMarketControllers;
    protected List<String> toggleableControllers;
    protected List<String> closeOnStartControllers;
    // Gates viewState and opening by name; set by loggedIn and cleared by loggedOut.
    protected boolean loggedIn_;

    protected AbstractMainModel(C controller) {
        super(controller);
    }

    public void add(IViewController controller) {
        controllers_.add(controller);
        // Saved view info from settings is applied first; close-on-start hiding only happens when
        // such saved info exists.
        ViewInfo info = ViewInfo.fromValue(getController().settings().getStringProperty(ViewInfo.key(controller)));
        if (info != null) {
            controller.getModel().getInfo().update(info);
            if (closeOnStartControllers.contains(controller.getName()))
                controller.getModel().getInfo().hide();
        }
        // Every controller gets a window entry, docked or not, since show and hide always read the
        // window's info.
        makeWindow(controller);
    }

    public void viewState(String controllerName) {
        // Flips a view between detached and docked by hiding, flipping and showing again; the main
        // window size is captured first and restored after, since docking or undocking repacks it.
        if (staticControllers.contains(controllerName) || !loggedIn_) return;
        
        Dimension size = windows_.get(CommonControllerName.Main.name()).getSize();
        visibility(controllerName,false);
        controllers_.get(controllerName).getModel().getInfo().flipState();
        visibility(controllerName,true);
        windows_.get(CommonControllerName.Main.name()).setSize(size);
    }

    protected void visibility(String controllerName, Point point, Integer aligment) {
        // Before login any view other than Login and Settings is silently not opened.
        if (!loggedIn_ && !controllerName.equals(CommonControllerName.Login.name()) && 
            !controllerName.equals(CommonControllerName.Settings.name())) {
            return;
        }
        if (point != null) { 
            setLocation(point, windows_.get(controllerName), aligment);
        }
        visibility(controllerName, true);
    }
    
    public void visibility(String controllerName, boolean visibility) {
        IViewController controller = controllers_.get(controllerName);
        if (visibility) {
            show(controller);
        } else {
            hide(controller);
        }
    }
    
    // Detached views get the window content pane, pack only when no size was saved, are restored
    // from iconified and shown; non-resizable ones are packed again after becoming visible. Docked
    // non-market views are added to the main view, which is repacked; other docked views only have
    // their info marked shown.
    protected void show(IViewController controller) {
        Window window = windows_.get(controller.getName());
        controller.getModel().getInfo().show();
        if (controller.getModel().getInfo().getState().isDetached()) {
            window.setContentPane((Container) controller.getView());
            if (!window.getInfo().hasSize()) 
                window.pack();
            window.setExtendedState(Frame.NORMAL);
            window.setVisible(true);
            if (nonResizableControllers.contains(controller.getName())) {
                window.pack();
            }
        } else if (nonMarketControllers.contains(controller.getName())) {
            ((AbstractMainView)getController().getView()).add(controller);
            windows_.get(CommonControllerName.Main.name()).pack();
        }
        ((SettingsModel)getController().settings()).setProperty(ViewInfo.key(controller.getName()), controller.getModel().getInfo().getValue());
        ((SettingsModel)getController().settings()).setProperty(WindowInfo.key(controller.getName()), window.getInfo().getValue());
        // extractChangedProperties yields only what changed since the last extraction, so the
        // event is sent only when something actually changed.
        ChangedSettings changedSettings = ((SettingsModel)getController().settings()).
                extractChangedProperties();
        if (!changedSettings.getProperties().isEmpty())
            getController().send(new ClientEvent(ClientEvent.Action.PROPERTIES_MODEL_UPDATED, changedSettings));
    }
    
    // Mirrors show: detached views just hide their window, docked non-market views are removed
    // from the main view, then state is persisted and broadcast the same way.
    protected void hide(IViewController controller) {
        Window window = windows_.get(controller.getName());
        controller.getModel().getInfo().hide();
        if (controller.getModel().getInfo().getState().isDetached()) {
            window.setVisible(false);
        } else if (nonMarketControllers.contains(controller.getName())) {
            ((AbstractMainView)getController().getView()).remove(controller);
            windows_.get(CommonControllerName.Main.name()).pack();
        }
        ((SettingsModel)getController().settings()).setProperty(ViewInfo.key(controller.getName()), controller.getModel().getInfo().getValue());
        ((SettingsModel)getController().settings()).setProperty(WindowInfo.key(controller.getName()), window.getInfo().getValue());
        ChangedSettings changedSettings = ((SettingsModel)getController().settings()).extractChangedProperties();
        if (!changedSettings.getProperties().isEmpty())
            getController().send(new ClientEvent(ClientEvent.Action.PROPERTIES_MODEL_UPDATED, changedSettings));
    }
    @Override
    public void close() {
        // Disposes every window, including hidden ones and the main window.
        for (Window window : windows_.getList())
            window.dispose();
    }
    
    protected Window makeWindow(IViewController controller) {
        String controllerName = controller.getName();
        Window window = windows_.get(controllerName);
        // An existing window is reused, so registering the same name again keeps a single window
        // for it.
        if (window == null) {
            window = new Window(controllerName);
            windows_.add(window);
        }
        WindowInfo info = WindowInfo.fromValue(getController().settings().getStringProperty(WindowInfo.key(controllerName)));
        if (info != null) {
            // Non-resizable windows only take their saved position; their size always comes from
            // packing.
            if (nonResizableControllers.contains(controllerName)) 
                window.setLocation(info.getX(), info.getY());
             else 
                 window.update(info);
        }
        window.addWindowListener(new WindowAdapter() {
            @Override
            public void windowClosing(WindowEvent e) {
                // Closing the main window, or the login window before login, saves and shuts down;
                // closing a view outside the non-market list flips its state through viewState;
                // closing a non-market view only marks its info hidden.
                Window window = (Window)e.getSource();
                // closing the main window, or the login window before logging in, shuts the client down
                if (window.getInfo().getName().equals(CommonControllerName.Main.name()) ||
                   (window.getInfo().getName().equals(CommonControllerName.Login.name()) && !loggedIn_)) {
                    saveSettings();
                    getController().shutdown();
                } else if (!nonMarketControllers.contains(window.getInfo().getName())) {
                    viewState(window.getInfo().getName());
                } else {
                    controllers_.get(window.getInfo().getName()).getModel().getInfo().hide();
                }
            }
        });
        // The main window's title is left to the controller's updateTitle.
        if (!controllerName.equals(CommonControllerName.Main.name())) 
            window.setTitle(controller.getView().getTitle());
        if (nonResizableControllers.contains(controllerName)) {
            window.setResizable(false);
        }
        return window;
    }

    // Writes view info for every controller and window info for every window into settings,
    // without extracting or broadcasting changes.
    public void saveSettings() {
        for (IViewController controller : controllers_.getList()) {
            ((SettingsModel)getController().settings()).setProperty(ViewInfo.key(controller.getName()), controller.getModel().getInfo().getValue());
        }
        for (Window window : windows_.getList())
            ((SettingsModel)getController().settings()).setProperty(window.getInfo().key(), window.getInfo().getValue());        
    }

    // The flag is cleared before saving; the main window's preferred size is set from its saved
    // width and height so later packing keeps that size.
    public void loggedOut() {
        loggedIn_ = false;
        saveSettings();
        Window window = windows_.get(getController().getName());
        window.setPreferredSize(new Dimension(window.getInfo().getWidth(),window.getInfo().getHeight()));
    }
    
    // Only views whose info is visible are shown, which after add reflects the state restored from
    // settings.
    public void loggedIn() {
        loggedIn_ = true;
        for (IViewController controller : controllers_.getList())
            if (controller.getModel().getInfo().isVisible())
                show(controller);
    }

    // Every visible window moves to 100,100 and is packed; the next save stores these new bounds.
    void resetWindows() {
        for (Window window : windows_.getList()) {
            if (window.isVisible()) {
                window.setLocation(100,100);
                window.pack();
            }
        }
    }

    public void closeView() {
        Window window = getCurrentWindow();
        // Nothing happens when no Window has focus or the focused one is main or login. Otherwise
        // the closing event goes through the same listener as a user clicking close.
        if (window == null || window.getInfo().getName().equals(CommonControllerName.Main.name()) || 
                window.getInfo().getName().equals(CommonControllerName.Login.name()))
            return;
        window.dispatchEvent(new WindowEvent(window, WindowEvent.WINDOW_CLOSING));
    }
    
    public void packWindow() {
        packWindow(getCurrentWindow());
    }
    public void packWindow(String controller) {
        packWindow(windows_.get(controller));
    }
    private void packWindow(Window window) {
        if (window != null) {
            // Undecorated windows first take their content pane's preferred size before packing.
            if (window.isUndecorated()) {
                window.setPreferredSize(window.getContentPane().getPreferredSize());
            }        
            window.pack();
        }
    }
    
    private Window getCurrentWindow() {
        if (FocusManager.getCurrentManager().getActiveWindow() instanceof Window)
            return (Window)FocusManager.getCurrentManager().getActiveWindow();
        return null;
    }
    
    // Example with CENTER, point 500,300, a 200x100 window on a screen 0,0,1920,1080: x is 400,
    // which fits, and 300+100+15 is within 1080, so y is 320. LEFT puts the right edge at the
    // point, other values the left edge. A point on no screen leaves the window at 0,0.
    private void setLocation(Point point, Window window, int alignmnet) {
        GraphicsEnvironment ge = GraphicsEnvironment.getLocalGraphicsEnvironment();
        GraphicsDevice[] lstGDs = ge.getScreenDevices();
        int windowWidth = window.getWidth();
        int windowHeight = window.getHeight();
        int x = 0;
        int y = 0;
        for (GraphicsDevice gd : lstGDs) {
            Rectangle bounds = gd.getDefaultConfiguration().getBounds();
            if (bounds.contains(point)) {
                if (alignmnet == SwingConstants.CENTER) 
                    x = point.x - windowWidth / 2;
                else if (alignmnet == SwingConstants.LEFT) 
                    x = point.x - windowWidth;
                else
                    x = point.x;
                if (x + windowWidth > bounds.width + bounds.x) {
                    x = bounds.width + bounds.x - windowWidth;
                } else if (x  < bounds.x) {
                    x =  bounds.x;               
                }
                // When the window would not fit below the point with a 15 pixel margin it goes 20
                // pixels above, otherwise 20 below.
                if (point.y + windowHeight + 15 > bounds.height + bounds.y) {
                    y = point.y - windowHeight - 20;
                } else {
                    y = point.y + 20;
                }                
            }
        }
            window.setLocation(new Point(x,y));
    }
    // True when neither probe point, 10 pixels in from the left or right edge and 30 down from the
    // top, lies on any screen.
    protected boolean isOutside(Window window) {
        GraphicsEnvironment ge = GraphicsEnvironment.getLocalGraphicsEnvironment();
        GraphicsDevice[] lstGDs = ge.getScreenDevices();
        for (GraphicsDevice gd : lstGDs) {
            Rectangle bounds = gd.getDefaultConfiguration().getBounds();
            if (bounds.contains(new Point(window.getX()+10,window.getY()+30))) return false;
            if (bounds.contains(new Point(window.getX()+window.getWidth()-10,window.getY()+30))) return false;
        }
        return true;
    }
    @SuppressWarnings("unchecked")
    public IViewController getController(Enum name) {
        return getController(name.name());
    }
    public IViewController getController(String name) {
        return controllers_.get(name);
    }
    // Hidden first so settings record the view as hidden, then closed, dropped from the registry
    // and its window disposed.
    public void remove(IViewController controller) {
        hide(controller);
        controller.close();
        controllers_.remove(controller);
        Window window = windows_.get(controller.getName());
        window.dispose();
        windows_.remove(controller.getName());
    }
    public void repackWindows() {
           for (Window window : windows_.getList())
               if (window.isVisible()) {
                   // Revalidated before packing so pending layout changes are counted in the
                   // packed size.
                   window.revalidate();
                   window.pack();
               }
    }
    public void saveLocalProperties() {
        // Current view and window state is copied into settings before they are written locally.
        saveSettings();
        ((SettingsModel)getController().settings()).saveLocalProperties();
    }
    
}
