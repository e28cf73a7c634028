package com.zentavia.client.framework.window;

import com.zentavia.constants.CommonProperty;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Info for a {@link Window}
 */
public class WindowInfo {

	protected Logger log_;

	// ^^^^^^^^^^^^ C O N S T A N T S ^^^^^^^^^^^^
	public static final String KEY = CommonProperty.window + ".";
	// ============ V A R I A B L E S ============
	private String name_;
	private WindowPosition windowPosition_;
	// ============ C O N S T R U C T O R ============

	protected WindowInfo(String name) {
		log_ = LoggerFactory.getLogger(getClass());
		name_ = name;
		windowPosition_ = new WindowPosition();
	}

	public String getName() {
		return name_;
	}

	public void setName(String name) {
		name_ = name;
	}

	public WindowPosition getWindowPosition() {
		return windowPosition_;
	}

	public String getValue() {
		return windowPosition_.getValue();
	}

	public String getKey() {
		return KEY + getName();
	}

	/**
	 * Takes everything after the first KEY in the string; if KEY is absent indexOf is -1 and the
	 * cut starts at KEY.length() - 1.
	 */
	public static String getKeyName(String key) {
		return key.substring(key.indexOf(KEY) + KEY.length());
	}

	/**
	 * Assumes the key starts with KEY and strips exactly that many characters.
	 */
	public static String getNameFromKey(String key) {
		return key.substring(KEY.length());
	}

	@Override
	public String toString() {
		String value = "";
		value += "{";
		value += "name: \"" + getName() + "\",";
		value += "position: " + getWindowPosition() + "";
		value += "}";
		return value;
	}
}
