/*
 * Shows one auction row for a single product: a bid input panel, the product name, the price level
 * and an offer input panel. Market-depth updates from the server arrive through
 * processQuotesAndTrades, which stores both sides on the AuctionMarket and recolours the labels
 * when the indicator is on. It then writes the user's own order and traded totals into the input
 * panels, and decides which side stays editable. State changes (preview, open, closed) queue their
 * work on the Swing event thread with invokeLater. flashPrice sets flashed_, which
 * processWhenClosed later reads to pick the closing colours. Font size is read at construction and
 * reapplied by redraw, as in the header row.
 */
package com.zentavia.dx.client.trader.auction.panel;

import com.zentavia.client.business.MarketDepthKnowledge;
import com.zentavia.client.gui.swing.settings.ChangedSettings;
import com.zentavia.client.gui.swing.settings.ISettingsModel;
import com.zentavia.client.gui.swing.widgets.ZentaviaLabel;
import com.zentavia.client.gui.swing.widgets.ZentaviaPanel;
import com.zentavia.client.gui.swing.widgets.ZentaviaSeparator;
import com.zentavia.client.model.obj.AuctionMarket;
import com.zentavia.client.model.obj.MarketDepth;
import com.zentavia.client.model.obj.Product;
import com.zentavia.client.model.obj.Quote;
import com.zentavia.comm.client.FontSize;
import com.zentavia.comm.dto.Theme;
import com.zentavia.constants.CommonProperty;
import com.zentavia.dx.client.trader.FontSetting;
import com.zentavia.dx.client.trader.auction.AuctionController;
import com.zentavia.dx.client.trader.auction.tools.AuctionHelper;
import com.zentavia.dx.settings.DxProperty;
import com.zentavia.htx.common.dto.QuoteDirection;
import com.zentavia.htx.common.dto.QuoteState;
import com.zentavia.util.NumericUtil;

import java.awt.Component;

import javax.swing.SwingUtilities;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@SuppressWarnings("serial")
public class AuctionMarketPanel extends ZentaviaPanel {

    /**
     * The bid panel is built with direction "B" and the offer panel with "O"; both share the same
     * AuctionMarket.
     */
    private AuctionInputPanel pnlBid_, pnlOffer_;

    private Logger log_ = LoggerFactory.getLogger(getClass());

    private AuctionMarket auctionMarket_;

    private Product product_;
    private ZentaviaLabel  lblProduct_, lblLevel_;
    /**
     * Only read when the price label is created, so changing it later has no effect on the label.
     */
    private boolean       displayPrices_;
    /**
     * The starting price level; startAuctionMarket replaces it with the market's price.
     */
    private double        price_;
    /**
     * indicator_ turns on the other-orders colouring in processQuotesAndTrades; flashed_ is set by
     * flashPrice and makes processWhenClosed use the traded/flashed colours.
     */
    private boolean       indicator_, flashed_;
    private ISettingsModel model_;
    private AuctionController auctionController_;

    public AuctionMarketPanel(AuctionController auctionController, AuctionMarket auction, Product product, boolean displayPrices, double price,
            boolean indicator, ISettingsModel model) {
        this.auctionController_ = auctionController;
        this.model_      = model;
        this.product_    = product;
        this.auctionMarket_ = auction;
        this.displayPrices_ = displayPrices;
        this.price_         = price;
        this.indicator_     = indicator;
        // initPanel reads every field assigned above, so it must run after them.
        initPanel();
    }

    private void initPanel() {
        background(Theme.Color.AUCTION_PANEL_BG);

        lblProduct_ = AuctionHelper.createProductLabel(product_);
        lblLevel_ = AuctionHelper.createPriceLabel(displayPrices_, price_);

        pnlBid_ = new AuctionInputPanel(auctionController_, "B", auctionMarket_, product_, model_);
        pnlOffer_ = new AuctionInputPanel(auctionController_, "O", auctionMarket_, product_, model_);

        // use the configured font size, falling back to normal when none is set
        var fontSize = auctionController_.settings().getStringProperty(DxProperty.viewFontSize + "."
                + auctionController_.getName());
        // The key uses the controller's name rather than a fixed view name; a non-empty value must
        // match a FontSize constant or valueOf throws.
        if (!fontSize.isEmpty()) {
            repaint(FontSize.valueOf(fontSize));
        } else {
            repaint(FontSize.normal);
        }
    }

