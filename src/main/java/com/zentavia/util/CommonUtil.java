package com.zentavia.util;

import com.zentavia.lang.datetime.AdjustedTime;
import com.zentavia.util.threads.ThreadPoolUtil;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Date;
import java.util.HexFormat;
import java.util.Map;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Static helpers shared by client and server: password hashing, compression of uploaded texts,
 * sleeping and diagnostic dumps into the log.
 */
public class CommonUtil {

	private static final Logger log_ = LoggerFactory.getLogger(CommonUtil.class);

	/**
	 * Binary megabytes: 1,048,576 bytes give 1.0 and 524,288 give 0.5.
	 */
	private static final double BYTES_PER_MEGABYTE = 1024d * 1024d;

	/**
	 * @return the MD5 digest of the UTF-8 bytes of text as 32 lowercase hex characters, or null
	 *         for a null text.
	 */
	public static String md5(String text) {
		if (text == null) {
			return null;
		}
		try {
			// HexFormat.of() gives lowercase digits without separators: the 16 digest bytes become
			// 32 characters.
			return HexFormat.of().formatHex(MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8)));
		} catch (NoSuchAlgorithmException e) {
			// Every Java platform has to provide MD5.
			throw new IllegalStateException("MD5 is not available", e);
		}
	}

	/**
	 * Gzips the UTF-8 bytes of text; {@link #decompress(byte[])} gives the text back. A null text
	 * gives null.
	 */
	public static byte[] compress(String text) {
		if (text == null) {
			return null;
		}
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		// Closing the stream writes the gzip trailer; toByteArray runs after the try, so the
		// output is complete.
		try (GZIPOutputStream zip = new GZIPOutputStream(bytes)) {
			zip.write(text.getBytes(StandardCharsets.UTF_8));
		} catch (IOException e) {
			// Only in-memory streams are involved.
			throw new IllegalStateException("Could not compress text", e);
		}
		return bytes.toByteArray();
	}

	/**
	 * Reverse of {@link #compress(String)}. A null array gives null; data that is not gzip is
	 * logged and gives null.
	 */
	public static String decompress(byte[] data) {
		if (data == null) {
			return null;
		}
		try (GZIPInputStream zip = new GZIPInputStream(new ByteArrayInputStream(data))) {
			// readAllBytes reads to the end, so truncated data fails here with an IOException and
			// gives null.
			return new String(zip.readAllBytes(), StandardCharsets.UTF_8);
		} catch (IOException e) {
			log_.error("Could not decompress " + data.length + " bytes", e);
			return null;
		}
	}

	/**
	 * Sleeps for the given milliseconds; an interrupt ends the sleep early and is kept on the
	 * thread.
	 */
	public static void sleep(long millis) {
		try {
			Thread.sleep(millis);
		} catch (InterruptedException e) {
			log_.debug("Sleep of {} ms interrupted", millis);
			// Restoring the flag lets callers further up still see the interrupt.
			Thread.currentThread().interrupt();
		}
	}

	public static void sleepSeconds(int seconds) {
		// 1000L makes the product a long, so large values such as 3,000,000 seconds do not
		// overflow int.
		sleep(seconds * 1000L);
	}

	public static double bytesToMegaBytes(long bytes) {
		return bytes / BYTES_PER_MEGABYTE;
	}

	/**
	 * Null-safe equality that is lenient where exact equality is too strict: doubles are equal
	 * when they agree to 6 decimals, strings ignore case. Two nulls are equal.
	 */
	public static boolean softEquals(Object o1, Object o2) {
		if (o1 == null || o2 == null) {
			// True only when both are null.
			return o1 == o2;
		}
		// Both must be Double: a Double against a Float or Integer falls through to equals.
		if (o1 instanceof Double && o2 instanceof Double) {
			return NumericUtil.equalDecimal((Double) o1, (Double) o2);
		}
		if (o1 instanceof String && o2 instanceof String) {
			return ((String) o1).equalsIgnoreCase((String) o2);
		}
		// Mixed types and all other classes use o1's equals.
		return o1.equals(o2);
	}

	/**
	 * @return the local time and the server-adjusted time with the delta between them, e.g.
	 *         "2024-05-02 10:15:01 123 (adjusted 2024-05-02 10:15:01 456, delta 333 ms)".
	 */
	public static String getCurrentTimeInfo() {
		long now = System.currentTimeMillis();
		// The adjusted time is local time plus delta, so a positive delta means the adjusted time
		// is ahead.
		long delta = AdjustedTime.delta();
		return DateUtil.strDateLog(new Date(now)) + " (adjusted " + DateUtil.strDateLog(new Date(now + delta))
				+ ", delta " + delta + " ms)";
	}

	/**
	 * Logs the stack of the calling thread, so a warning can show where it was raised from.
	 */
	public static void dumpStackTrace() {
		// Frame 0 is this method.
		log_.info("Thread [" + Thread.currentThread().getName() + "] "
				+ StackUtil.stackTraceToString(new Throwable().getStackTrace(), 1));
	}

	/**
	 * Logs every live thread with its state, and its stack when withStackTraces is set.
	 */
	public static void dumpAllThreads(boolean withStackTraces) {
		// A snapshot: threads started after this call are not listed.
		Map<Thread, StackTraceElement[]> threads = Thread.getAllStackTraces();
		StringBuilder sb = new StringBuilder();
		sb.append(threads.size()).append(" threads:\n");
		for (Map.Entry<Thread, StackTraceElement[]> entry : threads.entrySet()) {
			Thread thread = entry.getKey();
			sb.append("[").append(thread.getName()).append("] ").append(thread.getState());
			if (thread.isDaemon()) {
				sb.append(" daemon");
			}
			sb.append("\n");
			if (withStackTraces) {
				// Stacks were taken with the thread list, while state is read later and may no
				// longer match.
				sb.append(StackUtil.stackTraceToString(entry.getValue()));
			}
		}
		// One record, so the dump is not interleaved with other log lines.
		log_.info(sb.toString());
	}

	/**
	 * Logs the sizes and load of every pool registered with ThreadPoolUtil.
	 */
	public static void dumpPools() {
		Map<String, ThreadPoolExecutor> pools = ThreadPoolUtil.getPoolsMap();
		StringBuilder sb = new StringBuilder();
		sb.append(pools.size()).append(" pools:");
		for (Map.Entry<String, ThreadPoolExecutor> entry : pools.entrySet()) {
			ThreadPoolExecutor pool = entry.getValue();
			// The figures are read one at a time, not atomically, so they may not add up exactly.
			sb.append("\n[").append(entry.getKey()).append("] size=").append(pool.getPoolSize())
					.append(", core=").append(pool.getCorePoolSize()).append(", max=").append(pool.getMaximumPoolSize())
					.append(", largest=").append(pool.getLargestPoolSize()).append(", completed=")
					.append(pool.getCompletedTaskCount()).append(" ").append(ThreadPoolUtil.describe(pool));
		}
		log_.info(sb.toString());
	}
}
