/*
 * Builds the header bar of the main trader screen, holding a markets toggle, a title, username and
 * environment labels, an auction notification panel, an optional Excel button, and chat, menu,
 * minimize and close controls. init sets the layout first, creates the widgets and then adds them
 * in the same order as the layout's columns. Auction and countdown calls from the screen update
 * the notification panel and refreshTitle, which hides the username and environment labels when
 * shorten finds space tight. redraw reapplies the fonts, username and chat visibility after
 * settings change, and it uses the last auction stored in existingAuction_.
 */
package com.zentavia.dx.client.trader.screen;

import com.zentavia.client.auction.AuctionMode;
import com.zentavia.client.events.ClientEvent;
import com.zentavia.client.gui.swing.settings.ChangedSettings;
import com.zentavia.client.gui.swing.settings.ISettingsModel;
import com.zentavia.client.gui.swing.settings.Settings;
import com.zentavia.client.gui.swing.widgets.ZentaviaButton;
import com.zentavia.client.gui.swing.widgets.ZentaviaLabel;
import com.zentavia.client.model.obj.Auction;
import com.zentavia.client.model.obj.CountDownTimer;
import com.zentavia.comm.client.FontSize;
import com.zentavia.comm.dto.Theme;
import com.zentavia.dx.client.names.TraderControllerName;
import com.zentavia.dx.client.trader.FontSetting;
import com.zentavia.dx.client.trader.auction.AuctionController;
import com.zentavia.dx.client.trader.auction.notification.AuctionNotificationPanel;
import com.zentavia.dx.client.trader.screen.header.MarketHeader;
import com.zentavia.dx.client.trader.screen.menu.ScreenHeaderMenu;
import com.zentavia.dx.settings.DxProperty;

import java.awt.Component;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowEvent;

import javax.swing.JFrame;

class ScreenHotBarPanel extends MarketHeader {
	private ZentaviaButton markets_;
	private ZentaviaLabel username_;
	private ZentaviaLabel environment_;
	private AuctionNotificationPanel auctionNotificationPanel_;
	private ZentaviaButton chat_;
	private final AuctionController auctionController_;
	private ZentaviaLabel minimize_;
	/**
	 * Last auction received through onCurrentAuction or onAuctionUpdateEvent; shouldRefresh and
	 * redraw compare against it.
	 */
	private Auction existingAuction_;
	private ZentaviaButton excel_;

	ScreenHotBarPanel(ScreenController controller, AuctionController auctionController) {
		super(controller);
		auctionController_ = auctionController;
	}

