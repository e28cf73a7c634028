/*
 * A listener that registers only for Visibility updates; subclasses implement onUpdate.
 */
package com.zentavia.client.gui.swing.widgets.listeners;

public abstract class VisibilityListener<W> extends ZentaviaListener<W>{

    public VisibilityListener(){
        super(Type.Visibility);
    }
    
}
