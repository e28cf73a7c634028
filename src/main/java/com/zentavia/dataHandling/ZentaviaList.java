/*
 * Concrete list store backed by a new ArrayList, optionally given a comparator that the inherited
 * add uses to pick insertion points and equal uses for matching.
 */
package com.zentavia.dataHandling;

import java.util.ArrayList;
import java.util.Comparator;

public class ZentaviaList<V> extends AbstractZentaviaList<V, ArrayList<V>> {
	// ------------------------------------------------------------------------
	// Constructors
	// ------------------------------------------------------------------------
	public ZentaviaList() {
		super(new ArrayList<V>());
	}

	public ZentaviaList(Comparator<V> comparator) {
		this();
		comparator_ = comparator;
	}
}
