package com.zentavia.dx.client.trader.shared;

import com.zentavia.client.DisplayFormat;
import com.zentavia.client.business.ProductKnowledge;
import com.zentavia.client.gui.swing.settings.ISettingsModel;
import com.zentavia.client.model.obj.Quote;
import com.zentavia.client.model.obj.Update;
import com.zentavia.dx.settings.DxProperty;
import com.zentavia.htx.common.dto.UpdateField;
import com.zentavia.util.DoubleHelper;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Checks the quantity of normal-market quotes and quote updates before they are sent, as
 * BlockValidator does for the block book: more than zero, the product minimum and the maxSize
 * setting. Returns a user-facing error message, or null when the quantity is acceptable.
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
     */
    public String validate(Quote quote, double exposureQty) {
        double total = quote.getTotalQty();
        // A zero or negative total is rejected before the minimum is looked at.
        if (!DoubleHelper.greaterThanZero(total)) {
            return "Quantity must be greater than zero.";
        }

        double minQty = ProductKnowledge.determineMinimumQty(quote.getProduct());
        if (Math.max(total, exposureQty) < minQty) {
            return "Quantity cannot be less than allowed minimum of " + DisplayFormat.strQty(minQty);
        }

        // The maximum is checked against this quote's total alone; exposure is not added.
        return validateMaxSize(total);
    }

    /**
     * Only totalQty is checked; an update without that field always passes.
     */
    public String validate(Update update, Quote quote) {
        // The value stored under totalQty must be a Double; any other type fails this cast.
        Double qty = (Double) update.getUpdates().get(UpdateField.totalQty);
        if (qty == null) {
            return null;
        }
        if (qty < 0) {
            return "Quantity is less than zero.";
        }
        // A null filled quantity counts as nothing filled.
        double filled = quote.getFilledQty() != null ? quote.getFilledQty() : 0;
        // The new total must exceed what has already filled. A total of 10 with 10 filled gets the
        // filled message, and a total of 0 with nothing filled gets the zero message.
        if (!DoubleHelper.greaterThanZero(qty - filled)) {
            return DoubleHelper.greaterThanZero(filled)
                    ? "Quantity must be greater than the filled quantity of " + DisplayFormat.strQty(filled)
                    : "Quantity must be greater than zero.";
        }
        double minQty = ProductKnowledge.determineMinimumQty(quote.getProduct());
        // Unlike a new quote, an update gets no help from exposure toward the minimum.
        if (qty < minQty) {
            return "Quantity cannot be less than allowed minimum of " + DisplayFormat.strQty(minQty);
        }
        return validateMaxSize(qty);
    }

    private String validateMaxSize(double qty) {
        Integer maxSize = model_.getIntegerProperty(DxProperty.maxSize);
        // A missing maxSize means no upper limit. With maxSize 100, a quantity of exactly 100
        // passes and 100.5 fails.
        if (maxSize != null && qty > maxSize) {
            log_.info("Quantity {} over the maxSize setting {}", qty, maxSize);
            return "Quantity cannot be greater than the system maximum of " + maxSize;
        }
        return null;
    }
}
