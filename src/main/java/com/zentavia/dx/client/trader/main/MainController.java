/*
 * Top-level controller of the trader client. init builds every feature controller, hands several
 * of them the model's shared market and submitted-order cache, and registers each one on the
 * service bus. Requests and events first go to the base class and are then handled here: global
 * messages, saving settings, reset, window height for the message, chat and block book views,
 * login, password change, and server broadcast messages. Market and own-quote updates confirm the
 * matching entries in the submitted cache, and messages are shown in the ticket window when it is
 * visible.
 */
package com.zentavia.dx.client.trader.main;

import com.zentavia.client.business.QuoteKnowledge;
import com.zentavia.client.business.Util;
import com.zentavia.client.events.ClientEvent;
import com.zentavia.client.events.ClientRequest;
import com.zentavia.client.events.CommEvent;
import com.zentavia.client.events.ModelEvent;
import com.zentavia.client.framework.mvc.ViewController;
import com.zentavia.client.framework.settings.SettingsModel;
import com.zentavia.client.gui.swing.settings.ISettingsModel;
import com.zentavia.client.gui.swing.settings.Settings;
import com.zentavia.client.model.obj.Command;
import com.zentavia.client.model.obj.MarketEntry;
import com.zentavia.client.model.obj.Quote;
import com.zentavia.client.model.obj.Trade;
import com.zentavia.comm.dto.dx.CommandName;
import com.zentavia.dx.client.common.main.AbstractMainController;
import com.zentavia.dx.client.main.ChangePasswordDialog;
import com.zentavia.dx.client.names.CommonControllerName;
import com.zentavia.dx.client.names.TraderControllerName;
import com.zentavia.dx.client.trader.auction.AuctionController;
import com.zentavia.dx.client.trader.blockbook.BlockBookController;
import com.zentavia.dx.client.trader.blockbook.tradesheet.BlockBookTradeSheetController;
import com.zentavia.dx.client.trader.chat.ChatController;
import com.zentavia.dx.client.trader.excelinterface.ExcelInterfaceController;
import com.zentavia.dx.client.trader.login.LoginController;
import com.zentavia.dx.client.trader.markets.MarketsController;
import com.zentavia.dx.client.trader.message.MessageController;
import com.zentavia.dx.client.trader.mid.MidController;
import com.zentavia.dx.client.trader.notification.NotificationController;
import com.zentavia.dx.client.trader.order.OrderController;
import com.zentavia.dx.client.trader.screen.ScreenController;
import com.zentavia.dx.client.trader.settings.SettingsController;
import com.zentavia.dx.client.trader.ticket.bp.BlockTicketController;
import com.zentavia.dx.client.trader.ticket.normal.TicketController;
import com.zentavia.dx.client.trader.trade.sheet.TradeSheetController;
import com.zentavia.htx.common.dto.PasswordChange;
import com.zentavia.htx.common.dto.QuoteDirection;

import java.util.List;

import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

public class MainController extends AbstractMainController<MainView, MainModel>
{

	public MainController(ISettingsModel settingsModel)
	{
		super(settingsModel);
	}

