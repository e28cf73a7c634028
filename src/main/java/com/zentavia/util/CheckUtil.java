/*
 * Argument guard that throws IllegalArgumentException on null and otherwise does nothing.
 */
package com.zentavia.util;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class CheckUtil {
	private static Logger log_ = LoggerFactory.getLogger(CheckUtil.class);

	public static void notNull(Object o) {
		if (o == null) {
			throw new IllegalArgumentException("Object can't be null");
		}
	}

}
