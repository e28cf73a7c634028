package com.zentavia.dx.client.trader.screen;

import com.zentavia.client.model.obj.MarketView;
import com.zentavia.dataHandling.ZentaviaList;

import java.util.ArrayList;

public class MarketViewList extends ZentaviaList<MarketView> {

	@Override
	public boolean equal(MarketView mv1, MarketView mv2) {
		// Two views are equal only when both id and name match, so a renamed view counts as a
		// different element.
		return mv1.getId().equals(mv2.getId()) && mv1.getName().equals(mv2.getName());
	}
	
	/**Returns the MarketView from this list that has the specified name, if one exists and null otherwise*/
	public MarketView get(String name) {
		// Returns the first view with that name; getList() is cast through a raw type to iterate
		// it as MarketView.
		for(MarketView marketView : (ArrayList<MarketView>) (ArrayList) this.getList()) {
			if(marketView.getName().equals(name)) {
				return marketView;
			}
		}
		return null;
	}

}
