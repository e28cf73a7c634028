/*
 * Declares the contract for writing a value into one column of a row object.
 */
package com.zentavia.client.gui.swing.widgets.table.components;

import com.zentavia.client.gui.swing.widgets.ZentaviaRedrawable;

public interface ZentaviaTableSetterInterface<I>
   extends ZentaviaRedrawable
{
   public void setValue(I row, Object value, int column);
}
