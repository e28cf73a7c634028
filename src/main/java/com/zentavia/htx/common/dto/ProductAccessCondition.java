package com.zentavia.htx.common.dto;

import com.zentavia.comm.converter.ConverterTag;

import java.io.Serializable;

/**
 * A key=value condition of a product access expression.
 */
public class ProductAccessCondition implements Serializable {
	private static final long serialVersionUID = 1L;

	private Long id_;
	private ProductAccessExpression productAccessExpression_;
	private String key_;
	private String value_;

	public ProductAccessCondition() {
	}

	@Override
	public String toString() {
		return key_ + "=" + value_;
	}

	public Long getId() {
		return id_;
	}

	public void setId(Long id) {
		id_ = id;
	}

	/**
	 * Back-reference to the owning expression, skipped by the converter to avoid a cycle.
	 */
	@ConverterTag(ignore = true)
	public ProductAccessExpression getProductAccessExpression() {
		return productAccessExpression_;
	}

	public void setProductAccessExpression(ProductAccessExpression productAccessExpression) {
		productAccessExpression_ = productAccessExpression;
	}

	public String getKey() {
		return key_;
	}

	public void setKey(String key) {
		key_ = key;
	}

	public String getValue() {
		return value_;
	}

	public void setValue(String value) {
		value_ = value;
	}
}
