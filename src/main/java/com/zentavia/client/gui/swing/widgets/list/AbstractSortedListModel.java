/*
 * Turns item actions into changes on a storage framework and into Swing list events for the rows
 * that storage exposes. process(ItemsAction) is the entry point. Clear, reload and load act on the
 * current list directly or through subclass hooks. Add, delete and update go to the storage, whose
 * ZentaviaResult records process(ZentaviaResult) turns into interval events. Subclasses supply
 * getCurrentList, initCache and load, and may narrow currentCache to filter which results reach
 * listeners. Calls are expected on the event dispatch thread.
 */
package com.zentavia.client.gui.swing.widgets.list;

import com.zentavia.client.gui.swing.dataHandling.ItemsAction;
import com.zentavia.dataHandling.ZentaviaResult;
import com.zentavia.dataHandling.ZentaviaStorageDataFramework;
import com.zentavia.util.CommonUtil;

import java.util.List;

import javax.swing.AbstractListModel;
import javax.swing.SwingUtilities;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public abstract class AbstractSortedListModel<E,D extends ZentaviaStorageDataFramework<E>> extends AbstractListModel<E>{
    protected Logger log_ = LoggerFactory.getLogger(getClass());
    
    /**
     * Storage that owns the items; every add and remove goes through it and returns the index
     * ranges to announce.
     */
    protected D dataStorage_;
    
    //----------------------------------------------------------------------------
    // Constructors
    //----------------------------------------------------------------------------
    AbstractSortedListModel(D dataFramework){
        dataStorage_ = dataFramework;
    }
    
    
    protected abstract List<E> getCurrentList();
    
    
    //----------------------------------------------------------------------------
    // Methods
    //----------------------------------------------------------------------------
    public void process(ItemsAction<E> action){
        // Running off the event dispatch thread is only logged with a stack dump; the action is
        // still applied.
        if(!SwingUtilities.isEventDispatchThread()){
            log_.error("Not on event dispatch thread");
            CommonUtil.dumpStackTrace();
        }
        
        if(action.isClear())
        {
            int oldSize = getSize();
            getCurrentList().clear();
            // The size is read before the clear, so the removal covers every old row.
            if(oldSize > 0)
                fireIntervalRemoved(this, 0, oldSize - 1);
        }
        else if(action.isMove())
        {
            // A move removes the from item and then adds the to item, each step announcing
            // whatever the storage reports, so listeners see a removal followed by an insertion or
            // an update.
            remove(action.getFrom());
            add(action.getTo());
        }
        else if(action.isReload()){
            // A reload is a clear followed by a load of the action's list, each run through this
            // method so each fires its own events.
            process(new ItemsAction<E>(ItemsAction.Action.CLEAR));
            process(new ItemsAction<E>(ItemsAction.Action.LOAD, action.getList()));
        }
        else if(action.isInitCache()){
            initCache(action.getItem());
        }
        else if(action.isLoad()){
            load(action.getList());
        }
        else
        {
            for(E item: action.getList())
            {
                if(action.isAdd())
                    add(item);
                else if(action.isDelete())
                    remove(item);
                else if(action.isUpdate())
                    update(item);
            }
        }
    }

    /**
     * Returns true here, so every result that is not NONE is announced; subclasses override it to
     * skip items outside the shown list.
     */
    protected boolean currentCache(E item) {
        return true;   
    }
    protected abstract void initCache(E item);
    protected abstract void load(List<E> list);
    protected void add(E item) {
        process(getDataStorage().add(item));
    }
    protected void remove(E item) {
        process(getDataStorage().remove(item));
    }
    protected void update(E item) {
        add(item);
    }

    final protected void process(List<ZentaviaResult<E>> results) {
        for(ZentaviaResult<E> result : results)
            process(result);
    }
    
    protected void process(ZentaviaResult<E> result){
        if(!result.isNone() && currentCache(result.getItem())){
            if(result.isAdd())
                fireIntervalAdded(this, result.getStartIndex(), result.getEndIndex());
            else if(result.isUpdate())
                fireContentsChanged(this, result.getStartIndex(), result.getEndIndex());
            else if(result.isDelete())
                fireIntervalRemoved(this, result.getStartIndex(), result.getEndIndex());
        }
    }
    
    
    //--------------------------------------------------------------------------
    // Getters and Setters
    //--------------------------------------------------------------------------
    protected D getDataStorage(){
        return dataStorage_;
    }
}
