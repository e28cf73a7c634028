/*
 * A listener that registers only for Background updates; subclasses implement onUpdate.
 */
package com.zentavia.client.gui.swing.widgets.listeners;

public abstract class BackgroundListener<W> extends ZentaviaListener<W>{

    public BackgroundListener(){
        super(Type.Background);
    }
    
}
