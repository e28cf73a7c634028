/*
 * Checks the three ways the server puts a message in front of trader1. A message command sent to
 * all users must show its text in the notification pop-up, and an info message sent to trader1
 * alone must show in an info dialog. A bid of trader1's that trader2 sells into must raise the
 * pop-up unless the displayNotification setting is off. bidHitByTrader2 makes such a trade, and
 * popUpShows waits for a pop-up with the label, then closes it so that no pop-up is left behind
 * for the next check.
 */
package com.zentavia.dx.client.trader.notification;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.awt.event.MouseEvent;
import java.nio.file.Path;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.zentavia.client.events.ClientEvent;
import com.zentavia.client.events.ClientRequest;
import com.zentavia.client.events.CommEvent;
import com.zentavia.client.events.ModelRequest;
import com.zentavia.client.gui.swing.widgets.ZentaviaButton;
import com.zentavia.client.gui.swing.widgets.ZentaviaInfoDialog;
import com.zentavia.client.gui.swing.widgets.ZentaviaLabel;
import com.zentavia.client.model.obj.Product;
import com.zentavia.client.model.obj.Trade;
import com.zentavia.comm.dto.dx.CommandName;
import com.zentavia.comm.msg.AppObject;
import com.zentavia.dx.client.trader.Counterparty;
import com.zentavia.dx.client.trader.TraderClient;
import com.zentavia.dx.settings.DxProperty;
import com.zentavia.htx.common.dto.Command;
import com.zentavia.htx.common.dto.InfoMessage;
import com.zentavia.htx.common.dto.MessageType;
import com.zentavia.htx.common.dto.QuoteDirection;

import stubs.server.StandInServer;

/** The server's message command and info message (G4, A7 message) and the pop-up for an own quote traded (G3). */
class NotificationsTest {

	@TempDir
	static Path home_;
	private static StandInServer server_;
	private static TraderClient client_;
	private static Counterparty trader2_;

	@BeforeAll
	static void start() throws Exception {
		server_ = StandInServer.start(0, null);
		client_ = TraderClient.start(server_, home_);
		client_.login("trader1", "trader1");
		trader2_ = new Counterparty(server_, "trader2");
	}

	@AfterAll
	static void stop() {
		trader2_.close();
		server_.stop();
	}

	@Test
	void aMessageCommandShowsItsTextInThePopUp() throws Exception {
		Command command = new Command(CommandName.message);
		// The command's data is the text the pop-up is expected to show word for word.
		command.addData("Market closes at 1 pm today");
		server_.toAll(AppObject.Type.Command, command);
		popUpShows("Market closes at 1 pm today");
	}

	@Test
	void anInfoMessageIsShownInADialog() throws Exception {
		InfoMessage message = new InfoMessage();
		message.setMessageType(MessageType.Generic);
		message.setMsg("Your session will be moved tonight");
		server_.toUser("trader1", AppObject.Type.InfoMessage, message);
		assertEquals("Your session will be moved tonight", TraderClient.answer(ZentaviaInfoDialog.class, ZentaviaInfoDialog.Id.btnOk));
	}

	@Test
	void anOwnQuoteTradedShowsThePopUpUnlessSwitchedOff() throws Exception {
		bidHitByTrader2("CAN 2.75 09/27", 99.5);
		// The expected label is HTML naming the side and the product alias, 2Y for the security
		// traded.
		popUpShows("<html>Your BID for product [2Y]<br>has been transacted upon.</html>");

		client_.request(ClientRequest.updateProperty(DxProperty.displayNotification, false));
		// Taken after the setting is turned off, as the baseline the last assertion compares with.
		int notifications = client_.count(ClientEvent.Action.NOTIFICATION);
		bidHitByTrader2("CAN 3.00 02/29", 100.2);
		// the trade comes after the depth that tells of the fill, on the same thread
		TraderClient.await("the second bid traded", () -> client_.count(ClientEvent.Action.MY_QUOTE_TRANSACTED) == 2
				&& client_.count(o -> TraderClient.is(CommEvent.Action.TRADE).test(o) && Double.valueOf(100.2).equals(((Trade) ((CommEvent) o).getData()).getPrice())) > 0);
		// Lets events already queued on the event thread run first, so a pop-up raised by the
		// trade would already be counted.
		TraderClient.flushEdt();
		assertEquals(notifications, client_.count(ClientEvent.Action.NOTIFICATION), "no pop-up with the setting off");
	}

	/** Posts a bid of 5 as the screen's submitter does; once it stands in the market, trader2 sells into it. */
	private static void bidHitByTrader2(String security, double price) throws Exception {
		Product product = (Product) client_.request(new ModelRequest(ModelRequest.Action.PRODUCT_BY_CODE, security));
		// The count before quoting, so the wait below needs the event for this bid and not an
		// earlier one.
		int events = client_.count(CommEvent.Action.QUOTE_EVENT);
		client_.quote(product, QuoteDirection.B, price, 5.0);
		TraderClient.await("the bid in the market", () -> client_.count(CommEvent.Action.QUOTE_EVENT) > events);
		// An offer on the same product at the same price and size 5, so it trades against the
		// whole bid.
		trader2_.quote(product.getId(), QuoteDirection.O, price, 5);
	}

	/** Waits for the pop-up with the text, then closes it with its X. */
	private static void popUpShows(String text) throws Exception {
		TraderClient.await("the pop-up with " + text, () -> {
			NotificationView view = TraderClient.find(NotificationView.class, v -> true);
			return view != null && TraderClient.find(view, ZentaviaLabel.class, l -> text.equals(l.getText())) != null;
		});
		TraderClient.onEdt(() -> {
			ZentaviaButton close = TraderClient.find(TraderClient.find(NotificationView.class, v -> true), ZentaviaButton.class, b -> true);
			// The close button is taken to be the first ZentaviaButton found in the pop-up, and
			// only a mouse release is sent to it.
			close.dispatchEvent(new MouseEvent(close, MouseEvent.MOUSE_RELEASED, System.currentTimeMillis(), 0, 1, 1, 1, false, MouseEvent.BUTTON1));
			return null;
		});
		TraderClient.await("the pop-up closed", () -> TraderClient.find(NotificationView.class, v -> true) == null);
	}
}
