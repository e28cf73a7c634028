/*
 * Contract for a controller that pairs a view with its model and is known by a name. It can open
 * its view, either plainly or at a given screen point, close the view, close itself, and be
 * redrawn.
 */
package com.zentavia.client.framework.interfaces;

import com.zentavia.client.gui.swing.widgets.ZentaviaRedrawable;

import java.awt.Point;

public interface IViewController<V extends IView, M extends IModel> extends ZentaviaRedrawable<IViewController<V, M>> {
    
    public String getName();
    
    public V getView();
    
    public M getModel();
    
    public void openView();
    
    public void openView(Point location);
    
    public void closeView();
    
    public void close();
    
}
