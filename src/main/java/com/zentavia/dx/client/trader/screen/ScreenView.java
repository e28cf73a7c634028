/*
 * Lays out a trading screen as a hot bar header above the entry tables. When the controller
 * reports them attached, it places the block book, message and chat panels into the last table's
 * panel. Each side panel is sized from the font's row height and its expand setting, and
 * getTableHeight shrinks the last table by a fixed amount for each expanded, attached panel.
 * redraw reacts to setting changes by reloading the model, resizing panels or reattaching them.
 * Auction, countdown, chat and export icon events pass straight to the header.
 */
package com.zentavia.dx.client.trader.screen;

import com.zentavia.client.events.ClientEvent;
import com.zentavia.client.gui.swing.settings.ChangedSettings;
import com.zentavia.client.gui.swing.settings.ISettingsModel;
import com.zentavia.client.gui.swing.widgets.ZentaviaPanel;
import com.zentavia.client.gui.swing.widgets.table.components.ZentaviaTableColumn;
import com.zentavia.client.model.obj.Auction;
import com.zentavia.client.model.obj.CountDownTimer;
import com.zentavia.client.model.obj.MarketView;
import com.zentavia.comm.client.FontSize;
import com.zentavia.dx.client.trader.FontSetting;
import com.zentavia.dx.client.trader.auction.AuctionController;
import com.zentavia.dx.client.trader.screen.entries.EntriesView;
import com.zentavia.dx.settings.DxProperty;

import java.awt.Component;
import java.awt.Dimension;

public class ScreenView extends EntriesView {

    /**
     * header_ is always a ScreenHotBarPanel built here, which is what makes the casts in the
     * delegating methods below hold.
     */
    ScreenView(ScreenController screenController, AuctionController auctionController) {
        super(screenController);
        header_ = new ScreenHotBarPanel((ScreenController) getController(), auctionController);
    }

    @Override
    protected void setLayout() {
        /**
         * Layout the entire page
         */
        layout("wrap 16, gap 0, ins 8 0 0 0, hidemode 3, fill", "", "[][push, grow]");
        addWidget(header_, "growx, span 16");

        super.addTables();
    }

    public void attachViews() {
        // The table count is stored per screen, under the table-count property name joined with
        // "." and the controller's name. Side panels go into the panel at index count - 1, so at
        // least one table panel must exist.
        int numOfTables = getController().settings().getIntegerProperty(DxProperty.tableCount + "." + getController().getName());
        ZentaviaPanel messagePanel = ((ScreenController) getController()).getMessagePanel();
        ZentaviaPanel chatPanel = ((ScreenController) getController()).getChatPanel();
        ZentaviaPanel blockBookPanel = ((ScreenController) getController()).getBlockBookPanel();

        // Nothing is attached until both the message and chat panels exist; the block book panel
        // is not checked here.
        if (messagePanel == null || chatPanel == null) {
            return;
        }

        if (((ScreenController) getController()).isBlockBookPanelAttached()) {

            // Size is set before adding, so the layout sees the expand-dependent preferred and
            // minimum heights.
            setBlockPreferredSize(getController().settings().getBooleanProperty(DxProperty.blockExpand));
            getPanels().get(numOfTables - 1).add(blockBookPanel, "grow, gp 200");

        }
        if (((ScreenController) getController()).isMessagePanelAttached()) {

            setEventsPreferredSize(getController().settings().getBooleanProperty(DxProperty.eventsExpand));
            getPanels().get(numOfTables - 1).add(messagePanel, "grow, gp 200");
        }

        if (((ScreenController) getController()).isChatPanelAttached()) {
            setChatPreferredSize(getController().settings().getBooleanProperty(DxProperty.chatExpand));
            getPanels().get(numOfTables - 1).add(chatPanel, "grow, gp 200");
        }

    }

    /**
     * Expanded gives a preferred height of 300 and a minimum of nine rows; collapsed makes both
     * one row. With a 20 px row, the expanded minimum is 180. Width is the combined width of the
     * table columns.
     */
    private void setBlockPreferredSize(boolean expand) {
        if (((ScreenController) getController()).getBlockBookPanel() != null
                && ((ScreenController) getController()).isBlockBookPanelAttached()) {

            int rowHeight = FontSetting.rowHeight(
                    (FontSize) getController().settings().getEnumProperty(DxProperty.fontSize));
            int windowHeight = (expand) ? 300 : rowHeight;
            int minHeight = (expand) ? rowHeight * 9
                    : rowHeight;

            ((ScreenController) getController()).getBlockBookPanel().setPreferredSize(new Dimension(
                    ZentaviaTableColumn.getWidth(columns_.COLUMNS), windowHeight));
            ((ScreenController) getController()).getBlockBookPanel().setMinimumSize(new Dimension(
                    ZentaviaTableColumn.getWidth(columns_.COLUMNS), minHeight));
        }
    }

