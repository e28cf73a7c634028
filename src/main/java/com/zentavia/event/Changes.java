/*
 * Accumulates change values and their names in two insertion-ordered lists without duplicates,
 * plus a free-form keyed data map. Duplicates are detected with List.contains, which compares with
 * equals and scans the list linearly.
 */
package com.zentavia.event;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Collects distinct change values with their names, plus arbitrary keyed data.
 */
public class Changes<N, V> {

    /**
     * getClass() names the logger after the runtime subclass.
     */
    protected Logger log_ = LoggerFactory.getLogger(getClass());

    private Map<Object, Object> data_ = new HashMap<>();
    private List<V> changes_ = new ArrayList<>();
    private List<N> names_ = new ArrayList<>();

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        for (V value : getValues())
            sb.append("\n").append(value);
        return sb.toString();
    }

    /**
     * Returns the internal list itself, so edits made by the caller change this object.
     */
    public List<V> getValues() {
        return changes_;
    }

    public void setData(Object key, Object value) {
        data_.put(key, value);
    }

    public String getDataAsStr(Object key) {
        // Throws ClassCastException if the stored object is not a String. A missing key returns
        // null.
        return (String) getData(key);
    }

    public Object getData(Object key) {
        return data_.get(key);
    }

    /**
     * Names and values are merged independently. A new name is added even when all its values are
     * already present, unlike put(name, value).
     */
    public void put(Changes<N, V> changes) {
        for (N name : changes.names_) {
            if (!contains(name))
                names_.add(name);
        }

        for (V value : changes.getValues()) {
            if (!changes_.contains(value))
                changes_.add(value);
        }
    }

    public boolean contains(N name) {
        return names_.contains(name);
    }

    protected void put(N name, V obj) {
        if (obj == null) {
            // Duplicate values leave both lists unchanged. Adding ("b", x) after ("a", x) does not
            // record "b".
            throw new IllegalArgumentException("Can't add null [" + name + "]");
        }
        if (!changes_.contains(obj)) {
            if (!contains(name))
                names_.add(name);
            changes_.add(obj);
        }
    }
}
