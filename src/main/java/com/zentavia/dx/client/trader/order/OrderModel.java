/*
 * Keeps the quotes of the order table and a second list, noFilter_, of the quotes that recently
 * passed through process. isNoFilter checks membership in that list. Each second, a one-thread
 * scheduled task works through the list on the Swing thread. It redraws a row when the quote is 7
 * or 8 seconds past its last update and drops entries older than 30 seconds. The task shuts itself
 * down once the list is empty. quoteIsFlashing checks one quote against one market entry's depth.
 */
package com.zentavia.dx.client.trader.order;

import com.zentavia.client.business.QuoteKnowledge;
import com.zentavia.client.framework.mvc.table.ListTableModel;
import com.zentavia.client.gui.swing.dataHandling.ItemsAction;
import com.zentavia.client.gui.swing.widgets.table.ZentaviaListTableModel;
import com.zentavia.client.model.obj.MarketDepth;
import com.zentavia.client.model.obj.MarketEntry;
import com.zentavia.client.model.obj.Quote;
import com.zentavia.dataHandling.ZentaviaList;
import com.zentavia.dx.client.trader.order.table.OrderColumns;
import com.zentavia.dx.client.trader.order.table.OrderSetter;
import com.zentavia.util.DateHelper;

import java.util.Date;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import javax.swing.SwingUtilities;

public class OrderModel extends ListTableModel<OrderController, Quote> {
	public static final int ORANGE_TIME = 7; // Update second
	private ScheduledExecutorService timer_;
	/**
	 * Two quotes are equal when both are non-null and are the same object or share an id. valid
	 * accepts a quote whose latest time (the updated time, or else the creation time) is at most
	 * 30 seconds old.
	 */
	private ZentaviaList<Quote> noFilter_ = new ZentaviaList<Quote>() { public boolean equal(Quote i1, Quote i2) {
		if (i1 == null || i2 == null) {
		return false;
		}
		if (i1 == i2) {
		return true;
		}
		return i1.getId() == i2.getId();
	}	
		public boolean valid(Quote q) {			
			Date latestTime = q.getUpdatedTime() == null ? q.getTime() : q.getUpdatedTime();		
			return DateHelper.diffSeconds(latestTime, new Date()) <= 30;
		}
	};
	
	OrderModel(OrderController c) {
		super(c);
	}

	@Override
	protected ZentaviaListTableModel<Quote> initModel() {
		// The table's list uses the same equality by identity or id, without the age rule.
		ZentaviaList<Quote> l = new ZentaviaList<Quote>() { public boolean equal(Quote i1, Quote i2) {
			if (i1 == null || i2 == null) {
			return false;
			}
			if (i1 == i2) {
			return true;
			}
			return i1.getId() == i2.getId();
		}	};
		return new ZentaviaListTableModel<Quote>(OrderColumns.COLUMNS, l, new OrderSetter(getController()));
	}
	
	@Override
	public void close() {
		super.close();
		noFilter_.clear();
		// shutdownNow stops the periodic task, and the null lets a later process call build a new
		// executor.
		if (timer_ != null) {
			timer_.shutdownNow();
			timer_ = null;
		}
	}
	
	@Override
	public void process(ItemsAction<Quote> action) {
		super.process(action);		
		// Every quote of every action, whether LOAD or UPDATE, enters noFilter_. setTimer runs per
		// quote but builds an executor only when none is live.
		for (Quote q : action.getList()) {
			noFilter_.add(q);
			setTimer();
		}
	}
	
	public boolean isNoFilter(Quote q) {
		// This is a linear scan using the list's own equality, so a match by id counts.
		for (int i = 0; i < noFilter_.size(); i++) {
			if (noFilter_.equal(q, noFilter_.get(i))) {
				return true;
			}
		}
		return false;
	}
	
	/** This timer is used for orange states (time has passed but quote still open)
	 * and for updating the tables to remove (hide) quotes<br>
	 * If a quote appears in this timer it is to be completely removed from table
	 */
	private void setTimer() {
		// Once the task has shut the executor down, isShutdown is true and the next call builds a
		// fresh one.
		if (timer_ == null || timer_.isShutdown()) {
			timer_ = Executors.newScheduledThreadPool(1);
			timer_.scheduleAtFixedRate(() -> { 
				SwingUtilities.invokeLater(() -> {				
					for (int i = 0; i < noFilter_.size(); i++) {
						Date latestTime = noFilter_.get(i).getUpdatedTime() == null ? noFilter_.get(i).getTime() : noFilter_.get(i).getUpdatedTime();
						long secondsPassed = DateHelper.diffSeconds(latestTime, new Date());
						Quote q = noFilter_.get(i);
						
						// Ages 7 and 8 are both accepted, so the row is still redrawn when a tick
						// lands late. A non-terminal quote then leaves noFilter_ and is redrawn
						// only once; a terminal one stays until it is older than 30 seconds.
						if (secondsPassed == ORANGE_TIME || secondsPassed == ORANGE_TIME + 1) {
							getTableModel().updateRow(q);												
							if (!q.getState().isTerminal()) {
								noFilter_.remove(q);	// Remove once from noFilter_ to keep orange once										
							}
						} else if (secondsPassed > 30) {
							noFilter_.remove(q);
							getTableModel().resort();
						}
					}
					// An empty list ends the periodic task, which starts with no delay and repeats
					// every second.
					if (noFilter_.isEmpty() && timer_ != null) {
						timer_.shutdown();
					}
				});				
			}, 0, 1, TimeUnit.SECONDS);
		}
	}
	

	boolean quoteIsFlashing(Quote q, MarketEntry me) {
		if (me == null) {
			return false;
		}
		// An entry for another product never makes the quote flash.
		if (q.getProductId() != me.getProductId()) {
			return false;
		}
		// Orders are looked up in the depth of the opposite direction, and other quote types in
		// their own direction. The quote flashes only when that depth is flashing and
		// findFlashingQuote finds the quote's id in it.
		final MarketDepth md = q.getType().isOrder() ? me.getDepth(q.getOppDir()) : me.getDepth(q.getDir());
		final boolean flashingQuote = QuoteKnowledge.findFlashingQuote(md, q.getId());
		return md.isFlashing() && flashingQuote;
	}

}
