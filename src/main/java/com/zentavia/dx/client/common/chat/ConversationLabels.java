/*
 * Supplies text, colours, font name and size for conversation rows. The name column shows the
 * recipient's first and last name, prefixed by an arrow when the recipient belongs to the current
 * group conversation; the icon column has empty text. Both colours follow the same priority: new
 * message, then online presence, then offline.
 */
package com.zentavia.dx.client.common.chat;

import com.zentavia.client.gui.swing.widgets.table.renderer.ZentaviaTableLabels;
import com.zentavia.client.model.obj.Conversation;
import com.zentavia.client.model.obj.GroupConversation;
import com.zentavia.client.model.obj.User;
import com.zentavia.comm.dto.Theme;

public class ConversationLabels extends ZentaviaTableLabels<Conversation> {

	/**
	 * Returned for every cell whatever the conversation or column; stays 0 until setFontSize is
	 * called.
	 */
	private int fontSize_ = 0;
	
	private GroupConversation groupConversation_;

	@Override
	public Object getValue(final Conversation conversation, final int column) {
		if (ConversationColumns.COLUMNS[column] == ConversationColumns.NAME) {
			final User user = conversation.getRecipient();
			String text = user.getFirstName() + " " + user.getLastName();
			// With no group conversation set, no row gets the arrow; membership depends on how the
			// recipient list's contains matches users.
			if (groupConversation_ != null && groupConversation_.getRecipients().contains(conversation.getRecipient())) {
				text = "\u2192 "  + text;				
			}
			return text;
		}
		return "";
	}
	
	@Override
	public Theme.Color getForeground(final Conversation conversation, final int column) {
		// Example: a new message from an offline recipient still gets HAS_NEW_MSG_FG, because that
		// check comes first.
		if (conversation.hasNewMessage()) {
			return Theme.Color.HAS_NEW_MSG_FG;
		} else if (!conversation.getRecipientStatus().isOffline()) {
			if (conversation.talkingWithBroker()) {
				if (conversation.getRecipientStatus().isAway()) {
					return Theme.Color.USER_AWAY;
				}
				return Theme.Color.CONVERSATION_BROKER_FG;
			}
			return Theme.Color.CONVERSATION_TRADER_FG;
		}
		return Theme.Color.USER_OFFLINE_FG;
	}
	
	@Override
	public Theme.Color getBackground(final Conversation conversation, final int column) {
		if (conversation.hasNewMessage()) {
			return Theme.Color.HAS_NEW_MSG_BG;
		} else if (!conversation.getRecipientStatus().isOffline()) {
			return Theme.Color.CONVERSATION_TAB_BG;
		}
		return Theme.Color.USER_OFFLINE_BG;
	}

	@Override
	public String getFontName(final Conversation conversation, int column) {
		return "Roboto Regular";
	}
	
	@Override
	public int getFontSize(final Conversation conversation, int column) {
		return fontSize_;
	}

	public void setFontSize(int fontSize) {
		fontSize_ = fontSize;
	}
	
	public void setGroupConversation(final GroupConversation conversation) {
		this.groupConversation_ = conversation;		
	}
	
}
