/*
 * Base for the dropdown combo models: it holds the selected item and an optional link to its
 * dropdown, and leaves item processing and the empty-first-entry option to subclasses.
 */
package com.zentavia.client.gui.swing.widgets.dropdown;

import com.zentavia.client.gui.swing.dataHandling.ItemsAction;

import javax.swing.AbstractListModel;
import javax.swing.MutableComboBoxModel;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public abstract class ZentaviaDropdownModel<I> extends AbstractListModel<I>
    implements MutableComboBoxModel<I>
{
  protected Logger log_ = LoggerFactory.getLogger(getClass());
  protected ZentaviaDropdown<I> dropdown_;

  private I selectedItem_;

  // ******************* Basic functionality **********************

  @Override
  public void setSelectedItem(Object item)
  {
    // Unchecked cast; the item is not checked against the model's contents.
    selectedItem_ = (I) item;

    // Firing a change at 0..0 lets listening combo boxes pick up the new selection.
    fireContentsChanged(this, 0, 0);
  }

  @Override
  public I getSelectedItem()
  {
    return selectedItem_;
  }

  public abstract void process(ItemsAction<I> action);

  /**
   * Stores the dropdown for subclasses and returns this for chaining.
   */
  public ZentaviaDropdownModel<I> setTable(ZentaviaDropdown<I> dropdown)
  {
    dropdown_ = dropdown;
    return this;
  }

  public abstract ZentaviaDropdownModel<I> firstIsEmpty();
}
