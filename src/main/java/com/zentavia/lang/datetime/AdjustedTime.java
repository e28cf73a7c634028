package com.zentavia.lang.datetime;

import java.util.Date;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class AdjustedTime {

  /** Logger */
  private static Logger log_ = LoggerFactory.getLogger(AdjustedTime.class);

  /**
   * Delta magnitude in milliseconds at or above which an adjustment is logged; smaller corrections
   * are applied silently.
   */
  private static final long LOG_THRESHOLD = 1000L;
  
  /** Delta in milliseconds ("corrected local time" - "local time") */
  private static long DELTA = 0;

  /**
   * Creates new local date
   * 
   * @return newly created date
   */
  public static Date newDate() {
    return new Date(currentTimeMillis());
  }

  /**
   * Corrected (adjusted) {@link System#currentTimeMillis()} use in here instead of raw System time
   */
  public static long currentTimeMillis() {
    // Adds the stored correction, so a delta of 1500 turns a raw 10000 into 10000 + 1500 = 11500.
    return System.currentTimeMillis() + DELTA;
  }

  /**
   * Adjust local time delta
   * 
   * @param delta
   *          delta between local and corrected (server) time
   */
  public static void adjustDelta(long delta) {
    if (Math.abs(delta) >= LOG_THRESHOLD) {
      log_.info("Adjusting delta to: " + delta);
    } 
    // The field is a plain static with no synchronization, so other threads may see the new delta
    // late.
    DELTA = delta;
  }

  /**
   * Getter for the DELTA
   */
  public static long delta() {
    return DELTA;
  }
}
