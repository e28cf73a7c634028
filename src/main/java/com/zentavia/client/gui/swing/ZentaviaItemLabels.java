package com.zentavia.client.gui.swing;

import java.awt.Color;

/**
 * Interface for functions that interpret a list item's content and color,
 * e. g. for use in a cell renderer
 *
 */

public interface ZentaviaItemLabels<E> {

    /**
     * Returns the display text of the item at the given list index.
     */
    public String getText(E item, int index);

    public String getCsvText(E item, int index);

    public String getTooltipText(E item, int index);

    public Color getForeground(E item, int index);

    /**
     * Supplies the background color before any selection or stripe shading.
     */
    public Color getBackground(E item, int index);
}
