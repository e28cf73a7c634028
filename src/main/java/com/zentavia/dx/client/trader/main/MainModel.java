/*
 * Tracks the trader client's windows and sets up their layout. Each controller name is sorted into
 * fixed lists (static, dynamic non-market, non-resizable, toggleable, close-on-start), and any
 * name outside the non-market lists is tracked as a per-market entries controller. makeWindow
 * builds or reuses a Window per controller, restores the saved WindowInfo or falls back to
 * defaults, and installs close listeners that lead to closeWindow or to the entries controller's
 * attach/detach handling. show positions the Markets overlay and sizes the main window for the
 * Screen view. close, reset and remove drop the entries controllers and their per-view properties.
 */
package com.zentavia.dx.client.trader.main;

import com.zentavia.client.framework.interfaces.IViewController;
import com.zentavia.client.framework.meta.Window;
import com.zentavia.client.framework.meta.WindowInfo;
import com.zentavia.client.framework.settings.SettingsModel;
import com.zentavia.client.gui.swing.settings.ChangedSettings;
import com.zentavia.client.gui.swing.settings.ISettingsModel;
import com.zentavia.client.gui.swing.widgets.ZentaviaPanel;
import com.zentavia.comm.client.FontSize;
import com.zentavia.constants.CommonProperty;
import com.zentavia.dx.client.common.main.AbstractMainModel;
import com.zentavia.dx.client.names.CommonControllerName;
import com.zentavia.dx.client.names.TraderControllerName;
import com.zentavia.dx.client.trader.FontSetting;
import com.zentavia.dx.client.trader.blockbook.BlockBookController;
import com.zentavia.dx.client.trader.chat.ChatController;
import com.zentavia.dx.client.trader.message.MessageController;
import com.zentavia.dx.client.trader.screen.ScreenController;
import com.zentavia.dx.client.trader.screen.ScreenView;
import com.zentavia.dx.client.trader.screen.entries.EntriesController;
import com.zentavia.dx.client.trader.shared.MyBlockMarket;
import com.zentavia.dx.client.trader.shared.MyMarket;
import com.zentavia.dx.client.trader.shared.SubmittedCache;
import com.zentavia.dx.settings.DxProperty;

