/*
 * Captures System.out while StringUtil.main runs with no arguments, then checks the printed hex
 * dump: a header, then rows giving the decimal offset, sixteen bytes in hex and their printable
 * text.
 */
package com.zentavia.util;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.jupiter.api.Test;

class StringUtilMainTest {

	@Test
	void mainPrintsHexDumpOfItsText() {
		// The real stream is restored in finally even if main throws, so later output goes to the
		// console again.
		PrintStream out = System.out;
		ByteArrayOutputStream buffer = new ByteArrayOutputStream();
		System.setOut(new PrintStream(buffer, true));
		try {
			StringUtil.main(new String[0]);
		} finally {
			System.setOut(out);
		}
		String dump = buffer.toString();
		assertTrue(dump.startsWith("dump =\n+------------+"), dump);
		assertTrue(dump.contains("|          0 | 4d 61 6e 20 69 73 20 64 69 73 74 69 6e 67 75 69 | Man is distingui |"), dump);
		assertTrue(dump.contains("|         16 | 73 68 65 64 2c 20 6e 6f 74 20 6f 6e 6c 79 20 62 | shed, not only b |"), dump);
	}
}
