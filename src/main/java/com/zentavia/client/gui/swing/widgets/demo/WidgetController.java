/*
 * Supplies the widget demo's controller: the constructor builds a ViewInfo named "Widget" and then
 * a WidgetView that receives this controller, while the open, move, close and state-change
 * callbacks do nothing.
 */
package com.zentavia.client.gui.swing.widgets.demo;

import com.zentavia.client.framework.Position;
import com.zentavia.client.framework.controller.IViewController;
import com.zentavia.client.framework.controller.ViewInfo;

public class WidgetController implements IViewController<WidgetView>
{
  private ViewInfo info_;
  private WidgetView view_;

  public WidgetController()
  {
    info_ = new ViewInfo("Widget");
    view_ = new WidgetView(this);
  }

  @Override
  public WidgetView getView()
  {
    return view_;
  }

  @Override
  public ViewInfo getInfo()
  {
    return info_;
  }

  @Override
  public String getName()
  {
    return "Widget";
  }

  @Override
  public void openView()
  {}

  @Override
  public void moveView(Position position)
  {}

  @Override
  public void closeView()
  {}

  @Override
  public void changeViewState()
  {}
}
