/*
 * Unchecked, message-only exception that the calculation methods throw on invalid input.
 */
package com.zentavia.calc;

public class CalculationException extends RuntimeException {
	private static final long serialVersionUID = 1L;

	public CalculationException(String msg) {
		super(msg);
	}
}
