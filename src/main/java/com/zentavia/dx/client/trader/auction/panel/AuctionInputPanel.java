/*
 * A Swing panel for one side, bid or offer, of one auction market row. It shows a kill button, a
 * traded-quantity label, an own-order quantity label, a bid/offer button and an integer size
 * spinner. It checks the entered size and sends either a new quote or an update of the user's last
 * quote through the AuctionController. The text of lblQty_ and lblTradedQty_ is the shared state:
 * it drives the colours, hasTrade/hasMyOrder and what the spinner shows. The controller moves the
 * panel through setupInPreview, setupInOpen, enablePanel, disablePanel and setFieldsValue. Widgets
 * are placed into gui_ only when setFontSize runs.
 */
package com.zentavia.dx.client.trader.auction.panel;

import static com.zentavia.comm.dto.Theme.Color.AUCTION_BID_OFFER_FG;
import static com.zentavia.comm.dto.Theme.Color.AUCTION_INFO_FG;
import static com.zentavia.comm.dto.Theme.Color.AUCTION_PANEL_BG;
import static com.zentavia.comm.dto.Theme.Color.BACKGROUND;
import static com.zentavia.comm.dto.Theme.Color.BID_BACKGROUND;
import static com.zentavia.comm.dto.Theme.Color.FOREGROUND;
import static com.zentavia.comm.dto.Theme.Color.OFFER_BACKGROUND;

import com.zentavia.client.DisplayFormat;
import com.zentavia.client.events.ClientRequest;
import com.zentavia.client.gui.ActionUtil;
import com.zentavia.client.gui.MyProfile;
import com.zentavia.client.gui.swing.settings.ChangedSettings;
import com.zentavia.client.gui.swing.settings.ISettingsModel;
import com.zentavia.client.gui.swing.widgets.ZentaviaBorder;
import com.zentavia.client.gui.swing.widgets.ZentaviaButton;
import com.zentavia.client.gui.swing.widgets.ZentaviaCheckBox;
import com.zentavia.client.gui.swing.widgets.ZentaviaIntegerField;
import com.zentavia.client.gui.swing.widgets.ZentaviaLabel;
import com.zentavia.client.gui.swing.widgets.ZentaviaPanel;
import com.zentavia.client.gui.swing.widgets.ZentaviaSeparator;
import com.zentavia.client.gui.swing.widgets.ZentaviaWidget;
import com.zentavia.client.model.obj.AuctionMarket;
import com.zentavia.client.model.obj.MarketDepth;
import com.zentavia.client.model.obj.Product;
import com.zentavia.client.model.obj.Quote;
import com.zentavia.client.model.obj.Update;
import com.zentavia.comm.client.FontSize;
import com.zentavia.comm.dto.Theme;
import com.zentavia.constants.CommonProperty;
import com.zentavia.dx.client.trader.FontSetting;
import com.zentavia.dx.client.trader.auction.AuctionController;
import com.zentavia.dx.client.trader.auction.AuctionSettings;
import com.zentavia.dx.client.trader.auction.tools.AuctionHelper;
import com.zentavia.dx.client.trader.shared.Creator;
import com.zentavia.dx.client.trader.shared.InputValues;
import com.zentavia.dx.settings.DxProperty;
import com.zentavia.htx.common.dto.QuoteDirection;
import com.zentavia.htx.common.dto.QuoteType;
import com.zentavia.htx.common.dto.UpdateField;
import com.zentavia.util.CommonUtil;
import com.zentavia.util.DoubleHelper;
import com.zentavia.util.NumericUtil;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.List;