	@Override
	public void init() throws Exception
	{
		super.init();
		// Adding this controller to the model is queued through edtLater rather than done inline.
		edtLater(() ->
		{
			getModel().add(this);
		});
		// The Excel controller exists only when Settings.ALLOW_EXCEL is set; otherwise it stays
		// null, which the registration step checks for.
		ExcelInterfaceController excelInterfaceController = Settings.ALLOW_EXCEL ? new ExcelInterfaceController(settings()) : null;
		SettingsController settingsController = new SettingsController((SettingsModel) settings());
		LoginController loginController = new LoginController(settings());
		// Ticket, block ticket, order, block book and screen controllers all receive the same
		// market and submitted-cache objects from the model, so confirmations made here are seen
		// by all of them.
		TicketController ticketController = new TicketController(settings(), getModel().getMyMarket(), getModel().getSubmittedCache());
		BlockTicketController blockTicketController = new BlockTicketController(settings(), getModel().getMyBlockMarket(), getModel().getSubmittedCache());
		AuctionController auctionController = new AuctionController(settings());
		MarketsController marketsController = new MarketsController(settings());
		MidController midController = new MidController(settings());
		OrderController orderController = new OrderController(settings(), getModel().getMyMarket(), getModel().getMyBlockMarket(), getModel().getSubmittedCache());
		TradeSheetController tradeSheetController = new TradeSheetController(settings());
		NotificationController notificationController = new NotificationController(settings());
		ChatController chatController = new ChatController(settings());
		MessageController messageController = new MessageController(settings());
		BlockBookTradeSheetController blockBookTradeSheetController = new BlockBookTradeSheetController(settings());
		// The block book trade sheet controller is built first because it is passed into the block
		// book controller.
		BlockBookController blockBookController = new BlockBookController(settings(), blockBookTradeSheetController, getModel().getMyBlockMarket(), getModel().getSubmittedCache());

		// Built last because it takes the auction, chat, message and block book controllers as
		// arguments.
		ScreenController screenController = new ScreenController(settings(), getModel().getMyMarket(), getModel().getSubmittedCache(), auctionController, chatController, messageController,
				blockBookController);

		// Any failure while registering logs the error and ends the process with exit code -1, so
		// the client never runs with only part of its controllers registered.
		try
		{
			serviceBus_.register(settingsController);
			serviceBus_.register(loginController);
			serviceBus_.register(ticketController);
			serviceBus_.register(blockTicketController);
			serviceBus_.register(auctionController);
			serviceBus_.register(marketsController);
			serviceBus_.register(screenController);
			serviceBus_.register(messageController);
			serviceBus_.register(chatController);
			serviceBus_.register(midController);
			serviceBus_.register(orderController);
			serviceBus_.register(tradeSheetController);
			serviceBus_.register(notificationController);
			serviceBus_.register(blockBookTradeSheetController);
			serviceBus_.register(blockBookController);
			if(excelInterfaceController != null)
			{
				serviceBus_.register(excelInterfaceController);
			}
		}
		catch (Exception e)
		{
			log_.error("Client got exception initializing controllers.", e);
			System.exit(-1);
		}
	}

	@Override
	protected MainView initView()
	{
		return new MainView(this);
	}

	@Override
	protected MainModel initModel()
	{
		return new MainModel(this);
	}

	@Override
	public void onRequest(ClientRequest request)
	{
		super.onRequest(request);
		if(request.getAction() == ClientRequest.Action.GLOBAL_MESSAGE)
		{
			globalMessage();
		}
		else if(request.getAction() == ClientRequest.Action.COLLECT_SETTINGS)
		{
			getModel().saveSettings();
		}
		else if(request.getAction() == ClientRequest.Action.RESET)
		{
			getModel().reset();
		}
		else if(request.getAction() == ClientRequest.Action.CHANGE_VIEW_STATE &&
				(request.getData().equals(TraderControllerName.Message.name()) ||
						request.getData().equals(CommonControllerName.Chat.name()) ||
						request.getData().equals(CommonControllerName.BlockBook.name())))
		{
			edtLater(() -> getView().setMainViewMinimumHeight());
		}
	}

	@Override
	public void onEvent(ClientEvent ce)
	{
		super.onEvent(ce);
		if(ce.getAction() == ClientEvent.Action.LOGGED_IN)
		{
			String username = ce.getDataAsStr();
			// The logged-in username is stored on the market model.
			getModel().getMyMarket().setMyUsername(username);
		}
		else if(ce.getAction() == ClientEvent.Action.ASK_FOR_NEW_PASSWORD)
		{
			PasswordChange passwordChange = (PasswordChange) ce.getData();
			// The password dialog is built and run on the Swing event thread, not on the thread
			// that delivered the event.
			SwingUtilities.invokeLater(() ->
			{
				ChangePasswordDialog dlg = new ChangePasswordDialog(getWindow(), this, passwordChange);
				dlg.run();
			});
		}
	}

