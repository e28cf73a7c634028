/*
 * Serializable bean that carries one auction, with a plain getter and setter per field and no
 * checks. Setters store the given Date and List references as they are, so callers share them with
 * this object. toString gives a one-line summary in which the markets appear only as a count.
 */
package com.zentavia.htx.common.dto;

import com.zentavia.comm.dto.dx.PersistenceState;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

/**
 * An auction: title, group, state, start time, duration in minutes, preview interval, how prices
 * are shown, and its markets. objectState tells the client whether this is new, changed or deleted.
 */
public class Auction implements Serializable {
	/**
	 * Change this when the serialized fields change, or peers holding the old class fail to read
	 * the object.
	 */
	private static final long serialVersionUID = 1L;

	private Long id_;
	private String title_;
	private AuctionState state_;
	private Date startTime_;
	/**
	 * Boxed, so it stays null until set, unlike the primitive previewPrices and indicator, which
	 * read false.
	 */
	private Long duration_;
	private AuctionFlashing flashPrices_;
	/**
	 * Boxed like duration, so a missing preview interval is null rather than 0.
	 */
	private Integer previewInterval_;
	private boolean previewPrices_;
	private boolean indicator_;
	private AuctionGroup auctionGroup_;
	private PersistenceState objectState_;
	/**
	 * The list is stored and returned as given, so a caller that changes it changes this auction's
	 * markets.
	 */
	private List<AuctionMarket> auctionMarkets_;

	public Auction() {
	}

	@Override
	public String toString() {
		// Prints the market count, or null when the list is null; for example, three markets give
		// "markets=3".
		return "Auction " + id_ + " '" + title_ + "' " + state_ + " " + auctionGroup_ + " start=" + startTime_
				+ " duration=" + duration_ + " " + objectState_
				+ " markets=" + (auctionMarkets_ == null ? null : auctionMarkets_.size());
	}

	public Long getId() {
		return id_;
	}

	public void setId(Long id) {
		id_ = id;
	}

	public String getTitle() {
		return title_;
	}

	public void setTitle(String title) {
		title_ = title;
	}

	public AuctionState getState() {
		return state_;
	}

	public void setState(AuctionState state) {
		state_ = state;
	}

	public Date getStartTime() {
		return startTime_;
	}

	public void setStartTime(Date startTime) {
		startTime_ = startTime;
	}

	public Long getDuration() {
		return duration_;
	}

	public void setDuration(Long duration) {
		duration_ = duration;
	}

	public AuctionFlashing getFlashPrices() {
		return flashPrices_;
	}

	public void setFlashPrices(AuctionFlashing flashPrices) {
		flashPrices_ = flashPrices;
	}

	public Integer getPreviewInterval() {
		return previewInterval_;
	}

	public void setPreviewInterval(Integer previewInterval) {
		previewInterval_ = previewInterval;
	}

	public boolean getPreviewPrices() {
		return previewPrices_;
	}

	public void setPreviewPrices(boolean previewPrices) {
		previewPrices_ = previewPrices;
	}

	public boolean getIndicator() {
		return indicator_;
	}

	public void setIndicator(boolean indicator) {
		indicator_ = indicator;
	}

	public AuctionGroup getAuctionGroup() {
		return auctionGroup_;
	}

	public void setAuctionGroup(AuctionGroup auctionGroup) {
		auctionGroup_ = auctionGroup;
	}

	public PersistenceState getObjectState() {
		return objectState_;
	}

	public void setObjectState(PersistenceState objectState) {
		objectState_ = objectState;
	}

	public List<AuctionMarket> getAuctionMarkets() {
		return auctionMarkets_;
	}

	public void setAuctionMarkets(List<AuctionMarket> auctionMarkets) {
		auctionMarkets_ = auctionMarkets;
	}
}
