/*
 * Narrows Model so that its controller must be a TableController, and adds nothing else.
 */
package com.zentavia.client.framework.mvc.table;

import com.zentavia.client.framework.mvc.Model;

public abstract class TableModel<C extends TableController>
    extends Model<C> {
  protected TableModel(final C controller) {
    super(controller);
  }
}
