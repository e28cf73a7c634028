/*
 * Checks block-book quantities against the product's minimum and increment from ProductKnowledge.
 * Each check returns a message for display, or null when the quantity is acceptable. One overload
 * checks a whole new quote, including the system maximum from settings; the other checks only the
 * total quantity carried by an update.
 */
package com.zentavia.dx.client.trader.shared;

import com.zentavia.client.business.ProductKnowledge;
import com.zentavia.client.gui.swing.settings.ISettingsModel;
import com.zentavia.client.model.obj.BlockMarket;
import com.zentavia.client.model.obj.Quote;
import com.zentavia.client.model.obj.Update;
import com.zentavia.dx.settings.DxProperty;
import com.zentavia.htx.common.dto.UpdateField;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class BlockValidator {
    private ISettingsModel model_;
    private Logger log_ = LoggerFactory.getLogger(getClass());

    public BlockValidator(ISettingsModel model) {model_ = model;}

    public String validate(BlockMarket entry, Quote quote, double exposureQty) {
        int minQty = (int) ProductKnowledge.determineBlockBookQty(entry);
        // The larger of the quote total and exposureQty must reach the minimum. For example, with
        // minimum 25 and increment 5, a total of 10 with exposure 30 passes here, and since
        // (10-25) % 5 is 0 it also passes the increment check.
        if (Math.max(quote.getTotalQty(), exposureQty) < minQty) {
            return "Quantity cannot be less than allowed minimum of " + minQty;
        }

        int increment = ProductKnowledge.determineBlockBookIncrement(entry);
        // Steps are counted from the minimum: with minimum 25 and increment 5, 30 passes and 27
        // fails.
        if ((quote.getTotalQty() - minQty) % increment != 0) {
            return "Quantity must be in increments of " + increment;
        }

        int maxSize = model_.getIntegerProperty(DxProperty.maxSize);
        if (quote.getTotalQty() > maxSize) {
            return "Quantity cannot be greater than the system maximum of " + maxSize;
        }

        return null;
    }

    public String validate(BlockMarket entry, Update update) {
        Double qty = (Double) update.getUpdates().get(UpdateField.totalQty);
        int minQty = (int) ProductKnowledge.determineBlockBookQty(entry);

        // An update that leaves the total quantity unchanged passes without further checks.
        if (qty == null) return null;

        if (qty < 0) {
            return "Quantity is less than zero.";
        }

        if (qty < ProductKnowledge.determineBlockBookQty(entry)) {
            return "Quantity can not be less than allowed minimum of " + minQty;
        }

        int increment = ProductKnowledge.determineBlockBookIncrement(entry);
        if ((qty - minQty) % increment != 0) {
            return "Quantity must be in increments of " + increment;
        }

        return null;
    }
}
