package com.zentavia.dx.client.trader.shared;

import com.zentavia.client.DisplayFormat;
import com.zentavia.client.business.ProductKnowledge;
import com.zentavia.client.gui.swing.settings.ISettingsModel;
import com.zentavia.client.model.obj.MarketDepth;
import com.zentavia.client.model.obj.Product;
import com.zentavia.client.model.obj.Quote;
import com.zentavia.client.model.obj.Update;
import com.zentavia.dx.settings.DxProperty;
import com.zentavia.htx.common.dto.ProductTradeUnit;
import com.zentavia.htx.common.dto.UpdateField;
import com.zentavia.util.DoubleHelper;
import com.zentavia.util.NumericUtil;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Checks normal-market quotes and quote updates before they are sent: price against the bounds of
 * the product kind, quantity against the product minimum and the maxSize setting. Returns a
 * user-facing error message, or null when the values are acceptable.
 */
public class Validator {
    private Logger log_ = LoggerFactory.getLogger(getClass());
    private ISettingsModel model_;

    public Validator(ISettingsModel model) {
        model_ = model;
    }

    /**
     * @param quote the new quote as it will be sent
     * @param exposureQty what I already have in this depth; with it a small quote can still make
     *                    up the product minimum
     * @param depth the depth the quote goes into
     */
    public String validate(Quote quote, double exposureQty, MarketDepth depth) {
        String msg = validatePrice(quote.getProduct(), quote.getPrice());
        if (msg != null) {
            return msg;
        }

        double total = quote.getTotalQty();
        if (!DoubleHelper.greaterThanZero(total)) {
            // At the top of the market the size entered is the wanted exposure, so nothing is left
            // to send when the exposure already covers it.
            Double marketPrice = depth != null ? depth.getMarketPrice() : null;
            if (DoubleHelper.greaterThanZero(exposureQty) && marketPrice != null
                    && NumericUtil.equalDecimal(quote.getPrice(), marketPrice)) {
                return "You already have " + DisplayFormat.strQty(exposureQty) + " at "
                        + DisplayFormat.strPrice(quote.getPrice()) + ". Enter a larger size to add to it.";
            }
            return "Quantity must be greater than zero.";
        }

        if (quote.getHiddenQty() != null && quote.getHiddenQty() < 0) {
            return "Cannot display more than ordered. Please check Size and Show values.";
        }

        double minQty = ProductKnowledge.determineMinimumQty(quote.getProduct());
        if (Math.max(total, exposureQty) < minQty) {
            return "Quantity cannot be less than allowed minimum of " + DisplayFormat.strQty(minQty);
        }

        return validateMaxSize(total);
    }

    /**
     * Checks only the fields the update changes; the quote gives the values left as they are.
     */
    public String validate(Update update, Quote quote) {
        Double price = (Double) update.getUpdates().get(UpdateField.price);
        if (price != null) {
            String msg = validatePrice(quote.getProduct(), price);
            if (msg != null) {
                return msg;
            }
        }

        Double qty = (Double) update.getUpdates().get(UpdateField.totalQty);
        if (qty != null) {
            if (qty < 0) {
                return "Quantity is less than zero.";
            }
            double filled = quote.getFilledQty() != null ? quote.getFilledQty() : 0;
            if (!DoubleHelper.greaterThanZero(qty - filled)) {
                return DoubleHelper.greaterThanZero(filled)
                        ? "Quantity must be greater than the filled quantity of " + DisplayFormat.strQty(filled)
                        : "Quantity must be greater than zero.";
            }
            double minQty = ProductKnowledge.determineMinimumQty(quote.getProduct());
            if (qty < minQty) {
                return "Quantity cannot be less than allowed minimum of " + DisplayFormat.strQty(minQty);
            }
            String msg = validateMaxSize(qty);
            if (msg != null) {
                return msg;
            }
        }

        Double show = (Double) update.getUpdates().get(UpdateField.displayQty);
        if (show != null) {
            double total = qty != null ? qty : quote.getTotalQty();
            double filled = quote.getFilledQty() != null ? quote.getFilledQty() : 0;
            if (show < 0 || show > total - filled) {
                return "Cannot display more than ordered. Please check Size and Show values.";
            }
        }

        return null;
    }

    private String validatePrice(Product product, Double price) {
        if (price == null) {
            return "Enter a price";
        }
        if (product.getUnit() == ProductTradeUnit.P && !product.isBasis() && DoubleHelper.equal(price, 0.0)) {
            return "Cash price can't be zero";
        }
        // The bounds per product kind are the ones the input fields are checked against.
        InputValues v = new InputValues();
        v.setProduct(product);
        v.setPrice(price);
        return Creator.validate(v);
    }

    private String validateMaxSize(double qty) {
        Integer maxSize = model_.getIntegerProperty(DxProperty.maxSize);
        if (maxSize != null && qty > maxSize) {
            log_.info("Quantity {} over the maxSize setting {}", qty, maxSize);
            return "Quantity cannot be greater than the system maximum of " + maxSize;
        }
        return null;
    }
}
