/*
 * Holds the chat state for ChatController: the observable list of conversations, a message list
 * model that keeps a cache per conversation and shows one of them, the logged-in user and their
 * own Chatter, the active conversation, and the latest Chatter seen for each username. Each
 * message goes through process(Message), which finds or creates its conversation, updates the
 * message list, and asks the controller for notifications, icon changes and read or received
 * receipts. Two flags record when the conversation and chatter loads have finished, and the
 * controller waits for both before accepting live messages. setUser must come before any
 * processing, and chatters before conversations are created.
 */
package com.zentavia.dx.client.trader.chat;

import com.zentavia.client.framework.mvc.Model;
import com.zentavia.client.gui.swing.dataHandling.ItemsAction;
import com.zentavia.client.model.obj.Chatter;
import com.zentavia.client.model.obj.Conversation;
import com.zentavia.client.model.obj.Message;
import com.zentavia.client.model.obj.User;
import com.zentavia.dx.client.common.chat.ConversationListModel;
import com.zentavia.dx.client.common.chat.MessageListModel;
import com.zentavia.dx.settings.DxProperty;
import com.zentavia.htx.common.dto.UserStatus;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.ListModel;

/**
 * Observable model for holding instant messages.
 */
public class ChatModel extends Model<ChatController> {

	private final ConversationListModel conversations_;
	private final MessageListModel messageListModel_;

	private User user_;
	private Chatter chatter_;
	private Conversation activeConversation_;
	private boolean loadedConversations_ = false;
	private boolean loadedChatters_ = false;
	/**
	 * Latest Chatter per username. createChat reads recipient status from it, so an entry must
	 * exist before a conversation for that user is created.
	 */
	private final Map<String, Chatter> chatters_ = new HashMap<>();

	ChatModel(ChatController controller) {
		super(controller);

		conversations_ = new ConversationListModel();
		messageListModel_ = new MessageListModel();
	}

	public Conversation process(final Message message) {
		// A message counts as from me when its sender's username equals the logged-in user's. The
		// conversation is then keyed by the other party's username.
		message.setFromMe(message.getSender().getUsername().equals(user_.getUsername()));

		String username = message.isFromMe() ? message.getReceiver().getUsername() : message.getSender().getUsername();
		Conversation conversation = getConversation(username);
		if (conversation == null) {
			// A message already marked received, belonging to an archived user with no open
			// conversation, is ignored and returns null. A message not yet received recreates the
			// conversation even if that user is archived.
			if (message.isReceived() && getController().settings().getListProperty(DxProperty.archivedConversations).contains(username)) {
				return null;
			}

			conversation = createChat(message.isFromMe() ? message.getReceiver() : message.getSender());
		}

		messageListModel_.process(new ItemsAction<>(ItemsAction.Action.UPDATE, message));

		// A notification goes out only for an incoming message not yet received while the chat
		// window lacks focus.
		if (!message.isFromMe() && !getController().hasFocus() && !message.isReceived()) {
			getController().sendNotification(
							message.getSender().getFirstName() + "  " + message.getSender().getLastName(),
							conversation);
		}

		// If no conversation is flagged as having new messages, the icon is cleared. This check
		// runs before a new message below sets its conversation's flag.
		if (!hasNewMessage()) {
			getController().updateIconStatus(null);
		}

		// The active conversation is reloaded, which marks its messages read, when the panel is
		// detached or expanded. A collapsed attached panel keeps them unread.
		if (activeConversation_ == conversation && (!getInfo().getState().isAttached() || getController().settings().getBooleanProperty(DxProperty.chatExpand))) {
			loadConversation(conversation);
		}

		// A new incoming message is stamped with the local receive time and sent back to the
		// server as a receipt. Its conversation is then flagged and the collapsed panel shows its
		// text.
		if (!message.isReceived() && !message.isFromMe()) {
			getController().updateIconStatus(conversation);
			message.setTimeReceived(new Date());
			getController().sendMessage(message);
			conversation.setHasNewMessage(true);
			getController().getView().updateCollapsePanel(conversation, message.getMessage());
		}

		// The conversation is pushed as an UPDATE so the list redraws its status and new-message
		// marker.
		conversations_.process(new ItemsAction<>(ItemsAction.Action.UPDATE, conversation));

		return conversation;
	}

	boolean isConversationsLoaded() {
		return loadedConversations_;
	}

	boolean isChattersLoaded() {
		return loadedChatters_;
	}

	void process(Conversation conversation) {
		conversations_.process(new ItemsAction<>(ItemsAction.Action.UPDATE, conversation));
	}

	void process(List<User> users) {
		StringBuilder conversationLog = new StringBuilder("Added conversations [");
		for (User user : users) {
			// Skips the user's own entry, users who cannot chat, and archived usernames. The
			// loaded flag is set even when the list is empty.
			if (!user.getUsername().equals(user_.getUsername()) && user.chat() && !getController().settings().getListProperty(DxProperty.archivedConversations).contains(user.getUsername())) {
				Conversation conversation = createChat(user);

				conversationLog.append(" ").append(conversation.getRecipient().getUsername()).append(": ").append(conversation.getRecipientStatus()).append(",");
			}
		}
		conversationLog.append("]");

		loadedConversations_ = true;

		log_.info(conversationLog.toString());

	}

