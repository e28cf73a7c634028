/*
 * A listener that registers only for RowCount updates; subclasses implement onUpdate.
 */
package com.zentavia.client.gui.swing.widgets.listeners;

public abstract class RowCountListener<W> extends ZentaviaListener<W>{

    public RowCountListener(){
        super(Type.RowCount);
    }
    
}
