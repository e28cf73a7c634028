package com.zentavia.dx.client.trader.chat;

import static org.junit.jupiter.api.Assertions.assertNotNull;

import java.awt.Component;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.swing.JTextArea;
import javax.swing.ListModel;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.zentavia.client.gui.swing.widgets.ZentaviaButton;
import com.zentavia.client.gui.swing.widgets.ZentaviaList;
import com.zentavia.client.model.obj.Conversation;
import com.zentavia.client.model.obj.Message;
import com.zentavia.comm.msg.AppObject;
import com.zentavia.dx.client.trader.Counterparty;
import com.zentavia.dx.client.trader.TraderClient;
import com.zentavia.htx.common.dto.User;

import stubs.server.StandInServer;

/** The chat with trader2 from the chat icon: messages both ways, with their receipts (G1). */
class ChatTest {

	@TempDir
	static Path home_;
	private static StandInServer server_;
	private static TraderClient client_;
	private static Counterparty trader2_;

	@BeforeAll
	static void start() throws Exception {
		server_ = StandInServer.start(0, null);
		trader2_ = new Counterparty(server_, "trader2");
		client_ = TraderClient.start(server_, home_);
		client_.login("trader1", "trader1");
	}

	@AfterAll
	static void stop() {
		trader2_.close();
		server_.stop();
	}

	@Test
	void messagesGoBothWaysWithTheirReceipts() throws Exception {
		TraderClient.press("Chat Button");
		TraderClient.await("the conversations", () -> conversations() != null && index("trader2") >= 0);
		TraderClient.onEdt(() -> {
			ZentaviaList<?> list = conversations();
			Rectangle cell = list.getCellBounds(index("trader2"), index("trader2"));
			// A press and a release at a point 2 pixels inside the cell select the conversation;
			// no click event is sent.
			for (int id : new int[] {MouseEvent.MOUSE_PRESSED, MouseEvent.MOUSE_RELEASED}) {
				list.dispatchEvent(new MouseEvent(list, id, System.currentTimeMillis(), 0, cell.x + 2, cell.y + 2, 1, false, MouseEvent.BUTTON1));
			}
			return null;
		});
		TraderClient.await("trader2's conversation open", () -> "trader2".equals(((Conversation) conversations().getSelectedValue()).getRecipient().getUsername()));

		TraderClient.onEdt(() -> {
			TraderClient.find(JTextArea.class, t -> "Chat Input".equals(t.getName())).setText("Bid 5 in 2Y?");
			// The send button is found as a ZentaviaButton inside the input panel, not by its
			// name.
			TraderClient.find((Component) TraderClient.widget(ChatView.Id.pnlInput), ZentaviaButton.class, b -> true).doClick();
			return null;
		});
		// Waits until trader2 is pushed this message, matched by its text and receiver, so that
		// the server's id and send time can be checked.
		com.zentavia.htx.common.dto.Message sent = trader2_.await(AppObject.Type.Message,
				(com.zentavia.htx.common.dto.Message m) -> "Bid 5 in 2Y?".equals(m.getMessage()) && "trader2".equals(m.getReceiver().getUsername()));
		assertNotNull(sent.getId(), "the server's id");
		assertNotNull(sent.getTimeSent(), "the server's time");
		// Setting both receipt times on the server's copy and sending it back as trader2 is what
		// marks the first message read in the client.
		sent.setTimeReceived(new Date());
		sent.setTimeRead(new Date());
		trader2_.send(AppObject.Type.Message, sent);
		TraderClient.await("trader2's read receipt in the conversation", () -> messages().get(0).isRead());

		// The answer carries only its receiver and text; it has no id or send time of its own.
		com.zentavia.htx.common.dto.Message answer = new com.zentavia.htx.common.dto.Message();
		User trader1 = new User();
		trader1.setUsername("trader1");
		answer.setReceiver(trader1);
		answer.setMessage("Yes, 99.80");
		trader2_.send(AppObject.Type.Message, answer);
		TraderClient.await("the answer in the conversation", () -> messages().size() == 2 && "Yes, 99.80".equals(messages().get(1).getMessage()));
		// Once the client shows the answer, its read receipt has to come back to trader2 with a
		// time read set.
		trader2_.await(AppObject.Type.Message, (com.zentavia.htx.common.dto.Message m) -> "Yes, 99.80".equals(m.getMessage()) && m.getTimeRead() != null);
	}

	private static ZentaviaList<?> conversations() {
		return TraderClient.find(ZentaviaList.class, l -> l.getModel().getSize() > 0 && l.getModel().getElementAt(0) instanceof Conversation);
	}

	/**
	 * Gives -1 when no conversation has that recipient, which makes the wait at the top keep
	 * polling.
	 */
	private static int index(String username) {
		ListModel<?> model = conversations().getModel();
		for (int i = 0; i < model.getSize(); i++) {
			if (username.equals(((Conversation) model.getElementAt(i)).getRecipient().getUsername())) {
				return i;
			}
		}
		return -1;
	}

	/**
	 * Gives an empty list while no message list is found, so the waits above see a size of 0
	 * instead of failing on null.
	 */
	private static List<Message> messages() {
		ZentaviaList<?> list = TraderClient.find(ZentaviaList.class, l -> l.getModel().getSize() > 0 && l.getModel().getElementAt(0) instanceof Message);
		List<Message> messages = new ArrayList<>();
		for (int i = 0; list != null && i < list.getModel().getSize(); i++) {
			messages.add((Message) list.getModel().getElementAt(i));
		}
		return messages;
	}
}
