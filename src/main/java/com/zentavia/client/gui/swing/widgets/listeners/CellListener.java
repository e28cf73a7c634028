/*
 * A listener that registers only for Cell updates; subclasses implement onUpdate.
 */
package com.zentavia.client.gui.swing.widgets.listeners;

public abstract class CellListener<W> extends ZentaviaListener<W>{

    public CellListener(){
        super(Type.Cell);
    }
    
}
