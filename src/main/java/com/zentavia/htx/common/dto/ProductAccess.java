package com.zentavia.htx.common.dto;

import java.io.Serializable;
import java.util.Date;
import java.util.HashSet;
import java.util.Set;

/**
 * One user's product access rules as a set of expressions.
 */
public class ProductAccess implements Serializable {
	private static final long serialVersionUID = 1L;

	private Long id_;
	private String username_;
	private Date updatedTime_;
	private Set<ProductAccessExpression> productAccessExpressions_ = new HashSet<ProductAccessExpression>();

	public ProductAccess() {
	}

	@Override
	public String toString() {
		final StringBuilder sb = new StringBuilder();
		sb.append("product access for ").append(username_).append(" [");
		if (productAccessExpressions_ != null) {
			for (ProductAccessExpression exp : productAccessExpressions_) {
				sb.append(exp).append(" ");
			}
		}
		sb.append("]");
		return sb.toString();
	}

	public Long getId() {
		return id_;
	}

	public void setId(Long id) {
		id_ = id;
	}

	public String getUsername() {
		return username_;
	}

	public void setUsername(String username) {
		username_ = username;
	}

	public Date getUpdatedTime() {
		return updatedTime_;
	}

	public void setUpdatedTime(Date updatedTime) {
		updatedTime_ = updatedTime;
	}

	public Set<ProductAccessExpression> getProductAccessExpressions() {
		return productAccessExpressions_;
	}

	public void setProductAccessExpressions(Set<ProductAccessExpression> productAccessExpressions) {
		productAccessExpressions_ = productAccessExpressions;
	}
}
