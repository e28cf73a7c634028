/*
 * Swing order ticket for one market entry. It shows the best bid and offer with their quantities
 * and trade arrows, a summary of the user's own quotes and trades per side, editable price, size
 * and show fields, and GTC and NH toggles. It also holds buttons that forward orders, kills and
 * closing to the controller. The controller calls onSelecting when an entry is chosen and
 * refreshInfo on later updates. refreshInfo ends in refreshButtons, which also runs on every price
 * edit, so the choice between passive and aggressive buttons follows both market data and the
 * typed price. The constructor builds every widget in init before it hands the fields to the
 * InputFieldReader, so that reader always receives created instances.
 */
package com.zentavia.dx.client.trader.ticket.normal;

import com.zentavia.client.DisplayFormat;
import com.zentavia.client.business.MarketKnowledge;
import com.zentavia.client.business.MarketKnowledge.Side;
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
import com.zentavia.client.gui.swing.widgets.ZentaviaToggle;
import com.zentavia.client.model.obj.MarketDepth;
import com.zentavia.client.model.obj.MarketEntry;
import com.zentavia.client.model.obj.Product;
import com.zentavia.client.model.obj.Quote;
import com.zentavia.client.model.obj.Trade;
import com.zentavia.comm.client.FontSize;
import com.zentavia.comm.dto.Theme;
import com.zentavia.constants.CommonProperty;
import com.zentavia.dx.client.trader.FontSetting;
import com.zentavia.dx.client.trader.shared.InputFieldReader;
import com.zentavia.dx.client.trader.shared.Position;
import com.zentavia.dx.client.trader.shared.PositionScenarios;
import com.zentavia.dx.settings.DxProperty;
import com.zentavia.htx.common.dto.OrderType;
import com.zentavia.util.DoubleHelper;
import com.zentavia.util.NumericUtil;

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
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

public class TicketView extends View<TicketController> {

	/**
	 * Identifiers handed to widgetId on each control, one constant per widget role, including the
	 * whole view.
	 */
	public static enum Id {
		View, Buy, Sell, Bid, Offer, KillBuy, KillSell, Close, Qty, Price, Show, 
		GTC, NH, Five, Ten, TwentyFive, Total, Alias, TradeTimeBuy, TradeTimeSell
		;
	}

	private ZentaviaPanel pnlBuy_;
	private ZentaviaPanel pnlSell_;
	private ZentaviaLabel buyPrice_;
	private ZentaviaLabel buyQty_;
	private ZentaviaLabel rBuyQty_;
	private ZentaviaLabel rSellQty_;
	private ZentaviaLabel sellQty_;
	private ZentaviaLabel sellPrice_;
	private ZentaviaLabel lblUp_;
	private ZentaviaLabel lblDown_;

	private ZentaviaPanel pnlAlias_;
	private ZentaviaLabel lblAlias_;
	private ZentaviaPanel pnlInfo_;
	
	private ZentaviaPanel pnlMessage_;
	private ZentaviaLabel lblBidMsg_;
	private ZentaviaLabel lblOfferMsg_;
	
	private ZentaviaPanel pnlPrice_;
	private ZentaviaDecimalField spnPrice_;
	private ZentaviaIntegerField spnSize_;
	private ZentaviaIntegerField spnShow_;
	private ZentaviaToggle tglGTC_;
	private ZentaviaToggle tglNH_;

	private ZentaviaPanel pnlOptions_;
	private ZentaviaButton btnBuy_;
	private ZentaviaButton btnBid_;
	private ZentaviaButton btnKillBuySide_;
	private ZentaviaButton btnTradeTimeBuy_;
	private ZentaviaButton btnSell_;
	private ZentaviaButton btnOffer_;
	private ZentaviaButton btnKillSellSide_;
	private ZentaviaButton btnTradeTimeSell_;
	private ZentaviaButton[] btnDigits_;
	
	private FontSize fontSize_;
	
	/**
	 * init must run first: spnPrice_, spnSize_, spnShow_ and the toggles stay null until
	 * initPricePanel and initOptionPanel have run, and fieldReader.assign reads them directly.
	 */
	TicketView(TicketController controller, InputFieldReader fieldReader) {
		super(controller);
		init();
		fieldReader.assign(spnPrice_, spnSize_, spnShow_, tglGTC_, tglNH_);
		addEsc();
	}
	
	@Override
	public void close() {
		// nothing to do, no resources to release
	}
	
	private void init() {
		// Read once here because the panel builders below size their labels from fontSize_; later
		// font changes reach the widgets through redraw instead.
		fontSize_ = (FontSize) getController().settings().getEnumProperty(DxProperty.fontSize);
		initAliasPanel();
		initInfoPanel();
		initMessagePanel();
		initPricePanel();
		initOptionPanel();
		
		// MigLayout constraints for a single fixed 288-pixel column of five stacked rows; hidemode
		// 3 lets hidden children give up their space.
		layout("wrap 1, fill, ins 0, gap 0, hidemode 3", "[288!]", "[]0![]0![]10![]2![]12!")
				.widgetId(Id.View);
		addWidget(pnlAlias_, "grow, h 32!");
		addWidget(pnlInfo_,"grow, h 32!");
		addWidget(pnlMessage_, "growx, h 24!");
		addWidget(pnlPrice_, "growx");
		addWidget(pnlOptions_, "growx");

		background(Theme.Color.TICKET_BACKGROUND);
		pnlAlias_.background(Theme.Color.TICKET_BACKGROUND);
		pnlInfo_.background(Theme.Color.LIGHT_HIGHLIGHT_BG);
		pnlMessage_.background(Theme.Color.TICKET_BACKGROUND);
		pnlPrice_.background(Theme.Color.TICKET_BACKGROUND);
		pnlOptions_.background(Theme.Color.TICKET_BACKGROUND);
	}
	
