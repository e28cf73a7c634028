/*
 * Shows an auction's state and countdown in a rounded Swing panel with a small or a large layout,
 * chosen by the mode. Countdown ticks come in through onCountDownTimerEvent and auction changes
 * through onAuctionUpdateEvent. Each builds label text with AuctionTimerMessage, then recolours
 * the labels, the icon and the panel background. The handlers share the last auction received, the
 * current texts and the visible flag. Requests to open or close the auction view go to whichever
 * controller the constructor was given.
 */
package com.zentavia.dx.client.trader.auction.notification;

import com.zentavia.client.auction.AuctionMode;
import com.zentavia.client.events.ClientRequest;
import com.zentavia.client.gui.MyProfile;
import com.zentavia.client.gui.swing.settings.ChangedSettings;
import com.zentavia.client.gui.swing.settings.ISettingsModel;
import com.zentavia.client.gui.swing.widgets.ZentaviaButton;
import com.zentavia.client.gui.swing.widgets.ZentaviaLabel;
import com.zentavia.client.gui.swing.widgets.ZentaviaRoundedPanel;
import com.zentavia.client.model.AuctionManager;
import com.zentavia.client.model.obj.Auction;
import com.zentavia.client.model.obj.CountDownTimer;
import com.zentavia.comm.client.FontSize;
import com.zentavia.comm.dto.Colors;
import com.zentavia.comm.dto.Theme;
import com.zentavia.dx.client.names.TraderControllerName;
import com.zentavia.dx.client.trader.FontSetting;
import com.zentavia.dx.client.trader.FontSizeDialog;
import com.zentavia.dx.client.trader.auction.AuctionController;
import com.zentavia.dx.client.trader.menu.MenuController;
import com.zentavia.dx.client.trader.screen.entries.EntriesController;
import com.zentavia.dx.client.trader.screen.header.MarketHeader;
import com.zentavia.dx.settings.DxProperty;
import com.zentavia.htx.common.dto.AuctionState;

