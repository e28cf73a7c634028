/*
 * Groups items into per-key ZentaviaList buckets, keyed by the string key(K) makes from
 * getKey(value). add and remove act only on keys already loaded and otherwise report NONE, while
 * load, initCache and initCacheFromKey create buckets. When add(K, V) places an item under one
 * key, it also takes it out of the first other bucket holding an equal item, so the item moves
 * rather than sitting under two keys. The mock methods report the same results without changing
 * any bucket.
 */
package com.zentavia.dataHandling;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Keeps one ZentaviaList per key string from key(K), and a key counts as loaded only once its list
 * exists.
 */
public abstract class ZentaviaCache<K, V> extends     ZentaviaStorageDataFramework<V> {

	// ------------------------------------------------------------------------
	// Fields
	// ------------------------------------------------------------------------	
	protected final Map<String, ZentaviaList<V>> cache_ = new HashMap<String, ZentaviaList<V>>();

	// ------------------------------------------------------------------------
	// Constructors
	// ------------------------------------------------------------------------	
	protected ZentaviaCache() {}

	/**
	 * Used for matching and insertion order when adding through the cache, and handed to buckets
	 * created by add(K, V).
	 */
	protected ZentaviaCache(Comparator<V> comparator) {
		comparator_ = comparator;
	}
	
	
	// ------------------------------------------------------------------------
	// Methods
	// ------------------------------------------------------------------------	
	/**
	 * Add with checking and only proceed if cache is loaded.
	 */
	@Override
	public List<ZentaviaResult<V>> add(V value) {
		if (value == null) {
			throw new java.lang.IllegalArgumentException("Value to be added shouldn't be null");
		}
		if (cacheLoaded(getKey(value))) {
			return add(getKey(value), value);
		}
		return Collections.<ZentaviaResult<V>> singletonList(new ZentaviaResult<V>());
	}
	
	@Override
	public List<ZentaviaResult<V>> mockAdd(V item) {
		if (item == null) {
			throw new java.lang.IllegalArgumentException("Value to be added shouldn't be null");
		}
		if (cacheLoaded(getKey(item))) {
			// Reports what add would do to the key's list, without changing the cache.
			return mockAdd(item, get(getKey(item)));
		}
		return Collections.<ZentaviaResult<V>> singletonList(new ZentaviaResult<V>());
	}
	
	/**
	 * Add without checking if cache is loaded
	 * 
	 * @param value 값
	 */
	public List<ZentaviaResult<V>> load(V value) {
		// Bypasses the loaded check, so add(K, V) creates a bucket for an unseen key as long as
		// the value is valid.
		return add(getKey(value), value);
	}

	public void load(List<V> values) {
		if (values == null) {
			throw new java.lang.IllegalArgumentException("Values to be added shouldn't be null");
		}
		for (V value : values) {
			load(value);
		}
	}

	/**
	 * Unloads the cache signified by the key.
	 */
	public boolean unload(K key) {
		// True only when a bucket existed under that key string; its items are dropped along with
		// it.
		return cache_.remove(key(key)) != null;
	}

	@Override
	public List<ZentaviaResult<V>> remove(V value) {
		if (cacheLoaded(getKey(value))) {
			return remove(getKey(value), value);
		}
		return Collections.<ZentaviaResult<V>> singletonList(new ZentaviaResult<V>());
	}
	
	@Override
	public List<ZentaviaResult<V>> mockRemove(V item) {
		if (cacheLoaded(getKey(item))) {
			// Reports what remove would do to the key's list, without changing the cache.
			return mockRemove(item, get(getKey(item)));
		}
		return Collections.<ZentaviaResult<V>> singletonList(new ZentaviaResult<V>());
	}

