/*
 * Checks that Validator.validate refuses a bid larger than the maxSize of the trader's settings
 * model and accepts one at exactly that size. Each test gets a new settings file in its own
 * temporary directory, with maxSize set to 50, so the two sizes tested, 51 and 50, sit on either
 * side of the limit.
 */
package com.zentavia.dx.client.trader.shared;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.nio.file.Path;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.zentavia.client.framework.settings.SettingsModel;
import com.zentavia.client.model.obj.Product;
import com.zentavia.client.model.obj.Quote;
import com.zentavia.dx.settings.DxProperty;
import com.zentavia.dx.settings.knowledge.SwingTraderSettingsKnowledge;
import com.zentavia.htx.common.dto.ProductTradeUnit;
import com.zentavia.htx.common.dto.ProductType;
import com.zentavia.htx.common.dto.QuoteDirection;
import com.zentavia.htx.common.dto.QuoteType;

/** The quote size is held to the maxSize setting of the trader's settings model. */
class ValidatorTest {

	@TempDir
	Path dir_;

	private SettingsModel<?> settings_;
	private Product product_;

	@BeforeEach
	void setUp() {
		// The settings file lives in the per-test temp directory and belongs to user trader1.
		settings_ = new SettingsModel<>(dir_.resolve("trader.properties").toString(), new SwingTraderSettingsKnowledge(), "trader1");
		settings_.setIntegerProperty(DxProperty.maxSize, 50);
		// A bond with minimum quantity 1.0, so only the size differs between the two cases.
		product_ = new Product();
		product_.setId(7L);
		product_.setAlias("CAN 5Y");
		product_.setType(ProductType.BOND);
		product_.setUnit(ProductTradeUnit.P);
		product_.setMinimumQty(1.0);
	}

	/** Built the way the submitter builds a new bid before validating it. */
	private Quote bid(double size) {
		InputValues values = new InputValues();
		values.setProduct(product_);
		values.setDir(QuoteDirection.B);
		values.setType(QuoteType.Q);
		values.setPrice(100.25);
		values.setSize(size);
		// The quote is made under the settings model's own username.
		return Creator.createQuote(values, null, settings_.getMyUsername(), false);
	}

	@Test
	void sizeOverMaxSizeIsRefused() {
		// 51 is one over the limit of 50, and the message quotes that limit.
		String msg = new Validator(settings_).validate(bid(51), 0);
		assertEquals("Quantity cannot be greater than the system maximum of 50", msg);
	}

	@Test
	void sizeAtMaxSizeIsAccepted() {
		// A null result means no error, so the limit itself is allowed.
		assertNull(new Validator(settings_).validate(bid(50), 0));
	}
}
