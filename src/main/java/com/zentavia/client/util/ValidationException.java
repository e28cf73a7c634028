/*
 * Unchecked exception whose message describes the rejected input.
 */
package com.zentavia.client.util;

public class ValidationException extends RuntimeException {
	private static final long serialVersionUID = 1L;
	
	public ValidationException(String msg) {
		super(msg);
	}
}
