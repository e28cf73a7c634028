/*
 * Builds the auction panel widgets with a fixed theme styling: header and product labels, price
 * labels, separators, bid/offer buttons, per-panel kill buttons and one kill-all button. Bid/offer
 * and kill buttons hand their clicks to the AuctionInputPanel they were made for. The kill-all
 * button walks every market of the controller's current auction. Buttons are tagged with an Id via
 * widgetId. killButtonState is the shared switch that shows or hides kill buttons.
 */
package com.zentavia.dx.client.trader.auction.tools;

import com.zentavia.client.business.MarketKnowledge;
import com.zentavia.client.gui.ActionUtil;
import com.zentavia.client.gui.swing.widgets.ZentaviaButton;
import com.zentavia.client.gui.swing.widgets.ZentaviaLabel;
import com.zentavia.client.gui.swing.widgets.ZentaviaSeparator;
import com.zentavia.client.model.obj.Auction;
import com.zentavia.client.model.obj.AuctionMarket;
import com.zentavia.client.model.obj.Product;
import com.zentavia.client.model.obj.Quote;
import com.zentavia.comm.dto.Theme;
import com.zentavia.dx.client.trader.auction.AuctionController;
import com.zentavia.dx.client.trader.auction.panel.AuctionInputPanel;
import com.zentavia.dx.client.trader.auction.panel.AuctionMarketPanel;
import com.zentavia.dx.client.trader.settings.SettingsView;
import com.zentavia.htx.common.dto.SecurityType;

import java.awt.Dimension;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.List;

import javax.swing.SwingConstants;

public class AuctionHelper {

    /**
     * Values stored as each button's widgetId.
     */
    public static enum Id { Bid, Offer, Kill, KillAll };
    
    public static ZentaviaLabel createHeaderLabel(String text) {
        return new ZentaviaLabel().text(text)
                .fontName(SettingsView.FONT_NAME).fontSize(1)                        
                .background(Theme.Color.AUCTION_PANEL_BG)
                .foreground(Theme.Color.AUCTION_HEADER_FG);
    }
    
    public static ZentaviaSeparator createVerticalLine() {
        ZentaviaSeparator x = new ZentaviaSeparator(SwingConstants.VERTICAL)
                .background(Theme.Color.BACKGROUND);
        x.setPreferredSize(new Dimension(1, 30));
        return x;
    }

    public static ZentaviaLabel createProductLabel(Product product) {
        ZentaviaLabel lblProduct = new ZentaviaLabel()
                .background(Theme.Color.AUCTION_PANEL_BG)
                .foreground(Theme.Color.FOREGROUND)
                .fontSize(2);
        lblProduct.setHorizontalAlignment(SwingConstants.LEFT);

        // Three cases. A Q or P first security whose second security has a maturity shows alias
        // plus maturity text. An R security with a non-empty cusip shows the alias plus the
        // cusip's last three characters in the cusip colour, so the cusip must be at least three
        // characters long. Every other product shows a space plus the alias.
        if (!(product.getSecurity1().getType().equals(SecurityType.Q) || product.getSecurity1().getType().equals(SecurityType.P))
                || product.getSecurity2() == null || product.getSecurity2().getMaturity() == null) {
            if (product.getSecurity1().getType().equals(SecurityType.R)) {
                String cusip = product.getSecurity1().getCusip();
                if (cusip != null && !cusip.isEmpty()) {
                    lblProduct.setText(getHtmlProductStr(product.getAlias(), cusip.substring(cusip.length()-3)));
                } else {
                    lblProduct.setText(" "+product.getAlias());
                }
            } else {
                lblProduct.setText(" "+product.getAlias());
            }
        } else {
            lblProduct.setText(" " + product.getAlias()
                    + " " + MarketKnowledge.getMaturityText(product.getSecurity2().getMaturity()));
        }
        return lblProduct;
    }

    private static String getHtmlProductStr(String alias, String cusip) {
        // The &nbsp; gives the HTML label the same leading gap as the " " prefix on the plain-text
        // labels, because HTML collapses ordinary leading spaces.
        return "<html> &nbsp;" + alias
                + "<font color=\""+Theme.Color.AUCTION_CUSIP_FG.getColorHex()+"\"> " + cusip + "</font></html>";
    }
    
    public static ZentaviaLabel createPriceLabel(boolean displayPrices, Double price) {
        ZentaviaLabel lblLevel = new ZentaviaLabel()
                .background(Theme.Color.AUCTION_PANEL_BG)
                .foreground(Theme.Color.FOREGROUND)
                .bold()
                .fontSize(2);
        lblLevel.setHorizontalAlignment(SwingConstants.RIGHT);
        // When prices are hidden the label is still returned, with empty text, so callers get a
        // component either way. Two trailing spaces pad the right-aligned price away from the
        // edge.
        if (displayPrices) {
            lblLevel.setText(AuctionMarketPanel.formatPrice(price)+ "  ");
        } else {
            lblLevel.setText("");
        }
        return lblLevel;
    }

