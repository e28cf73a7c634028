/*
 * Builds and drives a Swing order ticket for a block-book market, with an alias row, an info row,
 * a bid/offer message row, price and size input fields, and quick-quantity plus BID/OFFER buttons.
 * The controller owns the model entry, and the view reads that entry back through
 * getController().getModel() whenever it needs it. onSelecting restyles and fills the ticket for a
 * BlockMarket and then calls refreshInfo, which rebuilds the per-side summary text from market
 * depth and trades. Editing the price recomputes the quantity-button labels. The BID/OFFER
 * buttons, the clickable message labels, the close button and Escape all hand control back to the
 * controller.
 */
package com.zentavia.dx.client.trader.ticket.bp;

import com.zentavia.client.DisplayFormat;
import com.zentavia.client.business.MarketKnowledge;
import com.zentavia.client.business.ProductKnowledge;
import com.zentavia.client.business.QuoteKnowledge;
import com.zentavia.client.business.Util;
import com.zentavia.client.framework.mvc.View;
import com.zentavia.client.gui.swing.settings.ChangedSettings;
import com.zentavia.client.gui.swing.settings.ISettingsModel;
import com.zentavia.client.gui.swing.widgets.ZentaviaButton;
import com.zentavia.client.gui.swing.widgets.ZentaviaDecimalField;
import com.zentavia.client.gui.swing.widgets.ZentaviaIntegerField;
import com.zentavia.client.gui.swing.widgets.ZentaviaLabel;
import com.zentavia.client.gui.swing.widgets.ZentaviaPanel;
import com.zentavia.client.model.obj.BlockMarket;
import com.zentavia.client.model.obj.MarketDepth;
import com.zentavia.client.model.obj.Product;
import com.zentavia.client.model.obj.Trade;
import com.zentavia.comm.client.FontSize;
import com.zentavia.comm.dto.Colors;
import com.zentavia.comm.dto.Theme;
import com.zentavia.constants.CommonProperty;
import com.zentavia.dx.client.trader.FontSetting;
import com.zentavia.dx.client.trader.shared.InputFieldReader;
import com.zentavia.dx.client.trader.shared.Position;
import com.zentavia.dx.client.trader.shared.PositionScenarios;
import com.zentavia.dx.settings.DxProperty;

import java.awt.Component;
import java.awt.Container;
import java.awt.FocusTraversalPolicy;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.AbstractAction;
import javax.swing.KeyStroke;
import javax.swing.SwingConstants;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * Swing view bound to a BlockTicketController, which it reaches through getController() for the
 * model, the settings and every user action.
 */
public class BlockTicketView extends View<BlockTicketController> {

    /**
     * Widget identifiers attached to components through widgetId(), one for each addressable part
     * of the ticket.
     */
    public static enum Id {
        View,
        Bid,
        Offer,
        Close,
        Qty,
        Price,
        Five,
        Ten,
        TwentyFive,
        Total,
        Alias,
        BlockBook
    }

    private ZentaviaPanel pnlAlias_;
    private ZentaviaLabel lblAlias_;
    private ZentaviaPanel pnlInfo_;
    private ZentaviaPanel pnlMessage_;
    private ZentaviaLabel lblBidMsg_;
    private ZentaviaLabel lblOfferMsg_;
    private ZentaviaLabel lblBlockBook_;
    private ZentaviaPanel pnlPrice_;
    private ZentaviaDecimalField spnPrice_;
    private ZentaviaIntegerField spnSize_;
    private ZentaviaPanel pnlOptions_;
    private ZentaviaButton btnBid_;
    private ZentaviaButton btnOffer_;
    private ZentaviaButton[] btnDigits_;
    /**
     * Font-size setting read once in init(); the label sizes derived from it are fixed at
     * construction, and later font changes only redraw the two input fields.
     */
    private FontSize fontSize_;

    private ZentaviaLabel lblShow_;
    private ZentaviaLabel lblPrice_;
    private ZentaviaLabel lblSize_;
    private ZentaviaButton close_;

