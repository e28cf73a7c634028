/*
 * Connects the chat window to the rest of the client: it turns incoming comm, model and client
 * events into updates on ChatModel, and turns user actions into outgoing ClientRequests such as
 * messages, server queries, view changes and typing updates. Every model change from an event runs
 * through edtLater. The archived-conversation list and the chat and chatExpand flags live in
 * settings, and both this class and the model read them. The logged-in user must be set before
 * conversations or messages are processed. The chatter list must arrive before conversations are
 * created, because creating one reads the recipient's chatter status.
 */
package com.zentavia.dx.client.trader.chat;

import com.zentavia.client.events.ClientEvent;
import com.zentavia.client.events.ClientRequest;
import com.zentavia.client.events.CommEvent;
import com.zentavia.client.events.ModelEvent;
import com.zentavia.client.framework.meta.ViewInfo;
import com.zentavia.client.framework.mvc.ViewController;
import com.zentavia.client.gui.swing.settings.ChangedSettings;
import com.zentavia.client.gui.swing.settings.ISettingsModel;
import com.zentavia.client.gui.swing.widgets.table.components.ZentaviaTableColumn;
import com.zentavia.client.model.obj.Chatter;
import com.zentavia.client.model.obj.Conversation;
import com.zentavia.client.model.obj.Message;
import com.zentavia.client.model.obj.Query;
import com.zentavia.client.model.obj.QueryReply;
import com.zentavia.client.model.obj.Update;
import com.zentavia.client.model.obj.User;
import com.zentavia.comm.dto.dx.QueryRequest;
import com.zentavia.constants.CommonProperty;
import com.zentavia.dx.client.common.chat.ConversationColumns;
import com.zentavia.dx.client.names.CommonControllerName;
import com.zentavia.dx.settings.DxProperty;

import java.awt.Frame;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.swing.FocusManager;

/**
 * Controller for a {@link ChatView} and a {@link ChatModel}
 */
public class ChatController extends ViewController<ChatView, ChatModel> {

	public ChatController(ISettingsModel settingsModel) {
		super(settingsModel, CommonControllerName.Chat);

		// Replaces the shared static column array, so every conversation table built after this
		// point shows only the name column.
		ConversationColumns.COLUMNS = new ZentaviaTableColumn[]{ConversationColumns.NAME};
	}

	@Override
	protected ChatView initView() {
		return new ChatView(this);
	}

	@Override
	protected ChatModel initModel() {
		ChatModel model = new ChatModel(this);
		// The model's view info starts hidden and attached. Later checks of isAttached on this
		// info decide whether the panel is expanded and whether messages are marked read.
		model.getInfo().hide().attach();
		return model;
	}

	@Override
	public void onEvent(CommEvent ce) {
		if (ce.getAction() == CommEvent.Action.USER) {
			User user = (User)ce.getData();
			// USER events go out for other users too. Only the one whose username matches the
			// logged-in username from settings becomes the model's user.
			if (!user.getUsername().equals(settings().getStringProperty(CommonProperty.username))) {
				return;
			}

			getModel().setUser(user);
		}

		else if (ce.getAction() == CommEvent.Action.QUERY_REPLY) {
			QueryReply<?> queryReply = (QueryReply<?>)ce.getData();
			Query query = queryReply.getQuery();
			if (query.getRequest() == QueryRequest.conversations) {
				edtLater(() -> {
					getModel().process((List<User>)queryReply.getResult());
					// Once the conversation list is filled, the first conversation is opened
					// automatically if the window is showing and nothing is active yet.
					loadFirstConversationIfNeeded();
				});
			}
			else if (query.getRequest() == QueryRequest.messages || query.getRequest() == QueryRequest.newMessages) {
				List<Message> messages = (List<Message>)queryReply.getResult();
				edtLater(() -> {
					for (Message message : messages) {
						Conversation conversation = getModel().process(message);

						// A message in an archived conversation takes it off the archive list.
						// When the model returns null for an archived conversation it did not
						// recreate, this call skips it.
						unarchiveConversation(conversation);
					}
				});
			}
		}

		else if (ce.getAction() == CommEvent.Action.CHATTER) {
			// Chatter data comes either as an ArrayList of all chatters or as a single Chatter.
			// Only the single-chatter path refreshes the status shown for the active conversation.
			if (ce.getData() instanceof ArrayList) {
				edtLater(()-> getModel().process((Chatter[]) ((ArrayList)ce.getData()).toArray(new Chatter[0])));
			}
			else {
				edtLater(()-> {
					getModel().process((Chatter) ce.getData());
					getView().setUserStatus(getModel().getActiveConversation());
				});
			}
		}
	}