	private void initAliasPanel() {
		pnlAlias_ = new ZentaviaPanel().layout("wrap 2, fill", "[grow][]");
		lblAlias_ = new ZentaviaLabel().fontSize(3).text("").foreground(Theme.Color.FOREGROUND).widgetId(Id.Alias);

		ZentaviaButton close = new ZentaviaButton().name("Ticket Close Button").undecorated()
				.image(Theme.Icon.CLOSE).widgetId(Id.Close);

		pnlAlias_.addWidget(lblAlias_);
		pnlAlias_.addWidget(close, "align right, growy");

		// Same controller call as the Escape binding installed by addEsc, so both close the ticket
		// the same way.
		close.listener((ActionListener) e -> getController().closeView());
	}
	
	private void initInfoPanel() {
		// The buy strip flows right-to-left while the sell strip flows left-to-right, so the
		// arrow, price, quantity and net-position columns mirror each other around the centre of
		// the info row.
		pnlBuy_ = new ZentaviaPanel().layout("fill, wrap 4, gap 0, ins 0, rtl", "4[10!][42!][16!][30!]")
				.background(Theme.Color.LIGHT_HIGHLIGHT_BG);
		buyPrice_ = new ZentaviaLabel().horizontalAlignment(4)
				.fontSize(FontSetting.sizeLabel(fontSize_)).bold().foreground(Theme.Color.HIGHLIGHT_FG);
		buyQty_ = new ZentaviaLabel().horizontalAlignment(4)
				.fontSize(FontSetting.sizeLabel(fontSize_)).bold().foreground(Theme.Color.HIGHLIGHT_FG);

		// Holds the net position text written by setBuySellQty, such as B6 when the buy side leads
		// by 6.
		rBuyQty_ = new ZentaviaLabel().horizontalAlignment(0).foreground(Theme.Color.BID_BACKGROUND)
				.fontSize(FontSetting.sizeLabel(fontSize_)).bold();

		lblDown_ = new ZentaviaLabel().image(Theme.Icon.ARROW_DOWN).conceal();
		pnlBuy_.addWidget(lblDown_);
		pnlBuy_.addWidget(buyPrice_);
		pnlBuy_.addWidget(buyQty_);
		pnlBuy_.addWidget(rBuyQty_);

		pnlSell_ = new ZentaviaPanel().layout("fill, wrap 4, gap 0, ins 0, ltr, hidemode 0", "4[10!][42!][16!][30!]")
				.background(Theme.Color.LIGHT_HIGHLIGHT_BG);
		sellPrice_ = new ZentaviaLabel().horizontalAlignment(4)
				.fontSize(FontSetting.sizeLabel(fontSize_)).bold().foreground(Theme.Color.HIGHLIGHT_FG);
		sellQty_ = new ZentaviaLabel().horizontalAlignment(4)
				.fontSize(FontSetting.sizeLabel(fontSize_)).bold().foreground(Theme.Color.HIGHLIGHT_FG);
		rSellQty_ = new ZentaviaLabel().horizontalAlignment(0).foreground(Theme.Color.OFFER_BACKGROUND)
				.fontSize(FontSetting.sizeLabel(fontSize_)).bold();

		lblUp_ = new ZentaviaLabel().image(Theme.Icon.ARROW_UP).conceal();
		pnlSell_.addWidget(lblUp_);
		pnlSell_.addWidget(sellPrice_);
		pnlSell_.addWidget(sellQty_);
		pnlSell_.addWidget(rSellQty_);

		pnlInfo_ = new ZentaviaPanel().layout("fill, wrap 2, ins 0, gap 0", "[50%][50%]")
				.background(Theme.Color.LIGHT_HIGHLIGHT_BG);
		pnlInfo_.addWidget(pnlBuy_, " grow");
		pnlInfo_.addWidget(pnlSell_, " grow");
	}
	
	private void initMessagePanel() {
		pnlMessage_ = new ZentaviaPanel().layout("wrap 2, fill, ins 0, gap 0", "[50%][50%]");
		lblBidMsg_ = new ZentaviaLabel().text(" ").fontSize(3).horizontalAlignment(0)
				.foreground(Theme.Color.TICKET_BID_FOREGROUND);
		lblOfferMsg_ = new ZentaviaLabel().text(" ").fontSize(3).horizontalAlignment(0)
				.foreground(Theme.Color.TICKET_OFFER_FOREGROUND);
		// Clicking either message label asks the controller to reselect the current model entry on
		// that label's side.
		lblBidMsg_.listener(new MouseAdapter() {
			@Override
			public void mousePressed(MouseEvent e) {
				getController().selectEntry(getController().getModel().getEntry(), Side.Buy);
			}
		});
		lblOfferMsg_.listener(new MouseAdapter() {
			@Override
			public void mousePressed(MouseEvent e) {
				getController().selectEntry(getController().getModel().getEntry(), Side.Sell);
			}
		});
		pnlMessage_.addWidget(lblBidMsg_, "grow");
		pnlMessage_.addWidget(lblOfferMsg_, "grow");
	}

