/*
 * Kinds of component a table cell can be, each with a test that compares by identity.
 */
package com.zentavia.client.gui.swing.widgets.table;

public enum ZentaviaTableCellComponent
{
    label,
    button,
    checkbox,
    panel,
    slider;

    public boolean isLabel()
    {
        return this == label;
    }

    public boolean isButton()
    {
        return this == button;
    }

    public boolean isCheckBox()
    {
        return this == checkbox;
    }

    public boolean isPanel()
    {
        return this == panel;
    }

    public boolean isSlider()
    {
        return this == slider;
    }
}
