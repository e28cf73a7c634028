/*
 * A listener that registers only for Foreground updates; subclasses implement onUpdate.
 */
package com.zentavia.client.gui.swing.widgets.listeners;

public abstract class ForegroundListener<W> extends ZentaviaListener<W>{

    public ForegroundListener(){
        super(Type.Foreground);
    }
    
}
