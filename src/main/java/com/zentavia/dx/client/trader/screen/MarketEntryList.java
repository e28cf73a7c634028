package com.zentavia.dx.client.trader.screen;

import com.zentavia.client.model.obj.MarketEntry;
import com.zentavia.dataHandling.ZentaviaList;
import com.zentavia.dx.client.trader.screen.entries.EntriesController;

import java.util.Objects;

public class MarketEntryList extends ZentaviaList<MarketEntry> {
	
	//headers are matched by market name and line number, other entries by id
	@Override public boolean equal(MarketEntry entry1, MarketEntry entry2) {
		if(EntriesController.isHeader(entry1) && EntriesController.isHeader(entry2)) {
			// Line number is compared with ==, so it is a primitive or a boxed value compared by
			// reference.
			return entry1.getMarketName().equals(entry2.getMarketName()) && entry1.getLineNumber() == entry2.getLineNumber();
		}else if(!EntriesController.isHeader(entry1) && !EntriesController.isHeader(entry2)) {
			return Objects.equals(entry1.getId(), entry2.getId());
		}
		//Here, one of the entries is a Header but the other is not
		return false;
	}
}