	protected List<ZentaviaResult<V>> add(K key, V value) {
		if (value == null || key == null) {
			return Collections.<ZentaviaResult<V>> singletonList(new ZentaviaResult<V>());
		}
		List<ZentaviaResult<V>> results = new ArrayList<ZentaviaResult<V>>();
		// An existing bucket takes the inherited replace-or-insert rule; a missing bucket is
		// created only for a valid value.
		ZentaviaList<V> list = cache_.get(key(key));
		if (list != null) {
			results.addAll(add(value, list.getList()));
		} else {
			if (!valid(value)) {
				return Collections.<ZentaviaResult<V>> singletonList(new ZentaviaResult<V>());
			}
			list = new ZentaviaList<V>(comparator_);
			list.add(value);
			cache_.put(key(key), list);
			// The bucket was just made holding this one value, so list.index finds it at position
			// 0.
			results.add(new ZentaviaResult<V>(ZentaviaAction.ADD, list.index(value), value));
		}
		// An item added or updated under this key is removed from the other keys
		if (results.get(0).isAdd() || results.get(0).isUpdate()) {
			// Scans the other buckets using each bucket's own equality and stops at the first one
			// that reports a change, so at most one other bucket loses the item. Example: v sits
			// in bucket B and is added under loaded key A; the results are ADD or UPDATE for A
			// followed by DELETE for B at v's old index. A DELETE first result, from an invalid
			// replacement, skips the scan.
			for (Map.Entry<String, ZentaviaList<V>> entry : cache_.entrySet()) {
				if (entry.getKey().equals(key(key))) {
					continue;
				}
				List<ZentaviaResult<V>> remove = entry.getValue().remove(value);
				if (!remove.get(0).isNone()) {
					results.addAll(remove);
					break;
				}
			}		
		}
		return results;
	}

	/**
	 * Makes an empty bucket for the item's key so later add calls are accepted; reports ADD with
	 * index -1 when it did, NONE when the key was already loaded.
	 */
	public ZentaviaResult<V> initCache(V item) {
		K key = getKey(item);
		if (cache_.containsKey(key(key))) {
			return new ZentaviaResult<V>();
		} 
		// Buckets made here get no comparator, so their own equal, used by the cross-key scan in
		// add, falls back to equals().
		ZentaviaList<V> list = new ZentaviaList<V>();
		cache_.put(key(key), list);
		return new ZentaviaResult<V>(ZentaviaAction.ADD);
	}

	public void initCacheFromKey(K key) {
		if (cache_.containsKey(key(key))) {
			return;
		} 
		ZentaviaList<V> list = new ZentaviaList<V>();
		cache_.put(key(key), list);
	}
	
	protected List<ZentaviaResult<V>> remove(K key, V value) {
		if (key == null || value == null) {
			return Collections.<ZentaviaResult<V>> singletonList(new ZentaviaResult<V>());
		}
		// Reached from remove(V) only after cacheLoaded has confirmed the bucket, since cache_.get
		// returns null for an unloaded key.
		return remove(value, cache_.get(key(key)).getList());
	}

	@Override
	public void clear() {
		cache_.clear();
	}

	public List<V> clear(K key) {
		// Returns the removed bucket's backing list, or null when the key was not loaded.
		ZentaviaList<V> list = cache_.remove(key(key));
		if (list == null) {
			return null;
		}
		return list.getList();
	}

	public abstract K getKey(V value);

	public boolean cacheLoaded(K key) {
		if (key == null) {
			throw new java.lang.IllegalArgumentException("Key used in cache checking shouldn't be null");
		}
		// A key whose bucket is empty still counts as loaded, which is how initCache marks a key
		// ready.
		return cache_.containsKey(key(key));
	}

	public abstract String key(K key);

	/**
	 * Get the number of items associated with the key
	 */
	public int size(K key) {
		if (cacheLoaded(key)) {
			List<V> list = get(key);
			if (list != null) {
				return list.size();
			}
		}
		return 0;
	}

	public List<V> get(K key) {
		if (key == null) {
			return new ArrayList<V>();
		}
		if (cacheLoaded(key)) {
			// Hands back the bucket's live backing list, so changes to it change the cache; null
			// or unloaded keys get a fresh empty list.
			return cache_.get(key(key)).getList();
		}
		return new ArrayList<V>();
	}

	@Override
	public List<V> getList() {
		// Flattens every bucket into a new list, buckets taken in HashMap order, so the order
		// across keys is not defined.
		List<V> list = new ArrayList<V>();
		for (ZentaviaList<V> zentaviaList : cache_.values()) {
			list.addAll(zentaviaList.getList());
		}
		return list;
	}

	public void checkCache() {
		for (String str: cache_.keySet()) {
			log_.info("Check key: " + str + ", size: " + cache_.get(str).getList().size());
		}
	}
	
	/**
	 * Exposes the live map itself, not a copy.
	 */
	public Map<String, ZentaviaList<V>> getCache() {
		return cache_;
	}

	
}
