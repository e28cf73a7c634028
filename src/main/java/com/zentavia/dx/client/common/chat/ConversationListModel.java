/*
 * Sorted list model of conversations, built on a ZentaviaList with a recipient-username
 * comparator; size and getValueAt read the inherited dataStorage_ directly by index.
 */
package com.zentavia.dx.client.common.chat;

import com.zentavia.client.gui.swing.widgets.list.ZentaviaSortedListModel;
import com.zentavia.client.model.obj.Conversation;
import com.zentavia.dataHandling.ZentaviaList;

import java.util.Comparator;

public class ConversationListModel extends ZentaviaSortedListModel<Conversation> {

	public ConversationListModel() {
		// Conversations whose recipients share a username compare as equal.
		super(new ZentaviaList<>(Comparator.comparing(o -> o.getRecipient().getUsername())));
	}

	// -------- Public methods --------
	
	public int size() {
		return dataStorage_.size();
	}

	public Conversation getValueAt(final int i) {
		return dataStorage_.get(i);
	}

}
