/*
 * Drives the trader menu bar: it creates one auction notification panel, hands it to a new
 * MenuView, and keeps a MenuModel of market view names. Model events pass countdown and auction
 * updates to that panel, gated by the canAuction setting and, for auctions, by
 * AuctionUtil.canParticipate. They also load market view names into the model. Login and user
 * events set the Auction button and panel visibility on the event thread. Button clicks in the
 * view come back as addCustomTab, openWindow or changeViewState, and each of these sends a
 * ClientRequest.
 */
package com.zentavia.dx.client.trader.menu;

import com.zentavia.client.auction.AuctionMode;
import com.zentavia.client.events.ClientEvent;
import com.zentavia.client.events.ClientRequest;
import com.zentavia.client.events.CommEvent;
import com.zentavia.client.events.ModelEvent;
import com.zentavia.client.framework.mvc.ViewController;
import com.zentavia.client.gui.swing.settings.ISettingsModel;
import com.zentavia.client.model.obj.Auction;
import com.zentavia.client.model.obj.CountDownTimer;
import com.zentavia.client.model.obj.User;
import com.zentavia.client.util.AuctionUtil;
import com.zentavia.comm.client.FontSize;
import com.zentavia.constants.CommonProperty;
import com.zentavia.dx.client.names.TraderControllerName;
import com.zentavia.dx.client.trader.auction.notification.AuctionNotificationPanel;
import com.zentavia.dx.settings.DxProperty;

public class MenuController extends ViewController<MenuView, MenuModel> {
    /**
     * The view puts this panel's component in the menu bar, and this controller sends it the
     * auction and countdown updates.
     */
    private AuctionNotificationPanel auctionNotifyPanel_;

    public MenuController(ISettingsModel settingsModel) {
        super(settingsModel, TraderControllerName.Menu);

        auctionNotifyPanel_ = new AuctionNotificationPanel(AuctionMode.TraderSmall, this);
    }

    @Override
    protected MenuView initView() {
        return new MenuView(this, auctionNotifyPanel_);
    }

    @Override
    protected MenuModel initModel() {
        MenuModel model = new MenuModel(this);
        // The model's view info is marked shown and attached before the model is handed to the
        // framework.
        model.getInfo().show().attach();
        return model;
    }

    @Override
    public void onRequest(ClientRequest cr) {
        if (cr.getAction() == ClientRequest.Action.AUCTION_VISIBILITY) {
            // The TOGGLE_VISIBILITY data must be a non-null Boolean, because the cast result is
            // unboxed for setVisible.
            auctionNotifyPanel_.setVisible((Boolean) cr.getData(ClientRequest.Data.TOGGLE_VISIBILITY));
        }
    }

    @Override
    public void onEvent(ModelEvent<?> me) {
        if (me.getAction() == ModelEvent.Action.COUNT_DOWN_TIMER) {
            // Without auction permission the event is dropped before its data is cast, so the
            // panel gets no countdown updates.
            if (!settings().getBooleanProperty(DxProperty.canAuction)) {
                return;
            }
            CountDownTimer cdt = (CountDownTimer)me.getData();
            // The second argument is the compact-layout flag worked out by shorten for the timer's
            // auction.
            auctionNotifyPanel_.onCountDownTimerEvent(cdt, shorten(cdt.getAuction()));
        } else if (me.getAction() == ModelEvent.Action.MARKET_VIEW_NAMES) {
            // The data is expected to be a String array, and it replaces the model's whole list.
            getModel().loadMarketViewNames((String[])me.getData());
        } else if (me.getAction() == ModelEvent.Action.AUCTION) {
            if (!settings().getBooleanProperty(DxProperty.canAuction)) {
                return;
            }
            log_.debug("We have got the AUCTION UPDATE Event=" + me.getData());
            Auction auc = (Auction)me.getData();
            // Auctions this user may not join are ignored, so they never reach the notification
            // panel.
            if (!AuctionUtil.canParticipate(auc, settings())) {
                return;
            }
            auctionNotifyPanel_.onAuctionUpdateEvent(auc, shorten(auc));
        }
    }

    /**
     * Returns true only if all four checks hold: two tables on screen, a small, smaller or
     * smallest font, a non-null auction, and an auction state of announced, preview or open. For
     * example, 2 tables, a smaller font and an open auction give true, while 3 tables with the
     * same font and state give false.
     */
    private boolean shorten(Auction auction) {
        FontSize fontSize = (FontSize) settings().getEnumProperty(DxProperty.fontSize);
        // The property key is the tableCount property's string form with ".Screen" appended.
        int tableCount = settings().getIntegerProperty(DxProperty.tableCount + ".Screen");
        if (tableCount == 2
                && (fontSize.isSmall() || fontSize.isSmaller() || fontSize.isSmallest())
                && auction != null
                && (auction.getState().isAnnounced() || auction.getState().isPreview() || auction.getState().isOpen())) {
            return true;
        }
        return false;
    }

    @Override
    public void onEvent(ClientEvent ce) {
        // The base class sees the event first, and only then is the login-specific visibility
        // applied.
        super.onEvent(ce);

        if (ce.getAction() == ClientEvent.Action.LOGGED_IN) {
            // Sets auction visibility at login to match the canAuction setting, run
            // later on the event thread.
            edtLater(() -> getView().setAuctionVisible(settings().getBooleanProperty(DxProperty.canAuction)));
        }
    }

    @Override
    public void onEvent(CommEvent ce) {
        if (ce.getAction() == CommEvent.Action.USER) {
            User user = (User) ce.getData();
            // User updates for other usernames are ignored. For the logged-in user, the server's
            // canAuction flag sets visibility, which can override the value set from settings at
            // login.
            if (!user.getUsername().equals(settings().getStringProperty(CommonProperty.username))) {
                return;
            }
            edtLater(() -> {
                getView().setAuctionVisible(user.canAuction());
            });
        }
    }

    /**
     * Creates a new custom market tab
     */
    void addCustomTab() {
        String name = getCustomTabName();
        ClientRequest cr = new ClientRequest(ClientRequest.Action.CREATE_VIEW);
        cr.setData(name);
        // The new view is marked as not electronic.
        cr.setData(ClientRequest.Data.ELECTRONIC, false);
        send(cr);
    }

    private String getCustomTabName() {
        String name = "*Custom";
        // The loop counter starts at 1 and is pre-incremented, so the first suffix tried is 2. If
        // "*Custom" and "*Custom2" already exist, the name chosen is "*Custom3".
        for (int i = 1; getModel().containsView(name); ) {
            name = "*Custom" + (++i);
        }
        return name;
    }

    void openWindow(String name) {
        ClientRequest request = new ClientRequest(ClientRequest.Action.OPEN_VIEW, name, true);
        send(request);
    }

    /**
     * The view calls this on Alt-click of Trades or Order instead of openWindow.
     */
    void changeViewState(String name) {
        ClientRequest request = new ClientRequest(ClientRequest.Action.CHANGE_VIEW_STATE, name, true);
        send(request);
    }
}
