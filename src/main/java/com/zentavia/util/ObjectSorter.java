package com.zentavia.util;

import java.util.Comparator;

/**
 * Orders arbitrary objects, such as property keys: nulls first, values of one Comparable class by
 * their natural order, anything else by its text.
 */
public class ObjectSorter implements Comparator<Object> {

	/**
	 * One shared instance serves everywhere, as the sorter keeps no state.
	 */
	public static final Comparator<Object> DEFAULT = new ObjectSorter();

	@SuppressWarnings({ "unchecked", "rawtypes" })
	@Override
	public int compare(Object o1, Object o2) {
		int nulls = NullComparator.compare(o1, o2);
		if (nulls != NullComparator.BOTH_PRESENT) {
			return nulls;
		}
		// Only values of the same class use compareTo, as mixed classes could throw
		// ClassCastException; they compare by text.
		if (o1 instanceof Comparable && o1.getClass() == o2.getClass()) {
			return ((Comparable) o1).compareTo(o2);
		}
		return o1.toString().compareTo(o2.toString());
	}
}
