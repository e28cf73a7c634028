/*
 * Lays out the auction window as one column. The notification strip comes first, then the auction
 * panel, then a kill-all button that starts hidden. Auction and flash model events are passed to
 * the auction panel, but only while the canAuction setting is on. redraw reacts to theme scheme
 * changes and to this view's own font-size setting. A font change resizes the strip, the button
 * and the window, and then packs the window.
 */
package com.zentavia.dx.client.trader.auction;

import com.zentavia.client.events.ModelEvent;
import com.zentavia.client.framework.mvc.View;
import com.zentavia.client.gui.swing.settings.ChangedSettings;
import com.zentavia.client.gui.swing.settings.ISettingsModel;
import com.zentavia.client.gui.swing.widgets.ZentaviaButton;
import com.zentavia.client.gui.swing.widgets.ZentaviaPanel;
import com.zentavia.client.gui.swing.widgets.ZentaviaRoundedPanel;
import com.zentavia.client.model.obj.Auction;
import com.zentavia.client.model.obj.AuctionMarket;
import com.zentavia.client.model.obj.MarketDepth;
import com.zentavia.client.model.obj.Quote;
import com.zentavia.comm.client.FontSize;
import com.zentavia.comm.dto.Theme;
import com.zentavia.constants.CommonProperty;
import com.zentavia.dx.client.trader.FontSetting;
import com.zentavia.dx.client.trader.auction.notification.AuctionNotificationPanel;
import com.zentavia.dx.client.trader.auction.panel.AuctionInputPanel;
import com.zentavia.dx.client.trader.auction.panel.AuctionPanel;
import com.zentavia.dx.client.trader.auction.tools.AuctionHelper;
import com.zentavia.dx.settings.DxProperty;

import java.awt.Component;
import java.awt.Dimension;
import java.util.HashSet;
import java.util.Set;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class AuctionView extends View<AuctionController> {

    private Logger log_ = LoggerFactory.getLogger(getClass());

    private AuctionNotificationPanel auctionNotificationPanel_;
    private AuctionPanel auctionPanel_;
    private ZentaviaPanel pnlMain_;
    private ZentaviaButton btnKillAll_;
    private ZentaviaRoundedPanel pnlNotification_;

    AuctionView(AuctionController controller, AuctionNotificationPanel auctionNotificationPanel,
                AuctionPanel auctionPanel) {
        super(controller);

        auctionNotificationPanel_ = auctionNotificationPanel;
        auctionPanel_ = auctionPanel;

        // init uses the panel fields, so they must be assigned before this call.
        init();
    }

    private void init() {

        // Clears the old panel's children when init runs again; on first construction pnlMain_ is
        // still null.
        if (pnlMain_ != null) {
            pnlMain_.removeAll();
        }

        layout("wrap 1, ins 0");

        pnlMain_ = initPanel();
        this.add(pnlMain_);
    }

    private ZentaviaPanel initPanel() {

        // The row spec fixes the first row, the notification strip, at 30 with a 5 gap around it,
        // and lets the second row, the auction panel, take the remaining height.
        ZentaviaPanel pnlMain = new ZentaviaPanel().layout("wrap 1, ins 0 10 0 10, gap 0", "[]", "5![30!]5![grow]");
        pnlMain.background(Theme.Color.BACKGROUND);

        // Kept as a field so that setFontSize can resize the strip later.
        pnlNotification_ = auctionNotificationPanel_.getPanel();
        pnlMain.add(pnlNotification_, "grow");

        pnlMain.add(auctionPanel_, "grow");

        btnKillAll_ = AuctionHelper.createBtnKillAll(getController());
        // Stays hidden until setKillAllVisibility(true) is called.
        btnKillAll_.conceal();
        pnlMain.add(btnKillAll_, "growx, alignx center");

        return pnlMain;
    }

    public void setKillAllVisibility(boolean visible) {
        btnKillAll_.display(visible);
    }

    @Override
    public Component[] getMovableSection() {
        return auctionNotificationPanel_.getMovableItems();
    }

    public void onEvent(ModelEvent<?> me) {
        // With canAuction off, every model event is ignored, including auction updates.
        if (!getController().settings().getBooleanProperty(DxProperty.canAuction)) {
            return;
        }
        if (me.getAction() == ModelEvent.Action.AUCTION) {
            auctionPanel_.handleAuctionUpdate((Auction) me.getData());
        } else if ((me.getAction() == ModelEvent.Action.AUCTION_MARKET_FLASH_ON) ||
                (me.getAction() == ModelEvent.Action.AUCTION_MARKET_FLASH_OFF)) {
            auctionPanel_.auctionDepthFlash((MarketDepth) me.getData(), me.getAction());
        } else if ((me.getAction() == ModelEvent.Action.AUCTION_MARKET_PRICE_FLASH_OFF) ||
                (me.getAction() == ModelEvent.Action.AUCTION_MARKET_PRICE_FLASH_ON)) {
            @SuppressWarnings("unchecked")
            Set<Long> productsToFlash = (HashSet<Long>) me.getData();
            auctionPanel_.auctionPriceFlash(productsToFlash, me.getAction());
        }
    }

    /**
     * Called by the controller for killed auction quotes.
     */
    void rejectedOrder(Quote quote) {
        auctionPanel_.rejectOrder(quote);
    }

    @Override
    public void close() {
        auctionPanel_.close();
        auctionNotificationPanel_.close();
    }

    @Override
    public void redraw(ISettingsModel model, ChangedSettings changedSettings) {
        super.redraw(model, changedSettings);

        // A scheme change redraws the window border and the notification panel.
        if (changedSettings.contains(CommonProperty.scheme)) {
            getWindow().redrawBorderBg();
            auctionNotificationPanel_.redraw(model, changedSettings);
        }
        // The key combines viewFontSize with this controller's name, so font changes aimed at
        // other views are ignored.
        if(changedSettings.contains(DxProperty.viewFontSize+"."+getController().getName())) {
            String fontSize = model.getStringProperty(DxProperty.viewFontSize+"."+getController().getName());
            // An empty setting falls back to normal; any other text must match a FontSize name, or
            // valueOf throws.
            if (fontSize.isEmpty()) {
                fontSize = FontSize.normal.name();
            }
            setFontSize(FontSize.valueOf(fontSize));
            // If both scheme and font changed, the notification panel is redrawn twice.
            auctionNotificationPanel_.redraw(model, changedSettings);

        }

    }
    public void moveFocus(AuctionInputPanel.Id widgetId, AuctionMarket auctionMarket, boolean isBid, int keyCode) {
        auctionPanel_.moveFocus(widgetId, auctionMarket, isBid, keyCode);
    }

    private void setFontSize(FontSize fontSize) {
        // The strip width follows the font size, while its height stays at 40.
        pnlNotification_.setSize(new Dimension(FontSetting.auctionWindowWidth(fontSize),40));

        btnKillAll_.fontSize(FontSetting.sizeKillBtns(fontSize)).fontName(FontSetting.nameKillBtns(fontSize));
        btnKillAll_.size(FontSetting.killButtonWidth(fontSize), FontSetting.killButtonHeight(fontSize));
        // The minimum height is 205, and the preferred size keeps the current height so only the
        // width changes; pack then applies it.
        getWindow().setMinimumSize(new Dimension(FontSetting.auctionWindowWidth(fontSize), 205));
        getWindow().setPreferredSize(new Dimension(FontSetting.auctionWindowWidth(fontSize), getWindow().getHeight()));
        getWindow().pack();
    }
}
