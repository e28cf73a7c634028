/*
 * Shows a short popup when a client event with action NOTIFICATION arrives. The controller opens
 * the view through a request, puts the event's text in it, stores the event's conversation in the
 * model and starts the model's timer, which later closes the view. A click on the popup calls
 * openChat, which forwards the stored conversation as an OPEN_CHAT event.
 */
package com.zentavia.dx.client.trader.notification;

import com.zentavia.client.events.ClientEvent;
import com.zentavia.client.events.ClientRequest;
import com.zentavia.client.framework.mvc.ViewController;
import com.zentavia.client.gui.swing.settings.ISettingsModel;
import com.zentavia.client.model.obj.Conversation;
import com.zentavia.dx.client.names.TraderControllerName;

public class NotificationController extends ViewController<NotificationView, NotificationModel> {
	
	public NotificationController(ISettingsModel settings) {
		super(settings, TraderControllerName.Notification.name());
	}

	@Override
	protected NotificationView initView() {
		return new NotificationView(this);
	}		

	@Override
	protected NotificationModel initModel() {
		return new NotificationModel(this);
	}
	
	@Override
	public void onEvent(ClientEvent ce) {
		if (ce.getAction() == ClientEvent.Action.NOTIFICATION) {						
			// The Swing work runs later on the event thread. The conversation is stored before the
			// timer starts, so a click during display finds it.
			edtLater(() -> {
				log_.info("Show notification: " + ce.getData());
				send(new ClientRequest(ClientRequest.Action.OPEN_VIEW, getName()));
				getView().show((String)ce.getData());
				getModel().setConversation((Conversation) ce.getData("conversation"));
				getModel().startNotification();
			});
		}
	}

	void openChat() {		
		// Nothing is sent when the notification carried no conversation.
		if (getModel().getConversation() != null) {
			send(new ClientEvent(ClientEvent.Action.OPEN_CHAT, getModel().getConversation()));			
		}
	}
}