    /**
     * Process Trade and quotes communication received from Server.
     * 
     * @param depth Quotes and Trades, either from Bid or Offer side
     * @param depthOther Quotes and Trades of the opposite side
     */
    void processQuotesAndTrades(MarketDepth depth, MarketDepth depthOther) {
        // The username separates the user's own quotes and trades from everyone else's in the
        // depth.
        String myUsername = auctionController_.settings().getStringProperty(CommonProperty.username);

        if (depth.getProductId() == product_.getId()) {
            // depth is the side named by its direction, so for a bid depth the other one is stored
            // as the offer side, and vice versa.
            if (depth.getDir() == QuoteDirection.B) {
                auctionMarket_.setOfferDepth(depthOther);
                auctionMarket_.setBidDepth(depth);
            } else {
                auctionMarket_.setOfferDepth(depth);
                auctionMarket_.setBidDepth(depthOther);
            }
        }
        // if the indicator for other orders is enabled, then fix the color of the
        // product name
        if (depth.getProductId() == product_.getId() && indicator_) {
            // Other traders are assumed present when either side has more than one entry or a
            // single entry not owned by the user. Example: one quote of the user's on the bid side
            // and an empty offer side gives false, so the colours are reset; one quote from
            // someone else gives true.
            if ((depth.size() == 1 && !depth.contains(myUsername)) || depth.size() > 1
                    || (depthOther.size() == 1 && !depthOther.contains(myUsername))
                    || depthOther.size() > 1) {
                lblLevel_.background(Theme.Color.AUCTION_OTHER_ORDER_BG);
                // A highlighted market keeps its highlight on the product name; only the price
                // level takes the other-order background, and no foregrounds change.
                if (auctionMarket_.getHighlight()) {
                    lblProduct_.background(Theme.Color.AUCTION_HIGHLIGHT_BG);
                } else {
                    lblProduct_.background(Theme.Color.AUCTION_OTHER_ORDER_BG);
                    lblProduct_.foreground(Theme.Color.AUCTION_INDICATOR_FG);
                    lblLevel_.foreground(Theme.Color.AUCTION_INDICATOR_FG);
                }
            } else {
                // no other orders: reset the colors
                if (auctionMarket_.getHighlight()) {
                    lblProduct_.background(Theme.Color.AUCTION_HIGHLIGHT_BG);
                    lblLevel_.background(Theme.Color.AUCTION_HIGHLIGHT_BG);
                } else {
                    lblProduct_.background(Theme.Color.AUCTION_PANEL_BG);
                    lblLevel_.background(Theme.Color.AUCTION_PANEL_BG);
                    lblProduct_.foreground(Theme.Color.FOREGROUND);
                    lblLevel_.foreground(Theme.Color.FOREGROUND);
                }
            }
        }

        // process Bid side quote/trades
        if (depth.getDir().isBid()) {
            // With no order typed in the bid panel and no trace of the user in the depth, the
            // method returns before the panels are enabled or disabled.
            if (pnlBid_.getOrderTotal().isEmpty() && !MarketDepthKnowledge.doesTraderExistInDepth(depth, myUsername)) {
                log_.debug("I do not have any order, and I am not in depth eith: do nothing.");
                return;
            }
            // update the bid quote OUTPUTS
            double myTotalOrderQty = MarketDepthKnowledge.getMyTotalQty(depth, myUsername);
            double myTradedTotal = depth.getTotalTradedQty(myUsername, true);
            log_.debug("BID: myTotalOrderQty=" + myTotalOrderQty + ", myTradedTotal=" + myTradedTotal);
            pnlBid_.setFieldsValue(myTotalOrderQty, myTradedTotal, isAON(depth));
            pnlBid_.setFieldsBgFg();
            pnlBid_.resetProcessingQuote();

            // update the offer qty OUTPUTS from the trades
            myTotalOrderQty = MarketDepthKnowledge.getTotalQtyFromTrades(depth, myUsername, false);
            myTradedTotal = depth.getTotalTradedQty(myUsername, false);
            log_.debug("OFFER: myTotalOrderQty2=" + myTotalOrderQty + ", myTradedTotal2=" + myTradedTotal);
            pnlOffer_.setFieldsValue(myTotalOrderQty, myTradedTotal, isAON(depth));
            pnlOffer_.setFieldsBgFg();
            pnlOffer_.resetProcessingQuote();
        } else {
            // process Offer side quote/trades
            var inDepth = MarketDepthKnowledge.inQuotes(depth, myUsername);
            log_.debug("OFFER: inDepth=" + inDepth + ", currentOrderTotalQty=" + pnlOffer_.getOrderTotal());
            if (pnlOffer_.getOrderTotal().isEmpty() && !inDepth) {
                log_.debug("I do not have any order, and I am not in depth: do nothing.");
                return;
            }
            double myTotalOrderQty = MarketDepthKnowledge.getMyTotalQty(depth, myUsername);
            var myTradedTotal = MarketDepthKnowledge.getMyFilledQty(depth, myUsername);
            log_.debug("OFFER:  myTotalOrderQty=" + myTotalOrderQty + ", myTradedTotal=" + myTradedTotal);
            pnlOffer_.setFieldsValue(myTotalOrderQty, myTradedTotal, isAON(depth));
            pnlOffer_.setFieldsBgFg();
            pnlOffer_.resetProcessingQuote();
        }
        // Reached only when the user has an order or a presence in the depth.
        enableAuctionInputPanel(depth);
    }