import javax.swing.WindowConstants;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.event.WindowFocusListener;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class MainModel extends AbstractMainModel<MainController> {
    private MyMarket myMarket_;
    private MyBlockMarket myBlockMarket_;
    private SubmittedCache submittedCache_;
    /**
     * Used as the default width, the preferred width and the minimum width of the Auction window,
     * so all three stay equal.
     */
    private int AUCTION_WINDOW_WIDTH = 666;
    /**
     * Names of added controllers that are not in nonMarketControllers. add fills it, and remove,
     * close and reset empty it.
     */
    private List<String> entriesControllers;

    MainModel(MainController controller) {
        super(controller);
        myMarket_ = new MyMarket(null);
        myBlockMarket_ = new MyBlockMarket();
        submittedCache_ = SubmittedCache.getInstance();

        staticControllers = new ArrayList<>(Arrays.asList(
                CommonControllerName.Settings.name(),
                CommonControllerName.Login.name(),
                CommonControllerName.Main.name(),
                TraderControllerName.Auction.name(),
                TraderControllerName.Ticket.name(),
                TraderControllerName.BlockTicket.name(),
                TraderControllerName.Markets.name(),
                TraderControllerName.Notification.name()
        ));

        dynamicNonMarketControllers = new ArrayList<>(Arrays.asList(
                TraderControllerName.Screen.name(),
                CommonControllerName.Chat.name(),
                TraderControllerName.Message.name(),
                TraderControllerName.Menu.name(),
                TraderControllerName.Order.name(),
                TraderControllerName.Mid.name(),
                TraderControllerName.TradeSheet.name(),
                CommonControllerName.BlockBook.name()
        ));

        // Windows named here get noResize in makeWindow, and only their saved location is
        // restored, never their size.
        nonResizableControllers = new ArrayList<>(Arrays.asList(
                CommonControllerName.Settings.name(),
                CommonControllerName.Login.name(),
                TraderControllerName.Ticket.name(),
                TraderControllerName.BlockTicket.name(),
                TraderControllerName.Markets.name(),
                TraderControllerName.TradeSheet.name(),
                TraderControllerName.Order.name(),
                TraderControllerName.Mid.name(),
                TraderControllerName.Notification.name()
        ));

        nonMarketControllers = new ArrayList<>();

        toggleableControllers = new ArrayList<>(Collections.singletonList(TraderControllerName.Markets.name()));

        nonMarketControllers.addAll(staticControllers);
        nonMarketControllers.addAll(dynamicNonMarketControllers);

        closeOnStartControllers = new ArrayList<>(Arrays.asList(
                TraderControllerName.Ticket.name(),
                TraderControllerName.BlockTicket.name(),
                TraderControllerName.Auction.name(),
                CommonControllerName.Settings.name()
        ));

        entriesControllers = new ArrayList<>();

    }

    @Override
    public void add(IViewController controller) {
        // Classified before super.add so the name is already listed by the time other code looks
        // at it.
        if (!nonMarketControllers.contains(controller.getName())) {
            entriesControllers.add(controller.getName());
        }
        super.add(controller);
        // The Mid view is shown and attached as soon as it is registered, without waiting for a
        // separate show call.
        if (controller.getName().equals(TraderControllerName.Mid.name()))
            controller.getModel().getInfo().show().attach();
    }

    /**
     * Keeps the inherited mainTitle_ in step with the visible title. The Main window must already
     * be in windows_, or the lookup in updateMainWindowTitle yields no window to set.
     */
    void updateTitle(String newTitle) {
        mainTitle_ = newTitle;
        updateMainWindowTitle(newTitle);
    }

    private void updateMainWindowTitle(String newTitle) {
        Window window = windows_.get(CommonControllerName.Main.name());
        window.setTitle(newTitle);
    }

    /**
     * Entries-type windows pass through viewState, while non-market windows are only hidden
     * through their WindowInfo. After that, the name-specific follow-ups below run.
     */
    private void closeWindow(Window window) {
        if (!nonMarketControllers.contains(window.getInfo().getName())) {
            viewState(window.getInfo().getName());
        } else {
            controllers_.get(window.getInfo().getName()).getModel().getInfo().hide();
        }

        // Closing Main, or closing Login before login has finished, saves settings and shuts the
        // client down. Closing Login after login does not.
        if (window.getInfo().getName().equals(CommonControllerName.Main.name()) || (window.getInfo().getName().equals(CommonControllerName.Login.name()) && !loggedIn_)) {
            saveSettings();
            getController().shutdown();
        }
        // When logged in, closing Chat, Message or BlockBook toggles the view's own state through
        // changeState, so the window is not simply discarded.
        if (window.getInfo().getName().equals(CommonControllerName.Chat.name()) && loggedIn_)
            ((ChatController) getController(CommonControllerName.Chat)).getView().changeState();
        if (window.getInfo().getName().equals(TraderControllerName.Message.name()) && loggedIn_)
            ((MessageController) getController(TraderControllerName.Message)).getView().changeState();
        if (window.getInfo().getName().equals(CommonControllerName.BlockBook.name()) && loggedIn_)
            ((BlockBookController) getController(CommonControllerName.BlockBook)).getView().changeState();
    }

    /**
     * The steps run in this order: reuse or create the window, restore or default its size, name
     * its info, add listeners, register movable and resizable parts, apply per-name quirks, set
     * the title, and finally install the controller's view as the content pane.
     */
    @Override
    protected Window makeWindow(final IViewController controller) {
        final String controllerName = controller.getName();
        Window window = windows_.get(controllerName);
        WindowInfo info;

        // A window already in windows_ is reused, so listeners are added again each time
        // makeWindow runs for the same name.
        if (window == null) {
            window = new Window(controllerName);
            windows_.add(window);
        }
        window.setLocationRelativeTo(null);
        // Markets keeps its header. Every other window loses it and may be resized from the top
        // edge.
        if (!controller.getName().equals(TraderControllerName.Markets.name())) {
            window.removeHeader();
            window.getResizer().unlockTop();
        }
        // info is null when no layout was saved for this name, and the font-based defaults below
        // apply only in that case.
        info = WindowInfo.fromValue(getController().settings().getStringProperty(WindowInfo.key(controllerName)));

        if (info == null) {
            FontSize fontSize = (FontSize) (getController().settings().getEnumProperty(DxProperty.fontSize));
            if (controllerName.equals(CommonControllerName.Chat.name())) {
                window.setPreferredSize(FontSetting.chatWindowSize(fontSize));
            } else if (controllerName.equals(TraderControllerName.Message.name())) {
                window.setPreferredSize(FontSetting.messageWindowSize(fontSize));
            } else if (controllerName.equals(CommonControllerName.BlockBook.name())) {
                window.setPreferredSize(FontSetting.blockBookWindowSize(fontSize));
            }
        }

        // Main always gets a height: 600 if none was saved, then raised to the font's minimum. For
        // example, if the minimum is 650, a default of 600 becomes 650, while a saved 700 is kept.
        if (controllerName.equals(CommonControllerName.Main.name())) {
            if (info == null)
                info = new WindowInfo(controllerName).height(600);
            else if (info.getHeight() == null)
                info.height(600);
            int minimumHeight = FontSetting.mainWindowMinHeight((FontSize) (getController().settings().getEnumProperty(DxProperty.fontSize)));
            if (info.getHeight() < minimumHeight)
                info.height(minimumHeight);
            window.update(info);
        } else if (!nonResizableControllers.contains(controllerName)) {
            if (info != null) {
                window.update(info);
            } else {
                if (controller.getName().equals(TraderControllerName.Auction.name())) {
                    window.setSize(AUCTION_WINDOW_WIDTH, 800);
                    window.getInfo().width(AUCTION_WINDOW_WIDTH).height(800);
                } else {
                    window.setSize(400, 570);
                    window.getInfo().width(400).height(570);
                }
            }
            window.getResizer().registerComponent((Component) controller.getView());
        } else if (info != null) {
            window.setLocation(info.getX(), info.getY());
        }

        // Set after update so the name lookups in the listeners below match the controller,
        // whatever name the restored info carried.
        window.getInfo().name(controllerName);

        window.addWindowListener(new WindowAdapter() {
            @Override
            public void windowClosing(WindowEvent e) {
                Window window = (Window) e.getSource();
                // Confirmation is asked only for Main, while logged in, and with confirmOnClose
                // enabled. A reply of 0 switches to DO_NOTHING_ON_CLOSE and skips all close
                // handling.
                if (window.getInfo().getName().equals(CommonControllerName.Main.name()) && loggedIn_ && getController().settings().getBooleanProperty(DxProperty.confirmOnClose)) {
                    int reply = getController().openConfirmDialog("Are you sure you want to quit?", window);
                    if (reply == 0) {
                        window.setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
                        return;
                    }
                }
                // Entries windows are handed to the controller captured when this window was made,
                // which decides whether to attach or detach. Every other window goes through
                // closeWindow.
                if (entriesControllers.contains(window.getInfo().getName())) {
                    ((EntriesController) controller).handleAttachDetach(window.getInfo().getName());
                } else {
                    closeWindow(window);
                }
            }

            @Override
            public void windowClosed(WindowEvent e) {
                Window window = (Window) e.getSource();
                // Settings are saved again once Main is fully closed, but only if a session was
                // active.
                if (window.getInfo().getName().equals(CommonControllerName.Main.name()) && loggedIn_) {
                    saveSettings();
                }
            }
        });

        // The Screen view's drag area is registered on the Main window, so dragging it moves the
        // main window rather than the Screen's own window.
        if (controllerName.equals(TraderControllerName.Screen.name())) {
            windows_.get(CommonControllerName.Main.name()).registerComponent(((ZentaviaPanel) controller.getView()).getMovableSection());
        } else
            window.registerComponent(((ZentaviaPanel) controller.getView()).getMovableSection());

        if (nonResizableControllers.contains(controllerName))
            window.noResize();

        // Auction keeps its fixed width and may shrink in height down to 205.
        if (controller.getName().equals(TraderControllerName.Auction.name())) {
            window.setPreferredSize(new Dimension(AUCTION_WINDOW_WIDTH, 800));
            window.setMinimumSize(new Dimension(AUCTION_WINDOW_WIDTH, 205));
        } else if (controller.getName().equals(CommonControllerName.Settings.name())) {
            window.setPreferredSize(new Dimension(615, 436));
        } else if (controller.getName().equals(TraderControllerName.Markets.name())) {
            // Markets is an undecorated, transparent, always-on-top overlay. Losing activation
            // hides it and clears the glass pane that show turned on.
            window.setUndecorated(true);
            window.setBackground(new Color(0, 0, 0, 0));
            window.setAlwaysOnTop(true);
            window.addWindowListener(new WindowAdapter() {
                @Override
                public void windowDeactivated(WindowEvent e) {
                    hide(controllers_.get(TraderControllerName.Markets.name()));
                    getController().getWindow().getGlassPane().setVisible(false);
                }
            });
        }


        if (!controllerName.equals(CommonControllerName.Main.name()))
            window.setTitle(controller.getView().getTitle());

        // Notification never takes focus. It sits 330 px from the right and 200 px from the
        // bottom; on a 1920x1080 screen that puts it at (1590, 880).
        if (controller.getName().equalsIgnoreCase(TraderControllerName.Notification.name())) {
            window.setFocusableWindowState(false);
            window.setAlwaysOnTop(true);
            Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
            window.setLocation(screenSize.width - 330, screenSize.height - 200);
        }

        window.setContentPane((Container) controller.getView());

        // Chat and Message resize only from the right and bottom, keep the left edge fixed, and
        // have a minimum of 300x205. For Chat, focus gain is passed on to its controller.
        if (controllerName.equals(CommonControllerName.Chat.name()) || controllerName.equals(TraderControllerName.Message.name())) {
            window.getResizer().unlockHorizontal();
            window.getResizer().lockLeft();
            window.getResizer().setDragInsets(new Insets(5, 25, 25, 25));
            window.getResizer().setMinimumSize(new Dimension(300, 205));
            window.addWindowFocusListener(new WindowFocusListener() {
                @Override
                public void windowGainedFocus(WindowEvent e) {
                    if (controllerName.equals(CommonControllerName.Chat.name())) {
                        ((ChatController) controller).gainFocus();
                    }
                }

                @Override
                public void windowLostFocus(WindowEvent e) {
                }
            });
        }



        return window;
    }

    /**
     * The Markets and Screen cases adjust geometry around super.show. The other cases only run the
     * shared title, attachment and on-screen checks afterwards.
     */
    @Override
    protected void show(IViewController controller) {
        Window window = windows_.get(controller.getName());

        // The overlay is placed over the main view's top-left corner at width 244, with its height
        // floored at minimum minus 4. For example, with a minimum of 500 and a view height of 450,
        // the overlay is 244x496 and the main window becomes its view width plus 4 by 500.
        if (controller.getName().equals(TraderControllerName.Markets.name())) {
            int minimumHeight = FontSetting.mainWindowMinHeight((FontSize) (getController().settings().getEnumProperty(DxProperty.fontSize)));
            int minHeight = minimumHeight - 4;
            int height = getController().getView().getHeight();
            Point onScreen = getController().getView().getLocationOnScreen();
            window.setLocation(new Point((int) onScreen.getX(), (int) onScreen.getY()));
            getController().getWindow().getGlassPane().setVisible(true);
            super.show(controller);
            window.setSize(new Dimension(244, height < minHeight ? minHeight : height));
            getController().getView().getWindow().setSize(new Dimension(getController().getView().getWidth() + 4, (height < minHeight ? minHeight : height) + 4));
        } else if (controller.getName().equals(TraderControllerName.Screen.name())) {
            Integer count = getController().settings().getIntegerProperty(DxProperty.tableCount + "." + TraderControllerName.Screen.name());
            if (count == null)
                count = 3;
            getController().getWindow().setPreferredSize(new Dimension(((ScreenController) controller).getView().getMarketsWidth(count), getController().getWindow().getHeight()));
            super.show(controller);
        } else
            super.show(controller);

        // When Chat, Message or BlockBook is shown in the attached state, the Screen view re-lays
        // out its attached views.
        if ((controller.getName().equals(CommonControllerName.Chat.name()) || controller.getName().equals(TraderControllerName.Message.name()) || controller.getName().equals(CommonControllerName.BlockBook.name())) && controller.getModel().getInfo().getState().isAttached())
            ((ScreenView) controllers_.get(TraderControllerName.Screen.name()).getView()).attachViews();

        // Names in marketViewList are entries controllers, so their title is the market display
        // name, not the view title.
        if (getController().settings().getListProperty(DxProperty.marketViewList).contains(controller.getName())) {
            window.setTitle(((EntriesController) controller).getMarketDisplayName());
        }

        // A window found off-screen is centered, and its new position is written into its info so
        // that it is saved.
        if (isOutside(window)) {
            window.setLocationRelativeTo(null);
            window.getInfo().x(window.getX());
            window.getInfo().y(window.getY());
        }
    }

    public MyMarket getMyMarket() {
        return myMarket_;
    }

    public MyBlockMarket getMyBlockMarket() {
        return myBlockMarket_;
    }

    SubmittedCache getSubmittedCache() {
        return submittedCache_;
    }

    /**
     * Entries controllers and their windows are dropped after super.close, and the shared markets
     * are cleared, so the next login starts with none.
     */
    @Override
    public void close() {
        super.close();
        for (String controller : entriesControllers) {
            controllers_.remove(controller);
            windows_.remove(controller);
        }
        entriesControllers.clear();
        myMarket_.clear();
        myBlockMarket_.clear();
    }

    /**
     * Every window is centered and the entries views are removed. Then every table-count property
     * is set to "2", except the Screen's, which is set to "3", and the settings are saved.
     */
    public void reset() {
        for (Window window : windows_.getList()) {
            window.setLocationRelativeTo(null);
        }

        // Iterates over a copy because remove deletes from entriesControllers, which would
        // otherwise change during the loop.
        List<String> entriesControllersCopy = new ArrayList<>(entriesControllers);
        for (String view : entriesControllersCopy) {
            if (findController(view) != null)
                remove(findController(view));
        }

        SettingsModel settingsModel = (SettingsModel) getController().settings();
        for (Object o : settingsModel.getPropertyNames()) {
            String name = (String) o;
            if (name.contains(DxProperty.tableCount.name())) {
                settingsModel.setProperty(name, "2");
            }
        }

        getController().updateProperty(DxProperty.tableCount + "." + TraderControllerName.Screen.name(), "3");

        saveSettings();
    }

    /**
     * Matches names case-insensitively and returns the first match, or null if none matches.
     */
    private IViewController findController(String viewName) {
        for (IViewController viewController : controllers_.getList()) {
            if (viewController.getName().equalsIgnoreCase(viewName))
                return viewController;
        }
        return null;
    }

    /**
     * Removes the view's per-name tableCount and viewFontSize properties so that a later view with
     * the same name starts from the defaults.
     */
    @Override
    public void remove(IViewController controller) {
        getController().removeProperty(DxProperty.tableCount + "." + controller.getName());
        getController().removeProperty(DxProperty.viewFontSize + "." + controller.getName());
        entriesControllers.remove(controller.getName());
        super.remove(controller);
    }

    @Override
    public void loggedIn() {
        super.loggedIn();
        // The minimum height is applied only after the inherited login handling has run.
        getController().getView().setMainViewMinimumHeight();
    }

    @Override
    public void redraw(ISettingsModel model, ChangedSettings changedSettings) {
        if (changedSettings.contains(CommonProperty.scheme)) {
            windows_.get(TraderControllerName.Message.name()).redrawBorderBg();
            windows_.get(CommonControllerName.Chat.name()).redrawBorderBg();
            windows_.get(CommonControllerName.BlockBook.name()).redrawBorderBg();
        }
    }
}
