/*
 * Properties whose keys() enumeration returns the keys sorted with ObjectSorter.DEFAULT.
 */
package com.zentavia.util;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.List;
import java.util.Properties;

public class SortedProperties extends Properties {
  /**
   * Returns the keys in sorted order.
   */
  @SuppressWarnings({ "unchecked" })
  @Override
  public Enumeration<Object> keys() {
    // Sorts a copy of the key set, so the enumeration does not follow later changes.
    List<Object> keyList = new ArrayList<>(super.keySet());
    Collections.sort(keyList, ObjectSorter.DEFAULT);
    return Collections.enumeration(keyList);
  }
}
