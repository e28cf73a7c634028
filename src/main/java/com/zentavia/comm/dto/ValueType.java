package com.zentavia.comm.dto;

/**
 * How the string value of a property is to be read. The constants are named after the Java type
 * the value converts to; properties are stored with this name.
 */
public enum ValueType {
	/**
	 * Inside this enum these names hide java.lang.String, Integer, Double, Boolean and Enum, so
	 * code here must write those types out in full.
	 */
	String, Integer, Double, Date, Boolean, List, JSON, Enum;

	public boolean isString() {
		return this == String;
	}

	public boolean isInteger() {
		return this == Integer;
	}

	public boolean isDecimal() {
		return this == Double;
	}

	public boolean isDate() {
		return this == Date;
	}

	public boolean isBoolean() {
		return this == Boolean;
	}

	public boolean isList() {
		return this == List;
	}

	public boolean isJSON() {
		return this == JSON;
	}

	public boolean isEnum() {
		return this == Enum;
	}
}