    /**
     * init() must run before assign() because it creates spnPrice_ and spnSize_, which would
     * otherwise still be null; only the price and size slots of the reader are filled here.
     */
    BlockTicketView(BlockTicketController controller, InputFieldReader fieldReader) {
        super(controller);
        init();
        fieldReader.assign(spnPrice_, spnSize_, null, null, null);

        addEsc();
    }

    @Override
    public void close() {
    }

    private void init() {
        // Read before the init*Panel calls, because initPricePanel sizes its labels from this
        // value.
        fontSize_ = (FontSize) getController().settings().getEnumProperty(DxProperty.fontSize);

        initAliasPanel();
        initInfoPanel();
        initMessagePanel();
        initPricePanel();
        initOptionPanel();

        // One fixed 288-pixel column with five rows (alias, info, message, price, options);
        // hidemode 3 lets hidden children take no space.
        layout("wrap 1, fill, ins 0, gap 0, hidemode 3", "[288!]", "[]0![]0![]10![]2![]12!")
            .widgetId(Id.View);

        addWidget(pnlAlias_, "grow, h 32!");
        addWidget(pnlInfo_, "grow, h 32!");
        addWidget(pnlMessage_, "growx, h 24!");
        addWidget(pnlPrice_, "growx");
        addWidget(pnlOptions_, "growx");

        // These are the default ticket colours; onSelecting later replaces most of them with the
        // block-ticket palette.
        background(Theme.Color.TICKET_BACKGROUND);
        pnlAlias_.background(Theme.Color.TICKET_BACKGROUND);
        pnlInfo_.background(Theme.Color.TICKET_ALIAS_BACKGROUND);
        pnlMessage_.background(Theme.Color.TICKET_BACKGROUND);
        pnlPrice_.background(Theme.Color.TICKET_BACKGROUND);
        pnlOptions_.background(Theme.Color.TICKET_BACKGROUND);

    }

    private void initAliasPanel() {
        pnlAlias_ = new ZentaviaPanel()
            .layout("wrap 2, fill", "[grow][]");

        lblAlias_ = new ZentaviaLabel().fontSize(3)
            .text("")
            .foreground(Theme.Color.FOREGROUND)
            .widgetId(Id.Alias);
        close_ = new ZentaviaButton()
            .name("Ticket Close Button")
            .undecorated()
            .image(Theme.Icon.CLOSE)
            .widgetId(Id.Close);
        pnlAlias_.addWidget(lblAlias_);
        pnlAlias_.addWidget(close_, "align right, growy");

        // The close button goes through the controller's closeView, the same route the Escape
        // binding uses.
        close_.listener((java.awt.event.ActionListener) e -> getController().closeView());
    }

    private void initInfoPanel() {
        lblBlockBook_ = new ZentaviaLabel()
            .horizontalAlignment(SwingConstants.CENTER)
            .fontSize(3)
            .text("")
            .bold()
            .widgetId(Id.BlockBook);

        pnlInfo_ = new ZentaviaPanel()
            .layout("fill, wrap 2, ins 0, gap 0, hidemode 3", "[50%][50%]")
            .background(Theme.Color.TICKET_ALIAS_BACKGROUND);

        // The block-book alias label spans both 50% columns of the single info row.
        pnlInfo_.addWidget(lblBlockBook_, "cell 0 0 2 1, grow");
    }

    private void initMessagePanel() {
        pnlMessage_ = new ZentaviaPanel()
            .layout("wrap 2, fill, ins 0, gap 0", "[50%][50%]");

        // Starts as a single space rather than empty text; refreshInfo later overwrites it with
        // the per-side summary.
        lblBidMsg_ = new ZentaviaLabel().text(" ")
            .fontSize(3)
            .horizontalAlignment(SwingConstants.CENTER)
            .foreground(Theme.Color.TICKET_BID_FOREGROUND);

        lblOfferMsg_ = new ZentaviaLabel().text(" ")
            .fontSize(3)
            .horizontalAlignment(SwingConstants.CENTER)
            .foreground(Theme.Color.TICKET_OFFER_FOREGROUND);

        // Pressing a message label reselects the current model entry on that label's side, Buy for
        // the bid label and Sell for the offer label.
        lblBidMsg_.listener(new java.awt.event.MouseAdapter() {
            @Override
            public void mousePressed(java.awt.event.MouseEvent e) {
                getController().selectEntry(getController().getModel()
                    .getEntry(), MarketKnowledge.Side.Buy);
            }
        });
        lblOfferMsg_.listener(new java.awt.event.MouseAdapter() {
            @Override
            public void mousePressed(java.awt.event.MouseEvent e) {
                getController().selectEntry(getController().getModel()
                    .getEntry(), MarketKnowledge.Side.Sell);
            }
        });

        pnlMessage_.addWidget(lblBidMsg_, "grow");
        pnlMessage_.addWidget(lblOfferMsg_, "grow");
    }

