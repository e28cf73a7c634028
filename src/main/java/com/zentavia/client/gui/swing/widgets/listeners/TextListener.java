/*
 * A listener that registers only for Text updates; subclasses implement onUpdate.
 */
package com.zentavia.client.gui.swing.widgets.listeners;

public abstract class TextListener<W> extends ZentaviaListener<W>{

    public TextListener(){
        super(Type.Text);
    }
    
}
