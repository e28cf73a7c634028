/*
 * Sorts conversations in the name column so that non-broker recipients come first, then by "first
 * last" name in String natural order, which is case-sensitive.
 */
package com.zentavia.dx.client.common.chat;

import com.zentavia.client.gui.swing.widgets.table.components.ZentaviaTableColumn;
import com.zentavia.client.gui.swing.widgets.table.components.ZentaviaTableComparator;
import com.zentavia.client.model.obj.Conversation;
import com.zentavia.client.model.obj.User;

public class ConversationComparator extends ZentaviaTableComparator<Conversation> {

	public ConversationComparator(final ConversationLabels labels) {
		super(labels, ConversationColumns.COLUMNS);

		// Example: a trader "Ann Lee" against a broker "Al Bo" returns -1 whatever the names. Two
		// traders "Bob X" and "Ann Y" return a positive value.
		comparators_[ZentaviaTableColumn.getIndex(ConversationColumns.COLUMNS, ConversationColumns.NAME)] = (final Conversation conversation1, final Conversation conversation2) -> {
			final boolean isBroker1 = conversation1.getRecipient().isBroker();
			final boolean isBroker2 = conversation2.getRecipient().isBroker();
			if (isBroker1 && !isBroker2) {
				return 1;
			}
			if (!isBroker1 && isBroker2) {
				return -1;
			}

			final User user1 = conversation1.getRecipient();
			final String text1 = user1.getFirstName() + " " + user1.getLastName();
			final User user2 = conversation2.getRecipient();
			final String text2 = user2.getFirstName() + " " + user2.getLastName();
			return text1.compareTo(text2);
		};

	}

}
