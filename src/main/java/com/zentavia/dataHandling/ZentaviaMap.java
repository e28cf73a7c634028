/*
 * Keeps one item per key string from key(item) in a HashMap, so adding an item whose key is
 * already present replaces it. Results here carry only the action, with index -1 and no item,
 * since a map has no positions. The mock methods check key presence without changing the map.
 */
package com.zentavia.dataHandling;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class ZentaviaMap<V> extends ZentaviaStorageDataFramework<V> {

	// ------------------------------------------------------------------------
	// Fields
	// ------------------------------------------------------------------------
	private final Map<String, V> list_ = new HashMap<String, V>();

	// ------------------------------------------------------------------------
	// Methods
	// ------------------------------------------------------------------------
	@Override
	public List<ZentaviaResult<V>> add(V item) {
		if (item == null) {
			throw new java.lang.NullPointerException("Trying to add null item, check logic, should never happen!");
		}
		V value = list_.put(key(item), item);
		// put returns the previous value; items are never null here, so a non-null return means a
		// replacement, reported as UPDATE.
		return Collections.singletonList(new ZentaviaResult<V>(value == null ? ZentaviaAction.ADD : ZentaviaAction.UPDATE));
	}

	@Override
	public List<ZentaviaResult<V>> mockAdd(V item) {
		if (item == null) {
			throw new java.lang.NullPointerException("Trying to add null item, check logic, should never happen!");
		}
		return Collections.<ZentaviaResult<V>> singletonList(new ZentaviaResult<V>(list_.containsKey(key(item)) ? ZentaviaAction.UPDATE : ZentaviaAction.ADD));
	}

	@Override
	public List<ZentaviaResult<V>> remove(V item) {
		if (item == null) {
			return Collections.<ZentaviaResult<V>> singletonList(new ZentaviaResult<V>());
		}
		V value = list_.remove(key(item));
		return Collections.<ZentaviaResult<V>> singletonList(new ZentaviaResult<V>(value == null ? ZentaviaAction.NONE : ZentaviaAction.DELETE));
	}
	
	@Override
	public List<ZentaviaResult<V>> mockRemove(V item) {
		if (item == null) {
			return Collections.<ZentaviaResult<V>> singletonList(new ZentaviaResult<V>());
		}
		return Collections.<ZentaviaResult<V>> singletonList(new ZentaviaResult<V>(list_.containsKey(key(item)) ? ZentaviaAction.DELETE : ZentaviaAction.NONE));
	}

	@Override
	public void clear() {
		list_.clear();
	}

	public V get(String key) {
		if (key == null) {
			return null;
		}
		return list_.get(key);
	}

	/**
	 * Indexes into a fresh copy of the values in HashMap order, so a position is not stable across
	 * adds and removes.
	 */
	public V get(int i) {
		return getList().get(i);
	}

	public boolean exists(String key) {
		if (key == null) {
			throw new java.lang.IllegalArgumentException("Key used in map checking shouldn't be null");
		}
		// Throws on a null key, whereas get(String) returns null for it.
		return get(key) != null;
	}

	public int size() {
		return list_.size();
	}

	protected abstract String key(V item);

	@Override
	public boolean equal(V item1, V item2) {
		if (super.equal(item1, item2)) {
			return true;
		}
		// Items also count as equal when their keys match ignoring case, so keys "Ab" and "ab"
		// match here.
		return key(item1).equalsIgnoreCase(key(item2));
	}

	@Override
	public List<V> getList() {
		return new ArrayList<V>(list_.values());
	}
	
	public List<ZentaviaResult<V>> remove(String key) {
		// An unknown key makes get return null, and remove(null) then reports NONE.
		return remove(get(key));
	}

}