    /**
     * Returns true as soon as one of the user's bid quotes is live (not KILL and with a non-zero
     * display quantity to four decimals) and flagged all-or-none; only bid-direction quotes are
     * checked, whatever side the depth is.
     */
    private boolean isAON(MarketDepth depth) {
        var isAON_ = false;
        for (var quote : depth.getQuotes()) {
            if (quote.getState() != QuoteState.KILL && !NumericUtil.equalDecimal(quote.getDisplayQty(), 0.0, 4)) {
                if (quote.getDir() == QuoteDirection.B && quote.getTraderUsername().equals(
                        auctionController_.settings().getStringProperty(CommonProperty.username))) {
                    if (quote.getAllOrNone()) {
                        isAON_ =  true;
                        break;
                    }
                }
            }
        }
        return isAON_;
    }

    /**
     * Enables the panel of the depth's side; the opposite panel is disabled while
     * this side still has available quantity.
     * 
     * @param depth
     */
    private void enableAuctionInputPanel(MarketDepth depth) {
        AuctionInputPanel thisPanel = depth.getDir().isBid() ? pnlBid_ : pnlOffer_;
        AuctionInputPanel otherPanel = depth.getDir().isBid() ? pnlOffer_ : pnlBid_;

        // The user's available quantity on this side; e.g. 5 enables this side and disables the
        // other, while 0 enables both.
        double thisTotal = depth.getTotalAvailableQty(auctionController_.settings().getStringProperty(CommonProperty.username));
        if (thisTotal > 0) {
            thisPanel.enablePanel();
            // enablePanel and setPanelEnabled are always called together so the widgets and the
            // stored flag agree.
            thisPanel.setPanelEnabled(true);
            otherPanel.disablePanel();
            otherPanel.setPanelEnabled(false);
        } else {
            thisPanel.enablePanel();
            thisPanel.setPanelEnabled(true);
            otherPanel.enablePanel();
            otherPanel.setPanelEnabled(true);
        }
        log_.debug("thisPanel_: " + thisPanel.isBid() + ", " + thisPanel.getProduct() + ", enabled=" + thisPanel.isPanelEnabled());
        log_.debug("otherPanel: " + otherPanel.isBid() + ", " + otherPanel.getProduct() + ", enabled=" + otherPanel.isPanelEnabled());
    }

    /**
     * Delegates directly to startAuctionMarket.
     */
    void setUpAuction(AuctionMarket market) {
        startAuctionMarket(market);
    }

    /**
     * Applies the given auction market to both input panels and enables them.
     * 
     * @param auctionMarket
     */
    void startAuctionMarket(AuctionMarket auctionMarket) {
        // The market is replaced before the panels are updated and enabled; updateSpinMin runs
        // only after each panel has received the new market.
        auctionMarket_ = auctionMarket;
        pnlBid_.updateAuctionMarket(auctionMarket);
        pnlOffer_.updateAuctionMarket(auctionMarket);
        price_ = auctionMarket.getPrice();
        // The double price is boxed, so formatPrice's null branch does not apply here; the
        // trailing space pads the right-aligned price.
        lblLevel_.setText(formatPrice(price_) + " ");
        pnlBid_.enablePanel();
        pnlOffer_.enablePanel();
        pnlBid_.updateSpinMin();
        pnlOffer_.updateSpinMin();
    }

