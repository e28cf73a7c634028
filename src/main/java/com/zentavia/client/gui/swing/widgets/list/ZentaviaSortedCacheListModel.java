/*
 * Shows one list from a keyed cache, chosen by currentKey_, and announces only those storage
 * results whose item belongs to that list.
 */
package com.zentavia.client.gui.swing.widgets.list;

import com.zentavia.dataHandling.ZentaviaCache;

import java.util.List;

public abstract class ZentaviaSortedCacheListModel<K,E> extends GenericSortedListModel<E, ZentaviaCache<K,E>>{
    /**
     * Selects which cached list supplies the rows; null means no list, and then no results are
     * announced.
     */
    protected K currentKey_;
    
    public ZentaviaSortedCacheListModel(ZentaviaCache<K,E> cache){
        super(cache);
    }

    @Override
    protected List<E> getCurrentList() {
        return getDataStorage().get(currentKey_);
    }
    
    @Override
    protected void initCache(E item){
        getDataStorage().initCache(item);
    }
    
    @Override
    protected void load(List<E> list){
        getDataStorage().load(list);
        fireContentsChanged(this, 0, getSize());
    }
    
    public boolean contains(E item){
        // get gives an empty list when no key is selected or no list is cached under currentKey_ yet.
        return getDataStorage().get(currentKey_).contains(item);
    }
    
    @Override
    protected boolean currentCache(E item){
        if(currentKey_ == null)
            return false;
        // Both keys pass through key() before a case-insensitive comparison, so keys differing
        // only in letter case count as the same list.
        return getDataStorage().key(getDataStorage().getKey(item)).equalsIgnoreCase(getDataStorage().key(currentKey_));
    }
    
    public void setCurrentKey(K key){
        currentKey_ = key;
        // The change event spans the new list's size after the switch.
        fireContentsChanged(this, 0, getSize());
    }
            
    public boolean isLoaded(K key){
        return getDataStorage().cacheLoaded(key);
    }
    
    public void createCache(K key){
        getDataStorage().initCacheFromKey(key);
    }
    
}
