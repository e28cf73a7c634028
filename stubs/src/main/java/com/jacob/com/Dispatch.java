// Stand-in for the jacob COM bridge to Excel (not this project's code): a reference to a COM object.
package com.jacob.com;

/** A reference to an object of the in-memory Excel host (see ExcelHost). */
public class Dispatch {
	private final ExcelHost.Node node_;

	Dispatch(ExcelHost.Node node) {
		node_ = node;
	}

	/** Starts a new instance of the program registered as progId. */
	protected Dispatch(String progId) {
		this(ExcelHost.create(progId));
	}

	/** Another reference to the object that dispatch refers to. */
	protected Dispatch(Dispatch dispatch) {
		this(dispatch.node_);
	}

	/** The running instance of progId, or null when none runs. */
	protected static Dispatch activeInstance(String progId) {
		ExcelHost.Node node = ExcelHost.running(progId);
		return node == null ? null : new Dispatch(node);
	}

	/** Reads a property or calls a method. */
	protected Variant invokeMember(String name, Variant... args) {
		return ExcelHost.get(node_, name, args);
	}

	/** Reads a property or calls a method whose result is an object. */
	protected Dispatch invokeObject(String name, Variant... args) {
		Object value = invokeMember(name, args).value();
		if (!(value instanceof ExcelHost.Node)) throw new ComException(name + " did not return an object");
		return new Dispatch((ExcelHost.Node) value);
	}

	protected void putMember(String name, Variant value) {
		ExcelHost.put(node_, name, value);
	}

	/** Sets a property of the object; value is a Variant or a plain value. */
	public static void put(Dispatch dispatchTarget, String name, Object value) {
		dispatchTarget.putMember(name, value instanceof Variant ? (Variant) value : new Variant(value));
	}
}
