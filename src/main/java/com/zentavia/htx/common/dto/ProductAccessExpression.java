package com.zentavia.htx.common.dto;

import com.zentavia.comm.converter.ConverterTag;

import java.io.Serializable;
import java.util.Set;

/**
 * One access expression (its key says what it grants) with its conditions.
 */
public class ProductAccessExpression implements Serializable {
	private static final long serialVersionUID = 1L;

	private Long id_;
	private Long productAccessId_;
	private String pkey_;
	private ProductAccess productAccess_;
	private Set<ProductAccessCondition> productAccessConditions_;

	public ProductAccessExpression() {
	}

	/**
	 * The key and the conditions; the owning access is left out.
	 */
	@Override
	public String toString() {
		final StringBuilder sb = new StringBuilder();
		sb.append(pkey_).append(":");
		if (productAccessConditions_ != null) {
			for (ProductAccessCondition condition : productAccessConditions_) {
				sb.append(" ").append(condition);
			}
		}
		return sb.toString();
	}

	public Long getId() {
		return id_;
	}

	public void setId(Long id) {
		id_ = id;
	}

	public Long getProductAccessId() {
		return productAccessId_;
	}

	public void setProductAccessId(Long productAccessId) {
		productAccessId_ = productAccessId;
	}

	public String getPkey() {
		return pkey_;
	}

	public void setPkey(String pkey) {
		pkey_ = pkey;
	}

	/**
	 * Back-reference to the owning access, skipped by the converter to avoid a cycle.
	 */
	@ConverterTag(ignore = true)
	public ProductAccess getProductAccess() {
		return productAccess_;
	}

	public void setProductAccess(ProductAccess productAccess) {
		productAccess_ = productAccess;
	}

	public Set<ProductAccessCondition> getProductAccessConditions() {
		return productAccessConditions_;
	}

	public void setProductAccessConditions(Set<ProductAccessCondition> productAccessConditions) {
		productAccessConditions_ = productAccessConditions;
	}
}
