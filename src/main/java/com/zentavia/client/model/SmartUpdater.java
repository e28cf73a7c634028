/*
 * Merges a newly received model object into an existing instance of the same type by copying
 * fields onto it in place. Each type has its own method, and each method overwrites only the
 * fields it lists. Market depth merging also depends on the user's profile: traders get offscreen
 * quotes and trades filtered out, and their own newly filled quote is flagged for notification.
 * Auction merging reconciles the auction-market list by id. Markets absent from the update are
 * removed, matching ones are updated field by field, and new ones are appended with empty bid and
 * offer depths.
 */
package com.zentavia.client.model;

import com.zentavia.client.business.TradeKnowledge;
import com.zentavia.client.gui.MyProfile;
import com.zentavia.client.model.obj.Auction;
import com.zentavia.client.model.obj.AuctionMarket;
import com.zentavia.client.model.obj.BlockMarket;
import com.zentavia.client.model.obj.MarketDepth;
import com.zentavia.client.model.obj.MarketEntry;
import com.zentavia.client.model.obj.MarketSummary;
import com.zentavia.client.model.obj.Product;
import com.zentavia.client.model.obj.Quote;
import com.zentavia.client.model.obj.Security;
import com.zentavia.client.model.obj.SwapTrade;
import com.zentavia.client.model.obj.Trade;
import com.zentavia.htx.common.dto.QuoteDirection;
import com.zentavia.htx.common.util.HtxBusinessUtil;
import com.zentavia.util.NumericUtil;

