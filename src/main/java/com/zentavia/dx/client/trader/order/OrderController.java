/*
 * Drives the table of the user's own quotes from model events. Single quote updates and bulk loads
 * go into the model on the Swing event thread. Market-entry lists recompute each row's flashing
 * flag, and LOAD_QUOTE hands a quote and its market to MyMarket or MyBlockMarket. Edits of
 * quantity, show or price become InputValues, which are checked and reposted through an Analyzer
 * for the regular book or a BlockAnalyzer for the block book; both analyzers share the
 * SubmittedCache. Kill and ticket actions are sent on as requests.
 */
package com.zentavia.dx.client.trader.order;

import com.zentavia.client.business.MarketKnowledge;
import com.zentavia.client.events.ModelEvent;
import com.zentavia.client.events.ModelRequest;
import com.zentavia.client.framework.mvc.table.ListTableController;
import com.zentavia.client.gui.ActionUtil;
import com.zentavia.client.gui.swing.dataHandling.ItemsAction;
import com.zentavia.client.gui.swing.settings.ISettingsModel;
import com.zentavia.client.model.obj.BlockMarket;
import com.zentavia.client.model.obj.MarketEntry;
import com.zentavia.client.model.obj.Quote;
import com.zentavia.dx.client.names.TraderControllerName;
import com.zentavia.dx.client.trader.shared.Analyzer;
import com.zentavia.dx.client.trader.shared.BlockAnalyzer;
import com.zentavia.dx.client.trader.shared.BlockSubmitter;
import com.zentavia.dx.client.trader.shared.BlockValidator;
import com.zentavia.dx.client.trader.shared.InputValues;
import com.zentavia.dx.client.trader.shared.MyBlockMarket;
import com.zentavia.dx.client.trader.shared.MyMarket;
import com.zentavia.dx.client.trader.shared.SubmittedCache;
import com.zentavia.dx.client.trader.shared.Submitter;
import com.zentavia.dx.client.trader.shared.Validator;
import com.zentavia.htx.common.dto.QuoteDirection;
import com.zentavia.util.NumericUtil;

import java.awt.Point;
import java.util.ArrayList;
import java.util.List;

public class OrderController extends ListTableController<OrderView, OrderModel> {
	private MyMarket myMarket_;
	private Analyzer analyzer_;
	private MyBlockMarket myBlockMarket_;
	private BlockAnalyzer blockAnalyzer_;

	public OrderController(ISettingsModel set, MyMarket market, MyBlockMarket myBlockMarket, SubmittedCache cache) {
		super(set, TraderControllerName.Order);
		myMarket_ = market;
		// Each analyzer gets its own submitter and validator built from this controller's
		// settings, and null as its third argument.
		analyzer_ = new Analyzer(myMarket_, cache, null, new Submitter(this, new Validator(settings())), settings());
			
		myBlockMarket_ = myBlockMarket;
		blockAnalyzer_ = new BlockAnalyzer(myBlockMarket_, cache, null, new BlockSubmitter(this, new BlockValidator(settings())), settings());
	}

	@Override
	protected OrderView initView() {
		return new OrderView(this);
	}

	@Override
	protected OrderModel initModel() {
		OrderModel m = new OrderModel(this);
		// The model's info display is shown and attached before the framework receives the model.
		m.getInfo().show().attach();				
		return m;
	}	
	
	@SuppressWarnings("unchecked")
	@Override
	public void onEvent(ModelEvent<?> me) {
		if (me.getAction() == ModelEvent.Action.MY_QUOTE) {
		    Quote q = (Quote) me.getData();
		    
			// The log line comes before the null check, so a null quote is logged and then
			// dropped.
			log_.info("Got a quote |" + q + "|");
		    
			if (q == null) {
				return;
			}
			// After the UPDATE, resort places the changed row according to the table's current
			// sort.
			edtLater(() -> {					
				getModel().process(new ItemsAction<Quote>(ItemsAction.Action.UPDATE, q));					
				getView().getTable().resort();
			});		
		} else if (me.getAction() == ModelEvent.Action.LOADED_MY_QUOTES) {
			List<Quote> l = (List<Quote>) me.getData();
			// An empty load returns at once; a non-empty one is copied into a new ArrayList before
			// it reaches the model.
			if (l.isEmpty()) {
				return;
			}			
			edtLater(() -> {
				getModel().process(new ItemsAction<Quote>(ItemsAction.Action.LOAD, new ArrayList<Quote>(l)));
			});
		} else if (me.getAction() == ModelEvent.Action.MARKET_ENTRIES) {
			List<MarketEntry> l = (List<MarketEntry>) me.getData();
			edtLater(() -> {							
				// Every row is checked against each market entry and then processed once.
				if (!l.isEmpty()) {
					// Set my quotes that are flashing
					for (int i = 0; i < getModel().getTableModel().size(); i++) {
						Quote q = getModel().getTableModel().getValueAt(i);
						// A row flashes if any entry reports it, because the OR keeps true once
						// set; for example, entries giving false then true leave the flag true.
						boolean flashing = false;
						for (MarketEntry entry : l) {
							flashing |= getModel().quoteIsFlashing(q, entry);
						}
						q.setFlashing(flashing);
						// Each row is sent back as an UPDATE even when its flag is unchanged,
						// which also puts it in the model's timed list.
						getModel().process(new ItemsAction<Quote>(ItemsAction.Action.UPDATE, q));
					}
				}
			});
		} else if (me.getAction() == ModelEvent.Action.LOAD_QUOTE) {
			Quote q = (Quote) me.getData();
			if (q == null) {
				return;
			}
			// The quote's book picks the market: a block-book quote pairs with a BlockMarket from
			// the event, any other quote with a MarketEntry. A bid direction maps to Buy and
			// anything else to Sell.
			if (q.getBlockBook()) {
				BlockMarket blMe = (BlockMarket) me.getData(ModelEvent.Data.LOAD_MARKET);
				myBlockMarket_.loadQuote(q, blMe, q.getDir().isBid() ? MarketKnowledge.Side.Buy : MarketKnowledge.Side.Sell);
			} else {
				MarketEntry me_ = (MarketEntry) me.getData(ModelEvent.Data.LOAD_MARKET);
				myMarket_.loadQuote(q, me_, q.getDir().isBid() ? MarketKnowledge.Side.Buy : MarketKnowledge.Side.Sell);
			}
		}
	}
	
