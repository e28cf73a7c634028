/*
 * Unchecked exception carrying only a message, thrown by FieldChecker.
 */
package com.zentavia.htx.common.util;

public class InvalidFieldException extends RuntimeException {
	private static final long serialVersionUID = 1L;

	public InvalidFieldException(String s) {
		super(s);
	}

}