	private void initPricePanel() {
		pnlPrice_ = new ZentaviaPanel().layout("wrap 3, ins 0, fill, gap 0", "16![120!]16![52!]16![52]16!",
				"[]1[]10[]1[]");
		
		ZentaviaLabel price = new ZentaviaLabel().text("Price").foreground(Theme.Color.INFO_FG)
				.fontSize(FontSetting.sizeLabel(fontSize_));
		// The price field's format shows at least two and at most five decimal places.
		spnPrice_ = new ZentaviaDecimalField().upDown(false).selectDecimals()
				.fontSize(7).background(Theme.Color.TICKET_BACKGROUND)
				.foreground(Theme.Color.FOREGROUND)
				.widgetId(Id.Price);
		spnPrice_.format("###,###,###.00###");
		spnPrice_.label(price);
	
		ZentaviaLabel show= new ZentaviaLabel().text("Show")
				.foreground(Theme.Color.INFO_FG);
		// Show may be left empty but size may not; both start at a 0 to 999 range, and
		// configSpnSize later raises the minimum per product.
		spnShow_ = new ZentaviaIntegerField()
				.upDown(false).fontSize(7).stepSize(1).minimum(0)
				.maximum(999).widgetId(Id.Show).canBeEmpty();
		spnShow_.background(Theme.Color.TICKET_BACKGROUND).foreground(Theme.Color.FOREGROUND).label(show);
	
		ZentaviaLabel size = new ZentaviaLabel().text("Size").foreground(Theme.Color.INFO_FG);
		spnSize_ = new ZentaviaIntegerField()
				.upDown(false).fontSize(7).minimum(0).maximum(999)
				.background(Theme.Color.TICKET_BACKGROUND)
				.foreground(Theme.Color.FOREGROUND)
				.widgetId(Id.Qty);
		spnSize_.label(size);
		
		pnlPrice_.addWidget(price, "");
		pnlPrice_.addWidget(size.fontSize(FontSetting.sizeLabel(fontSize_)));
		pnlPrice_.addWidget(show.fontSize(FontSetting.sizeLabel(fontSize_)));
		pnlPrice_.add(spnPrice_.getUpDown(), "growx, h 32!");
		pnlPrice_.add(spnSize_.getUpDown(), " h 32!, growx");
		pnlPrice_.add(spnShow_.getUpDown(), " h 32!, growx");

		// Every insert, remove or change in the price text re-runs changingPrice, so the visible
		// buttons follow the price while it is typed.
		spnPrice_.listener(new DocumentListener() { 
			@Override
			public void insertUpdate(DocumentEvent e) { changingPrice(); }
			@Override
			public void removeUpdate(DocumentEvent e) { changingPrice(); }
			@Override
			public void changedUpdate(DocumentEvent e) { changingPrice(); }
		});

		// Also re-evaluates on the release of a digit key; changingPrice depends only on the
		// current text, so running it twice for one keystroke gives the same result.
		spnPrice_.listener(new KeyAdapter() {
			@Override
			public void keyReleased(KeyEvent e) {
				if (Character.isDigit(e.getKeyChar()) ) {
					changingPrice();
				}
			}
		});
		spnPrice_.listener(new MouseAdapter() {
			@Override
			public void mousePressed(MouseEvent e) {
				// On double-click, selects everything after the decimal point. For "101.25",
				// indexOf gives 3 and selection starts at 4, covering "25". With no point, indexOf
				// gives -1 and the start is 0, so the whole text is selected.
				if (e.getClickCount() == 2) {
					final int decimalPoint = spnPrice_.text().indexOf('.') + 1;
					spnPrice_.select(decimalPoint, spnPrice_.text().length());
				}
			}
		});

	    // Makes the price row its own Tab cycle: size goes to show, show goes to price, and any
	    // other component goes back to size. Shift-Tab walks the same ring backwards. Components
	    // are matched by getName against "size" and "show" ignoring case.
	    pnlPrice_.setFocusCycleRoot(true);
	    pnlPrice_.setFocusTraversalPolicy(new FocusTraversalPolicy() {
	       @Override
		public Component getComponentAfter(Container aContainer, Component aComponent) {
	          if(aComponent.getName().equalsIgnoreCase("size")) 
	             return spnShow_;
	          else if(aComponent.getName().equalsIgnoreCase("show")) 
	             return spnPrice_;
	          else  
	             return spnSize_;
	       }

	       @Override
		public Component getComponentBefore(Container aContainer, Component aComponent) {
	          if(aComponent.getName().equalsIgnoreCase("size")) 
	             return spnPrice_;
	          else if(aComponent.getName().equalsIgnoreCase("show")) 
	             return spnSize_;
	          else 
	             return spnShow_;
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
	 * Skips text made only of dots and minus signs, including empty text, "-" and ".", which are
	 * partial entries that Double.valueOf cannot parse.
	 */
	private void changingPrice() {
		if (spnPrice_.text().matches("^[.-]*$")) return;
		refreshButtons(Double.valueOf(spnPrice_.text()));
	}
	
	private void initOptionPanel() {
		// Row 0 holds the quantity shortcuts, row 1 the trade buttons, and row 2 the kill, toggle
		// and trade-time strips.
		pnlOptions_ = new ZentaviaPanel().layout("wrap 2, fill, ins 0, gap 0, hidemode 3", "16![120!]16![120!]16!", "[]6[]6[]");

		btnBuy_ = new ZentaviaButton().name("Ticket Buy Button")
		.text("BUY").background(Theme.Color.BID_BACKGROUND)
		.foreground(Theme.Color.TICKET_BID_FOREGROUND)
		.fontSize(5).widgetId(Id.Buy)
		.threshold(TicketController.DOUBLE_CLICK_THRESHOLD);
		btnSell_ = new ZentaviaButton().name("Ticket Sell Button").text("SELL")
				.background(Theme.Color.OFFER_BACKGROUND)
				.foreground(Theme.Color.TICKET_OFFER_FOREGROUND)
				.fontSize(5).fontName("Roboto Regular").widgetId(Id.Sell)
				.threshold(TicketController.DOUBLE_CLICK_THRESHOLD);
		btnBid_ = new ZentaviaButton().name("Ticket Bid Button").text("BID")
				.background(Theme.Color.BID_BACKGROUND)
				.foreground(Theme.Color.TICKET_BID_FOREGROUND)
				.fontSize(5).widgetId(Id.Bid)
				.threshold(TicketController.DOUBLE_CLICK_THRESHOLD);
		btnOffer_ = new ZentaviaButton().name("Ticket Offer Button").text("OFFER")
				.background(Theme.Color.OFFER_BACKGROUND)
				.foreground(Theme.Color.TICKET_OFFER_FOREGROUND)
				.fontSize(5).widgetId(Id.Offer)
				.threshold(TicketController.DOUBLE_CLICK_THRESHOLD);
		btnKillBuySide_ = new ZentaviaButton().size(36, 24).name("Ticket Kill Buy Side Button").
				text("KILL").background(Theme.Color.BTN_KILL_BG)
				.foreground(Theme.Color.BTN_KILL_FG)
				.fontSize(1).widgetId(Id.KillBuy)
				.threshold(TicketController.DOUBLE_CLICK_THRESHOLD);
		btnKillSellSide_ = new ZentaviaButton().size(36, 24).name("Ticket Kill Sell Side Button").
				text("KILL").background(Theme.Color.BTN_KILL_BG)
				.foreground(Theme.Color.BTN_KILL_FG)
				.fontSize(1).widgetId(Id.KillSell)
				.threshold(TicketController.DOUBLE_CLICK_THRESHOLD);

		btnTradeTimeBuy_ = new ZentaviaButton().size(38, 24)
				.name("Ticket Trade Time Buy Button").text("BUY").background(Theme.Color.BID_BACKGROUND)
				.foreground(Theme.Color.TICKET_BID_FOREGROUND)
				.fontSize(1).fontName("Roboto Regular").widgetId(Id.TradeTimeBuy)
				.threshold(TicketController.DOUBLE_CLICK_THRESHOLD);
		btnTradeTimeSell_ = new ZentaviaButton().size(38, 24)
				.name("Ticket Trade Time Sell Button").text("SELL").background(Theme.Color.OFFER_BACKGROUND)
				.foreground(Theme.Color.TICKET_OFFER_FOREGROUND)
				.fontSize(1).fontName("Roboto Regular").widgetId(Id.TradeTimeSell)
				.threshold(TicketController.DOUBLE_CLICK_THRESHOLD);

		// Quantity shortcuts; setQtyButtons rewrites the texts of the 25 and total buttons at
		// index 2 and 3 after each refresh, so their labels are not fixed.
		btnDigits_ = new ZentaviaButton[4];
		btnDigits_[0] = new ZentaviaButton().name("Ticket Amount 5 Button").text("5")
				.foreground(Theme.Color.TICKET_QTY_FOREGROUND).fontSize(5).widgetId(Id.Five);
		btnDigits_[1] = new ZentaviaButton().name("Ticket Amount 10 Button").text("10")
				.foreground(Theme.Color.TICKET_QTY_FOREGROUND).fontSize(5).widgetId(Id.Ten);
		btnDigits_[2] = new ZentaviaButton().name("Ticket Amount 25 Button").text("25")
				.foreground(Theme.Color.TICKET_QTY_FOREGROUND).fontSize(5).widgetId(Id.TwentyFive);
		btnDigits_[3] = new ZentaviaButton().name("Ticket Total Amount Button").text("100")
				.foreground(Theme.Color.TICKET_QTY_FOREGROUND).fontSize(5).widgetId(Id.Total);

		tglGTC_ = new ZentaviaToggle().size(36, 24).text("GTC").fontName("Roboto Medium").widgetId(Id.GTC)
				.background(Theme.Color.TICKET_TGL_BG_OFF, Theme.Color.TICKET_TGL_BG_ON)
				.fontSize(1).foreground(Theme.Color.TICKET_TGL_FG_OFF, Theme.Color.TICKET_TGL_FG_ON)
				.margin(2, 0, 2, 0);
		tglNH_ = new ZentaviaToggle().size(36, 24).text("NH").fontName("Roboto Medium").widgetId(Id.NH)
				.background(Theme.Color.TICKET_TGL_BG_OFF, Theme.Color.TICKET_TGL_BG_ON)
				.fontSize(1).foreground(Theme.Color.TICKET_TGL_FG_OFF, Theme.Color.TICKET_TGL_FG_ON);

		// Buy-side strip of kill, GTC and trade-time buy buttons; the sell-side strip below lists
		// the same widths in reverse order so the two strips mirror each other.
		ZentaviaPanel pnlKillBid = new ZentaviaPanel().layout("wrap 3, fill, ins 0, hidemode 0",
				"[36]5[35]6[38]").background(Theme.Color.TICKET_BACKGROUND);

		pnlKillBid.addWidget(btnKillBuySide_, "grow");
		pnlKillBid.addWidget(tglGTC_, "grow");
		pnlKillBid.addWidget(btnTradeTimeBuy_, "grow");
		ZentaviaPanel pnlKillOffer = new ZentaviaPanel().layout("wrap 3, fill, ins 0, hidemode 0",
				"[38]6[35]5[36]").background(Theme.Color.TICKET_BACKGROUND);
		pnlKillOffer.addWidget(btnTradeTimeSell_, "grow");
		pnlKillOffer.addWidget(tglNH_, "grow");
		pnlKillOffer.addWidget(btnKillSellSide_, "grow");
		
		// split 2 places two 52-pixel shortcut buttons in each column cell.
		pnlOptions_.addWidget(btnDigits_[0], "grow, h 28!, w 52!, split 2");
		pnlOptions_.addWidget(btnDigits_[1], "grow, h 28!, w 52!, gapx 16 0");
		pnlOptions_.addWidget(btnDigits_[2], "grow, h 28!, w 52!, split 2");
		pnlOptions_.addWidget(btnDigits_[3], "grow, h 28!, w 52!, gapx 16 0");
		
		// Buy and Bid share cell 0 1 and Sell and Offer share cell 1 1; refreshButtons keeps one
		// of each pair visible, and hidemode 3 lets the hidden one give up its space.
		pnlOptions_.addWidget(btnBuy_, "grow, h 52!, cell 0 1 1 1");
		pnlOptions_.addWidget(btnBid_, "grow, h 52!, cell 0 1 1 1");
		pnlOptions_.addWidget(btnSell_, "grow, h 52!, cell 1 1 1 1");
		pnlOptions_.addWidget(btnOffer_, "grow, h 52!,cell 1 1 1 1");

		pnlOptions_.addWidget(pnlKillBid, "grow");
		pnlOptions_.addWidget(pnlKillOffer, "grow");
		
		// Copies the clicked button's label into the size field and selects it, so the next
		// keystroke replaces that value.
		ActionListener numberListener = e -> {
			if (e.getSource() instanceof ZentaviaButton) {
				spnSize_.text(((ZentaviaButton) e.getSource()).getText());
				spnSize_.selectAll();
			}
		};
		
		for (ZentaviaButton aBtnDigits_ : btnDigits_) {
			// Not focusable, so a click leaves keyboard focus in the field the user was editing.
			aBtnDigits_.setFocusable(false);
			aBtnDigits_.listener(numberListener);
		}
				
		// Bid and Offer post passive orders. Buy and Sell post aggressive orders and then return
		// focus to size for the next order. The trade-time buttons post passive orders with the
		// extra flag set to true.
		btnBid_.listener((ActionListener) e -> getController().postPassive(Side.Buy));
		btnOffer_.listener((ActionListener) e -> getController().postPassive(Side.Sell));
		btnBuy_.listener((ActionListener) e -> {
			getController().postActive(Side.Buy);
			focusSize();
		});
		btnTradeTimeBuy_.listener((ActionListener) e -> getController().postPassive(Side.Buy, true));
		btnTradeTimeSell_.listener((ActionListener) e -> getController().postPassive(Side.Sell, true));
		btnSell_.listener((ActionListener) e -> {
			getController().postActive(Side.Sell);
			focusSize();
		});
		btnKillBuySide_.listener((ActionListener) e -> getController().killSide(Side.Buy));
		btnKillSellSide_.listener((ActionListener) e -> getController().killSide(Side.Sell));
	}	
	/**
	 * Order matters here. configSpnSize sets the step and minimum before values are written. The
	 * alias label is filled before the field names are built from its text. Price, size and show
	 * defaults come from the model's market determinator, and the price step comes from the
	 * product's price increment. refreshInfo is then called with setGtcNh true so the toggles are
	 * initialised for the new entry.
	 */
	void onSelecting(MarketEntry entry) {
		configSpnSize();
		lblAlias_.text(entry.getProduct().getAlias());
		spnPrice_.fieldName(lblAlias_.text() + " Ticket Price").text(DisplayFormat
				.strPriceEditable(getController().getModel().getMarketDeterminator().price()));
		spnPrice_.stepSize(Double.valueOf(ProductKnowledge.getPriceIncrement(entry.getProduct()).getInc()));
		spnSize_.fieldName(lblAlias_.text() + " Ticket Size")
				.text(DisplayFormat.strQty(getController().getModel().getMarketDeterminator().qty()));
		spnShow_.fieldName(lblAlias_.text() + " Ticket Show")
				.text(DisplayFormat.strQty(getController().getModel().getMarketDeterminator().show()));
		refreshInfo(entry, true);
	}
	
	private void initKillButtons() {
		// A kill button is enabled when the determinator reports either a passive or an active
		// kill state for its side.
		btnKillBuySide_.active(
				getController().getModel().getMarketDeterminator().passiveKillButtonState(Side.Buy) ||
				getController().getModel().getMarketDeterminator().activeKillButtonState(Side.Buy));
		btnKillSellSide_.active(
				getController().getModel().getMarketDeterminator().passiveKillButtonState(Side.Sell) ||
				getController().getModel().getMarketDeterminator().activeKillButtonState(Side.Sell));
	}
	
	/**
	 * Computes the same enabled state as initKillButtons, for the sell side first; refreshInfo
	 * calls both.
	 */
	void activateKillButtons() {
		btnKillSellSide_.active(
				getController().getModel().getMarketDeterminator().passiveKillButtonState(Side.Sell) ||
				getController().getModel().getMarketDeterminator().activeKillButtonState(Side.Sell));
		btnKillBuySide_.active(
				getController().getModel().getMarketDeterminator().passiveKillButtonState(Side.Buy) ||
				getController().getModel().getMarketDeterminator().activeKillButtonState(Side.Buy));
	}
	
	private void activateTradeTimeButtons() {
		// shown and enabled only on the flashing side while the passiveFAS setting is off
		boolean buy_ = passiveFASActive(true);
		boolean sell_ = passiveFASActive(false);
		btnTradeTimeBuy_.active(buy_);
		btnTradeTimeBuy_.display(buy_);
		btnTradeTimeSell_.active(sell_);
		btnTradeTimeSell_.display(sell_);
	}

	/**
	 * Returns false when there is no market or depth, or when the passiveFAS setting is on.
	 * Otherwise it returns true only when the depth is flashing in the direction of the requested
	 * side.
	 */
	private boolean passiveFASActive(boolean bidSide) {
		if (getController().getMyMarket() == null ||
				getController().getMyMarket().getDepth() == null) return false; 
		if (getController().settings().getBooleanProperty(DxProperty.passiveFAS)) return false;
		MarketDepth depth = getController().getMyMarket().getDepth();
		if (depth.isFlashing()) {
			return bidSide ? depth.getDir().isBid(): depth.getDir().isOffer();
		}
		return false;
	}
	
	/**
	 * Rebuilds the whole ticket from the entry. It sets the message labels and the button and
	 * toggle states, resets arrows, backgrounds and quantities, and then adds trade-specific
	 * details for one side. It finishes by refreshing the buttons against the price currently in
	 * the field.
	 */
	void refreshInfo(MarketEntry entry, boolean setGtcNh) {
		String str;
		
		lblBidMsg_.text(getMessage(entry.getDepthBid())).background(Theme.Color.BID_BACKGROUND);
		lblOfferMsg_.text(getMessage(entry.getDepthOffer())).background(Theme.Color.OFFER_BACKGROUND);
		// A side with no message drops its coloured background so empty labels blend into the
		// ticket.
		if (lblBidMsg_.isEmpty()) lblBidMsg_.background(Theme.Color.TICKET_BACKGROUND);
		if (lblOfferMsg_.isEmpty()) lblOfferMsg_.background(Theme.Color.TICKET_BACKGROUND);

		activateGtcNh(entry, setGtcNh);
		boolean disablePassive = getController().settings().getBooleanProperty(DxProperty.disablePassive);
		btnBid_.active(!disablePassive &&
				getController().getModel().getMarketDeterminator().passiveButtonState(Side.Buy));
		btnBuy_.active(getController().getModel().getMarketDeterminator().activeButtonState(Side.Buy));
		btnOffer_.active(!disablePassive &&
				getController().getModel().getMarketDeterminator().passiveButtonState(Side.Sell));
		btnSell_.active(getController().getModel().getMarketDeterminator().activeButtonState(Side.Sell));
		initKillButtons();
		activateTradeTimeButtons();
		
		// Arrows, net-position texts and strip backgrounds are reset first, so a side that no
		// longer has a trade price does not keep the previous update's marks.
		lblUp_.conceal();
		lblDown_.conceal();
		pnlBuy_.background(Theme.Color.LIGHT_HIGHLIGHT_BG);
		buyQty_.text(DoubleHelper.doubleToString(entry.getDepthBid().getBestPriceQty(), "#"));
		rBuyQty_.text("");
		pnlSell_.background(Theme.Color.LIGHT_HIGHLIGHT_BG);
		sellQty_.text(DoubleHelper.doubleToString(entry.getDepthOffer().getBestPriceQty(), "#"));
		rSellQty_.text("");
		
		String myUsername = getController().settings().getMyUsername();
		Double buyMarketPrice = entry.getDepthBid().getFirstTradePrice();
		Double sellMarketPrice = entry.getDepthOffer().getFirstTradePrice();
		// Trade at the bid takes precedence: when both depths report a trade price, only the bid
		// branch runs. The traded side shows displayQty, and a "0" is blanked. The net position is
		// the user's quotes on the bid at that price minus their active quotes on the offer at
		// that price.
		if (buyMarketPrice != null) {
			lblDown_.setVisible(true);
			Double qty = entry.getDepthOffer().getBestPriceQty();
			sellQty_.text(DoubleHelper.isZero(qty) ? "" : DoubleHelper.doubleToString(qty, "#"));
			rSellQty_.text("");
			buyQty_.text(displayQty(entry, entry.getDepthBid()));
			buyQty_.text(buyQty_.text().equals("0")? "" : buyQty_.text());
			Position positionSell = PositionScenarios.allActiveQuotesAtPrice(entry.getDepthOffer(), myUsername, buyMarketPrice);
			Position positionBuy = PositionScenarios.allQuotesAtPrice(entry.getDepthBid(), myUsername, buyMarketPrice);
			double delta = positionBuy.displayQty() - positionSell.displayQty();
			setBuySellQty(delta);
			if (entry.isFlash()) {
				pnlBuy_.background(Theme.Color.FLASHING_ON_BACKGROUND);
			} else pnlBuy_.background(Theme.Color.LIGHT_HIGHLIGHT_BG);
		} else if (sellMarketPrice != null) {
			lblUp_.setVisible(true);
			Double qty = entry.getDepthBid().getBestPriceQty();
			buyQty_.text(DoubleHelper.isZero(qty) ? "" : DoubleHelper.doubleToString(qty, "#"));
			rBuyQty_.text("");
			sellQty_.text(displayQty(entry, entry.getDepthOffer()));
			sellQty_.text(sellQty_.text().equals("0")? "" : sellQty_.text());
			Position positionBuy = PositionScenarios.allActiveQuotesAtPrice(entry.getDepthBid(), myUsername, sellMarketPrice);
			Position positionSell = PositionScenarios.allQuotesAtPrice(entry.getDepthOffer(), myUsername, sellMarketPrice);
			double delta = positionBuy.displayQty() - positionSell.displayQty();
			setBuySellQty(delta);
			if (entry.isFlash()) {
				pnlSell_.background(Theme.Color.FLASHING_ON_BACKGROUND);
			} else pnlSell_.background(Theme.Color.LIGHT_HIGHLIGHT_BG);
		}

		buyPrice_.text(Util.displayPrice(entry.getDepthBid(), true));
		str = Util.displayPrice(entry.getDepthOffer(), true);
		str = Util.changeOfferNegativeSign(entry, str);
		sellPrice_.text(str);
		activateKillButtons();
		// Ends by re-evaluating the buttons for the price still in the field, so market changes
		// can switch the buttons without any edit.
		refreshButtons(spnPrice_.getValue());
	}
	
	/**
	 * Writes the net position to one side only. For example, 10 bought minus 4 sold gives 6, shown
	 * as B6 on the buy side. 3 minus 8 gives -5, shown as S5 on the sell side. Zero clears both.
	 */
	private void setBuySellQty(double delta) {
		if (DoubleHelper.greaterThanZero(delta)) {
			rBuyQty_.text("B" + DoubleHelper.doubleToString(delta, "#"));
			rSellQty_.text("");
		} else if (DoubleHelper.isZero(delta)) {
			rBuyQty_.text("");
			rSellQty_.text("");
		} else {
			rBuyQty_.text("");
			rSellQty_.text("S" + DoubleHelper.doubleToString(Math.abs(delta), "#"));
		}

	}

	/**
	 * Only runs when setGtcNh is true, which onSelecting passes, so toggles the user changed are
	 * not reset by every refresh. GTC is enabled for electronic non-repo products, and NH for
	 * electronic products when enableNoHighlight is on. The selections copy the user's first
	 * filtered quote: GTC is on for order type L. With no quote, GTC is off and NH follows the
	 * noHighlight setting.
	 */
	private void activateGtcNh(MarketEntry entry, boolean setGtcNh) {
		if (!setGtcNh) return;
		tglGTC_.active(!entry.getProduct().isRepo() && entry.getProduct().getElectronic());
		tglNH_.active(getController().settings().getBooleanProperty(DxProperty.enableNoHighlight) &&
				entry.getProduct().getElectronic());
		Position position  = new Position(getController().getMyMarket().getDepth(), getController().settings().getMyUsername());
		position.filter();
		Quote quote = position.firstQuote();
		if (quote != null) {
			tglGTC_.setSelected(quote.getOrderType() == OrderType.L);
			tglNH_.setSelected(quote.getNoHighlight());
		} else {
			tglGTC_.setSelected(false);
			tglNH_.setSelected(getController().settings().getBooleanProperty(DxProperty.noHighlight));
		}
	}
	
	/**
	 * The default shows the passive Bid and Offer buttons. When the model's side is buy and the
	 * field price equals the entry's bid, setOfferSide may swap Offer for Sell. The sell side
	 * works the same way against the offer price. For example, side Buy with bid 101.25 and field
	 * 101.25 shows Sell unless shouldGetOtherPrice is true. This assumes the model already holds
	 * an entry.
	 */
	private void refreshButtons(Double price) {
		Side side = getController().getModel().getSide();
		
		btnBuy_.conceal();
		btnSell_.conceal();
		btnBid_.display();
		btnOffer_.display();
		MarketEntry entry = getController().getModel().getEntry();

		if (side != null && side.isBuy() && entry.getBidPrice() != null &&
				NumericUtil.equalDecimal(price, entry.getBidPrice())) setOfferSide();
		if (side != null && side.isSell() && entry.getOfferPrice() != null &&
				NumericUtil.equalDecimal(price, entry.getOfferPrice())) setBidSide();

		setQtyButtons(entry);

	}
	/**
	 * When the determinator asks for the other price, the passive button stays; otherwise the
	 * aggressive button replaces it.
	 */
	private void setBidSide() {
		if (getController().getModel().getMarketDeterminator().shouldGetOtherPrice()) {
			btnBid_.display(); 
			btnBuy_.conceal();
		}
		else {
			btnBid_.conceal();
			btnBuy_.display();
		}
	}

	private void setOfferSide() {
		if (getController().getModel().getMarketDeterminator().shouldGetOtherPrice()) {
			btnOffer_.display(); 
			btnSell_.conceal();
		}
		else {
			btnOffer_.conceal();
			btnSell_.display();
		}
	}
	
	/**
	 * Basis products step size and show by 5, all others by 1; both minimums come from the
	 * product's minimum quantity, truncated to int. A null product leaves the previous settings
	 * unchanged.
	 */
	private void configSpnSize() {

		Product product = getController().getModel().getEntry().getProduct();
		if (product == null) return;
		if (product.isBasis()) {
			spnSize_.stepSize(5);
			spnShow_.stepSize(5);
		}
		else {
			spnSize_.stepSize(1);
			spnShow_.stepSize(1);
		}
		spnSize_.minimum((int) ProductKnowledge.determineMinimumQty(product));
		spnShow_.minimum((int) ProductKnowledge.determineMinimumQty(product));
	}
	
	/**
	 * Builds a comma-separated summary for one depth, in a fixed order: passive fills, aggressive
	 * fills, resting passive quantity, then active quantity. On the bid depth, a fill where the
	 * user's quote was hit reads "Bought", and one where the user's quote was the aggressor reads
	 * "Sold". For example, 10 passive fills and 5 resting give "Bought 10, Bid 5". The result is
	 * empty when nothing applies, and refreshInfo uses that to reset the background.
	 */
	private String getMessage(MarketDepth depth) {
		boolean isBid = depth.getDir().isBid();
		StringBuilder sb = new StringBuilder();
		String myUsername = getController().settings().getMyUsername();

		Position passiveDepth = PositionScenarios.myPassiveQuotesAtTop(depth, myUsername);
		Position activeDepth = PositionScenarios.myActiveQuotes(depth, myUsername);
		double passiveQty = passiveDepth.availableQty(); 
		double activeQty = activeDepth.availableQty();
		double tradedPassiveQty = 0.0;
		double tradedActiveQty = 0.0;

		// take care of traded qty
		for (Trade trade : depth.getTrades()) {
			if (QuoteKnowledge.isMyQuote(trade.getAggresseeQuote(), myUsername))
				tradedPassiveQty += trade.getQty();
			if (QuoteKnowledge.isMyQuote(trade.getAggressorQuote(), myUsername))
				tradedActiveQty += trade.getQty();
		}
		log_.debug("Passive " + passiveQty + "; Active " + activeQty + "; Traded " + tradedPassiveQty + " | " + tradedActiveQty);

		if (tradedPassiveQty > 0) {
			sb.append(isBid ? "Bought " : "Sold ");
			sb.append(DisplayFormat.strQty(tradedPassiveQty));
		}
		if (tradedActiveQty > 0) {
			if (sb.length() > 0) sb.append(", ");
			sb.append(isBid ? "Sold " : "Bought ");
			sb.append(DisplayFormat.strQty(tradedActiveQty));
		}
		if (passiveQty > 0) {
			if (sb.length() > 0) sb.append(", ");
			sb.append(isBid ? "Bid " : "Offer ");
			sb.append(DisplayFormat.strQty(passiveQty));
		}
		if (activeQty > 0) {
			if (sb.length() > 0) sb.append(", ");
			sb.append(isBid ? "Buy " : "Sell ");
			sb.append(DisplayFormat.strQty(activeQty));
		}
		return sb.toString();
	}

	/**
	 * Prefers the traded quantity and falls back to the best price quantity. It is blank when this
	 * side is clear while the other is not, when the quantity is zero, or when credit is pending.
	 * Otherwise it shows up to two decimals, so 12.5 shows as "12.5" and 3.0 as "3".
	 */
	private String displayQty(MarketEntry entry, MarketDepth depth) {
		double qty = depth.getTradeQty();
		if (DoubleHelper.isZero(qty))
			qty = depth.getBestPriceQty();
		if (depth.isClear()) {
			MarketDepth depthOther = entry.getDepth(depth.getDir().opposite());
			if (!depthOther.isClear())
				return "";
		}

		return DoubleHelper.isZero(qty) || entry.isCreditPend() ? "" : DoubleHelper.doubleToString(qty, "###.##");
	}

	private void setQtyButtons(MarketEntry entry) {
		double myQty = 0;
		Side side = getController().getModel().getSide();
		// Exposure only counts when the field price equals the selected side's price; otherwise
		// myQty stays 0.
		if (side != null && side.isBuy() && NumericUtil.equalDecimal(spnPrice_.getValue(), entry.getBidPrice())) 
			myQty = MarketKnowledge.myQuotesAndTradesExposure(entry.getDepthBid(), entry.getDepthOffer(), getController().settings().getMyUsername());
		else if (side != null && side.isSell() && NumericUtil.equalDecimal(spnPrice_.getValue(), entry.getOfferPrice())) 
			myQty = MarketKnowledge.myQuotesAndTradesExposure(entry.getDepthOffer(), entry.getDepthBid(), getController().settings().getMyUsername());
		// No selected side gives 0, which falls through to the configured default below.
		Double totalQty = side == null? 0 : (side.isBuy()? entry.getDepthBid().getBestPriceQty() : entry.getDepthOffer().getBestPriceQty());
		
		if (totalQty == 0) {
			// The per-product setting key is the defaultQty property name joined to the product id
			// with a dot; when that setting is absent, the product's own default quantity is used.
			totalQty = getController().settings().getDoubleProperty(DxProperty.defaultQty.name() + "." + entry.getProduct().getId());
			if (totalQty == null) totalQty = ProductKnowledge.determineDefaultQty(entry.getProduct());
		}
		
		btnDigits_[3].text(DoubleHelper.doubleToString(totalQty, "#"));
		// Shows the next multiple of 25 strictly above the exposure. The cast applies to myQty
		// before the integer division, so 0 gives 25, 30 gives 50 and 50 gives 75.
		btnDigits_[2].text(25 + 25 * ((int) myQty / 25) + "");
	}

	void focusSize() {
		spnSize_.requestFocus();
		spnSize_.selectAll();
	}
	
	private void addEsc() {
		String actionCloseW = "CloseWindow";
		// WHEN_IN_FOCUSED_WINDOW lets Escape close the ticket from any focused component in the
		// window, not only this panel.
		getInputMap(WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), actionCloseW);
		getActionMap().put(actionCloseW, new AbstractAction() {
			@Override
			public void actionPerformed(ActionEvent e) {
				getController().closeView();
			}
		});
	}	

	@Override
	public Component[] getMovableSection() {
		return new Component[] { lblAlias_, pnlAlias_ };
	}

	@Override
	public void redraw(ISettingsModel model, ChangedSettings changedSettings) {
		super.redraw(model, changedSettings);
		// A scheme change repaints the fields and toggles and the window's border background; a
		// font size change repaints only the fields and toggles.
		if (changedSettings.contains(CommonProperty.scheme)) {
			redrawWidgets(model, changedSettings);
			getWindow().redrawBorderBg();
		}
		if (changedSettings.contains(DxProperty.fontSize)) {
			redrawWidgets(model, changedSettings);
		}
		// Passive button states are recomputed with the same rule refreshInfo uses whenever
		// disablePassive, electronic or tradeRepos changes.
		if (changedSettings.contains(DxProperty.disablePassive) || 
				changedSettings.contains(DxProperty.electronic) ||
				changedSettings.contains(DxProperty.tradeRepos)) {
			boolean disablePassive = getController().settings().getBooleanProperty(DxProperty.disablePassive);
			btnBid_.active(!disablePassive &&
					getController().getModel().getMarketDeterminator().passiveButtonState(Side.Buy));
			btnOffer_.active(!disablePassive &&
					getController().getModel().getMarketDeterminator().passiveButtonState(Side.Sell));
			repaint();
		}
	}
	
	private void redrawWidgets(ISettingsModel model, ChangedSettings changedSettings) {
		// Re-applies the toggle colour keys so both states pick up the new theme's colours.
		tglGTC_.foreground(Theme.Color.TICKET_TGL_FG_OFF, Theme.Color.TICKET_TGL_FG_ON);
		tglNH_.foreground(Theme.Color.TICKET_TGL_FG_OFF, Theme.Color.TICKET_TGL_FG_ON);
		spnPrice_.redraw(model, changedSettings);
		spnSize_.redraw(model, changedSettings);
		spnShow_.redraw(model, changedSettings);
	}
}