	protected void init() {
		// The layout depends on the font size and must be set before the widgets are added.
		FontSize fontSize = (FontSize) getController().settings().getEnumProperty(DxProperty.fontSize);
		setLayout(fontSize); 

		markets_ = new ZentaviaButton().name("Available Markets Button").undecorated().
				listener((ActionListener) e -> {getController().toggleWindow(TraderControllerName.Markets.name(), null);}).image(Theme.Icon.MENU);
		title_ = new ZentaviaLabel().text("Example Trader").foreground(Theme.Color.HEADER_FOREGROUND);
		title_.fontName("Open Sans").fontSize(FontSetting.headerFontSize(fontSize)).bold();
		username_ = new ZentaviaLabel().fontName("Open Sans").fontSize(3).foreground(Theme.Color.HEADER_FOREGROUND);
		environment_ = new ZentaviaLabel().fontName("Open Sans").fontSize(3).foreground(Theme.Color.HEADER_FOREGROUND).text(Settings.appendEnvironment(""));

		auctionNotificationPanel_ = new AuctionNotificationPanel(AuctionMode.TraderSmall, getController());
		chat_ = new ZentaviaButton().name("Chat Button").image(Theme.Icon.CHAT_OFF).background(Theme.Color.CHAT_BACKGROUND).foreground(Theme.Color.MENU_FOREGROUND).fontSize(FontSetting.sizeLabel(fontSize)).conceal();
		chat_.listener((ActionListener) e -> ((ScreenController)getController()).openChat());
		// The click passes the current excelActivate setting, so the controller either changes the
		// Excel state or opens the settings tab.
		excel_ = new ZentaviaButton().name("Excel Button").image(Theme.Icon.EXCEL_DISABLED).foreground(Theme.Color.FOREGROUND).background(Theme.Color.BACKGROUND).listener(new MouseAdapter() {
					public void mouseClicked(MouseEvent e) {
						((ScreenController)getController()).changeExcelState(getController().settings().getBooleanProperty(DxProperty.excelActivate));
					};
				});
		initMenu();
		menuButton_.background(Theme.Color.BACKGROUND).name("Main Screen Menu Button");
		menu_ = (ScreenHeaderMenu)(new ScreenHeaderMenu(getController()).undecorated().hideOnFocusLost());
		minimize_ = new ZentaviaLabel().name("Main Screen Minimize Button").image(Theme.Icon.MINIMIZE).listener(new MouseAdapter() {
			@Override
			public void mouseReleased(MouseEvent e) {
				getWindow().setState(JFrame.ICONIFIED);
			}
		});
		close_ = new ZentaviaLabel().name("Main Screen Close button").image(Theme.Icon.CLOSE).listener(new MouseAdapter() {
			@Override
			public void mouseReleased(MouseEvent e) {
				// A WINDOW_CLOSING event is dispatched so the window's own close handling and
				// listeners run.
				getWindow().dispatchEvent(new WindowEvent(getWindow(), WindowEvent.WINDOW_CLOSING));
			}
		});

		addWidgets();
	}

	@Override
	protected void setLayout(FontSize fontSize) {
		String colConstraints;
		// The Excel build has one more column than the other (10 against 9), matching the optional
		// excel_ widget in addWidgets; the fourth column, holding the environment label, grows and
		// pushes later widgets right.
		if (Settings.ALLOW_EXCEL) colConstraints = "9![]12![]7![]7![grow]0![]8![]12![]4![]6![]16[]8!";
		else colConstraints = "9![]12![]7![]7![grow]0![]14![]4![]6![]16[]8!";

		// hidemode 3 makes concealed widgets such as username_ and environment_ give up their
		// space, and the single row is 21 pixels high.
		layout("ins 0, hidemode 3, fill", colConstraints, "1![21!]10!");
	}

	private void addWidgets() {
		addWidget(markets_, "aligny bottom");
		addWidget(title_, "aligny center");
		addWidget(username_, "aligny center, alignx left");
		addWidget(environment_, "aligny center, alignx left");
		add(auctionNotificationPanel_.getPanel(), "aligny center, alignx right");
		if (Settings.ALLOW_EXCEL) addWidget(excel_, "aligny center");
		addWidget(chat_);
		addWidget(menuButton_, "aligny center");
		addWidget(minimize_, "aligny center");
		addWidget(close_, "aligny center");
	}
	
	private boolean shorten(Auction auction) {
		FontSize fontSize = (FontSize) getController().settings().getEnumProperty(DxProperty.fontSize);
		// The value is unboxed to int, so it relies on ScreenController having stored a default
		// table count.
		final int tableCount = getController().settings().getIntegerProperty(DxProperty.tableCount+"."+TraderControllerName.Screen.name());
		// Shortening applies only with two tables, a small, smaller or smallest font, and an
		// auction that is announced, in preview or open; a null auction never shortens.
		if ( tableCount == 2 && (fontSize.isSmall() || fontSize.isSmaller() || fontSize.isSmallest()) )
			if (auction != null)
				return auction.getState().isAnnounced() || auction.getState().isPreview() || auction.getState().isOpen();
		return false;
	}
	
	void onCurrentAuction(Auction auction) {
		// The current auction only updates the title, not the notification panel.
		existingAuction_ = auction;
		refreshTitle(auction);
	}
	
