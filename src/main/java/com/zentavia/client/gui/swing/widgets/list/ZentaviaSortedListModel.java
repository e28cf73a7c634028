/*
 * Shows the single list held by a ZentaviaList. load adds the whole batch to storage and then
 * signals a change. initCache does nothing, since there is no keyed cache to set up.
 */
package com.zentavia.client.gui.swing.widgets.list;

import com.zentavia.dataHandling.ZentaviaList;

import java.util.List;

public abstract class ZentaviaSortedListModel<E> extends GenericSortedListModel<E, ZentaviaList<E>>{
    
    public ZentaviaSortedListModel(ZentaviaList<E> dataFramework) {
        super(dataFramework);
    }

    @Override
    protected List<E> getCurrentList() {
        return getDataStorage().getList();
    }

    @Override
    protected void initCache(E item){
        
    }
    
    @Override
    protected void load(List<E> list){
        getDataStorage().add(list);
        fireContentsChanged(this, 0, getSize());
    }
    
    
}