import javax.swing.JLabel;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class AuctionInputPanel extends ZentaviaPanel {


    private static final Logger log_ = LoggerFactory.getLogger(AuctionInputPanel.class);
    private static final String EMPTY = "";

    /**
     * Upper limit on a submitted size, applied in submitQuote only when the market's product is
     * not a repo. It is compared to four decimals and is separate from the spinner maximum set by
     * getMaxSize.
     */
    private static final int AUCTION_MAX = 500;


    /**
     * Source of price, minimum size, depth and auction id for every submit and kill;
     * updateAuctionMarket replaces it.
     */
    private AuctionMarket auctionMarket_;
    private Product product_;
    /**
     * Fixed in the constructor from the key suffix; it selects colours, depth side, quote
     * direction and layout direction.
     */
    private boolean isBid_;
    private ZentaviaPanel gui_;
    private ZentaviaButton btnKill_;
    private ZentaviaLabel lblTradedQty_;
    private ZentaviaLabel lblQty_;
    private ZentaviaButton btnBidOffer_;
    /**
     * Size entry with a text part and an up/down part; submitQuote reads its text, and
     * setFieldsValue/updateSpinMin overwrite it.
     */
    private ZentaviaIntegerField spnSize_;
    private JLabel aonLabel_;

    /**
     * Widget ids handed to the view's moveFocus; only Spinner is assigned in this class, on the
     * spinner's up/down component.
     */
    public enum Id {
        Kill, Button, Spinner
    }

    /**
     * Set true once a quote or update is sent and cleared only by resetProcessingQuote; while
     * true, submitQuote refuses to send again.
     */
    private boolean processingQuote_ = false;
    /**
     * Only stored and returned through setPanelEnabled/isPanelEnabled; no other method here reads
     * it.
     */
    private boolean panelEnabled_ = true;
    private AuctionController auctionController_;
    private ZentaviaSeparator line3_;
    /**
     * Supplies the username used to pick the user's own quotes out of the market depth.
     */
    private ISettingsModel model_;



    /**
     * For a closed auction, the order label is cleared first, so hasMyOrder is false afterwards.
     * With a trade, the row takes the side colour and all inputs and the kill button are hidden.
     * Without one, everything is hidden and painted with the plain background, and lblQty_'s
     * foreground matches its background.
     */
    void processWhenClosed() {
        lblQty_.text(EMPTY);

        if (hasTrade()) {
            Theme.Color sideBg =
                    isBid_ ? Theme.Color.BID_BACKGROUND : OFFER_BACKGROUND;
            gui_.background(sideBg);
            lblQty_.background(sideBg);
            lblQty_.foreground(AUCTION_INFO_FG);
            line3_.background(sideBg);
            visibleControls(false);
            btnKill_.setVisible(false);
        } else {
            hideAllFields();
            gui_.background(BACKGROUND);
            lblTradedQty_.background(BACKGROUND);
            lblQty_.background(BACKGROUND);
            lblQty_.foreground(BACKGROUND);
        }
    }

    /**
     * Preview state hides the kill button and input controls and paints the plain background; the
     * labels are left as they are.
     */
    void setupInPreview() {
        hideAllFields();
        gui_.background(BACKGROUND);
    }

    /**
     * Open state shows the inputs, but visibleControls still hides them when allowBidOffer says
     * no.
     */
    void setupInOpen() {
        visibleControls(true);
    }


    /**
     * The button and the spinner are always shown and enabled together, and only when both the
     * request and allowBidOffer agree. Otherwise both are concealed and disabled, so the
     * permission setting overrides a request to show them.
     */
    private void visibleControls(boolean visible) {
        if (visible && allowBidOffer()) {
            btnBidOffer_.display();
            btnBidOffer_.activate();
            spnSize_.display();
            spnSize_.activate();
        } else {
            btnBidOffer_.conceal();
            btnBidOffer_.deactivate();
            spnSize_.conceal();
            spnSize_.deactivate();
        }
    }



    /**
     * Reflects the spinner's visibility, which visibleControls keeps in step with the bid/offer
     * button.
     */
    public boolean isPanelVisible(){
        return spnSize_.isVisible();
    }

    /**
     * Fills an empty spinner with the default size, cast to int so a fractional default such as
     * 2.5 becomes 2. Focus is then moved to the up/down part and the text part is made
     * unfocusable, so keystrokes go to the up/down key listener.
     */
    public void focusOnElement(Id widgetId) {
        if (widgetId == Id.Spinner) {
            int defaultQty = (int) getDefaultQty();
            if (spnSize_.isEmpty()) {
                spnSize_.text(defaultQty);
            }
            spnSize_.getUpDown().setFocusable(true);
            spnSize_.getUpDown().grabFocus();
            spnSize_.setFocusable(false);
        }
    }

    /**
     * Repo products are gated by the tradeRepos setting and all others by electronic; this decides
     * both input visibility and whether submitQuote proceeds.
     */
    private boolean allowBidOffer()  {
        if (product_.isRepo()){
            return auctionController_.settings().getBooleanProperty(DxProperty.tradeRepos);
        }else {
            return auctionController_.settings().getBooleanProperty(DxProperty.electronic);
        }
    }

    /**
     * Besides the inputs, the kill button is both hidden and made inactive.
     */
    private void hideAllFields() {
        btnKill_.setVisible(false);
        btnKill_.active(false);
        visibleControls(false);
    }

    public enum KILL_BUTTON_STATE {
        OFF, ON;

        boolean isOn() {
            return this == ON;
        }
    }


    /**
     * Fields must be assigned before init, because init reads the product, the controller settings
     * and the market for the default size. setFieldsBgFg must follow init because it reads the
     * labels. gui_ is added while still empty; setFontSize fills it.
     */
    AuctionInputPanel(AuctionController auctionController, String key, AuctionMarket auction, Product product, ISettingsModel model) {

        auctionController_ = auctionController;
        auctionMarket_ = auction;
        product_ = product;
        model_ = model;
        resetProcessingQuote();


        // A key ending in "B" makes this the bid side; any other key makes it the offer side.
        isBid_ = key.endsWith("B");
        layout("wrap 1, insets 0, fill");
        background(AUCTION_PANEL_BG);

        init(isBid_);
        setFieldsBgFg();

        add(gui_, "grow");
    }

    /**
     * Builds every widget. With auctionCellNavigation on, the up/down part holds focus and the
     * text part becomes focusable only for editing (a digit, a period, a double click). With the
     * setting off, the text part is focusable and the up/down part is not.
     */
    private void init(boolean isBid) {

        gui_ = new ZentaviaPanel().background(AUCTION_PANEL_BG);
        btnKill_ = AuctionHelper.createKillButton(this).name("Auction " + (isBid ? "Bid" : "Offer") + " Side Kill Button for " + getProduct().getAlias());
        btnKill_.setFocusable(false);

        createTradeLabel();
        createQuoteLabel();

        btnBidOffer_ = AuctionHelper.createBidOfferButton(isBid_, this);
        btnBidOffer_.setFocusable(false);
        // When cell navigation is on, focus landing on the bid/offer button is passed straight to
        // the spinner's up/down part.
        btnBidOffer_.listener(new FocusAdapter() {
            @Override
            public void focusGained(FocusEvent e) {
                if (!auctionController_.settings().getBooleanProperty(DxProperty.auctionCellNavigation)) {
                    return;
                }
                spnSize_.getUpDown().setFocusable(true);
                spnSize_.getUpDown().grabFocus();
                spnSize_.setFocusable(false);


            }
        });
        // The lots setting feeds the step size, which only takes effect for repo products in
        // getStepSize.
        int lots = auctionController_.settings().getIntegerProperty(DxProperty.lots);
        log_.debug("default size=" + getDefaultQty() + ", getMaxSize(product)=" + getMaxSize(product_) + ", getStepSize(product, lots)=" + getStepSize(product_, lots));
        // The maximum is cast to int, so a corporate roll's 199.99 becomes 199.
        spnSize_ = new ZentaviaIntegerField().text((int) getDefaultQty())
                .stepSize(getStepSize(product_, lots))
                .minimum(0).maximum((int) getMaxSize(product_)).upDown().rightAlign().margin(1, 0, 1, 5);
        // In the text part, Escape returns focus to the up/down part. Enter does the same and also
        // submits, then asks the view to move focus down only if submitQuote accepted the size.
        spnSize_.foreground(FOREGROUND).noBorder().conceal().listener(new KeyAdapter() {
                    @Override
                    public void keyPressed(KeyEvent e) {
                        if (!auctionController_.settings().getBooleanProperty(DxProperty.auctionCellNavigation)) {
                            return;
                        }

                        if (e.getKeyCode() == KeyEvent.VK_ESCAPE) { // key code =27
                            spnSize_.getUpDown().setFocusable(true);
                            spnSize_.getUpDown().grabFocus();
                            spnSize_.setFocusable(false);
                        } else if (e.getKeyCode() == KeyEvent.VK_ENTER) {
                            spnSize_.getUpDown().setFocusable(true);
                            spnSize_.getUpDown().grabFocus();
                            spnSize_.setFocusable(false);
                            if (submitQuote(true)) {
                                auctionController_.getView().moveFocus((Id) spnSize_.getUpDown().widgetId(), auctionMarket_, isBid_, KeyEvent.VK_DOWN);
                            }
                        }
                    }
                })
                .listener(new MouseAdapter() {
                    @Override
                    public void mouseClicked(MouseEvent e) {
                        if (!auctionController_.settings().getBooleanProperty(DxProperty.auctionCellNavigation)) {
                            return;
                        }
                        // A double click, or a click while the up/down part has focus, opens the
                        // text part for editing; any other click puts focus on the up/down part.
                        if (e.getClickCount() == 2 || spnSize_.getUpDown().hasFocus()) {
                            spnSize_.setFocusable(true);
                            spnSize_.grabFocus();
                        } else if (spnSize_.getUpDown().hasFocus()) {
                            spnSize_.setFocusable(true);
                            spnSize_.grabFocus();

                        } else {
                            spnSize_.getUpDown().setFocusable(true);
                            spnSize_.getUpDown().grabFocus();
                        }
                    }
                });
        // The up/down border shows the selection colour while the text part has focus. On focus
        // loss the text part is made unfocusable again so the next traversal lands on the up/down
        // part.
        spnSize_.listener(new FocusAdapter() {
            @Override
            public void focusGained(FocusEvent e) {
                if (!auctionController_.settings().getBooleanProperty(DxProperty.auctionCellNavigation)) {
                    return;
                }

                spnSize_.getUpDown().border(new ZentaviaBorder().background(Theme.Color.TABLE_SELECTION_BORDER_COLOR));
            }

            @Override
            public void focusLost(FocusEvent e) {
                if (!auctionController_.settings().getBooleanProperty(DxProperty.auctionCellNavigation)) {
                    return;
                }

                spnSize_.setFocusable(false);
                spnSize_.getUpDown().border(new ZentaviaBorder().background(AUCTION_PANEL_BG));
            }
        });
        // Exactly one of the two spinner parts is focusable, chosen by the navigation setting;
        // redraw repeats this when the setting changes.
        spnSize_.setFocusable(!auctionController_.settings().getBooleanProperty(DxProperty.auctionCellNavigation));

        spnSize_.getUpDown().setFocusable(auctionController_.settings().getBooleanProperty(DxProperty.auctionCellNavigation));

        // Runs only while the up/down part has focus and navigation is on. Arrow keys ask the view
        // to move to the neighbouring cell. A digit switches to the text part and replaces its
        // text with that digit, so pressing 7 gives "7". Enter submits and moves down on success.
        // A period or decimal key selects all text for overwriting.
        spnSize_.getUpDown().widgetId(Id.Spinner).listener(new KeyAdapter() {
            @Override
            public void keyPressed(KeyEvent e) {
                Component component = spnSize_.getUpDown();
                if ((component == null) || (!component.hasFocus())) {
                    return;
                }
                if (!auctionController_.settings().getBooleanProperty(DxProperty.auctionCellNavigation)) {
                    return;
                }
                char c = e.getKeyChar();
                if ((e.getKeyCode() == KeyEvent.VK_RIGHT) || (e.getKeyCode() == KeyEvent.VK_LEFT) ||
                        (e.getKeyCode() == KeyEvent.VK_UP) || (e.getKeyCode() == KeyEvent.VK_DOWN)
                ) {

                    auctionController_.getView().moveFocus((Id) ((ZentaviaWidget) component).widgetId(), auctionMarket_, isBid_, e.getKeyCode());
                } else if (Character.isDigit(c)) {
                    spnSize_.setFocusable(true);
                    spnSize_.grabFocus();
                    spnSize_.getUpDown().setFocusable(false);
                    spnSize_.getUpDown().repaint();
                    spnSize_.text(String.valueOf(c));

                } else if (e.getKeyCode() == KeyEvent.VK_ENTER) {
                    if (submitQuote(true)) {
                        auctionController_.getView().moveFocus((Id) ((ZentaviaWidget) component).widgetId(), auctionMarket_, isBid_, KeyEvent.VK_DOWN);

                    }
                } else if ((e.getKeyCode() == KeyEvent.VK_DECIMAL || e.getKeyCode() == KeyEvent.VK_PERIOD)) {

                    spnSize_.setFocusable(true);
                    spnSize_.grabFocus();
                    spnSize_.selectAll();
                    spnSize_.getUpDown().setFocusable(false);

                }

            }
        }).listener(new FocusListener() {
            @Override
            public void focusGained(FocusEvent e) {
                if (!auctionController_.settings().getBooleanProperty(DxProperty.auctionCellNavigation)) {
                    return;
                }
                spnSize_.getUpDown().border(new ZentaviaBorder().background(Theme.Color.TABLE_SELECTION_BORDER_COLOR));
            }

            @Override
            public void focusLost(FocusEvent e) {
                if (!auctionController_.settings().getBooleanProperty(DxProperty.auctionCellNavigation)) {
                    return;
                }
                spnSize_.getUpDown().border(new ZentaviaBorder().background(AUCTION_PANEL_BG));
            }
        });
        // Starts with the same panel-coloured border that the focus-lost handlers restore, so
        // focus changes only switch the border colour.
        if (auctionController_.settings().getBooleanProperty(DxProperty.auctionCellNavigation)) {
            spnSize_.getUpDown().border(new ZentaviaBorder().background(AUCTION_PANEL_BG));
        }


        line3_ = AuctionHelper.createVerticalLine();
        line3_.setFocusable(false);
    }

    /**
     * Feeds only the spinner maximum: 199.99 for a corporate roll, 9999 for a repo and 999
     * otherwise. submitQuote applies AUCTION_MAX separately.
     */
    private static double getMaxSize(Product product) {
        if (product.isRoll() && product.getSecurity1().getType().isCorp()){
            return 199.99;
        } else if (product.getSecurity1().getType().isRepo()) {
            return 9999.0;

        } else return 999.0;
    }

    /**
     * A corporate roll steps by 1. A repo steps by the lots setting, or by 5 when lots is 0 (lots
     * 10 gives 10). Everything else steps by 5.
     */
    private static int getStepSize(Product product, int lots) {
        if (product.isRoll() && product.getSecurity1().getType().isCorp()){
            return 1;
        } else if (product.getSecurity1().getType().isRepo()) {
            return lots==0?5:lots;
        } else return 5;
    }

    /**
     * Created concealed; enablePanel makes it visible and setFieldsValue fills it.
     */
    private void createTradeLabel() {
        // Trade label
        lblTradedQty_ = new ZentaviaLabel().bold().fontSize(2).rightAlign().foreground(AUCTION_INFO_FG)
                .background(AUCTION_PANEL_BG).conceal();
        lblTradedQty_.setFocusable(false);

    }

    /**
     * The "A" label starts hidden, and setFieldsValue shows it only when an own order is listed
     * and it is all-or-none.
     */
    private void createQuoteLabel() {
        // Order quantity label
        lblQty_ = new ZentaviaLabel().fontSize(2).rightAlign().background(AUCTION_PANEL_BG).foreground(FOREGROUND).conceal();
        lblQty_.setFocusable(false);
        // AON label
        aonLabel_ = new ZentaviaLabel().text("A").fontSize(-3).size(8, 8).centerAlign();
        aonLabel_.setForeground(Color.WHITE);
        aonLabel_.setBackground(AuctionSettings.PURPLE);
        aonLabel_.setVisible(false);
    }

    /**
     * Only swaps the reference; later reads of price, size, depth and auction id use the new
     * market.
     */
    void updateAuctionMarket(AuctionMarket auctionMarket) {
        this.auctionMarket_ = auctionMarket;

    }

    /**
     * Shows the inputs and labels, resets their backgrounds, then reapplies the order/trade
     * colouring through setFieldsBgFg.
     */
    void enablePanel() {
        visibleControls(true);
        lblQty_.setVisible(true);
        lblTradedQty_.setVisible(true);
        lblTradedQty_.background(AUCTION_PANEL_BG);
        spnSize_.getUpDown().background(AUCTION_PANEL_BG);
        gui_.background(AUCTION_PANEL_BG);
        setFieldsBgFg();
    }


    /**
     * Does nothing while the controller's model has no auction; otherwise the auction state picks
     * the closed or open handling.
     */
    void disablePanel() {
        if (auctionController_.getModel().getAuction() == null) {
            return;
        }
        if (auctionController_.getModel().getAuction().getState().isClosed()) {
            processWhenClosed();
        } else {
            disablePanelWhenOpen();
        }
    }

    /**
     * The traded label stays visible when it has text, so a trade remains shown while the inputs
     * are hidden.
     */
    private void disablePanelWhenOpen() {
        visibleControls(false);
        lblQty_.setVisible(false);
        if (lblTradedQty_.getText().trim().isEmpty()) {
            lblTradedQty_.setVisible(false);
        }
        gui_.background(BACKGROUND);
        lblTradedQty_.background(BACKGROUND);
        lblTradedQty_.foreground(AUCTION_INFO_FG);

    }

    /**
     * There are three cases. With own-order text, the button is highlighted, the kill button turns
     * on and the traded label takes the side colour if it has text. With no order and no trade,
     * both areas use the panel colour. With a trade only, the traded label takes the side colour.
     */
    void setFieldsBgFg() {

        log_.debug("setFieldsBgFg: " + "lblQty_=" + lblQty_.getText() + ", lblTradedQty_=" + lblTradedQty_.getText() + ".");
        if (highlightBidOfferBtn()) {
            gui_.background(AUCTION_PANEL_BG);
            lblQty_.background(AUCTION_PANEL_BG);
            highlightBidOfferButton(true);
            lblTradedQty_.background(AUCTION_PANEL_BG);
            if (!lblTradedQty_.getText().isEmpty()) {
                lblTradedQty_.background(isBid_ ? BID_BACKGROUND : Theme.Color.OFFER_BACKGROUND);
            }
        } else if (lblTradedQty_.getText().isEmpty()) {
            gui_.background(AUCTION_PANEL_BG);
            lblTradedQty_.background(AUCTION_PANEL_BG);
        } else {
            highlightTradedQty(true);
        }

    }



    /**
     * True when lblQty_ has any text, untrimmed, so a lone space also counts.
     */
    public boolean highlightBidOfferBtn() {
        log_.debug("highlightBidOfferBtn: " + "lblQty_=" + lblQty_.getText() + ", lblTradedQty_=" + lblTradedQty_.getText() + ".");
        if (!lblQty_.getText().isEmpty()) {
            return true;

        }
        return false;
    }

    private void activateKillButton(boolean active) {
        // The kill button's look is delegated to AuctionHelper using the ON/OFF enum.
        AuctionHelper.killButtonState(btnKill_, active ? KILL_BUTTON_STATE.ON : KILL_BUTTON_STATE.OFF);
    }

    /**
     * Highlighting swaps the button's foreground and background, and the kill button's state
     * always follows the highlight.
     */
    private void highlightBidOfferButton(boolean highlight) {
        if (!highlight) {
            btnBidOffer_.background(AUCTION_BID_OFFER_FG);
            btnBidOffer_.foreground(isBid_ ? Theme.Color.BID_BACKGROUND : OFFER_BACKGROUND);
            activateKillButton(false);
        } else {
            btnBidOffer_.background(isBid_ ? BID_BACKGROUND : OFFER_BACKGROUND);
            btnBidOffer_.foreground(AUCTION_BID_OFFER_FG);
            activateKillButton(true);
        }

    }

    /**
     * Only on=true changes anything; off leaves the side colour in place, as does
     * flashQuotesAndTrades(false).
     */
    private void highlightTradedQty(boolean on) {
        if (on) {
            lblTradedQty_.background(isBid_ ? BID_BACKGROUND : OFFER_BACKGROUND);
        }
    }

    /**
     * When disabled with no trade, the panel is disabled. With no own order, nothing changes.
     * Otherwise the traded text is normalised to its trimmed value plus one trailing space, or
     * left empty.
     */
    void postAuction(boolean disabled) {
        if (disabled && lblTradedQty_.getText().trim().isEmpty()) {
            disablePanel();
        } else if (lblQty_.getText().isEmpty()) {
            return;
        } else {
            lblTradedQty_.text(lblTradedQty_.isEmpty() ? EMPTY : lblTradedQty_.text().trim() + " ");
        }
    }

    /**
     * For example, myTotal 10 and traded 4 set traded to "4 " and order to "10 ". myTotal 4 and
     * traded 4 clear the order and unhighlight the button. myTotal 3 and traded 4 unhighlight the
     * button but keep the old order text. A traded total of zero or less leaves the traded label
     * unchanged.
     */
    void setFieldsValue(double myTotalOrderQty, double tradedTotal, boolean isAON) {
        log_.debug("setFieldsValue: " + "myTotalOrderQty=" + myTotalOrderQty + ", tradedTotal=" + tradedTotal);
        if (tradedTotal > 0) {
            lblTradedQty_.text(DisplayFormat.strQty(tradedTotal, false) + " ");
        }
        if (DoubleHelper.greaterThanZero(myTotalOrderQty) && myTotalOrderQty > tradedTotal) {
            String strTotal = DisplayFormat.strQty(myTotalOrderQty, false);
            lblQty_.text(strTotal.isEmpty() ? EMPTY : strTotal + " ");
        } else {
            if ((DoubleHelper.equal(myTotalOrderQty, 0.0)) || (DoubleHelper.equal(myTotalOrderQty, tradedTotal))) {
                lblQty_.text(EMPTY);
            }
            highlightBidOfferButton(false);
        }

        if (!lblQty_.getText().isEmpty()) {
            aonLabel_.setVisible(isAON);
        } else {
            aonLabel_.setVisible(false);
        }
        // The spinner mirrors the order text if any, else the trimmed traded text, else the
        // default size.
        if (spnSize_ != null) {
            if (!lblQty_.isEmpty()) {
                spnSize_.text(lblQty_.text());
            } else if (!lblTradedQty_.isEmpty()) {
                spnSize_.text(lblTradedQty_.text().trim());
            } else {
                spnSize_.setValue(getDefaultQty());
            }

        }
        log_.debug("lblQty_.getText()=" + lblQty_.getText() + ", lblTradedQty_.getText()=" + lblTradedQty_.getText());
    }

    /**
     * For a repo, the lots setting is the default unless it is 0; in all other cases the market's
     * size is used.
     */
    private double getDefaultQty() {
        if (product_.getSecurity1().getType().isRepo()) {
            return auctionController_.settings().getIntegerProperty(DxProperty.lots)==0? auctionMarket_.getSize() :auctionController_.settings().getIntegerProperty(DxProperty.lots);
        } else {
            return auctionMarket_.getSize();
        }
    }

    /**
     * Resets the spinner to the default size, ignoring any order or trade shown.
     */
    void updateSpinMin() {
        spnSize_.setValue(getDefaultQty());
    }


    /**
     * Checks run in order: permission, a pending send, empty text, non-numeric text, zero, repo
     * lots divisibility, below traded, equal to traded, below market size, above AUCTION_MAX, then
     * confirmation. It returns true once these pass and the dialog is not cancelled, even when no
     * update is sent.
     */
    public boolean submitQuote(boolean clickedEnterKey) {
        if (!allowBidOffer()) {
            return false;
        }
        if (processingQuote_) {
            log_.info("User tried pressing post quote button before server responded saying that quote was posted.");
            return false;
        }

        MarketDepth depth = isBid_? auctionMarket_.getBidDepth() : auctionMarket_.getOfferDepth();

        String enteredQty = spnSize_.getText();
        if (enteredQty == null || enteredQty.isEmpty() || enteredQty.trim().isEmpty()) {
            auctionController_.showMessage( "Quantity cannot be empty.");
            return false;
        }
        if (!NumericUtil.isDouble(enteredQty)) {
            auctionController_.showMessage("Quantity must be decimal.");
            return false;
        }
        Double size = Double.valueOf(enteredQty);
        if (NumericUtil.equalZero(size)) {
            auctionController_.showMessage("Quantity cannot be zero.");
            return false;
        }
        // For example, with lots 5 a size of 12 is rejected (12 % 5 = 2) and 15 is accepted; lots
        // 0 skips the check.
        if (product_.getSecurity1().getType().isRepo() && auctionController_.settings().getIntegerProperty(DxProperty.lots)!=0 && (size.doubleValue() % auctionController_.settings().getIntegerProperty(DxProperty.lots)) != 0){
            String message = "You have LOTs enabled, Qty should divisible by '" + auctionController_.settings().getIntegerProperty(DxProperty.lots)+"'";
            auctionController_.showMessage(message);
            return false;
        }
        // Traded quantity is parsed from the label's trimmed text, and an empty label counts as 0.
        double tradedQty = lblTradedQty_.getText().trim().isEmpty() ? 0.0 : Double.valueOf(lblTradedQty_.getText().trim());
        // A size below the traded amount can't be requested; the spinner is reset to the traded
        // amount, or to the default when nothing has traded.
        if (size < tradedQty) {
            auctionController_.showMessage("Total quantity cannot be less than traded quantity.");
            spnSize_.setValue(tradedQty==0.0?getDefaultQty():tradedQty);
            return false;
        }
        // A size equal to the traded amount, to four decimals, is rejected without a message
        // because nothing would remain to quote.
        if(NumericUtil.equalDecimal(size, Double.valueOf(1 * tradedQty), 4)){
            return false;
        }
        // The market's size acts as the minimum; a smaller entry is rejected and the spinner is
        // reset as above.
        if ((NumericUtil.compareDecimal(size, Double.valueOf(auctionMarket_.getSize()), 4) < 0 )) {
            auctionController_.showMessage("Minimum quantity is "+ auctionMarket_.getSize());
            spnSize_.setValue(tradedQty==0.0?getDefaultQty():tradedQty);
            return false;

        }
        // The product is taken from the market here rather than from product_, so the repo
        // exemption follows the market's product.
        if ((NumericUtil.compareDecimal(size, Double.valueOf(AUCTION_MAX), 4) > 0 ) && !auctionMarket_.getProduct().isRepo()) {
                auctionController_.showMessage("Maximum quantity is "+ AUCTION_MAX);
                spnSize_.setValue(tradedQty==0.0?getDefaultQty():tradedQty);

            return false;
        }

        // The checkbox choice is sent as a settings update even when the user cancels the dialog.
        if (auctionController_.settings().getBooleanProperty(DxProperty.confirmAuction)) {

            QuoteDirection bidSide = isBid_? QuoteDirection.B : QuoteDirection.O;
            ZentaviaCheckBox checkBox = new ZentaviaCheckBox().text("Do not show confirmation again.");
            String message = (bidSide == QuoteDirection.B ? "Bid " : "Offer ") + size + " at " + AuctionMarketPanel.formatPrice(auctionMarket_.getPrice());
            String[] options = new String[]{"Cancel", bidSide == QuoteDirection.B ? "Bid" : "Offer"};
            int reply = auctionController_.openAuctionConfirmDialog(message,auctionController_.getWindow(),options[0], options[1],checkBox);

            if (checkBox.isSelected()) {
                auctionController_.send(ClientRequest.updateProperty(DxProperty.confirmAuction,false));
            }

            // 0 is the "Cancel" option
            if (reply == 0) {
                return false;
            }
        }

        // Builds a non-GTC quote of type Q at the market's current price, tied to this auction id.
        InputValues values = new InputValues();
        values.setProduct(product_);
        values.setDir(isBid_? QuoteDirection.B : QuoteDirection.O);
        values.setType(QuoteType.Q);
        values.setPrice(auctionMarket_.getPrice());
        values.setSize(size);
        values.setGtc(false);
        values.setNh(false);
        values.setAuctionId(auctionMarket_.getAuctionId());

        // With no own quotes on this side, a new quote is built by Creator with the lots and
        // username settings, and participation flashing starts; otherwise the last own quote is
        // updated.
        List<Quote> quotes = depth == null ? null : depth.getMyQuotes((model_.getMyUsername()));
        if (quotes == null || quotes.isEmpty()) {
            log_.debug("Posting an new Auction Quote. Vals={}", values);
            processingQuote_=true;
            auctionController_.send(new ClientRequest(ClientRequest.Action.QUOTE,
                    Creator.createQuote(values, auctionController_.settings().getIntegerProperty(DxProperty.lots), auctionController_.settings().getStringProperty(CommonProperty.username), false)));
            MyProfile.getInstance().setStartParticipationFlashing(true);


        } else {
            // Update an Auction quote.
            log_.debug("Posting an Auction update. Vals={} and quote={}", values, quotes.get(quotes.size()-1));
            // When createUpdateAuction finds no change it returns null, so nothing is sent and
            // processingQuote_ stays false.
            Update update = createUpdateAuction(values, quotes.get(quotes.size() - 1), tradedQty);
            if (update != null) {
                processingQuote_=true;
                auctionController_.send(new ClientRequest(ClientRequest.Action.UPDATE, update));
            }
        }

        // A button click, unlike the Enter key, returns focus to the spinner text.
        if (!clickedEnterKey) {
            focusSpinQty();
        }

        return true;
    }

    /**
     * The quote's current total is taken as available plus traded. For example, available 6 and
     * traded 4 against a new size of 10 means no change, so null is returned; a new size of 12
     * sets totalQty to 12.
     */
    private Update createUpdateAuction(InputValues v, Quote quote, Double tradedQty) {

        Update update = new Update(quote);
        log_.debug("Changed totalQty: old:" + (quote.getTotalQty() + tradedQty) + ", new: " + v.getSize() + ", tradedQty=" + tradedQty);
        log_.debug("v.getSize()=" + v.getSize() + ", quote.getTotalQty()=" + quote.getTotalQty() + ", " + quote.getAvailableQty() + ", tradedQty=" + tradedQty);
        if (v.getSize() != null && !DoubleHelper.equal(v.getSize(), quote.getAvailableQty() + tradedQty)) {
            update.update(UpdateField.totalQty, v.getSize());
        } else {
            log_.info("Not updating quote. v.getSize()=" + v.getSize() + ", quote.getTotalQty()=" + quote.getTotalQty() + ", " + quote.getAvailableQty() + ", tradedQty=" + tradedQty + ", " + quote);
        }

        // Null signals that no field differs, and the caller then skips sending.
        return update.getUpdates().isEmpty() ? null : update;
    }

    void resetProcessingQuote(){
        processingQuote_ = false;
    }

    void flashQuotesAndTrades(boolean on) {
        highlightTradedQty(on);
    }

    /**
     * Returns the own-order text without its trailing space, or empty when there is no order.
     */
    String getOrderTotal(){
        return lblQty_.getText().trim();
    }

    boolean hasTrade (){
        return !lblTradedQty_.getText().trim().isEmpty()  ;

    }

    /**
     * True only when there is an own order and no trade has been recorded yet.
     */
    boolean hasMyOrder(){
        return (lblTradedQty_.getText().trim().isEmpty() && !lblQty_.getText().trim().isEmpty() );
    }

    /**
     * Requests focus for the spinner's text part, then calls CommonUtil.sleep with 135
     * milliseconds on the calling thread.
     */
    private void focusSpinQty() {
        spnSize_.requestFocus();
        CommonUtil.sleep(135L);
    }


    public Product getProduct() {
        return product_;
    }

    public Boolean isBid() {
        return isBid_;
    }
    boolean isPanelEnabled() {
        return panelEnabled_;
    }

    void setPanelEnabled(boolean panelEnabled) {
        panelEnabled_ = panelEnabled;
    }

    /**
     * Sends one smartKill request per own quote on this side, after stamping each with the
     * market's product; nothing is sent when there are none.
     */
    public void killQuotes() {
        MarketDepth depth = isBid_? auctionMarket_.getBidDepth() : auctionMarket_.getOfferDepth();

        List<Quote> quotes = depth == null ? null : depth.getMyQuotes((model_.getMyUsername()));
        if (quotes == null || quotes.isEmpty()) {
            return;
        } else {
            for (Quote quote: quotes){
                quote.setProduct(auctionMarket_.getProduct());
                auctionController_.send(ActionUtil.smartKill(quote, model_.getMyUsername()));
            }
        }
    }
    /**
     * When the navigation setting changed, focusability and the panel-coloured border are
     * reapplied; for any other change the up/down border is removed.
     */
    @Override
    public void redraw(ISettingsModel model, ChangedSettings changedSettings) {
        super.redraw(model, changedSettings);
        if (changedSettings.contains(DxProperty.auctionCellNavigation)) {
            spnSize_.setFocusable(!auctionController_.settings().getBooleanProperty(DxProperty.auctionCellNavigation));
            spnSize_.getUpDown().setFocusable(auctionController_.settings().getBooleanProperty(DxProperty.auctionCellNavigation));
            spnSize_.getUpDown().border(new ZentaviaBorder().background(AUCTION_PANEL_BG));
            repaint();
        } else {
            spnSize_.getUpDown().border(null);
        }
    }

    /**
     * The only caller of setLayout, so this must run at least once before the panel shows its
     * widgets.
     */
    public void setFontSize(FontSize fontSize) {
        lblQty_.fontSize(FontSetting.size(fontSize));
        lblTradedQty_.fontSize(FontSetting.size(fontSize));
        btnKill_.image(fontSize.isSmallIcon() ? Theme.Icon.KILL_SMALL : Theme.Icon.KILL_LARGE);
        spnSize_.fontSize(FontSetting.size(fontSize))
                .rowConstraints(FontSetting.auctionSpinnerRow(fontSize));
        btnBidOffer_.fontSize(FontSetting.sizeBidAskBtn(fontSize));
        Dimension dimension = FontSetting.auctionButtonSize(fontSize);
        btnBidOffer_.size(dimension.width, dimension.height);
        setLayout(fontSize);
        revalidate();
    }

    /**
     * Clears gui_ first so repeated calls don't duplicate children, then adds the seven widgets as
     * one seven-column row. The offer side lays out right-to-left, which mirrors the bid side's
     * column order; a fresh trailing separator is created on each call.
     */
    private void setLayout(FontSize fontSize) {
        gui_.removeAll();

        if(isBid_){
            gui_.layout("wrap 7, insets 0 0 0 0, gap 0!, fill, ltr", FontSetting.colConstrainAuctionInput(fontSize));
        } else {
            gui_.layout("wrap 7, insets 0 0 0 0, gap 0!, fill, rtl", FontSetting.colConstrainAuctionInput(fontSize));
        }

        gui_.add(btnKill_, "align center");
        gui_.add(lblTradedQty_, "aligny center, grow");
        gui_.add(lblQty_, "aligny center, grow");
        gui_.add(line3_, "width 1!, growy");
        gui_.add(btnBidOffer_, "aligny center, grow");
        gui_.add(spnSize_.getUpDown(), "aligny top, grow");
        gui_.add(AuctionHelper.createVerticalLine(), "width 1!, growy");

    }

}
