package com.zentavia.client.comm;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;

import java.util.Arrays;
import java.util.Date;

import org.junit.jupiter.api.Test;

import com.zentavia.comm.converter.AutoConverter;
import com.zentavia.htx.common.dto.Product;
import com.zentavia.htx.common.dto.ProductTradeUnit;
import com.zentavia.htx.common.dto.ProductType;
import com.zentavia.htx.common.dto.Security;
import com.zentavia.htx.common.dto.SecurityType;

/** The converter the communication controller builds carries a wire product to the client model. */
class ProductConversionTest {

	private static Security security(String code, String cusip, double coupon, Date maturity) {
		Security security = new Security();
		security.setCode(code);
		security.setCusip(cusip);
		security.setCoupon(coupon);
		security.setMaturity(maturity);
		security.setType(SecurityType.S);
		security.setRrb(true);
		return security;
	}

	@Test
	void wireRollBecomesClientRollWithItsLegs() {
		Product wire = new Product();
		wire.setId(42L);
		wire.setAlias("5Y/10Y");
		wire.setType(ProductType.ROLL);
		wire.setUnit(ProductTradeUnit.Y);
		wire.setMinimumQty(2.0);
		wire.setElectronic(true);
		wire.setSecurities(Arrays.asList(
				security("CAN5", "135087A1", 3.25, new Date(1_900_000_000_000L)),
				security("CAN10", "135087B2", 4.5, new Date(2_100_000_000_000L))));

		Object converted = new AutoConverter(CommonDTOToClientObj.CLASSES).convert(wire);

		com.zentavia.client.model.obj.Product product = assertInstanceOf(com.zentavia.client.model.obj.Product.class, converted);
		assertEquals(42L, product.getId());
		assertEquals("5Y/10Y", product.getAlias());
		assertEquals(ProductType.ROLL, product.getType());
		assertEquals(ProductTradeUnit.Y, product.getUnit());
		assertEquals(2.0, product.getMinimumQty());
		assertEquals(true, product.getElectronic());
		assertEquals(true, product.isRoll());
		assertEquals(2, product.getSecurities().size());
		for (int i = 0; i < 2; i++) {
			Security from = wire.getSecurities().get(i);
			com.zentavia.client.model.obj.Security to = assertInstanceOf(com.zentavia.client.model.obj.Security.class,
					product.getSecurities().get(i));
			assertEquals(from.getCode(), to.getCode());
			assertEquals(from.getCusip(), to.getCusip());
			assertEquals(from.getCoupon(), to.getCoupon());
			assertEquals(from.getMaturity(), to.getMaturity());
			assertEquals(SecurityType.S, to.getType());
			assertEquals(true, to.getRrb());
		}
		assertEquals("CAN5", product.getSecurity1().getCode());
		assertEquals("CAN10", product.getSecurity2().getCode());
	}
}