    private void initPricePanel() {
        pnlPrice_ = new ZentaviaPanel()
            .layout("wrap 3, ins 0, fill, gap 0, hidemode 3", "16![120!]16![52:52:120][]16!", "[]1[]10[]1[]");

        lblPrice_ = new ZentaviaLabel()
            .text("Price")
            .foreground(Theme.Color.INFO_FG)
            .fontSize(FontSetting.sizeLabel(fontSize_));
        spnPrice_ = new ZentaviaDecimalField()
            .upDown(false)
            .selectDecimals()
            .fontSize(7)
            .background(Theme.Color.BLOCK_TICKET_BACKGROUND)
            .foreground(Theme.Color.FOREGROUND)
            .widgetId(Id.Price);
        spnPrice_.label(lblPrice_);

        lblShow_ = new ZentaviaLabel()
            .text("Show")
            .foreground(Theme.Color.INFO_FG);

        lblSize_ = new ZentaviaLabel()
            .text("Size")
            .foreground(Theme.Color.INFO_FG);
        // The 0 to 999 range is only the initial setting; configSpnSize raises the minimum to the
        // product's block quantity once an entry is selected.
        spnSize_ = new ZentaviaIntegerField()
            .upDown(false)
            .fontSize(7)
            .minimum(0)
            .maximum(999)
            .background(Theme.Color.BLOCK_TICKET_BACKGROUND)
            .foreground(Theme.Color.FOREGROUND)
                .widgetId(Id.Qty);
        spnSize_.label(lblSize_);

        pnlPrice_.addWidget(lblPrice_, "cell 0 0");
        pnlPrice_.addWidget(lblSize_.fontSize(FontSetting.sizeLabel(fontSize_)), "cell 1 0");
        pnlPrice_.addWidget(lblShow_.fontSize(FontSetting.sizeLabel(fontSize_)), "cell 2 0, gapleft 16!, width 52!");

        // The fields are added through getUpDown() wrappers, which become the components that are
        // actually laid out, even though upDown(false) was set.
        pnlPrice_.add(spnPrice_.getUpDown(), "growx, h 32!, cell 0 1");
        pnlPrice_.add(spnSize_.getUpDown(), " h 32!, growx, push, cell 1 1");

        // Every document change, including deleting text, triggers changingPrice, so the quantity
        // buttons follow each edit.
        spnPrice_.listener(new DocumentListener() {
            @Override
            public void insertUpdate(DocumentEvent e) {
                changingPrice();
            }

            @Override
            public void removeUpdate(DocumentEvent e) {
                changingPrice();
            }

            @Override
            public void changedUpdate(DocumentEvent e) {
                changingPrice();
            }
        });
        // A released digit key triggers changingPrice a second time, on top of the document
        // listener; non-digit keys rely on the document listener alone.
        spnPrice_.listener(new KeyAdapter() {
            @Override
            public void keyReleased(KeyEvent e) {
                if (Character.isDigit(e.getKeyChar())) {
                    changingPrice();
                }
            }
        });
        spnPrice_.listener(new MouseAdapter() {
            @Override
            public void mousePressed(MouseEvent e) {
                // A double click selects only the fractional digits. For "101.25", indexOf('.') is
                // 3, so the selection runs from 4 to 6 and covers "25"; with no '.', indexOf
                // returns -1, the start becomes 0 and the whole text is selected.
                if (e.getClickCount() == 2) {
                    int decimalPoint = spnPrice_.text()
                        .indexOf('.') + 1;
                    spnPrice_.select(decimalPoint, spnPrice_.text()
                        .length());
                    spnPrice_
                        .setSelectionColor(Colors.get(Theme.Color.TEXT_EDITOR_SELECTED_BG));
                }
            }
        });

        // Makes the price panel its own focus cycle, so Tab moves between the two fields and does
        // not leave the panel.
        pnlPrice_.setFocusCycleRoot(true);
        pnlPrice_.setFocusTraversalPolicy(new FocusTraversalPolicy() {
            @Override
            public Component getComponentAfter(Container aContainer, Component aComponent) {
                if (aComponent.getName()
                    .contains("Size")) {
                    return spnPrice_;
                }
                else if (aComponent.getName()
                    .contains("Price")) {
                    return spnSize_;
                }
                else {
                    return spnPrice_;
                }
            }

            @Override
            public Component getComponentBefore(Container aContainer, Component aComponent) {
                if (aComponent.getName()
                    .contains("Size")) {
                    return spnPrice_;
                }
                else if (aComponent.getName()
                    .contains("Price")) {
                    return spnSize_;
                }
                else {
                    return spnPrice_;
                }
            }

            @Override
            public Component getFirstComponent(Container aContainer) {
                return spnSize_;
            }

            @Override
            public Component getLastComponent(Container aContainer) {
                return spnPrice_;
            }

            @Override
            public Component getDefaultComponent(Container aContainer) {
                return spnSize_;
            }
        });
    }

