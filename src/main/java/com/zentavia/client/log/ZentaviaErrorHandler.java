/*
 * Sends java.util.logging records into two files under a path prefix: every loggable record goes
 * to a log file, and SEVERE-or-higher records also go to an exception file, followed by JVM memory
 * figures. One shared instance is created lazily by initializeHandler, getHandler or canWrite. At
 * startup it uses numbered generic file names. After a login, loginOccurred moves their contents
 * into user-named files and then deletes stale generic files. The canWrite_ flag shared by all
 * methods records whether file access last succeeded; publish, reset and createReport do nothing
 * useful while it is false. Uncaught thread exceptions go only to the SLF4J logger, not to the
 * files.
 */
package com.zentavia.client.log;

import com.zentavia.comm.CommConstants;
import com.zentavia.lang.ext.PlatformInfo;
import com.zentavia.log.formatter.LogFormatter;
import com.zentavia.util.CommonUtil;
import com.zentavia.util.DateHelper;
import com.zentavia.util.DoubleHelper;

import java.awt.GraphicsDevice;
import java.awt.GraphicsEnvironment;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.RandomAccessFile;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.LogRecord;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * One object serves as both a logging Handler and an uncaught-exception handler, so the same
 * instance can be installed in both places.
 */
public class ZentaviaErrorHandler extends Handler implements Thread.UncaughtExceptionHandler {

	/**
	 * Returned by createReport and getExceptionLog as a marker for a failed or unusable report, so
	 * callers can compare against it.
	 */
	public static final String ERROR_STRING = "Error";
	private static final String LOG_FILE_SUFFIX = "-client.log";
	private static final String EXCEPTION_FILE_SUFFIX = "-client.exception";

	private static final String EXCEPTION_HEADER = "vvvvvvvvvvvvvvvvvvvvvvvvvvvv EXCEPTION vvvvvvvvvvvvvvvvvvvvvvvvvvvv";
	private static final String EXCEPTION_FOOTER = "^^^^^^^^^^^^^^^^^^^^^^^^^^^^ EXCEPTION ^^^^^^^^^^^^^^^^^^^^^^^^^^^^";
	// maximum number of bytes to be stored in the log file,
	// and to be used for the log file after the limit is reached
	// byte limit of 5MB = 5120000 characters -- 2.5MB = 2560000
	private static final int LOGSIZE_LIMIT = 5120000;
	/**
	 * RESET is below LIMIT, so when truncation runs (length > LIMIT) the seek offset length -
	 * RESET is always positive.
	 */
	private static final int LOGSIZE_RESET = 2560000;
	// maximum number of bytes to be stored in the exception file,
	// and to be used for the exception file after the limit is reached
	// byte limit of 1.28MB = 1280000 characters -- 640kB = 640000
	private static final int EXCEPTION_LIMIT = 1280000;
	private static final int EXCEPTION_RESET = 640000;

	// instance_ is the only instance of this class
	private static ZentaviaErrorHandler instance_;

	/**
	 * These generic names get a numeric prefix, for example "0zentavia.log", and are used until
	 * the user is known.
	 */
	private static final String genericLogName = "zentavia.log";
	private static final String genericExceptionName = "zentavia.exception";

	// path of log file being written to
	private final String path_;

	/**
	 * Both writers are replaced whenever a file is renamed, truncated or reread, so code must not
	 * hold on to an old writer.
	 */
	private PrintWriter logPrintWriter_;
	private PrintWriter exceptionPrintWriter_;

	// mSdf_ is used in generating the exception report dates
	private final SimpleDateFormat mSdf_ = new SimpleDateFormat("E yyyy-MM-dd HH:mm:ss:SSS");

	// log_ is used for writing error messages to the Java logger
	// rather than to the log file
	private final Logger log_ = LoggerFactory.getLogger(getClass());

