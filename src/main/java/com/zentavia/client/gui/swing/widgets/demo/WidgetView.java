/*
 * Lays out one instance of each Zentavia widget in a three-column grid for visual testing, all
 * inside the constructor. Each widget is created and given sample content first. Then a caption
 * label and its widget are added in pairs. The gradient panel is filled and given its border
 * before it is added itself.
 */
package com.zentavia.client.gui.swing.widgets.demo;

import com.zentavia.client.framework.controller.View;
import com.zentavia.client.gui.swing.widgets.ZentaviaBorder;
import com.zentavia.client.gui.swing.widgets.ZentaviaButton;
import com.zentavia.client.gui.swing.widgets.ZentaviaCheckBox;
import com.zentavia.client.gui.swing.widgets.ZentaviaDateField;
import com.zentavia.client.gui.swing.widgets.ZentaviaGradientLabel;
import com.zentavia.client.gui.swing.widgets.ZentaviaGradientPanel;
import com.zentavia.client.gui.swing.widgets.ZentaviaIntegerField;
import com.zentavia.client.gui.swing.widgets.ZentaviaLabel;
import com.zentavia.client.gui.swing.widgets.ZentaviaPasswordField;
import com.zentavia.client.gui.swing.widgets.ZentaviaProgressBar;
import com.zentavia.client.gui.swing.widgets.ZentaviaSearchField;
import com.zentavia.client.gui.swing.widgets.ZentaviaSeparator;
import com.zentavia.client.gui.swing.widgets.ZentaviaTextArea;
import com.zentavia.client.gui.swing.widgets.ZentaviaTextField;
import com.zentavia.client.gui.swing.widgets.ZentaviaToggle;
import com.zentavia.comm.dto.Theme;

import java.util.Date;

public class WidgetView extends View<WidgetController>
{
  /**
   * Protected, so the view is created from this package by WidgetController, which passes itself
   * as the controller.
   */
  protected WidgetView(WidgetController controller)
  {
    super(controller, "Widget");

    ZentaviaButton button = new ZentaviaButton().text("Zentavia Button");
    button.setBorderPainted(false);
    button.setFocusPainted(false);
    ZentaviaCheckBox checkBox = new ZentaviaCheckBox().text("Zentavia Checkbox");
    ZentaviaDateField dateField = new ZentaviaDateField();
    // Shows the current date and time as of construction.
    dateField.setDate(new Date());
    ZentaviaGradientLabel gradientLabel = new ZentaviaGradientLabel(Theme.Color.FOREGROUND);
    ZentaviaGradientPanel gradientPanel = new ZentaviaGradientPanel(Theme.Color.BACKGROUND);
    ZentaviaIntegerField integerField = new ZentaviaIntegerField().text(999);
    ZentaviaLabel label = new ZentaviaLabel().text("label");
    ZentaviaBorder lineBorder = new ZentaviaBorder();
    ZentaviaPasswordField passwordField = new ZentaviaPasswordField();
    passwordField.setText("password");
    ZentaviaProgressBar progressBar = new ZentaviaProgressBar(20, 80);
    ZentaviaSearchField searchField = new ZentaviaSearchField();
    ZentaviaSeparator separator = new ZentaviaSeparator(1);
    ZentaviaTextArea textArea = new ZentaviaTextArea(1, 1).text("Text Area");
    ZentaviaTextField textField = new ZentaviaTextField().text("Text field");
    ZentaviaToggle toggle = new ZentaviaToggle().text("Toggle");

    // The constraint "wrap 3" ends a row after every third cell, so the caption and widget pairs
    // below fill rows of three.
    this.getComponent().layout("wrap 3");

    // Zentavia widgets
    getComponent().add(new ZentaviaLabel().text("Button:"), "split 2, flowy");
    getComponent().add(button, "grow");

    getComponent().add(new ZentaviaLabel().text("Toggle:"), "split 2, flowy");
    getComponent().add(toggle, "grow");

    getComponent().add(new ZentaviaLabel().text("Check Box:"), "split 2, flowy");
    getComponent().add(checkBox, "grow");

    getComponent().add(new ZentaviaLabel().text("Date Field:"), "split 2, flowy");
    getComponent().add(dateField, "growx");

    getComponent().add(new ZentaviaLabel().text("Decimal Field:"), "split 2, flowy");
    getComponent().add(passwordField, "grow");

    getComponent().add(new ZentaviaLabel().text("Integer Field:"), "split 2, flowy");
    getComponent().add(integerField, "grow");

    getComponent().add(new ZentaviaLabel().text("Search Field:"), "split 2, flowy");
    getComponent().add(searchField, "growx");

    // The text area has no caption and takes a cell of its own, fixed at 100 by 150 by the "!"
    // constraints.
    getComponent().add(textArea, "width 100!, height 150!");

    getComponent().add(new ZentaviaLabel().text("Text Field:"), "split 2, flowy");
    getComponent().add(textField, "growx");

    // zentavia container
    getComponent().add(new ZentaviaLabel().text("Gradient label, lane border"), "split 2, flowy");
    // The label goes into the gradient panel rather than the grid, and the panel carries the line
    // border.
    gradientPanel.add(gradientLabel, "grow");
    gradientPanel.setBorder(lineBorder);
    getComponent().add(gradientPanel, "grow");

    getComponent().add(new ZentaviaLabel().text("Label:"), "split 2, flowy");
    getComponent().add(label, "grow");

    getComponent().add(new ZentaviaLabel().text("Progress Bar:"), "split 2, flowy");
    getComponent().add(progressBar, "grow");

    getComponent().add(new ZentaviaLabel().text("Separator:"), "split 2, flowy");
    getComponent().add(separator, "grow");

    getComponent().add(new ZentaviaLabel().text("Switch:"), "split 2, flowy");
  }
}
