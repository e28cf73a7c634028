/*
 * Starts the widget demo: the theme is applied to Colors and the window icon is set before any
 * widget or window is created, then one WidgetController is placed in the centre of a new Window,
 * which is finally shown.
 */
package com.zentavia.client.gui.swing.widgets.demo;

import com.zentavia.client.framework.Position;
import com.zentavia.client.framework.window.Window;
import com.zentavia.comm.CommConstants;
import com.zentavia.comm.dto.Colors;

import javax.swing.ImageIcon;

/**
 * This demo application provides a convenient way to test the widgets available
 * in com.zentavia.client.gui.swing.widgets.
 */
public class WidgetDemo
{
  public static void main(String[] args)
  {
    Colors.apply(new WidgetTheme());

    CommConstants.WINDOW_ICON = new ImageIcon(WidgetDemo.class.getResource("icons/images.png"));

    Window window = new Window("Widget Demo");

    WidgetController controller = new WidgetController();

    window.add(controller, Position.CENTER);

    window.setVisible(true);
  }
}
