/*
 * Lays out the mid strip of the main screen as one seven-column row: three kill buttons, the
 * flashing market labels, a trade count label, an orders/trades flip button and a show/hide
 * toggle. Buttons forward to the controller, which sends kill commands or flips settings. redraw
 * reacts to setting changes by showing or hiding the flip button, relabelling it, syncing the
 * toggle, or rebuilding fonts, sizes and layout through refresh. All widget sizing derives from
 * fontSize_, which is read at construction and read again on each refresh.
 */
package com.zentavia.dx.client.trader.mid;

import com.zentavia.client.framework.mvc.View;
import com.zentavia.client.gui.swing.settings.ChangedSettings;
import com.zentavia.client.gui.swing.settings.ISettingsModel;
import com.zentavia.client.gui.swing.widgets.ZentaviaButton;
import com.zentavia.client.gui.swing.widgets.ZentaviaLabel;
import com.zentavia.client.gui.swing.widgets.ZentaviaToggle;
import com.zentavia.comm.client.FontSize;
import com.zentavia.comm.dto.Theme;
import com.zentavia.dx.client.names.TraderControllerName;
import com.zentavia.dx.client.trader.FontSetting;
import com.zentavia.dx.settings.DxProperty;
import com.zentavia.htx.common.dto.QuoteDirection;

import java.awt.event.ActionListener;

/**
 * Section in main screen which contains Kill Quotes buttons and mid flashing market list
 */
public class MidView extends View<MidController> {
	public enum Id {View, KillAll, KillBids, KillOffers, TwoColumnFlip, ShowHide, TradeCount}

	/**
	 * The three kill buttons share one width and height derived from the font size, while the flip
	 * button keeps a fixed width of 72 with the same height.
	 */
	private void setKillButtonSize() {
		btnKillAll_.size(FontSetting.killButtonWidth(fontSize_), FontSetting.killButtonHeight(fontSize_));
		btnKillBids_.size(FontSetting.killButtonWidth(fontSize_), FontSetting.killButtonHeight(fontSize_));
		btnKillOffers_.size(FontSetting.killButtonWidth(fontSize_), FontSetting.killButtonHeight(fontSize_));
		twoColumnFlip_.size(72, FontSetting.killButtonHeight(fontSize_));
	}

	MidView(MidController controller) {
		super(controller);

		// fontSize_ is already set here because field initializers run right after the super call,
		// before the rest of the constructor body.
		btnKillAll_ = new ZentaviaButton()
			.name("Main Screen Kill All Button")
			.text("KILL ALL")
			.foreground(Theme.Color.BTN_KILL_FG)
			.background(Theme.Color.BTN_KILL_BG)
			.fontSize(FontSetting.sizeKillBtns(fontSize_))
			.fontName(FontSetting.nameKillBtns(fontSize_))
			.margin(FontSetting.insetsKillBtns(fontSize_))
			.widgetId(Id.KillAll);

		btnKillBids_ = new ZentaviaButton()
			.name("Main Screen Kill Bids Button")
			.text("KILL BIDS")
			.foreground(Theme.Color.BTN_KILL_FG)
			.background(Theme.Color.BTN_KILL_BG)
			.fontSize(FontSetting.sizeKillBtns(fontSize_))
			.fontName(FontSetting.nameKillBtns(fontSize_))
			.margin(FontSetting.insetsKillBtns(fontSize_))
			.widgetId(Id.KillBids);

		btnKillOffers_ = new ZentaviaButton()
			.name("Main Screen Kill Offers Button")
			.text("KILL OFFERS")
			.foreground(Theme.Color.BTN_KILL_FG)
			.background(Theme.Color.BTN_KILL_BG)
			.fontSize(FontSetting.sizeKillBtns(fontSize_))
			.fontName(FontSetting.nameKillBtns(fontSize_))
			.margin(FontSetting.insetsKillBtns(fontSize_))
			.widgetId(Id.KillOffers);

		// The nested view shares this controller, so its ticket clicks and this view's buttons
		// reach the same controller.
		flashingView_ = new FlashingView(getController());

		tradeCount_ = new ZentaviaLabel()
			.name("Trade Count")
			.widgetId(Id.TradeCount)
			.fontSize(FontSetting.sizeKillBtns(fontSize_))
			.fontName(FontSetting.nameKillBtns(fontSize_))
			.margin(FontSetting.insetsKillBtns(fontSize_));

		btnIconShowHide_ = new ZentaviaToggle()
			.icon(Theme.Icon.EXPAND_LESS, Theme.Icon.EXPAND_MORE)
			.undecorated(true)
			.listener((ActionListener) e -> getController().toggle())
			.widgetId(Id.ShowHide);
		// The toggle starts in the stored bottom-bar state, so its icon matches before any redraw.
		btnIconShowHide_.setSelected(getController().settings().getBooleanProperty(DxProperty.bottomBarOpen));

		// The flip button is displayed only when the Screen table count is 2, and hidemode 3 in
		// the layout lets a hidden button take no space.
		twoColumnFlip_ = new ZentaviaButton()
			.name("Two Column View Order Trade Flip Button")
			.fontSize(FontSetting.sizeKillBtns(fontSize_))
			.fontName(FontSetting.nameKillBtns(fontSize_))
			.margin(FontSetting.insetsKillBtns(fontSize_))
			.listener((ActionListener) e -> getController().flip())
			.display(getController().settings().getIntegerProperty(DxProperty.tableCount + "." +
				TraderControllerName.Screen.name()) == 2)
			.widgetId(Id.TwoColumnFlip);
		setFlipText();

		// Sizes and layout are set before the widgets are added, so each widget lands in a
		// configured cell.
		setKillButtonSize();
		setLayout();
		addWidgets();

		// Kill All passes null as the direction, while the other two pass B and O.
		btnKillAll_.listener((ActionListener) e -> getController().killQuotes(null));
		btnKillBids_.listener((ActionListener) e -> getController().killQuotes(QuoteDirection.B));
		btnKillOffers_.listener((ActionListener) e -> getController().killQuotes(QuoteDirection.O));
	}

