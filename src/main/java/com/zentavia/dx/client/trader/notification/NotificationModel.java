/*
 * Holds the conversation of the current notification and a java.util.Timer that closes the
 * controller's view DISPLAY_TIME (5000 ms) after startNotification.
 */
package com.zentavia.dx.client.trader.notification;

import com.zentavia.client.framework.mvc.Model;
import com.zentavia.client.model.obj.Conversation;

import java.util.Timer;
import java.util.TimerTask;

public class NotificationModel extends Model<NotificationController> {
	private static int DISPLAY_TIME = 5 * 1000; // 5 seconds (milli)
	private Timer timer_;
	private Conversation conversation_;
	
	NotificationModel(NotificationController c) {
		super(c);
		timer_ = new Timer();
	}
	
	void startNotification() {
		// stopNotification and close leave the timer null, so a new Timer is made here before
		// scheduling.
		if (timer_ == null) {
			timer_ = new Timer();
		}
		// Each call adds another one-shot task, and an earlier task that has not yet fired still
		// closes the view at its own time.
		timer_.schedule(new TimerTask() { public void run() {
			getController().closeView();
		}}, DISPLAY_TIME);
	}
	
	void stopNotification() {
		timer_.cancel();
		timer_ = null;
	}
	
	@Override
	public void close() {
		if (timer_ != null) {
			timer_.cancel();
			timer_ = null;
		}
	}
	
	public Conversation getConversation() {
		return conversation_;
	}

	public void setConversation(Conversation c) {
		conversation_ = c;
	}

}
