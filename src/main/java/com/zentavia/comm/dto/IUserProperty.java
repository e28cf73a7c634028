package com.zentavia.comm.dto;

/**
 * A keyed setting held as a string together with the type it is to be read as.
 */
public interface IUserProperty {

	String getKey();

	String getValue();

	/**
	 * How getValue is to be read; see ValueType.
	 */
	ValueType getType();
}
