/*
 * Renders trade rows for the trade sheet table: each cell starts as the base renderer's component
 * and is then adjusted by column and by trade. For the STP column it returns a shared panel
 * holding an icon label, enabled or disabled by the text the renderer label carries, and for the
 * accept column it hides the label component. Colours come from the table labels, except that repo
 * trades keep the alias and ID background and change foreground only when selected. redraw resets
 * the STP colours and the accept button margins on scheme or font changes, then delegates.
 */
package com.zentavia.dx.client.trader.trade.sheet.table;

import com.zentavia.client.gui.laf.ZentaviaButtonUI;
import com.zentavia.client.gui.swing.settings.ChangedSettings;
import com.zentavia.client.gui.swing.settings.ISettingsModel;
import com.zentavia.client.gui.swing.widgets.ZentaviaLabel;
import com.zentavia.client.gui.swing.widgets.ZentaviaPanel;
import com.zentavia.client.gui.swing.widgets.table.components.ZentaviaTableColumn;
import com.zentavia.client.gui.swing.widgets.table.renderer.ZentaviaCellRenderer;
import com.zentavia.client.gui.swing.widgets.table.renderer.ZentaviaTableLabels;
import com.zentavia.client.model.obj.Trade;
import com.zentavia.comm.client.FontSize;
import com.zentavia.comm.dto.Theme;
import com.zentavia.constants.CommonProperty;
import com.zentavia.dx.client.trader.FontSetting;
import com.zentavia.dx.settings.DxProperty;

import java.awt.Component;

public class TradeSheetCellRenderer extends ZentaviaCellRenderer<Trade> {
    /**
     * One label instance serves every STP cell, so its enabled state and background must be set
     * again on each render call or the previous row's state would show.
     */
    private ZentaviaLabel stpped_ = new ZentaviaLabel().centerAlign().leftAlign().image(Theme.Icon.STP);
    /**
     * Zero insets let the STP icon fill the cell without extra padding; the header background set
     * here is replaced on the first STP render.
     */
    private ZentaviaPanel stpPanel_ = new ZentaviaPanel().layout("fill, ins 0 0 0 0").background(Theme.Color.TABLE_HEADER_BACKGROUND);

    public TradeSheetCellRenderer(ZentaviaTableLabels<Trade> labels, ZentaviaTableColumn[] columns) {
        super(labels, columns);
        // The label is added once, centred both ways; later calls only change its state, never the
        // panel's children.
        this.stpPanel_.add(this.stpped_, "alignx center, aligny center");
    }


    @Override
    public Component getTableCellRendererComponent(Trade dto, boolean isSelected, int row, int column) {

        // The STP checks below read the renderer label's text after this call.
        Component component = (super.getTableCellRendererComponent(dto, isSelected, row, column));

        // Both the panel and the label get the background, because the label sits on top of the
        // panel and would otherwise show its own colour.
        if (this.columns_[column] == TradeSheetColumns.STP) {
            if (dto.getBlockBook()) {
                this.stpPanel_.background(Theme.Color.BLOCK_BOOK_TABLE_BG);
                this.stpped_.background(Theme.Color.BLOCK_BOOK_TABLE_BG);
            } else {
                this.stpPanel_.background(Theme.Color.TABLE_BACKGROUND);
                this.stpped_.background(Theme.Color.TABLE_BACKGROUND);
            }
            // Any text other than the two STP labels falls through, and the cell is coloured and
            // returned like a normal column.
            if (getRendererLabel().text().equals(TradeSheetLabels.STP_LABEL)) {
                this.stpped_.setEnabled(true);
                return  this.stpPanel_;
            }
            if (getRendererLabel().text().equals(TradeSheetLabels.STP_LABEL_INACTIVE)) {
                this.stpped_.setEnabled(false);
                return this.stpPanel_;
            }
        } else if (this.columns_[column] == TradeSheetColumns.ACCEPT) {
            // Only a label component is hidden; any other component type is left as the base
            // produced it.
            if (component instanceof ZentaviaLabel) {
                ((ZentaviaLabel) component).border(null).setVisible(false);
            }
        }

        // Repo trades skip the labels' foreground, so an unselected repo row keeps the foreground
        // the base renderer set.
        if (dto.getProduct().isRepo()) {
            // alias and ID columns keep the original repo background
            if (this.columns_[column] != TradeSheetColumns.ALIAS && this.columns_[column] != TradeSheetColumns.ID) {
                background(getLabels().getBackground(dto, column));
            }
            if (isSelected) {
                foreground(Theme.Color.REPO_TRADE_SELECTED_FG);
            }
        } else {
            background(getLabels().getBackground(dto, column));
            foreground(getLabels().getForeground(dto, column));
        }

        // This runs after the colour step above, so the accept cell's block-book background is set
        // last.
        if (this.columns_[column] == TradeSheetColumns.ACCEPT) {
            if (dto.getBlockBook())
                setBackgroundBackground(Theme.Color.BLOCK_BOOK_TABLE_BG);
            else
                setBackgroundBackground(null);
        }

        return (component);
    }


    /**
     * handle any settings change
     *
     * @param settings the settings model
     * @param changed  the changed settings
     */
    @Override
    public void redraw(ISettingsModel settings, ChangedSettings changed) {
        // A font size change also resets the STP colours and icon, as well as the scheme change.
        if (changed.contains(CommonProperty.scheme) || changed.contains(DxProperty.fontSize)) {
            this.stpPanel_.background(Theme.Color.TABLE_HEADER_BACKGROUND);
            this.stpped_.image(Theme.Icon.STP).background(Theme.Color.TABLE_HEADER_BACKGROUND);
        }

        if (changed.contains(DxProperty.fontSize)) {
            FontSize fontSize = (FontSize) settings.getEnumProperty(DxProperty.fontSize);
            // Top and bottom margins follow the font size, while left and right stay at 5.
            int topBotPadding = FontSetting.btnAcceptTopBotPadding(fontSize);
            ZentaviaButtonUI uiButton = (ZentaviaButtonUI) getRendererButton().getUI();
            uiButton.setMargin(topBotPadding, 5, topBotPadding, 5);
        }

        // The base redraw runs last, after the STP panel and button margins are updated.
        super.redraw(settings, changed);
    }

}