    /**
     * Called on every price edit; it only recomputes the quantity-button labels from the model
     * entry and does not read the price value itself.
     */
    private void changingPrice() {
        // ignore invalid input
        if (spnPrice_.text()
            .matches("^[.-]*$")) {
            return;
        }

        // refresh the quantity buttons for the selected entry
        refreshButtons();
    }

    private void initOptionPanel() {

        pnlOptions_ = new ZentaviaPanel()
            .layout("wrap 2, fill, ins 0, gap 0, hidemode 3", "16![120!]16![120!]16!", "[]6[]6[]");

        btnBid_ = new ZentaviaButton()
            .name("Ticket Bid Button")
            .text("BID")
            .background(Theme.Color.BID_BACKGROUND)
            .foreground(Theme.Color.TICKET_BID_FOREGROUND)
            .fontSize(5)
            .widgetId(Id.Bid)
            .threshold(BlockTicketController.DOUBLE_CLICK_THRESHOLD);

        btnOffer_ = new ZentaviaButton()
            .name("Ticket Offer Button")
            .text("OFFER")
            .background(Theme.Color.OFFER_BACKGROUND)
            .foreground(Theme.Color.TICKET_OFFER_FOREGROUND)
            .fontSize(5)
            .widgetId(Id.Offer)
            .threshold(BlockTicketController.DOUBLE_CLICK_THRESHOLD);

        // Four quick-quantity buttons; setQtyButtons rewrites their labels, so the texts given
        // here are only initial.
        btnDigits_ = new ZentaviaButton[4];
        btnDigits_[0] = new ZentaviaButton()
            .name("Ticket Amount 5 Button")
            .text("5")
            .foreground(Theme.Color.TICKET_QTY_FOREGROUND)
            .fontSize(5)
            .widgetId(Id.Five);
        btnDigits_[1] = new ZentaviaButton()
            .name("Ticket Amount 10 Button")
            .text("10")
            .foreground(Theme.Color.TICKET_QTY_FOREGROUND)
            .fontSize(5)
            .widgetId(Id.Ten);
        btnDigits_[2] = new ZentaviaButton()
            .name("Ticket Amount 25 Button")
            .text("25")
            .foreground(Theme.Color.TICKET_QTY_FOREGROUND)
            .fontSize(5)
            .widgetId(Id.TwentyFive);
        btnDigits_[3] = new ZentaviaButton()
            .name("Ticket Total Amount Button")
            .text("100")
            .foreground(Theme.Color.TICKET_QTY_FOREGROUND)
            .fontSize(5)
            .widgetId(Id.Total);

        pnlOptions_.addWidget(btnDigits_[0], "grow, h 28!, w 52!, split 2");
        pnlOptions_.addWidget(btnDigits_[1], "grow, h 28!, w 52!, gapx 16 0");
        pnlOptions_.addWidget(btnDigits_[2], "grow, h 28!, w 52!, split 2");
        pnlOptions_.addWidget(btnDigits_[3], "grow, h 28!, w 52!, gapx 16 0");
        pnlOptions_.addWidget(btnBid_, "grow, h 52!, cell 0 1 1 1");
        pnlOptions_.addWidget(btnOffer_, "grow, h 52!,cell 1 1 1 1");

        // Copies the pressed button's label into the size field and selects it so that typing
        // replaces it; the instanceof check skips any other event source.
        ActionListener numberListener = e -> {
            if (e.getSource() instanceof ZentaviaButton) {
                spnSize_.text(((ZentaviaButton) e.getSource()).getText());
                spnSize_.selectAll();
            }
        };

        for (ZentaviaButton aBtnDigits_ : btnDigits_) {
            // Not focusable, so clicking a quantity button leaves keyboard focus in the field the
            // user was editing.
            aBtnDigits_.setFocusable(false);
            aBtnDigits_.listener(numberListener);
        }

        // route bid / offer
        btnBid_.listener((java.awt.event.ActionListener) e -> getController().postPassive(MarketKnowledge.Side.Buy));
        btnOffer_.listener((java.awt.event.ActionListener) e -> getController().postPassive(MarketKnowledge.Side.Sell));
    }

