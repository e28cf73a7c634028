/*
 * Reads the trader's price, size and show text fields and the gtc and no-highlight toggles into an
 * InputValues. Bad text is rejected with a ValidationException whose message is meant for the
 * trader. assign must supply the widgets before readValues is called. The price and size fields
 * are required, while the show field and both toggles may be null and then read as no show and
 * false. Size and show format rules depend on the product.
 */
package com.zentavia.dx.client.trader.shared;

import com.zentavia.BusinessConstants;
import com.zentavia.client.business.ProductKnowledge;
import com.zentavia.client.gui.swing.widgets.ZentaviaDataTextField;
import com.zentavia.client.gui.swing.widgets.ZentaviaDecimalField;
import com.zentavia.client.gui.swing.widgets.ZentaviaToggle;
import com.zentavia.client.model.obj.Product;
import com.zentavia.validation.ValidationException;

import java.util.regex.Pattern;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class InputFieldReader {

    private final Logger log_ = LoggerFactory.getLogger(getClass());

    /**
     * Matches plain digits, or digits followed by a point, at most one digit and any trailing
     * zeros. "12", "12.5" and "12.50" pass; "12.55" fails.
     */
    private static final Pattern OTHER_SIZE_PATTERN = Pattern.compile("(\\d{0,})|(\\d{0,}\\.\\d{0,1}0*)");
    private ZentaviaToggle btnGtc_;
    private ZentaviaToggle btnNh_;
    private ZentaviaDataTextField txtPrice_;
    private ZentaviaDataTextField txtSize_;
    private ZentaviaDataTextField txtShow_;

    public void assign(ZentaviaDecimalField txtPrice, ZentaviaDataTextField txtSize, ZentaviaDataTextField txtShow,
                       ZentaviaToggle btnGtc, ZentaviaToggle btnNh) {
        txtPrice_ = txtPrice;
        txtSize_ = txtSize;
        txtShow_ = txtShow;
        btnGtc_ = btnGtc;
        btnNh_ = btnNh;
    }

    /**
     * Total size is copied from size, and the auction id is cleared so createUpdate does not
     * reject the result for carrying one.
     */
    InputValues readValues(Product product) throws ValidationException {
        InputValues values = new InputValues();
        values.setProduct(product);
        values.setPrice(readPrice(product));
        values.setSize(readSize(product));
        values.setTotalSize(values.getSize());
        values.setShow(readShow(product));
        values.setGtc(readGtc());
        values.setNh(readNh());
        values.setAuctionId(null);

        log_.info("Read: " + values);

        return values;
    }

    private Double readPrice(Product product) throws ValidationException {
        String input = txtPrice_.getText().trim();

        if (input.length() == 0) {
            throw new ValidationException("Enter a price");
        }

        // Parsing comes before the increment check, so non-numeric text is reported as unreadable
        // first. The raw text, not the parsed double, is what goes to ProductKnowledge.
        Double price = readDouble(input, "price");

        String message = ProductKnowledge.validatePriceIncrement(product, input);

        if (message != null) {
            throw new ValidationException(message);
        }

        return price;
    }

    private Double readSize(Product product) throws ValidationException {
        String input = txtSize_.getText().trim();

        if (input.length() == 0) {
            throw new ValidationException("Enter a size");
        }

        // Parsing comes first, so text such as "." that the decimal pattern would accept is
        // already rejected here as unreadable.
        Double size = readDouble(input, "size");

        // Futures and Canada-type products need a size matching WHOLE_SIZE_PATTERN; all other
        // products may have one decimal digit.
        if (product.isFutureProduct() || product.getSecurity1().getType().isCanada()) {
            if (!BusinessConstants.WHOLE_SIZE_PATTERN.matcher(input).matches()) {
                throw new ValidationException("Size should be a whole number for a future product");
            }
        } else {
            if (!OTHER_SIZE_PATTERN.matcher(input).matches()) {
                throw new ValidationException("Size should not have more than 1 decimal digit");
            }
        }

        return size;
    }

    private Double readShow(Product product) throws ValidationException {
        String input = txtShow_ == null ? "" : txtShow_.getText().trim();

        if (input.length() == 0) {
            return null;
        }

        Double show = readDouble(input, "show");

        // For Canada-type products show must be whole, and every product must then also pass the
        // one-decimal pattern.
        if (product.getSecurity1().getType().isCanada() && !BusinessConstants.WHOLE_SIZE_PATTERN.matcher(input).matches()) {
            throw new ValidationException("Show qty should be a whole number for product");
        }

        if (!OTHER_SIZE_PATTERN.matcher(input).matches()) {
            throw new ValidationException("Show should not have more than 1 decimal digit");
        }

        return show;
    }

    private Boolean readGtc() throws ValidationException {
        // A missing toggle reads as false, never null.
        return btnGtc_ != null && btnGtc_.isSelected();
    }

    private Boolean readNh() throws ValidationException {
        return btnNh_ != null && btnNh_.isSelected();
    }

    /**
     * Any parse failure is rewrapped with the field label and the raw input so the trader sees
     * what was typed.
     */
    private static Double readDouble(String input, String label) throws ValidationException {
        try {
            return Double.parseDouble(input);
        }
        catch (Exception e) {
            throw new ValidationException("Could not read " + label + " - " + input);
        }
    }
}
