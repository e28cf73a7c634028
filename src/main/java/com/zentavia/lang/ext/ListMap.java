/*
 * Multimap from each key to a list of values, backed by a HashMap whose lists are created on the
 * first add for a key.
 */
package com.zentavia.lang.ext;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ListMap<K, V> {
  private Map<K, List<V>> map_ = new HashMap<K, List<V>>();

  public void add(K key, V value) {
    // The first value for a key creates a one-element ArrayList; later values append to that same
    // list.
    if (!map_.containsKey(key)) {
      List<V> list = new ArrayList<V>();
      list.add(value);
      map_.put(key, list);
    } else {
      List<V> list = map_.get(key);
      list.add(value);
    }
  }

  public void put(K key, List<V> values) {
    // Replaces any existing list for the key with the caller's own list object, so later add calls
    // for this key append into it.
    map_.put(key, values);
  }

  public void clear() {
    map_.clear();
  }

  public boolean contains(K key) {
    return map_.containsKey(key);
  }

  public List<V> remove(K key) {
    return map_.remove(key);
  }

  public int size() {
    return map_.size();
  }

  /**
   * Counts values, not keys: with a mapped to [1, 2] and b to [3], size() is 2 and this returns 3.
   */
  public int sizeElements() {
    int size = 0;
    for (List<V> list : map_.values()) {
      size += list.size();
    }
    return size;
  }

  @Override
  public String toString() {
    StringBuilder result = new StringBuilder();
    result.append("[ListMap: ");
    for (K key : keys()) {
      result.append("[Key: ").append(key);
      List<V> vList = getList(key);
      for (V vObject : vList) {
        result.append(" ").append(vObject);
      }
      result.append(" ]");
    }
    result.append(" ]");
    return result.toString();
  }

  public Set<K> keys() {
    return map_.keySet();
  }

  public List<V> getList(K key) {
    return map_.get(key);
  }
}
