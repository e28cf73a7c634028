/*
 * Static helpers that turn an auction's state and remaining seconds into label text and colours
 * for AuctionNotificationPanel. getStateMessage gives the leading phrase, and getTimeMessage gives
 * the time part shown in a separate label.
 */
package com.zentavia.dx.client.trader.auction.notification;

import com.zentavia.client.auction.AuctionMode;
import com.zentavia.client.model.AuctionManager;
import com.zentavia.client.model.obj.Auction;
import com.zentavia.client.model.obj.CountDownTimer;
import com.zentavia.comm.dto.Theme;
import com.zentavia.htx.common.dto.AuctionState;
import com.zentavia.util.DateHelper;

import java.util.Date;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

class AuctionTimerMessage {

	public static final String DEFAULT_MESSAGE = "No auction in progress.";

	private static Logger log_ = LoggerFactory.getLogger(AuctionTimerMessage.class);


	/**
	 * For Announced, the word "at" pairs with the clock time that getTimeMessage shows when
	 * timeLeft is null, and "in" pairs with a duration.
	 */
	static String getStateMessage(Auction auc, Long timeLeft, AuctionMode mode, boolean shortMode) {

		AuctionState state = auc.getState();

		if (state == AuctionState.Announced) {
			if (mode.isSmall()) {
				StringBuilder sb = new StringBuilder(getAuctionGroupLabel(auc));
				if (shortMode) {
					sb.append(" auction ");
				} else {
					sb.append(" auction starts ");
				}
				sb.append(timeLeft == null ? "at" : "in");
				return sb.toString();
			} else {
				StringBuilder sb = new StringBuilder();
				sb.append("Starts ");
				sb.append(timeLeft == null ? "at" : "in");
				return sb.toString();
			}
		} else if (state == AuctionState.Preview) {
			// Preview requires a non-null timeLeft; a value of 0 gives empty text.
			return timeLeft.longValue() == 0 ? "" : "Starts in";
		} else if (state == AuctionState.Open) {
			return "Time left";
		} else if (state == AuctionState.Cancelled) {
			return "auction cancelled";
		} else if (AuctionManager.inOneOf(auc, AuctionState.Closed, AuctionState.Matched)) {
			return "Auction has ended";
		} else if (state == AuctionState.Finished) {
			return DEFAULT_MESSAGE;
		} else if (state == AuctionState.New) {
			return DEFAULT_MESSAGE;
		} else {
			return "";
		}
	}

	/**
	 * A non-empty title is preferred; otherwise the auction group's text is used, or "" when the
	 * group or the auction is null.
	 */
	public static String getAuctionGroupLabel(Auction auc) {
		if(auc != null) {
			if(!auc.getTitle().isEmpty()) {
				return auc.getTitle();
			}
			else {
				return auc.getAuctionGroup() != null ? auc.getAuctionGroup().toString() : "";
			}
		}
		else {
			return "";
		}
	}

	/**
	 * Only Open and Closed produce text; every other state gives "".
	 */
	static String getInfoMessage(Auction auc) {

		AuctionState state = auc.getState();

		String info;
		if (state == AuctionState.Open) {
			info = "Accepting bids and offers";
		} else if (state == AuctionState.Closed) {
			info = "Matching results";
		} else if (state == AuctionState.Finished) {
			info = "";
		} else if (state == AuctionState.New) {
			info = "";
		} else {
			info = "";
		}
		return info;
	}

	static String getTimeMessage(CountDownTimer timer, AuctionMode mode, AuctionState auctionState, boolean shortMode) {


		// A null timeLeft shows the start time formatted as "HH:mm aa". Zero shows nothing, and an
		// Open auction shows mm:ss.
		if (timer.getTimeLeft() == null) {
			long millis = timer.getAuction().getStartTime().getTime();
			return new StringBuilder().append(DateHelper.dateToStr(new Date(millis), "HH:mm aa")).toString();

		} else if (timer.getTimeLeft() == 0) {
			return "";
		} else if (auctionState.isOpen()) {
			return getRemainingTime(timer.getTimeLeft());
		} else {

			if (timer.getTimeLeft() > 90) {
				// Minutes are rounded up. For example, 125 seconds gives 125/60 = 2 with remainder
				// 5, so "3 minutes". At 90 seconds or fewer the raw seconds are shown.
				int min = (int) (timer.getTimeLeft() / 60) + (timer.getTimeLeft() % 60 != 0 ? 1 : 0) ;
				if (shortMode) {
					return  min + " min";
				} else {
					return  min + " minutes";
				}
			} else {
				if (shortMode) {
					return  timer.getTimeLeft() + " sec";
				} else {
					return  timer.getTimeLeft() + " seconds";
				}
			}
		}
	}

	// formats the remaining seconds as mm:ss
	private static String getRemainingTime(long timeLeft) {
		StringBuilder sb = new StringBuilder();
		int min = (int) (timeLeft / 60);
		long seconds = timeLeft - min * 60;

		log_.debug("timer.getTimeLeft()=" + timeLeft + ", min=" + min + ", seconds=" + seconds);

		if (min > 9) {
			sb.append(min);
		} else {
			sb.append("0").append(min);
		}
		sb.append(":");
		if (seconds > 9) {
			sb.append(seconds);
		} else {
			sb.append("0").append(seconds);
		}
		return sb.toString();
	}

	/**
	 * The timer's light-on flag switches between the lit colour for the mode and the unlit
	 * foreground.
	 */
	static Theme.Color getTimeColor(CountDownTimer timer, AuctionMode mode) {
		if (mode.isLarge()) {
			return timer.getLighton() ? Theme.Color.TIMER_LIGHT_ON_LARGE_BG : Theme.Color.TIMER_LIGHT_OFF_FG;
		} else {
			return timer.getLighton() ? Theme.Color.AUCTION_INFO_FG : Theme.Color.TIMER_LIGHT_OFF_FG;
		}
	}

}
