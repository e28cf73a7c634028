/*
 * Models one key=value condition of a ProductAccessExpression, with a back-reference to that
 * expression, plus an enum of known condition names that each carry a text description.
 */
package com.zentavia.client.model.obj;

import com.zentavia.comm.converter.ConverterTag;

public class ProductAccessCondition {

    /**
     * Several constants share the "type." prefix in their description, and type's own description
     * is just "type", so lookup must match the full string.
     */
    public static enum Condition {
        cmb("cmb"),
        wi("wi"),
        hy("hy"),
        rrb("rrb"),
        maple("maple"),
        type("type"),
        canada("type.canada"),
        provCorp("type.provCorp"),
        strip("type.strip");

        private String description_;

        private Condition(String description) {
            description_ = description;
        }

        /**
         * Returns the first constant whose description equals the text exactly, or null for an
         * unknown or null description.
         */
        public static Condition valueFromDescription(String description) {
            for (Condition condition : Condition.values()) {
                if (condition.getDescription().equals(description)) {
                    return condition;
                }
            }
            return null;
        }

        public String getDescription() {
            return description_;
        }
    }

    private Long id_;
    private ProductAccessExpression productAccessExpression_;
    private String key_;
    private String value_;

    public String toString() {
        // Prints null fields as "null", e.g. "null=5" when only the value is set.
        return ""+ key_ + "=" + value_;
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

    @ConverterTag(ignore = true)
    public ProductAccessExpression getProductAccessExpression() {
        return productAccessExpression_;
    }

    public void setProductAccessExpression(ProductAccessExpression productAccessExpression) {
        productAccessExpression_ = productAccessExpression;
    }

    public Long getId() {
        return id_;
    }

    public void setId(Long id) {
        id_ = id;
    }
}
