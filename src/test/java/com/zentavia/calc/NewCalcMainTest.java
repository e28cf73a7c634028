package com.zentavia.calc;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import org.junit.jupiter.api.Test;

class NewCalcMainTest {

	@Test
	void mainLogsTheYieldOfBothCalculators() {
		List<String> logged = new ArrayList<>();
		// The logger named after NewCalc's class, which main logs through.
		Logger logger = Logger.getLogger(NewCalc.class.getName());
		Handler handler = new Handler() {
			// getMessage is the raw text, before any formatter runs.
			@Override public void publish(LogRecord record) { logged.add(record.getMessage()); }
			@Override public void flush() {}
			@Override public void close() {}
		};
		logger.addHandler(handler);
		try {
			NewCalc.main(new String[0]);
		} finally {
			// Removed in finally, so the handler stops collecting for later tests in this JVM.
			logger.removeHandler(handler);
		}
		// 101.55 for a 3.5% bond settling 7 Apr 2010 and maturing 15 Nov 2020
		assertTrue(logged.contains("Yield  3.3251"), logged.toString());
		// the second calculator counts 22 whole coupons to maturity, so it is near the first, not equal
		double yield2 = Double.parseDouble(logged.stream().filter(m -> m.startsWith("Yield2 ")).findFirst().orElseThrow().substring(7));
		// The 0.01 tolerance admits the second calculator's differing result.
		assertEquals(3.3251, yield2, 0.01, logged.toString());
	}
}
