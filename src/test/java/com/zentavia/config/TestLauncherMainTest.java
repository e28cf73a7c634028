/*
 * Runs TestLauncher.main with standard error sent to a buffer, and checks that it prints an info
 * line in the level, timestamp, thread and logger layout that names the logging.conf it loaded.
 */
package com.zentavia.config;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.logging.LogManager;

import org.junit.jupiter.api.Test;

class TestLauncherMainTest {

	@Test
	void mainLoadsLoggingConfAndLogsItThroughTheProjectFormatter() throws Exception {
		PrintStream err = System.err;
		ByteArrayOutputStream buffer = new ByteArrayOutputStream();
		System.setErr(new PrintStream(buffer, true));
		try {
			TestLauncher.main(new String[0]);
		} finally {
			System.setErr(err);
			// Rereads the logging configuration so that the one main loaded does not carry over
			// into later tests.
			LogManager.getLogManager().readConfiguration();
		}
		String printed = buffer.toString();
		assertTrue(printed.matches("(?s).*info: \\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d \\d{3} \\[main\\] config\\.TestLauncher   Logging: dev .*com/zentavia/confs/logging\\.conf.*"), printed);
	}
}
