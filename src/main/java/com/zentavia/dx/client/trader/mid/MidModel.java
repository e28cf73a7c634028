/*
 * Holds two lists for the mid section. One holds market entries where the current user
 * participates on the bid or offer depth, matched by product alias. The other holds the user's
 * quotes, matched by id. The controller fills both from events, the flashing view reads entries by
 * position and ticket opening reads them by alias.
 */
package com.zentavia.dx.client.trader.mid;

import com.zentavia.client.framework.mvc.Model;
import com.zentavia.client.model.obj.MarketEntry;
import com.zentavia.client.model.obj.Quote;
import com.zentavia.dataHandling.ZentaviaList;
import com.zentavia.dataHandling.ZentaviaResult;

import java.util.List;

/**
 * Market entries the user participates in, and the user's own quotes
 */
public class MidModel extends Model<MidController> {
	MidModel(MidController controller) {
		super(controller);
		entries_ = new ZentaviaList<MarketEntry>() {
			@Override
			public boolean valid(MarketEntry entry) {
				// An entry counts as valid when the user's name participates on either the bid or
				// the offer depth.
				return entry.getDepthBid().IamParticipating(controller.settings().getMyUsername())
					|| entry.getDepthOffer().IamParticipating(controller.settings().getMyUsername());
			}

			@Override
			public boolean equal(MarketEntry item1, MarketEntry item2) {
				// Two entries are the same when their product aliases are equal.
				return item1.getProduct().getAlias().equals(item2.getProduct().getAlias());
			}
		};
		quotes_ = new ZentaviaList<Quote>() {
			@Override
			public boolean equal(Quote item1, Quote item2) {
				// Two quotes are the same when their ids compare equal.
				return item1.getId() == item2.getId();
			}
		};
	}

	public void add(Quote... quotes) {
		for (Quote quote : quotes) quotes_.add(quote);
	}

	public List<Quote> getQuotes() {
		return quotes_.getList();
	}

	public boolean add(List<MarketEntry> entries) {
		List<ZentaviaResult<MarketEntry>> results = entries_.add(entries);
		for (ZentaviaResult<MarketEntry> result : results) {
			// Returns on the first result that is not none, so a batch of three entries that all
			// report none gives false and no repaint.
			if (!result.isNone()) return true;
		}
		return false;
	}

	public MarketEntry get(int index) {
		// An index at or beyond the size gives null rather than failing, which FlashingView uses
		// to blank empty slots.
		if (entries_.size() <= index) return null;
		return entries_.get(index);
	}

	public MarketEntry get(String alias) {
		// Linear scan that returns the first entry whose alias matches.
		for (int i = 0; i < entries_.size(); i++) {
			if (entries_.get(i).getProduct().getAlias().equals(alias)) return entries_.get(i);
		}
		return null;
	}

	@Override
	public void close() {
		entries_.clear();
		quotes_.clear();
	}

	private ZentaviaList<MarketEntry> entries_;
	private ZentaviaList<Quote> quotes_;
}
