/*
 * Sets the icon of each conversation row, and its colours when selected, on the label_ inherited
 * from the base renderer, then returns that same label_. The name column shows a typing, presence
 * or offline icon. The icon column shows add, hide or nothing depending on isAdding_ and
 * archiveAllowed_, which the owner sets through the setters between paints.
 */
package com.zentavia.dx.client.common.chat;

import com.zentavia.client.gui.swing.widgets.table.components.ZentaviaTableColumn;
import com.zentavia.client.gui.swing.widgets.table.renderer.ZentaviaCellRenderer;
import com.zentavia.client.gui.swing.widgets.table.renderer.ZentaviaTableLabels;
import com.zentavia.client.model.obj.Conversation;
import com.zentavia.comm.dto.Theme;

import java.awt.Component;

public class ConversationCellRenderer extends ZentaviaCellRenderer<Conversation> {

	private boolean isAdding_;
	private boolean archiveAllowed_ = true;

	public ConversationCellRenderer(final ZentaviaTableLabels<Conversation> labels, final ZentaviaTableColumn[] columns) {
		super(labels, columns);
	}

	@Override
	public Component getTableCellRendererComponent(final Conversation conv, final boolean isSelected, final int row,
			final int column) {

		if (ConversationColumns.COLUMNS[column] == ConversationColumns.NAME) {
			// The typing icon wins only on unselected rows. Example: a selected, typing, online,
			// not-away recipient falls to the next branch and gets USER_NEW_MESSAGE.
			if (!isSelected && conv.isTyping()) {
				if (conv.hasNewMessage()) {
					label_.image(Theme.Icon.TYPING_WHITE);
				} else if (conv.talkingWithBroker()) {
					label_.image(Theme.Icon.TYPING_BROKER);
				} else {
					label_.image(Theme.Icon.TYPING_TRADER);
				}

			} else if ((isSelected && !conv.getRecipientStatus().isOffline()) || conv.hasNewMessage()) {
				if (conv.getRecipientStatus().isAway()) {
					label_.image(Theme.Icon.USER_AWAY_WHITE);
				} else {
					label_.image(Theme.Icon.USER_NEW_MESSAGE);
				}
			} else if (!conv.getRecipientStatus().isOffline()) {
				if (conv.talkingWithBroker()) {
					if (conv.getRecipientStatus().isAway()) {
						label_.image(Theme.Icon.USER_AWAY);
					} else {
						label_.image(Theme.Icon.USER_BROKER);
					}
				} else {
					label_.image(Theme.Icon.USER_TRADER);
				}
			} else {
				label_.image(Theme.Icon.USER_OFF);
			}
		}

		if (ConversationColumns.COLUMNS[column] == ConversationColumns.ICON) {
			// label_ is the same object for every cell, so the icon is cleared explicitly with
			// null rather than left from the previous cell.
			if (conv.isShowHideIcon()) {
				if (isAdding_) {
					label_.image(Theme.Icon.CONVERSATION_ADD);
				} else if (archiveAllowed_) {
					label_.image(Theme.Icon.CONVERSATION_HIDE);
				} else {
					label_.image((Theme.Icon) null);
				}
			} else {
				label_.image((Theme.Icon) null);
			}
		}

		// Selected rows get the new-message foreground only when the recipient is online. The
		// background is always set: away or broker colour for broker recipients, trader colour
		// otherwise.
		if (isSelected) {
			if (!conv.getRecipientStatus().isOffline()) {
				label_.foreground(Theme.Color.HAS_NEW_MSG_FG);
			}
			if(conv.talkingWithBroker()) {
				if (conv.getRecipientStatus().isAway()) {
					label_.background(Theme.Color.USER_AWAY);
				} else {
					label_.background(Theme.Color.CONVERSATION_BROKER);
				}
			} else {
				label_.background(Theme.Color.CONVERSATION_TRADER);
			}
		}

		return label_;
	}

	public void setAdding(final boolean adding) {
		isAdding_ = adding;
	}

	public boolean isAdding() {
		return isAdding_;
	}

	public void archiveAllowed(final boolean archive) {
		archiveAllowed_ = archive;
	}

}
