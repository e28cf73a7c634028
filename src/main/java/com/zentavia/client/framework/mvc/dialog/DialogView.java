/*
 * A dialog that is also an IView. It keeps the controller given at construction, so subclasses can
 * reach it and so the dialog's title is that controller's name. Closing does nothing at this
 * level.
 */
package com.zentavia.client.framework.mvc.dialog;

import com.zentavia.client.framework.interfaces.IView;
import com.zentavia.client.framework.interfaces.IViewController;
import com.zentavia.client.framework.meta.Window;
import com.zentavia.client.gui.swing.widgets.ZentaviaDialog;

public class DialogView<C extends IViewController> extends ZentaviaDialog
    implements IView {

  //~ Instance fields --------------------------------------------------------
  private C controller_;

  //~ Constructors -----------------------------------------------------------
  protected DialogView(
      final Window ownerwindow,
      final C controller) {
    super(ownerwindow);
    controller_ = controller;
  }

  //~ Methods ----------------------------------------------------------------
  protected C getController() {
    return controller_;
  }

  @Override
  public void close() {
  }

  @Override
  public String getTitle() {
    // Throws NullPointerException if the constructor was given a null controller, because the
    // field is stored unchecked.
    return controller_.getName();
  }

}
