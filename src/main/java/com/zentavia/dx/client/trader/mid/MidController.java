/*
 * Wires the mid section of the main screen: it creates MidView and MidModel, routes events into
 * the model and turns view actions into requests. Market entry events update the model, and the
 * view's flashing labels are repainted on the event dispatch thread only when the model reports a
 * change. Quote events only collect quotes in the model. The view calls back to open a ticket,
 * kill quotes, or flip two boolean settings that the view then reacts to in its redraw.
 */
package com.zentavia.dx.client.trader.mid;

import com.zentavia.client.business.MarketKnowledge;
import com.zentavia.client.events.ClientEvent;
import com.zentavia.client.events.ClientRequest;
import com.zentavia.client.events.ModelEvent;
import com.zentavia.client.framework.mvc.ViewController;
import com.zentavia.client.gui.swing.settings.ISettingsModel;
import com.zentavia.client.model.obj.Command;
import com.zentavia.client.model.obj.MarketEntry;
import com.zentavia.client.model.obj.Quote;
import com.zentavia.comm.dto.dx.CommandName;
import com.zentavia.dx.client.names.TraderControllerName;
import com.zentavia.dx.settings.DxProperty;
import com.zentavia.htx.common.dto.QuoteDirection;

import java.awt.Point;
import java.util.List;

/**
 * Main screen, Mid part
 */
public class MidController extends ViewController<MidView, MidModel> {
	public MidController(ISettingsModel settingsModel) {
		super(settingsModel, TraderControllerName.Mid);
	}

	@Override
	protected MidView initView() {
		return new MidView(this);
	}

	@Override
	protected MidModel initModel() {
		MidModel model = new MidModel(this);
		model.getInfo().show().attach();
		return model;
	}

	@Override
	public void onEvent(ClientEvent ce) {
		super.onEvent(ce);
		if (ce.getAction() == ClientEvent.Action.TRADE_COUNT) {
			// The trade count arrives as Integer event data, and the label update is deferred with
			// edtLater.
			edtLater(() -> getView().updateTradeCount((Integer)ce.getData()));
		}
	}

	@Override
	public void onEvent(ModelEvent<?> me) {
		if (me.getAction() == ModelEvent.Action.MARKET_ENTRIES) {
			List<MarketEntry> marketEntries = (List<MarketEntry>)me.getData();
			// An empty batch is dropped before touching the model.
			if (marketEntries.isEmpty()) return;
			// add returns true if any entry produced a result other than none, and only then is
			// the repaint queued.
			if (getModel().add(marketEntries)) edtLater(() -> getView().updateFlashing());
		} else if (me.getAction() == ModelEvent.Action.MY_QUOTE) {
			Quote quote = (Quote)me.getData();
			if (quote == null) return;
			getModel().add(quote);
		} else if (me.getAction() == ModelEvent.Action.LOADED_MY_QUOTES) {
			List<Quote> quotes = (List<Quote>)me.getData();
			if (quotes.isEmpty()) return;
			// Converts the list to an array to use the model's varargs add.
			getModel().add(quotes.toArray(new Quote[0]));
		}
	}

	// Used by the views

	void openTicket(String alias, Point point) {
		// Alias lookup returns null when no stored entry has that alias, and then no ticket is
		// requested.
		MarketEntry entry = getModel().get(alias);
		if (entry == null) return;
		ClientRequest request = new ClientRequest(ClientRequest.Action.OPEN_TICKET, TraderControllerName.Ticket.toString(), true);
		request.setData(ClientRequest.Data.ENTRY, entry);
		// The side is Buy when the bid depth is flashing, otherwise Sell.
		request.setData(ClientRequest.Data.SIDE, entry.getDepthBid().isFlashing() ? MarketKnowledge.Side.Buy : MarketKnowledge.Side.Sell);
		request.setData(ClientRequest.Data.POSITION, point);
		send(request);
	}

	void killQuotes(QuoteDirection direction) {
		Command command = new Command(CommandName.traderKillQuotes);
		// The direction is added as given: the view passes null for kill all, B for bids and O for
		// offers.
		command.addData(direction);
		send(new ClientRequest(ClientRequest.Action.SERVER_COMMAND, command));
	}

	void toggle() {
		// Writes the inverse of the stored value, and MidView syncs its toggle when redraw sees
		// the change.
		updateProperty(DxProperty.bottomBarOpen, !settings().getBooleanProperty(DxProperty.bottomBarOpen));
	}

	void flip() {
		updateProperty(DxProperty.orderTradeVisibility, !settings().getBooleanProperty(DxProperty.orderTradeVisibility));
	}
}
