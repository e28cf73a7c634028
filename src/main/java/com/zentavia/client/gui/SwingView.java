/*
 * Extends View with accessors for the Swing containers behind a view: frame, panel, dialog, option
 * pane and a JLayer that wraps the panel.
 */
package com.zentavia.client.gui;

import com.zentavia.client.gui.swing.widgets.ZentaviaPanel;

import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLayer;
import javax.swing.JOptionPane;

public abstract class SwingView extends View {
    public abstract JFrame getFrame();
    public abstract ZentaviaPanel getPanel();
    public abstract JDialog getDialog();
    public abstract JOptionPane getPopup();
    public abstract JLayer<ZentaviaPanel> getLayeredPanel();
}
