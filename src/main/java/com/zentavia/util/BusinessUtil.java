package com.zentavia.util;

import com.zentavia.profiling.MachineStats;

import java.util.Date;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class BusinessUtil {
	private static Logger log_ = LoggerFactory.getLogger(BusinessUtil.class);

	// need to roll the price through the handle so that the price is set properly
	public static Double rollPrice(Double price, Double otherPrice
								   , Double oldPrice, Double lastPrice
								   , boolean byPrice, boolean isBid)
	{
		if (byPrice == false)
			return price;

		// set the price against which we're going to compare it
		Double refPrice = null;
		// Reference priority: oldPrice, then otherPrice, then lastPrice.
		if (oldPrice != null) {
			log_.info("Using current price: " + oldPrice);
			refPrice = oldPrice;
		} else if (otherPrice != null) {
			log_.info("No current price, will use other price: " + otherPrice);
			refPrice = otherPrice;
		} else if (lastPrice != null) {
			log_.info("No current price, no other price, using last price: " + lastPrice);
			refPrice = lastPrice;
		}

		log_.info("Reference price is: " + refPrice);

		if (refPrice == null)
			return price;

		// if the prices are close then we better not to roll anything
		double priceDiff = Math.abs(refPrice - price);

		double refLevel = PriceUtil.level(refPrice);
		double level = PriceUtil.level(price);

		// Only prices whose level is above 0.69 or below 0.31 are rolled.
		if (!isSubjectToRoll(level) || !isSubjectToRoll(refLevel)) {
			log_.info("One of the levels [" + level + "] or [" + refLevel + "] is not subject to roll rule");
			return price;
		}

		// Rolls only when the gap is 0.5 to 2.0; e.g. price 100.75 against 100.10 gives 99.75.
		if ((priceDiff < 0.5) || (priceDiff > 2.0))
			return price;

		double guessedPrice;
		if (price > refPrice)
			guessedPrice = price - 1.0;
		else
			guessedPrice = price + 1.0;

		// The compare runs only when otherPrice is set.
		if (otherPrice != null && (isBid ? DoubleHelper.compareDecimal(guessedPrice, otherPrice) > 0 : DoubleHelper.compareDecimal(guessedPrice, otherPrice) < 0))
			return price;

		log_.info("Price difference " + priceDiff + " is greater than allowed limit, have to change the handle");
		return guessedPrice;
	} // rollPrice

	// Decide if the roll should occur
	private static boolean isSubjectToRoll(double level) {
		// Both bounds are exclusive, so 0.69 and 0.31 themselves are not rolled.
		return (level > 0.69) || (level < 0.31);
	}// isSubjectToRoll

	public static boolean isEqual(Double p1, Double p2) {
		if (p1 == null && p2 == null)
			return true;

		// Compared to 3 decimal places.
		if (p1 != null && p2 != null)
			return NumericUtil.equalDecimal(p1, p2, 3);

		return false;
	}// isEqual

	// checks whether the price is congruent with the tick size
	public static boolean isValid(double price) {
		// the actual price, multiplied by 1000 as we're only interested
		// in the top 3 digits after the decimal point
		int priceTimes = (int) Math.round(price * 1000);

		// check if price is divisible by tick size
		int mod = priceTimes % 5;

		return (mod == 0);
	}

	public static boolean isValid(double price, boolean isTBill) {
		// the actual price, multiplied by 1000 as we're only interested
		// in the top 3 digits after the decimal point
		int priceTimes = (int) Math.round(price * 1000);

		// check if price is divisible by tick size
		return (isTBill ? (priceTimes % 10) : (priceTimes % 5)) == 0;
	}// isValid

	public static boolean isValid(double price, boolean isTBill, Date maturityDate) {
		int priceTimes = (int)Math.round(price*1000);
		// Within 198 days of maturity any price is accepted.
		if (maturityDate != null && DateUtil.dayDiff(maturityDate,new Date()) < 198) {
			return true;
		}
		return (isTBill ? (priceTimes % 10) : (priceTimes % 5)) == 0;
	}// isValid 

	public static void readMemoryIfEmpty(MachineStats stats) {
		// A negative used memory marks the stats as not yet filled in.
		if (stats.getUsedMemory() < 0) {
			stats.setMaxMemory(Runtime.getRuntime().maxMemory());
			stats.setAllocatedMemory(Runtime.getRuntime().totalMemory());
			stats.setUsedMemory(stats.getAllocatedMemory() - Runtime.getRuntime().freeMemory());
		}
	}// readMemoryIfEmpty

}
