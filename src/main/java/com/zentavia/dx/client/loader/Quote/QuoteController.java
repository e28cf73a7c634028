/*
 * Controls a quote editing view that starts detached and hidden. A MARKET_ENTRY_SELECTED event
 * fills the model and the view from the QuoteEvent it carries, and the edited event is broadcast
 * as MY_QUOTE_TRANSACTED when the view asks.
 */
package com.zentavia.dx.client.loader.Quote;

import com.zentavia.client.events.ClientEvent;
import com.zentavia.client.framework.meta.ViewState;
import com.zentavia.client.framework.mvc.ViewController;
import com.zentavia.client.gui.swing.settings.ISettingsModel;
import com.zentavia.client.model.obj.QuoteEvent;

@SuppressWarnings("serial")
public class QuoteController extends ViewController<QuoteView, QuoteModel> {
	
	public QuoteController(ISettingsModel settingsModel) {
		super(settingsModel, "Quote");
	}

	@Override
	protected QuoteView initView() {
		return new QuoteView(this);
	}

	@Override
	protected QuoteModel initModel() {
		return new QuoteModel(this);
	}
		
	@Override
	public void init() throws Exception {
		super.init();
		getModel().getInfo().state(ViewState.DETACHED).hide();
	}

	@Override
	public void onEvent(ClientEvent ce) {
		if (ce.getAction() == ClientEvent.Action.MARKET_ENTRY_SELECTED) {
			// The event data is cast without a check, so any payload that is not a QuoteEvent
			// throws ClassCastException.
			QuoteEvent quoteEvent = (QuoteEvent) ce.getData();
			getModel().setQuoteEvent(quoteEvent);
			getView().update(quoteEvent);
		}
	}

	/**
	 * Called from the view's OK button once the view has built the event.
	 */
	void sendQuoteEvent(QuoteEvent quoteEvent) {
		ClientEvent clientEvent = new ClientEvent(ClientEvent.Action.MY_QUOTE_TRANSACTED);
		clientEvent.setData(quoteEvent);
		send(clientEvent);
	}
	
}
