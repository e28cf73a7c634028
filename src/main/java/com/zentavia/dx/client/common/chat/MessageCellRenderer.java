/*
 * Renders one chat message as a list row: a wrapped text bubble, with its border tinted like its
 * background, above a timestamp. Own messages align right and others left. One row panel and its
 * two labels are built once and reused for every cell, so each call recolours them, sets their
 * text and width, and re-adds them before returning the panel. redraw passes settings changes to
 * these components, and setMessageFontSize changes both fonts, keeping the time three below the
 * message size.
 */
package com.zentavia.dx.client.common.chat;

import com.zentavia.client.gui.laf.MessageBubbleBorder;
import com.zentavia.client.gui.swing.settings.ChangedSettings;
import com.zentavia.client.gui.swing.settings.ISettingsModel;
import com.zentavia.client.gui.swing.widgets.ZentaviaLabel;
import com.zentavia.client.gui.swing.widgets.ZentaviaPanel;
import com.zentavia.client.gui.swing.widgets.ZentaviaWrapLabel;
import com.zentavia.client.model.obj.Message;
import com.zentavia.comm.dto.Theme;
import com.zentavia.util.DateHelper;
import com.zentavia.util.DateUtil;

import java.awt.Component;
import java.awt.Insets;
import java.util.Date;

import javax.swing.JList;
import javax.swing.ListCellRenderer;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class MessageCellRenderer implements ListCellRenderer<Message> {
	private final Logger log_ = LoggerFactory.getLogger(this.getClass());

	private final ZentaviaPanel pnlRow_;
	private final ZentaviaPanel parentPanel_;
	private final ZentaviaLabel lblTime_;
	private final ZentaviaWrapLabel lblWrapTxt_;
	private final MessageBubbleBorder border_;
	/**
	 * Starts at 1 but is always overwritten by the constructor.
	 */
	private int messageFontSize_ = 1;
	private String fontName_;
	/**
	 * When true, incoming messages less than 9.5 seconds old get the new-message colours instead
	 * of the sender colours.
	 */
	private final boolean isBroker_;

	public MessageCellRenderer(final ZentaviaPanel parentPanel) {
		// The one-argument form uses font size 1 with broker mode on, while the two-argument form
		// turns broker mode off.
		this(parentPanel, 1, true);
	}

	public MessageCellRenderer(final ZentaviaPanel parentPanel, final int messageFontSize) {
		this(parentPanel, messageFontSize, false);
	}

	public MessageCellRenderer(final ZentaviaPanel parentPanel, final int messageFontSize,
			final boolean isBroker) {
		this.parentPanel_ = parentPanel;
		this.messageFontSize_ = messageFontSize;
		// A single border instance shared by all rows; it is recoloured per message so the bubble
		// outline matches its background.
		this.border_ = new MessageBubbleBorder(0, 8);

		this.pnlRow_ = new ZentaviaPanel().layout("wrap 1, gap 0, fill").background(Theme.Color.CHAT_BG);
		this.lblWrapTxt_ = new ZentaviaWrapLabel(0).font(fontName_, messageFontSize_)
				.margin(new Insets(0, 0, 5, 0)).border(border_);
		this.lblTime_ = new ZentaviaLabel().font(fontName_, messageFontSize_ - 3);

		this.isBroker_ = isBroker;
	}

	@Override
	public Component getListCellRendererComponent(final JList<? extends Message> list,
			final Message message, final int index, final boolean isSelected,
			final boolean cellHasFocus) {
		/*
		 * 1. Determine colors
		 */

		Theme.Color timeFg = Theme.Color.SEND_TIME_FG;
		// These defaults fit own messages; for own messages only the background is replaced below.
		Theme.Color msgFg = Theme.Color.MY_MSG_FG;
		Theme.Color msgBg = Theme.Color.MY_MSG_BG;

		if(!message.isFromMe()) { // from others
			// Age is measured from the sent time at paint time. For example, a message sent 4000
			// ms ago gives 4000 < 9500 and is highlighted; the same message painted later falls
			// through to the sender colours.
			if(isBroker_ && System.currentTimeMillis() - message.getTimeSent().getTime() < 9500L) {
				msgBg = Theme.Color.HAS_NEW_MSG_BG;
				msgFg = Theme.Color.HAS_NEW_MSG_FG;
			} else if(message.getSender().isBroker()) {
				msgFg = Theme.Color.BROKER_MSG_FG;
			} else {
				msgFg = Theme.Color.TRADER_MSG_FG;
			}
		} else { // from me
			// A missing receiver is coloured the same as a broker receiver.
			if(message.getReceiver() == null ||
					message.getReceiver().isBroker()) {
				msgBg = Theme.Color.BROKER_MSG_BG;
			} else {
				msgBg = Theme.Color.TRADER_MSG_BG;
			}
		}

		// Italic time in the send colour marks a message not yet received, unless it has a group
		// id and no receiver; those always show plain, in the receive colour.
		if(message.getTimeReceived() == null &&
				(message.getGroupId() == null ||
				message.getReceiver() != null)) {
			lblTime_.italic();
		} else {
			timeFg = Theme.Color.RECEIVE_TIME_FG;
			lblTime_.plain();
		}

		/*
		 * 2. Modify the wrap label
		 */
		lblWrapTxt_.text(message.getMessage())
		.foreground(msgFg)
		.background(msgBg);

		border_.color(msgBg);

		lblTime_.text(getDateStr(message.getTimeSent()))
		.foreground(timeFg);

		// resize to desired size
		int maxWidth = (int)(parentPanel_.getWidth() * 0.7);

		int width = 0;

		// widest line plus padding on both sides
		for(final String line : message.getMessage().split("\n")) {
			final int assumedWidth = lblWrapTxt_.getFontMetrics(lblWrapTxt_.getFont()).stringWidth(line) + 19;
			if(assumedWidth > width) {
				width = assumedWidth;
			}
		}

		if(maxWidth > width) {
			maxWidth = width;
		}

		lblWrapTxt_.setSize(maxWidth, 20);

		// The same labels are added on every call; Swing's add removes a child already in a
		// container before adding it again, so the constraints follow the current message's side.
		pnlRow_.add(lblWrapTxt_, (message.isFromMe()? "alignx right, ":"alignx left, ") + "gap 0");
		pnlRow_.addWidget(lblTime_, message.isFromMe()? "alignx right":"alignx left");

		// The same panel is returned for every row, so its state only holds until the next call.
		return pnlRow_;
	}

	/**
	 * Messages from today show only the time; older ones also show day, month and year.
	 */
	private String getDateStr(final Date date) {
		if (DateUtil.isToday(date)) {
			return DateHelper.dateToStr(date, "HH:mm:ss");
		} else {
			return DateHelper.dateToStr(date, "dd MMM yyyy HH:mm:ss");
		}
	}

	/**
	 * The parent panel is redrawn here too, since this renderer holds a reference to it.
	 */
	public void redraw(final ISettingsModel model, final ChangedSettings changedSettings) {
		pnlRow_.redraw(model, changedSettings);
		parentPanel_.redraw(model, changedSettings);
		lblTime_.redraw(model, changedSettings);
		lblWrapTxt_.redraw(model, changedSettings);
	}

	/**
	 * The stored name is reused by both labels, and the time label stays three below the message
	 * size.
	 */
	public void setMessageFontSize(final String fontName, final int messageFontSize) {
		this.fontName_ = fontName;
		this.messageFontSize_ = messageFontSize;
		lblWrapTxt_.font(this.fontName_, this.messageFontSize_);
		lblTime_.font(this.fontName_, this.messageFontSize_ - 3);
	}

}
