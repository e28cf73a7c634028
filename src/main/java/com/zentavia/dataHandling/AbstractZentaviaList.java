/*
 * Wraps one caller-supplied List as a store: the list given to the constructor is kept and used
 * directly, so every read and write lands on it. Adds and removes go through the inherited list
 * helpers, which apply this store's equal, valid and comparator_ rules. Null items are stopped
 * before those helpers: a null add throws, while a null remove reports a single NONE result.
 */
package com.zentavia.dataHandling;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public abstract class AbstractZentaviaList<V, L extends List<V>> extends
		ZentaviaStorageDataFramework<V> {
	// ------------------------------------------------------------------------
	// Fields
	// ------------------------------------------------------------------------
	private final L list_;

	// ------------------------------------------------------------------------
	// Constructors
	// ------------------------------------------------------------------------
	AbstractZentaviaList(L list) {
		list_ = list;
	}

	// ------------------------------------------------------------------------
	// Methods
	// ------------------------------------------------------------------------
	public int size() {
		return getList().size();
	}

	public boolean isEmpty() {
		return getList().isEmpty();
	}

	public V get(int index) {
		return getList().get(index);
	}

	public int index(V item) {
		return index(item, getList());
	}

	/**
	 * Both ends are inclusive, so get(2, 4) copies the items at 2, 3 and 4; an end at or past
	 * size() throws from the backing get.
	 */
	public List<V> get(int startIndex, int endIndex) {
		List<V> list = new ArrayList<V>(endIndex - startIndex);
		for (int i = startIndex; i <= endIndex; i++) {
			list.add(getList().get(i));
		}
		return list;
	}

	/**
	 * Matches through equal rather than List.contains, so with a comparator set any item comparing
	 * as 0 counts as present.
	 */
	public boolean contains(V object) {
		for (V item : getList()) {
			if (equal(item, object)) {
				return true;
			}
		}
		return false;
	}

	public void set(int index, V value) {
		getList().set(index, value);
	}

	@Override
	public L getList() {
		return list_;
	}

	@Override
	public List<ZentaviaResult<V>> add(V item) {
		if (item == null) {
			throw new java.lang.NullPointerException("Trying to add null items, check logic, should never happen!");
		}		
		return add(item, getList());
	}
	
	@Override
	public List<ZentaviaResult<V>> mockAdd(V item) {
		if (item == null) {
			throw new java.lang.NullPointerException("Trying to add null items, check logic, should never happen!");
		}		
		return mockAdd(item, getList());
	}

	@Override
	public List<ZentaviaResult<V>> remove(V item) {
		if (item == null) {
			return Collections.<ZentaviaResult<V>> singletonList(new ZentaviaResult<V>());
		}
		return remove(item, getList());
	}
	
	@Override
	public List<ZentaviaResult<V>> mockRemove(V item) {
		if (item == null) {
			return Collections.<ZentaviaResult<V>> singletonList(new ZentaviaResult<V>());
		}
		return mockRemove(item, getList());
	}

	@Override
	public void clear() {
		getList().clear();
	}

}
