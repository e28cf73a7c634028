// Stand-in for the jacob COM bridge to Excel (not this project's code): COM event receiver.
package com.jacob.com;

/** Receives the events of a COM object; the in-memory Excel host raises none. */
public abstract class InvocationProxy {

	public abstract Variant invoke(String methodName, Variant[] targetParameters);
}
