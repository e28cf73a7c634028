package com.zentavia.client.model.obj;

/**
 * The step a product's price moves by, with the order of magnitude and the number of decimals
 * the price is shown with.
 */
public class PriceIncrement {

	/**
	 * All fields are final and set only in the constructor. Order and decimals appear only in
	 * toString.
	 */
	private final double inc_;
	private final double order_;
	private final int numDecimals_;

	public PriceIncrement(double inc, double order, int numDecimals) {
		inc_ = inc;
		order_ = order;
		numDecimals_ = numDecimals;
	}

	public double getInc() {
		return inc_;
	}

	@Override
	public String toString() {
		return "inc=" + inc_ + " order=" + order_ + " decimals=" + numDecimals_;
	}
}