	/**
	 * These always point at the files the current writers target; userKnown switches them from
	 * generic names to user names.
	 */
	private File logFile_;
	private File exceptionFile_;

	// canWrite_ tells whether the log and error files can be written to
	private boolean canWrite_;

	// a new ZentaviaErrorHandler; we open up the files to be
	// written to for the generic session
	private ZentaviaErrorHandler(String path) {
		path_ = path;

		// The file names must be chosen before openFiles, which opens writers on exactly these
		// File objects.
		logFile_ = createGenericLogFile();
		exceptionFile_ = createGenericExceptionFile();

		openFiles();

		setFormatter(new LogFormatter());

		// Records below INFO are rejected by isLoggable in publish.
		setLevel(Level.INFO);
	}

	/**
	 * On any failure the writers may be left null and canWrite_ false; the other methods check
	 * canWrite_ before using them.
	 */
	private void openFiles() {
		log_.info("Local files path: " + path_);
		try {
			(new File(path_)).mkdirs();
			// Append mode keeps any text already in the file.
			logPrintWriter_ = new PrintWriter(new FileWriter(logFile_, true));
			exceptionPrintWriter_ = new PrintWriter(new FileWriter(exceptionFile_, true));
			canWrite_ = true;
		} catch (Exception e) {
			canWrite_ = false;
			log_.error("Got problem when handling log", e);
		}
	}

	/**
	 * For example, with path_ "/logs/" and 0zentavia.log and 1zentavia.log present, the loop
	 * returns "/logs/2zentavia.log".
	 */
	private File createGenericLogFile() {
		int count = 0;
		// Picks the first unused "<n>zentavia.log" (0, 1, 2, ...) so concurrent or earlier sessions
		// never share a generic file.
		File file = new File(path_ + count + genericLogName);
		count++;
		while (file.exists()) {
			file = new File(path_ + count + genericLogName);
			count++;
		}
		return file;
	}

	/**
	 * Uses the same numbering scheme with its own counter, so the exception file number can differ
	 * from the log file number.
	 */
	private File createGenericExceptionFile() {
		int count = 0;
		File file = new File(path_ + count + genericExceptionName);
		count++;
		while (file.exists()) {
			file = new File(path_ + count + genericExceptionName);
			count++;
		}
		return file;
	}

	// returns the JVM memory information (free, total, max)
	public static String getMemoryInformation() {
		// Grouped thousands and two decimals, so 1536.5 MB shows as "1,536.50"; publish appends
		// this block after each exception entry.
		String pattern = "#,###.00";

		StringBuilder sb = new StringBuilder();
		sb.append("\nFree memory left: ").append(DoubleHelper.doubleToString(CommonUtil.bytesToMegaBytes(Runtime.getRuntime().freeMemory()), pattern))
				.append(" megabytes")
				.append("\nTotal memory available: ").append(DoubleHelper.doubleToString(CommonUtil.bytesToMegaBytes(Runtime.getRuntime().totalMemory()), pattern))
				.append(" megabytes")
				.append("\nMax memory available: ").append(DoubleHelper.doubleToString(CommonUtil.bytesToMegaBytes(Runtime.getRuntime().maxMemory()), pattern))
				.append(" megabytes");

		return sb.toString();
	}