import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class SmartUpdater {
	private static Logger log_ = LoggerFactory.getLogger(SmartUpdater.class);

	/**
	 * Only these four block-market fields are refreshed; every other field of existing keeps its
	 * value.
	 */
	public static void update(BlockMarket existing, BlockMarket update) {
		existing.setSticky(update.getSticky());
		existing.setMinQty(update.getMinQty());
		existing.setIncrement(update.getIncrement());
		existing.setState(update.getState());
	}

	public static void update(MarketEntry existing, MarketEntry update) {
		existing.setHighlighted(update.getHighlighted());
		existing.setMxState(update.getMxState());
		existing.setMinPrice(update.getMinPrice());
		existing.setMaxPrice(update.getMaxPrice());
	}

	public static void update(MarketDepth existing, MarketDepth update, String myUsername) {
		existing.setOldPrice(update.getOldPrice());

		// Traders receive a new list holding update's quote objects minus offscreen ones; other
		// roles get update's list itself.
		if(MyProfile.getInstance().isTrader()){
			List<Quote> quotes = new ArrayList<>();
			for(Quote quote : update.getQuotes()){
				if(quote.getOffscreen()){
					continue;
				}
				quotes.add(quote);
			}
			existing.setQuotes(quotes);
		}else {
			existing.setQuotes(update.getQuotes());
		}

		// Quantity might be updated for Traders' own quotes
		if(MyProfile.getInstance().isTrader()) {
			// Both totals are read here, before existing's trades are replaced further down, so
			// existing still carries its previous trades.
			Double ttQtyExist = TradeKnowledge.getMyTotalPassiveTradeQty(existing, myUsername);
			Double ttQtyUpdate = TradeKnowledge.getMyTotalPassiveTradeQty(update, myUsername);

			// A trade is booked for Trader's own quote; flag the quote for notification
			boolean ttQtyChanged = NumericUtil.compareDecimal(ttQtyUpdate, ttQtyExist) > 0;
			// The flag is set on update's quote object. For a trader that same object now sits in
			// existing's quote list unless it is offscreen.
			if(ttQtyChanged){
				Quote quoteUpdate = TradeKnowledge.findMyLastPassiveQuote(update, myUsername);
				if(quoteUpdate != null)
					quoteUpdate.setSendNotify(true);
			}
		}

		if(MyProfile.getInstance().isTrader()){
			// For a trader on a depth that has a block book id, the trade list is not touched at
			// all.
			if(existing.getBlockBookId() == null) {
				List<Trade> trades = new ArrayList<>();
				for (Trade trade : update.getTrades()) {
					// && binds tighter than ||, so a trade is skipped when either side's quote is
					// offscreen. A side whose quote is null counts as not offscreen.
					if((trade.getAggressor().getQuote() != null && trade.getAggressor().getQuote().getOffscreen() ||
							trade.getAggressee().getQuote() != null && trade.getAggressee().getQuote().getOffscreen())) {
						continue;
					}
					trades.add(trade);
				}
				existing.setTrades(trades);
			}
		}else{
			existing.setTrades(update.getTrades());
		}

		existing.setModifier(update.getModifier());
		existing.setError(update.getError());
		// lastPrice changes only when update has neither an auction market id nor a block book id;
		// otherwise the previous value stays.
		if(update.getAuctionMarketId() == null && update.getBlockBookId() == null)
			existing.setLastPrice(update.getLastPrice()); // Don't update lastPrice when there is an Auction or BLK
		existing.setAuctionId(update.getAuctionId());
		existing.setAuctionMarketId(update.getAuctionMarketId());
	}

	// Update the electronicWorsePrice in new coming quotes before replacing MarketDepth
	static void updateElectronicWorsePrice(MarketDepth existing, MarketDepth update){
		// Only brokers get the flag computed. It is set on update, never cleared here, and must be
		// set before update replaces existing.
		if(!MyProfile.getInstance().isBroker())
			return;

		// Only quotes at existing's best price that are electronic are checked. Each one is
		// matched by id against update's quotes.
		List<Quote> existingQuotes = existing.getQuotesAtBestPrice();
		for(Quote existingQuote: existingQuotes){
			if(!existingQuote.isElectronic())
				continue;

			for(Quote updateQuote: update.getQuotes()){
				if(existingQuote.getId() != updateQuote.getId())
					continue;

				// The comparison takes the depth's direction, the product type and whether the
				// unit is a price. A negative result for the same quote sets the flag on update.
				if(HtxBusinessUtil.compare(updateQuote.getPrice(), existingQuote.getPrice(),
						update.getDir().isBid(), update.getProduct().getType(), update.getProduct().getUnit().isPrice()) < 0) {
					update.setElectronicWorsePrice(true);
				}

				// Ids are treated as unique within update, so scanning stops at the first match.
				break;
			}

			// Once one electronic quote has set the flag, no further existing quotes need
			// checking.
			if(update.getElectronicWorsePrice()) //Can end the loop if true
				return;
		}
	}

	static void updateSwapTrade(SwapTrade existing, SwapTrade update) {
		// Common trade fields are copied first, then the swap-specific ones.
		updateTrade(existing, update);
		existing.setSwapType(update.getSwapType());
		existing.setStartDate(update.getStartDate());
		existing.setEndDate(update.getEndDate());
		existing.setSubmitMessage(update.getSubmitMessage());
		existing.setRate(update.getRate());
		existing.setMwDealId(update.getMwDealId());
	}

	/**
	 * Every listed field is overwritten, including with null if update holds null. Fields not
	 * listed keep existing's values.
	 */
	public static void updateTrade(Trade existing, Trade update) {
		existing.setAccruedInterest(update.getAccruedInterest());
		existing.setAggressee(update.getAggressee());
		existing.setAggressor(update.getAggressor());
		existing.setDisplayCustomer(update.getDisplayCustomer());
		existing.setLastUpdated(update.getLastUpdated());
		existing.setPrice(update.getPrice());
		existing.setQty(update.getQty());
		existing.setRevenue(update.getRevenue());
		existing.setSettleDt(update.getSettleDt());
		existing.setState(update.getState());
		existing.setFirstBroadcast(update.getFirstBroadcast());
		existing.setTime(update.getTime());
		existing.setExpiry(update.getExpiry());
		existing.setFx(update.getFx());
		existing.setExpandedSiblingId(update.getExpandedSiblingId());
		existing.setExpandedTradeId(update.getExpandedTradeId());
		existing.setParent(update.getParent());
		existing.setComment(update.getComment());
		existing.setDir(update.getDir());
		existing.setOpenPrice(update.getOpenPrice());
		existing.setClosePrice(update.getClosePrice());
		existing.setCloseAmount(update.getCloseAmount());
		existing.setOpenAmount(update.getOpenAmount());
		existing.setBlockBook(update.getBlockBook());
		existing.setRepoType(update.getRepoType());
		existing.setTradeType(update.getTradeType());
		existing.setGcTradeId(update.getGcTradeId());
		existing.setValidationMsg(update.getValidationMsg());
	}

	/**
	 * The quote id is not among the copied fields, so existing keeps its identity while taking
	 * update's state.
	 */
	static void updateQuote(Quote existing, Quote update) {
		existing.setAllOrNone(update.getAllOrNone());
		existing.setApproach(update.getApproach());
		existing.setBrokerUsername(update.getBrokerUsername());
		existing.setDir(update.getDir());
		existing.setDisplayQty(update.getDisplayQty());
		existing.setEitherOr(update.getEitherOr());
		existing.setFilledQty(update.getFilledQty());
		existing.setFullMarketQty(update.getFullMarketQty());
		existing.setForeignId(update.getForeignId());
		existing.setHiddenQty(update.getHiddenQty());
		existing.setLastFilledQty(update.getLastFilledQty());
		existing.setLots(update.getLots());
		existing.setNoHighlight(update.getNoHighlight());
		existing.setOffscreen(update.getOffscreen());
		existing.setOrderType(update.getOrderType());
		existing.setPrice(update.getPrice());
		existing.setState(update.getState());
		existing.setStopFlashing(update.getStopFlashing());
		existing.setTime(update.getTime());
		existing.setTradeCode(update.getTradeCode());
		existing.setKillClearing(update.getKillClearing());
		existing.setTraderUsername(update.getTraderUsername());
		existing.setType(update.getType());
		existing.setBlockBook(update.getBlockBook());
		existing.setUpdatedTime(update.getUpdatedTime());
		existing.setYield(update.getYield());
		existing.setTradeTimeOnly(update.getTradeTimeOnly());
		existing.setAuction(update.getAuction());
		existing.setAuctionId(update.getAuctionId());
		existing.setBlockBook(update.getBlockBook());
		existing.setKillReason(update.getKillReason());
	}

	static void updateSummary(MarketSummary existing, MarketSummary update) {
		existing.setBidPrice(update.getBidPrice());
		existing.setOfferPrice(update.getOfferPrice());
		existing.setTradePrice(update.getTradePrice());
		existing.setBidSize(update.getBidSize());
		existing.setOfferSize(update.getOfferSize());
		existing.setDepthBid(update.getDepthBid());
		existing.setDepthOffer(update.getDepthOffer());
	}

	public static void updateProduct(Product existing, Product update) {
		existing.setAlias(update.getAlias());
		existing.setSpeechName(update.getSpeechName());
		existing.setType(update.getType());
		// The whole securities collection is replaced through the setter rather than merged
		// security by security with updateSecurity.
		existing.setSecurities(update.getSecurities());
		existing.setElectronic(update.getElectronic());
		existing.setElectronic2(update.getElectronic2());
		existing.setActive(update.getActive());
		existing.setUnit(update.getUnit());
		existing.setMinimumQty(update.getMinimumQty());
		existing.setDefaultQty(update.getDefaultQty());
		existing.setPricingExpansion(update.getPricingExpansion());
		existing.setConversionFactor(update.getConversionFactor());
	}

	static void updateSecurity(Security existing, Security update) {
		// Unlike the other merge methods, which dereference both arguments and would throw on
		// null, this one ignores a missing side.
		if(existing == null || update == null){
			return;
		}

		// Logged before copying, so the message reflects the incoming values.
		log_.info("New security: " + update + ", coupon: " + update.getCoupon());
		
		existing.setAlias(update.getAlias());
		existing.setCusip(update.getCusip());
		existing.setCoupon(update.getCoupon());
		existing.setType(update.getType());
		existing.setDescription(update.getDescription());
		existing.setMaturity(update.getMaturity());
		existing.setIssue(update.getIssue());
		existing.setFirstCoupon(update.getFirstCoupon());
		existing.setAutoCalc(update.getAutoCalc());
		existing.setBirth(update.getBirth());
		existing.setIssuer(update.getIssuer());
		existing.setWi(update.getWi());
		existing.setGc(update.getGc());
		existing.setRrb(update.getRrb());
		existing.setMaple(update.getMaple());
		existing.setCmb(update.getCmb());
		existing.setHy(update.getHy());
		existing.setOis(update.getOis());
		existing.setCurrency(update.getCurrency());
		existing.setStripCoupon(update.getStripCoupon());
		existing.setReference(update.getReference());
		existing.setCpi(update.getCpi());
		existing.setBenchmark(update.getBenchmark());
		existing.setCtd(update.getCtd());
	}
	
	/**
	 * For a box product only the contained product list is replaced; all other fields stay as they
	 * were.
	 */
	static void updateBoxProduct(Product existing, Product update){
		if(existing == null || update == null){
			return;
		}
		existing.setProducts(update.getProducts());
		log_.info("Updated product: " + existing);
	}

	static void updateAuction(Auction existing, Auction update) {
		existing.setStartTime(update.getStartTime());
		existing.setDuration(update.getDuration());
		existing.setState(update.getState());
		existing.setPreviewInterval(update.getPreviewInterval());
		existing.setAuctionGroup(update.getAuctionGroup());
		existing.setFlashPrices(update.getFlashPrices());
		existing.setPreviewPrices(update.getPreviewPrices());
		existing.setIndicator(update.getIndicator());
		existing.setObjectState(update.getObjectState());
		// Scalar auction fields are copied first, then the auction-market list is reconciled.
		updateAuctionMarkets(existing, update);
	}

	private static void updateAuctionMarkets(Auction existing, Auction update) {
		// Removal runs first, so its scan covers only markets that existed before this update and
		// not the ones appended below.
		handleRemovedAuctionMarkets(existing, update);

		List<AuctionMarket> newList = new ArrayList<>(update.getAuctionMarkets());
		List<AuctionMarket> newAdded = new ArrayList<>();
		for(AuctionMarket amNew: newList){
			AuctionMarket amExisting = existing.findAuctionMarket(amNew.getId());
			// New markets are collected and appended after the loop, so lookups on existing during
			// the loop see only markets it already had.
			if(amExisting == null){
				//Add to existing list
				newAdded.add(amNew);
			}else{
				updateAuctionMarket(amExisting, amNew);
			}
		}

		for(AuctionMarket curNewAdd: newAdded){
			// An added market gets fresh empty bid and offer depths for its product, replacing any
			// depths it arrived with.
			curNewAdd.setBidDepth(new MarketDepth(curNewAdd.getProduct(), QuoteDirection.B));
			curNewAdd.setOfferDepth(new MarketDepth(curNewAdd.getProduct(), QuoteDirection.O));
			existing.getAuctionMarkets().add(curNewAdd);
		}
	}

	private static void handleRemovedAuctionMarkets(Auction existing, Auction update){
		//Handle the AM removed from the auction
		List<AuctionMarket> removed = new ArrayList<>();
		// Markets are collected first and removed afterwards, because removing from the list while
		// iterating it with for-each would throw ConcurrentModificationException on standard
		// lists.
		for(AuctionMarket oldAM: existing.getAuctionMarkets()){
			AuctionMarket newAM = update.findAuctionMarket(oldAM.getId());
			if(newAM == null){
				removed.add(oldAM);
			}
		}

		for(AuctionMarket curRemoved: removed){
			log_.info("Removing " + curRemoved);
			existing.getAuctionMarkets().remove(curRemoved);
		}
	}

	/**
	 * The bid and offer depths are not touched, so depth state built up on the existing market
	 * survives the update.
	 */
	private static void updateAuctionMarket(AuctionMarket amExisting, AuctionMarket amNew) {
		amExisting.setAuctionId(amNew.getAuctionId());
		amExisting.setProduct(amNew.getProduct());
		amExisting.setPrice(amNew.getPrice());
		amExisting.setSize(amNew.getSize());
		amExisting.setState(amNew.getState());
		amExisting.setPriceState(amNew.getPriceState());
		amExisting.setSizeState(amNew.getSizeState());
		amExisting.setLastChangedBy(amNew.getLastChangedBy());
	}
}
