/*
 * Looks up an absolute price-difference threshold for a product. It uses a static table keyed by
 * the pair of product type and the type of the product's first security. Each key holds an
 * ascending list of (day limit, threshold) rules. The first rule whose limit is at least the day
 * gap between that security's maturity and now supplies the result. Null comes back when the pair
 * has no rules or the gap exceeds every limit.
 */
package com.zentavia.client.model;

import com.zentavia.client.model.obj.Product;
import com.zentavia.htx.common.dto.ProductType;
import com.zentavia.htx.common.dto.SecurityType;
import com.zentavia.util.DateUtil;

import java.util.AbstractMap;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class MarketPriceMatrix {
    /**
     * SimpleEntry bases equals and hashCode on both key and value, so the fresh pair built in
     * getThreshold finds the stored one. Each rule list must stay sorted by ascending day limit,
     * because lookup returns the first limit that is not exceeded.
     */
    private static HashMap<AbstractMap.SimpleEntry<ProductType, SecurityType>, List<AbstractMap.SimpleEntry<Integer, Double>>> matrix_ = new HashMap<>();
    static {
        //all bond products
        List<AbstractMap.SimpleEntry<Integer, Double>> ruleBond = Arrays.asList(
                new AbstractMap.SimpleEntry<>(365, 0.001),
                new AbstractMap.SimpleEntry<>(1095, 0.005),
                new AbstractMap.SimpleEntry<>(5478, 0.01),
                new AbstractMap.SimpleEntry<>(18262, 0.03)
        );
        // The same list instance is stored under all four security types, so a change to ruleBond
        // affects every BOND key.
        matrix_.put(new AbstractMap.SimpleEntry<>(ProductType.BOND, SecurityType.S), ruleBond);
        matrix_.put(new AbstractMap.SimpleEntry<>(ProductType.BOND, SecurityType.V), ruleBond);
        matrix_.put(new AbstractMap.SimpleEntry<>(ProductType.BOND, SecurityType.X), ruleBond);
        matrix_.put(new AbstractMap.SimpleEntry<>(ProductType.BOND, SecurityType.L), ruleBond);

        List<AbstractMap.SimpleEntry<Integer, Double>> ruleRoll = Arrays.asList(
                new AbstractMap.SimpleEntry<>(3652, 0.001),
                new AbstractMap.SimpleEntry<>(7305, 0.002),
                new AbstractMap.SimpleEntry<>(18262, 0.005)
        );
        matrix_.put(new AbstractMap.SimpleEntry<>(ProductType.ROLL, SecurityType.S), ruleRoll);
        matrix_.put(new AbstractMap.SimpleEntry<>(ProductType.ROLL, SecurityType.V), ruleRoll);
        matrix_.put(new AbstractMap.SimpleEntry<>(ProductType.ROLL, SecurityType.X), ruleRoll);
        matrix_.put(new AbstractMap.SimpleEntry<>(ProductType.ROLL, SecurityType.L), ruleRoll);
    }

    // Find the absolute price difference threshold for a given product
    //  The rule: find the first tenor matching the product's maturity; return the price difference
    //  The input product uses the type and maturity of the first security
    public static Double getThreshold(Product product){
        AbstractMap.SimpleEntry<ProductType, SecurityType> key = new AbstractMap.SimpleEntry<>(product.getType(),
                product.getSecurity1().getType());
        if(!matrix_.containsKey(key)){
            return null;
        }

        for (AbstractMap.SimpleEntry<Integer, Double> threshold : matrix_.get(key)) {
            // If dayDiff yields 800 for a BOND, the 365 rule fails and the 1095 rule matches,
            // returning 0.005. Any result at or below 365, including a negative one, matches the
            // first rule.
            if(DateUtil.dayDiff(product.getSecurity1().getMaturity(), new Date()) <= threshold.getKey()) {
                return threshold.getValue();
            }
        }

        // Reached when the gap exceeds the last limit, for example 20000 days for a BOND, since
        // 18262 is its largest limit.
        return null;
    }

}
