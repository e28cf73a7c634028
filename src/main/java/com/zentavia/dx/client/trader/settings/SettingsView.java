/*
 * Hosts the trader settings window: a title bar with a close button above a set of tabs, one for
 * each sub-view, and every sub-view is built with the shared controller. reloadTabs fills the
 * tabs; it runs on login and when the scheme or font size changes, and the block book and Excel
 * tabs appear only under conditions. applyModel, readModel and reset pass the call on to each
 * sub-view except ResetView. redraw rebuilds the GUI when the appearance settings change.
 */
package com.zentavia.dx.client.trader.settings;

import com.zentavia.client.framework.settings.AbstractSettingsView;
import com.zentavia.client.framework.settings.DxAbstractSettingsController;
import com.zentavia.client.framework.settings.PasswordView;
import com.zentavia.client.gui.swing.settings.ChangedSettings;
import com.zentavia.client.gui.swing.settings.ISettingsModel;
import com.zentavia.client.gui.swing.settings.Settings;
import com.zentavia.client.gui.swing.widgets.ZentaviaButton;
import com.zentavia.client.gui.swing.widgets.ZentaviaLabel;
import com.zentavia.client.gui.swing.widgets.ZentaviaPanel;
import com.zentavia.comm.dto.Theme;
import com.zentavia.constants.CommonProperty;
import com.zentavia.dx.settings.DxProperty;

import java.awt.event.ActionListener;

import net.miginfocom.swing.MigLayout;

public class SettingsView extends AbstractSettingsView {

	public enum Id {
		View
	}
	
	/**
	 * Public and mutable; ResetView reads it when it builds its button and label fonts.
	 */
	public static int FONT_SIZE = 2;
	public static String FONT_NAME = "Roboto";

	private static final String APPEARANCE_SETTINGS = "GENERAL";
	private static final String MARKET_SETTINGS = "MARKET";
	private static final String AUCTION_SETTINGS = "AUCTION";
	private static final String AUDIO_SETTINGS = "AUDIO";
	private static final String BLOCK_BOOK_SETTINGS = "BLOCK BOOK";
	public static final String EXCEL_SETTINGS = "EXCEL";

	private AppearanceView appearanceView_;
	private MarketView marketView_;
	private AuctionView auctionView_;
	private AudioView audioView_;
	private ResetView resetView_;
	private ExcelView excelView_;
	private BlockBookView blockBookView_;

	SettingsView(DxAbstractSettingsController controller) {
		super(controller);
		widgetId(Id.View);
		createTitlePanel();
		createGUI();
	}

	@Override
	protected MigLayout getSettingsLayout() {
		// Three columns: a fixed 100, a growing one, and a fixed 64 after a 16-pixel gap. The rows
		// are fixed at 45, 325 and 46 pixels, and hidemode 3 makes hidden components take no
		// space.
		return new MigLayout("wrap 3, ins 3 0 0 0, hidemode 3, fill", "0![100!][grow]16![64!]0!", "[45!]0![325!]0![46!]0!");
	}

	@Override
	protected void init() {
		createAllViews();
	}

	private void createAllViews() {
		appearanceView_ = new AppearanceView((SettingsController) getController());
		marketView_ = new MarketView((SettingsController)getController());
		auctionView_ = new AuctionView((SettingsController)getController());
		audioView_ = new AudioView((SettingsController)getController());
		passwordView_ = new PasswordView(getController());
		resetView_ = new ResetView((SettingsController)getController());
		// The Excel view exists only if Settings.ALLOW_EXCEL is set when the views are created.
		// Every later use checks excelView_ for null rather than the flag.
		if (Settings.ALLOW_EXCEL){
			excelView_ = new ExcelView((SettingsController) getController());
		}
		blockBookView_ = new BlockBookView((SettingsController) getController());
	}

