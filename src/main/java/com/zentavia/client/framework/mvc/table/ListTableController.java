/*
 * Adds no behaviour of its own. Both constructors forward the settings model and an enum or string
 * name to TableController.
 */
package com.zentavia.client.framework.mvc.table;

import com.zentavia.client.gui.swing.settings.ISettingsModel;

public abstract class ListTableController<V extends TableView, M extends ListTableModel>
    extends TableController<V, M> {

  public ListTableController(final ISettingsModel settingsModel,
      final Enum name) {
    super(settingsModel, name);
  }

  public ListTableController(final ISettingsModel settingsModel,
      final String name) {
    super(settingsModel, name);
  }

}
