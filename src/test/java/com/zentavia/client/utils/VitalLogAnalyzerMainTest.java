/*
 * Runs the vital-log analyzer's main on a client log the test writes, answers its file chooser
 * from a background thread, and checks the CSV that main prints to standard output. main blocks
 * while the chooser is open, so the helper thread polls the showing windows on the event thread
 * until it finds a chooser, then selects the log and approves it. Standard output is swapped for a
 * buffer around the call and restored in finally.
 */
package com.zentavia.client.utils;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.awt.Window;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import javax.swing.JFileChooser;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The analyzer asks for a client log with its file chooser and prints the vitals as CSV. */
class VitalLogAnalyzerMainTest {

	@TempDir
	Path dir_;

	@Test
	void vitalsLinesOfTheChosenLogComeOutAsCsv() throws Exception {
		File log = dir_.resolve("client.log").toFile();
		// The log has three lines: a plain info line, a VitalsInfo event line and a MachineStats
		// line. The expected output below shows that the info line yields no row.
		Files.write(log.toPath(), List.of(
				"info: 2026-12-11 09:00:00 001 [main] client.Application   started",
				"warning: 2026-12-11 09:00:05 123 [AWT-EventQueue-0] profiling.VitalsInfo   Event {openTicket} took 12 ms to execute",
				"warning: 2026-12-11 09:00:06 456 [AWT-EventQueue-0] profiling.MachineStats   {APPLICATION_CPU_USAGE: 3.5, TOTAL_CPU_USAGE: 20.0, RAM_SIZE: 16,000, RAM_USED: 8,000, CPU_TIME: 10, USED_MEMORY: 100, ALLOCATED_MEMORY: 200, MAX_MEMORY: 400, CORES: 4, SCREENS: 1, JAVA: 17, OS: Linux, ARCHITECTURE: amd64}"));

		// Polls every 100 ms; the one-element array carries the chooser out of the event-thread
		// lambda.
		Thread chooser = new Thread(() -> {
			try {
				while (true) {
					JFileChooser[] found = new JFileChooser[1];
					SwingUtilities.invokeAndWait(() -> {
						for (Window w : Window.getWindows()) {
							if (w.isShowing()) found[0] = find(w);
						}
					});
					if (found[0] != null) {
						SwingUtilities.invokeAndWait(() -> {
							found[0].setSelectedFile(log);
							found[0].approveSelection();
						});
						return;
					}
					Thread.sleep(100);
				}
			} catch (Exception e) {
				throw new IllegalStateException(e);
			}
		});
		// A daemon thread, so a chooser that never appears does not keep the JVM alive after the
		// test.
		chooser.setDaemon(true);
		chooser.start();

		PrintStream out = System.out;
		ByteArrayOutputStream buffer = new ByteArrayOutputStream();
		System.setOut(new PrintStream(buffer, true));
		try {
			VitalLogAnalyzer.main(new String[0]);
		} finally {
			System.setOut(out);
		}
		// The header comes first, then one row per vitals line. The event line gives its quoted
		// origin and its 12 ms lag. The stats line gives its time and its values, with the
		// thousands commas dropped (16,000 becomes 16000), and an empty ORIGIN.
		String[] lines = buffer.toString().split("\n");
		assertEquals("TIME, APPLICATION_CPU_USAGE, TOTAL_CPU_USAGE, RAM_SIZE, RAM_USED, CPU_TIME, USED_MEMORY, ALLOCATED_MEMORY, MAX_MEMORY, CORES, SCREENS, JAVA, OS, ARCHITECTURE, ORIGIN, LAG", lines[0]);
		assertEquals("\"Event openTicket\", 12", lines[1]);
		assertEquals("2026-12-11 09:00:06, 3.5, 20.0, 16000, 8000, 10, 100, 200, 400, 4, 1, 17, Linux, amd64, ", lines[2]);
	}

	/**
	 * Depth-first search through the component tree; it returns the first chooser it meets, or
	 * null.
	 */
	private static JFileChooser find(java.awt.Container c) {
		if (c instanceof JFileChooser) return (JFileChooser) c;
		for (java.awt.Component child : c.getComponents()) {
			if (child instanceof java.awt.Container) {
				JFileChooser f = find((java.awt.Container) child);
				if (f != null) return f;
			}
		}
		return null;
	}
}
