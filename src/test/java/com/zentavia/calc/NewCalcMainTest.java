package com.zentavia.calc;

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
		Logger logger = Logger.getLogger(NewCalc.class.getName());
		Handler handler = new Handler() {
			@Override public void publish(LogRecord record) { logged.add(record.getMessage()); }
			@Override public void flush() {}
			@Override public void close() {}
		};
		logger.addHandler(handler);
		try {
			NewCalc.main(new String[0]);
		} finally {
			logger.removeHandler(handler);
		}
		// 101.55 for a 3.5% bond settling 7 Mar 2010 and maturing 15 Oct 2020
		assertTrue(logged.contains("Yield  3.3251"), logged.toString());
		assertTrue(logged.stream().anyMatch(m -> m.startsWith("Yield2 ")), logged.toString());
	}
}
