// Stand-in for the jacob COM bridge to Excel (not this project's code): a COM value.
package com.jacob.com;

/** A COM value: empty, a string, a number, a boolean, an array or an object of the Excel host. */
public class Variant {
	/** Element type of an array of strings. */
	public static final short VariantString = 8;

	private Object value_;

	/** An empty value. */
	public Variant() {
	}

	public Variant(Object value) {
		value_ = value;
	}

	public int getInt() {
		// Any number passes; jacob throws for anything but an int.
		if (value_ instanceof Number) return ((Number) value_).intValue();
		throw new IllegalStateException("Variant is not a number: " + this);
	}

	public String getString() {
		if (value_ instanceof String) return (String) value_;
		throw new IllegalStateException("Variant is not a string: " + this);
	}

	public SafeArray toSafeArray() {
		if (value_ instanceof SafeArray) return (SafeArray) value_;
		throw new IllegalStateException("Variant is not an array: " + this);
	}

	public void putSafeArrayRef(SafeArray array) {
		value_ = array;
	}

	Object value() {
		return value_;
	}

	@Override
	public String toString() {
		return value_ == null ? "" : value_.toString();
	}
}
