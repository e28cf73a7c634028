/*
 * Wraps a single table that the subclass builds once in initTable, and exposes it through
 * getTable. It also re-types the inherited controller as C.
 */
package com.zentavia.client.framework.mvc.table;

import com.zentavia.client.framework.mvc.View;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * View wrapping a ZentaviaTableView built once by initTable.
 */
public abstract class TableView<C extends TableController, E> extends View {
  // fields
  protected Logger log_ = LoggerFactory.getLogger(getClass());
  private final ZentaviaTableView<C, E> table_;

  protected TableView(final C controller) {
    super(controller);
    // initTable runs inside construction, before subclass fields are initialized, so it may only
    // use the controller and constants.
    table_ = initTable();
  }

  @Override
  protected C getController() {
    // The cast is unchecked and holds only if the constructor received a C.
    return (C) super.getController();
  }

  public ZentaviaTableView<C, E> getTable() {
    return table_;
  }

  protected abstract ZentaviaTableView<C, E> initTable();
}
