/*
 * Builds the fixed column-header row of the auction view, one label per column, with vertical
 * dividers between the column groups. The constructor creates the ten labels once and then calls
 * repaint, which sizes the labels, clears the panel and re-adds every component under layout
 * constraints derived from the font size. redraw calls repaint again only when the auction view's
 * font-size setting is among the changed settings.
 */
package com.zentavia.dx.client.trader.auction.panel;

import com.zentavia.client.gui.swing.settings.ChangedSettings;
import com.zentavia.client.gui.swing.settings.ISettingsModel;
import com.zentavia.client.gui.swing.widgets.ZentaviaLabel;
import com.zentavia.client.gui.swing.widgets.ZentaviaPanel;
import com.zentavia.client.gui.swing.widgets.ZentaviaSeparator;
import com.zentavia.comm.client.FontSize;
import com.zentavia.comm.dto.Theme;
import com.zentavia.dx.client.names.TraderControllerName;
import com.zentavia.dx.client.trader.FontSetting;
import com.zentavia.dx.client.trader.auction.tools.AuctionHelper;
import com.zentavia.dx.settings.DxProperty;

import javax.swing.SwingConstants;

@SuppressWarnings("serial")
public class AuctionHeaderPanel extends ZentaviaPanel {

    /**
     * Kill appears twice: lblKill_ heads the bid-side kill column at the left and lblKill2_ the
     * offer-side one at the right, mirroring the bid and offer input panels of each market row.
     */
    private ZentaviaLabel lblKill_, lblBought_, lblBid_, lblAmount_, lblProduct_, lblPrice_, lblAmount2_, lblOffered_,
            lblSold_, lblKill2_;
    private ISettingsModel settingsModel_;

    public AuctionHeaderPanel(ISettingsModel settingsModel) {
        this.settingsModel_ = settingsModel;
        lblKill_ = AuctionHelper.createHeaderLabel("Kill").centerAlign();
        lblKill_.setHorizontalAlignment(SwingConstants.CENTER);
        lblBought_ = AuctionHelper.createHeaderLabel("Bought").centerAlign();
        lblBid_ = AuctionHelper.createHeaderLabel("Bid").centerAlign();
        lblAmount_ = AuctionHelper.createHeaderLabel("Bid Amount").centerAlign();
        // The leading space keeps the left-aligned product title off the column edge.
        lblProduct_ = AuctionHelper.createHeaderLabel(" Product").leftAlign();
        lblPrice_ = AuctionHelper.createHeaderLabel("Price").centerAlign();
        lblAmount2_ = AuctionHelper.createHeaderLabel("Offer Amount").centerAlign();
        lblOffered_ = AuctionHelper.createHeaderLabel("Offer").centerAlign();
        lblSold_ = AuctionHelper.createHeaderLabel("Sold").centerAlign();
        lblKill2_ = AuctionHelper.createHeaderLabel("Kill").centerAlign();
        lblKill2_.setHorizontalAlignment(SwingConstants.CENTER);

        this.background(Theme.Color.AUCTION_PANEL_BG);
        this.add(new ZentaviaSeparator(0).background(Theme.Color.BACKGROUND),
                "grow, span 17");

        // use the configured font size, falling back to normal when none is set
        var fontSize = settingsModel_.getStringProperty(DxProperty.viewFontSize + "."
                + TraderControllerName.Auction.name());
        // An empty setting falls back to normal; any other text must match a FontSize constant
        // name exactly, or Enum.valueOf throws IllegalArgumentException.
        if (!fontSize.isEmpty()) {
            repaint(FontSize.valueOf(fontSize));
        } else {
            repaint(FontSize.normal);
        }
    }

    @Override
    public void redraw(ISettingsModel model, ChangedSettings changedSettings) {
        super.redraw(model, changedSettings);
        // The setting key is viewFontSize plus "." plus "Auction", so font changes made for other
        // views leave this header alone.
        if (changedSettings.contains(DxProperty.viewFontSize + "." + TraderControllerName.Auction.name())) {
            var fontSize = model.getStringProperty(DxProperty.viewFontSize + "."
                    + TraderControllerName.Auction.name());
            if (fontSize.isEmpty()) {
                // Unlike the constructor, an empty value here keeps the current size instead of
                // switching to normal.
                return;
            }
            repaint(FontSize.valueOf(fontSize));
        }
    }

    private void repaint(FontSize fontSize) {
        // All ten labels get the same size, so the header text stays consistent whatever size is
        // chosen.
        lblKill_.fontSize(FontSetting.size(fontSize));
        lblBought_.fontSize(FontSetting.size(fontSize));
        lblBid_.fontSize(FontSetting.size(fontSize));
        lblAmount_.fontSize(FontSetting.size(fontSize));
        lblProduct_.fontSize(FontSetting.size(fontSize));
        lblPrice_.fontSize(FontSetting.size(fontSize));
        lblAmount2_.fontSize(FontSetting.size(fontSize));
        lblOffered_.fontSize(FontSetting.size(fontSize));
        lblSold_.fontSize(FontSetting.size(fontSize));
        lblKill2_.fontSize(FontSetting.size(fontSize));

        // remove the existing components
        removeAll();

        // The row spec comes from the font's row height, e.g. a height of 20 gives "[20!][1]",
        // which is a header row followed by a one-unit row.
        layout("wrap 14, insets 0 0 0 0, gap 0!, fill", FontSetting.colConstrainAuctionHeader(fontSize),
                "[" + FontSetting.rowHeight(fontSize) + "!][1]");

        // Fourteen components are added in this order (ten labels and four vertical lines),
        // matching "wrap 14", so each lands in the column defined by colConstrainAuctionHeader;
        // inserting or removing one shifts every column after it.
        add(lblKill_, "grow");
        add(lblBought_, "grow");
        add(lblBid_, "grow");
        add(AuctionHelper.createVerticalLine());
        add(lblAmount_, "grow");
        add(AuctionHelper.createVerticalLine());
        add(lblProduct_, "grow");
        add(lblPrice_, "grow");
        add(AuctionHelper.createVerticalLine());
        add(lblAmount2_, "grow");
        add(AuctionHelper.createVerticalLine());
        add(lblOffered_, "grow");
        add(lblSold_, "grow");
        add(lblKill2_, "grow");

    }

}
