/*
 * Adapts a JOptionPane to the SwingView contract. Visibility, repainting and every focus method go
 * to the pane, and the frame, panel, dialog and layer getters return null. The width and height
 * are either read from the pane at construction or given by the caller, in which case they are
 * enforced as size hints.
 */
package com.zentavia.client.gui.swing;

import com.zentavia.client.gui.SwingView;
import com.zentavia.client.gui.swing.widgets.ZentaviaPanel;

import java.awt.Component;
import java.awt.Dimension;

import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLayer;
import javax.swing.JOptionPane;

public class SwingPopupView extends SwingView {

	private JOptionPane popup_;
	
	private int width_ = 0;
	private int height_ = 0;
	
    public SwingPopupView(Component parent) {
    	// The pane has a null message and icon, PLAIN_MESSAGE and an empty options array.
    	this(new JOptionPane(null, JOptionPane.PLAIN_MESSAGE, JOptionPane.DEFAULT_OPTION, null, new Object[] {}, null));
    }

	private SwingPopupView(JOptionPane popup) {
        popup_ = popup;
        
        // A newly created pane has not been laid out, so this normally records 0x0.
        width_ = popup_.getWidth();
        height_ = popup_.getHeight();
    }

	public SwingPopupView(int width_, int height_) {
		// The three-argument constructor is private, so a public caller who gives a size always
		// has it enforced.
		this(width_, height_, true);
	}
	
	private SwingPopupView(int width_, int height_, boolean enforceSize) {
		popup_ = new JOptionPane();
		
        this.width_ = width_;
        this.height_ = height_;
        
        if(enforceSize) {
        	// As in the panel view, setting all four size hints pins the pane to width by height.
        	popup_.setSize(new Dimension(getWidth(), getHeight()));
    		popup_.setPreferredSize(new Dimension(getWidth(), getHeight()));
    		popup_.setMaximumSize(new Dimension(getWidth(), getHeight()));
    		popup_.setMinimumSize(new Dimension(getWidth(), getHeight()));
    	}
	}

	public int getWidth() {
		return width_;
	}
	
	public int getHeight() {
		return height_;
	}
	
	@Override
	public JFrame getFrame() {
		return null;
	}

	@Override
	public ZentaviaPanel getPanel() {
		return null;
	}

	@Override
	public JDialog getDialog() {
		return null;
	}
	
	@Override
	public JOptionPane getPopup() {
		return popup_;
	}

	@Override
	public JLayer<ZentaviaPanel> getLayeredPanel() {
		return null;
	}
	
	@Override
	public boolean isDisposed() {
		return false;
	}

	@Override
	public void layout() {
		// Do nothing.
	}
	
	@Override
	public void setLayoutData(Object layoutData) {
		// Do nothing, generally.
	}

	@Override
	public void setActive() {
		popup_.requestFocus();
	}
	
	@Override
	public void forceActive() {
		popup_.requestFocus();
	}
	
	@Override
	public void setFocus() {
		popup_.requestFocus();
	}
	
	@Override
	public boolean isVisible() {
		return this.popup_.isVisible();
	}
	
	@Override
	public void setVisible(boolean visible) {
		this.popup_.setVisible(visible);
	}

	@Override
	public void dispose() {
		// Do nothing, generally.
	}

	public void repaint() {
		// Validates before repainting so any layout change is applied before the pane is drawn.
		popup_.validate();
		popup_.repaint();
	}

}