	// returns system information to be used in the exception reports
	public static String getSystemInfo(String clientVersion) {
		// Builds a framed text block of JVM, OS, user, processor, memory and per-screen details
		// for exception reports.
		StringBuilder sb = new StringBuilder();
		sb.append("vvvvvvvvvvvvvvvvvvvvvvvvvvv SYSTEM INFO vvvvvvvvvvvvvvvvvvvvvvvvvvv")
				.append("\nClient version: ").append(clientVersion)
				.append("\nJava version: ").append(System.getProperty("java.version"))
				.append("\nJava vendor: ").append(System.getProperty("java.vendor"))
				.append("\nVM Version: ").append(System.getProperty("java.vm.version"))
				.append("\nVM specification version: ").append(System.getProperty("java.vm.specification.version"))
				.append("\nOS Name: ").append(PlatformInfo.OS)
				.append("\nOS Version: ").append(System.getProperty("os.version"))
				.append("\nOS Architecture: ").append(System.getProperty("os.arch"))
				.append("\nUser Name: ").append(System.getProperty("user.name"))
				.append("\nAvailable processors: ").append(Runtime.getRuntime().availableProcessors());
		// memory-related information:
		sb.append(getMemoryInformation());
		// screen-related information:
		GraphicsDevice[] devices = GraphicsEnvironment.getLocalGraphicsEnvironment().getScreenDevices();
		// Monitors are numbered from 1. For each one, the display mode size is followed by the
		// bounds of its default configuration, which also give its position on the virtual
		// desktop.
		for (int i = 0; i < devices.length; i++) {
			sb.append("\nMONITOR ").append(i + 1);
			sb.append(" width: ").append(devices[i].getDisplayMode().getWidth());
			sb.append(" height: ").append(devices[i].getDisplayMode().getHeight());
			sb.append(" x: ").append(devices[i].getDefaultConfiguration().getBounds().getX());
			sb.append(" y: ").append(devices[i].getDefaultConfiguration().getBounds().getY());
			sb.append(" width: ").append(devices[i].getDefaultConfiguration().getBounds().getWidth());
			sb.append(" height: ").append(devices[i].getDefaultConfiguration().getBounds().getHeight());
		}
		sb.append("\n^^^^^^^^^^^^^^^^^^^^^^^^^^^ SYSTEM INFO ^^^^^^^^^^^^^^^^^^^^^^^^^^^\n");

		return sb.toString();
	}

	// called when a user has logged in successfully
	public static synchronized void loginOccurred(String name, CommConstants.Domain domain, String environment) {
		// Uses instance_ directly, so the handler must already have been created by
		// initializeHandler, getHandler or canWrite.
		instance_.userKnown(name, domain, environment);
		instance_.setFormatter(new LogFormatter());
		instance_.setLevel(Level.INFO);

		// Runs after the rename so the current generic files have already been deleted.
		performMaintenance();
	}

	/**
	 * Moves each generic file's contents into a user-named file. Because the new file is opened in
	 * append mode, an existing file from an earlier session keeps its text and the generic
	 * contents are added after it.
	 */
	private void userKnown(String name, CommConstants.Domain domain, String environment) {
		try {
			// Closing flushes buffered text to disk, so the length read next includes everything
			// written so far.
			logPrintWriter_.close();

			byte[] bytes = new byte[(int) logFile_.length()];

			DataInputStream read = new DataInputStream(new FileInputStream(logFile_));
			read.readFully(bytes);
			read.close();

			// The old bytes are held in memory, so deleting the generic file here loses nothing.
			logFile_.delete();
			// With path_ "/logs/", name "user1", domain Trader and environment "X", the result is
			// "/logs/user1-traderX-client.log".
			if (domain == CommConstants.Domain.Broker) {
				// File name pattern: path + user + "-broker"/"-trader"/"-zentavia" + environment +
				// suffix. path_ is used as a raw prefix, so it must end in a separator.
				logFile_ = new File(path_ + name + "-broker" + environment + LOG_FILE_SUFFIX);
			} else if (domain == CommConstants.Domain.Trader) {
				logFile_ = new File(path_ + name + "-trader" + environment + LOG_FILE_SUFFIX);
			} else {
				logFile_ = new File(path_ + name + "-zentavia" + environment + LOG_FILE_SUFFIX);
			}
			logPrintWriter_ = new PrintWriter(new FileWriter(logFile_, true));
			logPrintWriter_.print(new String(bytes));
			logPrintWriter_.flush();

			canWrite_ = true;
		} catch (Exception e) {
			canWrite_ = false;
			log_.error("Got problem when handling log", e);
			// When the log part fails, the exception file keeps its generic name and writer.
			return;
		}

		// Same steps as above, applied to the exception file.
		try {
			exceptionPrintWriter_.close();

			byte[] bytes = new byte[(int) exceptionFile_.length()];

			DataInputStream read = new DataInputStream(new FileInputStream(exceptionFile_));
			read.readFully(bytes);
			read.close();

			exceptionFile_.delete();
			if (domain == CommConstants.Domain.Broker) {
				exceptionFile_ = new File(path_ + name + "-broker" + environment + EXCEPTION_FILE_SUFFIX);
			} else if (domain == CommConstants.Domain.Trader) {
				exceptionFile_ = new File(path_ + name + "-trader" + environment + EXCEPTION_FILE_SUFFIX);
			} else {
				exceptionFile_ = new File(path_ + name + "-zentavia" + environment + EXCEPTION_FILE_SUFFIX);
			}
			exceptionPrintWriter_ = new PrintWriter(new FileWriter(exceptionFile_, true));
			exceptionPrintWriter_.print(new String(bytes));
			exceptionPrintWriter_.flush();

			canWrite_ = true;
		} catch (Exception e) {
			canWrite_ = false;
			log_.error("Got problem when handling log", e);
		}
	}

