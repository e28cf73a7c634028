/*
 * A listener that registers only for State updates; subclasses implement onUpdate.
 */
package com.zentavia.client.gui.swing.widgets.listeners;

public abstract class StateListener<W> extends ZentaviaListener<W>{

    public StateListener(){
        super(Type.State);
    }
    
}
