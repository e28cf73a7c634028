// Stand-in for the jacob COM bridge to Excel (not this project's code): COM thread set-up.
package com.jacob.com;

/** The in-memory Excel host needs no COM apartment, so both calls do nothing. */
public final class ComThread {

	private ComThread() {
	}

	/**
	 * Empty here; jacob's InitMTA sets the calling thread up for COM.
	 */
	public static void InitMTA() {
	}

	public static void Release() {
	}
}
