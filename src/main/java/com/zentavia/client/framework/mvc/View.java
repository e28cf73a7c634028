/*
 * Base Swing panel for views. It keeps the controller it was built for and takes its title from
 * that controller's name, so the title changes only if the name does. It also offers a helper that
 * switches off a few of a table's default key bindings.
 */
package com.zentavia.client.framework.mvc;

import com.zentavia.client.framework.interfaces.IView;
import com.zentavia.client.framework.interfaces.IViewController;
import com.zentavia.client.gui.swing.widgets.ZentaviaPanel;

import java.awt.event.KeyEvent;

import javax.swing.InputMap;
import javax.swing.JComponent;
import javax.swing.JTable;
import javax.swing.KeyStroke;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public abstract class View<C extends IViewController> extends ZentaviaPanel implements IView {

    protected Logger log_ = LoggerFactory.getLogger(getClass());

    private C controller_;
    
    protected View(C controller) {
        controller_ = controller;
    }
    
    protected C getController() {
        return controller_;
    }
    
    @Override
    public String getTitle() {
        return controller_.getName();
    }

    /**
     * Binds Ctrl+Slash, Ctrl+Backslash and plain Enter to the action name "none" in the map used
     * while the table or one of its children has focus. With no action under that name, these keys
     * no longer run JTable's built-in selection and navigation actions and do nothing in the
     * table.
     */
    protected void ignoreJTableDefaultActions(JTable table) {
        InputMap inputMap = table.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
        
        KeyStroke keySlash = KeyStroke.getKeyStroke(KeyEvent.VK_SLASH, java.awt.Event.CTRL_MASK);
        KeyStroke keyBackSlash = KeyStroke.getKeyStroke(KeyEvent.VK_BACK_SLASH, java.awt.Event.CTRL_MASK);
        KeyStroke enter = KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0);

        inputMap.put(keySlash, "none");
        inputMap.put(keyBackSlash, "none");
        inputMap.put(enter, "none");
    }
    
}
