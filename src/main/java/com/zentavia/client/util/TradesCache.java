/*
 * Adapts DateCache to trades: two trades match when their ids are equal, and each trade is keyed
 * by its trade time.
 */
package com.zentavia.client.util;

import com.zentavia.client.model.obj.Trade;
import com.zentavia.dataHandling.DateCache;

import java.util.Date;

public abstract class TradesCache extends DateCache<Trade>
{


	@Override
	public boolean equal(Trade item1, Trade item2) {
		return item1.getId().equals(item2.getId());
	}

	@Override
	public Date getKey(Trade trade) {
		return trade.getTime();
	}

	public String getKey(java.util.Date date)
	{
		return key(date);
	}
}
