/*
 * Keeps all market views received for the main screen and the ordered view names taken from the
 * marketViewList setting, and builds the combined entry list from the named views that are not
 * detached. The names come either once through loadViewNames or from a marketViewList change in
 * needsUpdate.
 */
package com.zentavia.dx.client.trader.screen;

import com.zentavia.client.gui.swing.settings.ChangedSettings;
import com.zentavia.client.gui.swing.settings.ISettingsModel;
import com.zentavia.client.model.obj.MarketView;
import com.zentavia.constants.CommonProperty;
import com.zentavia.dx.client.trader.screen.entries.EntriesModel;
import com.zentavia.dx.settings.DxProperty;

import java.util.ArrayList;
import java.util.List;

public class ScreenModel extends EntriesModel {
	private MarketViewList marketList_ = new MarketViewList();
	private List<String> viewNames_ = new ArrayList<>();

	ScreenModel(ScreenController controller) {
		super(controller, null);
	}

	void addMarket(MarketView marketView) {
		marketList_.add(marketView);
	}

	@Override
	protected MarketEntryList getList(boolean addHeader) {
		MarketEntryList entries = new MarketEntryList();
		for (String name : viewNames_) {
			MarketView view = marketList_.get(name);
			// Each included view is set as marketView_ before the inherited list is built, so the
			// parent builds one block with a header per view in name order, and marketView_ ends
			// up as the last included view.
			if (view != null && !getController().isDetached(name)) {
				marketView_ = view;
				entries.add(super.getList(true).getList());
			}
		}
		return entries;
	}
	
	@Override
	protected boolean needsUpdate(ISettingsModel model, ChangedSettings changedSettings) {
		boolean needsUpdate = super.needsUpdate(model, changedSettings);
		if (changedSettings.contains(DxProperty.marketViewList)) {
			// A fresh copy of the setting replaces the names, and the change forces an update.
			viewNames_ = new ArrayList<>(model.getListProperty(DxProperty.marketViewList));
			needsUpdate = true;
		}
		if (changedSettings.containsPart(CommonProperty.viewController))
			needsUpdate = true;
		return needsUpdate;
	}
	
	@Override
	protected boolean containsView(MarketView marketView) {
		if (viewNames_ != null)
			return viewNames_.contains(marketView.getName());
		return false;
	}
	
	@Override
	public void close() {
		super.close();
		marketList_.clear();
		viewNames_.clear();
	}
	
	public void loadViewNames(List<String> viewNames) {
		// The names are filled only while empty, so a list already set from a settings change is
		// not overwritten.
		if (viewNames_.isEmpty())
			viewNames_.addAll(viewNames);
	}
	
	public MarketView getMarketView(String name) {
		return marketList_.get(name);
	}
}