	private void reloadTabs() {
		// Clearing first keeps repeated calls from adding tabs twice. Tabs are then added in a
		// fixed order, so BLOCK BOOK, when present, lands at index 3 after GENERAL, MARKET and
		// AUCTION.
		settings_.removeAllTabs();
		this.settings_.addSettingsTab(APPEARANCE_SETTINGS, this.appearanceView_);
		this.settings_.addSettingsTab(MARKET_SETTINGS, this.marketView_);
		this.settings_.addSettingsTab(AUCTION_SETTINGS, this.auctionView_);
		// The block book tab is added only when the groups property exists and its list is not
		// empty; a null property or an empty list skips it.
		if (getController().settings().getProperty(DxProperty.blockBookGroups) != null && !getController().settings().getListProperty(DxProperty.blockBookGroups).isEmpty()) {
			this.settings_.addSettingsTab(BLOCK_BOOK_SETTINGS, this.blockBookView_);
		}
		this.settings_.addSettingsTab(AUDIO_SETTINGS, this.audioView_);
		this.settings_.addSettingsTab("PASSWORD", this.passwordView_);
		if (this.excelView_ != null)
			this.settings_.addSettingsTab(EXCEL_SETTINGS, this.excelView_);
		this.settings_.addSettingsTab("RESET", this.resetView_);
		// Every reload moves the selection back to the first tab, GENERAL.
		this.settings_.setSelectedIndexAt(0);

	}

	private void createTitlePanel() {
		pnlTitle_ = new ZentaviaPanel().layout("wrap 2, ins 0 0 0 0, gapx 0, fillx, hidemode 3", "14![grow][30!]12!").background(Theme.Color.SETTINGS_BG);

		lblTitle_ = new ZentaviaLabel().text("Settings")
				.bold()
				.fontSize(5)
				.background(Theme.Color.SETTINGS_BG)
				.foreground(Theme.Color.FOREGROUND);
		pnlTitle_.addWidget(lblTitle_, "grow, aligny top, height 34!");

		ZentaviaButton close = new ZentaviaButton().name("Settings Close Button")
				.image(Theme.Icon.CLOSE)
				.listener((ActionListener) e -> getController().closeView())
				.undecorated();

		pnlTitle_.addWidget(close, "align right");
	}

	@Override
	public void applyModel() {
		this.appearanceView_.registerModel();
		this.marketView_.registerModel();
		this.auctionView_.registerModel();
		this.audioView_.registerModel();
		if (this.excelView_ != null)
			this.excelView_.registerModel();
		this.blockBookView_.registerModel();
		this.passwordView_.registerModel();
	}

	@Override
	public void readModel() throws Exception {
		// An exception from any sub-view stops the remaining updates and goes on to the caller.
		this.appearanceView_.updateModel();
		this.marketView_.updateModel();
		this.auctionView_.updateModel();
		this.audioView_.updateModel();
		if (this.excelView_ != null)
			this.excelView_.updateModel();
		this.blockBookView_.updateModel();
		this.passwordView_.updateModel();
	}

	void goToTab(String tabName) {
		this.settings_.selectTab(tabName);
	}

	@Override
	public void loggedIn() {
		// The tabs depend on the settings present at login, such as the block book groups, so they
		// are rebuilt on each login.
		reloadTabs();
	}

	void setLastUsedPassword(String password) {
		this.passwordView_.setLastUsedPassword(password);
	}
	@Override
	public void loggedOut() {
		this.passwordView_.reset();
	}

	@Override
	public void updatedProperties() {

	}

	@Override
	public void reset() {
		this.appearanceView_.reset();
		this.marketView_.reset();
		this.auctionView_.reset();
		this.audioView_.reset();
		if (this.excelView_ != null)
			this.excelView_.reset();
		this.blockBookView_.reset();
		this.passwordView_.reset();
	}

	@Override
	public void close() {
		this.appearanceView_.close();
	}

	@Override
	public void redraw(ISettingsModel model, ChangedSettings changedSettings) {
		super.redraw(model, changedSettings);
		audioView_.redraw(model, changedSettings);
		// A scheme or font size change rebuilds the whole GUI and the tab list, then redraws the
		// window border. The audio view is redrawn on every call.
		if (changedSettings.contains(CommonProperty.scheme)
			|| changedSettings.contains(DxProperty.fontSize)) {
			createGUI();
			reloadTabs();
			getController().getWindow().redrawBorderBg();
		}
		if (changedSettings.contains(DxProperty.blockBookGroups)) {
			// Removing before adding keeps only one BLOCK BOOK tab, and adding it at index 3
			// places it after AUCTION, as reloadTabs does. With a null property or an empty list,
			// the tab is only removed.
			if (model.getProperty(DxProperty.blockBookGroups) != null && !getController().settings().getListProperty(DxProperty.blockBookGroups).isEmpty()) {
				this.settings_.removeTab(BLOCK_BOOK_SETTINGS);
				this.settings_.addSettingsTab(BLOCK_BOOK_SETTINGS, this.blockBookView_, 3);
			} else {
				this.settings_.removeTab(BLOCK_BOOK_SETTINGS);
			}
		}

	}

	@Override
	public void showError(String error) {

	}

}