    /**
     * Same as the block panel, except that the collapsed heights are one row plus 1 pixel, e.g. 21
     * for a 20 px row.
     */
    private void setChatPreferredSize(boolean expand) {

        if (((ScreenController) getController()).getChatPanel() != null
                && ((ScreenController) getController()).isChatPanelAttached()) {

            int rowHeight = FontSetting.rowHeight(
                    (FontSize) getController().settings().getEnumProperty(DxProperty.fontSize));

            int windowHeight = (expand) ? 300 : rowHeight + 1;
            int minHeight = (expand) ? rowHeight * 9
                    : rowHeight + 1;

            ((ScreenController) getController()).getChatPanel().setPreferredSize(new Dimension(
                    ZentaviaTableColumn.getWidth(columns_.COLUMNS), windowHeight));
            ((ScreenController) getController()).getChatPanel().setMinimumSize(new Dimension(
                    ZentaviaTableColumn.getWidth(columns_.COLUMNS), minHeight));
        }

    }

    /**
     * Expanded gives a preferred height of 250 and a minimum of four rows (80 for a 20 px row);
     * collapsed makes both one row plus 1.
     */
    private void setEventsPreferredSize(boolean expand) {

        if (((ScreenController) getController()).getMessagePanel() != null
                && ((ScreenController) getController()).isMessagePanelAttached()) {

            int rowHeight = FontSetting.rowHeight(
                    (FontSize) getController().settings().getEnumProperty(DxProperty.fontSize));

            int windowHeight = (expand) ? 250 : rowHeight + 1;
            int minHeight = (expand) ? rowHeight * 4
                    : rowHeight + 1;

            ((ScreenController) getController()).getMessagePanel().setPreferredSize(new Dimension(
                    ZentaviaTableColumn.getWidth(columns_.COLUMNS), windowHeight));
            ((ScreenController) getController()).getMessagePanel().setMinimumSize(new Dimension(
                    ZentaviaTableColumn.getWidth(columns_.COLUMNS), minHeight));

        }
    }

    /**
     * Only the last table is reduced: by 150 for expanded attached events, and by 200 each for
     * expanded attached chat and block book. For example, a base of 700 with all three expanded
     * gives 150. Nothing clamps the result at zero.
     */
    @Override
    protected int getTableHeight(int table) {
        int height = super.getTableHeight(table);
        boolean chatExpand = getController().settings().getBooleanProperty(DxProperty.chatExpand);
        boolean eventExpand = getController().settings().getBooleanProperty(DxProperty.eventsExpand);
        boolean blockExpand = getController().settings().getBooleanProperty(DxProperty.blockExpand);

        if (table == (getController().settings().getIntegerProperty(DxProperty.tableCount + "." + getController().getName())) - 1) {
            if (((ScreenController) getController()).isMessagePanelAttached() && eventExpand) {
                height -= 150;
            }

            if (((ScreenController) getController()).isChatPanelAttached() && chatExpand) {
                height -= 200;
            }

            if (((ScreenController) getController()).isBlockBookPanelAttached() && blockExpand) {
                height -= 200;
            }
        }

        return height;

    }

    @Override
    public void updateMarketView(MarketView marketEntry) {/*
     * do nothing
     */

    }

    @Override
    public void redraw(ISettingsModel settings, ChangedSettings changedSettings) {
        // Each expand toggle reloads the model with the current column count, since the last
        // table's height from getTableHeight depends on the same flag, then resizes that panel.
        super.redraw(settings, changedSettings);

        if (changedSettings.contains(DxProperty.chatExpand)) {
            getController().getModel().reloadModel(getController().getColumnCount());
            setChatPreferredSize(settings.getBooleanProperty(DxProperty.chatExpand));
        }

        if (changedSettings.contains(DxProperty.eventsExpand)) {
            getController().getModel().reloadModel(getController().getColumnCount());
            setEventsPreferredSize(settings.getBooleanProperty(DxProperty.eventsExpand));
        }

        if (changedSettings.contains(DxProperty.blockExpand)) {
            getController().getModel().reloadModel(getController().getColumnCount());
            setBlockPreferredSize(settings.getBooleanProperty(DxProperty.blockExpand));
        }

        // A changed table count re-attaches the side panels to the panel at the new last index.
        if (changedSettings.contains(DxProperty.tableCount + "." + getController().getName())) {
            attachViews();
        }

        // Row height depends on font size, so every panel is resized using its current expand
        // flag.
        if (changedSettings.contains(DxProperty.fontSize)) {
            setChatPreferredSize(settings.getBooleanProperty(DxProperty.chatExpand));
            setEventsPreferredSize(settings.getBooleanProperty(DxProperty.eventsExpand));
            setBlockPreferredSize(settings.getBooleanProperty(DxProperty.blockExpand));
        }
    }

    /**
     * Auction and countdown events are forwarded unchanged to the hot bar header.
     */
    public void onAuctionUpdateEvent(Auction auc) {
        ((ScreenHotBarPanel) header_).onAuctionUpdateEvent(auc);
    }

    void onCurrentAuction(Auction auction) {
        ((ScreenHotBarPanel) header_).onCurrentAuction(auction);
    }

    public void onCountDownTimerEvent(CountDownTimer cdt) {
        ((ScreenHotBarPanel) header_).onCountDownTimerEvent(cdt);
    }

    /**
     * The draggable region of this screen is the header's movable section.
     */
    @Override
    public Component[] getMovableSection() {
        return header_.getMovableSection();
    }

    public void updateChatIcon(boolean hasNewMessage) {
        ((ScreenHotBarPanel) header_).updateChatIcon(hasNewMessage);
    }

    void updateExcelIcon(ClientEvent.Action excelAction) {
        ((ScreenHotBarPanel) header_).updateExcelIcon(excelAction);
    }

}