    /**
     * Turns the ticket into its block-book form for the given entry: step and minimum first, then
     * colours, fonts and texts, then the initial price and size, and finally the message row.
     */
    void onSelecting(BlockMarket entry) {

        // Reads the entry from the controller's model, not from the parameter, so the model must
        // already hold the entry being selected.
        configSpnSize();

        background(Theme.Color.BLOCK_TICKET_BACKGROUND);
        pnlAlias_.background(Theme.Color.BLOCK_TICKET_BACKGROUND);
        pnlMessage_.background(Theme.Color.BLOCK_TICKET_BACKGROUND);
        lblBidMsg_.background(Theme.Color.BLOCK_TICKET_BACKGROUND);
        lblOfferMsg_.background(Theme.Color.BLOCK_TICKET_BACKGROUND);
        pnlPrice_.background(Theme.Color.BLOCK_TICKET_BACKGROUND);
        pnlOptions_.background(Theme.Color.BLOCK_TICKET_BACKGROUND);
        spnPrice_.background(Theme.Color.BLOCK_TICKET_BACKGROUND);
        spnSize_.background(Theme.Color.BLOCK_TICKET_BACKGROUND);
        spnSize_.background(Theme.Color.BLOCK_TICKET_BACKGROUND);

        for (ZentaviaButton aBtnDigits_ : btnDigits_) {
            aBtnDigits_.background(Theme.Color.BLOCK_TICKET_QTY_BACKGROUND);
        }
        lblBlockBook_.background(Theme.Color.BLOCK_TICKET_ALIAS_BACKGROUND);

        // This must come before the fieldName calls below, which build their names from this
        // label, giving "Block Book Ticket Price" and "Block Book Ticket Size".
        lblAlias_.text("Block Book");
        lblBlockBook_.text(entry.getProduct()
            .getAlias());

        lblAlias_.foreground(Theme.Color.BLOCK_TICKET_LABEL_FOREGROUND);
        lblPrice_.foreground(Theme.Color.BLOCK_TICKET_SPN_LABEL_FOREGROUND);
        lblSize_.foreground(Theme.Color.BLOCK_TICKET_SPN_LABEL_FOREGROUND);
        spnPrice_.foreground(Theme.Color.BLOCKT_TICKET_SPN_INPUT_FOREGROUND);
        spnSize_.foreground(Theme.Color.BLOCKT_TICKET_SPN_INPUT_FOREGROUND);
        lblBlockBook_.foreground(Theme.Color.BLOCK_TICKET_ALIAS_FOREGROUND);

        lblAlias_.fontSize(5);
        lblBlockBook_.fontSize(9);
        spnPrice_.fontSize(13);
        spnSize_.fontSize(13);

        // The "Show" label has no role on a block ticket and is hidden, so with hidemode 3 its
        // column takes no space.
        lblShow_.conceal();

        close_.image(Theme.Icon.BLOCK_POOL_CLOSE);

        // Two decimals are always shown and up to three more appear when present, so 1234.5 shows
        // as "1,234.50".
        spnPrice_.format("###,###,###.00###");

        // The starting price is the best block-book price on the passive side of the controller's
        // current market, computed for the logged-in user.
        spnPrice_.fieldName(lblAlias_.text() + " Ticket Price")
            .text(Util.getBestPriceBB(entry, getController().getMyMarket().getSide()
                .passiveDir(), getController().settings().getMyUsername()));
        // Price arrows step by the product's price increment.
        spnPrice_.stepSize(ProductKnowledge.getPriceIncrement(entry.getProduct())
            .getInc());

        spnSize_.fieldName(lblAlias_.text() + " Ticket Size")
            .text(DisplayFormat.strQty(getController().getModel().getMarketDeterminator()
                .qty()));

        // The block-book label is displayed only after its text and styling have been set.
        refreshInfo(entry);
        lblBlockBook_.display();
    }

