package com.zentavia.htx.common;

import com.zentavia.util.DateHelper;

import java.util.Date;

/**
 * Settings of the trade uploads to TOMS.
 */
public class TOMSSettings {

	/**
	 * Every upload name begins with this prefix.
	 */
	private static final String UPLOAD_PREFIX = "TOMS";

	/**
	 * Default name, without extension, of a repo trade upload file, e.g.
	 * "TOMS_1234_20150603_140509" for pricing number 1234; without a pricing number the number is
	 * left out.
	 */
	public static String getTomsUploadFileNameNoExt(String pricingNo) {
		StringBuilder sb = new StringBuilder(UPLOAD_PREFIX);
		// The pricing number is trimmed, and a blank one counts as missing. " 1234 " gives
		// "TOMS_1234_..." and "  " gives "TOMS_" followed by the timestamp.
		if (pricingNo != null && !pricingNo.trim().isEmpty()) {
			sb.append("_").append(pricingNo.trim());
		}
		// Second resolution: two calls in the same second with the same number give the same name.
		sb.append("_").append(DateHelper.dateToStr(new Date(), "yyyyMMdd_HHmmss"));
		return sb.toString();
	}
}
