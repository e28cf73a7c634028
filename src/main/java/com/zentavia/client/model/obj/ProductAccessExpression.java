/*
 * Models one access expression belonging to a ProductAccess: an id, the owning rule's id and
 * reference, a pkey and a set of ProductAccessCondition key=value pairs. Lookups by key, or by key
 * and value, scan that set and treat a null set as empty, while getConditions and toString render
 * it as text.
 */
package com.zentavia.client.model.obj;

import com.zentavia.comm.converter.ConverterTag;

import java.util.Set;

public class ProductAccessExpression {

    public static enum Expression {
        canTrade,
        canView
    }

    private Long id_;
    private Long productAccessId_;
    private String pkey_;
    private ProductAccess productAccess_;
    /**
     * Unlike the owning ProductAccess's set, this one starts null, which is why the lookups and
     * toString check for null first.
     */
    private Set<ProductAccessCondition> productAccessConditions_;

    public Long getId() {
        return id_;
    }

    public void setId(Long id) {
        id_ = id;
    }

    public String getPkey() {
        return pkey_;
    }

    public void setPkey(String pkey) {
        pkey_ = pkey;
    }

    public Long getProductAccessId() {
        return productAccessId_;
    }
    public void setProductAccessId(Long productAccessId) {
        productAccessId_ = productAccessId;
    }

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

    /**
     * Returns the first condition with that key in the set's iteration order, or null when the set
     * is unset or has no such key.
     */
    public ProductAccessCondition findCondition(String key) {
        if (productAccessConditions_ == null) {
            return null;
        }
        for(ProductAccessCondition cond: productAccessConditions_) {
            if (cond.getKey().equals(key)) {
                return cond;
            }
        }

        return null;
    }

    /**
     * Key and value must both match on the same condition, e.g. key "wi" with value "y" only
     * matches a condition holding exactly that pair.
     */
    public boolean containsCondition(String key, String value) {
        if (productAccessConditions_ == null) {
            return false;
        }
        for(ProductAccessCondition cond: productAccessConditions_) {
            if (cond.getKey().equals(key) && cond.getValue().equals(value)) {
                return true;
            }
        }

        return false;
    }

    /**
     * Returns the same live set as getProductAccessConditions.
     */
    public Set<ProductAccessCondition> getPAConditions() {
        return productAccessConditions_;
    }

    @ConverterTag(ignore = true)
    public String getConditions() {

        final StringBuilder sb = new StringBuilder();
        for (ProductAccessCondition condition: productAccessConditions_) {
            // Conditions with an empty value are skipped; for entries a=1, b="" and c=3 the text
            // is "a=1; c=3", in the set's iteration order.
            if (!condition.getValue().isEmpty()) {
                // An empty buffer marks the first pair written, which gets no "; " separator
                // before it.
                if (sb.toString().isEmpty()) {
                    sb.append(condition.getKey()).append("=").append(condition.getValue());
                } else {
                    sb.append("; ").append(condition.getKey()).append("=").append(condition.getValue());
                }
            }
        }
        return sb.toString().trim();
    }

    /**
     * Same text as getConditions when conditions are set, so the two must be kept in step.
     */
    public String toString() {
        if (productAccessConditions_ == null) {
            return "";
        }

        final StringBuilder sb = new StringBuilder();
        for (ProductAccessCondition condition: productAccessConditions_) {
            if (!condition.getValue().isEmpty()) {
                if (sb.toString().isEmpty()) {
                    sb.append(condition.getKey()).append("=").append(condition.getValue());
                } else {
                    sb.append("; ").append(condition.getKey()).append("=").append(condition.getValue());
                }
            }
        }
        return sb.toString().trim();
    }
}
