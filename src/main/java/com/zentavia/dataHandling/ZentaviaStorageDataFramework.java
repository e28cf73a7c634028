/*
 * Base for the stores: declares add, remove, their mock forms, clear and getList, and supplies
 * list helpers that subclasses aim at their own backing lists. The helpers decide matches through
 * equal, admission through valid and insertion order through comparator_, so overriding those
 * three changes how every store behaves. List-taking add and remove run the single-item form on
 * each element and concatenate the results. The mock forms report what would happen without
 * changing the list.
 */
package com.zentavia.dataHandling;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public abstract class ZentaviaStorageDataFramework<V> {

	// ------------------------------------------------------------------------
	// Fields
	// ------------------------------------------------------------------------
	protected Logger log_ = LoggerFactory.getLogger(getClass());

	/**
	 * When set it both orders insertion and decides equality; null means append order and
	 * equals-based matching.
	 */
	protected Comparator<V> comparator_;

	// ------------------------------------------------------------------------
	// Method
	// ------------------------------------------------------------------------
	public abstract List<ZentaviaResult<V>> add(V item);

	public abstract List<ZentaviaResult<V>> mockAdd(V item);

	/**
	 * Items are added in list order, so later ones see changes made by earlier ones; a null
	 * element reaches the subclass add.
	 */
	public List<ZentaviaResult<V>> add(List<V> list) {
		if (list == null) {
			throw new java.lang.NullPointerException("Trying to add null list, check logic, should never happen!");
		}
		List<ZentaviaResult<V>> results = new ArrayList<ZentaviaResult<V>>();
		for (V item : list) {
			results.addAll(add(item));
		}
		return results;
	}

	public List<ZentaviaResult<V>> mockAdd(List<V> list) {
		if (list == null) {
			throw new java.lang.NullPointerException("Trying to add null list, check logic, should never happen!");
		}
		List<ZentaviaResult<V>> results = new ArrayList<ZentaviaResult<V>>();
		for (V item : list) {
			results.addAll(mockAdd(item));
		}
		return results;
	}

	/**
	 * Replaces an equal item if the new one is valid, or removes it otherwise.
	 * A valid new item is inserted before the first item the comparator orders
	 * after it, or at the end of the list.
	 */
	protected List<ZentaviaResult<V>> add(V item, List<V> list) {
		// Starts at the end position, so with no comparator, or when nothing orders after the new
		// item, it is appended.
		int index = list.size();
		for (int i = 0; i < list.size(); i++) {
			// Check equality as well
			if (equal(list.get(i), item)) {
				if (valid(item)) {
					list.set(i, item);
					return Collections.<ZentaviaResult<V>> singletonList(new ZentaviaResult<V>(ZentaviaAction.UPDATE, index(item, list), item));
				} 
				// An invalid replacement removes the old item through the store's own remove(V),
				// which for a cache goes through the item's key rather than this list.
				return remove(item);
			} else if (comparator_ != null) {
				// Example: with integer order and list [1, 3, 5], adding 4 passes 1 and 3, then
				// stops at 5 since 5 compares above 4, so 4 goes in at index 2, giving [1, 3, 4,
				// 5] and an ADD at 2.
				int compare = comparator_.compare(list.get(i), item);
				if (compare > 0) {
					index = i;
					break;
				}
			}
		}
		// Reached only when no equal item was found; an invalid new item is then dropped and NONE
		// reported.
		if (!valid(item)) {
			return Collections.<ZentaviaResult<V>> singletonList(new ZentaviaResult<V>());
		} 
		list.add(index, item);
		return Collections.<ZentaviaResult<V>> singletonList(new ZentaviaResult<V>(ZentaviaAction.ADD, index(item, list), item));
	}

	protected List<ZentaviaResult<V>> mockAdd(V item, List<V> list) {
		for (int i = 0; i < list.size(); i++) {
			// Check equality as well
			if (equal(list.get(i), item)) {
				if (valid(item)) {
					return Collections.<ZentaviaResult<V>> singletonList(new ZentaviaResult<V>(ZentaviaAction.UPDATE, index(item, list), item));
				} 
				return mockRemove(item);
			} 
		}
		if (!valid(item)) {
			return Collections.<ZentaviaResult<V>> singletonList(new ZentaviaResult<V>());
		}
		// The item is not in the list here, so index returns -1 and a mock ADD carries -1 rather
		// than the insertion point.
		return Collections.<ZentaviaResult<V>> singletonList(new ZentaviaResult<V>(ZentaviaAction.ADD, index(item, list), item));
	}

	public abstract List<ZentaviaResult<V>> remove(V item);

	public abstract List<ZentaviaResult<V>> mockRemove(V item);



	public List<ZentaviaResult<V>> remove(List<V> list) {
		if (list == null) {
			throw new java.lang.NullPointerException("Trying to remove null list, check logic, should never happen!");
		}
		List<ZentaviaResult<V>> results = new ArrayList<ZentaviaResult<V>>();
		for (V item : list) {
			results.addAll(remove(item));
		}
		return results;
	}

	public List<ZentaviaResult<V>> mockRemove(List<V> list) {
		if (list == null) {
			throw new java.lang.NullPointerException("Trying to remove null list, check logic, should never happen!");
		}
		List<ZentaviaResult<V>> results = new ArrayList<ZentaviaResult<V>>();
		for (V item : list) {
			results.addAll(mockRemove(item));
		}
		return results;
	}

	protected List<ZentaviaResult<V>> remove(V item, List<V> list) {
		if (item == null || list == null) {
			// Null inputs give null instead of a result list, so callers reading get(0) need a
			// non-null item and list.
			return null;
		}
		int i = 0;
		// i counts the items passed before the match, so DELETE reports the position the item
		// held; only the first equal item is removed.
		for (Iterator<V> iter = list.listIterator(); iter.hasNext();) {
			V v = iter.next();
			if (equal(v, item)) {
				iter.remove();
				return Collections.<ZentaviaResult<V>> singletonList(new ZentaviaResult<V>(ZentaviaAction.DELETE, i, item));
			}
			++i;
		}
		return Collections.<ZentaviaResult<V>> singletonList(new ZentaviaResult<V>());
	}

	protected List<ZentaviaResult<V>> mockRemove(V item, List<V> list) {
		if (item == null || list == null) {
			return null;
		}
		int i = 0;
		for (Iterator<V> iter = list.iterator(); iter.hasNext();) {
			V v = iter.next();
			if (equal(v, item)) {
				return Collections.<ZentaviaResult<V>> singletonList(new ZentaviaResult<V>(ZentaviaAction.DELETE, i, item));
			}
			++i;
		}
		return Collections.<ZentaviaResult<V>> singletonList(new ZentaviaResult<V>());
	}

	public boolean equal(V item1, V item2) {
		if (comparator_ != null) {
			// With a comparator, a compare result of 0 alone decides, and both items, nulls
			// included, are handed to it.
			return comparator_.compare(item1, item2) == 0;
		}
		// Without one, null never equals anything, even another null.
		if (item1 == null || item2 == null) {
			return false;
		}
		if (item1 == item2) {
			return true;
		}
		return item1.equals(item2);
	}

	/**
	 * In zentavia, by default, all items are valid.
	 */
	public boolean valid(V item) {
		// Subclasses override this to reject items: a rejected new item is not stored, and a
		// rejected replacement removes the old equal item.
		return true;
	}

	/**
	 * Linear search by equal, returning the first match or -1 when absent.
	 */
	protected int index(V item, List<V> list) {
		for (int i = 0; i < list.size(); i++) {
			if (equal(list.get(i), item)) {
				return i;
			}
		}
		return -1;
	}

	public abstract void clear();

	public abstract List<V> getList();
}
