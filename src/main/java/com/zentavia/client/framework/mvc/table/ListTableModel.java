/*
 * Owns one list-style table model for its lifetime and forwards item actions to it. Closing sends
 * a CLEAR action instead of dropping the model.
 */
package com.zentavia.client.framework.mvc.table;

import com.zentavia.client.gui.swing.dataHandling.ItemsAction;
import com.zentavia.client.gui.swing.widgets.table.ZentaviaListTableModel;

/**
 * List-backed counterpart of CacheTableModel; item actions go to a ZentaviaListTableModel.
 */
public abstract class ListTableModel<C extends ListTableController, I>
    extends TableModel<C> {
  // fields
  private ZentaviaListTableModel<I> tableModel_;

  protected ListTableModel(final C controller) {
    super(controller);
    // Called before any subclass field initializers have run, so initModel must build the model
    // without using subclass state.
    tableModel_ = initModel();
  }

  protected abstract ZentaviaListTableModel<I> initModel();

  public void process(final ItemsAction<I> itemsAction) {
    tableModel_.process(itemsAction);
  }

  public ZentaviaListTableModel<I> getTableModel() {
    return tableModel_;
  }

  @Override
  public void close() {
    tableModel_.process(new ItemsAction<>(ItemsAction.Action.CLEAR));
  }

}