	public void killQuote(Quote q) {		
		// The kill request is built by smartKill from the quote and the logged-in username.
		send(ActionUtil.smartKill(q, settings().getMyUsername()));
	}
	
	/**
	 * Only the size differs from the quote's current values. Direction B maps to Buy and any other
	 * direction to Sell, and input that fails validation is dropped without posting.
	 */
	public void adjustQty(Quote q, Double qty) {	
		InputValues v = createInput(q);		
		v.setSize(qty);		
		if (q.getBlockBook()) {
			if (blockAnalyzer_.validInputValues(v)) {
				blockAnalyzer_.postPassive(q.getDir() == QuoteDirection.B ? MarketKnowledge.Side.Buy : MarketKnowledge.Side.Sell, v);	
			}
		} else {
			if (analyzer_.validInputValues(v)) {					
				analyzer_.postPassive(q.getDir() == QuoteDirection.B ? MarketKnowledge.Side.Buy : MarketKnowledge.Side.Sell, v);		
			}
		}
	}
	
	/**
	 * Same flow as adjustQty, with the show quantity replaced instead of the size.
	 */
	public void adjustShow(Quote q, Double show) {
		InputValues v = createInput(q);		
		v.setShow(show);		
		if (q.getBlockBook()) {
			if (blockAnalyzer_.validInputValues(v)) {
				blockAnalyzer_.postPassive(q.getDir() == QuoteDirection.B ? MarketKnowledge.Side.Buy : MarketKnowledge.Side.Sell, v);	
			}
		} else {
			if (analyzer_.validInputValues(v)) {					
				analyzer_.postPassive(q.getDir() == QuoteDirection.B ? MarketKnowledge.Side.Buy : MarketKnowledge.Side.Sell, v);		
			}
		}
	}
	
	/**
	 * Same flow as adjustQty, with the price replaced.
	 */
	public void adjustPrice(Quote q, Double p) {
		InputValues v = createInput(q);		
		v.setPrice(p);
		if (q.getBlockBook()) {
			if (blockAnalyzer_.validInputValues(v)) {
				blockAnalyzer_.postPassive(q.getDir() == QuoteDirection.B ? MarketKnowledge.Side.Buy : MarketKnowledge.Side.Sell, v);	
			}
		} else {
			if (analyzer_.validInputValues(v)) {					
				analyzer_.postPassive(q.getDir() == QuoteDirection.B ? MarketKnowledge.Side.Buy : MarketKnowledge.Side.Sell, v);		
			}
		}
	}
	
	/**
	 * Copies the quote's product, price, total size, direction and book into fresh InputValues.
	 */
	private InputValues createInput(Quote q) {
		InputValues v = new InputValues();		
		v.setProduct(q.getProduct());
		v.setPrice(q.getPrice());
		v.setSize(q.getTotalQty());
		// Show is set only when the hidden quantity is non-null and not equal to zero. For
		// example, hidden 0.0 leaves show unset, while hidden 500 sets show to the display
		// quantity.
		if (q.getHiddenQty() != null && !NumericUtil.equalDecimal(q.getHiddenQty(), 0d)) {
			v.setShow(q.getDisplayQty());
		}
		v.setDir(q.getDir());
		v.setBlockBook(q.getBlockBook());
		// Every call sends a LOAD_QUOTE request before the values are validated or posted.
		send(new ModelRequest(ModelRequest.Action.LOAD_QUOTE, q));
		return v;
	}

	public void openTicket(Quote q, Point p) {
		ModelRequest mr = new ModelRequest(ModelRequest.Action.OPEN_TICKET_IN_ORDER_WINDOW, q);
		// The click's screen point travels with the request under Data.point.
		mr.setData(ModelRequest.Data.point, p);
		send(mr);
	}
}
