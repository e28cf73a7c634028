/*
 * Keeps items in comparator order in its own linked list and announces each change to Swing list
 * listeners. add and remove edit the list and return a ZentaviaResult naming the action and index,
 * which process(ZentaviaResult) turns into interval events. process(ItemsAction) handles clear,
 * reload and load, and per-item add, delete and update. Items that compare as equal are treated as
 * the same entry.
 */
package com.zentavia.client.gui.swing.widgets.list;

import com.zentavia.client.gui.swing.dataHandling.ItemsAction;
import com.zentavia.dataHandling.ZentaviaAction;
import com.zentavia.dataHandling.ZentaviaResult;
import com.zentavia.util.CommonUtil;

import java.util.Comparator;
import java.util.LinkedList;
import java.util.List;

import javax.swing.AbstractListModel;
import javax.swing.SwingUtilities;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class SortedListModel<E> extends AbstractListModel<E> {
    protected Logger log_ = LoggerFactory.getLogger(getClass());
    
    /**
     * Held in ascending comparator order by add; being a linked list, each get(index) walks the
     * nodes.
     */
    private LinkedList<E> model_;
    private Comparator<E> comparator_;
    
    public SortedListModel(Comparator<E> comparator)
    {
        model_ = new LinkedList<>();
        comparator_ = comparator;
    }
    
    @Override
    public int getSize() {
        return model_.size();
    }
    
    @Override
    public E getElementAt(int index) {
        return model_.get(index);
    }
    
    public ZentaviaResult<E> add(E object){
        // Scans from the tail toward the head. An equal element is replaced and reported as
        // UPDATE; otherwise the scan stops at the first smaller element and the new one goes right
        // after it. With [1,3,5], adding 4 stops at 3 and inserts at index 2, giving [1,3,4,5];
        // adding 3 replaces index 1.
        int index = model_.size()-1;
        while(index >= 0){
            // check for duplicate
            int compare = comparator_.compare(getElementAt(index), object);
            
            if(compare == 0){ // check if they are equal
                // update data
                model_.set(index, object);
                return new ZentaviaResult<>(ZentaviaAction.UPDATE,index,model_.get(index));
            }
            else if(compare < 0){
                break;
            }
            --index;
        }
        // add the object
        index = Math.max(index+1,0);
        model_.add(index,object);

        return new ZentaviaResult<>(ZentaviaAction.ADD,index,model_.get(index));
    }
    
    public ZentaviaResult<E> remove(E object){
        // Removes only the first comparator-equal element, counting from the head; a miss yields
        // NONE, which process ignores.
        for(int i = 0; i < model_.size(); ++i){
            int compare = comparator_.compare(getElementAt(i), object);
            if(compare == 0){ 
                E removed = model_.remove(i);
                return new ZentaviaResult<>(ZentaviaAction.DELETE,i,removed);
            }
        }
        return new ZentaviaResult<>(ZentaviaAction.NONE);
    }
    
    public void clear(){
        int size = model_.size();
        model_.clear();
        // Listeners are told that the full old range was removed.
        if(size > 0)
            fireIntervalRemoved(this, 0, size-1);
    }
    
    public Object[] toArray(){
        return model_.toArray();
    }
    
    
    public void process(ItemsAction<E> action){
        if(!SwingUtilities.isEventDispatchThread()){
            log_.error("Not on event dispatch thread");
            CommonUtil.dumpStackTrace();
        }
        
        if(action.isClear())
        {
            clear();
        }
        else if(action.isReload())
        {
            process(new ItemsAction<E>(ItemsAction.Action.CLEAR));
            process(new ItemsAction<E>(ItemsAction.Action.LOAD, action.getList()));
        }
        else if(action.isLoad())
        {
            // sort the data, append it and fire a single event
            if(action.isLoad())
            {
                List<E> list = action.getList();
                // Sorts the caller's list in place and appends it after the existing rows without
                // merging, so full order holds when the model was empty, as after the clear in a
                // reload.
                list.sort(comparator_);
                model_.addAll(list);
                fireContentsChanged(this, 0, model_.size());
            }
        }
        else
        {
            for(E item: action.getList())
            {
                if(action.isAdd())
                    process(add(item));
                else if(action.isDelete())
                    process(remove(item));
                else if(action.isUpdate())
                    process(add(item));
            }
        }
    }
    
    protected void process(ZentaviaResult<E> result)
    {
        if(!result.isNone())
        {
            if(result.isAdd())
                fireIntervalAdded(this, result.getStartIndex(), result.getEndIndex());
            else if(result.isUpdate())
                fireContentsChanged(this, result.getStartIndex(), result.getEndIndex());
            else if(result.isDelete())
                fireIntervalRemoved(this, result.getStartIndex(), result.getEndIndex());
        }
    }
}