    public static ZentaviaButton createBidOfferButton(boolean isBid, AuctionInputPanel auctionInputPanel) {
        final int BUTTON_ANTI_SPAM_DELAY = 300;
        ZentaviaButton btnBidOffer = new ZentaviaButton().name("Auction " + (isBid ? "Bid Button" : "Offer Button") + " for "+auctionInputPanel.getProduct().getAlias())
                .text(isBid ? "BID" : "OFFER")
                .fontSize(0)
                .centerAlign();
        btnBidOffer.widgetId(isBid ? Id.Bid : Id.Offer);
        // Swing ignores presses that come within 300 ms of the previous one, which stops a
        // double-click from submitting twice.
        btnBidOffer.setMultiClickThreshhold(BUTTON_ANTI_SPAM_DELAY);
        btnBidOffer.foreground(isBid ? Theme.Color.BID_BACKGROUND : Theme.Color.OFFER_BACKGROUND);
        btnBidOffer.borderBackground(isBid ? Theme.Color.BID_BACKGROUND : Theme.Color.OFFER_BACKGROUND);
        btnBidOffer.background(Theme.Color.BUTTON_ON_FG);
        btnBidOffer.disableBackground(Theme.Color.AUCTION_BID_OFFER_BG);
        btnBidOffer.disableForeground(Theme.Color.AUCTION_BID_OFFER_FG);
        btnBidOffer.showBorder();
        // Bid and offer buttons both call submitQuote(false); which side is meant is not passed
        // here.
        btnBidOffer.listener((java.awt.event.ActionListener) (ActionEvent e) -> {
            auctionInputPanel.submitQuote(false);
        });
        btnBidOffer.listener(new MouseAdapter() {
            @Override
            public void mouseEntered(MouseEvent e) {
                // Hover swaps foreground and background only while the button is active and the
                // input panel reports no highlight of its own. Otherwise the panel's colours are
                // left untouched.
                if (btnBidOffer.isActive()) {
                    if (auctionInputPanel.highlightBidOfferBtn()) return;
                    btnBidOffer.foreground(Theme.Color.BUTTON_ON_FG);
                    btnBidOffer.background(isBid ? Theme.Color.BID_BACKGROUND : Theme.Color.OFFER_BACKGROUND);
                }
            }
            @Override
            public void mouseExited(MouseEvent e) {
                if (btnBidOffer.isActive()) {
                        if (auctionInputPanel.highlightBidOfferBtn()) return;
                    btnBidOffer.foreground(isBid ? Theme.Color.BID_BACKGROUND : Theme.Color.OFFER_BACKGROUND);
                    btnBidOffer.background(Theme.Color.BUTTON_ON_FG);
                }
            }
        });
        // Starts inactive. While inactive the hover handlers do nothing.
        btnBidOffer.deactivate();
        return btnBidOffer;
    }

    public static ZentaviaButton createKillButton(AuctionInputPanel auctionInputPanel) {        
        ZentaviaButton btnKill = new ZentaviaButton()
                .image(Theme.Icon.KILL)
                .undecorated()
                .widgetId(Id.Kill);
        // A new per-panel kill button starts in the OFF state, so it is inactive and hidden until
        // its state is set to ON.
        killButtonState(btnKill, AuctionInputPanel.KILL_BUTTON_STATE.OFF);
        btnKill.setFocusable(false);
        btnKill.listener((java.awt.event.ActionListener) (ActionEvent e) -> { auctionInputPanel.killQuotes();
        });
        return btnKill;
    }

    public static ZentaviaButton createBtnKillAll(AuctionController auctionController) {
        // Reuses the private "KILL ALL" factory, then overrides the background, name and widgetId.
        ZentaviaButton btnKillAll = createKillButton()
                .background(Theme.Color.BTN_KILL_BG)
                .name("Auction Kill All Button")
                .widgetId(Id.KillAll);
        btnKillAll.listener((java.awt.event.ActionListener) (ActionEvent e) -> {
            Auction auction = auctionController.getModel().getAuction();
            // For each market, only the quotes under the current user's username are killed. Each
            // quote gets the market's product set before ActionUtil.smartKill builds the message
            // that is sent.
            for (AuctionMarket market : auction.getAuctionMarkets()) {
                List<Quote> quotes = market.getMyQuotes(auctionController.settings().getMyUsername());
                if (quotes.isEmpty()) continue;
                for (Quote q : quotes) {
                    q.setProduct(market.getProduct());
                    auctionController.send(ActionUtil.smartKill(q, auctionController.settings().getMyUsername()));
                }
            }
        });
        return btnKillAll;
    }

    /**
     * Private no-argument overload that only fixes the look: text, colours, an exact 80x28 minimum
     * and maximum size, centred, with no margin.
     */
    private static ZentaviaButton createKillButton() {
        ZentaviaButton btnKill = new ZentaviaButton().text("KILL ALL").fontSize(4)
                .background(Theme.Color.AUCTION_PANEL_BG)
                .foreground(Theme.Color.BTN_KILL_FG);
        btnKill.setMinimumSize(new Dimension(80, 28));
        btnKill.setMaximumSize(new Dimension(80, 28));
        btnKill.setHorizontalAlignment(SwingConstants.CENTER);
        btnKill.setAlignmentX(0.5f);
        btnKill.setMargin(new java.awt.Insets(0,0,0,0));
        return btnKill;
    }
    
    public static void killButtonState(ZentaviaButton btn, AuctionInputPanel.KILL_BUTTON_STATE state) {
        // Does nothing on a null button. ON makes the button active and visible; any other state
        // makes it inactive and hidden.
        if (btn != null) {
            btn.active(state == AuctionInputPanel.KILL_BUTTON_STATE.ON);
            btn.setVisible(state == AuctionInputPanel.KILL_BUTTON_STATE.ON);
        }
    }
}