	// cleans up old generic log and exception files
	private static synchronized void performMaintenance() {

		// Checks every entry in the log directory, not only files created by this instance.
		File folder = new File(instance_.getPath());
		File[] listofFiles = folder.listFiles();

		// delete generic files older than a day
		int oldDay = 1;
		// Files last modified more than 86,400,000 ms (one day) before now count as old.
		long oldTime = System.currentTimeMillis() - oldDay * 24 * 60 * 60 * 1000L;
		// listFiles returns null when the path is not a readable directory; in that case nothing
		// is deleted.
		if (listofFiles != null) {

			for (File file : listofFiles) {
				// Only generic names, "<digits>zentavia.exception" with up to three digits, older
				// than one day are deleted. User-named files never match the length check.
				if (file.getName().endsWith(genericExceptionName) && file.getName().length() <= genericExceptionName.length() + 3 && file.lastModified() < oldTime) {
					file.delete();
				}
				if (file.getName().endsWith(genericLogName) && file.getName().length() <= genericLogName.length() + 3 && file.lastModified() < oldTime) {
					file.delete();
				}
			}
		}
	}

	private String getPath() {
		return path_;
	}

	/**
	 * Only the first call creates the handler; a later call with a different path still returns
	 * the existing instance.
	 */
	static synchronized ZentaviaErrorHandler initializeHandler(String path) {
		if (instance_ == null) {
			instance_ = new ZentaviaErrorHandler(path);
		}
		return instance_;
	}

	// gets the ZentaviaErrorHandler, creating it if it isn't yet created
	public static synchronized ZentaviaErrorHandler getHandler() {
		// Uses the default log path from ClientLogUtil when no path was set earlier.
		if (instance_ == null) {
			instance_ = new ZentaviaErrorHandler(ClientLogUtil.getLogPath());
		}
		return instance_;
	}

	public static synchronized boolean canWrite() {
		if (instance_ == null) {
			// Creating the handler here means the answer reflects a real attempt to open the
			// files.
			instance_ = new ZentaviaErrorHandler(ClientLogUtil.getLogPath());
		}
		return instance_.canWrite_;
	}

	// truncates the log and exception files
	public void reset() {
		// Nothing is truncated while the files are known to be unwritable.
		if (!canWrite_) {
			return;
		}
		try {
			logPrintWriter_.close();
			// A PrintWriter opened on a File without append mode truncates it to zero length.
			logPrintWriter_ = new PrintWriter(logFile_);
			exceptionPrintWriter_.close();
			exceptionPrintWriter_ = new PrintWriter(exceptionFile_);
		} catch (FileNotFoundException e) {
			canWrite_ = false;
			log_.error("Got problem when handling log", e);
		}
	}