    /**
     * A null bid is unboxed in the if and throws NullPointerException.
     */
    void postAuction(Boolean bid, boolean state) {
        if (bid) {
            pnlBid_.postAuction(state);
        } else {
            pnlOffer_.postAuction(state);
        }
    }

    /**
     * Only disables both input panels; the labels are left as they are.
     */
    public void dispose() {
        pnlBid_.disablePanel();
        pnlOffer_.disablePanel();
    }

    void flashQuotesAndTrades(MarketDepth depth, boolean flashing) {
        // process Bid side quote/trades
        if (depth.getDir().isBid()) {
            // Only the panel for the depth's side flashes.
            pnlBid_.flashQuotesAndTrades(flashing);
        } else {
            pnlOffer_.flashQuotesAndTrades(flashing);
        }
    }

    void flashPrice(boolean on) {
        // Makes the price label paint the background colours set below.
        lblLevel_.setOpaque(true);
        if (on) {
            lblProduct_.background(Theme.Color.AUCTION_FLASH_BG);
            lblLevel_.background(Theme.Color.AUCTION_FLASH_BG);
        } else {
            // Turning the flash off restores the highlight colour, or the plain background when
            // the market is not highlighted.
            if (auctionMarket_.getHighlight()) {
                lblProduct_.background(Theme.Color.AUCTION_HIGHLIGHT_BG);
                lblLevel_.background(Theme.Color.AUCTION_HIGHLIGHT_BG);
            } else {
                lblProduct_.background(Theme.Color.BACKGROUND);
                lblLevel_.background(Theme.Color.BACKGROUND);
            }
        }
        // enable the flashed flag to process the post-auction properly
        flashed_ = true;
    }

    public Product getProduct() {
        return product_;
    }

    void processWhenClosed() {
        // Queued on the event thread; the order of checks sets priority: a flash or a trade on
        // either side wins over the user merely having orders, and a row with neither is greyed
        // out. A flashed row shows its price level in the flash colour.
        SwingUtilities.invokeLater(() -> {
            if (flashed_ || pnlBid_.hasTrade() || pnlOffer_.hasTrade()) {
                lblProduct_.background(Theme.Color.AUCTION_PANEL_BG);
                lblLevel_.background(Theme.Color.AUCTION_PANEL_BG);
                lblProduct_.foreground(Theme.Color.FOREGROUND);
                if (flashed_) {
                    lblLevel_.foreground(Theme.Color.AUCTION_FLASH_BG);
                } else {
                    lblLevel_.foreground(Theme.Color.FOREGROUND);
                }
            } else if (pnlBid_.hasMyOrder() || pnlOffer_.hasMyOrder()) {
                lblProduct_.background(Theme.Color.BACKGROUND);
                lblLevel_.background(Theme.Color.BACKGROUND);
                lblProduct_.foreground(Theme.Color.FOREGROUND);
                lblLevel_.foreground(Theme.Color.FOREGROUND);
            } else {
                lblProduct_.foreground(Theme.Color.AUCTION_DISABLED_FG);
                lblLevel_.foreground(Theme.Color.AUCTION_DISABLED_FG);
                // set background so that highlighting can be reset
                lblProduct_.background(Theme.Color.BACKGROUND);
                lblLevel_.background(Theme.Color.BACKGROUND);
            }
            // The input panels are closed after the labels are recoloured, inside the same queued
            // task.
            pnlBid_.processWhenClosed();
            pnlOffer_.processWhenClosed();
        });
    }

    /**
     * State is PREVIEW, so prepare the panel state accordingly.
     */
    void setupInPreview() {
        SwingUtilities.invokeLater(() -> {
            pnlBid_.setupInPreview();
            pnlOffer_.setupInPreview();
            // Highlight is reapplied after the panels are set up for preview.
            setHighlight();
        });
    }

    /**
     * State is OPEN, so prepare the panel state accordingly.
     */
    void setupInOpen() {
        SwingUtilities.invokeLater(() -> {
            pnlBid_.setupInOpen();
            pnlOffer_.setupInOpen();
            // Highlight is reapplied after the panels are set up for open.
            setHighlight();
        });
    }