	private void addWidgets() {
		addWidget(btnKillAll_);
		addWidget(btnKillBids_);
		addWidget(btnKillOffers_);
		addWidget(flashingView_, "alignx center");
		addWidget(tradeCount_, "alignx center");
		addWidget(twoColumnFlip_);
		addWidget(btnIconShowHide_);
	}

	/**
	 * Removes all seven widgets and adds them back in addWidgets' order, so they fill the columns
	 * of the layout that refresh has just replaced.
	 */
	private void reAddWidgets() {
		removeWidget(btnKillAll_);
		removeWidget(btnKillBids_);
		removeWidget(btnKillOffers_);
		removeWidget(flashingView_);
		removeWidget(tradeCount_);
		removeWidget(twoColumnFlip_);
		removeWidget(btnIconShowHide_);
		addWidgets();	
	}

	private void setLayout() {
		// The column spec reads as fixed 14 before the first column, 4 between the three kill
		// buttons, a growing fourth column for the flashing view, 7 between trade count and flip,
		// and 12 after the toggle.
		layout("wrap 7, fill, hidemode 3, ins 0 0 0 0, gap 0",
			"14![]4![]4![][grow][]7![][]12!",
			"[]8!").widgetId(Id.View);
	}

	@Override
	public void close() {
	}

	@Override
	public void redraw(ISettingsModel model, ChangedSettings changedSettings) {
		String name = TraderControllerName.Screen.name();
		if (changedSettings.contains(DxProperty.tableCount + "." + name)) {
			Integer count = model.getIntegerProperty(DxProperty.tableCount + "." + name);
			// Shows the flip button only for a count of exactly 2.
			twoColumnFlip_.display(count == 2);
			refresh();
		}
		if (changedSettings.contains(DxProperty.orderTradeVisibility)) {
			setFlipText();
		}
		if (changedSettings.contains(DxProperty.bottomBarOpen)) {
			btnIconShowHide_.setSelected(model.getBooleanProperty(DxProperty.bottomBarOpen));
		}
		if (changedSettings.contains(DxProperty.fontSize)) {
			refresh();
		}
		super.redraw(model, changedSettings);
	}

	private void refresh() {
		// Reads the size from the controller's settings rather than the model passed to redraw.
		fontSize_ = (FontSize)getController().settings().getEnumProperty(DxProperty.fontSize);
		setLayout();
		btnKillAll_.fontSize(FontSetting.sizeKillBtns(fontSize_))
			.fontName(FontSetting.nameKillBtns(fontSize_))
			.margin(FontSetting.insetsKillBtns(fontSize_));
		btnKillBids_.fontSize(FontSetting.sizeKillBtns(fontSize_))
			.fontName(FontSetting.nameKillBtns(fontSize_))
			.margin(FontSetting.insetsKillBtns(fontSize_));
		btnKillOffers_.fontSize(FontSetting.sizeKillBtns(fontSize_))
			.fontName(FontSetting.nameKillBtns(fontSize_))
			.margin(FontSetting.insetsKillBtns(fontSize_));

		twoColumnFlip_.fontSize(FontSetting.sizeKillBtns(fontSize_))
			.fontName(FontSetting.nameKillBtns(fontSize_))
			.margin(FontSetting.insetsKillBtns(fontSize_));
		// Sizes are reapplied after the fonts, then the widgets are re-added into the new layout.
		setKillButtonSize();
		reAddWidgets();
	}

	private void setFlipText() {
		if (getController().settings().getBooleanProperty(DxProperty.orderTradeVisibility)) // Trade currently showing?
			twoColumnFlip_.text("ORDERS");
		else
			twoColumnFlip_.text("TRADES");
	}

	void updateTradeCount(int tradeCount) {
		// A count of 5 shows "5 trades", and 1 shows "1 trades".
		tradeCount_.text(tradeCount + " trades");
	}

	void updateFlashing() {
		flashingView_.updateFlashing();
	}
	
	/**
	 * Evaluated before the constructor builds any widget, since every widget's font, margin and
	 * size depend on it.
	 */
	private FontSize fontSize_ = (FontSize)getController().settings().getEnumProperty(DxProperty.fontSize);

	private final ZentaviaButton btnKillAll_;
	private final ZentaviaButton btnKillBids_;
	private final ZentaviaButton btnKillOffers_;
	private final FlashingView flashingView_;
	private final ZentaviaLabel tradeCount_;
	private final ZentaviaToggle btnIconShowHide_;
	private final ZentaviaButton twoColumnFlip_;
}