	public void onAuctionUpdateEvent(Auction auc) {
		existingAuction_ = auc;
		refreshTitle(auc);
		auctionNotificationPanel_.onAuctionUpdateEvent(auc, shorten(auc));
	}
	
	public void onCountDownTimerEvent(CountDownTimer cdt) {
		auctionNotificationPanel_.onCountDownTimerEvent(cdt, shorten(cdt.getAuction()));
		// The title refresh is skipped when the countdown belongs to the stored auction in an
		// unchanged state; existingAuction_ itself is not updated here.
		if (shouldRefresh(cdt.getAuction())) 
			refreshTitle(cdt.getAuction());
	}
	
	private boolean shouldRefresh(Auction auction) {
		// A null on either side always triggers a refresh.
		if (existingAuction_==null || auction == null) 
			return true;
		if (auction.getId() != existingAuction_.getId() )
			return true;
		return auction.getState() != existingAuction_.getState(); 	
	}
	
	@Override
	public Component[] getMovableSection() {
		// Only the panel, title, username and notification panel are returned, and the buttons are
		// left out.
		return new Component[]{this, title_, username_, auctionNotificationPanel_.getPanel()};
	}
	
	@Override
	public void redraw(ISettingsModel model, ChangedSettings changedSettings) {
		super.redraw(model, changedSettings);
		username_.text("("+auctionController_.settings().getMyUsername()+")");
		auctionController_.redraw(model, changedSettings);
		auctionNotificationPanel_.redraw(model, changedSettings);
		
		FontSize fontSizeNew = (FontSize) getController().settings().getEnumProperty(DxProperty.fontSize);
		title_.fontName("Open Sans").fontSize(FontSetting.headerFontSize(fontSizeNew)).bold();
		String name = TraderControllerName.Screen.name();
		
		// Only font size and the screen table count feed shorten, so only changes to them refresh
		// the title.
		if (changedSettings.contains(DxProperty.fontSize) || changedSettings.contains(DxProperty.tableCount+"."+name))
			refreshTitle(existingAuction_);
		// The chat button starts concealed in init and becomes visible only through the chat
		// setting.
		if (changedSettings.contains(DxProperty.chat))
			chat_.display(model.getBooleanProperty(DxProperty.chat));
	}

	private void refreshTitle(Auction auction) {
		FontSize fontSizeNew = (FontSize) getController().settings().getEnumProperty(DxProperty.fontSize);
		title_.fontName("Open Sans").fontSize(FontSetting.headerFontSize(fontSizeNew)).bold();
		username_.text("("+auctionController_.settings().getMyUsername()+")");
		
		// Concealing both labels frees their layout columns under hidemode 3.
		if (shorten(auction)) {
			username_.conceal();
			environment_.conceal();
		} else {
			username_.display();
			environment_.display();
		}
		
	}

	void updateChatIcon(boolean hasNewMessage) {
		if (hasNewMessage) {
			chat_.image(Theme.Icon.CHAT_ON);
		} else 
			chat_.image(Theme.Icon.CHAT_OFF);
	}

	/**
	 * Actions other than the four Excel actions leave the icon unchanged.
	 */
	void updateExcelIcon(ClientEvent.Action excelAction) {
		if (excelAction == ClientEvent.Action.EXCEL_START) {
			excel_.image(Theme.Icon.EXCEL_RUNNING);
		} else if (excelAction == ClientEvent.Action.EXCEL_PAUSE) {
			excel_.image(Theme.Icon.EXCEL_PAUSED);
		} else if (excelAction == ClientEvent.Action.EXCEL_ERROR) {
			excel_.image(Theme.Icon.EXCEL_ERROR);
		} else if (excelAction == ClientEvent.Action.EXCEL_STOP) {
			excel_.image(Theme.Icon.EXCEL_DISABLED);
		} 
	}
	
	@Override
	public void close() {
		// The notification panel is closed before the inherited close runs.
		auctionNotificationPanel_.close();
		super.close();
	}
}
