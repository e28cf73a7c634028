/*
 * Shared base of the cache- and list-backed controllers. It fixes the view type to TableView and
 * the model type to TableModel, and forwards both name forms to ViewController.
 */
package com.zentavia.client.framework.mvc.table;

import com.zentavia.client.framework.mvc.ViewController;
import com.zentavia.client.gui.swing.settings.ISettingsModel;

public abstract class TableController<V extends TableView, M extends TableModel>
    extends ViewController<V, M> {

  public TableController(final ISettingsModel settingsModel,
      final Enum name) {
    super(settingsModel, name);
  }

  public TableController(final ISettingsModel settingsModel,
      final String name) {
    super(settingsModel, name);
  }

}
