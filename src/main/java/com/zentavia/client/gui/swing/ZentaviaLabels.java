package com.zentavia.client.gui.swing;

import java.awt.Color;

/**
 * Interface for functions that interpret a table item's content and color,
 * e. g. for use in a cell renderer
 *
 */

public interface ZentaviaLabels<T> {
    /**
     * Returns the display text of the cell; it should be non-null when search highlighting is
     * used.
     */
    public String getText(T item, int column, int row);

    public String getCsvText(T item, int column, int row);

    /**
     * A null result clears the tooltip, an empty one keeps the previous tooltip.
     */
    public String getTooltipText(T item, int column, int row);

    public Color getForeground(T item, int column, int row);

    public Color getBackground(T item, int column, int row);
}
