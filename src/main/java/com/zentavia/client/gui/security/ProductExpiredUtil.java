/*
 * Decides whether a product has expired as of a given date by matching its kind and passing the
 * maturities of its legs to the matching expiry check. Cash products and futures use their one
 * security, rolls and basis products two, butterflies three, and boxes the two securities of each
 * of their two sub-products.
 */
package com.zentavia.client.gui.security;

import com.zentavia.client.model.obj.Product;
import com.zentavia.htx.common.util.ExpiredUtil;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ProductExpiredUtil {

	private static Logger log_ = LoggerFactory.getLogger(ProductExpiredUtil.class);
	
	public static boolean isProductExpired(Product product, String expiredDate) {
		// Kinds are tested in this order, so the first kind that matches decides which check runs.
		if(product.isCash()) {
			return ExpiredUtil.isSecurityExpired(product.getSecurity1().getMaturity(), expiredDate);
		} else if(product.isRoll()) {
			return ExpiredUtil.isRollExpired(product.getSecurity1().getMaturity(), product.getSecurity2().getMaturity(), expiredDate);
		} else if(product.isButterfly()) {
			return ExpiredUtil.isButterflyExpired(product.getSecurity1().getMaturity(), product.getSecurity2().getMaturity(), product.getSecurity3().getMaturity(), expiredDate);
		} else if(product.isBox()) {
			return ExpiredUtil.isBoxExpired(product.getProduct1().getSecurity1().getMaturity(), product.getProduct1().getSecurity2().getMaturity(), product.getProduct2().getSecurity1().getMaturity(), product.getProduct2().getSecurity2().getMaturity(), expiredDate);
		} else if(product.isFuture()) {
			return ExpiredUtil.isSecurityExpired(product.getSecurity1().getMaturity(), expiredDate);
		} else if(product.isBasis()) {
			return ExpiredUtil.isBasisExpired(product.getSecurity1().getMaturity(), product.getSecurity2().getMaturity(), expiredDate);
		}
		// A product of none of these six kinds counts as not expired.
		return false;
	}

}
