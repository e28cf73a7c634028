/*
 * Runs one fixed bond example, price 101.55 and coupon 3.50 between two fixed dates, through both
 * Calculation.calcYield and SmartCalculation.calcYield and logs the two yields side by side.
 */
package com.zentavia.calc;

import com.zentavia.util.DateUtil;

import java.util.Date;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class NewCalc  {

	private static final Logger log_ = LoggerFactory.getLogger(NewCalc.class);
	
	public static void main(String[] args) {
	
		double price = 101.55;
		double coupon = 3.50;
		Date settle = DateUtil.date(7,3,2010);
		Date maturity = DateUtil.date(15,10,2020);
	
		double yield = Calculation.calcYield(price, null, settle, maturity, coupon, false);
		double yield2 = SmartCalculation.calcYield(price, settle, maturity, coupon);
	
		log_.info("Yield  " + yield);
		log_.info("Yield2 " + yield2);
	}

}
