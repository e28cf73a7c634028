/*
 * Decides whether a security or a multi-leg spread has expired by comparing each leg's maturity,
 * cut to midnight, with a cutoff given as an MM/dd/yy string; a spread counts as expired when any
 * one leg has.
 */
package com.zentavia.htx.common.util;

import com.zentavia.util.DateHelper;
import com.zentavia.util.DateUtil;

import java.util.Calendar;
import java.util.Date;

public class ExpiredUtil {
	/**
	 * Computed once when the class loads, as three months before that moment, so the default
	 * cutoff stays fixed while the class remains loaded.
	 */
	public static final Date EXPIRE_DATE = DateHelper.addMonths(new Date(), -3);
	private static final String expiredDate_ = DateHelper
			.dateToStr(EXPIRE_DATE, "MM/dd/yy");

	public static boolean isBoxExpired(Date maturityDt11, Date maturityDt12,
			Date maturityDt21, Date maturityDt22, String expiredDate) {
		return isRollExpired(maturityDt11, maturityDt12, expiredDate)
				|| isRollExpired(maturityDt21, maturityDt22, expiredDate);
	}

	public static boolean isRollExpired(Date maturityDt1, Date maturityDt2,
			String expiredDate) {
		if (maturityDt1 == null && maturityDt2 == null)
			return false;
		return isSecurityExpired(maturityDt1, expiredDate)
				|| isSecurityExpired(maturityDt2, expiredDate);
	}

	public static boolean isButterflyExpired(Date maturityDt1, Date maturityDt2,
			Date maturityDt3, String expiredDate) {
		if (maturityDt1 == null && maturityDt2 == null && maturityDt3 == null)
			return false;
		return isSecurityExpired(maturityDt1, expiredDate)
				|| isSecurityExpired(maturityDt2, expiredDate)
				|| isSecurityExpired(maturityDt3, expiredDate);
	}

	public static boolean isBasisExpired(Date maturityDt1, Date maturityDt2,
			String expiredDate) {
		return isSecurityExpired(maturityDt1, expiredDate)
				|| isSecurityExpired(maturityDt2, expiredDate);
	}

	/**
	 * A null maturity or cutoff means not expired; both sides are cut to midnight, so a maturity
	 * on the cutoff day is not expired while one a day earlier is.
	 */
	public static boolean isSecurityExpired(Date maturityDt, String expiredDate) {
		if (maturityDt == null || expiredDate == null)
			return false;

		Calendar maturity = DateUtil.midnightize(DateUtil.calendar(maturityDt));
		Calendar expire = DateUtil.midnightize(DateUtil
				.calendar(DateUtil.dateMMddYY(expiredDate)));
		return maturity.before(expire);
	}

	public static boolean isSecurityExpired(Date maturityDt) {
		return isSecurityExpired(maturityDt, expiredDate_);
	}
}
