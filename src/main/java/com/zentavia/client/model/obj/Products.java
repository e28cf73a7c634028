/*
 * Keeps an in-memory catalogue of Product objects under three indexes: by id, by the code of the
 * first security, and by cusip mapping to product ids. add and remove keep the indexes in step,
 * while the find methods take candidates from the code or cusip index and then filter them by type
 * or by the codes of the other legs. An id already held is merged into the held instance through
 * SmartUpdater rather than replaced, so callers holding that instance see the change.
 */
package com.zentavia.client.model.obj;

import com.zentavia.client.model.SmartUpdater;
import com.zentavia.htx.common.dto.ProductType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class Products {

    private Logger     log_ = LoggerFactory.getLogger(getClass());

    private Map<Long, Product>          products_;
    /**
     * Maps the code of security1 to the products sharing it; it is a list, so lookups return the
     * first match in insertion order.
     */
    private Map<String, List<Product>>  codeMap_;
    /**
     * Maps cusip to product ids, not products; lookups resolve each id through products_.
     */
    private Map<String, Set<Long>> cusipMap_;

    public Products() {
        products_   = new HashMap<Long, Product>();
        codeMap_    = new HashMap<String, List<Product>>();
        cusipMap_   = new HashMap<String, Set<Long>>();
    }

    /**
     * Builds fresh indexes over the same Product instances as the source, so a later merge into an
     * existing product shows in both catalogues.
     */
    public Products(Products products) {
        this();
        for(Product product: products.asList()) {
            products_.put(product.getId(), product);
            addToCodeMap(product);
            addProductCusip(product);
        }
    }

    private void addToCodeMap(Product p) {
        if (!codeMap_.containsKey(p.getSecurity1().getCode()))
            codeMap_.put(p.getSecurity1().getCode(), new LinkedList<Product>());

        // Products of different types with the same code, such as a bond and a future, share one
        // list.
        codeMap_.get(p.getSecurity1().getCode()).add(p);
    }

    private void removeFromCodeMap(Product p) {
        if (codeMap_.containsKey(p.getSecurity1().getCode())) {
            // Uses List.remove(Object), so equals decides the match; an emptied list stays in the
            // map.
            codeMap_.get(p.getSecurity1().getCode()).remove(p);
        }
    }

    public List<Product> asList() {
        return new ArrayList<Product>(products_.values());
    }

    public int size() {
        return products_.size();
    }

    public boolean contains(long productId) {
        return products_.containsKey(productId);
    }

    public Product findProduct(long productId) {
        return products_.get(productId);
    }

    public Product findProductByCode(String code) {
        final List<Product> products = codeMap_.get(code);
        if (products != null) {
            for(Product product: products) {
                // Only a BOND matches here; other types under the same code are passed over and
                // are covered by findFutureByCode and findProductByCodeAndType.
                if (product.getType() == ProductType.BOND) {
                    return product;
                }
            }
        }

        return null;
    }

    public Product findFutureByCode(String code) {
        final List<Product> products = codeMap_.get(code);
        if (products != null) {
            for(Product product: products) {
                if (product.getType() == ProductType.FUTURE) {
                    return product;
                }
            }
        }

        return null;
    }

    public Product findRollByCode(String code, String backCode) {
        final List<Product> products = codeMap_.get(code);
        if (products != null) {
            for(Product product: products) {
                // The roll is indexed under its front code, so only security2 is compared with
                // backCode.
                if (product.isRoll() && product.getSecurity2().getCode().equals(backCode)) {
                    return product;
                }
            }
        }

        return null;
    }

    public Product findBasisByCode(String cashCode, String futureCode) {
        final List<Product> products = codeMap_.get(cashCode);
        if (products != null) {
            for (Product product : products) {
                if (product.isBasis() && product.getSecurity2().getCode().equals(futureCode)) {
                    return product;
                }
            }
        }

        return null;
    }

    public Product findBoxByCode(String front1, String front2, String back1, String back2) {
        final List<Product> products = codeMap_.get(front1);
        if (products != null) {
            for(Product product: products) {
                if (product.isBox()) {
                    final Product p1 = product.getProduct1();
                    final Product p2 = product.getProduct2();
                    // The box is found under front1 as its own first code; the remaining three
                    // codes are checked on its two legs: product1's security2 against front2, and
                    // product2's security1 and security2 against back1 and back2.
                    if (p1.getSecurity2().getCode().equals(front2) && p2.getSecurity1().getCode().equals(back1) && p2.getSecurity2().getCode().equals(back2)) {
                        return product;
                    }
                }
            }
        }

        return null;
    }

    public Product findButterflyByCode(String cashCode, String futureCode, String hedgeCode) {
        final List<Product> products = codeMap_.get(cashCode);
        if (products != null) {
            for (Product product : products)
                if (product.isButterfly()) {
                    // Security2 is matched to futureCode and security3 to hedgeCode, and both must
                    // match.
                    final Security futureToExpire = product.getSecurity2();
                    final Security futureToTrade = product.getSecurity3();
                    if (futureToExpire.getCode().equals(futureCode) && futureToTrade.getCode().equals(hedgeCode)) {
                        return product;
                    }
                }
        }

        return null;
    }

    /* Finds a single-security product, skipping repo, roll, box, basis and butterfly products */
    public Product findProductByCusip(String cusip) {
        final Set<Long> productIds = cusipMap_.get(cusip);
        if (productIds != null) {
            // The id set is a HashSet, so when several products qualify, which one is returned is
            // not fixed.
            for(Long productId: productIds) {
                final Product product = products_.get(productId);
                // Assumes every id in cusipMap_ is still in products_; remove also drops the id
                // from cusipMap_.
                if (!product.isRepo() && !product.isRoll() && !product.isBox() && !product.isBasis() && !product.isButterfly()) {
                    return product;
                }
            }
        }

        return null;
    }

    public Product findRepoByCusip(String cusip) {
        final Set<Long> productIds = cusipMap_.get(cusip);
        if (productIds != null) {
            for(Long productId: productIds) {
                final Product product = products_.get(productId);
                if (product.isRepo()) {
                    return product;
                }
            }
        }

        return null;
    }

    public Product findProductByCodeAndType(String code, ProductType type) {
        final List<Product> products = codeMap_.get(code);
        if (products != null) {
            for(Product product: products) {
                if (product.getType() == type) {
                    return product;
                }
            }
        }
        // Only this finder logs a miss, at debug level.
        log_.debug("could not find product for code [" + code + "] and type " + type);
        return null;
    }

    /**
     * Returns the live index set, or null for an unknown cusip; getProducts does the same.
     */
    public Set<Long> findProductsByCusip(String cusip) {
        return cusipMap_.get(cusip);
    }

    /**
     * The id, code and cusip indexes are all updated.
     */
    public void remove(Product product) {
        products_.remove(product.getId());
        removeFromCodeMap(product);
        // Every cusip set is visited because the product's cusips are not looked up; emptied sets
        // and lists are left in place.
        for (Set<Long> productIds : cusipMap_.values()) {
            productIds.remove(product.getId());
        }
    }

    public void add(List<Product> products) {
        for(Product product: products) {
            add(product);
        }
    }

    public void add(Product product) {

        if (product == null) {
            return;
        }

        final long productId = product.getId();
        final Product existingProduct = products_.get(productId);

        if (existingProduct != null) {
            // The code entry is taken out before the merge and put back after it, so a changed
            // security1 code is indexed under its new value; the cusip index is left as it was.
            removeFromCodeMap(existingProduct);
            SmartUpdater.updateProduct(existingProduct, product);
            addToCodeMap(existingProduct);
        } else {
            products_.put(product.getId(), product);
            addToCodeMap(product);
            addProductCusip(product);
        }
    }

    public void clear() {
        products_.clear();
        cusipMap_.clear();
        codeMap_.clear();
    }

    private void addProductCusip(Product product) {

        // Gets or creates the id set for the cusip, then stores it back; a null cusip becomes a
        // HashMap key like any other.
        String cusip = product.getSecurity1().getCusip();
        Set<Long> productSet = cusipMap_.get(cusip);

        if (productSet == null) {
            productSet = new HashSet<Long>();
        }
        productSet.add(product.getId());
        cusipMap_.put(product.getSecurity1().getCusip(), productSet);

        // Roll types are also indexed under the second security's cusip
        if (product.getType().isRoll()) {
            cusip = product.getSecurity2().getCusip();
            productSet = cusipMap_.get(cusip);
            if (productSet == null) {
                productSet = new HashSet<Long>();
            }
            productSet.add(product.getId());
            cusipMap_.put(product.getSecurity2().getCusip(), productSet);
        }
    }

    public Set<Long> getProducts(String cusip) {
        return cusipMap_.get(cusip);
    }

}
