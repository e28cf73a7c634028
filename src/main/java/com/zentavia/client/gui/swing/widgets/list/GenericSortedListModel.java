/*
 * Answers getSize and getElementAt straight from getCurrentList, so the row count and rows follow
 * whichever list the subclass exposes at the moment of each call.
 */
package com.zentavia.client.gui.swing.widgets.list;

import com.zentavia.dataHandling.ZentaviaStorageDataFramework;

public abstract class GenericSortedListModel<E,D extends ZentaviaStorageDataFramework<E>> extends AbstractSortedListModel<E,D>{

    protected GenericSortedListModel(D dataFramework) {
        super(dataFramework);
    }
    
    @Override
    public int getSize(){
        return getCurrentList().size();
    }

    @Override
    public E getElementAt(int index) {
        return getCurrentList().get(index);
    }

}
