/*
 * Holds chat messages in a cache ordered by message id and grouped by conversation partner. The
 * cache builds a Conversation key from the other party and reduces it to that party's username.
 * fire tells listeners the whole range was added.
 */
package com.zentavia.dx.client.common.chat;

import com.zentavia.client.gui.swing.widgets.list.ZentaviaSortedCacheListModel;
import com.zentavia.client.model.obj.Conversation;
import com.zentavia.client.model.obj.Message;
import com.zentavia.dataHandling.ZentaviaCache;

import java.util.Comparator;

public class MessageListModel extends ZentaviaSortedCacheListModel<Conversation, Message> {

	public MessageListModel() {
		super(new ZentaviaCache<Conversation, Message>(Comparator.comparingLong(Message::getId)) {
			@Override
			public Conversation getKey(final Message message) {
				final Conversation conversation = new Conversation();
				// For own messages the partner is the receiver, otherwise the sender.
				conversation.setRecipient(message.isFromMe() ? message.getReceiver() : message.getSender());
				return conversation;
			}

			@Override
			public String key(final Conversation conversation) {
				return conversation.getRecipient().getUsername();
			}
		});
	}

	public void fire() {
		// Reports indices 0 to the current size as added; with no messages this is the range 0 to
		// 0.
		this.fireIntervalAdded(this, 0, this.getSize());
	}

}
