package com.zentavia.htx.common.util;

import com.zentavia.htx.common.dto.ProductType;
import com.zentavia.util.NumericUtil;

public class HtxBusinessUtil {
	/**
	 * Compares two prices; the sign of the result depends on the side,
	 * the product type and, for cash, roll and box, on byPrice.
	 */
	public static int compare(
			Double p1, Double p2, boolean isBuy, ProductType type, boolean byPrice) {
		int compare = NumericUtil.compareDecimal(p1, p2);
		if (type.isCash() || type.isRoll() || type.isBox()) {
			if (byPrice) {
				return isBuy ? compare : compare * -1;
			} else {
				return isBuy ? compare * -1 : compare;
			}
		} else if (type.isButterfly()) {
			return isBuy ? compare : compare * -1;
		} else if (type.isBasis()) {
			return isBuy ? compare : compare * -1;
		} else {
			return isBuy ? compare : compare * -1;
		}
	}
}
