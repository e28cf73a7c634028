// Stand-in for the jacob COM bridge to Excel (not this project's code): a two-dimensional COM array.
package com.jacob.com;

/**
 * A two-dimensional array with a lower bound per dimension (dimensions are numbered 1 and 2). One
 * made by the public constructor starts at 0 in both; the Value of a multi-cell range starts at
 * 1 in both, so index (i, j) is row i, column j of the range. An empty element reads as null.
 */
public class SafeArray {
	private final Object[][] elements_;
	private final int lBound1_;
	private final int lBound2_;

	/** An array of count1 by count2 elements of the given type, indexed from 0. */
	public SafeArray(int variantType, int count1, int count2) {
		// variantType is ignored here; jacob makes an array of that element type.
		this(0, count1, 0, count2);
	}

	SafeArray(int lBound1, int count1, int lBound2, int count2) {
		elements_ = new Object[count1][count2];
		lBound1_ = lBound1;
		lBound2_ = lBound2;
	}

	public int getLBound(int dim) {
		return dim == 1 ? lBound1_ : lBound2_;
	}

	public int getUBound(int dim) {
		return dim == 1 ? lBound1_ + elements_.length - 1 : lBound2_ + (elements_.length == 0 ? 0 : elements_[0].length) - 1;
	}

	public String getString(int i, int j) {
		Object value = get(i, j);
		return value == null ? null : value.toString();
	}

	public void setString(int i, int j, String value) {
		set(i, j, value);
	}

	/** Nothing to free: the host copies values in and out. */
	public void safeRelease() {
	}

	Object get(int i, int j) {
		return elements_[i - lBound1_][j - lBound2_];
	}

	void set(int i, int j, Object value) {
		elements_[i - lBound1_][j - lBound2_] = value;
	}
}
