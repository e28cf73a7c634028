// Stand-in for the jacob COM bridge to Excel (not this project's code): a failed COM call.
package com.jacob.com;

/**
 * Thrown when the Excel host refuses a call: an unknown name, a workbook, sheet or file that does
 * not exist, a bad range address.
 */
public class ComException extends RuntimeException {
	private static final long serialVersionUID = 1L;

	public ComException(String message) {
		super(message);
	}
}
