package com.zentavia.client.business;

import com.zentavia.client.gui.color.UserPropertyUtils;
import com.zentavia.client.model.obj.Quote;
import com.zentavia.client.model.obj.QuoteEvent;
import com.zentavia.client.model.obj.Trade;
import com.zentavia.client.model.obj.TradeDetail;
import com.zentavia.htx.common.dto.AuctionPermission;
import com.zentavia.htx.common.dto.QuoteApproach;
import com.zentavia.htx.common.dto.QuoteType;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class TradeCodeKnowledge {

	private static Logger log_ = LoggerFactory.getLogger(TradeCodeKnowledge.class);

	private static final String MASK = "#";
	private static final String MASK_CANSEE = "-#-";

	/**
	 * Prefixes "*" for type O quotes. Only approach E codes go through masking, with the side
	 * always treated as electronic and no auction context, so only the super broker flag and the
	 * user's trade code visibility decide.
	 */
	public static String tradeCode(QuoteType quoteType, String tradeCode, QuoteApproach approach, boolean isSuperBroker) {
		StringBuilder sb = new StringBuilder();
		if (quoteType == QuoteType.O) {
	        sb.append("*");
        }
		if (approach == QuoteApproach.E) {
			tradeCode = tradeCodeInGeneral(true, tradeCode, isSuperBroker);
		}
        sb.append(tradeCode);
		return sb.toString();
	}

	/**
	 * Displays a trade code for a trade to be expanded in the Depth.
	 *
	 * @param trade
	 * @return
	 */
	public static String tradeCodeInDepth(Trade trade, boolean isSuperBroker) {
		// A super broker sees both codes unmasked, and neither side's quote is checked. Otherwise
		// each side is masked on its own, so the result can be like "#-ABC".
		if (isSuperBroker) {
			return trade.getAggressor().getTradeCode() + "-" + trade.getAggressee().getTradeCode();
		}
		// A side with no quote yields null, which concatenates as the text "null" in the result.
		String aggressorTC = tradeCodeInDepth(trade.getAggressor());
		String aggresseeTC = tradeCodeInDepth(trade.getAggressee());
		return aggressorTC + "-" + aggresseeTC;
	}

	/**
	 * Displays a trade code for a trade side to be diplayed in the Depth. If your broker can see the trade code it removes
	 * the mask.
	 *
	 * @param tradeDetail
	 * @return
	 */
	public static String tradeCodeInDepth(TradeDetail tradeDetail) {
		// Returns null when the side has no quote, so callers must handle null rather than a mask.
		if (tradeDetail.getQuote() != null) {
			/*
			 * You only want to check if you can see the trade code if the quote is electronic of course.
			 */
			if (tradeDetail.getQuote().isElectronic()) {
				// Only electronic quotes are masked here. This path ignores the super broker flag
				// and auction permission.
				if (UserPropertyUtils.canSeeTradeCode(tradeDetail.getTradeCode())) {
					return tradeDetail.getTradeCode();
				} else {
					return MASK;
				}
			} else {
				return tradeDetail.getTradeCode();
			}
		}
		return null;
	}

	public static String tradeCode(Quote quote, boolean isSuperBroker) {
		return tradeCode(quote.getType(), quote.getTradeCode(), quote.getApproach(), isSuperBroker);

	}

	public static String tradeCode(QuoteEvent quoteEvent, boolean isSuperBroker) {
		return tradeCode(quoteEvent.getType(), quoteEvent.getTradeCode(), quoteEvent.getApproach(), isSuperBroker);
	}

	/**
	 * Checks whether the trade side is electronic. For a leg of a parent trade the matching side of the parent is checked.
	 * @param trade
	 * @param tradeDetail
	 * @return
	 */
	public static boolean isElectronicSide(Trade trade, TradeDetail tradeDetail) {
		// Legs are judged by the matching parent side, not by their own electronic flag.
		Trade parentTrade = trade.getParent();
		/*
		 * Without a parent trade or leg index, the side itself decides.
		 */
		if (parentTrade  == null || trade.getLegIndex() == null) {
			return tradeDetail.isElectronic();
		}
		TradeDetail parentDetail;
		/*
		 * Legs 1 and 4 map to the parent side of the same direction, the other legs to the opposite side.
		 */
		if (trade.getLegIndex() != 1 && trade.getLegIndex() != 4) {
			if (tradeDetail.getDir().isBid()) {
				parentDetail = parentTrade.getSeller();
			} else {
				parentDetail = parentTrade.getBuyer();
			}
		} else {
			if (tradeDetail.getDir().isBid()) {
				parentDetail = parentTrade.getBuyer();
			} else {
				parentDetail = parentTrade.getSeller();
			}
		}
		return parentDetail.isElectronic();
	}

	/**
	 * Masks a trade code when there is no Trade or TradeDetail at hand, only whether the side is electronic and its trade code.
	 * @return
	 */
	public static String tradeCodeInGeneral(boolean isElectronic, String tradeCode, boolean isSuperBroker) {
		// Passing false for the auction flag means the null auction permission is never
		// dereferenced. The screen protect argument is unused by the callee.
		return tradeCodeForDetail(true, false, null, tradeCode, isElectronic, false, isSuperBroker);
	}


	/**
	 * Gives either the mask or the actual trade code of one side of a trade, e.g. for a blotter.
	 *
	 * @param trade
	 * @param tradeDetail
	 * @return
	 */
	public static String tradeCodeForDetail(boolean screenProtect, Trade trade, TradeDetail tradeDetail, AuctionPermission auctionPermission, boolean isSuperBroker) {
		// isCmbTrade dereferences the trade, so a null trade throws here even though the call
		// below checks trade for null.
		boolean isCmb = TradeKnowledge.isCmbTrade(trade);
		/*
		 * Cmb trades we don't check.
		 */
		if (isCmb) {
			return tradeDetail.getTradeCode();
		}
		// A trade with an auction id counts as an auction trade. Reveal status comes from the
		// side's quote, and electronic status from the parent leg mapping.
		return tradeCodeForDetail(screenProtect, trade != null && trade.getAuctionId() != null, auctionPermission, tradeDetail.getTradeCode(), isElectronicSide(trade, tradeDetail), TradeKnowledge.isRevealOrder(tradeDetail), isSuperBroker);
	}

	/**
	 * Asked just as a question to see if we can see the trade code of a given trade detail, as opposed to using the resulting
	 * string.
	 * @param trade
	 * @param tradeDetail
	 * @param isSuperBroker
	 * @return
	 */
	public static boolean canSeeTradeCodeForDetail(boolean screenProtect, Trade trade, TradeDetail tradeDetail, AuctionPermission auctionPermission, boolean isSuperBroker) {
		// Any output containing "#" counts as hidden. This works only while the mask is "#" and
		// real trade codes never contain "#".
		return !tradeCodeForDetail(screenProtect, trade, tradeDetail, auctionPermission, isSuperBroker).contains(MASK);
	}

	/**
	 * Gives either the mask or the trade code, without needing a Trade or TradeDetail.
	 * @param screenProtect
	 * @param isAuctionTrade
	 * @param myAuctionPermission
	 * @param tradeCode
	 * @param isElectronic
	 * @param orderIsReveal
	 * @param isSuperBroker
	 * @return
	 */
	public static String tradeCodeForDetail(boolean screenProtect, boolean isAuctionTrade,
		AuctionPermission myAuctionPermission, String tradeCode, boolean isElectronic, boolean orderIsReveal, boolean isSuperBroker) {
		/*
		 * Non-electronic trades we don't check.
		 */
		if (!isElectronic) {
			// Non-electronic sides are returned unmasked before auction or super broker rules
			// apply, so screen protection has no effect in this method.
			return tradeCode;
		}
		/*
		 * At this point we know this trade has an electronic side.
		 */
		/*
		 * This is doing the one side of an auction trade. Very important for depth.
		 */
		if (isAuctionTrade) {
			/*
			 * Check auction permission here.
			 */
			if (canSeeTradeCodeForAuctionTrade(myAuctionPermission, orderIsReveal)) {
				return tradeCode;
			}
		}

		// A super broker always sees the code. Everyone else depends on UserPropertyUtils.
		if (!isSuperBroker && !UserPropertyUtils.canSeeTradeCode(tradeCode)) {
			return MASK;
		}

		return tradeCode;
	}

	private static boolean canSeeTradeCodeForAuctionTrade(AuctionPermission myAuctionPermission, boolean orderIsReveal) {
		// Full permission shows every auction side. Limited or restricted permission shows only
		// reveal orders, and any other permission shows none.
		if (myAuctionPermission.isFull()) {
			return true;
		}
		/*
		 * With restricted or limited auction permission, reveal orders can be seen.
		 */
		if ((myAuctionPermission.isLimited() || myAuctionPermission.isRestricted()) && orderIsReveal) {
			return true;
		}
		return false;
	}

}
