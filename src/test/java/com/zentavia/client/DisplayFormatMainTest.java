/*
 * Runs DisplayFormat.main with a handler on its java.util.logging logger and checks the exact list
 * of messages it logs, one display level per price.
 */
package com.zentavia.client;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.ArrayList;
import java.util.List;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import org.junit.jupiter.api.Test;

class DisplayFormatMainTest {

	@Test
	void mainPrintsTheDisplayLevelOfEachPrice() {
		List<String> logged = new ArrayList<>();
		Logger logger = Logger.getLogger(DisplayFormat.class.getName());
		Handler handler = new Handler() {
			@Override public void publish(LogRecord record) { logged.add(record.getMessage()); }
			@Override public void flush() {}
			@Override public void close() {}
		};
		logger.addHandler(handler);
		try {
			DisplayFormat.main(new String[0]);
		} finally {
			// Removed in finally so the handler does not stay on the shared logger when main
			// throws.
			logger.removeHandler(handler);
		}
		// Comparing the whole list makes an extra, missing or reordered message fail.
		assertEquals(List.of("price [100.0] level [00]", "price [100.1] level [10]", "price [100.125] level [125]"), logged);
	}
}
