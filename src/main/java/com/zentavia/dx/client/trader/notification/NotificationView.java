/*
 * Builds the notification popup: a title label, a close button and a message label, laid out as a
 * two-column grid 300 wide and 100 high. The close button closes the view and cancels the model's
 * timer. A click on the panel, the title or the message asks the controller to open the chat.
 */
package com.zentavia.dx.client.trader.notification;

import com.zentavia.client.framework.mvc.View;
import com.zentavia.client.gui.swing.widgets.ZentaviaButton;
import com.zentavia.client.gui.swing.widgets.ZentaviaLabel;
import com.zentavia.comm.dto.Theme;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

public class NotificationView extends View<NotificationController> {
	private ZentaviaLabel message_;
	private ZentaviaButton close_;
	
	NotificationView(NotificationController c) {
		super(c);
		message_ = new ZentaviaLabel().fontSize(3);
		close_ = new ZentaviaButton().image(Theme.Icon.CLOSE).listener(new MouseAdapter() {
			public void mouseReleased(MouseEvent e) {
				getController().closeView();
				// Cancelling the model's timer discards the scheduled close, so it cannot fire
				// after the view is already closed.
				getController().getModel().stopNotification();
			}
		}).undecorated();		
		
		// One listener instance is shared by the panel, the title and the message, so all three
		// react the same way.
		MouseListener openChat = new MouseAdapter() {
			public void mouseClicked(MouseEvent e) {
				getController().openChat();
			}
		};
		
		layout("wrap 2, fill, w 300, h 100", "15[][]");
		add(new ZentaviaLabel().text("Northwind Trader Notification")
				.fontSize(5).foreground(Theme.Color.HIGHLIGHT_FG)
				.listener(openChat));
		add(close_, "align right, gapx 0");
		add(message_, "span 2, gapy 0, aligny bottom");
		
		listener(openChat);
		message_.listener(openChat);
		
	}

	
	
	@Override
	public void close() {
		
	}	
	
	/**
	 * Only the text is set here; the view is opened by the controller's OPEN_VIEW request.
	 */
	void show(String message) {
		message_.text(message);
	}

}