	@Override
	public void onEvent(ModelEvent<?> me) {
		if (me.getAction() == ModelEvent.Action.MESSAGE) {
			Message message = (Message)me.getData();
			edtLater(() -> {
				// Live messages are dropped until the initial conversation and chatter loads have
				// both finished. Creating a conversation needs the model's user and the
				// recipient's chatter status.
				if (!getModel().isConversationsLoaded() || !getModel().isChattersLoaded()) {
					return;
				}

				Conversation conversation = getModel().process(message);
				unarchiveConversation(conversation);
			});
		}
	}

	@Override
	public void onEvent(ClientEvent ce) {
		if (ce.getAction() == ClientEvent.Action.OPEN_CHAT) {
			if (!settings().getBooleanProperty(DxProperty.chat)) {
				return;
			}

			final Conversation conversation;
			// The event carries either a username or a Conversation. An unknown username gives
			// null, and then the first conversation is opened instead.
			if (ce.getData() instanceof String) {
				conversation = getModel().getConversation((String)ce.getData());
			}
			else {
				conversation = (Conversation)ce.getData();
			}
			// The view is asked to open when the window is missing, hidden or minimized.
			if (getWindow() == null || !getWindow().isVisible() || getWindow().getState() == Frame.ICONIFIED) {
				send(new ClientRequest(ClientRequest.Action.OPEN_VIEW, getName()));
			}

			edtLater(()-> {
				if (getModel().getInfo().getState().isAttached() && !settings().getBooleanProperty(DxProperty.chatExpand)) {
					expand(true);
				}

				getWindow().requestFocus();

				if (conversation == null) {
					loadFirstConversationIfNeeded();
				}
				else {
					loadConversation(conversation);
				}

				// Messages are marked read only when the panel is attached and this window is the
				// focused one.
				if (getModel().getInfo().getState().isAttached() && hasFocus()) {
					getModel().reloadActive();
					getView().focusChat();
				}
			});
		}
	}

	private void loadFirstConversationIfNeeded() {
		// Requires a visible window, no active conversation and at least one listed conversation.
		if (getWindow() != null && getWindow().isVisible() && getModel().noActiveConversation() && getView().getConversationCount() > 0) {
			loadConversation(getView().getFirstConversation());
		}
	}

	void archiveConversation(Conversation conversation) {
		// The contains check keeps usernames from being listed twice. The new list is built
		// separately and stored back through updateProperty.
		if (!settings().getListProperty(DxProperty.archivedConversations).contains(conversation.getRecipient().getUsername())) {
			List<String> archivedConversations = new ArrayList<>(settings().getListProperty(DxProperty.archivedConversations));
			archivedConversations.add(conversation.getRecipient().getUsername());

			updateProperty(DxProperty.archivedConversations, archivedConversations);

			// Only the active conversation is cleared and taken out of the list. Any other
			// conversation that gets archived stays listed until it is reloaded.
			if (getModel().getActiveConversation() == conversation) {
				getView().clearConversation();
				getModel().removeConversation(conversation);
				getModel().clearMessages();
			}
		}
	}

	private void unarchiveConversation(Conversation conversation) {
		if (conversation != null && settings().getListProperty(DxProperty.archivedConversations).contains(conversation.getRecipient().getUsername())) {
			List<String> archivedConversations = new ArrayList<>(settings().getListProperty(DxProperty.archivedConversations));
			archivedConversations.remove(conversation.getRecipient().getUsername());

			updateProperty(DxProperty.archivedConversations, archivedConversations);
		}
	}

	void sendNotification(String name, Conversation conversation) {
		String msg = "New message from: " + name;
		ClientEvent ce = new ClientEvent(ClientEvent.Action.NOTIFICATION, msg);
		// The conversation travels as the named extra data "conversation" alongside the
		// notification text. Nothing is sent while chat is disabled in settings.
		ce.setData("conversation", conversation);
		if (settings().getBooleanProperty(DxProperty.chat)) {
			send(ce);
		}
	}