	// returns whether an exception has occurred, as indicated
	// by a non-empty exception file
	public boolean hasExceptionHappened() {
		log_.debug("Path |" + exceptionFile_.getAbsolutePath() + "|");
		// An empty exception file means no SEVERE record has been written since the last reset or
		// truncation.
		return canWrite_ && exceptionFile_.length() > 0;
	}

	/**
	 * Produces the exception section, then the whole log file between LOG markers, then the log
	 * file's location and modification time.
	 */
	public String createReport() {
		if (!canWrite_) {
			return ("------- NO ACCESS TO MAKE REPORTS -------\n");
		}
		StringBuilder sb = new StringBuilder();
		String exceptionString = getExceptionLog();

		// getExceptionLog returns ERROR_STRING when the exception file could not be read; the
		// report then consists only of that marker.
		if (exceptionString.isEmpty() || exceptionString.equals(ERROR_STRING)) {
			return ERROR_STRING;
		}
		sb.append(exceptionString);
		try {
			// Closed before reading so buffered log text is on disk, then reopened in append mode
			// once the bytes are copied.
			logPrintWriter_.close();

			byte[] bytes = new byte[(int) logFile_.length()];
			DataInputStream read = new DataInputStream(new FileInputStream(logFile_));

			read.readFully(bytes);
			read.close();
			sb.append("vvvvvvvvvvvvvvvvvvvvvvvvvvvvvvv LOG vvvvvvvvvvvvvvvvvvvvvvvvvvvvvvv\n").append(new String(bytes)).append("^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^ LOG ^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^\n");
			logPrintWriter_ = new PrintWriter(new FileWriter(logFile_, true));
			sb.append("vvvvvvvvvvvvvvvvvvvvvvvvvvv FILE INFO vvvvvvvvvvvvvvvvvvvvvvvvvvv");
			sb.append("\nLocation: ").append(logFile_.getPath());
			sb.append("\nAbsolute Location: ").append(logFile_.getAbsolutePath());
			sb.append("\nCanonical Location: ").append(logFile_.getCanonicalPath());
			sb.append("\nLast modified Date: ").append(mSdf_.format(new Date(logFile_.lastModified())));
			sb.append("\n^^^^^^^^^^^^^^^^^^^^^^^^^^^ FILE INFO ^^^^^^^^^^^^^^^^^^^^^^^^^^^\n");
		} catch (IOException e) {
			canWrite_ = false;
			log_.error("Got problem when handling log", e);
			return ERROR_STRING;
		}

		return sb.toString();
	}

	/**
	 * Frames the exception file's full contents with header, footer and two timestamps. It closes
	 * and reopens the writer for the same reason as createReport.
	 */
	private String getExceptionLog() {
		StringBuilder sb = new StringBuilder();
		try {
			exceptionPrintWriter_.close();

			byte[] bytes = new byte[(int) exceptionFile_.length()];

			DataInputStream read = new DataInputStream(new FileInputStream(exceptionFile_));
			read.readFully(bytes);
			read.close();

			sb.append(EXCEPTION_HEADER).append("\n")
					.append("Client log notification time: ").append(mSdf_.format(new Date())).append("\n")
					.append("Exception file last modified: ").append(mSdf_.format(new Date(exceptionFile_.lastModified()))).append("\n")
					.append(new String(bytes))
					.append(EXCEPTION_FOOTER).append("\n");

			exceptionPrintWriter_ = new PrintWriter(new FileWriter(exceptionFile_, true));
		} catch (IOException e) {
			canWrite_ = false;
			log_.error("Got problem when handling log", e);
			return ERROR_STRING;
		}

		return sb.toString();
	}

