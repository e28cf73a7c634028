/*
 * Unchecked exception carrying only a message, raised for a failed property copy.
 */
package com.zentavia.comm.converter;

class ConverterException extends RuntimeException {
	private static final long serialVersionUID = 1L;

	ConverterException(String msg) { super(msg); }

}
