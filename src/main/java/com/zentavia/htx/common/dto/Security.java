/*
 * Describes one security as plain fields filled through setters after the no-argument constructor.
 * Most flags and numbers are primitives that read false or 0 when unset. The dates, codes,
 * currency, symbol and strip marker are references that may be null. isStrip reads the three-state
 * strip marker. toString gives a short line of code, cusip, type, coupon and maturity.
 */
package com.zentavia.htx.common.dto;

import java.io.Serializable;
import java.util.Date;

/**
 * One leg of a product: a bond, bill, repo or future with its code, cusip, coupon and dates, and
 * the flags that drive the trading rules (CMB, RRB, FRN, high yield, when issued, ...).
 */
public class Security implements Serializable {
	/**
	 * Pinned so the serialized form keeps one id across edits of the class.
	 */
	private static final long serialVersionUID = 1L;

	private String code_;
	private String alias_;
	private String cusip_;
	private String description_;
	private SecurityType type_;
	/**
	 * Primitive, so an unset coupon reads 0.0 and toString prints 0.0.
	 */
	private double coupon_;
	/**
	 * Dates are kept by reference: a Date passed to a setter or returned by a getter is the very
	 * object this security holds, so changing it in place changes the security.
	 */
	private Date maturity_;
	private Date issue_;
	private Date birth_;
	private Date firstCoupon_;
	private String issuer_;
	private boolean autoCalc_;
	private boolean wi_;
	private boolean gc_;
	private boolean rrb_;
	private boolean maple_;
	private boolean cmb_;
	private boolean hy_;
	private boolean ois_;
	private boolean frn_;
	private boolean benchmark_;
	/**
	 * Reference fields such as the currency and the futures symbol stay null until set.
	 */
	private CurrencyType currency_;
	/**
	 * Null for a bond that is not a strip; true for a coupon strip, false for a residual.
	 */
	private Boolean stripCoupon_;
	private String reference_;
	/** Base CPI of a real return bond. */
	private double cpi_;
	/** Code of the cheapest to deliver bond of a future. */
	private String ctd_;
	private FuturesSymbol symbol_;
	/** Whether the bond carries an embedded option. */
	private boolean option_;

	public Security() {
	}

	@Override
	public String toString() {
		final StringBuilder sb = new StringBuilder();
		sb.append(code_);
		// Only the cusip is skipped when null; a null code, type or maturity is appended as null.
		// For example, code CAN5 with type S, coupon 2.75 and no cusip or maturity gives CAN5 S
		// 2.75 null.
		if (cusip_ != null) {
			sb.append(" ").append(cusip_);
		}
		sb.append(" ").append(type_);
		sb.append(" ").append(coupon_);
		sb.append(" ").append(maturity_);
		return sb.toString();
	}

	/**
	 * True for a strip (coupon or residual).
	 */
	public boolean isStrip() {
		// Tests only whether a value is present, not which one, so setStripCoupon(false) still
		// makes this true.
		return stripCoupon_ != null;
	}

	public boolean isOption() {
		return option_;
	}

	/**
	 * Stored as a primitive, so clearing it means passing false; there is no unset state.
	 */
	public void setOption(boolean option) {
		option_ = option;
	}

	public String getCode() {
		return code_;
	}

	public void setCode(String code) {
		code_ = code;
	}

	public String getAlias() {
		return alias_;
	}

	public void setAlias(String alias) {
		alias_ = alias;
	}

	public String getCusip() {
		return cusip_;
	}

	public void setCusip(String cusip) {
		cusip_ = cusip;
	}

	public String getDescription() {
		return description_;
	}

	public void setDescription(String description) {
		description_ = description;
	}

	public SecurityType getType() {
		return type_;
	}

	public void setType(SecurityType type) {
		type_ = type;
	}

	public double getCoupon() {
		return coupon_;
	}

	public void setCoupon(double coupon) {
		coupon_ = coupon;
	}

	public Date getMaturity() {
		return maturity_;
	}

	public void setMaturity(Date maturity) {
		maturity_ = maturity;
	}

	public Date getIssue() {
		return issue_;
	}

	public void setIssue(Date issue) {
		issue_ = issue;
	}

	public Date getBirth() {
		return birth_;
	}

	public void setBirth(Date birth) {
		birth_ = birth;
	}

	public Date getFirstCoupon() {
		return firstCoupon_;
	}

	public void setFirstCoupon(Date firstCoupon) {
		firstCoupon_ = firstCoupon;
	}

	public String getIssuer() {
		return issuer_;
	}

	public void setIssuer(String issuer) {
		issuer_ = issuer;
	}

	public boolean getAutoCalc() {
		return autoCalc_;
	}

	public void setAutoCalc(boolean autoCalc) {
		autoCalc_ = autoCalc;
	}

	public boolean getWi() {
		return wi_;
	}

	public void setWi(boolean wi) {
		wi_ = wi;
	}

	public boolean getGc() {
		return gc_;
	}

	public void setGc(boolean gc) {
		gc_ = gc;
	}

	public boolean getRrb() {
		return rrb_;
	}

	public void setRrb(boolean rrb) {
		rrb_ = rrb;
	}

	public boolean getMaple() {
		return maple_;
	}

	public void setMaple(boolean maple) {
		maple_ = maple;
	}

	public boolean getCmb() {
		return cmb_;
	}

	public void setCmb(boolean cmb) {
		cmb_ = cmb;
	}

	public boolean getHy() {
		return hy_;
	}

	public void setHy(boolean hy) {
		hy_ = hy;
	}

	public boolean getOis() {
		return ois_;
	}

	public void setOis(boolean ois) {
		ois_ = ois;
	}

	public boolean getFrn() {
		return frn_;
	}

	public void setFrn(boolean frn) {
		frn_ = frn;
	}

	public boolean getBenchmark() {
		return benchmark_;
	}

	public void setBenchmark(boolean benchmark) {
		benchmark_ = benchmark;
	}

	public CurrencyType getCurrency() {
		return currency_;
	}

	public void setCurrency(CurrencyType currency) {
		currency_ = currency;
	}

	/**
	 * May return null for a non-strip, so unboxing the result directly throws
	 * NullPointerException.
	 */
	public Boolean getStripCoupon() {
		return stripCoupon_;
	}

	/**
	 * Pass null to mark a bond that is not a strip, true for a coupon strip and false for a
	 * residual; isStrip depends only on null versus non-null.
	 */
	public void setStripCoupon(Boolean stripCoupon) {
		stripCoupon_ = stripCoupon;
	}

	public String getReference() {
		return reference_;
	}

	public void setReference(String reference) {
		reference_ = reference;
	}

	/**
	 * Reads 0.0 when no base CPI was set.
	 */
	public double getCpi() {
		return cpi_;
	}

	public void setCpi(double cpi) {
		cpi_ = cpi;
	}

	public String getCtd() {
		return ctd_;
	}

	public void setCtd(String ctd) {
		ctd_ = ctd;
	}

	public FuturesSymbol getSymbol() {
		return symbol_;
	}

	public void setSymbol(FuturesSymbol symbol) {
		symbol_ = symbol;
	}
}