	@Override
	public void publish(LogRecord record) {
		// Gates on both level and canWrite_, so nothing is written after a file failure until
		// userKnown or openFiles succeeds again.
		if (!isLoggable(record) || !canWrite_) {
			return;
		}

		// The record is formatted once and the same text goes to both files.
		String message = getFormatter().format(record);

		try {
			// The file length is checked before each write, so a file can exceed the limit by one
			// message before it is cut.
			int count = (int) logFile_.length();
			if (count > LOGSIZE_LIMIT) {
				logPrintWriter_.close();

				byte[] bytes = new byte[LOGSIZE_RESET];

				RandomAccessFile raf = new RandomAccessFile(logFile_, "rw");
				// For example, at 5,200,000 bytes the read starts at 2,640,000 and keeps the last
				// 2,560,000 bytes, which are then rewritten as the whole file.
				raf.seek(count - LOGSIZE_RESET);
				raf.read(bytes, 0, LOGSIZE_RESET);
				raf.close();

				logPrintWriter_ = new PrintWriter(logFile_);
				logPrintWriter_.print(
						new String(bytes)
				);
			}
		} catch (Exception e) {
			// A truncation failure is only logged; the message below is still written to whatever
			// writer is current.
			log_.warn("Exception in publish: {}", e);
			log_.warn("Count is {}", logFile_.length());
		}

		logPrintWriter_.print(message);
		logPrintWriter_.flush();

		// Exception-file handling applies only to SEVERE and higher.
		if (record.getLevel().intValue() >= Level.SEVERE.intValue()) {
			try {
				int count = (int) exceptionFile_.length();
				// Same tail-keeping cut as for the log file, with the exception limits.
				if (count > EXCEPTION_LIMIT) {
					exceptionPrintWriter_.close();

					byte[] bytes = new byte[EXCEPTION_RESET];

					RandomAccessFile raf = new RandomAccessFile(exceptionFile_, "rw");
					raf.seek(count - EXCEPTION_RESET);
					raf.read(bytes, 0, EXCEPTION_RESET);
					raf.close();

					exceptionPrintWriter_ = new PrintWriter(exceptionFile_);
					exceptionPrintWriter_.print(
							new String(bytes)
					);
				}
			} catch (Exception e) {
				log_.warn("Count is " + exceptionFile_.length());
				log_.error("Got problem when handling log", e);
			}

			// "Widget is disposed" errors are kept out of the exception file
			if (message.contains("Widget is disposed")) {
				// Such messages have already been written to the log file above; only the
				// exception entry is skipped.
				return;
			}

			exceptionPrintWriter_.print(message);
			// Each exception entry is followed by the current free, total and max memory figures.
			exceptionPrintWriter_.println(getMemoryInformation());
			exceptionPrintWriter_.flush();
		}
	}

	@Override
	public void flush() {
		// Each writer is flushed while holding a lock on that writer object.
		synchronized (logPrintWriter_) {
			logPrintWriter_.flush();
		}
		synchronized (exceptionPrintWriter_) {
			exceptionPrintWriter_.flush();
		}
	}

	@Override
	public void close() throws SecurityException {
		// After close, publish still sees canWrite_ as true, so reopening is left to the methods
		// that replace the writers.
		synchronized (logPrintWriter_) {
			logPrintWriter_.close();
		}
		synchronized (exceptionPrintWriter_) {
			exceptionPrintWriter_.close();
		}
	}

	@Override
	public void uncaughtException(Thread t, Throwable e) {
		// Exceptions matched by IgnoredExceptions are logged at warn instead of error; in both
		// cases the thread name and current day are included.
		if (IgnoredExceptions.shouldIgnore(e)) {
			log_.warn("Uncaught exception in " + t.getName() + " occurred on " + DateHelper.dateToStr(new Date(), "EEE, MMMM dd"), e);
		} else {
			log_.error("Uncaught exception in " + t.getName() + " occurred on " + DateHelper.dateToStr(new Date(), "EEE, MMMM dd"), e);
		}
	}
}
