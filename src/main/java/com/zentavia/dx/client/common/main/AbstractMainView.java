/*
 * Base for the main view, laid out with "fill, wrap 2, inset 0"; subclasses decide how a docked
 * controller's view is added, and remove detaches that controller's view component.
 */
package com.zentavia.dx.client.common.main;

import com.zentavia.client.framework.interfaces.IViewController;
import com.zentavia.client.framework.mvc.View;

import java.awt.Component;

@SuppressWarnings({"rawtypes"})
public abstract class AbstractMainView<C extends AbstractMainController> 
extends View<C> {

    protected AbstractMainView(C controller) {
        super(controller);
        layout("fill, wrap 2, inset 0");
    }
    
    @Override
    public void close() {
    }
    
    public abstract void add(IViewController controller);
    public void remove(IViewController controller) {
        // The controller's view must be an AWT Component for this cast.
        remove((Component)controller.getView());
    }

}
