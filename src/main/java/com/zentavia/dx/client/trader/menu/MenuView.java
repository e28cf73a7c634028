/*
 * Builds the menu bar as one top panel with three cells: Trades, Order and Auction buttons on the
 * left, the shared auction notification panel in the center, and Custom, Settings and Logout on
 * the right. Each button sends its click to a controller method. For Trades and Order, holding Alt
 * changes the view state instead of opening the window. The notification panel starts hidden, and
 * setAuctionVisible shows or hides it together with the Auction button when the controller reports
 * login or user updates.
 */
package com.zentavia.dx.client.trader.menu;

import com.zentavia.client.events.ClientRequest;
import com.zentavia.client.framework.mvc.View;
import com.zentavia.client.gui.swing.widgets.ZentaviaButton;
import com.zentavia.client.gui.swing.widgets.ZentaviaPanel;
import com.zentavia.comm.dto.Theme;
import com.zentavia.dx.client.names.CommonControllerName;
import com.zentavia.dx.client.names.TraderControllerName;
import com.zentavia.dx.client.trader.auction.AuctionSettings;
import com.zentavia.dx.client.trader.auction.notification.AuctionNotificationPanel;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public class MenuView extends View<MenuController> {
    private ZentaviaButton btnTradeSheet_;
    private ZentaviaButton btnOrder_;
    private ZentaviaButton btnAuction_;
    private ZentaviaButton btnCustom_;
    private ZentaviaButton btnSettings_;
    private ZentaviaButton btnLogout_;
    private AuctionNotificationPanel auctionNotifyPanel_;

    /**
     * Widget ids for the view itself and for each of the six buttons.
     */
    public enum Id {
        View,
        TradeSheet,
        Order,
        Auction,
        Custom,
        Settings,
        Logout
    }

    MenuView(MenuController controller, AuctionNotificationPanel auctionNotifyPanel) {
        super(controller);

        auctionNotifyPanel_ = auctionNotifyPanel;
        // A single column with no gaps or insets that fills the width and holds only the buttons
        // panel.
        layout("wrap 1, gap 0, ins 0 0 0 0, fillx").widgetId(Id.View);

        // initButtonsPanel must run before addButtonsListeners, because it creates btnCustom_,
        // btnSettings_ and btnLogout_; in the other order the listener calls would hit null
        // fields.
        ZentaviaPanel pnlButtons = initButtonsPanel();
        addButtonsListeners();

        addWidget(pnlButtons, "grow, aligny top");
    }

    private ZentaviaPanel initButtonsPanel() {

        // "wrap 3" puts the left group, the notification panel and the right group in one row of
        // three cells.
        ZentaviaPanel pnlTop = new ZentaviaPanel().layout("wrap 3, gap 0, ins 0 0 0 0, fillx").background(Theme.Color.BACKGROUND);

        ZentaviaPanel pnlLeft = new ZentaviaPanel().layout("wrap 3, gap 0, ins 0 3 0 2, fillx").background(Theme.Color.BACKGROUND);
        btnTradeSheet_ = new ZentaviaButton().name("Trades Button").text("Trades").background(Theme.Color.BACKGROUND)
                .size(AuctionSettings.BUTTON_WIDTH, AuctionSettings.BUTTON_HEIGHT).widgetId(Id.TradeSheet);
        btnOrder_ = new ZentaviaButton().name("Order Button").text("Order").background(Theme.Color.BACKGROUND)
                .size(AuctionSettings.BUTTON_WIDTH, AuctionSettings.BUTTON_HEIGHT).widgetId(Id.Order);
        btnAuction_ = new ZentaviaButton().name("Auction Button").text("Auction").background(Theme.Color.BACKGROUND)
                .size(AuctionSettings.BUTTON_WIDTH, AuctionSettings.BUTTON_HEIGHT).widgetId(Id.Auction);

        pnlLeft.addWidget(btnTradeSheet_);
        pnlLeft.addWidget(btnOrder_);
        pnlLeft.addWidget(btnAuction_);

        // The notification panel is hidden before it is placed, so it stays out of view until
        // setAuctionVisible shows it.
        auctionNotifyPanel_.getPanel().setVisible(false);

        ZentaviaPanel pnlRight = new ZentaviaPanel().layout("wrap 3, gap 0, ins 0 2 0 2, fillx").background(Theme.Color.BACKGROUND);
        btnCustom_ = new ZentaviaButton().name("Custom Button").text("Custom").background(Theme.Color.BACKGROUND)
                .size(AuctionSettings.BUTTON_WIDTH, AuctionSettings.BUTTON_HEIGHT).widgetId(Id.Custom);
        btnSettings_ = new ZentaviaButton().name("Settings Button").text("Settings").background(Theme.Color.BACKGROUND)
                .size(AuctionSettings.BUTTON_WIDTH, AuctionSettings.BUTTON_HEIGHT).widgetId(Id.Settings);
        // The logout button is created here, added to the right panel and given a listener later.
        btnLogout_ = new ZentaviaButton().name("Logout Button").text("Logout").background(Theme.Color.BACKGROUND)
                .size(AuctionSettings.BUTTON_WIDTH, AuctionSettings.BUTTON_HEIGHT).widgetId(Id.Logout);

        pnlRight.addWidget(btnCustom_);
        pnlRight.addWidget(btnSettings_);
        pnlRight.addWidget(btnLogout_);

        pnlTop.addWidget(pnlLeft, "alignx left");
        // The notification component goes in the middle cell, between the two button groups.
        pnlTop.add(auctionNotifyPanel_.getPanel(), "alignx center");
        pnlTop.addWidget(pnlRight, "alignx right");

        btnTradeSheet_.listener((ActionListener) e -> {
            // The Alt bit of the event modifiers picks the action: Alt-click changes the Trades
            // view state, and a plain click opens its window.
            if ((e.getModifiers() & ActionEvent.ALT_MASK) != 0) {
                getController().changeViewState(TraderControllerName.TradeSheet.name());
            } else {
                getController().openWindow(TraderControllerName.TradeSheet.name());
            }
        });
        
        btnOrder_.listener((ActionListener) e -> {
            if ((e.getModifiers() & ActionEvent.ALT_MASK) != 0) {
                getController().changeViewState(TraderControllerName.Order.name());
            } else {
                getController().openWindow(TraderControllerName.Order.name());
            }
        });

        // The Auction button has no Alt variant; it always opens the auction window.
        btnAuction_.listener((ActionListener) e -> {
            getController().openWindow(TraderControllerName.Auction.name());
        });

        return pnlTop;
    }

    private void addButtonsListeners() {
        btnCustom_.listener((ActionListener) e -> {
            getController().addCustomTab();
        });

        btnSettings_.listener((ActionListener) e -> {
            getController().openWindow(CommonControllerName.Settings.name());
        });

        btnLogout_.listener((ActionListener) e -> {
            // The button is deactivated before LOGOFF is sent, and nothing in this class activates
            // it again.
            btnLogout_.deactivate();
            ClientRequest cr = new ClientRequest(ClientRequest.Action.LOGOFF);
            getController().send(cr);
        });
    }

    /**
     * The button and the notification panel are switched together, so neither can be shown without
     * the other.
     */
    void setAuctionVisible(boolean visible) {
        btnAuction_.setVisible(visible);
        auctionNotifyPanel_.getPanel().setVisible(visible);
    }

    /**
     * No view-specific cleanup is done on close.
     */
    @Override
    public void close() {
    }
}
