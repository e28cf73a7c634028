/*
 * Renders a conversation tab as a round button with the partner's initials. Beneath it sits a bar
 * shown only for the selected row, and a status icon overlaps the button's lower right corner. One
 * tab panel and its parts are built once and rebuilt per cell: button colours, bar, icon and
 * positions. The smaller and smallest font sizes shrink the button from 32 to 26, the bar from 44
 * to 32 and the button font from 1 to -2, while a null size acts like the others. setFontSize
 * reapplies these sizes and layouts, and redraw passes settings changes on.
 */
package com.zentavia.dx.client.common.chat;

import com.zentavia.client.gui.swing.settings.ChangedSettings;
import com.zentavia.client.gui.swing.settings.ISettingsModel;
import com.zentavia.client.gui.swing.widgets.ZentaviaButton;
import com.zentavia.client.gui.swing.widgets.ZentaviaLabel;
import com.zentavia.client.gui.swing.widgets.ZentaviaPanel;
import com.zentavia.client.model.obj.Conversation;
import com.zentavia.client.model.obj.User;
import com.zentavia.comm.client.FontSize;
import com.zentavia.comm.dto.Theme;

import java.awt.Component;

import javax.swing.JList;
import javax.swing.ListCellRenderer;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class TraderConversationCellRenderer implements ListCellRenderer<Conversation> {
	private Logger log_ = LoggerFactory.getLogger(this.getClass());

	/* GUI Elements*/
	private ZentaviaPanel pnlTab_;
	private ZentaviaButton button_;
	private ZentaviaPanel pnlLine_;
	private ZentaviaLabel iconAway_;
	/**
	 * Null until setFontSize is called, so the constructor always takes the default row
	 * constraints and the 44-wide bar.
	 */
	private FontSize fontSize_;

	private final String PNL_TAB_LAYOUT = "wrap 1, insets 0 0 0 0, gap 0, fillx";
	public static final String DEAFULT_TAB_ROW_CONS = "3![grow]7![]0!";

	public TraderConversationCellRenderer() {
		this.button_ = new ZentaviaButton().noBorder()
				.fontSize(2).fontName("Roboto").nonLoggable();
		final String rowCons = fontSize_!=null?
				chatConvTabRowConstraints(fontSize_): DEAFULT_TAB_ROW_CONS;

		pnlTab_ = new ZentaviaPanel().layout(PNL_TAB_LAYOUT, "", rowCons)
				.background(Theme.Color.CHAT_BG);

		this.pnlLine_ = new ZentaviaPanel().layout(pnlLineLayout(fontSize_));
		this.iconAway_ = new ZentaviaLabel().image(Theme.Icon.USER_BROKER);
	}

	@Override
	public Component getListCellRendererComponent(final JList<? extends Conversation> list,
			final Conversation conv, final int index, final boolean isSelected,
			final boolean cellHasFocus) {

		// Selection is taken from the list's selected index rather than the isSelected flag.
		final boolean isLastClicked = list.getSelectedIndex() == index;

		final User user = conv.getRecipient();
		// Initials are the first character of the first and last names; an empty name makes
		// substring throw.
		final String initial = user.getFirstName().substring(0,1)
				+ user.getLastName().substring(0,1);

		button_.text(initial)
		.foreground(Theme.Color.CONV_TEXT_FG)
		.font("Roboto Medium", chatButtonFontSize(fontSize_));

		// A new message wins over selection. In the last branch the bar keeps its previous colour,
		// but it is hidden then because only the selected row shows it.
		if(conv.hasNewMessage()) {
			button_.background(Theme.Color.HAS_NEW_MSG_BG);
			pnlLine_.background(Theme.Color.HAS_NEW_MSG_BG);
		} else if(isLastClicked) {
			button_.background(Theme.Color.BROKER_MSG_BG);
			pnlLine_.background(Theme.Color.BROKER_MSG_BG);
		} else {
			button_.background(Theme.Color.CONV_BALL_BG);
		}

		// Away is checked before offline, so a status reporting both shows the away icon.
		if(conv.getRecipientStatus().isAway()) {
			iconAway_.image(Theme.Icon.USER_AWAY);
		} else if(conv.getRecipientStatus().isOffline()) {
			iconAway_.image(Theme.Icon.USER_OFF);
		} else {
			iconAway_.image(Theme.Icon.USER_BROKER);
		}

		button_.setPainterRound(true);
		button_.size(chatButtonSize(fontSize_), chatButtonSize(fontSize_)).margin(0, 0, 0, 0);

		pnlTab_.add(button_, "align center");
		pnlLine_.setVisible(isLastClicked);

		pnlTab_.add(pnlLine_, "growx, aligny top");

		// Small font sizes pull the icon further in: 5 and 3 px instead of 2 and 2.
		final boolean isSmall = fontSize_ != null && (fontSize_.isSmaller() || fontSize_.isSmallest());
		final int xOffset = (!isSmall ? 2 : 5);
		final int yOffset = (!isSmall ? 2 : 3);

		// The icon centre sits near the button's lower right corner. For example, a 32 px button,
		// a 12 px icon and a normal size give x = 32 - 6 - 2 = 24.
		pnlTab_.add(iconAway_,"pos "+(button_.getWidth() - iconAway_.getWidth()/2 - xOffset)+" "+(button_.getHeight() - iconAway_.getHeight()/2 - yOffset));

		// Z-order 0 paints the icon above the button it overlaps.
		pnlTab_.setComponentZOrder(iconAway_, 0);
		return pnlTab_;
	}

	/**
	 * Only the bar width changes with font size; the height stays fixed at 2.
	 */
	private String pnlLineLayout(final FontSize fontSize) {
		if(fontSize == null) {
			return "wrap 1, insets 0 0 0 0, width 44!, height 2!, fillx";
		} else if(fontSize.isSmaller() || fontSize.isSmallest()) {
			return "wrap 1, insets 0 0 0 0, width 32!, height 2!, fillx";
		} else {
			return "wrap 1, insets 0 0 0 0, width 44!, height 2!, fillx";
		}
	}

	/**
	 * Callers check for null first, since this helper calls methods on fontSize directly.
	 */
	private String chatConvTabRowConstraints(final FontSize fontSize) {
		if(fontSize.isSmaller() || fontSize.isSmallest()) {
			return "[grow][]0!";
		} else {
			return DEAFULT_TAB_ROW_CONS;
		}
	}

	private int chatButtonSize(final FontSize fontSize) {
		if(fontSize == null) {
			return 32;
		} else if(fontSize.isSmaller() || fontSize.isSmallest()) {
			return 26;
		} else {
			return 32;
		}
	}

	private int chatButtonFontSize(final FontSize fontSize) {
		if(fontSize == null) {
			return 1;
		} else if(fontSize.isSmaller() || fontSize.isSmallest()) {
			return -2;
		} else {
			return 1;
		}
	}

	public void redraw(final ISettingsModel model, final ChangedSettings changedSettings) {
		pnlTab_.redraw(model, changedSettings);
		pnlLine_.redraw(model, changedSettings);
	}

	/**
	 * Reapplies every size-dependent setting built in the constructor, then revalidates so the new
	 * layout takes effect.
	 */
	public void setFontSize(final FontSize fontSize) {
		this.fontSize_ = fontSize;
		button_.size(chatButtonSize(fontSize_), chatButtonSize(fontSize_))
		.font("Roboto Medium", chatButtonFontSize(fontSize_));
		pnlTab_.layout(PNL_TAB_LAYOUT, "",
				fontSize_!=null?
						chatConvTabRowConstraints(fontSize_): DEAFULT_TAB_ROW_CONS);
		pnlLine_.layout(pnlLineLayout(fontSize_));
		pnlTab_.revalidate();
	}
}
