/*
 * Keeps a combo model in step with a ZentaviaList: every add, remove, update or move goes through
 * the list, and the ZentaviaResult ranges it returns are replayed as list-model events. With
 * firstIsEmpty set, a null entry appears at index 0 without being stored, so sizes, indexes and
 * event ranges shift by one.
 */
package com.zentavia.client.gui.swing.widgets.dropdown;

import com.zentavia.client.gui.swing.dataHandling.ItemsAction;
import com.zentavia.dataHandling.ZentaviaList;
import com.zentavia.dataHandling.ZentaviaResult;

import java.util.Comparator;
import java.util.List;

/**
 * A combo model backed by a ZentaviaList, with an optional leading empty entry that is not stored
 * in the list.
 */
public class ZentaviaDropdownListModel<I> extends ZentaviaDropdownModel<I>
{
  protected ZentaviaList<I> list_;
  protected boolean firstIsEmpty_;
  protected Comparator<I> comparator_;

  public ZentaviaDropdownListModel()
  {
    this(null, new ZentaviaList<I>());
  }

  public ZentaviaDropdownListModel(Comparator<I> comparator)
  {
    this(comparator, new ZentaviaList<I>());
  }

  public ZentaviaDropdownListModel(ZentaviaList<I> list)
  {
    this(null, list);
  }

  public ZentaviaDropdownListModel(Comparator<I> comparator, ZentaviaList<I> list)
  {
    super();
    list_ = list;
    comparator_ = comparator;
  }

  // ******************* Basic functionality **********************

  @Override
  public void addElement(I item)
  {
    add(item);
  }

  public void addElement(List<I> items)
  {
    for (I item : items)
      add(item);
  }

  @Override
  public void removeElement(Object obj)
  {
    remove((I) obj);
  }

  @Override
  public void insertElementAt(I item, int index)
  {
    // The index is not passed on; the item is added through add exactly as addElement does.
    addElement(item);
  }

  @Override
  public void removeElementAt(int index)
  {
    // getElementAt translates the index first, so with the empty first entry index 3 removes the
    // list's item at 2.
    removeElement(getElementAt(index));
  }

  @Override
  public int getSize()
  {
    if (firstIsEmpty_)
      return list_.size() + 1;
    return list_.size();
  }

  @Override
  public I getElementAt(int index)
  {
    // Example: a list of three with an empty first entry has size 4; index 0 gives null and index
    // 2 reads list_.get(1).
    if (firstIsEmpty_)
    {
      if (index == 0)
        return null;
      index--;
    }
    return list_.get(index);
  }

  // ******************* List functionality ************************
  @Override
  public void process(ItemsAction<I> action)
  {
    if (action.isClear())
    {
      int size = list_.size();
      list_.clear();

      fireIntervalRemoved(this, 0, size);
    }
    else if (action.isMove())
    {
      // A move is a removal of the from item followed by an addition of the to item, each firing
      // its own events.
      remove(action.getFrom());
      add(action.getTo());
    }
    else
    {
      for (I item : action.getList())
      {
        if (action.isAdd())
          add(item);
        else if (action.isDelete())
          remove(item);
        else if (action.isUpdate())
          update(item);
      }
    }
  }

  @Override
  public ZentaviaDropdownModel<I> firstIsEmpty()
  {
    firstIsEmpty_ = true;
    // Listeners are told the whole range changed because every index has just shifted by one.
    fireContentsChanged(this, 0, getSize());
    return this;
  }

  // *********** Helper methods ************************************

  protected void add(I item)
  {
    process(list_.add(item));
  }

  protected void remove(I item)
  {
    process(list_.remove(item));
  }

  protected void update(I item)
  {
    // Update is sent through list_.add as well; the events fired come from whatever results the
    // list returns.
    process(list_.add(item));
  }

  protected void process(List<ZentaviaResult<I>> results)
  {
    for (ZentaviaResult<I> result : results)
      process(result);
  }

  protected void process(ZentaviaResult<I> result)
  {
    // Results carry list positions, so the offset maps them to model indexes; a result for list
    // range 0..0 fires 1..1 when the first entry is empty.
    int offset = firstIsEmpty_ ? 1 : 0;
    if (result.isAdd())
      fireIntervalAdded(this, result.getStartIndex() + offset, result.getEndIndex() + offset);
    else if (result.isUpdate())
      fireContentsChanged(this, result.getStartIndex() + offset, result.getEndIndex() + offset);
    else if (result.isDelete())
      fireIntervalRemoved(this, result.getStartIndex() + offset, result.getEndIndex() + offset);
  }
}