	void updateIconStatus(Conversation conversation){
		// A null conversation is what the model sends when no conversation has unread messages.
		send(new ClientEvent(ClientEvent.Action.NEW_MESSAGE, conversation));
	}

	void sendMessage(String message) {
		if (!settings().getBooleanProperty(DxProperty.chat)) {
			return;
		}

		Message m = new Message();
		m.setTimeSent(new Date());
		m.setSender(getModel().getUser());
		m.setReceiver(getModel().getReceiver());
		m.setMessage(message);

		// The receiver comes from the active conversation, so the message is silently dropped when
		// no conversation is open.
		if (m.getReceiver() != null) {
			ClientRequest request = new ClientRequest(ClientRequest.Action.MESSAGE, m);
			send(request);
		}
	}

	void loadConversation(Conversation conversation) {
		queryConversation(conversation);

		getModel().loadConversation(conversation);
		getView().selectConversation(getModel().getActiveConversation());
	}

	private void queryConversation(Conversation conversation) {
		if (conversation.isSendQuery()) {
			// The flag is cleared before the query is sent, so each conversation asks the server
			// for its history at most once. The parameters are the recipient's id, then the own
			// user's id.
			conversation.setSendQuery(false);

			Query query = new Query();
			query.setRequest(QueryRequest.messages);
			query.addParam(conversation.getRecipient().getId());
			query.addParam(getModel().getUser().getId());

			send(new ClientRequest(ClientRequest.Action.QUERY_SERVER, query));
		}
	}

	/**
	 * Sends back an existing message, which the model uses as a receipt once it has stamped
	 * received or read times. Unlike the String overload, it does not check the chat setting.
	 */
	void sendMessage(Message message) {
		ClientRequest request = new ClientRequest(ClientRequest.Action.MESSAGE, message);
		send(request);
	}

	void updateLabels(Conversation conversation) {
		getView().updateLabels(conversation);
	}

	/**
	 * Reloads the active conversation and focuses the chat
	 */
	public void gainFocus() {
		getModel().reloadActive();
		getView().focusChat();
	}

	boolean hasFocus() {
		// True only when the focus manager's active window is this controller's window.
		return getWindow() != null && FocusManager.getCurrentManager().getActiveWindow() == getWindow();
	}

	@Override
	public void redraw(ISettingsModel model, ChangedSettings changedSettings) {
		super.redraw(model, changedSettings);

		// Turning chat off detaches the panel first if it is attached, then closes the view.
		// Because this is an else-if, a change that touches both chat and scheme only handles
		// chat.
		if (changedSettings.contains(DxProperty.chat)) {
			if (!model.getBooleanProperty(DxProperty.chat)) {
				if (isChatPanelAttached()) {
					getView().changeState();
				}
				closeView();
			}
		}
		else if (changedSettings.contains(CommonProperty.scheme)) {
			getWindow().redrawBorderBg();
		}
	}


	boolean isChatPanelAttached() {
		// The view state stored in settings is read here. A null or blank value counts as not
		// attached.
		String value = settings().getStringProperty(ViewInfo.key(CommonControllerName.Chat.name()));
		if (value == null || value.trim().isEmpty()) {
			return false;
		}

		return ViewInfo.fromValue(value).getState().isAttached();
	}

	@Override
	protected void ready() {
		getView().attach(getModel().getInfo().getState().isAttached());
	}

	void expand(boolean expand) {
		updateProperty(DxProperty.chatExpand, expand);
	}

	void detachView() {
		send(new ClientRequest(ClientRequest.Action.CHANGE_VIEW_STATE, getName()));
	}

	public void setTypingTo(String username) {
		// Requires setUser to have run, since that is where the model creates its own Chatter. The
		// typing target is set on that shared object and sent as an UPDATE.
		Chatter chatter = getModel().getChatter();
		chatter.setTypingTo(username);

		Update update = new Update(chatter);
		ClientRequest request = new ClientRequest(ClientRequest.Action.UPDATE, update);
		send(request);
	}
}
