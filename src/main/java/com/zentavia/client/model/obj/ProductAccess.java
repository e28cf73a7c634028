/*
 * Holds one user's product access rule: a username, id, update time and a set of
 * ProductAccessExpression entries, which can be searched by id, printed, or overwritten from
 * another rule through update.
 */
package com.zentavia.client.model.obj;

import java.util.Date;
import java.util.HashSet;
import java.util.Set;

public class ProductAccess {

    private Long id_;
    private String username_;
    private Date updatedTime_;
    /**
     * Starts empty rather than null, so toString and findExpression can iterate without a null
     * check; a HashSet gives no fixed order.
     */
    private Set<ProductAccessExpression> productAccessExpressions_ = new HashSet<ProductAccessExpression>();

    public String toString() {
        final StringBuilder sb = new StringBuilder();
        // Yields e.g. "product access for u1 [a=1 b=2 ]", with a space after each expression,
        // including the last.
        sb.append("product access for " + username_ + " [");
        for(ProductAccessExpression exp: productAccessExpressions_) {
            sb.append(exp).append(" ");
        }
        sb.append("]");
        return sb.toString();
    }

    public String getUsername() {
        return username_;
    }

    public void setUsername(String username){
        username_ = username;
    }

    public void addProductaccessExpression(ProductAccessExpression pae) {
        productAccessExpressions_.add(pae);
    }

    /**
     * Linear scan in which the primitive id is boxed, so Long.equals compares by value; null comes
     * back when no expression has that id.
     */
    public ProductAccessExpression findExpression(long expressionId) {
        for(ProductAccessExpression pae: productAccessExpressions_) {
            if (pae.getId().equals(expressionId)) {
                return pae;
            }
        }

        return null;
    }

    /**
     * Copies the id, update time and expression set from rule but keeps this username; the set is
     * taken by reference, so both objects then share it.
     */
    public void update(ProductAccess rule) {
        setId(rule.getId());
        setUpdatedTime(rule.getUpdatedTime());
        setProductAccessExpressions(rule.getProductAccessExpressions());
    }

    public Long getId() {
        return id_;
    }

    public void setId(Long id) {
        id_ = id;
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
