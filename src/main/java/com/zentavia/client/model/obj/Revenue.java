/*
 * Holds one team's figures in boxed fields that stay null until set, so callers can tell a missing
 * figure from zero. Plain getters and setters store each value as given, with no checks.
 */
package com.zentavia.client.model.obj;

/**
 * A team's number of trades, revenue, revenue target and traded volume.
 */
public class Revenue {

	private Long teamId_;
	private Integer numTrades_;
	private Double revenue_;
	private Double target_;
	private Double volume_;

	public Revenue() {
	}

	@Override
	public String toString() {
		// An unset field prints as null; team 4 with 12 trades and nothing else set gives "team 4
		// trades=12 revenue=null target=null volume=null".
		return "team " + teamId_ + " trades=" + numTrades_ + " revenue=" + revenue_ + " target=" + target_
				+ " volume=" + volume_;
	}

	public Long getTeamId() {
		return teamId_;
	}

	public void setTeamId(Long teamId) {
		teamId_ = teamId;
	}

	public Integer getNumTrades() {
		return numTrades_;
	}

	public void setNumTrades(Integer numTrades) {
		numTrades_ = numTrades;
	}

	public Double getRevenue() {
		return revenue_;
	}

	public void setRevenue(Double revenue) {
		revenue_ = revenue;
	}

	public Double getTarget() {
		return target_;
	}

	public void setTarget(Double target) {
		target_ = target;
	}

	public Double getVolume() {
		return volume_;
	}

	public void setVolume(Double volume) {
		volume_ = volume;
	}
}
