/*
 * Adds no behaviour of its own. Both constructors pass the settings model and a name, given as an
 * enum or a string, straight to TableController.
 */
package com.zentavia.client.framework.mvc.table;

import com.zentavia.client.gui.swing.settings.ISettingsModel;

public abstract class CacheTableController<V extends TableView, M extends CacheTableModel>
    extends TableController<V, M> {
  public CacheTableController(final ISettingsModel settingsModel,
      final Enum name) {
    super(settingsModel, name);
  }

  public CacheTableController(final ISettingsModel settingsModel,
      final String name) {
    super(settingsModel, name);
  }

}