    /**
     * Without highlight only the backgrounds are reset; foregrounds keep whatever colour was set
     * before.
     */
    private void setHighlight() {
        // reset product highlighting based on state
        if (auctionMarket_.getHighlight()) {
            lblProduct_.background(Theme.Color.AUCTION_HIGHLIGHT_BG);
            lblLevel_.background(Theme.Color.AUCTION_HIGHLIGHT_BG);
            lblProduct_.foreground(Theme.Color.AUCTION_HIGHLIGHT_FG);
            lblLevel_.foreground(Theme.Color.AUCTION_HIGHLIGHT_FG);
        } else {
            lblProduct_.background(Theme.Color.AUCTION_PANEL_BG);
            lblLevel_.background(Theme.Color.AUCTION_PANEL_BG);
        }
    }

    @Override
    public void redraw(ISettingsModel model, ChangedSettings changedSettings) {
        super.redraw(model, changedSettings);
        if (changedSettings.contains(DxProperty.viewFontSize + "." + auctionController_.getName())) {
            var fontSize = model.getStringProperty(DxProperty.viewFontSize + "."
                    + auctionController_.getName());
            // An empty value keeps the current size rather than falling back to normal.
            if (fontSize.isEmpty()) {
                return;
            }
            repaint(FontSize.valueOf(fontSize));
        }
    }

    /**
     * Rebuilds the row for a new font size; the input panels resize themselves through
     * setFontSize.
     */
    private void repaint(FontSize fontSize) {
        lblLevel_.fontSize(FontSetting.size(fontSize));
        lblProduct_.fontSize(FontSetting.size(fontSize));
        pnlBid_.setFontSize(fontSize);
        pnlOffer_.setFontSize(fontSize);

        // remove the existing components
        removeAll();

        // Four columns per row, "wrap 4": bid panel, product, price, offer panel; a row height of
        // 20 gives "[20!][1]" for the rows.
        layout("wrap 4, insets 0 0 0 0, gap 0!, hidemode 0, fill", FontSetting.colConstrainAuctionMarket(fontSize),
                "[" + FontSetting.rowHeight(fontSize) + "!][1]");

        add(pnlBid_, "grow");
        add(lblProduct_, "grow");
        add(lblLevel_, "grow, alignx right");
        add(pnlOffer_, "grow");

        // The separator goes into the second row, below the four columns, and stretches across the
        // full row width.
        add(new ZentaviaSeparator(0).background(Theme.Color.BACKGROUND), "grow, span 17");
    }

    /**
     * Formats the price with four decimals, dropping up to two trailing zeros.
     *
     * @param price
     * @return the formatted price, or an empty string for null
     */
    public static String formatPrice(Double price) {
        if (price == null) {
            return "";
        }
        // String.format uses the default locale, so the decimal separator may be a comma.
        // Examples: 1.5 gives "1.5000" then "1.50"; 2.123 gives "2.1230" then "2.123"; 3.1234
        // stays "3.1234"; 0.0 gives "0.00".
        var s = String.format("%.4f", price);
        int last = s.length();
        if (s.charAt(last - 1) == '0') {
            last--;
            // The second zero is checked only after the first was removed, so at most two digits
            // are dropped and at least two decimals remain.
            if (s.charAt(last - 1) == '0') {
                last--;
            }
            s = s.substring(0, last);
        }
        return s;
    }

    /**
     * This is to notify the rejected order so that the corresponding widget can be
     * enabled.
     *
     * @param quote
     */
    void rejectedOrder(Quote quote) {
        // Any direction other than B is treated as an offer.
        if (quote.getDir() == QuoteDirection.B) {
            pnlBid_.resetProcessingQuote();
        } else {
            pnlOffer_.resetProcessingQuote();
        }
    }

    /**
     * Reports the visibility of the chosen side's input panel, not of this row; this overload does
     * not replace Component.isVisible().
     */
    public boolean isVisible(boolean isBid) {
        if (isBid) {
            return pnlBid_.isPanelVisible();
        } else {
            return pnlOffer_.isPanelVisible();
        }
    }

    /**
     * Focus goes to the widget in the chosen side's panel; the method returns this row rather than
     * the focused widget.
     */
    public Component focusOnElement(AuctionInputPanel.Id widgetId, boolean isBid) {
        var panel = pnlOffer_;
        if (isBid) {
            panel = pnlBid_;
        }
        panel.focusOnElement(widgetId);
        return this;
    }

}
