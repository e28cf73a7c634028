package com.zentavia.client.model.obj;

import com.zentavia.comm.converter.ConverterTag;
import com.zentavia.htx.common.dto.ProductTradeUnit;
import com.zentavia.htx.common.dto.ProductType;

import java.util.ArrayList;
import java.util.List;

/**
 * A tradable product: an outright bond, bill, repo or future, or a strategy built on several
 * securities (roll, basis, butterfly) or on two other products (box). The kind of product comes
 * from its type; repo, CMB and swap come from its first security.
 */
public class Product {

	/**
	 * Primitive, so an unset id is 0 rather than null, and toString then shows p0.
	 */
	private long id_;
	private String alias_;
	private String speechName_;
	private ProductType type_;
	private ProductTradeUnit unit_;
	/** Legs in order: security1, security2, security3. */
	private List<Security> securities_ = new ArrayList<Security>();
	/** The two products of a box. */
	private List<Product> products_ = new ArrayList<Product>();
	private boolean electronic_;
	private boolean electronic2_;
	private boolean active_;
	private Double minimumQty_;
	private Double defaultQty_;
	private Double tick_;
	private boolean pricingExpansion_;
	private double conversionFactor_;

	// client side only
	private boolean drawAttention_;
	private String message_;

	public Product() {
	}

	@Override
	public String toString() {
		final StringBuilder sb = new StringBuilder();
		sb.append(alias_);
		sb.append(" p").append(id_);
		sb.append(" ").append(type_);
		// Only inactive products are marked; active ones print alias, id and type alone.
		if (!active_) {
			sb.append(" inactive");
		}
		return sb.toString();
	}

	private Security getSecurity(int index) {
		// A null list or an index past the end gives null instead of throwing, since setSecurities
		// may store null.
		if (securities_ == null || securities_.size() <= index) {
			return null;
		}
		return securities_.get(index);
	}

	private Product getProduct(int index) {
		// Same null-or-short rule as getSecurity: a box holding one product gives null from
		// getProduct2.
		if (products_ == null || products_.size() <= index) {
			return null;
		}
		return products_.get(index);
	}

	/**
	 * Kept out of conversion because it is a view of the securities list. It is null when the
	 * product has fewer legs.
	 */
	@ConverterTag(ignore = true)
	public Security getSecurity1() {
		return getSecurity(0);
	}

	@ConverterTag(ignore = true)
	public Security getSecurity2() {
		return getSecurity(1);
	}

	@ConverterTag(ignore = true)
	public Security getSecurity3() {
		return getSecurity(2);
	}

	/**
	 * First product of a box.
	 */
	@ConverterTag(ignore = true)
	public Product getProduct1() {
		return getProduct(0);
	}

	/**
	 * Second product of a box.
	 */
	@ConverterTag(ignore = true)
	public Product getProduct2() {
		return getProduct(1);
	}

	/**
	 * Every kind check here returns false while the type is null.
	 */
	public boolean isCash() {
		return type_ != null && type_.isCash();
	}

	public boolean isRoll() {
		return type_ != null && type_.isRoll();
	}

	public boolean isBasis() {
		return type_ != null && type_.isBasis();
	}

	public boolean isBox() {
		return type_ != null && type_.isBox();
	}

	public boolean isButterfly() {
		return type_ != null && type_.isButterfly();
	}

	public boolean isFuture() {
		return type_ != null && type_.isFuture();
	}

	public boolean isFutureProduct() {
		return type_ != null && type_.isFutureProduct();
	}

	public boolean isStrategy() {
		return type_ != null && type_.isStrategy();
	}

	/**
	 * A repo is traded on a repo security.
	 */
	public boolean isRepo() {
		// Only the first security decides. With no securities, or a first security without a type,
		// this is false.
		final Security security = getSecurity1();
		return security != null && security.getType() != null && security.getType().isRepo();
	}

	public boolean isCMB() {
		final Security security = getSecurity1();
		return security != null && security.getCmb();
	}

	/**
	 * A swap is traded on an overnight index swap security.
	 */
	public boolean isSwap() {
		final Security security = getSecurity1();
		return security != null && security.getOis();
	}

	public long getId() {
		return id_;
	}

	public void setId(long id) {
		id_ = id;
	}

	public String getAlias() {
		return alias_;
	}

	public void setAlias(String alias) {
		alias_ = alias;
	}

	/**
	 * The name spoken for this product's trades; empty when there is none.
	 */
	public String getSpeechName() {
		// Never returns null, so callers can concatenate the result or test isEmpty directly.
		return speechName_ == null ? "" : speechName_;
	}

	public void setSpeechName(String speechName) {
		speechName_ = speechName;
	}

	public ProductType getType() {
		return type_;
	}

	public void setType(ProductType type) {
		type_ = type;
	}

	public ProductTradeUnit getUnit() {
		return unit_;
	}

	public void setUnit(ProductTradeUnit unit) {
		unit_ = unit;
	}

	public List<Security> getSecurities() {
		return securities_;
	}

	public void setSecurities(List<Security> securities) {
		securities_ = securities;
	}

	public List<Product> getProducts() {
		return products_;
	}

	public void setProducts(List<Product> products) {
		products_ = products;
	}

	public boolean getElectronic() {
		return electronic_;
	}

	public void setElectronic(boolean electronic) {
		electronic_ = electronic;
	}

	public boolean getElectronic2() {
		return electronic2_;
	}

	public void setElectronic2(boolean electronic2) {
		electronic2_ = electronic2;
	}

	public boolean getActive() {
		return active_;
	}

	public void setActive(boolean active) {
		active_ = active;
	}

	/**
	 * Minimum quantity set for this product, or null for the system rule.
	 */
	public Double getMinimumQty() {
		return minimumQty_;
	}

	public void setMinimumQty(Double minimumQty) {
		minimumQty_ = minimumQty;
	}

	/**
	 * Default quantity set for this product, or null for the system rule.
	 */
	public Double getDefaultQty() {
		return defaultQty_;
	}

	public void setDefaultQty(Double defaultQty) {
		defaultQty_ = defaultQty;
	}

	/**
	 * Price increment of a future, or null for the default.
	 */
	public Double getTick() {
		return tick_;
	}

	public void setTick(Double tick) {
		tick_ = tick;
	}

	public boolean getPricingExpansion() {
		return pricingExpansion_;
	}

	public void setPricingExpansion(boolean pricingExpansion) {
		pricingExpansion_ = pricingExpansion;
	}

	/**
	 * Conversion factor of the bond of a basis into its future.
	 */
	public double getConversionFactor() {
		// Primitive, so a product that never had one set returns 0.0.
		return conversionFactor_;
	}

	public void setConversionFactor(double conversionFactor) {
		conversionFactor_ = conversionFactor;
	}

	public void setDrawAttention(boolean drawAttention) {
		drawAttention_ = drawAttention;
	}

	public void setMessage(String message) {
		message_ = message;
	}
}
