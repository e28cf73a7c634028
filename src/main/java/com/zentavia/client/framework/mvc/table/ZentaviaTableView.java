/*
 * A Swing table that also serves as an IView. Its five constructors mirror ZentaviaTable's forms:
 * columns with labels, optionally with a model, or columns with a model plus a comparator, a
 * renderer or both. Only the comparator and renderer forms leave out labels. Each constructor
 * keeps the controller. The controller is used solely to give subclasses access through
 * getController and to supply the view title from its name. close is a no-op, so callers that
 * close any IView can include this table without special handling.
 */
package com.zentavia.client.framework.mvc.table;

import com.zentavia.client.framework.interfaces.IView;
import com.zentavia.client.framework.mvc.ViewController;
import com.zentavia.client.gui.swing.widgets.table.ZentaviaTable;
import com.zentavia.client.gui.swing.widgets.table.ZentaviaTableModel;
import com.zentavia.client.gui.swing.widgets.table.components.ZentaviaTableColumn;
import com.zentavia.client.gui.swing.widgets.table.components.ZentaviaTableComparator;
import com.zentavia.client.gui.swing.widgets.table.renderer.ZentaviaCellRenderer;
import com.zentavia.client.gui.swing.widgets.table.renderer.ZentaviaTableLabels;

/**
 * ZentaviaTable that also acts as an IView, holding the controller that supplies its title.
 */
public class ZentaviaTableView<C extends ViewController, E> extends ZentaviaTable<E>
    implements IView {

  //~ Instance fields --------------------------------------------------------
  private C controller_;

  //~ Constructors -----------------------------------------------------------
  public ZentaviaTableView(
      final ZentaviaTableColumn[] columns,
      final ZentaviaTableLabels<E> labels,
      final C controller) {
    // Each constructor passes its table arguments straight to the matching ZentaviaTable
    // constructor and only adds the controller.
    super(columns, labels);
    controller_ = controller;
  }

  //~ Constructors -----------------------------------------------------------
  public ZentaviaTableView(
      final ZentaviaTableColumn[] columns,
      final ZentaviaTableLabels<E> labels,
      final ZentaviaTableModel<E> model,
      final C controller) {
    super(columns, labels, model);
    controller_ = controller;
  }

  //~ Constructors -----------------------------------------------------------
  public ZentaviaTableView(
      final ZentaviaTableColumn[] columns,
      final ZentaviaTableModel<E> model,
      final ZentaviaTableComparator<E> comparator,
      final C controller) {
    // Same pattern as above with a custom sort comparator and no labels; the default renderer of
    // ZentaviaTable applies.
    super(columns, model, comparator);
    controller_ = controller;
  }

  //~ Constructors -----------------------------------------------------------
  public ZentaviaTableView(
      final ZentaviaTableColumn[] columns,
      final ZentaviaTableModel<E> model,
      final ZentaviaCellRenderer<E> renderer,
      final C controller) {
    // Renderer form without a comparator, so sorting is left to ZentaviaTable's default.
    super(columns, model, renderer);
    controller_ = controller;
  }

  //~ Constructors -----------------------------------------------------------
  public ZentaviaTableView(
      final ZentaviaTableColumn[] columns,
      final ZentaviaTableModel<E> model,
      final ZentaviaTableComparator<E> comparator,
      final ZentaviaCellRenderer<E> renderer,
      final C controller) {
    // Fullest form, combining both comparator and renderer on top of an explicit model.
    super(columns, model, comparator, renderer);
    controller_ = controller;
  }

  //~ Methods ----------------------------------------------------------------
  protected C getController() {
    // Protected, so only subclasses and classes in this package can reach the controller;
    // TableView itself exposes only the table.
    return controller_;
  }

  @Override
  public void close() {
  }

  @Override
  public String getTitle() {
    // Fails with NullPointerException if the table was built with a null controller, since no
    // constructor checks it.
    return controller_.getName();
  }

}
