/*
 * Keeps market views split between an active list and an available list, with the names of the
 * active views stored in the marketViewList setting. New market views arriving as model events go
 * into the matching table of MarketsModel. handleMarketViewOnScreen toggles a view in or out of
 * that setting. When the setting is reported changed, redraw has the model move rows between its
 * two tables and the view refresh. Model and view updates from events and redraw are queued with
 * edtLater rather than run on the calling thread.
 */
package com.zentavia.dx.client.trader.markets;

import com.zentavia.client.events.ClientRequest;
import com.zentavia.client.events.ModelEvent;
import com.zentavia.client.framework.meta.ViewInfo;
import com.zentavia.client.framework.mvc.ViewController;
import com.zentavia.client.gui.swing.settings.ChangedSettings;
import com.zentavia.client.gui.swing.settings.ISettingsModel;
import com.zentavia.client.model.obj.MarketEntry;
import com.zentavia.client.model.obj.MarketView;
import com.zentavia.client.model.obj.UserProperty;
import com.zentavia.dx.client.names.TraderControllerName;
import com.zentavia.dx.settings.DxProperty;

import java.util.ArrayList;
import java.util.List;

public class MarketsController extends ViewController<MarketsView, MarketsModel> {

	public MarketsController(ISettingsModel settingsModel) {
		super(settingsModel, TraderControllerName.Markets);
	}

	@Override
	protected MarketsView initView() {
		return new MarketsView(this);
	}

	@Override
	protected MarketsModel initModel() {
		return new MarketsModel(this);
	}
	
	@Override
	public void onEvent(final ModelEvent<?> me) {
		if (me.getAction() == ModelEvent.Action.NEW_MARKET_VIEW) {
			MarketView marketView = (MarketView) me.getData();

			// A copy of the active names is taken so that the same snapshot decides the target
			// table and is passed to updateTables.
			List<String> markets = new ArrayList<>(settings().getListProperty(DxProperty.marketViewList));
			if (markets.contains(marketView.getName())) {
				edtLater(() -> getModel().addActiveMarket(marketView));
			} else {
				edtLater(() -> getModel().addMarket(marketView));
			}
			edtLater(() -> getView().updateTables(markets));

		}
	}

	void closeWindow() {
		send(new ClientRequest(ClientRequest.Action.CLOSE_VIEW, getName(), true));
	}

	/**
	 * Toggles one view's membership in the active list and stores the result in marketViewList.
	 * Removal is refused with a message, leaving the setting unchanged, when the view holds an
	 * entry with the user's own quote that is neither collapsed nor shown by another active view.
	 */
	void handleMarketViewOnScreen(MarketView view) {
		String name = view.getName();
		// Working on a copy keeps the stored list unchanged until updateProperty writes the edited
		// one.
		List<String> markets = new ArrayList<>(settings().getListProperty(DxProperty.marketViewList));
		if (markets.contains(name)) {
			//only remove markets if there is another view showing the 'my quote'
			for (MarketEntry entry : view.getEntries()) {
				if (entry.containsMyQuote(settings().getMyUsername())) {
					//a non-collapsed entry must still be shown by another active view
					if (!settings().getListProperty(DxProperty.collapsedEntries).contains(Long.toString(entry.getId())) &&
							!getModel().isShownInAnotherActiveView(entry)) {
						String msg = "<html>Cannot remove " + view.getDisplayName() + " from active markets.<br/> It is the only view showing your order for market entry " + entry.getProduct().getAlias() + ".<html/>";
						send(new ClientRequest(ClientRequest.Action.SHOW_MESSAGE, msg));
						return;
					}
				}
			}
			markets.remove(name);
			// A detached view that leaves the active list also has its view controller removed.
			if (isDetached(name)) {
				removeView(view);
			}
		} else {
			markets.add(name);
		}

		updateProperty(DxProperty.marketViewList, markets);
	}

	@Override
	public void redraw(ISettingsModel model, ChangedSettings changedSettings) {
		if (changedSettings.contains(DxProperty.marketViewList)) {
			List<String> markets = settings().getListProperty(DxProperty.marketViewList);
			getModel().updateLists(markets);
			edtLater(() -> getView().updateTables(markets));
		}
	}

	/**
	 * Controller names use underscores in place of spaces, so a view named "Rate Swaps" is removed
	 * as "Rate_Swaps".
	 */
	private void removeView(MarketView view) {
		String name = view.getName().replace(" ", "_");
		send(new ClientRequest(ClientRequest.Action.REMOVE_VIEW_CONTROLLER, name, true));
	}

	/**
	 * A blank or null stored value counts as not detached; otherwise the result is the visible
	 * flag of the stored ViewInfo.
	 */
	public boolean isDetached(String name) {
		UserProperty property = settings().getProperty(ViewInfo.KEY + name);
		if (property.getValue() == null || property.getValue().trim().isEmpty()) {
			return false;
		} else {
			ViewInfo info = ViewInfo.fromValue(property.toString());
			return info.isVisible();
		}
	}
}
