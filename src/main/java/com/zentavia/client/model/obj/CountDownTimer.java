package com.zentavia.client.model.obj;

/**
 * One tick of the auction countdown: the auction, the seconds left (null when too far away to be
 * shown) and the blink phase of the indicator.
 */
public class CountDownTimer {

	private Auction auction_;
	private Long timeLeft_;
	/**
	 * Flips between ticks to give the blink. It has no meaning on its own.
	 */
	private boolean lighton_;

	@Override
	public String toString() {
		// Prints null for the auction id when no auction is set.
		return "CountDownTimer " + (auction_ == null ? null : auction_.getId()) + " timeLeft=" + timeLeft_;
	}

	public Auction getAuction() {
		return auction_;
	}

	public void setAuction(Auction auction) {
		auction_ = auction;
	}

	public Long getTimeLeft() {
		return timeLeft_;
	}

	public void setTimeLeft(Long timeLeft) {
		timeLeft_ = timeLeft;
	}

	public boolean getLighton() {
		return lighton_;
	}

	public void setLighton(boolean lighton) {
		lighton_ = lighton;
	}
}