import java.awt.Component;
import java.awt.Point;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.ImageIcon;
import javax.swing.SwingConstants;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class AuctionNotificationPanel {

	private Logger log_ = LoggerFactory.getLogger(getClass());
	private AuctionMode mode_;
	/**
	 * The last auction received from a timer or update event; close resets it to null.
	 */
	private Auction auction_;
	private String txtAuction_;
	private String txtTime_;
	/**
	 * When false, timer events are ignored and open requests are only logged.
	 */
	private boolean visible_ = true;

	/**
	 * The constructor used sets exactly one of these three controllers; sendClientRequest uses the
	 * first that is non-null.
	 */
	private AuctionController auctionController_;
	private MenuController menuController_;
	private EntriesController entriesController_;
	protected ZentaviaRoundedPanel panel_;
	private ZentaviaLabel lblAuction_;
	private ZentaviaLabel lblAuctionName_;
	private ZentaviaLabel lblTime_;
	private ZentaviaButton btnIcon_;
	private ZentaviaButton btnClose_;
	private ZentaviaLabel lblFontSize_;

	private FontSizeDialog fontSizeDialog_;

	public AuctionNotificationPanel(AuctionMode mode, EntriesController entriesController) {
		mode_ = mode;
		entriesController_ = entriesController;
		initPanel();
	}

	public AuctionNotificationPanel(AuctionMode mode, MenuController menuController) {
		mode_ = mode;
		menuController_ = menuController;
		initPanel();
	}

	public AuctionNotificationPanel(AuctionMode mode, AuctionController auctionController) {
		mode_ = mode;
		auctionController_ = auctionController;
		initPanel();
	}

	/**
	 * Runs after mode_ and the controller are set, because widget creation and listener setup read
	 * them. The widgets must exist before createGUI adds them to the panel.
	 */
	private void initPanel() {
		txtAuction_ = "";
		txtTime_ = "";
		log_.debug("mode=" + mode_);

		initPanelAndPainter();
		createGUIItems();
		createGUI(txtAuction_, txtTime_, Colors.get(Theme.Icon.AUCTION));
	}

	public void onCountDownTimerEvent(CountDownTimer timer, boolean shortMode) {
		Auction auction = timer.getAuction();
		// The auction is stored before the visibility check, so getAuction reflects the latest
		// auction even while the panel is hidden.
		auction_ = auction;
		if (auction == null || auction.getState() == null || !visible_) {
			return;
		}
		txtAuction_ = AuctionTimerMessage.getStateMessage(timer.getAuction(), timer.getTimeLeft(), mode_, shortMode);
		// In TraderSmall mode an Open auction shows only the time, with no state text.
		if (mode_ == AuctionMode.TraderSmall && auction.getState() == AuctionState.Open) {
			txtAuction_ = "";//to not see that label if a new auction is opened
		}

		if (auction_ != null) {
			txtTime_ = AuctionTimerMessage.getTimeMessage(timer, mode_, auction_.getState(), shortMode);
			updateMessagePanel(timer, txtAuction_, txtTime_, auction.getState());
		}
	}

	/**
	 * Only TraderSmall panels that hold a non-null controller get click handlers.
	 */
	private boolean shouldAddListener() {
		if (mode_ == AuctionMode.TraderSmall) {
			if (auctionController_ != null || menuController_ != null || entriesController_ != null) {
				return true;
			}
		}
		return false;
	}

	private void openAuctionPanel() {
		if (visible_) {
			ClientRequest cr = new ClientRequest(ClientRequest.Action.OPEN_VIEW, TraderControllerName.Auction.toString(), true);
			sendClientRequest(cr);
		} else {
			log_.info("Someone has tried to open Auction window when it is Disabled!");
		}
	}

	private void closeAuctionWindow() {
		sendClientRequest(new ClientRequest(ClientRequest.Action.CLOSE_VIEW, TraderControllerName.Auction.toString(), false));
	}

	/**
	 * The priority order is auction, then menu, then entries controller; with none set, the
	 * request is dropped.
	 */
	private void sendClientRequest(ClientRequest cr) {
		if (auctionController_ != null) {
			auctionController_.send(cr);
		} else if (menuController_ != null) {
			menuController_.send(cr);
		} else if (entriesController_ != null) {
			entriesController_.send(cr);
		}
	}

	/**
	 * Only terminal states change the display here; other states are left to timer events.
	 * timeLeft is passed as null because no countdown applies.
	 */
	public void onAuctionUpdateEvent(Auction auction, boolean shortMode) {
		auction_ = auction;
		if (AuctionManager.inOneOf(auction, AuctionState.Cancelled, AuctionState.Closed, AuctionState.Matched, AuctionState.Finished)) {
			txtTime_ = "";
			txtAuction_ = AuctionTimerMessage.getStateMessage(auction, null, mode_, shortMode);

			updateByAuction(txtAuction_, txtTime_, auction.getState());
		}
	}

	public void setVisible(boolean visible) {
		visible_ = visible;
	}

	public Auction getAuction() {
		if (auction_ == null || auction_.getState() == null) {
			return null;
		}
		// An auction that is cancelled, over or closed counts as no auction, so callers get null
		// rather than a stale one. An auction without a state also counts as no auction.
		return (auction_.getState().isCancelled() || auction_.getState().isOver() || auction_.getState().isClosed()) ? null : auction_;
	}

	/**
	 * btnIcon_ exists only in small mode, hence the null check.
	 */
	private void clearFields() {
		panel_.background(Theme.Color.BACKGROUND);
		lblTime_.text("");
		lblAuction_.text("");
		if (btnIcon_ != null) {
			btnIcon_.image(Theme.Icon.AUCTION);
			btnIcon_.background(Theme.Color.BACKGROUND);
		}
	}

	/**
	 * Only a panel built with an AuctionController also closes the auction view.
	 */
	public void close() {
		clearFields();
		if (auctionController_ != null) {
			auctionController_.closeView();
		}
		auction_ = null;//resets last received auction, so next creation should get real auction status
	}

	/**
	 * Create the notification panel
	 */
	private void initPanelAndPainter() {
		panel_ = null;

		// The small layout has three columns in a fixed 24-pixel row. The large layout fills its
		// space with a 40-pixel row. Both wrap after three components, and createGUI adds widgets
		// in that column order.
		if (mode_.isSmall()) {
			panel_ = new ZentaviaRoundedPanel(Theme.Color.CHAT_BACKGROUND, Theme.Color.CHAT_BACKGROUND).layout("wrap 3, gap 0, ins 0 3 0 3", "5![][][]", "[24!]")
					.background(Theme.Color.BACKGROUND);
		} else {
			panel_ = new ZentaviaRoundedPanel(Theme.Color.CHAT_BACKGROUND, Theme.Color.CHAT_BACKGROUND).layout("wrap 3, gap 0, ins 0 6 0 0, fill", "5![][]27![18!]7!", "[40]")
					.background(Theme.Color.BACKGROUND);
		}
		panel_.verticalMargin(2, 1);
	}

	private void createGUIItems() {

		// Small mode builds the icon button and no name, close or font-size widgets, so those stay
		// null; large mode leaves btnIcon_ null.
		if (mode_.isSmall()) {
			lblAuction_ = new ZentaviaLabel().text("No Auction").fontSize(2).foreground(Theme.Color.FOREGROUND).rightAlign();
			lblTime_ = new ZentaviaLabel().fontSize(2).foreground(Theme.Color.FOREGROUND);
			btnIcon_ = new ZentaviaButton().fontSize(2).undecorated().name("Auction Button");

			addMouseListener();
		} else {
			// At construction auction_ is still null, so getAuction returns null and the name
			// label starts empty.
			String auctionName = AuctionTimerMessage.getAuctionGroupLabel(getAuction());
			lblAuctionName_ = new ZentaviaLabel().text(auctionName).bold().fontSize(5).foreground(Theme.Color.AUCTION_NAME_FG);
			lblAuctionName_.setHorizontalAlignment(SwingConstants.LEFT);
			lblAuction_ = new ZentaviaLabel().text("No Auction").fontSize(5).foreground(Theme.Color.FOREGROUND).rightAlign();
			lblTime_ = new ZentaviaLabel().bold().fontSize(5).foreground(Theme.Color.FOREGROUND);

			btnClose_ = new ZentaviaButton().image(Theme.Icon.CLOSE).listener((ActionListener) e -> {
				close();
			}).undecorated().name("Auction Close Button");

			lblFontSize_ = new ZentaviaLabel().image(Theme.Icon.FONT_SIZE).widgetId(MarketHeader.Id.FonSize).listener(new MouseAdapter() {
				@Override
				public void mouseReleased(MouseEvent e) {
					popupFontSize();
				}
			});
		}

	}

	/**
	 * The auction label and the icon toggle the notice through clickedBtnAuction, while the time
	 * label opens the auction view directly.
	 */
	private void addMouseListener() {
		if (shouldAddListener()) {
			lblAuction_.addMouseListener(new MouseAdapter() {
				@Override
				public void mousePressed(MouseEvent e) {
					clickedBtnAuction();
				}
			});
			btnIcon_.addMouseListener(new MouseAdapter() {
				@Override
				public void mousePressed(MouseEvent e) {
					clickedBtnAuction();
				}
			});
			lblTime_.addMouseListener(new MouseAdapter() {
				@Override
				public void mousePressed(MouseEvent e) {
					openAuctionPanel();
				}
			});
		}
	}

	/**
	 * The dialog is created once and reused. It relies on auctionController_, and lblFontSize_
	 * exists only in large mode.
	 */
	private void popupFontSize() {
		if (fontSizeDialog_ == null) {
			fontSizeDialog_ = new FontSizeDialog(auctionController_.getWindow(), auctionController_);
		}
		fontSizeDialog_.showDialog();
		Point location = lblFontSize_.getLocationOnScreen();
		String fontSize = auctionController_.settings().getStringProperty(DxProperty.viewFontSize + "." + auctionController_.getName());
		// The dialog sits 5 pixels below the label and shifts 30 pixels left for the two smallest
		// font sizes, or 40 pixels for the others.
		if (fontSize.equals(FontSize.smallest.name()) || fontSize.equals(FontSize.smaller.name())) {
			location.translate(-30, lblFontSize_.getHeight() + 5);
		} else {
			location.translate(-40, lblFontSize_.getHeight() + 5);
		}
		fontSizeDialog_.setLocation(location);
	}

	/**
	 * Clears the "no auction" notice, or opens the auction view if there is a running auction,
	 * otherwise shows a "no auction" notice and closes the auction view.
	 */
	private void clickedBtnAuction() {
		// The comparison trims and ignores case, so the "  No auction" text set below also
		// matches. A first click with no auction shows the notice, and a second click clears it.
		// "auction cancelled" from getStateMessage matches too.
		if (lblAuction_.getText().trim().equalsIgnoreCase("No Auction") || lblAuction_.getText().trim().equalsIgnoreCase("Auction cancelled")) {
			lblAuction_.setText("");
			btnIcon_.image(Theme.Icon.AUCTION);
			changeBackground(Theme.Color.BACKGROUND);
		} else if (MyProfile.getInstance().canAuction()) {
			if (getAuction() == null) {
				lblAuction_.text("  No auction");
				lblTime_.text("");
				lblAuction_.foreground(Theme.Color.FOREGROUND);
				lblAuction_.background(Theme.Color.NO_AUCTION_BG);
				btnIcon_.image(Theme.Icon.AUCTION_ACTIVE);
				changeBackground(Theme.Color.NO_AUCTION_BG);
				closeAuctionWindow();
			} else {
				openAuctionPanel();
			}
		}
	}

	public ZentaviaRoundedPanel getPanel() {
		return panel_;
	}

	private void createGUI(String info, String time, ImageIcon icon) {
		log_.debug("mode=" + mode_ + ", info=" + info + ", time=" + time + ", icon=" + icon);

		// Empty text is replaced by a single space.
		lblAuction_.text(info.isEmpty() ? " " : info);
		lblTime_.text(time.isEmpty() ? " " : time);

		// Large mode puts name, font-size and close widgets in the first row, then places the
		// auction and time labels at absolute percentage positions.
		if (mode_.isLarge()) {
			panel_.add(lblAuctionName_, "alignx left");
			panel_.add(lblFontSize_, "alignx right");
			panel_.add(btnClose_, "alignx right");
			panel_.add(lblAuction_, "pos 35% 0% 50% 100%");// x: from 35% to 50%, y:fill
			panel_.add(lblTime_, "pos 50% 0% 65% 100%");// x: from 50 to 65%, y:fill
			panel_.background(Theme.Color.BACKGROUND);
		} else {
			panel_.add(lblAuction_, "alignx right");
			panel_.add(lblTime_, "alignx left, ");
			panel_.add(btnIcon_, "alignx right, gapx 6 4");
		}

		// At construction both strings are empty, so this always resets the icon and background.
		if (info.isEmpty() || time.isEmpty()) {
			cleanMessagePanel();
		}
	}

	private void cleanMessagePanel() {
		if (mode_.isSmall()) {
			btnIcon_.image(Theme.Icon.AUCTION);
		}
		changeBackground(Theme.Color.BACKGROUND);
	}

	public void handleAuctionUpdate(Auction auction) {
		// States other than closed leave the colours unchanged.
		if (auction.getState().isClosed()) {
			lblTime_.background(Theme.Color.BACKGROUND);
			lblTime_.foreground(Theme.Color.FOREGROUND);
			lblAuction_.foreground(Theme.Color.FOREGROUND);
			lblAuction_.background(Theme.Color.BACKGROUND);
		}
	}

	/**
	 * For closed or over states only the icon and background are reset; the label texts stay as
	 * they were.
	 */
	private void updateMessagePanel(CountDownTimer timer, String auction, String time, AuctionState auctionState) {
		if (auctionState.isClosed() || auctionState.isOver()) {
			cleanMessagePanel();
		} else {
			log_.debug("updateMessagePanel: auction=" + auction + ", time=" + time + ", auctionState=" + auctionState + ", mode_=" + mode_);

			lblAuction_.text(auction.isEmpty() ? " " : "    " + auction);

			boolean countdownSecInterval = false;
			//repaint depends on time interval
			if (mode_.isSmall()) {
				lblTime_.text(" " + time);
				setIcon(auctionState);
				lblAuction_.foreground(Theme.Color.AUCTION_INFO_FG);
				lblTime_.foreground(Theme.Color.AUCTION_INFO_FG);
				lblAuction_.background(Theme.Color.AUCTION_ACTIVE_BG);
				lblTime_.background(Theme.Color.AUCTION_ACTIVE_BG);
				btnIcon_.background(Theme.Color.AUCTION_ACTIVE_BG);
			} else {
				lblTime_.text(" " + time + "    ");
				String auctionName = AuctionTimerMessage.getAuctionGroupLabel(getAuction());
				lblAuctionName_.setText(auctionName);
				// In large mode more than 90 seconds left gives normal colours; for example 91 is
				// plain. At 90 or less with an Open auction the labels are highlighted. With 90 or
				// less and any other state the colours are left unchanged.
				if (timer != null && timer.getTimeLeft() != null && timer.getTimeLeft() > 90) {
					lblAuction_.foreground(Theme.Color.FOREGROUND);
					lblAuction_.background(Theme.Color.BACKGROUND);
					lblTime_.foreground(Theme.Color.FOREGROUND);
					lblTime_.background(Theme.Color.BACKGROUND);
					lblAuctionName_.foreground(Theme.Color.AUCTION_NAME_FG);
					lblAuctionName_.background(Theme.Color.BACKGROUND);
				} else if (auctionState.isOpen()) {
					// This flag keeps setPainterBg from resetting panel_.background on highlighted
					// ticks.
					countdownSecInterval = true;
					lblAuction_.foreground(Theme.Color.AUCTION_INFO_FG);
					lblTime_.foreground(Theme.Color.AUCTION_INFO_FG);
					lblAuction_.background(Theme.Color.AUCTION_ACTIVE_BG);
					lblTime_.background(Theme.Color.AUCTION_ACTIVE_BG);
					lblAuctionName_.foreground(Theme.Color.AUCTION_NAME_FG);
					lblAuctionName_.background(Theme.Color.BACKGROUND);
				}
			}

			setPainterBg(auctionState, countdownSecInterval);
		}

	}

	/**
	 * The active icon is used for Announced, Open and Preview; all other states get the plain
	 * icon.
	 */
	private void setIcon(AuctionState auctionState) {
		if (auctionState == AuctionState.Announced || auctionState == AuctionState.Open || auctionState == AuctionState.Preview) {
			btnIcon_.image(Theme.Icon.AUCTION_ACTIVE);
		} else {
			btnIcon_.image(Theme.Icon.AUCTION);
		}
	}

	//may come from update panel at second interval or on change event
	private void setPainterBg(AuctionState auctionState, boolean countdownSecInterval) {
		// Large mode always paints the panel fill and border with the base background; the flag
		// only skips the panel_.background call.
		if (mode_.isLarge()) {
			if (!countdownSecInterval) {
				panel_.background(Theme.Color.BACKGROUND);
			}
			panel_.setPanelBg(Colors.get(Theme.Color.BACKGROUND));
			panel_.setBorderColor(Colors.get(Theme.Color.BACKGROUND));
		} else { // small
			// getAuction is null for a missing, stateless, cancelled, over or closed auction, so
			// those cases get the plain background first.
			if (getAuction() == null) {
				changeBackground(Theme.Color.BACKGROUND);
			} else if (auctionState == null) {
				changeBackground(Theme.Color.AUCTION_MESSAGE_BG);
			} else if (auctionState.isClosed() || auctionState.isOver()) {
				changeBackground(Theme.Color.BACKGROUND);
			} else if (auctionState == AuctionState.Announced || auctionState == AuctionState.Preview || auctionState == AuctionState.Open) {
				changeBackground(Theme.Color.AUCTION_ACTIVE_BG);
			} else {
				changeBackground(Theme.Color.AUCTION_MESSAGE_BG);
			}
		}
	}

	/**
	 * The rounded panel's fill and border get the same colour so the border does not show.
	 */
	private void changeBackground(Theme.Color newBg) {
		panel_.setPanelBg(Colors.get(newBg));
		panel_.setBorderColor(Colors.get(newBg));

		if (btnIcon_ != null) {
			btnIcon_.setBackground(newBg);
		}
	}

	//just from received event
	private void updateByAuction(String auction, String time, AuctionState auctionState) {
		log_.debug("updateByAuction: auction=" + auction + ", time=" + time + ", auctionState=" + auctionState);
		lblTime_.text(time);

		if (auctionState.isCancelled() || auctionState.isClosed() || auctionState.isOver()) {
			cleanMessagePanel();
			// Small mode clears both texts and returns early, so setPainterBg is skipped.
			if (mode_.isSmall()) {
				lblAuction_.text("");
				lblTime_.text("");
				return;
			} else {
				//large
				lblAuctionName_.background(Theme.Color.BACKGROUND);
				lblAuctionName_.foreground(Theme.Color.AUCTION_NAME_FG);

				lblAuction_.background(Theme.Color.BUTTON_OFF_BACKGROUND);
				lblAuction_.foreground(Theme.Color.BUTTON_ON_FG);

				btnClose_.background(Theme.Color.BACKGROUND);
				panel_.background(Theme.Color.BACKGROUND);

				// Pads the message with six spaces on each side.
				auction = "      " + auction + "      ";
			}
		}
		if (mode_.isSmall()) {
			setIcon(auctionState);
			btnIcon_.background(Theme.Color.AUCTION_INFO_FG);
		}

		lblAuction_.text(auction);

		setPainterBg(auctionState, false);
	}

	public void redraw(ISettingsModel model, ChangedSettings changedSettings) {
		// Passing true keeps a large panel's background call from running on settings changes.
		setPainterBg(auction_ != null ? auction_.getState() : null, true);

		// Only panels built with an AuctionController follow the font-size setting. An empty value
		// returns before the dialog is redrawn, and a name that is not a FontSize constant makes
		// valueOf throw.
		if (auctionController_ != null && changedSettings.contains(DxProperty.viewFontSize + "." + auctionController_.getName())) {
			String fontSize = model.getStringProperty(DxProperty.viewFontSize + "." + auctionController_.getName());
			if (fontSize.isEmpty()) {
				return;
			}

			setFontSize(FontSize.valueOf(fontSize));
		}

		if (fontSizeDialog_ != null) {
			fontSizeDialog_.redraw(model, changedSettings);
		}
	}

	private void setFontSize(FontSize fontSize) {
		// Small mode keeps its fixed font sizes.
		if (!mode_.isSmall()) {
			lblAuctionName_.fontSize(FontSetting.size(fontSize));
			lblTime_.fontSize(FontSetting.size(fontSize));
			lblAuction_.fontSize(FontSetting.size(fontSize));
		}
	}

	public Component[] getMovableItems() {
		// In small mode the name-label entry is null.
		return new Component[] { panel_, lblAuctionName_, lblAuction_, lblTime_ };
	}


}