    /**
     * Rebuilds both message labels from the entry's depth, giving each one its side colour and
     * falling back to the ticket background when its summary is empty; the two order buttons are
     * activated again afterwards.
     */
    void refreshInfo(BlockMarket entry) {

        lblBidMsg_.text(getMessage(entry.getBidDepth()))
            .background(Theme.Color.BID_BACKGROUND);
        lblOfferMsg_.text(getMessage(entry.getOfferDepth()))
            .background(Theme.Color.OFFER_BACKGROUND);

        if (lblBidMsg_.isEmpty()) {
            lblBidMsg_.background(Theme.Color.BLOCK_TICKET_BACKGROUND);
        }
        if (lblOfferMsg_.isEmpty()) {
            lblOfferMsg_.background(Theme.Color.BLOCK_TICKET_BACKGROUND);
        }

        btnBid_.activate();
        btnOffer_.activate();
    }

    /**
     * Uses the model's current entry, so price edits always relabel the buttons for the entry the
     * controller holds.
     */
    private void refreshButtons() {

        BlockMarket entry = getController().getModel()
            .getEntry();
        setQtyButtons(entry);
    }

    /**
     * Sets the size field's step and minimum from the entry's block-book increment and quantity,
     * and skips both when the entry has no product.
     */
    private void configSpnSize() {

        Product product = getController().getModel().getEntry()
            .getProduct();
        if (product == null) {
            return;
        }

        spnSize_.stepSize(ProductKnowledge.determineBlockBookIncrement(getController().getModel()
            .getEntry()));
        // The block quantity is truncated to an int, so a fractional minimum such as 12.5 becomes
        // 12.
        spnSize_.minimum((int) ProductKnowledge.determineBlockBookQty(getController().getModel()
            .getEntry()));
    }