	private Conversation createChat(User user) {
		Conversation conversation = getConversation(user.getUsername());
		if (conversation == null) {
			conversation = new Conversation();
			conversation.setRecipient(user);
			// Reads the recipient's status from the chatter map, so this needs a chatter already
			// recorded for that username.
			conversation.setRecipientStatus(chatters_.get(user.getUsername()).getStatus());
			conversations_.process(new ItemsAction<>(ItemsAction.Action.ADD, conversation));
			messageListModel_.createCache(conversation);
			// Re-selecting the active conversation after the ADD keeps the list's selection on it.
			getController().getView().selectConversation(activeConversation_);
		}

		return conversation;
	}

	ConversationListModel getConversationsModel() {
		return conversations_;
	}

	ListModel<Message> getMessageListModel() {
		return messageListModel_;
	}

	public void setUser(User user) {
		user_ = user;

		// Builds the user's own Chatter, marked online and carrying the user's chat permission.
		// setTypingTo later changes and sends this object.
		chatter_ = new Chatter();
		chatter_.setUser(user);
		chatter_.setUserId(user.getId());
		chatter_.setUsername(user.getUsername());
		chatter_.setStatus(UserStatus.online);
		chatter_.setCanChat(user.chat());
	}

	public User getUser() {
		return user_;
	}

	public Chatter getChatter() {
		return chatter_;
	}

	void loadConversation(Conversation conversation) {
		// The message list switches its cache only when the conversation actually changes. The
		// read-marking loop below runs on every call.
		if (activeConversation_ != conversation) {
			activeConversation_ = conversation;
			getController().getView().selectConversation(activeConversation_);
			messageListModel_.setCurrentKey(activeConversation_);
		}

		for (int i = 0; i < messageListModel_.getSize(); i++) {
			Message message = messageListModel_.getElementAt(i);
			// Marks unread messages addressed to me as read only while the window has focus,
			// adding a received time if none exists. Each one is sent back as a receipt and the
			// conversation's new-message flag is cleared.
			if (!message.isRead() && message.getReceiver().getUsername().equals(user_.getUsername()) && getController().hasFocus()) {
				if (!message.isReceived()) {
					message.setTimeReceived(new Date());
				}
				message.setTimeRead(new Date());
				conversation.setHasNewMessage(false);
				getController().sendMessage(message);
			}
		}

		getController().updateLabels(conversation);
	}

	User getReceiver() {
		if (activeConversation_ == null) {
			return null;
		}
		return activeConversation_.getRecipient();
	}

	void reloadActive() {
		if (activeConversation_ != null) {
			loadConversation(activeConversation_);
		}
	}

	boolean noActiveConversation() {
		return activeConversation_ == null;
	}

	Conversation getActiveConversation() {
		return activeConversation_;
	}

	Conversation getConversation(String username) {
		for (int i = 0; i < conversations_.size(); i++) {
			if (conversations_.getValueAt(i).getRecipient().getUsername().equals(username)) {
				return conversations_.getValueAt(i);
			}
		}
		return null;
	}

	Conversation getConversation(int index) {
		// Returns null when the index is at or past the list size.
		return conversations_.size() > index ? conversations_.getValueAt(index) : null;
	}

	int getConversationsSize() {
		return conversations_.size();
	}

	@Override
	public void close() {
		activeConversation_ = null;
		user_ = null;

		clearMessages();
		conversations_.process(new ItemsAction<>(ItemsAction.Action.CLEAR));
	}

	public boolean hasNewMessage() {
		for (int i = 0; i < conversations_.size(); i++) {
			Conversation conversation = conversations_.getValueAt(i);
			if (conversation.hasNewMessage()) {
				return true;
			}
		}

		return false;
	}

	void removeConversation(Conversation conversation) {
		conversations_.process(new ItemsAction<>(ItemsAction.Action.DELETE, conversation));
	}

	void clearMessages() {
		messageListModel_.process(new ItemsAction<>(ItemsAction.Action.CLEAR));
		messageListModel_.setCurrentKey(null);
	}

	void clearActiveConversation() {
		activeConversation_ = null;
	}

	void fire() {
		messageListModel_.fire();
	}

	void process(Chatter... chatters) {
		for (Chatter chatter : chatters) {
			chatters_.put(chatter.getUsername(), chatter);
			Conversation conversation = getConversation(chatter.getUsername());
			if (conversation != null) {
				log_.info("Chatter update " + chatter);

				conversation.setRecipientStatus(chatter.getStatus());
				// The typing flag is true only when this chatter is typing to the logged-in user.
				// It stays false while no user is set.
				conversation.setTyping(user_ != null && user_.getUsername().equals(chatter.getTypingTo()));
				conversations_.process(new ItemsAction<>(ItemsAction.Action.UPDATE, conversation));
				if (activeConversation_ == conversation) {
					getController().updateLabels(conversation);
				}
			}
		}
		// Marked loaded after the loop, even for an empty array. This lets the controller start
		// accepting live messages.
		loadedChatters_ = true;
	}
}