	@Override
	public void onEvent(ModelEvent<?> me)
	{
		// Only the first market entry is examined, and only when the event carries a side. Each of
		// the user's own quotes on that side is confirmed in the cache. For each trade, the
		// aggressee quote is checked first and the aggressor quote only if the aggressee is not
		// the user's, so a trade with both sides belonging to the user confirms just the
		// aggressee.
		if(me.getAction() == ModelEvent.Action.MARKET_ENTRIES)
		{
			List<MarketEntry> marketEntries = (List<MarketEntry>) me.getData();
			QuoteDirection dir = (QuoteDirection) me.getData(ModelEvent.Data.SIDE);
			if(dir != null)
			{
				for(Quote quote : marketEntries.get(0).getDepth(dir).getMyQuotes(settings().getMyUsername()))
				{
					cleanCache(quote.getOrigClOrdId());
				}
				// also clean trades
				for(Trade trade : marketEntries.get(0).getDepth(dir).getTrades())
				{
					if(QuoteKnowledge.isMyQuote(trade.getAggresseeQuote(), settings().getMyUsername()))
					{
						cleanCache(trade.getAggresseeQuote().getOrigClOrdId());
					}
					else if(QuoteKnowledge.isMyQuote(trade.getAggressorQuote(), settings().getMyUsername()))
					{
						cleanCache(trade.getAggressorQuote().getOrigClOrdId());
					}
				}
			}
		}
		else if(me.getAction() == ModelEvent.Action.MY_QUOTE)
		{
			Quote quote = (Quote) me.getData();
			if(quote.getAuction())
			{
				// auction quotes stay in the submitted cache
				return;
			}
			// A missing id is only logged; cleanCache is still called with null.
			if(quote.getOrigClOrdId() == null)
			{
				log_.info("Quote in my quote has no origClOrdId");
			}
			cleanCache(quote.getOrigClOrdId());
		}
	}

	@Override
	public void onEvent(CommEvent ce)
	{
		super.onEvent(ce);
		if(ce.getAction() == CommEvent.Action.COMMAND)
		{
			Command command = (Command) ce.getData();
			if(command.getName() == CommandName.message)
			{
				// The message text is taken from the first data element of the command.
				String globalMessage = (String) command.getData().get(0);
				edtLater(() -> getView().showNotification(globalMessage));
			}
		}
	}

	/**
	 * Confirming an order id in the shared submitted cache is the only action taken for a cleaned
	 * quote.
	 */
	private void cleanCache(String origClOrdId)
	{
		getModel().getSubmittedCache().confirm(origClOrdId);
	}

	private void globalMessage()
	{
		String message = JOptionPane.showInputDialog(getView(), "Global Message");
		// showInputDialog returns null when the dialog is cancelled; both null and empty input
		// send nothing.
		if(message != null && !message.isEmpty())
		{
			Command command = new Command(CommandName.message);
			command.addData(message);
			send(new ClientRequest(ClientRequest.Action.SERVER_COMMAND, command));
		}
	}

	@Override
	public void showMessage(String message)
	{
		// When the ticket window is visible, the message goes there, so it appears in front of the
		// user; otherwise the base class shows it.
		if(((ViewController) getModel().getController(TraderControllerName.Ticket)).getWindow().isVisible())
		{
			((ViewController) getModel().getController(TraderControllerName.Ticket)).showMessage(message);
		}
		else
		{
			super.showMessage(message);
		}
	}

	@Override
	protected void updateTitle()
	{
		// The title is built from the settings with an empty extra part.
		getModel().updateTitle(Util.buildTitle(settings(), ""));
	}

	@Override
	public void close()
	{
		super.close();
		// user_ is cleared only after the base close has run.
		this.user_ = null;
	}

}
