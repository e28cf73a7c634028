/*
 * Contract for a view's model: it exposes the view's display state, can be redrawn and can be
 * closed.
 */
package com.zentavia.client.framework.interfaces;

import com.zentavia.client.framework.meta.ViewInfo;
import com.zentavia.client.gui.swing.widgets.ZentaviaRedrawable;

public interface IModel extends ZentaviaRedrawable<IModel> {

    public ViewInfo getInfo();
    
    public void close();
    
}