    /**
     * Builds the comma-separated summary for one side, for example "Bought 5, Bid 10" on the bid
     * side: traded as the resting quote, traded as the aggressor, then my passive quotes at the
     * top and my active quotes. Returns an empty string when every quantity is zero.
     */
    private String getMessage(MarketDepth depth) {

        boolean isBid = depth.getDir()
            .isBid();

        StringBuilder sb = new StringBuilder();
        String myUsername = getController().settings()
            .getMyUsername();
        // Both positions are filtered to quotes owned by the logged-in user.
        Position passiveDepth = PositionScenarios.myPassiveQuotesAtTop(depth, myUsername);
        Position activeDepth = PositionScenarios.myActiveQuotes(depth, myUsername);

        double passiveQty = passiveDepth.availableQty();
        double activeQty = activeDepth.availableQty();
        double tradedPassiveQty = 0;
        double tradedActiveQty = 0;

        // A trade counts as passive when my quote was the aggressee and as active when it was the
        // aggressor; if both quotes are mine, the quantity is added to both totals.
        for (Trade trade : depth.getTrades()) {
            if (QuoteKnowledge.isMyQuote(trade.getAggresseeQuote(), myUsername)) {
                tradedPassiveQty += trade.getQty();
            }

            if (QuoteKnowledge.isMyQuote(trade.getAggressorQuote(), myUsername)) {
                tradedActiveQty += trade.getQty();
            }
        }
        log_.debug("Passive " + passiveQty + "; Active " + activeQty + "; Traded "
                + tradedPassiveQty + " | "
                + tradedActiveQty);

        if (tradedPassiveQty > 0) {
            sb.append(isBid
                    ? "Bought "
                    : "Sold ")
                .append(DisplayFormat.strQty(tradedPassiveQty));
        }
        if (tradedActiveQty > 0) {
            if (sb.length() > 0) {
                sb.append(", ");
            }
            sb.append(isBid
                    ? "Sold "
                    : "Bought ")
                .append(DisplayFormat.strQty(tradedActiveQty));
        }
        // Each part after the first is preceded by ", ", so the separators come out right
        // whichever parts are present.
        if (passiveQty > 0d) {
            if (sb.length() > 0) {
                sb.append(", ");
            }
            sb.append(isBid
                    ? "Bid "
                    : "Offer ")
                .append(DisplayFormat.strQty(passiveQty));
        }
        if (activeQty > 0d) {
            if (sb.length() > 0) {
                sb.append(", ");
            }
            sb.append(isBid
                    ? "Buy "
                    : "Sell ")
                .append(DisplayFormat.strQty(activeQty));
        }

        return sb.toString();
    }

    // quantity buttons step in multiples of 25 starting from the block minimum
    private void setQtyButtons(BlockMarket entry) {

        // Truncated to an int before the arithmetic, so the button labels are whole numbers.
        int min = (int) ProductKnowledge.determineBlockBookQty(entry);

        for (int i = 0; i < btnDigits_.length; i++) {
            // Worked example: min 50 gives times 2 to 5 and qty 50, 75, 100, 125. The last one
            // exceeds 100 and becomes 150. With min 10, times starts at 0, so the first qty is 0,
            // which is raised to min, giving 10, 25, 50, 75.
            int times = min / 25 + i;
            int qty = times * 25;
            if (qty < 25) {
                qty = min;
            }
            else if (qty > 100) {
                // Adds 25 for every full hundred, so 125 becomes 150 and 200 becomes 250.
                qty += (qty / 100) * 25;
            }
            btnDigits_[i].text(qty + "");
        }

    }

    /**
     * Focuses the size field and selects its text so that the next typed value replaces it.
     */
    void focusSize() {
        spnSize_.requestFocus();
        spnSize_.selectAll();
    }

    private void addEsc() {
        String action = "CloseWindow";
        // WHEN_IN_FOCUSED_WINDOW makes Escape close the ticket whichever component in the window
        // has focus.
        getInputMap(WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke(
            KeyEvent.VK_ESCAPE, 0), action);
        getActionMap().put(action, new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                getController().closeView();
            }
        });
    }

    @Override
    public Component[] getMovableSection() {
        // Returns the alias row, label and panel, as the view's movable section.
        return new Component[] { lblAlias_, pnlAlias_ };
    }

    @Override
    public void redraw(ISettingsModel model, ChangedSettings changedSettings) {
        // The superclass redraw runs first; the input fields are then refreshed only for the two
        // settings checked here.
        super.redraw(model, changedSettings);
        if (changedSettings.contains(CommonProperty.scheme)) {
            // After a scheme change the price foreground is set to the block-ticket input colour
            // again before the fields redraw, and the window border background is repainted.
            spnPrice_.foreground(Theme.Color.BLOCKT_TICKET_SPN_INPUT_FOREGROUND);
            spnPrice_.redraw(model, changedSettings);
            spnSize_.redraw(model, changedSettings);
            getWindow().redrawBorderBg();
        }
        // A font-size change only redraws the two fields; labels sized from fontSize_ keep the
        // sizes they were given in init().
        if (changedSettings.contains(DxProperty.fontSize)) {
            spnPrice_.redraw(model, changedSettings);
            spnSize_.redraw(model, changedSettings);
        }
    }
}
