package com.zentavia.log.formatter;

import com.zentavia.lang.datetime.format.DateFormats;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.Date;
import java.util.logging.Formatter;
import java.util.logging.LogRecord;

/**
 * One line per record:
 * {@code info: 2015-06-03 14:05:09 042 [AWT-EventQueue-0] profiling.VitalsInfo   message}, that is
 * the level in lower case, the time with milliseconds, the thread, the logger name without the
 * "com.zentavia." prefix, three spaces and the message, then the stack of a thrown exception.
 * VitalLogAnalyzer parses this layout, so keep it as it is.
 */
public class LogFormatter extends Formatter {

	private static final String OWN_PREFIX = "com.zentavia.";

	private static final String LINE_SEPARATOR = System.lineSeparator();

	@Override
	public String format(LogRecord record) {
		StringBuilder sb = new StringBuilder(128);
		sb.append(record.getLevel().getName().toLowerCase()).append(": ");
		sb.append(DateFormats.FRMT_LOG.get().format(new Date(record.getMillis())));
		sb.append(" [").append(threadName(record)).append("] ");
		sb.append(loggerName(record.getLoggerName()));
		// formatMessage fills {0}-style parameters from the record and uses its resource bundle.
		sb.append("   ").append(formatMessage(record));
		// The trace starts after the line break, so its first line is not joined to the message.
		sb.append(LINE_SEPARATOR);

		if (record.getThrown() != null) {
			StringWriter trace = new StringWriter();
			// Closing the PrintWriter flushes the trace into the StringWriter before it is
			// appended.
			try (PrintWriter pw = new PrintWriter(trace)) {
				record.getThrown().printStackTrace(pw);
			}
			sb.append(trace);
		}
		return sb.toString();
	}

	/**
	 * Handlers publish on the thread that logged, so its name is known there; a record formatted
	 * elsewhere shows the logging thread's id.
	 */
	private static String threadName(LogRecord record) {
		Thread current = Thread.currentThread();
		if (current.getId() == record.getLongThreadID()) {
			return current.getName();
		}
		return "Thread-id-" + record.getLongThreadID();
	}

	private static String loggerName(String name) {
		// A record without a logger name leaves that field empty.
		if (name == null) {
			return "";
		}
		// e.g. "com.zentavia.profiling.VitalsInfo" becomes "profiling.VitalsInfo"; other names
		// stay whole.
		return name.startsWith(OWN_PREFIX) ? name.substring(OWN_PREFIX.length()) : name;
	}
}
