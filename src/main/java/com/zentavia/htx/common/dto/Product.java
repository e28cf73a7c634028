/*
 * A serializable product description: its identity, type and quoting unit, its leg securities and
 * sub-products, trading flags, quantity defaults, tick size and a conversion factor. Every field
 * is read and written through a getter and setter that store what they are given. The two lists
 * start empty, but a setter can replace either one with null. toString gives the alias, the id,
 * the type and an inactive marker.
 */
package com.zentavia.htx.common.dto;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A tradable product with its securities (legs) or, for a box, its two products.
 */
public class Product implements Serializable {
	private static final long serialVersionUID = 1L;

	/**
	 * A primitive long, so an unset id reads 0 rather than null.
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
	/**
	 * Defaults to false, so a new product prints as inactive until setActive(true) is called.
	 */
	private boolean active_;
	/**
	 * Boxed quantities and tick, so each stays null until set.
	 */
	private Double minimumQty_;
	private Double defaultQty_;
	private Double tick_;
	private boolean pricingExpansion_;
	/**
	 * Primitive, so it reads 0.0 until set.
	 */
	private double conversionFactor_;

	public Product() {
	}

	@Override
	public String toString() {
		final StringBuilder sb = new StringBuilder();
		sb.append(alias_);
		sb.append(" p").append(id_);
		sb.append(" ").append(type_);
		// E.g. alias X, id 12, type BOND and not active give X p12 BOND inactive; an active
		// product ends after the type.
		if (!active_) {
			sb.append(" inactive");
		}
		return sb.toString();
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

	public String getSpeechName() {
		return speechName_;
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

	/**
	 * Returns the stored list itself, not a copy, so edits made through it change this product.
	 */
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

	public Double getMinimumQty() {
		return minimumQty_;
	}

	public void setMinimumQty(Double minimumQty) {
		minimumQty_ = minimumQty;
	}

	public Double getDefaultQty() {
		return defaultQty_;
	}

	public void setDefaultQty(Double defaultQty) {
		defaultQty_ = defaultQty;
	}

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

	public double getConversionFactor() {
		return conversionFactor_;
	}

	public void setConversionFactor(double conversionFactor) {
		conversionFactor_ = conversionFactor;
	}
}
