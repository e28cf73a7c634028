/*
 * Owns one cache-style table model for its whole lifetime and forwards item actions to it. Closing
 * empties that model with a CLEAR action and keeps the object.
 */
package com.zentavia.client.framework.mvc.table;

import com.zentavia.client.gui.swing.dataHandling.ItemsAction;
import com.zentavia.client.gui.swing.widgets.table.ZentaviaCacheTableModel;

/**
 * Table model that delegates item actions to a ZentaviaCacheTableModel created once by initModel.
 */
public abstract class CacheTableModel<C extends CacheTableController, E, K>
    extends TableModel<C> {
  // fields
  private ZentaviaCacheTableModel<E, K> tableModel_;

  protected CacheTableModel(final C controller) {
    super(controller);
    // initModel runs while a subclass constructor is still inside its super call, so the
    // subclass's own fields are not yet set and initModel must not read them.
    tableModel_ = initModel();
  }

  protected abstract ZentaviaCacheTableModel<E, K> initModel();

  public void process(final ItemsAction<E> itemsAction) {
    tableModel_.process(itemsAction);
  }

  public ZentaviaCacheTableModel<E, K> getTableModel() {
    return tableModel_;
  }

  @Override
  public void close() {
    tableModel_.process(new ItemsAction<>(ItemsAction.Action.CLEAR));
  }
}
